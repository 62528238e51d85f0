/*
 * StateEvent that only carries a SpecKind2 provider, set once at construction.
 */
package app.core;

public final class ProviderHolder implements StateEvent {

	public final SpecKind2 provider;

	public ProviderHolder(SpecKind2 provider) {
		this.provider = provider;
	}
}
