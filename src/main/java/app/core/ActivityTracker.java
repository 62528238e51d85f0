/*
 * Exposes the inherited directory cache through the country-service interface, and every method
 * forwards to a ResidentialDirectory member. The countries and hosts flows, loading, and the
 * pruning of failed countries and unavailable hosts therefore all live in the superclass, and the
 * constructor only hands its five dependencies up.
 */
package app.core;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.serialization.json.Json;

/**
 * The residential country service the consumer is built with (ServiceComponent.createConfigSource): the control
 * plane's host directory, whose cache (lock, sessionOwner, cachedSession, loaded, hosts, loadedAt) the picker reads.
 */
public final class ActivityTracker extends ResidentialDirectory implements ResidentialCountryService {

    public ActivityTracker(ResidentialApi api, AuthManager authManager, LocalStore sessionOwner, Storage feature, Json json) {
        super(api, authManager, sessionOwner, feature, json);
    }

    @Override
    public StateFlow getCountries() {
        return this.countriesSource;
    }

    @Override
    public StateFlow getHosts() {
        return this.hosts;
    }

    @Override
    public Object refresh(boolean force, Continuation<? super Unit> completion) {
        // Passing the continuation on makes this a tail call of load, so a suspension marker or
        // the finished result is returned unchanged.
        return this.load(force, completion);
    }

    @Override
    public void markFailed(String countryCode) {
        this.dropCountry(countryCode);
    }

    @Override
    public void markHostUnavailable(String hostId) {
        this.dropHost(hostId);
    }

    @Override
    public void reset() {
        this.clear();
    }
}
