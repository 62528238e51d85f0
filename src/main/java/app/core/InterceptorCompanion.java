package app.core;

/**
 * HostRewriteInterceptor's companion object; it has no members.
 */
public final class InterceptorCompanion {
}
