package app.core;

/** Stand-in: one of the callers' names for ComposeUiNode.Constructor (a node factory the composer's createNode calls); NodeOperation implements it. */
public interface NodeFactoryMethod extends kotlin.jvm.functions.Function0<Object>, GroupAnchor {
}
