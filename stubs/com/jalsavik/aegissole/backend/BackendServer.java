/*
 * Stand-in (stubs/): the ONE backend server of the app, a plain-Java HTTP server on this machine's
 * loopback (com.sun.net.httpserver). It stands in for the control plane (https://cp.service.example/),
 * the Supabase-style auth service at /auth/v1/ and its fallback /auth-edge/, and the update manifest,
 * with in-memory state and real rules (BackendState); no canned answers. It is no part of the app.
 *
 * Run:   java -cp target/classes:<runtime class path> com.jalsavik.aegissole.backend.BackendServer [PORT]
 *        (or -Daegis.backend.port=PORT; default 0 = a free port). It prints
 *        "backend listening on http://127.0.0.1:PORT" once ready and serves until killed.
 * Tests: BackendServer server = BackendServer.start(0); server.baseUrl(); ...; server.stop();
 *
 * Licence gates stay in force: entitlement/status always answer not entitled, provisioning refuses the
 * tunnel credential (403 subscription_required), and redeem codes, points for days and invite rewards
 * are refused. Telegram sign-in and binding: the user's answer in Telegram comes in as the bot's webhook
 * would (POST telegram/bot/answer {username, approve}). Pairing: start and poll (no session), lookup and approve
 * (a signed-in account). Later job issues add here: account delete/status/reactivate, push-token registration, server catalog
 * (signed manifest mirrors and overlay), static content, geo lookup and reachability probes.
 */
package com.jalsavik.aegissole.backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kotlinx.serialization.json.JsonElement;
import kotlinx.serialization.json.JsonObject;

/** The backend stand-in: one loopback HTTP server for the control plane, the auth service and updates. */
public final class BackendServer {

    /** System property that gives the port when no argument does. */
    public static final String PORT_PROPERTY = "aegis.backend.port";

    private final HttpServer http;
    private final ExecutorService executor;
    private final BackendState state = new BackendState();

