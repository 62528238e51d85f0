package app.core;

/** Stand-in: the shrunk name of ComposeUiNode's Constructor (a node factory); NodeOperation implements it. */
public interface Hv extends kotlin.jvm.functions.Function0<Object> {
}
