/*
 * Carries one Clock3 per research request in a final field, so a request's later check always asks
 * the session source it was tagged with.
 */
package app.core;

/**
 * The tag a research request carries (research and report clients, Interceptors kinds 3 and 5):
 * [active] answers whether the research session that sent it is still the current one; once it is
 * not, the request fails before it reaches the network.
 */
public final class ResearchContext {
    public final Clock3 active;

    public ResearchContext(Clock3 active) {
        this.active = active;
    }
}
