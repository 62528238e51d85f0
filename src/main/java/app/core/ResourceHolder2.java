package app.core;

/** A holder of a resource, combined with Releasable by AbstractSink; it declares no members. */
public interface ResourceHolder2 {
}
