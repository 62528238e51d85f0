/*
 * Acts as a destination builder that creates a ConfigurationEntry from the parent navigator and a
 * SpringConfig template, starting from an empty argument map.
 */
package app.core;

import kotlin.collections.MapsKt;

public final class DerivedLoader extends DestinationBuilder {
    public final ComposableNavigator parent;
    public final SpringConfig template;

    public DerivedLoader(ComposableNavigator composableNavigator, RouteKey navigatorState, SpringConfig springConfig) {
        super(composableNavigator, navigatorState, MapsKt.emptyMap());
        this.parent = composableNavigator;
        this.template = springConfig;
    }

    @Override // app.core.DestinationBuilder
    public final NavDestination instantiate() {
        // A new entry is created on each call, and every entry shares the same parent and
        // template.
        return new ConfigurationEntry(this.parent, this.template);
    }

    @Override // app.core.DestinationBuilder
    public final NavDestination build() {
        // The base build result is cast to ConfigurationEntry.
        return (ConfigurationEntry) super.build();
    }
}
