/*
 * Builds one DashboardUiState from a SessionFlowState and a RoutingInput. It reads the view model
 * for the live server, the subscription status and the automatic server choice. invoke makes a
 * fresh instance for each call, stores both inputs on it and runs invokeSuspend at once, so no
 * state carries over between calls. The result merges an auto-pick summary, the connected server
 * and its location, a subscription banner chosen by precedence, and catalog flags saying whether a
 * manual choice is unusable or the catalog is empty.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import com.jalsavik.aegissole.core.server.ServerConfig;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

// Combines the session flow state and the routing input into the dashboard UI state.
public final class SessionStateBuilder extends SuspendLambda implements Function3<Object, Object, Object, Object> {
    public SessionFlowState state;
    public RoutingInput input;
    public final VpnViewModel viewModel;

    public SessionStateBuilder(VpnViewModel viewModel, Continuation continuation) {
        super(3, continuation);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // A new instance is built instead of reusing this one, so each call gets its own state and
        // input fields.
        SessionStateBuilder sessionStateBuilder = new SessionStateBuilder(this.viewModel, (Continuation) obj3);
        sessionStateBuilder.state = (SessionFlowState) obj;
        sessionStateBuilder.input = (RoutingInput) obj2;
        return sessionStateBuilder.invokeSuspend(UnitMarker.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        kotlin.ResultKt.throwOnFailure(obj);
        SessionFlowState sessionFlowState = this.state;
        RoutingInput state = this.input;
        VpnViewModel vpnViewModel = this.viewModel;
        boolean manualOverride = state.manualOverride;
        ServerCatalog catalog = state.catalog;
        ServerConfig selected = state.selected;
        Map latencies = state.latencies;
        AutoPickResult autoPick2;
        // With manual override, the user's selection is summarized as it is, or an empty result is
        // used when nothing is selected. noCandidate is always false on this path.
        if (manualOverride) {
            if (selected == null) {
                autoPick2 = new AutoPickResult(null, null, null, false, false);
            } else {
                Double d = (Double) latencies.get(selected.id);
                // Latency is truncated toward zero, so 42.9 becomes 42. A server missing from
                // latencies gets null.
                Integer valueOf = d != null ? Integer.valueOf((int) d.doubleValue()) : null;
                // aiReady is true only when the server lists the "ai-clean" capability.
                boolean contains = selected.getCapabilities().contains("ai-clean");
                String str2 = selected.name;
                autoPick2 = new AutoPickResult(selected, str2, valueOf, false, contains);
            }
        } else {
            Object resolved;
            try {
                resolved = vpnViewModel.intentSelectionService.resolve();
            } catch (Throwable th) {
                resolved = kotlin.ResultKt.createFailure(th);
            }
            ServerConfig server = (ServerConfig) (resolved instanceof ResultFailure ? null : resolved);
            if (server != null) {
                Double d2 = (Double) latencies.get(server.id);
                Integer valueOf2 = d2 != null ? Integer.valueOf((int) d2.doubleValue()) : null;
                boolean contains2 = server.getCapabilities().contains("ai-clean");
                String str5 = server.name;
                autoPick2 = new AutoPickResult(server, str5, valueOf2, false, contains2);
            } else if (!catalog.servers.isEmpty()) {
                boolean z6 = catalog.catalogConfirmed && catalog.entitled;
                autoPick2 = new AutoPickResult(null, null, null, z6, false);
            } else {
                autoPick2 = new AutoPickResult(null, null, null, false, false);
            }
        }
        ServerConfig connectedServerConfig;
        if (sessionFlowState.connection instanceof Connected) {
            // The live server is requested only while connected; in every other connection state
            // it is null.
            connectedServerConfig = vpnViewModel.tunnelManager.currentServer();
        } else {
            connectedServerConfig = null;
        }
        Object placeNames = PlaceNames.countryCodeByName;
        Locale locale = PlaceNames.currentLocale();
        ConnectionState connection = sessionFlowState.connection;
        Connected connected = connection instanceof Connected ? (Connected) connection : null;
        // The headline label prefers the connected state's label, then the selected server's
        // localized location, and falls back to an empty string.
        String str = connected != null ? connected.label : selected != null ? PlaceNames.serverLocation(selected, locale) : "";
        boolean hasActiveSubscription = vpnViewModel.subscriptionManager.hasActiveSubscription();
        Set set = sessionFlowState.flags;
        SubscriptionBanner active;
        // Banner precedence is payment_failed, then in_grace, then subscription_cancelled, then
        // RetryInfo, then Reconnecting; otherwise there is no banner. A flag wins even when
        // subscription holds a different type, and in that case the date is null.
        if (set.contains("payment_failed")) {
            active = PaymentFailedBanner.INSTANCE;
        } else {
            boolean inGrace = set.contains("in_grace");
            SubscriptionInfo subscriptionInfo = sessionFlowState.subscription;
            if (inGrace) {
                GraceInfo graceInfo = subscriptionInfo instanceof GraceInfo ? (GraceInfo) subscriptionInfo : null;
                active = new GraceBanner(graceInfo != null ? graceInfo.endsAt : null);
            } else if (set.contains("subscription_cancelled")) {
                CancelledState cancelledState = subscriptionInfo instanceof CancelledState ? (CancelledState) subscriptionInfo : null;
                active = new CancelledState2(cancelledState != null ? cancelledState.expiresAt : null);
            } else if (subscriptionInfo instanceof RetryInfo) {
                RetryInfo retryInfo = (RetryInfo) subscriptionInfo;
                int i = retryInfo.daysRemaining;
                Integer daysRemaining = i;
                // Zero or negative days remaining become null, so 0 days shows no count while 3
                // shows 3.
                active = new RetryBanner(i <= 0 ? null : daysRemaining, retryInfo.attempts, retryInfo.lastError);
            } else {
                active = sessionFlowState.connection instanceof Reconnecting ? ReconnectingBanner.INSTANCE : null;
            }
        }
        String str6 = sessionFlowState.connectedServerId;
        // A null or blank connected server id becomes null, so this field never carries an empty
        // id.
        String str7 = str6 != null && !StringsKt.isBlank(str6) ? str6 : null;
        String category = state.category;
        // The "general" category is reported as null.
        String str8 = !Intrinsics.areEqual(category, "general") ? category : null;
        ServerConfig autoPickServer = autoPick2.server;
        String serverLocation = autoPickServer != null ? VpnViewModel.formatServerLabel(vpnViewModel, autoPickServer, locale) : null;
        String str10 = connectedServerConfig != null ? VpnViewModel.formatServerLabel(vpnViewModel, connectedServerConfig, locale) : null;
        boolean z8 = catalog.catalogConfirmed;
        boolean entitled = catalog.entitled;
        List realServers = catalog.servers;
        // Flags a manually selected server that is missing from the catalog or not usable.
        boolean z;
        // The check runs only when the catalog is confirmed and the selection is not residential;
        // otherwise the flag stays false. The selection is looked up by id with a linear scan of
        // the catalog.
        if (state.manualOverride && z8 && selected != null && !selected.isResidentialKind()) {
            Iterator it = realServers.iterator();
            Object serverConfig;
            do {
                if (!it.hasNext()) {
                    serverConfig = null;
                    break;
                }
                serverConfig = it.next();
            } while (!Intrinsics.areEqual(((ServerConfig) serverConfig).id, selected.id));
            ServerConfig serverConfig4 = (ServerConfig) serverConfig;
            // The selection counts as unusable when it is not found, is suppressed, or is locked
            // while entitled. A locked server passes when not entitled.
            if (serverConfig4 == null || serverConfig4.suppressed || entitled && serverConfig4.locked) {
                z = true;
            } else {
                z = false;
            }
        } else {
            z = false;
        }
        // Set when a confirmed, entitled catalog has no servers at all.
        boolean z11 = catalog.catalogConfirmed && entitled && realServers.isEmpty();
        String s5;
        if (connectedServerConfig != null) {
            Object placeNames2 = PlaceNames.countryCodeByName;
            s5 = PlaceNames.localizeCityForUser(connectedServerConfig.country, connectedServerConfig.countryCode, locale);
        } else {
            s5 = null;
        }
        // No connected server, or no localized name, yields an empty location instead of null.
        String connectedLocation = s5 == null ? "" : s5;
        // Arguments follow DashboardUiState's constructor order. autoPick2's name, latency,
        // noCandidate and aiReady are spread into separate positions.
        return new DashboardUiState(sessionFlowState.connection, sessionFlowState.traffic, str, hasActiveSubscription, active, state.health, str7, state.routingMode, str8, state.manualOverride, autoPick2.name, autoPick2.latencyMs, autoPick2.noCandidate, connectedLocation, autoPickServer, serverLocation, connectedServerConfig, str10, autoPick2.aiReady, z8, entitled, z, z11);
    }
}
