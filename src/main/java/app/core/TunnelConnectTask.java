/*
 * Finishes a tunnel connect once it reaches the controller. It first checks that the request is
 * still current and, if not, tears it down as superseded. When the request is current and restart
 * is set, it publishes the active connection, status and diagnostics. It then builds an optional
 * carrier dial answer, tuned by stored IPv6 preferences, and an optional fleet datagram session.
 * Finally it either fails a residential connect that has no dial answer or hands a
 * PendingTunnelConnect to the controller. When restart is false it reports a persistence failure
 * instead. Every exit either closes the residential datagram material or passes it on.
 */
package app.core;

import kotlinx.coroutines.flow.MutableStateFlow;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;

import com.jalsavik.aegissole.core.server.ServerConfig;

import java.util.Collection;
import java.util.Locale;

public final class TunnelConnectTask implements Clock3 {
    public final String $adBlockMode;
    public final TunnelCallback $callback;
    public final String $fleetKey;
    public final DialOptions $dialOptions;
    public final String $intent;
    public final TunnelController manager;
    public final CacheKey request;
    public final boolean $restart;
    public final long $startTime;
    public final ConnectRequest state;
    public final SessionRecord sessionRecord;

    public TunnelConnectTask(ConnectRequest connectRequest, TunnelController chatRepositoryImpl, CacheKey cacheKey, boolean restart, String intent, String fleetKey, DialOptions dialOptions, long startTime, String adBlockMode, SessionRecord connectionTransaction, TunnelCallback proxyDnsMode) {
        this.state = connectRequest;
        this.manager = chatRepositoryImpl;
        this.request = cacheKey;
        this.$restart = restart;
        this.$intent = intent;
        this.$fleetKey = fleetKey;
        this.$dialOptions = dialOptions;
        this.$startTime = startTime;
        this.$adBlockMode = adBlockMode;
        this.sessionRecord = connectionTransaction;
        this.$callback = proxyDnsMode;
    }