    private BackendServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newFixedThreadPool(8, r -> {
            Thread t = new Thread(r, "backend-http");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    /** Starts a server on 127.0.0.1:[port] (0 = a free port). */
    public static BackendServer start(int port) {
        try {
            return new BackendServer(port);
        } catch (IOException e) {
            throw new IllegalStateException("backend: cannot listen on 127.0.0.1:" + port, e);
        }
    }

    /** The port it listens on. */
    public int port() {
        return http.getAddress().getPort();
    }

    /** The base URL, with the trailing slash Retrofit wants: http://127.0.0.1:PORT/ */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** Stops serving and frees the port. */
    public void stop() {
        http.stop(0);
        stopImportHost();
        executor.shutdownNow();
    }

    /**
     * The stand-in's mail service: every mail it has sent (one-time codes for sign-up, sign-in and
     * recovery), oldest first. The command-line server also prints each one.
     */
    public List<BackendState.Mail> mailbox() {
        synchronized (state) {
            return state.outbox();
        }
    }

    /** The newest one-time code mailed to [email], or null. */
    public String lastCode(String email) {
        List<BackendState.Mail> mails = mailbox();
        for (int i = mails.size() - 1; i >= 0; i--) {
            if (mails.get(i).to().equalsIgnoreCase(email.trim())) return mails.get(i).code();
        }
        return null;
    }

    /** How long Telegram sign-ins and bindings started from now on wait for their answer (5 minutes unless set). */
    public void telegramLifetime(java.time.Duration lifetime) {
        synchronized (state) {
            state.telegramLifetime = lifetime;
        }
    }

    /** How long pairings started from now on wait for approval (10 minutes unless set). */
    public void pairingLifetime(java.time.Duration lifetime) {
        synchronized (state) {
            state.pairingLifetime = lifetime;
        }
    }

    public static void main(String[] args) {
        String p = args.length > 0 ? args[0] : System.getProperty(PORT_PROPERTY, "0");
        BackendServer server = start(Integer.parseInt(p.trim()));
        Runtime.getRuntime().addShutdownHook(new Thread(server::stop, "backend-stop"));
        System.out.println("backend listening on http://127.0.0.1:" + server.port());
        System.out.println("backend import catalog at " + server.importCatalogUrl());
        System.out.flush();
    }

    // ---- HTTP ------------------------------------------------------------------------------------

    private record Request(String method, String path, Map<String, String> query, String authorization, String body,
            String originalHost) {
        JsonObject json() {
            JsonElement e;
            try {
                e = Js.parse(body);
            } catch (RuntimeException bad) {
                throw BackendState.ApiError.code(400, "invalid_json");
            }
            if (!(e instanceof JsonObject o)) throw BackendState.ApiError.code(400, "invalid_json");
            return o;
        }
    }

    /** An answer: status, optional JSON body, optional extra header. */
    private record Answer(int status, JsonObject body, String header, String headerValue) {
        static Answer ok(JsonObject body) {
            return new Answer(200, body, null, null);
        }

        static Answer noContent() {
            return new Answer(204, null, null, null);
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        Answer answer;
        try {
            URI uri = ex.getRequestURI();
            String body;
            try (InputStream in = ex.getRequestBody()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
            Request req = new Request(ex.getRequestMethod().toUpperCase(), uri.getPath(), query(uri.getRawQuery()),
                    ex.getRequestHeaders().getFirst("Authorization"), body, ex.getRequestHeaders().getFirst("X-Aegis-Original-Host"));
            if (updateApk(ex, req)) return; // The APK download
            String text = catalogText(req); // The plain-text answers
            if (text == null) text = importText(req); // The import file
            if (text != null) {
                sendText(ex, text);
                return;
            }
            synchronized (state) {
                answer = route(req);
            }
        } catch (BackendState.ApiError e) {
            answer = new Answer(e.status, e.body, null, null);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer = new Answer(500, Js.obj("error", "internal_error"), null, null);
        }
        send(ex, answer);
    }

    private static void send(HttpExchange ex, Answer a) throws IOException {
        var headers = ex.getResponseHeaders();
        headers.set("Date", DateTimeFormatter.RFC_1123_DATE_TIME.format(ZonedDateTime.now(ZoneOffset.UTC)));
        headers.set("Cache-Control", "no-store");
        if (a.header() != null) headers.set(a.header(), a.headerValue());
        byte[] bytes = a.body() == null ? null : a.body().toString().getBytes(StandardCharsets.UTF_8);
        boolean head = ex.getRequestMethod().equalsIgnoreCase("HEAD");
        if (bytes != null) headers.set("Content-Type", "application/json; charset=utf-8");
        if (bytes == null || head || a.status() == 204) {
            ex.sendResponseHeaders(a.status(), -1);
        } else {
            ex.sendResponseHeaders(a.status(), bytes.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(bytes);
            }
        }
        ex.close();
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw == null || raw.isEmpty()) return q;
        for (String part : raw.split("&")) {
            int eq = part.indexOf('=');
            String k = eq < 0 ? part : part.substring(0, eq);
            String v = eq < 0 ? "" : part.substring(eq + 1);
            q.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
        return q;
    }

    private static BackendState.ApiError notFound() {
        return BackendState.ApiError.code(404, "not_found");
    }

    private static BackendState.ApiError methodNotAllowed() {
        return BackendState.ApiError.code(405, "method_not_allowed");
    }

    /** Path prefixes whose service is down: every request under one answers 503 (see {@link #takeDown}). */
    private final java.util.Set<String> down = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /**
     * Takes the service under a path prefix down, as an outage would (e.g. "/auth/v1/", the auth service's main
     * path, while its fallback "/auth-edge/" stays up).
     */
    /** How many redeem-code requests reached this server. */
    public int redeemRequests() {
        return state.redeemRequests;
    }

    /** Adds points to the account's ledger (the stand-in's knob; see BackendState.addPoints). */
    public void addPoints(String email, int points) {
        synchronized (state) {
            state.addPoints(Js.obj("email", email, "points", points));
        }
    }

    /** Publishes an announcement in English now (see BackendState.publishAnnouncement). */
    public void publishAnnouncement(String id, String title, String body) {
        synchronized (state) {
            state.publishAnnouncement(id, title, body);
        }
    }

    /** The reports of a kind the stand-in received and kept (each {account_id, received_at, report}), oldest first. */
    public List<JsonObject> reports(String kind) {
        synchronized (state) {
            return state.keptReports(kind);
        }
    }

    /** A shared residential host of the account (e-mail) comes online in the country, as the host role announces one; its id. */
    public String residentialHostOnline(String email, String countryCode, String city) {
        synchronized (state) {
            return state.residentialHostOnline(email, countryCode, city);
        }
    }

    /** The control plane's dial answer past the plan gate, for the account (e-mail) and the DialRequest body. */
    public JsonObject residentialDialBehindGate(String email, JsonObject dialRequest) {
        synchronized (state) {
            return state.residentialDialBehindGate(email, dialRequest);
        }
    }

    public void takeDown(String pathPrefix) {
        down.add(pathPrefix);
    }

    private Answer route(Request r) {
        String path = r.path();
        for (String prefix : down) {
            if (path.startsWith(prefix)) throw BackendState.ApiError.code(503, "service_unavailable");
        }
        if (path.startsWith("/auth/v1/")) return auth(r, path.substring("/auth/v1/".length()));
        if (path.startsWith("/auth-edge/")) return auth(r, path.substring("/auth-edge/".length()));
        return controlPlane(r, path.startsWith("/") ? path.substring(1) : path);
    }

    private static String method(Request r) {
        return r.method().equals("HEAD") ? "GET" : r.method();
    }

    /** The Supabase-style auth service (GoTrue subset), the same under /auth/v1/ and /auth-edge/. */
    private Answer auth(Request r, String p) {
        String m = method(r);
        switch (p) {
            case "health":
                if (!m.equals("GET")) throw methodNotAllowed();
                return Answer.ok(Js.obj("name", "aegis-auth", "description", "auth stand-in"));
            case "signup":
                requirePost(m);
                return Answer.ok(state.signup(r.json()));
            case "otp":
                requirePost(m);
                return Answer.ok(state.otp(r.json()));
            case "verify":
                requirePost(m);
                // Verification here takes POST only, so a GET answers 405 (HEAD is folded into GET
                // first). GoTrue also verifies by GET, as a link in a mail does.
                return Answer.ok(state.verify(r.json()));
            case "token":
                requirePost(m);
                return Answer.ok(state.token(r.query().get("grant_type"), r.json()));
            case "resend":
                requirePost(m);
                return Answer.ok(state.resend(r.json()));
            case "recover":
                requirePost(m);
                return Answer.ok(state.recover(r.json()));
            case "logout": {
                requirePost(m);
                BackendState.Session s = state.authenticate(r.authorization());
                // Only scope=global is told apart here. GoTrue also knows scope=others, which this
                // stub handles like any scope that is not global.
                state.logout(s, "global".equals(r.query().get("scope")));
                return Answer.noContent();
            }
            case "user": {
                BackendState.Session s = state.authenticate(r.authorization());
                if (m.equals("GET")) return Answer.ok(state.user(s));
                if (m.equals("PUT")) return Answer.ok(state.updateUser(s, r.json()));
                throw methodNotAllowed();
            }
            default:
                throw notFound();
        }
    }

    private static void requirePost(String m) {
        if (!m.equals("POST")) throw methodNotAllowed();
    }

    /** The control plane (ControlPlaneApi, PointsApi, AnnouncementsApi) and the update manifest. */
    private Answer controlPlane(Request r, String p) {
        String m = method(r);
        // Routes that need no session.
        switch (p) {
            case "health":
                if (!m.equals("GET")) throw methodNotAllowed();
                return Answer.ok(Js.obj("status", "ok"));
            case "update/manifest.json":
                if (!m.equals("GET")) throw methodNotAllowed();
                return Answer.ok(state.updateManifest(updateApkBase()));
            case "diagnostics/connection-quality":
                if (m.equals("GET")) return new Answer(204, null, "X-Aegis-Connection-Quality", "1");
                break;
            case "telegram/signin/start":
                requirePost(m);
                return Answer.ok(state.telegramSignInStart(r.json()));
            case "telegram/signin/poll":
                requirePost(m);
                return Answer.ok(state.telegramSignInPoll(r.json()));
            case "pairing/start":
                requirePost(m);
                return Answer.ok(state.pairingStart(r.json()));
            case "pairing/poll":
                requirePost(m);
                return Answer.ok(state.pairingPoll(r.json()));
            case "telegram/bot/answer":
                // The Telegram bot's webhook: the user's answer in Telegram.
                requirePost(m);
                // Telegram itself would POST an Update object to a bot's webhook. This route takes
                // the short {username, approve} body instead, and anyone who can reach the port
                // may send it.
                return Answer.ok(state.telegramAnswer(r.json()));
            // The manifest on its mirrors, the per-host overlay (a session's), ip-api's geo lookup,
            // the reachability probes
            case "catalog/v1/manifest.json":
                requireGet(m);
                return Answer.ok(state.catalogManifest(host(r), port()));
            case "servers":
                requireGet(m);
                state.liveAccount(state.authenticate(r.authorization()));
                return Answer.ok(state.catalogOverlay(host(r), port()));
            case "json/", "json":
                requireGet(m);
                // The answer comes from the geo state set through geoCountry and ignores the
                // caller's address. The real ip-api lookup answers for the IP that asks.
                return Answer.ok(state.geoIpApi());
            case "generate_204":
                return Answer.noContent();
            // The ad-block list and the routing rules the app fetches (static content)
            case "adblock/v1/domains.json":
                requireGet(m);
                return Answer.ok(state.adBlockList());
            case "routing/v1/rules.json":
                requireGet(m);
                return Answer.ok(state.routingRules());
            case "account":
                // DELETE account: the account is deleted; afterwards its calls answer 403 account_deleted.
                if (!m.equals("DELETE")) throw methodNotAllowed();
                state.deleteAccount(state.authenticate(r.authorization()));
                return Answer.noContent();
            case "account/status":
                // A deleted account's session still reads its status (AccountStatus).
                requireGet(m);
                return Answer.ok(state.accountStatus(state.authenticate(r.authorization())));
            case "account/reactivate":
                // A deleted account's session reactivates it and gets a fresh session.
                requirePost(m);
                return Answer.ok(state.reactivateAccount(state.authenticate(r.authorization())));
            case "standin/points/add":
                // The stand-in's knob: {email, points, kind?} adds available points to the account's ledger.
                requirePost(m);
                return Answer.ok(state.addPoints(r.json()));
            case "standin/update/release":
                // The stand-in's knob: {version_code, critical_update?, min_supported_version_code?, tampered?}.
                requirePost(m);
                return Answer.ok(state.updateRelease(r.json()));
            case "standin/devices/sign-in":
                // The stand-in's knob: the account {email} signs in from another device {device_name}.
                requirePost(m);
                return Answer.ok(state.signInAnotherDevice(r.json()));
            case "sso/url": {
                // A one-time web sign-in link of the account whose session the Authorization header carries.
                requirePost(m);
                BackendState.Session s = state.authenticate(r.authorization());
                return Answer.ok(state.ssoUrl(state.liveAccount(s), r.json()));
            }
            case "push/registrations/cleanup":
                // The cleanup token is the proof: the session that registered may be gone.
                requirePost(m);
                state.pushCleanup(r.json());
                return Answer.noContent();
            case "push/registrations": {
                BackendState.Account a = state.liveAccount(state.authenticate(r.authorization()));
                if (m.equals("POST")) {
                    state.pushRegister(a, r.json());
                    return Answer.noContent();
                }
                requireGet(m);
                return Answer.ok(state.pushRegistrations(a));
            }
            // The carrier lane's token (cp.carrier-lane.example) and the fleet leases
            case "client/carrier-auth":
                requirePost(m);
                return Answer.ok(state.carrierAuth(state.liveAccount(state.authenticate(r.authorization())), r.json()));
            case "fleet/lease": {
                BackendState.Account a = state.liveAccount(state.authenticate(r.authorization()));
                if (m.equals("DELETE")) {
                    state.fleetRelease(a, r.query().get("node_id"));
                    return Answer.noContent();
                }
                requirePost(m);
                return Answer.ok(state.fleetCreate(a, r.json()));
            }
            case "fleet/lease/renew":
                requirePost(m);
                return Answer.ok(state.fleetRenew(state.liveAccount(state.authenticate(r.authorization())), r.query().get("node_id"), r.json()));
            // A fleet lease's datagram authorization for the device's lane key
            case "fleet/lease/auth":
                requirePost(m);
                return Answer.ok(state.fleetAuthorize(state.liveAccount(state.authenticate(r.authorization())), r.query().get("node_id"), r.json()));
            default:
                break;
        }
        String[] seg = p.split("/");
        boolean known = switch (seg[0]) {
            case "provision", "entitlement", "status", "devices", "diagnostics", "residential", "redeem",
                    "invites", "points", "announcements", "telegram", "pairing" -> true;
            default -> false;
        };
        if (!known) throw notFound();
        BackendState.Session s = state.authenticate(r.authorization());
        BackendState.Account a = state.liveAccount(s);
        switch (p) {
            case "provision":
                requirePost(m);
                return Answer.ok(state.provision(s, a, r.json()));
            case "entitlement":
                requireGet(m);
                return Answer.ok(state.entitlement(a));
            case "status":
                requireGet(m);
                return Answer.ok(state.status(a));
            case "devices":
                requireGet(m);
                state.signedInFrom(s, a, r.query().get("device_id"));
                return Answer.ok(state.devices(s, a));
            case "diagnostics/anomaly":
                requirePost(m);
                state.anomaly(a, r.json());
                return Answer.noContent();
            case "diagnostics/connection-quality":
                requirePost(m);
                state.connectionQuality(a, r.json());
                return Answer.noContent();
            case "residential/telemetry":
                requirePost(m);
                state.residentialTelemetry(a, r.json());
                return Answer.noContent();
            // The host role's announce (refused without Platinum) and its cloud-node placement
            case "residential/host/announce":
                requirePost(m);
                return Answer.ok(state.hostAnnounce(a, r.json()));
            case "residential/host/relay-preference":
                requirePost(m);
                return Answer.ok(state.relayPreference(a, r.json()));
            case "residential/countries":
                requireGet(m);
                return Answer.ok(state.residentialCountries(a));
            case "residential/hosts":
                requireGet(m);
                return Answer.ok(state.residentialHostList(a, r.query().get("country_code")));
            case "residential/dial":
                requirePost(m);
                return Answer.ok(state.residentialDial(a, r.json()));
            case "residential/direct-offer":
                requirePost(m);
                state.directOffer(a, r.json());
                return Answer.noContent();
            case "redeem":
                requirePost(m);
                return Answer.ok(state.redeem(a, r.json()));
            case "invites/me":
                requireGet(m);
                return Answer.ok(state.invite(a));
            case "invites/claim":
                requirePost(m);
                return Answer.ok(state.claimInvite(a, r.json()));
            case "points":
                requireGet(m);
                return Answer.ok(state.points(a));
            case "points/seen":
                requirePost(m);
                return Answer.ok(state.pointsSeen(a));
            case "points/redeem":
                requirePost(m);
                return Answer.ok(state.redeemPoints(a, r.json()));
            case "announcements":
                requireGet(m);
                return Answer.ok(state.announcements(r.query().get("locale")));
            case "pairing/lookup":
                requirePost(m);
                return Answer.ok(state.pairingLookup(a, r.json()));
            case "pairing/approve":
                requirePost(m);
                return Answer.ok(state.pairingApprove(a, r.json()));
            case "telegram/binding/start":
                requirePost(m);
                return Answer.ok(state.telegramBindingStart(a));
            case "telegram/binding":
                if (m.equals("DELETE")) {
                    state.telegramUnbind(a);
                    return Answer.noContent();
                }
                requireGet(m);
                return Answer.ok(state.telegramBindingStatus(a));
            default:
                break;
        }
        if (seg.length == 2 && seg[0].equals("devices") && !seg[1].isEmpty()) {
            String id = URLDecoder.decode(seg[1], StandardCharsets.UTF_8);
            if (m.equals("DELETE")) {
                state.revokeDevice(s, a, id);
                return Answer.noContent();
            }
            if (m.equals("PATCH")) return Answer.ok(state.renameDevice(s, a, id, r.json()));
            throw methodNotAllowed();
        }
        throw notFound();
    }

    // ---- import ------------------------------------------------------------------------------------
    // The URL import's catalog file, served on an https host of its own (a second loopback listener, started on first
    // use, with the certificate of ImportCatalogTls) and, for the file import, handed out as text.

    private com.sun.net.httpserver.HttpsServer importHost;

    /** The https link of the import catalog (starts the import host on a free loopback port). */
    public synchronized String importCatalogUrl() {
        if (importHost == null) {
            try {
                importHost = com.sun.net.httpserver.HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            } catch (IOException e) {
                throw new IllegalStateException("backend: cannot open the import host", e);
            }
            importHost.setHttpsConfigurator(new com.sun.net.httpserver.HttpsConfigurator(ImportCatalogTls.serverContext()));
            importHost.setExecutor(executor);
            importHost.createContext("/", this::handle);
            importHost.start();
        }
        return "https://127.0.0.1:" + importHost.getAddress().getPort() + "/" + IMPORT_PATH;
    }

    /** The import catalog file's text (sealed with the catalog key), as a user would save it for the file import. */
    public String importCatalogFile() {
        synchronized (state) {
            return state.importCatalogFile(port());
        }
    }

    private static final String IMPORT_PATH = "import/catalog.txt";

    private String importText(Request r) {
        if (!r.path().equals("/" + IMPORT_PATH) || !method(r).equals("GET")) return null;
        return importCatalogFile();
    }

    private synchronized void stopImportHost() {
        if (importHost != null) importHost.stop(0);
    }

    private static void requireGet(String m) {
        if (!m.equals("GET")) throw methodNotAllowed();
    }

    // ---- catalog -----------------------------------------------------------------------------------

    /** The host a request was meant for (the app's backend setting sends it along); the control plane's when none. */
    private static String host(Request r) {
        return r.originalHost() != null ? r.originalHost() : "cp.service.example";
    }

    /** The plain-text answers: ifconfig.co's /country-iso (the two-letter country and a newline). */
    private String catalogText(Request r) {
        if (!r.path().equals("/country-iso") || !method(r).equals("GET")) return null;
        synchronized (state) {
            // This always answers the country stored in geoCountry, whoever asks. ifconfig.co's
            // /country-iso answers for the caller's IP. The trailing newline matches the real
            // plain-text answer.
            return state.geoCountry + "\n";
        }
    }

    private static void sendText(HttpExchange ex, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        ex.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
        ex.close();
    }

    /** Knob: the first manifest mirror answers 503 (an outage), so the app goes down its mirror ladder. */
    public void catalogFirstMirrorDown(boolean down) {
        synchronized (state) {
            state.catalogFirstMirrorDown = down;
        }
    }

    /** Knob: every mirror serves a manifest whose payload was changed after it was signed. */
    public void catalogTampered(boolean tampered) {
        synchronized (state) {
            state.catalogTampered = tampered;
        }
    }

    /** The mirror hosts asked for the manifest so far, in order. */
    public List<String> catalogMirrorHits() {
        synchronized (state) {
            return List.copyOf(state.catalogMirrorHits);
        }
    }

    /** The overlay of control-plane [host] leaves [ids] out (withdrawn) and raises the tiers in [raised] (id to tier). */
    public void catalogOverlay(String host, List<String> ids, Map<String, String> raised) {
        synchronized (state) {
            state.catalogWithdrawn.put(host, List.copyOf(ids));
            state.catalogRaisedTiers.put(host, Map.copyOf(raised));
        }
    }

    /** The country the geo lookups answer; [ipApiDown] makes the ip-api-style lookup fail. */
    public void geoCountry(String country, boolean ipApiDown) {
        synchronized (state) {
            state.geoCountry = country;
            state.ipApiDown = ipApiDown;
        }
    }

    // The release's APK, served on the https host of the import (the app downloads over https only)

    /** Where the manifest's download URL points: the https host (started on first use). */
    private String updateApkBase() {
        String url = importCatalogUrl();
        return url.substring(0, url.length() - IMPORT_PATH.length());
    }

    /** GET /update/aegissole-NAME.apk: the current release's APK (binary). */
    private boolean updateApk(HttpExchange ex, Request r) throws IOException {
        if (!r.path().startsWith("/update/") || !r.path().endsWith(".apk")) return false;
        byte[] apk;
        synchronized (state) {
            if (!r.path().equals("/update/aegissole-" + state.updateVersionName() + ".apk")) return false;
            apk = state.servedUpdateApk();
        }
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, apk.length);
        try (OutputStream out = ex.getResponseBody()) {
            // Sent in 64 KiB pieces at a link's pace (about a second in all), as a download over a network goes.
            for (int at = 0; at < apk.length; at += 65536) {
                out.write(apk, at, Math.min(65536, apk.length - at));
                out.flush();
                try {
                    // The 60 ms pause per 64 KiB piece only paces the download. An interrupt stops
                    // sending early, but the length already promised in the headers stays as it
                    // is, so the client receives a short body.
                    Thread.sleep(60);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    break;
                }
            }
        }
        return true;
    }

    /** The release the manifest announces (tests' knob; the start's "update release"). */
    public void updateRelease(int versionCode, boolean critical, int minSupported) {
        synchronized (state) {
            state.updateVersionCode = versionCode;
            state.updateCritical = critical;
            state.updateMinSupported = minSupported;
        }
    }

    /** The APK served differs from what the manifest's SHA-256 names. */
    public void updateTampered(boolean tampered) {
        synchronized (state) {
            state.updateTampered = tampered;
        }
    }
}
