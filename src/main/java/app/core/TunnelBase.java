package app.core;

/** The base type of the node callbacks, such as {@link TunnelCallback}. */
public interface TunnelBase {
}