    @Override
    public final Object now() {
        TunnelCallback proxyDnsMode = this.$callback;
        String adBlockMode = this.$adBlockMode;
        long startTime = this.$startTime;
        DialOptions dialOptions = this.$dialOptions;
        String fleetKey = this.$fleetKey;
        String intent = this.$intent;
        boolean restart = this.$restart;
        CacheKey cacheKey = this.request;
        TunnelController chatRepositoryImpl = this.manager;
        ConnectRequest connectRequest = this.state;
        // The request is current only when three checks pass: its sequence matches the
        // controller's generation, its activation gate still returns true, and the cache key still
        // owns the controller. Failing any one of them sends it down the superseded path.
        if (connectRequest.sequence != chatRepositoryImpl.generation || !((Boolean) connectRequest.activationGate.now()).booleanValue() || !chatRepositoryImpl.isCurrentOwner(cacheKey)) {
            chatRepositoryImpl.cancelResearch(connectRequest);
            chatRepositoryImpl.clearSessionIfMatches(connectRequest.sequence);
            chatRepositoryImpl.emitDialTelemetry(connectRequest, "residential_consumer_dial_superseded", "superseded");
            // Even on the superseded path, a restart request is still posted to the UI handler for
            // this cache key.
            if (restart) {
                chatRepositoryImpl.uiHandler.post(new PostRestart(chatRepositoryImpl, cacheKey, 2));
            }
            if (connectRequest.server.isResidentialKind()) {
                chatRepositoryImpl.residentialActive = false;
            }
            // No session will take the residential datagram material, so it is closed here.
            DialAnswer material = connectRequest.residentialDatagramMaterial;
            if (material != null) {
                material.close();
            }
            return Unit.INSTANCE;
        }
        // A false restart skips all dialling and falls through to the persistence-failure block at
        // the end.
        if (restart) {
            // Before anything is built, the invalidated flag is cleared, a fence is recorded for
            // this key and its session key, and the server is selected.
            chatRepositoryImpl.invalidated = false;
            chatRepositoryImpl.recordFence(cacheKey, cacheKey.sessionKey);
            chatRepositoryImpl.intentSelectionService.select(connectRequest.server);
            Logger2 logger = Logs.logger;
            Object[] logArgs = {connectRequest.server.name, intent, connectRequest.routingSnapshot.adBlockEnabled, connectRequest.routingSnapshot.forceDirect, connectRequest.intentKey, Integer.valueOf(connectRequest.webDirectDomains.size())};
            logger.debug("TunnelManager: connecting to %s (mode=%s adBlock=%s cnForceDirect=%s intent=%s webDirect=%d)", logArgs);
            ServerConfig serverConfig = connectRequest.server;
            String serverName = serverConfig.name;
            ResultItem resultItem = connectRequest.routingSnapshot.item;
            long sequence = connectRequest.sequence;
            FleetAdmission fleetAdmission = connectRequest.fleetAdmission;
            String sessionRef = connectRequest.telemetrySessionRef;
            String residentialValue;
            if (serverConfig.isResidentialKind()) {
                // The residential setting is read from the store's state flow only for residential
                // servers. Other servers leave it null in the active connection.
                MutableStateFlow valueHolder = (MutableStateFlow) chatRepositoryImpl.residentialStore.settings.valueFlow;
                residentialValue = (String) valueHolder.getValue();
            } else {
                residentialValue = null;
            }
            // The active connection is published before any dialling starts, so the admission
            // callback built next can see it.
            chatRepositoryImpl.activeConnection = new ActiveConnection(cacheKey, fleetKey, serverName, serverConfig, resultItem, sequence, sessionRef, dialOptions, startTime, residentialValue, fleetAdmission);
            ActiveConnection activeConnection = chatRepositoryImpl.activeConnection;
            FleetAdmission admission = connectRequest.fleetAdmission;
            if (admission != null) {
                ActionTask task = new ActionTask(chatRepositoryImpl, activeConnection, cacheKey, 13);
                Clock3 previousOpen = admission.contextOpen;
                // The admission's context opener is replaced by a DispatchTask that combines the
                // previous opener with an ActionTask for this connection. A closed admission keeps
                // its opener unchanged.
                if (!admission.closed) {
                    admission.contextOpen = new DispatchTask(10, previousOpen, task);
                }
            }
            // A previous-owner record that names this key is cleared.
            if (Intrinsics.areEqual(chatRepositoryImpl.previousOwner, cacheKey)) {
                chatRepositoryImpl.previousOwner = null;
            }
            MutableStateFlow pendingDialId = chatRepositoryImpl.pendingDialId;
            Long dialId = Long.valueOf(connectRequest.sequence);
            pendingDialId.getClass();
            pendingDialId.set(null, dialId);
            // The connect start time is taken from wall-clock milliseconds.
            chatRepositoryImpl.connectStartMs = System.currentTimeMillis();
            DiagnosticRecorder aegisDiagnostics = chatRepositoryImpl.checkExitHealth;
            String rawName = connectRequest.server.name;
            // Blank server names and country codes go to diagnostics as null. The country is
            // lowercased with Locale.ROOT, so "DE" becomes "de" whatever the device locale is.
            String diagName = StringsKt.isBlank(rawName) ? null : rawName;
            String rawCountry = connectRequest.server.countryCode;
            String diagCountry = StringsKt.isBlank(rawCountry) ? null : rawCountry;
            String lowerCountry;
            if (diagCountry != null) {
                lowerCountry = diagCountry.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(lowerCountry, "toLowerCase(...)");
            } else {
                lowerCountry = null;
            }
            aegisDiagnostics.record(new ConnectStart(diagName, lowerCountry));
            // For residential servers the datagram material is kept as errorAnswer, to be closed
            // on failure or handed to the pending connect. For other servers it is closed right
            // away.
            DialAnswer errorAnswer = connectRequest.server.isResidentialKind() ? connectRequest.residentialDatagramMaterial : null;
            if (!connectRequest.server.isResidentialKind()) {
                DialAnswer unusedMaterial = connectRequest.residentialDatagramMaterial;
                if (unusedMaterial != null) {
                    unusedMaterial.close();
                }
            }
            // Status moves to CONNECTING before the dial answer is built.
            TunnelController.residentialFailed(chatRepositoryImpl, ReconnectingStatus.CONNECTING, null, false, 14);
            long dialSequence = connectRequest.sequence;
            Clock3 activationGate = connectRequest.activationGate;
            CompilationMode compilationMode = sessionRecord.compilationMode;
            String sessionAddress = sessionRecord.serverAddress;
            ServerConfig dialServerConfig = connectRequest.server;
            String dialServerName = dialServerConfig.name;
            boolean residential = dialServerConfig.isResidentialKind();
            ServerConfig carrierServer = connectRequest.server;
            ResidentialDialAnswer baseAnswer;
            // A base carrier answer exists only when the server uses carrier dial and
            // ResidentialDialAnswers.create returns non-null; otherwise baseAnswer is null.
            if (carrierServer.usesCarrierDial()) {
                String pinHex = carrierServer.spkiPinHex;
                // The pin is kept only when it is exactly 64 accepted characters.
                pinCheck: {
                    // For example, a 64-character all-hex pin survives, while a 63-character pin,
                    // or one containing a non-hex character, becomes null.
                    if (pinHex != null && pinHex.length() == 64) {
                        int index = 0;
                        while (true) {
                            if (index >= pinHex.length()) {
                                break pinCheck;
                            }
                            if (!CharUtils.isHexDigit(pinHex.charAt(index))) {
                                break;
                            }
                            index++;
                        }
                    }
                    pinHex = null;
                }
                String certPem = carrierServer.certPem;
                // The certificate PEM is kept only if it starts with the BEGIN CERTIFICATE marker,
                // compared case-sensitively.
                String validCertPem = certPem != null && StringsKt.startsWith(certPem, "-----BEGIN CERTIFICATE-----", false) ? certPem : null;
                String token = carrierServer.carrierToken;
                // A missing carrier token is passed as an empty string.
                String dialToken = token == null ? "" : token;
                String host = carrierServer.address;
                int port = carrierServer.port;
                ResidentialDialAnswer created = ResidentialDialAnswers.create(port, dialToken, host, "residential_carrier_v1");
                if (created != null) {
                    // The creation time comes from elapsedRealtime, a monotonic clock, not wall
                    // time.
                    Long createdAt = SystemClock.elapsedRealtime();
                    Integer altPort = carrierServer.altPort;
                    if (altPort != null) {
                        int altPortValue = altPort.intValue();
                        // The alternate port is dropped unless it lies in 1 to 65535 and differs
                        // from the main port. With port 443, an alternate of 443, 0 or 70000
                        // becomes null, while 8443 is kept.
                        if (!carrierServer.usesCarrierDial() || 1 > altPortValue || altPortValue >= 65536 || altPortValue == port) {
                            altPort = null;
                        }
                    } else {
                        altPort = null;
                    }
                    baseAnswer = ResidentialDialAnswer.copy$default(created, createdAt, null, null, null, null, carrierServer.directV6Addr, carrierServer.directV6Port, pinHex, validCertPem, altPort, false, 0, 0, 115183);
                } else {
                    baseAnswer = null;
                }
            } else {
                baseAnswer = null;
            }
            ResidentialDialAnswer dialAnswer;
            if (baseAnswer != null) {
                // Telemetry fields from the request are layered onto the base answer before the
                // IPv6 settings are applied.
                ResidentialDialAnswer withTelemetry = ResidentialDialAnswer.copy$default(baseAnswer, null, connectRequest.telemetrySessionRef, connectRequest.telemetryCountryCode, connectRequest.telemetryDialStartedAtMs, connectRequest.telemetryOwnerGeneration, null, null, null, null, null, false, 0, 0, 130591);
                Context context = chatRepositoryImpl.context;
                Intrinsics.checkNotNullParameter(context, "context");
                SharedPreferences prefs = context.getSharedPreferences("aegis_ipv6_prefs", 0);
                Intrinsics.checkNotNullExpressionValue(prefs, "getSharedPreferences(...)");
                // The direct IPv6 lever defaults to on when the preference has never been stored.
                boolean directV6 = prefs.getBoolean("aegis_residential_direct_v6", true);
                SharedPreferences prefs2 = context.getSharedPreferences("aegis_ipv6_prefs", 0);
                Intrinsics.checkNotNullExpressionValue(prefs2, "getSharedPreferences(...)");
                int forceRaw = prefs2.getInt("aegis_residential_direct_v6_force", 0);
                Integer validForce = forceRaw;
                // The force mode must be 0, 1 or 2. Any other stored value, such as 3 or -1,
                // becomes 0.
                if (forceRaw < 0 || forceRaw >= 3) {
                    validForce = null;
                }
                int forceMode = validForce != null ? validForce.intValue() : 0;
                SharedPreferences prefs3 = context.getSharedPreferences("aegis_ipv6_prefs", 0);
                Intrinsics.checkNotNullExpressionValue(prefs3, "getSharedPreferences(...)");
                // The rate is read with a default of 0 and passed through ServerSelector.clamp
                // with bounds 0 and 1000.
                int rateMbps = ServerSelector.clamp(prefs3.getInt("aegis_residential_direct_v6_rate_mbps", 0), 0, 1000);
                // With the lever off, direct IPv6 is disabled, but the force mode and rate are
                // still copied into the answer.
                if (!directV6) {
                    dialAnswer = ResidentialDialAnswer.copy$default(withTelemetry, null, null, null, null, null, null, null, null, null, null, false, forceMode, rateMbps, 16383);
                } else {
                    // Any failure while reading the network state counts as not eligible.
                    Object eligibleResult;
                    try {
                        eligibleResult = !((Collection) NetworkInfoProvider.of(context).addresses).isEmpty();
                    } catch (Throwable error) {
                        eligibleResult = kotlin.ResultKt.createFailure(error);
                    }
                    // eligible is only logged and does not feed into enabled.
                    Boolean eligible = (Boolean) (eligibleResult instanceof Failure ? Boolean.FALSE : eligibleResult);
                    // Direct IPv6 is enabled only when there is both an address and a port, plus
                    // either a non-empty SPKI pin or a non-empty certificate PEM.
                    boolean hasEndpoint = withTelemetry.directV6Addr != null && withTelemetry.directV6Port != null;
                    String pin = withTelemetry.spkiPinHex;
                    boolean hasPin;
                    if (pin == null || pin.length() == 0) {
                        String pem = withTelemetry.certPem;
                        hasPin = !(pem == null || pem.length() == 0);
                    } else {
                        hasPin = true;
                    }
                    boolean enabled = hasEndpoint && hasPin;
                    Logger2 freedomLogger = Logs.logger;
                    freedomLogger.tag("Aegis.Freedom");
                    freedomLogger.debug("[resi-v6] lever=on eligible=%b endpoint=%b pin=%b enabled=%b force=%d rate=%d", eligible, Boolean.valueOf(hasEndpoint), Boolean.valueOf(hasPin), Boolean.valueOf(enabled), Integer.valueOf(forceMode), Integer.valueOf(rateMbps));
                    dialAnswer = ResidentialDialAnswer.copy$default(withTelemetry, null, null, null, null, null, null, null, null, null, null, enabled, forceMode, rateMbps, 16383);
                }
            } else {
                dialAnswer = null;
            }
            String telemetrySessionRef = connectRequest.telemetrySessionRef;
            String telemetryCountryCode = connectRequest.telemetryCountryCode;
            Long dialStartedAt = connectRequest.telemetryDialStartedAtMs;
            Long ownerGeneration = connectRequest.telemetryOwnerGeneration;
            String recordAddress = sessionRecord.serverAddress;
            FleetAuth fleetAuth = connectRequest.fleetAuth;
            ServerConfig fleetServer;
            FleetDatagram dgramSession;
            // A fleet datagram session is opened only when three conditions hold: fleet auth is
            // present, the server is not residential, and the session record address is null or
            // equal to the server's address.
            if (fleetAuth != null && !(fleetServer = connectRequest.server).isResidentialKind() && (recordAddress == null || recordAddress.equals(fleetServer.address))) {
                Context fleetPrefsContext = chatRepositoryImpl.fleetContext.context;
                Intrinsics.checkNotNullParameter(fleetPrefsContext, "context");
                Intrinsics.checkNotNullExpressionValue(fleetPrefsContext.getSharedPreferences("aegis_fleet_datagram_prefs", 0), "getSharedPreferences(...)");
                // Time is passed as fractional epoch seconds, so 1500 ms becomes 1.5.
                double nowSeconds = System.currentTimeMillis() / 1000.0;
                String serverId = fleetServer.id;
                Intrinsics.checkNotNullParameter(serverId, "serverId");
                FleetRelay relay = fleetAuth.relay;
                String relayHost = relay != null ? relay.host : null;
                // Without a relay, the relay host, key and nonce are null and the port is 0.
                int relayPort = relay != null ? relay.port : 0;
                byte[] relayKey = relay != null ? relay.key : null;
                byte[] relayNonce = relay != null ? relay.nonce : null;
                dgramSession = FleetDatagramFactory.open(serverId, fleetAuth.keyId, fleetAuth.token, fleetAuth.secret, fleetAuth.nonce, nowSeconds, relayHost, relayPort, relayKey, relayNonce);
            } else {
                dgramSession = null;
            }
            ServerConfig currentServer = connectRequest.server;
            // A residential connect without a dial answer is abandoned. The datagram session, the
            // callback and the residential material are all released before the failure is
            // reported.
            if (residential && dialAnswer == null) {
                if (dgramSession != null) {
                    dgramSession.close();
                }
                if (proxyDnsMode != null) {
                    proxyDnsMode.release();
                }
                if (errorAnswer != null) {
                    errorAnswer.close();
                }
                Logs.logger.error("TunnelManager: residential connect without a usable dial answer");
                chatRepositoryImpl.emitDialResult(telemetrySessionRef, telemetryCountryCode, dialStartedAt, "residential_consumer_dial_result", "invalid_answer", cacheKey.ownerId, ownerGeneration);
                chatRepositoryImpl.failConnect("Unable to start residential session");
            } else {
                PendingTunnelConnect pendingTunnelConnect = new PendingTunnelConnect(cacheKey, fleetKey, adBlockMode, compilationMode, sessionAddress, dialServerName, residential, dialAnswer, telemetrySessionRef, telemetryCountryCode, dialStartedAt, ownerGeneration, dialSequence, activationGate, dgramSession, proxyDnsMode, errorAnswer, null, null);
                // The pending server is set only for non-residential connects and is cleared
                // otherwise.
                chatRepositoryImpl.pendingServer = !residential ? currentServer : null;
                // rebuildOnPin is true exactly when a fleet datagram session was opened.
                chatRepositoryImpl.rebuildOnPin = dgramSession != null;
                TunnelController.startSession(chatRepositoryImpl, null, 3);
                // startSession runs before the pending connect is stored on the controller.
                chatRepositoryImpl.pendingDial = pendingTunnelConnect;
                // The pending connect goes straight to dispatchPending when connectJob is set and
                // a dial job exists. Otherwise a TunnelAction is dispatched.
                if (chatRepositoryImpl.connectJob && chatRepositoryImpl.dialJob != null) {
                    chatRepositoryImpl.dispatchPending(pendingTunnelConnect);
                } else {
                    chatRepositoryImpl.dispatch(new TunnelAction(chatRepositoryImpl, 3));
                }
            }
            return Unit.INSTANCE;
        }
        // Reached only when restart is false. The request is cancelled and reported as
        // persistence_failed, the active connection is cleared, and an error status is set.
        chatRepositoryImpl.cancelResearch(connectRequest);
        chatRepositoryImpl.clearSessionIfMatches(connectRequest.sequence);
        chatRepositoryImpl.emitDialTelemetry(connectRequest, "residential_consumer_dial_result", "persistence_failed");
        chatRepositoryImpl.activeConnection = null;
        TunnelController.residentialFailed(chatRepositoryImpl, new ErrorStatus("Unable to save tunnel restart state"), null, false, 14);
        // The material is closed here, just as on the superseded path.
        DialAnswer leftoverMaterial = connectRequest.residentialDatagramMaterial;
        if (leftoverMaterial != null) {
            leftoverMaterial.close();
        }
        return Unit.INSTANCE;
    }
}
