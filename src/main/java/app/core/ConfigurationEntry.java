/*
 * Context chain link built on a host that also carries a SpringConfig.
 */
package app.core;

public final class ConfigurationEntry extends ContextChain {
    public final SpringConfig config;

    public ConfigurationEntry(NavigationHost host, SpringConfig config) {
        super(host);
        this.config = config;
    }
}
