/*
 * Builds the app's objects on demand: each ServiceFactory is bound to one ServiceComponent and one
 * integer id, and get() turns that id into one kind of object. get() first sends some id ranges
 * from 240 upward to small helper methods, then 210 to 219 to healthGroup, the other ids from 100
 * to 299 to one switch, and 0 to 99 to a second switch. Dependencies mostly come from the
 * component's providers, called now or handed over uncalled so the receiver resolves them later.
 * Many cases assemble OkHttp clients and Retrofit interfaces over the shared Json. An id with no
 * case ends in an AssertionError carrying the id.
 */
package app.core;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.SupervisorKt;
import kotlinx.serialization.json.Json;
import kotlinx.serialization.json.JsonKt;
import okhttp3.ConnectionPool;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.kotlinx.serialization.KotlinSerializationConverterFactory;
import android.content.Context;
import android.content.SharedPreferences;
import dagger.internal.DelegateFactory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.jalsavik.aegissole.core.announcements.AnnouncementListValidator;
import com.jalsavik.aegissole.core.announcements.AnnouncementReadStore;
import com.jalsavik.aegissole.core.crash.CrashReporter;
import com.jalsavik.aegissole.core.intent.IntentService;
import com.jalsavik.aegissole.core.notifications.PushCleanupStore;
import com.jalsavik.aegissole.core.intent.RoutingController;
import com.jalsavik.aegissole.core.intent.pathquality.PathQualityCoordinator;
import com.jalsavik.aegissole.core.offline.OfflineEntitlementStore;
import com.jalsavik.aegissole.core.statistics.StatisticsDatabase;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.regex.Pattern;

/**
 * Builds one dependency of the app component, selected by its numeric id.
 * Ids 0-99 and 100-199 are handled by two separate switches.
 */
public final class ServiceFactory implements Provider {
    /**
     * Every case reads its providers and the application context from this component. The factory
     * keeps no cache of its own, so each get() call builds a new object unless the case returns a
     * shared constant.
     */
    public final ServiceComponent component;
    /**
     * Fixed at construction, so one factory instance always yields the same kind of object. An id
     * with no case is not rejected here; get() throws AssertionError on its first call, so a bad
     * id shows up only on first use.
     */
    public final int id;

    /**
     * Stores the pair without checks. A null component fails only when a case reads from it; id
     * 280, for example, never touches it.
     */
    public ServiceFactory(ServiceComponent component, int id) {
        this.component = component;
        this.id = id;
    }

    @Override
    public final Object get() {
        int id = this.id;
        // Java integer division truncates toward zero: 122 gives group 1, 230 gives 2, 45 gives 0,
        // and a negative id such as -5 also gives 0. That negative id then reaches the second
        // switch and throws from its default.
        int group = id / 100;
        // These ranges do not overlap, so their order among themselves does not matter. They must
        // run before the group test, though: 240 to 299 are group 2 and would otherwise fall to
        // the first switch's default, and 320 upward would throw at the group check. Each helper
        // builds only some ids of its range and throws for the rest, so 241 enters importService
        // and throws there.
        if (id >= 240 && id < 250) return importService(id);
        if (id >= 280 && id < 290) return tileService(id);
        if (id >= 380 && id < 400) return carrierFleet(id);
        if (id >= 400 && id < 420) return carrierLane(id);
        if (id >= 360 && id < 380) return residentialHostService(id);
        if (id >= 320 && id < 340) return residentialConsumerService(id);
        if (id >= 340 && id < 360) return resiService(id);
        // As with the other ranges, an id such as 425 enters residentialReplay and throws from
        // that method, not from get().
        if (id >= 420 && id < 430) return residentialReplay(id);
        // Read into a local once; the inline cases and healthGroup use this copy, while the helper
        // methods above read the field themselves.
        ServiceComponent component = this.component;
        // Group 0 skips this block and falls through to the second switch. Any group other than 0,
        // 1 or 2 (ids 230 on: stats) means an id with no factory.
        if (group != 0) {
            // Checked before the group test and the switch: 210 to 219 are group 2 but have no
            // label in the switch below, so without this branch they would reach its default.
            if (id >= 210 && id < 220) {
                return healthGroup(id, component);
            }
            // Example: id 300 gives group 3 and throws here with 300 as the message. Id 250 passes
            // this test as group 2, has no label, and throws from the switch default instead.
            if (group != 1 && group != 2) {
                throw new AssertionError(id);
            }
            // Only 100 to 111 are valid here. Ids 112 to 199 reach the default and throw.
            switch (id) {
                case 100:
                    {
                        // Both dependencies are resolved now through their providers, so building
                        // the profile repository also builds them if the providers have not yet
                        // done so.
                        ControlPlaneApi controlPlaneApi = (ControlPlaneApi) component.controlPlaneApi.get();
                        SessionManager sessionManager = (SessionManager) component.sessionManager.get();
                        return new ProfileRepository(controlPlaneApi, sessionManager);
                    }
                case 101:
                    {
                        // The repository's constructor takes these thirteen; each comes from the
                        // provider that builds its type.
                        ControlPlaneApi controlPlaneApi = (ControlPlaneApi) component.controlPlaneApi.get();
                        // Each of the thirteen is resolved eagerly in the order written. A
                        // provider that throws stops the build at its line, before the repository
                        // is constructed.
                        AuthManager authManager = (AuthManager) component.authManager.get();
                        SessionOwner sessionOwner = (SessionOwner) component.sessionOwner.get();
                        PayloadDecryptor payloadDecryptor = (PayloadDecryptor) component.payloadDecryptor.get();
                        DeviceIdentity deviceIdentity = (DeviceIdentity) component.deviceIdentity.get();
                        Json json = (Json) component.json.get();
                        PreferencesStore apiHostResolver = (PreferencesStore) component.apiHostResolver.get();
                        OkHttpClient baseHttpClient = (OkHttpClient) component.baseHttpClient.get();
                        Context context = component.contextModule.applicationContext;
                        ResidentialActiveHost residentialActiveHost = (ResidentialActiveHost) component.residentialActiveHost.get();
                        OfflineClock offlineClock = (OfflineClock) component.offlineClock.get();
                        ServerListOfflineMeta serverListOfflineMeta = (ServerListOfflineMeta) component.serverListOfflineMeta.get();
                        SubscriptionManager subscriptionManager = (SubscriptionManager) component.subscriptionManager.get();
                        return new ServerCatalogRepository(controlPlaneApi, authManager, sessionOwner, payloadDecryptor, deviceIdentity, json, apiHostResolver, baseHttpClient, context, residentialActiveHost, offlineClock, serverListOfflineMeta, subscriptionManager);
                    }
                case 102:
                    {
                        OkHttpClient controlPlaneHttpClient = (OkHttpClient) component.controlPlaneHttpClient.get();
                        Json json = (Json) component.json.get();
                        int marker = NetworkModule.MARKER;
                        // Kotlin null checks: a null client or Json fails here with an exception
                        // naming the parameter, before any Retrofit object is built.
                        Intrinsics.checkNotNullParameter(controlPlaneHttpClient, "controlPlaneClient");
                        Intrinsics.checkNotNullParameter(json, "json");
                        // The same recipe as id 1 and the controlPlaneApi helper: the
                        // control-plane client, the shared Json as converter for application/json,
                        // and the control-plane base URL. Only the interface type differs, and
                        // each build makes a new Retrofit instance and proxy.
                        Retrofit.Builder builder = new Retrofit.Builder();
                        builder.baseUrl("https://cp.service.example/");
                        builder.client(controlPlaneHttpClient);
                        Pattern mediaTypePattern = MediaTypeSyntax.PATTERN;
                        builder.addConverterFactory(KotlinSerializationConverterFactory.create(json, MediaType.get("application/json")));
                        Object api = builder.build().create(ServerCatalogApi.class);
                        // Fails fast if create() yielded null; the result is then cast to the
                        // requested interface.
                        Intrinsics.checkNotNullExpressionValue(api, "create(...)");
                        return (ServerCatalogApi) api;
                    }
                case 103:
                    // A single shared instance: unlike most cases, every build of this id returns
                    // the same object.
                    return ServerCatalogCache.INSTANCE;
                case 104:
                    {
                        Object companion = ReferralRepository.Companion;
                        // Both dependencies are fetched now; the referral repository holds them,
                        // not their providers.
                        ControlPlaneApi controlPlaneApi = (ControlPlaneApi) component.controlPlaneApi.get();
                        SessionManager sessionManager = (SessionManager) component.sessionManager.get();
                        return new ReferralRepository(controlPlaneApi, sessionManager);
                    }
                case 105:
                    {
                        // Same two inputs as the profile and referral repositories, built into the
                        // device repository.
                        ControlPlaneApi controlPlaneApi = (ControlPlaneApi) component.controlPlaneApi.get();
                        SessionManager sessionManager = (SessionManager) component.sessionManager.get();
                        return new DeviceRepository(controlPlaneApi, sessionManager);
                    }
                case 106:
                    {
                        Object constants = PlanRepository.CONSTANTS;
                        // The plan repository needs only the control-plane API.
                        ControlPlaneApi controlPlaneApi = (ControlPlaneApi) component.controlPlaneApi.get();
                        return new PlanRepository(controlPlaneApi);
                    }
                case 107:
                    // The auth manager gets the application context plus the auth API and the
                    // token holder, both resolved now.
                    return new AuthManager(component.contextModule.applicationContext, (AuthApi) component.authApi.get(), (TokenHolder) component.tokenHolder.get());
                case 108:
                    // The session owner wraps whatever the component's auth manager provider
                    // yields at this moment.
                    return new SessionOwner((AuthManager) component.authManager.get());
                case 109:
                    // This and the next two cases need at most the application context, so no
                    // network piece is built for them.
                    return new PayloadDecryptor(component.contextModule.applicationContext);
                case 110:
                    return new OfflineClock();
                case 111:
                    return new ServerListOfflineMeta(component.contextModule.applicationContext);
                case 112:
                    {
                        // The push hub, with its cleanup of old registrations on the control plane.
                        Context context = component.contextModule.applicationContext;
                        // The preferences file is opened in private mode. This single store
                        // instance goes both to the reconciler and to the registrar, and the same
                        // API object is shared between them, so both read and write the same
                        // state.
                        PushCleanupStore store = new PushCleanupStore(context.getSharedPreferences("aegis_push", Context.MODE_PRIVATE));
                        ControlPlaneApi api = (ControlPlaneApi) component.controlPlaneApi.get();
                        return new PushRegistrar(context, new PushCleanupReconciler(store, api), store, api, (AuthManager) component.authManager.get(),
                                (DeviceIdentity) component.deviceIdentity.get());
                    }
                case 113: {
                    // The tunnel manager is created with the routing controller only. Everything
                    // below is attached after construction, so its constructor cannot rely on any
                    // of these pieces.
                    TunnelManager tunnelManager = new TunnelManager(component.contextModule.applicationContext, (RoutingController) component.routingController.get());
                    // Usage is recorded from the tunnel client's statistics events from its start.
                    new UsageRecorder(tunnelManager, new UsageTracker((DayRepository) component.dayRepository.get(), SystemClock.INSTANCE,
                            EpochClock.INSTANCE, java.time.ZoneId.systemDefault())).start();
                    // The attachments follow the usage recorder's start. The time zone handed to
                    // UsageTracker was captured once by ZoneId.systemDefault(), so a later change
                    // of the device zone does not reach this tracker.
                    tunnelManager.attachCarrierLane((CarrierLane) component.carrierLane.get());
                    tunnelManager.attachDiagnostics((DiagnosticRecorder) component.diagnosticRecorder.get());
                    tunnelManager.attachPathQuality((PathQualityCoordinator) component.pathQualityCoordinator.get());
                    // A new FleetPlacement is made per build rather than fetched from the
                    // component, over the routing decider and the shared Json.
                    tunnelManager.attachFleetPlacement(new FleetPlacement(component.contextModule.applicationContext,
                            (RoutingDecider) component.routingDecider.get(), (Json) component.json.get()));
                    tunnelManager.attachResidentialDialer((ResidentialConsumer) component.residentialReplayDialer.get(),
                            (ResidentialActiveHost) component.residentialActiveHost.get());
                    // Returned only after the recorder's start and all five attachments, so
                    // callers of this factory get a fully wired manager.
                    return tunnelManager;
                }
                case 114:
                    // Sessions takes no inputs.
                    return new Sessions();
                case 123:
                    // The user connect orchestrator: the licence gate, the catalog, provisioning, the tunnel start.
                    return new TunnelActivator((TunnelManager) component.tunnelManagerProvider.get(), (AccountManager) component.provisioning.get(),
                            (EntitlementManager) component.entitlementManager.get(), (ServerCatalogRepository) component.serverCatalogRepositoryProvider.get(),
                            (RoutingController) component.routingController.get(), (SessionOwner) component.sessionOwner.get(), (ProvisionFence) component.provisionFence.get());
                case 129:
                    // The research fence: the user connect closes it (TunnelActivator), the research start opens it.
                    return new ProvisionFence();
                // The labels in this switch are not in numeric order (123, 129, 124 and so on). A
                // switch matches by value, so reordering them changes nothing.
                case 124:
                    // The coordinator takes the tunnel activator, the tunnel manager and the
                    // session owner, each resolved now.
                    return new ConnectionCoordinator(component.contextModule.applicationContext, (TunnelActivator) component.tunnelActivator.get(),
                            (TunnelManager) component.tunnelManagerProvider.get(), (SessionOwner) component.sessionOwner.get());
                case 125:
                    // Routing settings need only the application context.
                    return new RoutingSettings(component.contextModule.applicationContext);
                case 126:
                    {
                        // The app's network monitor: an underlying network change reaches the tunnel client.
                        Transport transport = new Transport(component.contextModule.applicationContext, (TunnelManager) component.tunnelManagerProvider.get());
                        // Started before it is returned, so monitoring is already running when the
                        // first consumer gets it. Each build creates and starts another Transport.
                        transport.start();
                        return transport;
                    }
                case 128:
                    // Shares the app's APK (ShareChooserJob); built as ServiceFactory2's view-model id 11 builds it.
                    return new PairingLauncher(new PairingIntentFactory());
                case 127:
                    // The new device's side of pairing (the TV's code and its polls).
                    return new PairingConsumer2((ControlPlaneApi) component.controlPlaneApi.get());
                case 117:
                    // Device provisioning (AccountManager): the tunnel credential for this device.
                    return new AccountManager((ControlPlaneApi) component.controlPlaneApi.get(), (AuthManager) component.authManager.get(),
                            (DeviceIdentity) component.deviceIdentity.get(), new DeviceFingerprint(), (ResearchSource) component.researchSource.get());
                case 118:
                    // Warms the server catalog as the Home view model starts (its prewarm()).
                    return new StartupPrewarmer((ServerCatalogRepository) component.serverCatalogRepositoryProvider.get());
                case 115:
                    // The binding client over the control-plane API and the auth manager, both
                    // resolved now.
                    return new TelegramBindingClient((ControlPlaneApi) component.controlPlaneApi.get(), (AuthManager) component.authManager.get());
                case 116:
                    // The entitlement gate with its offline cache; Play billing is not served, so its
                    // billing gateway is the unpaid stand-in.
                    return new EntitlementManager(component.contextModule.applicationContext, (ControlPlaneApi) component.controlPlaneApi.get(), (AuthManager) component.authManager.get(), (SessionOwner) component.sessionOwner.get(), new StoreBillingGateway(), (OfflineEntitlementStore) component.offlineStore.get(), (ServerTimeTracker) component.serverTimeTracker.get(), (OfflineClock) component.offlineClock.get());
                case 120:
                    // The announcements (Home's badge, the announcements sheet) with their read state and cache.
                    return new AnnouncementRepository((AnnouncementsApi) component.announcementApi.get(), (AnnouncementListValidator) component.announcementListValidator.get(),
                            new AppLocale(), (AnnouncementReadStore) component.announcementReadStore.get(), (SessionOwner) component.sessionOwner.get(),
                            ((AuthManager) component.authManager.get()).getSecureStorage(), new Clock());
                case 121:
                    // The locale resolver needs only the application context.
                    return new AnnouncementLocaleResolver(component.contextModule.applicationContext);
                case 122:
                    {
                        // The connection health monitor: the default network's change time, the tunnel
                        // client, and the anomaly recorder with its uploader.
                        Context context = component.contextModule.applicationContext;
                        // Fetched once and used twice: by the monitor and as the sink of the
                        // state-change collector below, so both write to the same recorder.
                        DiagnosticRecorder recorder = (DiagnosticRecorder) component.diagnosticRecorder.get();
                        HealthMonitor monitor = new HealthMonitor((Transport) component.transport.get(), (TunnelManager) component.tunnelManagerProvider.get(), recorder,
                                (PathQualityCoordinator) component.pathQualityCoordinator.get());
                        // The chronic monitor follows this monitor's health from its start
                        ((ChronicMonitor) component.chronicMonitor.get()).start(monitor.getHealth());
                        // A turn to failing and back is recorded (StateChangeCollector: HealthUnhealthy, HealthRecovered)
                        kotlinx.coroutines.flow.FlowKt.launchIn(kotlinx.coroutines.flow.FlowKt.onEach(monitor.getHealth(),
                                new StateChangeCollector(new kotlin.jvm.internal.Ref.BooleanRef(), recorder::record, null)), monitor.getScope());
                        // Returned after the collector is launched in the monitor's own scope, so
                        // that collection runs until the scope is cancelled. The Ref.BooleanRef
                        // starts false and is fresh per build, so each monitor's collector keeps
                        // its own flag.
                        return monitor;
                    }
                case 180:
                    // The devices screen's calls: list, rename and revoke.
                    return new DeviceService((ControlPlaneApi) component.controlPlaneApi.get(), (AuthManager) component.authManager.get(),
                            (ResearchSource) component.researchSource.get());
                case 181:
                    // The account-deleted path: a 403 account_deleted revokes this device's session of the account.
                    return new AccountDeletedWatcher((AuthManager) component.authManager.get(), (AccountDeletedEvents) component.accountDeletedEvents.get(),
                            (ControlPlaneApi) component.controlPlaneApi.get());
                case 160:
                    // The pending_invite store: the invite code kept from the register form until it is claimed.
                    return new InviteCodeStore(component.contextModule.applicationContext);
                case 161:
                    // Reads the account's own invite and claims a friend's code.
                    return new InviteClaimRepository((ControlPlaneApi) component.controlPlaneApi.get(), (AuthManager) component.authManager.get());
                case 170:
                    // The single-sign-on helper: its request on the control plane's client, as ControlPlaneApi (case 1).
                    return new Counters(controlPlaneApi(component, SsoApi.class));
                case 190:
                    // The auth manager goes in as its provider, not an instance, so it is resolved
                    // only when the push notifications ask for it.
                    return new PushNotifications(component.contextModule.applicationContext, component.authManager);
                case 230:
                    // The statistics' days over statistics.db's access object.
                    return new DayRepository((TokenRepository) ((StatisticsDatabase) component.statisticsDatabase.get()).statisticsDao());
                // Any id from 100 to 299 without a label lands here, for example 119, 150 or 250.
                default:
                    throw new AssertionError(id);
            }
        }
        // Only group 0 reaches this switch, and every value from 0 to 99 has a label. The default
        // therefore fires only for ids -99 to -1.
        switch (id) {
            case 0:
                {
                    // The crash reporter takes the control-plane API, session manager and VPN
                    // controller as providers, uncalled, so this case builds none of them; only
                    // the analytics tracker is resolved now.
                    Context context = component.contextModule.applicationContext;
                    // Dagger's check: a null application context throws NullPointerException here
                    // instead of being passed on.
                    Preconditions.checkNotNullFromProvides(context);
                    DelegateFactory controlPlaneApi = component.controlPlaneApi;
                    DelegateFactory sessionManager = component.sessionManager;
                    Provider vpnController = component.vpnController;
                    AnalyticsTracker analyticsTracker = (AnalyticsTracker) component.analyticsTracker.get();
                    return new CrashReporter(context, controlPlaneApi, sessionManager, vpnController, analyticsTracker);
                }
            case 1:
                {
                    OkHttpClient controlPlaneHttpClient = (OkHttpClient) component.controlPlaneHttpClient.get();
                    Json json = (Json) component.json.get();
                    int marker = NetworkModule.MARKER;
                    Intrinsics.checkNotNullParameter(controlPlaneHttpClient, "controlPlaneClient");
                    Intrinsics.checkNotNullParameter(json, "json");
                    // The control-plane API is Retrofit over the component's control-plane client,
                    // with the shared Json as converter. Ids 51, 73 and 102 and the
                    // controlPlaneApi helper repeat this recipe for other interfaces.
                    Retrofit.Builder builder = new Retrofit.Builder();
                    builder.baseUrl("https://cp.service.example/");
                    builder.client(controlPlaneHttpClient);
                    Pattern mediaTypePattern = MediaTypeSyntax.PATTERN;
                    builder.addConverterFactory(KotlinSerializationConverterFactory.create(json, MediaType.get("application/json")));
                    Object api = builder.build().create(ControlPlaneApi.class);
                    Intrinsics.checkNotNullExpressionValue(api, "create(...)");
                    return (ControlPlaneApi) api;
                }
            case 2:
                {
                    OkHttpClient baseHttpClient = (OkHttpClient) component.baseHttpClient.get();
                    HostRewriteInterceptor hostRewriteInterceptor = (HostRewriteInterceptor) component.hostRewriteInterceptor.get();
                    AccountRequestSnapshotInterceptor accountRequestSnapshotInterceptor = (AccountRequestSnapshotInterceptor) component.accountRequestSnapshotInterceptor.get();
                    AccountDeletedInterceptor accountDeletedInterceptor = (AccountDeletedInterceptor) component.accountDeletedInterceptor.get();
                    EntitlementDateInterceptor entitlementDateInterceptor = (EntitlementDateInterceptor) component.entitlementDateInterceptor.get();
                    ResearchSource researchSource = (ResearchSource) component.researchSource.get();
                    int marker = NetworkModule.MARKER;
                    Intrinsics.checkNotNullParameter(baseHttpClient, "base");
                    Intrinsics.checkNotNullParameter(hostRewriteInterceptor, "hostRewriteInterceptor");
                    Intrinsics.checkNotNullParameter(accountRequestSnapshotInterceptor, "accountRequestSnapshotInterceptor");
                    Intrinsics.checkNotNullParameter(accountDeletedInterceptor, "accountDeletedInterceptor");
                    Intrinsics.checkNotNullParameter(entitlementDateInterceptor, "entitlementDateInterceptor");
                    Intrinsics.checkNotNullParameter(researchSource, "researchSource");
                    // Starting from the base client's builder keeps its connection pool,
                    // dispatcher and interceptors. The interceptors below are appended after the
                    // inherited ones.
                    OkHttpClient.Builder builder = baseHttpClient.newBuilder();
                    // Caps each whole call, from connecting to reading the body, at 45 s. The
                    // connect, read and write limits stay as the base client set them.
                    builder.callTimeout(45L, TimeUnit.SECONDS);
                    // OkHttp runs application interceptors in the order added. The host rewrite
                    // comes first, then the research interceptor built with 0, the account
                    // snapshot, the account-deleted check and the entitlement date. Moving the
                    // rewrite later would change which request the others see.
                    builder.addInterceptor(hostRewriteInterceptor);
                    builder.addInterceptor(new ResearchInterceptor(researchSource, 0));
                    // The research interceptor built with 1 goes among the network interceptors.
                    // Those run on each network request once a connection exists, after the
                    // application interceptors above.
                    ResearchInterceptor networkResearchInterceptor = new ResearchInterceptor(researchSource, 1);
                    builder.networkInterceptors().add(networkResearchInterceptor);
                    builder.addInterceptor(accountRequestSnapshotInterceptor);
                    builder.addInterceptor(accountDeletedInterceptor);
                    builder.addInterceptor(entitlementDateInterceptor);
                    // OkHttpClient(builder) has the same effect as builder.build().
                    return new OkHttpClient(builder);
                }
            case 3:
                {
                    int marker = NetworkModule.MARKER;
                    // A fresh client not derived from any other: 10 s to connect and 30 s per read
                    // and write. It has no call timeout, so a slow but steady transfer is not cut
                    // off as a whole.
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    TimeUnit unit = TimeUnit.SECONDS;
                    builder.connectTimeout(10L, unit);
                    builder.readTimeout(30L, unit);
                    builder.writeTimeout(30L, unit);
                    // The backend override interceptor, built over the application context, is
                    // this client's only interceptor.
                    builder.addInterceptor(new BackendOverride(component.contextModule.applicationContext));
                    return new OkHttpClient(builder);
                }
            case 4:
                {
                    PreferencesStore apiHostResolver = (PreferencesStore) component.apiHostResolver.get();
                    // The host-rewrite interceptor reads its hosts from the preferences store
                    // resolved here.
                    return new HostRewriteInterceptor(apiHostResolver);
                }
            case 5:
                {
                    // The store combines the built-in default host list with the preferences the
                    // component provides; a null preferences object fails the check below.
                    SharedPreferences preferences = (SharedPreferences) component.apiResolverPreferences.get();
                    int marker = NetworkModule.MARKER;
                    Intrinsics.checkNotNullParameter(preferences, "prefs");
                    List hosts = ApiHostDefaults.HOSTS;
                    return new PreferencesStore(hosts, preferences);
                }
            case 6:
                {
                    Context context = component.contextModule.applicationContext;
                    Preconditions.checkNotNullFromProvides(context);
                    int marker = NetworkModule.MARKER;
                    // The key is built for the application context with the builder's default
                    // scheme and then opens the named encrypted preferences file. Every build asks
                    // for the same file name.
                    KeyBuilder keyBuilder = new KeyBuilder(context);
                    keyBuilder.useDefaultScheme();
                    return SecurePreferences.create(context, "aegis_api_resolver_prefs", keyBuilder.build());
                }
            case 7:
                {
                    DeviceIdentity deviceIdentity = (DeviceIdentity) component.deviceIdentity.get();
                    TokenHolder tokenHolder = (TokenHolder) component.tokenHolder.get();
                    // The snapshot interceptor gets the device identity and the token holder, both
                    // resolved now.
                    return new AccountRequestSnapshotInterceptor(deviceIdentity, tokenHolder);
                }
            case 8:
                {
                    Context context = component.contextModule.applicationContext;
                    Preconditions.checkNotNullFromProvides(context);
                    // The device identity needs only the application context.
                    return new DeviceIdentity(context);
                }
            case 9:
                return new TokenHolder();
            case 10:
                {
                    AccountDeletedEvents accountDeletedEvents = (AccountDeletedEvents) component.accountDeletedEvents.get();
                    AccountLifecycle accountLifecycle = (AccountLifecycle) component.accountLifecycle.get();
                    // Both inputs are resolved now, so building this interceptor also builds the
                    // account lifecycle and whatever that needs eagerly.
                    return new AccountDeletedInterceptor(accountDeletedEvents, accountLifecycle);
                }
            case 11:
                return new AccountDeletedEvents();
            case 12:
                {
                    DeviceIdentity deviceIdentity = (DeviceIdentity) component.deviceIdentity.get();
                    TokenHolder tokenHolder = (TokenHolder) component.tokenHolder.get();
                    UsageStore usageStore = (UsageStore) component.usageStore.get();
                    // Six inputs go in as providers, uncalled: the VPN controller, offline
                    // manager, auto-connect manager, onboarding coordinator, trial store and
                    // announcement manager. Only the device identity, token holder, usage store
                    // and session cleanup are built now. In this file the VPN controller's case
                    // fetches configSyncManager, whose case fetches sessionManager, and the
                    // session manager's case fetches this lifecycle. Resolving the VPN controller
                    // here would loop back into the session manager under construction.
                    Provider vpnController = component.vpnController;
                    Provider offlineManager = component.offlineManager;
                    Provider autoConnectManager = component.autoConnectManager;
                    Provider onboardingCoordinator = component.onboardingCoordinator;
                    Provider trialStore = component.trialStore;
                    SessionCleanup sessionCleanup = (SessionCleanup) component.sessionCleanup.get();
                    Provider announcementManager = component.announcementManager;
                    return new AccountLifecycle(deviceIdentity, tokenHolder, usageStore, vpnController, offlineManager, autoConnectManager, onboardingCoordinator, trialStore, sessionCleanup, announcementManager);
                }
            case 13:
                {
                    Object companion = UsageStore.Companion;
                    Context context = component.contextModule.applicationContext;
                    Preconditions.checkNotNullFromProvides(context);
                    // The usage store gets the context and the settings store, which in turn needs
                    // the device identity.
                    SettingsStore settingsStore = (SettingsStore) component.settingsStore.get();
                    return new UsageStore(context, settingsStore);
                }
            case 14:
                {
                    DeviceIdentity deviceIdentity = (DeviceIdentity) component.deviceIdentity.get();
                    return new SettingsStore(deviceIdentity);
                }
            case 15:
                {
                    Context context = component.contextModule.applicationContext;
                    Preconditions.checkNotNullFromProvides(context);
                    EventBroadcaster eventBroadcaster = (EventBroadcaster) component.eventBroadcaster.get();
                    TrafficMonitor trafficMonitor = (TrafficMonitor) component.trafficMonitor.get();
                    NetworkWatcher networkWatcher = (NetworkWatcher) component.networkWatcher.get();
                    ServerRepository serverRepository = (ServerRepository) component.serverRepository.get();
                    UsageStore usageStore = (UsageStore) component.usageStore.get();
                    SettingsStore settingsStore = (SettingsStore) component.settingsStore.get();
                    DeviceIdentity deviceIdentity = (DeviceIdentity) component.deviceIdentity.get();
                    FeatureFlags featureFlags = (FeatureFlags) component.featureFlags.get();
                    SubscriptionManager subscriptionManager = (SubscriptionManager) component.subscriptionManager.get();
                    IntentService intentService = (IntentService) component.intentService.get();
                    ConfigSyncManager configSyncManager = (ConfigSyncManager) component.configSyncManager.get();
                    OfflineManager offlineManager = (OfflineManager) component.offlineManager.get();
                    PendingOperations pendingOperations = (PendingOperations) component.pendingOperations.get();
                    // Unlike its neighbours, the session metrics come from a component method, not
                    // a provider field.
                    SessionMetrics sessionMetrics = component.sessionMetrics();
                    GeoLocator geoLocator = (GeoLocator) component.geoLocator.get();
                    LatencyStore latencyStore = (LatencyStore) component.latencyStore.get();
                    PathQualityCoordinator pathQualityCoordinator = (PathQualityCoordinator) component.pathQualityCoordinator.get();
                    TelemetryUploader telemetryUploader = (TelemetryUploader) component.telemetryUploader.get();
                    DiagnosticsUploader diagnosticsUploader = (DiagnosticsUploader) component.diagnosticsUploader.get();
                    MessageCenter messageCenter = (MessageCenter) component.messageCenter.get();
                    ResearchSource researchSource = (ResearchSource) component.researchSource.get();
                    // Twenty-two arguments: the context plus twenty-one dependencies, all resolved
                    // eagerly in the order written before the controller is constructed.
                    return new VpnController(context, eventBroadcaster, trafficMonitor, networkWatcher, serverRepository, usageStore, settingsStore, deviceIdentity, featureFlags, subscriptionManager, intentService, configSyncManager, offlineManager, pendingOperations, sessionMetrics, geoLocator, latencyStore, pathQualityCoordinator, telemetryUploader, diagnosticsUploader, messageCenter, researchSource);
                }
            case 16:
                {
                    EventBroadcaster eventBroadcaster = new EventBroadcaster();
                    // A SupervisorJob with the IO dispatcher: a failing child coroutine does not
                    // cancel its siblings or the scope, and the work runs on the IO pool. The
                    // scope and both callbacks are set as fields after construction, so they must
                    // be assigned before the broadcaster is handed out, as happens here.
                    eventBroadcaster.scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null).plus(Dispatchers.getIO()));
                    eventBroadcaster.primaryCallback = new ConnectionCallback(21);
                    eventBroadcaster.secondaryCallback = new ConnectionCallback(22);
                    return eventBroadcaster;
                }
            case 17:
                {
                    Object companion = TrafficMonitor.Companion;
                    Context context = component.contextModule.applicationContext;
                    Preconditions.checkNotNullFromProvides(context);
                    // The traffic monitor needs only the application context.
                    return new TrafficMonitor(context);
                }
            case 18:
                {
                    Object defaults = NetworkWatcher.DEFAULTS;
                    Context context = component.contextModule.applicationContext;
                    Preconditions.checkNotNullFromProvides(context);
                    // The network watcher needs only the application context.
                    return new NetworkWatcher(context);
                }
            case 19:
                {
                    Object companion = ServerRepository.Companion;
                    // The server repository's five inputs are all resolved now.
                    ControlPlaneApi controlPlaneApi = (ControlPlaneApi) component.controlPlaneApi.get();
                    SessionManager sessionManager = (SessionManager) component.sessionManager.get();
                    AnalyticsTracker analyticsTracker = (AnalyticsTracker) component.analyticsTracker.get();
                    ErrorLog errorLog = (ErrorLog) component.errorLog.get();
                    ResearchSource researchSource = (ResearchSource) component.researchSource.get();
                    return new ServerRepository(controlPlaneApi, sessionManager, analyticsTracker, errorLog, researchSource);
                }
            case 20:
                {
                    DeviceIdentity deviceIdentity = (DeviceIdentity) component.deviceIdentity.get();
                    AuthApi authApi = (AuthApi) component.authApi.get();
                    ControlPlaneApi controlPlaneApi = (ControlPlaneApi) component.controlPlaneApi.get();
                    AccountLifecycle accountLifecycle = (AccountLifecycle) component.accountLifecycle.get();
                    TokenHolder tokenHolder = (TokenHolder) component.tokenHolder.get();
                    AccountDeletedEvents accountDeletedEvents = (AccountDeletedEvents) component.accountDeletedEvents.get();
                    Provider ratingManager = component.ratingManager;
                    // The rating manager goes in as a provider. The rating manager's own case
                    // takes the session manager as a DelegateFactory in turn, so neither resolves
                    // the other while it is being built.
                    SessionManager sessionManager = new SessionManager(deviceIdentity, authApi, controlPlaneApi, accountLifecycle, tokenHolder, accountDeletedEvents, ratingManager);
                    // Set on the field after construction, so the constructor cannot use it;
                    // anything the constructor starts sees it unset.
                    sessionManager.connectivityStatus = (ConnectivityStatus) component.connectivityStatus.get();
                    return sessionManager;
                }
            case 21:
                {
                    OkHttpClient baseHttpClient = (OkHttpClient) component.baseHttpClient.get();
                    Json json = (Json) component.json.get();
                    AuthRouteInterceptor authEndpointInterceptor = (AuthRouteInterceptor) component.authEndpointInterceptor.get();
                    int marker = NetworkModule.MARKER;
                    Intrinsics.checkNotNullParameter(baseHttpClient, "client");
                    Intrinsics.checkNotNullParameter(json, "json");
                    Intrinsics.checkNotNullParameter(authEndpointInterceptor, "authEndpointInterceptor");
                    // The auth client starts from the base client's builder and then replaces its
                    // timeouts: 75 000 ms (75 s) for the whole call, and 45 s each to connect,
                    // read and write.
                    OkHttpClient.Builder builder = baseHttpClient.newBuilder();
                    builder.callTimeout(75000L, TimeUnit.MILLISECONDS);
                    TimeUnit unit = TimeUnit.SECONDS;
                    builder.connectTimeout(45L, unit);
                    builder.readTimeout(45L, unit);
                    builder.writeTimeout(45L, unit);
                    TimeUnit poolUnit = TimeUnit.NANOSECONDS;
                    // A pool with 0 idle connections and a 1 ns keep-alive: a connection is
                    // dropped as soon as it goes idle, so each auth call opens a new one.
                    builder.connectionPool(new ConnectionPool(0, 1L, poolUnit));
                    // No automatic retry on connection failure and no redirect following, plain or
                    // across http/https; a 3xx response reaches the caller as it is.
                    builder.retryOnConnectionFailure(false);
                    builder.followRedirects(false);
                    builder.followSslRedirects(false);
                    // The auth endpoint interceptor goes first, ahead of the inherited interceptors.
                    ArrayList interceptors = (ArrayList) builder.interceptors();
                    // toList copies the inherited interceptors before clear() empties the list;
                    // without the copy the loop would run over an empty list and drop them.
                    // Example: a base with [A, B] becomes [auth, A, B, Interceptors(7)].
                    Iterable inherited = CollectionsKt.toList(interceptors);
                    interceptors.clear();
                    builder.addInterceptor(authEndpointInterceptor);
                    for (Interceptor interceptor : (Iterable<Interceptor>) inherited) {
                        builder.addInterceptor(interceptor);
                    }
                    // Appended last, so on each call it runs after every inherited interceptor.
                    builder.addInterceptor(new Interceptors(7));
                    OkHttpClient authHttpClient = new OkHttpClient(builder);
                    Retrofit.Builder apiBuilder = new Retrofit.Builder();
                    // This base URL carries a path, so Retrofit keeps it only for relative
                    // interface paths; a path starting with a slash would replace it.
                    apiBuilder.baseUrl("https://auth.service.example/auth/v1/");
                    apiBuilder.client(authHttpClient);
                    Pattern mediaTypePattern = MediaTypeSyntax.PATTERN;
                    apiBuilder.addConverterFactory(KotlinSerializationConverterFactory.create(json, MediaType.get("application/json")));
                    Object api = apiBuilder.build().create(AuthApi.class);
                    Intrinsics.checkNotNullExpressionValue(api, "create(...)");
                    return (AuthApi) api;
                }
            case 22:
                {
                    int marker = NetworkModule.MARKER;
                    // A Json derived from Json.Default with this settings object applied. Id 88
                    // derives a further variant from the component's Json.
                    JsonSettings settings = new JsonSettings(8);
                    return JsonKt.Json(Json.Default, settings);
                }
            case 23:
                {
                    Context context = component.contextModule.applicationContext;
                    Preconditions.checkNotNullFromProvides(context);
                    int marker = NetworkModule.MARKER;
                    // The primary auth route, labelled edge: a base URL, a health URL under it,
                    // and the path prefix the route serves.
                    HttpUrl edgeBaseUrl = HttpUrl.get("https://auth.service.example/auth/v1/");
                    HttpUrl edgeHealthUrl = HttpUrl.get("https://auth.service.example/auth/v1/health");
                    EndpointRoute edgeEndpoint = new EndpointRoute("edge", edgeBaseUrl, edgeHealthUrl, "/auth/v1/");
                    // The fallback route lives on the control-plane host, under a different path
                    // prefix with its own health URL.
                    HttpUrl fallbackBaseUrl = HttpUrl.get("https://cp.service.example/");
                    HttpUrl fallbackHealthUrl = HttpUrl.get("https://cp.service.example/auth-edge/health");
                    EndpointRoute fallbackEndpoint = new EndpointRoute("fallback", fallbackBaseUrl, fallbackHealthUrl, "/auth-edge/");
                    // The probe client allows 6 s to connect and 6 s per read, with no retries and
                    // no redirects, so a health check fails quickly rather than being retried or
                    // redirected.
                    OkHttpClient.Builder builder = new OkHttpClient.Builder();
                    TimeUnit unit = TimeUnit.MILLISECONDS;
                    builder.connectTimeout(6000L, unit);
                    builder.readTimeout(6000L, unit);
                    builder.retryOnConnectionFailure(false);
                    builder.followRedirects(false);
                    builder.followSslRedirects(false);
                    builder.addInterceptor(new BackendOverride(context));
                    OkHttpClient probeHttpClient = new OkHttpClient(builder);
                    // The selector gets both routes, the probe client wrapped as a function
                    // object, and a context-backed store. The AuthRouteInterceptor over it is the
                    // type id 21 places first on the auth client.
                    ContextHolder healthStore = new ContextHolder(context);
                    Object companion = AuthRouteSelector.Companion;
                    FunctionAdapter healthProbe = new FunctionAdapter(6, probeHttpClient);
                    AuthRouteSelector selector = new AuthRouteSelector(edgeEndpoint, fallbackEndpoint, healthProbe, healthStore);
                    return new AuthRouteInterceptor(selector);
                }
            case 24:
                {
                    Context context = component.contextModule.applicationContext;
                    Preconditions.checkNotNullFromProvides(context);
                    ControlPlaneApi controlPlaneApi = (ControlPlaneApi) component.controlPlaneApi.get();
                    AnalyticsTracker analyticsTracker = (AnalyticsTracker) component.analyticsTracker.get();
                    AppEventBus appEventBus = (AppEventBus) component.appEventBus.get();
                    // The session manager goes in as its DelegateFactory, unresolved, mirroring
                    // the session manager's case, which passes this manager's provider the same
                    // way.
                    DelegateFactory sessionManager = component.sessionManager;
                    return new RatingManager(context, controlPlaneApi, analyticsTracker, appEventBus, sessionManager);
                }
            case 25:
                {
                    Context context = component.contextModule.applicationContext;
                    Preconditions.checkNotNullFromProvides(context);
                    // The analytics tracker needs only the application context.
                    return new AnalyticsTracker(context);
                }
            case 26:
                return new AppEventBus();
            case 27:
                {
                    Context context = component.contextModule.applicationContext;
                    Preconditions.checkNotNullFromProvides(context);
                    return new ConnectivityStatus(context);
                }
            case 28:
                {
                    Context context = component.contextModule.applicationContext;
                    Preconditions.checkNotNullFromProvides(context);
                    AnalyticsTracker analyticsTracker = (AnalyticsTracker) component.analyticsTracker.get();
                    // The error log gets the context and the analytics tracker, resolved now.
                    return new ErrorLog(context, analyticsTracker);
                }
            case 29:
                {
                    SettingsStore settingsStore = (SettingsStore) component.settingsStore.get();
                    ResearchConfig researchConfig = (ResearchConfig) component.researchConfig.get();
                    // The research source combines the settings store with the research
                    // configuration, both resolved now.
                    return new ResearchSource(settingsStore, researchConfig);
                }
            case 30:
                return new ResearchConfig();
            case 31:
                {
                    Object companion = FeatureFlags.Companion;
                    Context context = component.contextModule.applicationContext;
                    Preconditions.checkNotNullFromProvides(context);
                    FeatureFlagFetcher featureFlagFetcher = (FeatureFlagFetcher) component.featureFlagFetcher.get();
                    // The feature flags get the context and the fetcher; building the fetcher
                    // resolves the control-plane API, session manager and tracker.
                    return new FeatureFlags(context, featureFlagFetcher);
                }
            case 32:
                {
                    ControlPlaneApi controlPlaneApi = (ControlPlaneApi) component.controlPlaneApi.get();
                    SessionManager sessionManager = (SessionManager) component.sessionManager.get();
                    AnalyticsTracker analyticsTracker = (AnalyticsTracker) component.analyticsTracker.get();
                    return new FeatureFlagFetcher(controlPlaneApi, sessionManager, analyticsTracker);
                }
            case 33:
                {
                    Context context = component.contextModule.applicationContext;
                    Preconditions.checkNotNullFromProvides(context);
                    ControlPlaneApi controlPlaneApi = (ControlPlaneApi) component.controlPlaneApi.get();
                    SessionManager sessionManager = (SessionManager) component.sessionManager.get();
                    AnalyticsTracker analyticsTracker = (AnalyticsTracker) component.analyticsTracker.get();
                    // The subscription manager's four inputs are all resolved now.
                    return new SubscriptionManager(context, controlPlaneApi, sessionManager, analyticsTracker);
                }
            case 34:
                {
                    // Mended: ids 34 and 35 built each other's class (34 is the routing controller, 35 the intent service).
                    IntentService intentService = (IntentService) component.intentService.get();
                    // All inputs are resolved before the controller exists. The three wiring calls
                    // below need the controller's scope, so they must follow its construction.
                    IntentClassifier intentClassifier = (IntentClassifier) component.intentClassifier.get();
                    ConfigSyncManager configSyncManager = (ConfigSyncManager) component.configSyncManager.get();
                    PathSelector pathSelector = (PathSelector) component.pathSelector.get();
                    NetworkWatcher networkWatcher = (NetworkWatcher) component.networkWatcher.get();
                    LatencyStore latencyStore = (LatencyStore) component.latencyStore.get();
                    RoutingController routingController = new RoutingController(intentService, intentClassifier, configSyncManager, pathSelector, networkWatcher, latencyStore);
                    // Routing ranks the server catalog's nodes, sampled for latency, and honours its manual pin.
                    configSyncManager.follow((ServerCatalogRepository) component.serverCatalogRepositoryProvider.get(), routingController.scope);
                    // Runs after configSyncManager.follow and reads its servers field at this
                    // point. All three launches use routingController.scope, so their lifetime is
                    // tied to that scope.
                    pathSelector.follow(configSyncManager.servers, routingController.scope);
                    // The ad-block list and routing rules, and the ad-block choice, for the connect config.
                    ConnectConfigKt.syncContent(configSyncManager, (StaticContentApi) component.staticContentApi.get(),
                            (RoutingSettings) component.routingSettings.get(), routingController.scope);
                    return routingController;
                }
            case 35:
                {
                    Context context = component.contextModule.applicationContext;
                    Preconditions.checkNotNullFromProvides(context);
                    OkHttpClient baseHttpClient = (OkHttpClient) component.baseHttpClient.get();
                    PreferencesStore apiHostResolver = (PreferencesStore) component.apiHostResolver.get();
                    Json json = (Json) component.json.get();
                    // The intent service uses the base client directly, with the host store and
                    // the shared Json.
                    return new IntentService(context, baseHttpClient, apiHostResolver, json);
                }
            case 36:
                {
                    Object companion = IntentClassifier.Companion;
                    Context context = component.contextModule.applicationContext;
                    Preconditions.checkNotNullFromProvides(context);
                    return new IntentClassifier(context);
                }
            case 37:
                {
                    ControlPlaneApi controlPlaneApi = (ControlPlaneApi) component.controlPlaneApi.get();
                    SessionManager sessionManager = (SessionManager) component.sessionManager.get();
                    SettingsStore settingsStore = (SettingsStore) component.settingsStore.get();
                    RequestLog requestLog = (RequestLog) component.requestLog.get();
                    AnalyticsTracker analyticsTracker = (AnalyticsTracker) component.analyticsTracker.get();
                    Json json = (Json) component.json.get();
                    PreferencesStore apiHostResolver = (PreferencesStore) component.apiHostResolver.get();
                    OkHttpClient baseHttpClient = (OkHttpClient) component.baseHttpClient.get();
                    Context context = component.contextModule.applicationContext;
                    Preconditions.checkNotNullFromProvides(context);
                    PendingOperations pendingOperations = (PendingOperations) component.pendingOperations.get();
                    NetworkPolicy networkPolicy = (NetworkPolicy) component.networkPolicy.get();
                    WidgetState widgetState = (WidgetState) component.widgetState.get();
                    OfflineManager offlineManager = (OfflineManager) component.offlineManager.get();
                    // Thirteen arguments, each resolved eagerly; the offline manager's own case in
                    // turn resolves the session manager.
                    return new ConfigSyncManager(controlPlaneApi, sessionManager, settingsStore, requestLog, analyticsTracker, json, apiHostResolver, baseHttpClient, context, pendingOperations, networkPolicy, widgetState, offlineManager);
                }
            case 38:
                return new RequestLog();
            case 39:
                return new PendingOperations();
            case 40:
                {
                    NetworkPolicy.Companion.getClass();
                    // Returns a shared default policy object, so every build hands out the same
                    // instance.
                    return NetworkPolicies.DEFAULT;
                }
            case 41:
                {
                    Context context = component.contextModule.applicationContext;
                    Preconditions.checkNotNullFromProvides(context);
                    return new WidgetState(context);
                }
            case 42:
                {
                    Object companion = OfflineManager.Companion;
                    Context context = component.contextModule.applicationContext;
                    Preconditions.checkNotNullFromProvides(context);
                    ControlPlaneApi controlPlaneApi = (ControlPlaneApi) component.controlPlaneApi.get();
                    SessionManager sessionManager = (SessionManager) component.sessionManager.get();
                    SettingsStore settingsStore = (SettingsStore) component.settingsStore.get();
                    OfflineQueue offlineQueue = (OfflineQueue) component.offlineQueue.get();
                    OfflineEntitlementStore offlineStore = (OfflineEntitlementStore) component.offlineStore.get();
                    ServerTimeTracker serverTimeTracker = (ServerTimeTracker) component.serverTimeTracker.get();
                    NetworkPolicy networkPolicy = (NetworkPolicy) component.networkPolicy.get();
                    // All eight inputs are resolved now, including the offline entitlement store
                    // and the server time tracker.
                    return new OfflineManager(context, controlPlaneApi, sessionManager, settingsStore, offlineQueue, offlineStore, serverTimeTracker, networkPolicy);
                }
            case 43:
                return new OfflineQueue();
            case 44:
                {
                    Context context = component.contextModule.applicationContext;
                    Preconditions.checkNotNullFromProvides(context);
                    Json json = (Json) component.json.get();
                    return new OfflineEntitlementStore(context, json);
                }
            case 45:
                return new ServerTimeTracker();
            case 46:
                {
                    PathQualityCoordinator pathQualityCoordinator = (PathQualityCoordinator) component.pathQualityCoordinator.get();
                    // The path selector takes the path quality coordinator, which needs the
                    // context and the latency store.
                    return new PathSelector(pathQualityCoordinator);
                }
            case 47:
                {
                    Context context = component.contextModule.applicationContext;
                    Preconditions.checkNotNullFromProvides(context);
                    LatencyStore latencyStore = (LatencyStore) component.latencyStore.get();
                    return new PathQualityCoordinator(context, latencyStore);
                }
            case 48:
                {
                    Context context = component.contextModule.applicationContext;
                    Preconditions.checkNotNullFromProvides(context);
                    return new LatencyStore(context);
                }
            case 49:
                {
                    SpeedTestRunner speedTestRunner = (SpeedTestRunner) component.speedTestRunner.get();
                    SettingsStore settingsStore = (SettingsStore) component.settingsStore.get();
                    SpeedTestHistory speedTestHistory = (SpeedTestHistory) component.speedTestHistory.get();
                    // The speed test manager gets the runner, the settings and the history, all
                    // resolved now.
                    return new SpeedTestManager(speedTestRunner, settingsStore, speedTestHistory);
                }
            case 50:
                {
                    MeasurementApi measurementApi = (MeasurementApi) component.measurementApi.get();
                    SessionManager sessionManager = (SessionManager) component.sessionManager.get();
                    AnalyticsTracker analyticsTracker = (AnalyticsTracker) component.analyticsTracker.get();
                    // The runner calls out through the measurement API built in the next case's
                    // recipe.
                    return new SpeedTestRunner(measurementApi, sessionManager, analyticsTracker);
                }
            case 51:
                {
                    OkHttpClient controlPlaneHttpClient = (OkHttpClient) component.controlPlaneHttpClient.get();
                    Json json = (Json) component.json.get();
                    int marker = NetworkModule.MARKER;
                    Intrinsics.checkNotNullParameter(controlPlaneHttpClient, "controlPlaneClient");
                    Intrinsics.checkNotNullParameter(json, "json");
                    Retrofit.Builder builder = new Retrofit.Builder();
                    builder.baseUrl("https://cp.service.example/");
                    builder.client(controlPlaneHttpClient);
                    Pattern mediaTypePattern = MediaTypeSyntax.PATTERN;
                    builder.addConverterFactory(KotlinSerializationConverterFactory.create(json, MediaType.get("application/json")));
                    // The control-plane recipe of id 1, here creating MeasurementApi.
                    Object api = builder.build().create(MeasurementApi.class);
                    Intrinsics.checkNotNullExpressionValue(api, "create(...)");
                    return (MeasurementApi) api;
                }
            case 52:
                return new SpeedTestHistory();
            case 53:
                {
                    Context context = component.contextModule.applicationContext;
                    Preconditions.checkNotNullFromProvides(context);
                    return new SpeedTestPreferences(context);
                }
            case 54:
                {
                    MeasurementApi measurementApi = (MeasurementApi) component.measurementApi.get();
                    SessionManager sessionManager = (SessionManager) component.sessionManager.get();
                    AnalyticsTracker analyticsTracker = (AnalyticsTracker) component.analyticsTracker.get();
                    // The geolocator shares the measurement API with the speed test runner and
                    // quota sync.
                    return new GeoLocator(measurementApi, sessionManager, analyticsTracker);
                }
            case 55:
                {
                    Context context = component.contextModule.applicationContext;
                    Preconditions.checkNotNullFromProvides(context);
                    OkHttpClient controlPlaneHttpClient = (OkHttpClient) component.controlPlaneHttpClient.get();
                    SessionManager sessionManager = (SessionManager) component.sessionManager.get();
                    SettingsStore settingsStore = (SettingsStore) component.settingsStore.get();
                    // Both uploaders get the raw control-plane OkHttp client rather than a
                    // Retrofit interface, plus the session manager and settings.
                    return new TelemetryUploader(context, controlPlaneHttpClient, sessionManager, settingsStore);
                }
            case 56:
                {
                    Context context = component.contextModule.applicationContext;
                    Preconditions.checkNotNullFromProvides(context);
                    OkHttpClient controlPlaneHttpClient = (OkHttpClient) component.controlPlaneHttpClient.get();
                    SessionManager sessionManager = (SessionManager) component.sessionManager.get();
                    SettingsStore settingsStore = (SettingsStore) component.settingsStore.get();
                    return new DiagnosticsUploader(context, controlPlaneHttpClient, sessionManager, settingsStore);
                }
            case 57:
                {
                    MessagesApi messagesApi = (MessagesApi) component.messagesApi.get();
                    // The session manager is passed as its DelegateFactory, so the message center
                    // resolves it later; the API, tracker and store are resolved now.
                    DelegateFactory sessionManager = component.sessionManager;
                    AnalyticsTracker analyticsTracker = (AnalyticsTracker) component.analyticsTracker.get();
                    MessageStore messageStore = (MessageStore) component.messageStore.get();
                    return new MessageCenter(messagesApi, sessionManager, analyticsTracker, messageStore);
                }
            case 58:
                {
                    OkHttpClient controlPlaneHttpClient = (OkHttpClient) component.controlPlaneHttpClient.get();
                    Json json = (Json) component.json.get();
                    int marker = NetworkModule.MARKER;
                    Intrinsics.checkNotNullParameter(controlPlaneHttpClient, "controlPlaneClient");
                    Intrinsics.checkNotNullParameter(json, "json");
                    // Derived from the control-plane client, so its interceptors and pool carry
                    // over. Retries and redirects are turned off, and the call timeout becomes 10
                    // s.
                    OkHttpClient.Builder builder = controlPlaneHttpClient.newBuilder();
                    builder.retryOnConnectionFailure(false);
                    builder.followRedirects(false);
                    builder.followSslRedirects(false);
                    builder.callTimeout(10L, TimeUnit.SECONDS);
                    Interceptors headerInterceptor = new Interceptors(6);
                    // A network interceptor, so it runs after the inherited application
                    // interceptors, on each network request.
                    builder.networkInterceptors().add(headerInterceptor);
                    OkHttpClient messagesHttpClient = new OkHttpClient(builder);
                    Retrofit.Builder apiBuilder = new Retrofit.Builder();
                    apiBuilder.baseUrl("https://cp.service.example/");
                    apiBuilder.client(messagesHttpClient);
                    Pattern mediaTypePattern = MediaTypeSyntax.PATTERN;
                    apiBuilder.addConverterFactory(KotlinSerializationConverterFactory.create(json, MediaType.get("application/json")));
                    Object api = apiBuilder.build().create(MessagesApi.class);
                    Intrinsics.checkNotNullExpressionValue(api, "create(...)");
                    return (MessagesApi) api;
                }
            case 59:
                {
                    Context context = component.contextModule.applicationContext;
                    Preconditions.checkNotNullFromProvides(context);
                    return new MessageStore(context);
                }
            case 60:
                {
                    SessionManager sessionManager = (SessionManager) component.sessionManager.get();
                    SettingsStore settingsStore = (SettingsStore) component.settingsStore.get();
                    TrialStore trialStore = (TrialStore) component.trialStore.get();
                    VpnPermissionHelper vpnPermissionHelper = (VpnPermissionHelper) component.vpnPermissionHelper.get();
                    // The auto-connect manager's four inputs are resolved now, including the VPN
                    // permission helper, which resolves the VPN controller.
                    return new AutoConnectManager(sessionManager, settingsStore, trialStore, vpnPermissionHelper);
                }
            case 61:
                {
                    Context context = component.contextModule.applicationContext;
                    Preconditions.checkNotNullFromProvides(context);
                    SettingsStore settingsStore = (SettingsStore) component.settingsStore.get();
                    SessionManager sessionManager = (SessionManager) component.sessionManager.get();
                    return new TrialStore(context, settingsStore, sessionManager);
                }
            case 62:
                {
                    Context context = component.contextModule.applicationContext;
                    Preconditions.checkNotNullFromProvides(context);
                    VpnController vpnController = (VpnController) component.vpnController.get();
                    // The permission helper resolves the VPN controller eagerly, so building it
                    // also builds that controller.
                    return new VpnPermissionHelper(context, vpnController);
                }
            case 63:
                {
                    SessionManager sessionManager = (SessionManager) component.sessionManager.get();
                    SettingsStore settingsStore = (SettingsStore) component.settingsStore.get();
                    AnalyticsTracker analyticsTracker = (AnalyticsTracker) component.analyticsTracker.get();
                    TrialStore trialStore = (TrialStore) component.trialStore.get();
                    OnboardingPrefs onboardingPrefs = (OnboardingPrefs) component.onboardingPrefs.get();
                    OnboardingState onboardingState = (OnboardingState) component.onboardingState.get();
                    QuotaSync quotaSync = (QuotaSync) component.quotaSync.get();
                    QuotaFormatter quotaFormatter = (QuotaFormatter) component.quotaFormatter.get();
                    DisplayPrefs displayPrefs = (DisplayPrefs) component.displayPrefs.get();
                    VpnPermissionHelper vpnPermissionHelper = (VpnPermissionHelper) component.vpnPermissionHelper.get();
                    MessageStore messageStore = (MessageStore) component.messageStore.get();
                    // Eleven inputs, all resolved now, among them the trial store, quota sync and
                    // permission helper.
                    return new OnboardingCoordinator(sessionManager, settingsStore, analyticsTracker, trialStore, onboardingPrefs, onboardingState, quotaSync, quotaFormatter, displayPrefs, vpnPermissionHelper, messageStore);
                }
            case 64:
                {
                    Context context = component.contextModule.applicationContext;
                    Preconditions.checkNotNullFromProvides(context);
                    return new OnboardingPrefs(context);
                }
            case 65:
                return new OnboardingState();
            case 66:
                {
                    MeasurementApi measurementApi = (MeasurementApi) component.measurementApi.get();
                    SessionManager sessionManager = (SessionManager) component.sessionManager.get();
                    MessageStore messageStore = (MessageStore) component.messageStore.get();
                    // Quota sync reads through the measurement API and writes to the message
                    // store, all resolved now.
                    return new QuotaSync(measurementApi, sessionManager, messageStore);
                }
            case 67:
                {
                    // A ValueFormatter made per build, not one from the component.
                    ValueFormatter valueFormatter = new ValueFormatter(21);
                    return new QuotaFormatter(valueFormatter);
                }
            case 68:
                {
                    Context context = component.contextModule.applicationContext;
                    Preconditions.checkNotNullFromProvides(context);
                    return new DisplayPrefs(context);
                }
            case 69:
                {
                    Provider staticContentLoader = component.staticContentLoader;
                    // Takes the static content loader's provider uncalled, so building the cleanup
                    // does not build the loader or its VPN controller.
                    return new SessionCleanup(staticContentLoader);
                }
            case 70:
                {
                    Context context = component.contextModule.applicationContext;
                    Preconditions.checkNotNullFromProvides(context);
                    StaticContentApi staticContentApi = (StaticContentApi) component.staticContentApi.get();
                    VpnController vpnController = (VpnController) component.vpnController.get();
                    SettingsStore settingsStore = (SettingsStore) component.settingsStore.get();
                    return new StaticContentLoader(context, staticContentApi, vpnController, settingsStore);
                }
            case 71:
                {
                    OkHttpClient baseHttpClient = (OkHttpClient) component.baseHttpClient.get();
                    Json json = (Json) component.json.get();
                    Intrinsics.checkNotNullParameter(baseHttpClient, "client");
                    Intrinsics.checkNotNullParameter(json, "json");
                    Retrofit.Builder builder = new Retrofit.Builder();
                    // The static content API uses the base client directly, not the control-plane
                    // client, under its own base URL.
                    builder.baseUrl("https://static.content.example/");
                    builder.client(baseHttpClient);
                    Pattern mediaTypePattern = MediaTypeSyntax.PATTERN;
                    builder.addConverterFactory(KotlinSerializationConverterFactory.create(json, MediaType.get("application/json")));
                    Object api = builder.build().create(StaticContentApi.class);
                    Intrinsics.checkNotNullExpressionValue(api, "create(...)");
                    return (StaticContentApi) api;
                }
            case 72:
                {
                    AnnouncementsApi announcementApi = (AnnouncementsApi) component.announcementApi.get();
                    AnnouncementListValidator announcementListValidator = (AnnouncementListValidator) component.announcementListValidator.get();
                    AppEventBus appEventBus = (AppEventBus) component.appEventBus.get();
                    AnnouncementReadStore announcementReadStore = (AnnouncementReadStore) component.announcementReadStore.get();
                    SettingsStore settingsStore = (SettingsStore) component.settingsStore.get();
                    DeviceIdentity deviceIdentity = (DeviceIdentity) component.deviceIdentity.get();
                    AnnouncementScheduler announcementScheduler = (AnnouncementScheduler) component.announcementScheduler.get();
                    // Seven inputs, resolved now, including the validator, the read store and the
                    // scheduler.
                    return new AnnouncementManager(announcementApi, announcementListValidator, appEventBus, announcementReadStore, settingsStore, deviceIdentity, announcementScheduler);
                }
            case 73:
                {
                    OkHttpClient controlPlaneHttpClient = (OkHttpClient) component.controlPlaneHttpClient.get();
                    Json json = (Json) component.json.get();
                    int marker = NetworkModule.MARKER;
                    Intrinsics.checkNotNullParameter(controlPlaneHttpClient, "controlPlaneClient");
                    Intrinsics.checkNotNullParameter(json, "json");
                    Retrofit.Builder builder = new Retrofit.Builder();
                    builder.baseUrl("https://cp.service.example/");
                    builder.client(controlPlaneHttpClient);
                    Pattern mediaTypePattern = MediaTypeSyntax.PATTERN;
                    builder.addConverterFactory(KotlinSerializationConverterFactory.create(json, MediaType.get("application/json")));
                    // The control-plane recipe of id 1, here creating AnnouncementsApi.
                    Object api = builder.build().create(AnnouncementsApi.class);
                    Intrinsics.checkNotNullExpressionValue(api, "create(...)");
                    return (AnnouncementsApi) api;
                }
            case 74:
                {
                    int marker = NetworkModule.MARKER;
                    return new AnnouncementListValidator();
                }
            case 75:
                {
                    Context context = component.contextModule.applicationContext;
                    Preconditions.checkNotNullFromProvides(context);
                    return new AnnouncementReadStore(context);
                }
            case 76:
                return new AnnouncementScheduler();
            case 77:
                {
                    ServerTimeTracker serverTimeTracker = (ServerTimeTracker) component.serverTimeTracker.get();
                    // The entitlement date interceptor records into the server time tracker
                    // resolved here.
                    return new EntitlementDateInterceptor(serverTimeTracker);
                }
            case 78:
                {
                    Object defaults = ConnectionWatchdog.DEFAULTS;
                    VpnPermissionHelper vpnPermissionHelper = (VpnPermissionHelper) component.vpnPermissionHelper.get();
                    VpnController vpnController = (VpnController) component.vpnController.get();
                    FeatureFlags featureFlags = (FeatureFlags) component.featureFlags.get();
                    PathQualityCoordinator pathQualityCoordinator = (PathQualityCoordinator) component.pathQualityCoordinator.get();
                    // The watchdog's four inputs are resolved now.
                    return new ConnectionWatchdog(vpnPermissionHelper, vpnController, featureFlags, pathQualityCoordinator);
                }
            case 79:
                {
                    StatisticsDatabase database = (StatisticsDatabase) component.statisticsDatabase.get();
                    // Fails fast on a null database; a null DAO then fails Dagger's check before
                    // the repository is built.
                    Intrinsics.checkNotNullParameter(database, "db");
                    StatisticsDao statisticsDao = database.statisticsDao();
                    Preconditions.checkNotNullFromProvides(statisticsDao);
                    return new StatisticsRepository(statisticsDao);
                }
            case 80:
                {
                    Context context = component.contextModule.applicationContext;
                    Preconditions.checkNotNullFromProvides(context);
                    // Opens statistics.db with the database's migration list registered. Each
                    // build makes a new database object over that file.
                    DatabaseBuilder builder = DatabaseBuilders.create(context, StatisticsDatabase.class, "statistics.db");
                    StatisticsDatabase.Companion.getClass();
                    builder.addMigrations(StatisticsDatabase.MIGRATIONS);
                    return (StatisticsDatabase) builder.build();
                }
            case 81:
                {
                    VpnController vpnController = (VpnController) component.vpnController.get();
                    ConnectionOrchestrator connectionOrchestrator = (ConnectionOrchestrator) component.connectionOrchestrator.get();
                    // The collector resolves the VPN controller and the connection orchestrator
                    // now.
                    return new StatisticsCollector(vpnController, connectionOrchestrator);
                }
            case 82:
                {
                    VpnController vpnController = (VpnController) component.vpnController.get();
                    ServerRepository serverRepository = (ServerRepository) component.serverRepository.get();
                    OfflineManager offlineManager = (OfflineManager) component.offlineManager.get();
                    ConfigSyncManager configSyncManager = (ConfigSyncManager) component.configSyncManager.get();
                    IntentService intentService = (IntentService) component.intentService.get();
                    SettingsStore settingsStore = (SettingsStore) component.settingsStore.get();
                    ResearchUploader researchUploader = (ResearchUploader) component.researchUploader.get();
                    // Seven inputs, resolved now; the research uploader among them pulls in the
                    // research API.
                    return new ConnectionOrchestrator(vpnController, serverRepository, offlineManager, configSyncManager, intentService, settingsStore, researchUploader);
                }
            case 83:
                {
                    ResearchApi researchApi = (ResearchApi) component.researchApi.get();
                    SessionManager sessionManager = (SessionManager) component.sessionManager.get();
                    AnalyticsTracker analyticsTracker = (AnalyticsTracker) component.analyticsTracker.get();
                    ErrorLog errorLog = (ErrorLog) component.errorLog.get();
                    ResearchSource researchSource = (ResearchSource) component.researchSource.get();
                    return new ResearchUploader(researchApi, sessionManager, analyticsTracker, errorLog, researchSource);
                }
            case 84:
                {
                    OkHttpClient controlPlaneHttpClient = (OkHttpClient) component.controlPlaneHttpClient.get();
                    Json json = (Json) component.json.get();
                    int marker = NetworkModule.MARKER;
                    Intrinsics.checkNotNullParameter(controlPlaneHttpClient, "controlPlaneClient");
                    Intrinsics.checkNotNullParameter(json, "json");
                    // Like the messages client: derived from the control-plane client, with no
                    // retries or redirects and a 10 s call timeout. It adds a network interceptor
                    // built with 3 and an application interceptor built with 2 after the inherited
                    // ones.
                    OkHttpClient.Builder builder = controlPlaneHttpClient.newBuilder();
                    builder.retryOnConnectionFailure(false);
                    builder.followRedirects(false);
                    builder.followSslRedirects(false);
                    builder.callTimeout(10L, TimeUnit.SECONDS);
                    Interceptors headerInterceptor = new Interceptors(3);
                    builder.networkInterceptors().add(headerInterceptor);
                    builder.addInterceptor(new Interceptors(2));
                    OkHttpClient researchHttpClient = new OkHttpClient(builder);
                    Retrofit.Builder apiBuilder = new Retrofit.Builder();
                    apiBuilder.baseUrl("https://cp.service.example/");
                    apiBuilder.client(researchHttpClient);
                    Pattern mediaTypePattern = MediaTypeSyntax.PATTERN;
                    apiBuilder.addConverterFactory(KotlinSerializationConverterFactory.create(json, MediaType.get("application/json")));
                    Object api = apiBuilder.build().create(ResearchApi.class);
                    Intrinsics.checkNotNullExpressionValue(api, "create(...)");
                    return (ResearchApi) api;
                }
            case 85:
                {
                    Context context = component.contextModule.applicationContext;
                    Preconditions.checkNotNullFromProvides(context);
                    ControlPlaneApi controlPlaneApi = (ControlPlaneApi) component.controlPlaneApi.get();
                    SessionManager sessionManager = (SessionManager) component.sessionManager.get();
                    AnalyticsTracker analyticsTracker = (AnalyticsTracker) component.analyticsTracker.get();
                    // The diagnostics reporter's four inputs are resolved now.
                    return new DiagnosticsReporter(context, controlPlaneApi, sessionManager, analyticsTracker);
                }
            case 86:
                {
                    VpnController vpnController = (VpnController) component.vpnController.get();
                    ConnectionWatchdog connectionWatchdog = (ConnectionWatchdog) component.connectionWatchdog.get();
                    ConfigSyncManager configSyncManager = (ConfigSyncManager) component.configSyncManager.get();
                    IntentService intentService = (IntentService) component.intentService.get();
                    FeatureFlags featureFlags = (FeatureFlags) component.featureFlags.get();
                    // The reconnect policy's five inputs are resolved now, including the watchdog.
                    return new ReconnectPolicy(vpnController, connectionWatchdog, configSyncManager, intentService, featureFlags);
                }
            case 87:
                {
                    SpeedTestManager speedTestManager = (SpeedTestManager) component.speedTestManager.get();
                    SettingsStore settingsStore = (SettingsStore) component.settingsStore.get();
                    SpeedTestPreferences speedTestPreferences = (SpeedTestPreferences) component.speedTestPreferences.get();
                    OfflineManager offlineManager = (OfflineManager) component.offlineManager.get();
                    // A UrlFunctions made per build goes in as the scheduler's last argument.
                    UrlFunctions functions = new UrlFunctions(22);
                    return new SpeedTestScheduler(speedTestManager, settingsStore, speedTestPreferences, offlineManager, functions);
                }
            case 88:
                {
                    OkHttpClient baseHttpClient = (OkHttpClient) component.baseHttpClient.get();
                    HostRewriteInterceptor hostRewriteInterceptor = (HostRewriteInterceptor) component.hostRewriteInterceptor.get();
                    Json json = (Json) component.json.get();
                    int marker = NetworkModule.MARKER;
                    Intrinsics.checkNotNullParameter(baseHttpClient, "base");
                    Intrinsics.checkNotNullParameter(hostRewriteInterceptor, "hostRewrite");
                    Intrinsics.checkNotNullParameter(json, "json");
                    // Built in two stages: the host rewrite is added on top of the base client,
                    // that client is turned back into a builder, and the report settings follow.
                    // The intermediate client is not kept.
                    OkHttpClient.Builder builder = baseHttpClient.newBuilder();
                    builder.addInterceptor(hostRewriteInterceptor);
                    OkHttpClient.Builder reportBuilder = new OkHttpClient(builder).newBuilder();
                    reportBuilder.retryOnConnectionFailure(false);
                    reportBuilder.followRedirects(false);
                    reportBuilder.followSslRedirects(false);
                    reportBuilder.callTimeout(10L, TimeUnit.SECONDS);
                    // A network interceptor built with 5, plus an application interceptor built
                    // with 4 that runs after the host rewrite.
                    Interceptors headerInterceptor = new Interceptors(5);
                    reportBuilder.networkInterceptors().add(headerInterceptor);
                    reportBuilder.addInterceptor(new Interceptors(4));
                    OkHttpClient reportHttpClient = new OkHttpClient(reportBuilder);
                    Retrofit.Builder apiBuilder = new Retrofit.Builder();
                    apiBuilder.baseUrl("https://cp.service.example/");
                    apiBuilder.client(reportHttpClient);
                    // A Json copied from the shared one with extra settings, used only by this
                    // API's converter; the shared Json itself is left unchanged.
                    Json reportJson = JsonKt.Json(json, new JsonSettings(7));
                    Pattern mediaTypePattern = MediaTypeSyntax.PATTERN;
                    apiBuilder.addConverterFactory(KotlinSerializationConverterFactory.create(reportJson, MediaType.get("application/json")));
                    Object api = apiBuilder.build().create(ResearchReportApi.class);
                    Intrinsics.checkNotNullExpressionValue(api, "create(...)");
                    return (ResearchReportApi) api;
                }
            case 89:
                return new ReviewState();
            case 90:
                {
                    Object companion = AppShortcuts.Companion;
                    Context context = component.contextModule.applicationContext;
                    Preconditions.checkNotNullFromProvides(context);
                    AppEventBus appEventBus = (AppEventBus) component.appEventBus.get();
                    // The shortcuts get the context and the app event bus, resolved now.
                    return new AppShortcuts(context, appEventBus);
                }
            case 91:
                {
                    AuthRouteInterceptor authEndpointInterceptor = (AuthRouteInterceptor) component.authEndpointInterceptor.get();
                    // The monitor wraps the auth route interceptor resolved here.
                    return new AuthEndpointMonitor(authEndpointInterceptor);
                }
            case 92:
                {
                    Object defaults = PushTokenStore.DEFAULTS;
                    Context context = component.contextModule.applicationContext;
                    Preconditions.checkNotNullFromProvides(context);
                    return new PushTokenStore(context);
                }
            case 93:
                {
                    RequestLog requestLog = (RequestLog) component.requestLog.get();
                    Json json = (Json) component.json.get();
                    PlatformClient platformClient = (PlatformClient) component.platformClient.get();
                    Context context = component.contextModule.applicationContext;
                    Preconditions.checkNotNullFromProvides(context);
                    // The reporter gets the request log, the Json, the platform client and the
                    // context.
                    return new PlatformReporter(requestLog, json, platformClient, context);
                }
            case 94:
                {
                    OkHttpClient baseHttpClient = (OkHttpClient) component.baseHttpClient.get();
                    // The platform client sits on the base client directly.
                    return new PlatformClient(baseHttpClient);
                }
            case 95:
                {
                    ConfigSyncManager configSyncManager = (ConfigSyncManager) component.configSyncManager.get();
                    PathSelector pathSelector = (PathSelector) component.pathSelector.get();
                    SettingsStore settingsStore = (SettingsStore) component.settingsStore.get();
                    VpnController vpnController = (VpnController) component.vpnController.get();
                    ConnectionOrchestrator connectionOrchestrator = (ConnectionOrchestrator) component.connectionOrchestrator.get();
                    // Five inputs, resolved now, so this build pulls in the routing path selector
                    // and the connection orchestrator.
                    return new ConnectionDiagnostics(configSyncManager, pathSelector, settingsStore, vpnController, connectionOrchestrator);
                }
            case 96:
                {
                    ControlPlaneApi controlPlaneApi = (ControlPlaneApi) component.controlPlaneApi.get();
                    SessionManager sessionManager = (SessionManager) component.sessionManager.get();
                    ResearchSource researchSource = (ResearchSource) component.researchSource.get();
                    // The feedback submitter gets the control-plane API, the session manager and
                    // the research source.
                    return new FeedbackSubmitter(controlPlaneApi, sessionManager, researchSource);
                }
            case 97:
                return new UpdateChecker();
            case 98:
                {
                    Object companion = FeedbackRepository.Companion;
                    ControlPlaneApi controlPlaneApi = (ControlPlaneApi) component.controlPlaneApi.get();
                    SessionManager sessionManager = (SessionManager) component.sessionManager.get();
                    // The feedback repository gets the control-plane API and the session manager.
                    return new FeedbackRepository(controlPlaneApi, sessionManager);
                }
            case 99:
                return new NotificationPermissionState();
            default:
                throw new AssertionError(id);
        }
    }

    /** The server import's pieces (ids 240-249): 240 the importer (Uploads) with its own download client. */
    private Object importService(int id) {
        if (id == 240) {
            // Import links are the user's own: no backend redirection, and redirects are followed (and each hop
            // checked for https) by RedirectingFetcher, not by OkHttp.
            OkHttpClient client = new OkHttpClient.Builder().connectTimeout(10L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS)
                    .followRedirects(false).followSslRedirects(false).build();
            // The client is built here, not taken from the component, so none of the app's
            // interceptors apply to import downloads. It allows 10 s to connect and 30 s per read,
            // and each build makes its own client.
            return new Uploads((PayloadDecryptor) component.payloadDecryptor.get(), (Json) component.json.get(), new SnapshotSource(client),
                    component.contextModule.applicationContext);
        }
        // 241 to 249 reach this line and throw.
        throw new AssertionError(id);
    }

    /** Ids 210-219: diagnostics and the update check. */
    private static Object healthGroup(int id, ServiceComponent component) {
        // Read once for every case. As a static method, this one works only with the component
        // passed in.
        Context context = component.contextModule.applicationContext;
        switch (id) {
            case 210:
                // The anomaly recorder (HealthMonitor's diagnostics, the settings' switch and report)
                // with its uploader.
                return new DiagnosticRecorder(context, new DiagnosticUploader((ControlPlaneApi) component.controlPlaneApi.get(),
                        (AuthManager) component.authManager.get(), (DeviceIdentity) component.deviceIdentity.get()));
            case 211:
                {
                    // The update check: the release manifest on the control plane's client, against the
                    // installed version.
                    UpdateService service = controlPlaneApi(component, UpdateService.class);
                    // The update manager (UpdateRepository): check, download, verify, install.
                    return new UpdateCoordinator(context, service, (TunnelManager) component.tunnelManagerProvider.get(),
                            (SessionOwner) component.sessionOwner.get());
                }
            case 212:
                // The connection quality monitor (fed every diagnostic event by the application).
                return new ConnectionQualityMonitor(context, (ControlPlaneApi) component.controlPlaneApi.get(),
                        (AuthManager) component.authManager.get(), (DeviceIdentity) component.deviceIdentity.get());
            case 213:
                {
                    // The chronic degradation monitor (started with the health monitor, id 122), recording to the anomaly
                    // recorder, opted in as the stored diagnostics consent says.
                    DiagnosticRecorder recorder = (DiagnosticRecorder) component.diagnosticRecorder.get();
                    // The recorder is resolved once and used both as the monitor's sink and as the
                    // source of its opt-in.
                    ChronicMonitor monitor = new ChronicMonitor(recorder);
                    // The opt-in is copied from isEnabled() at build time; this line does not
                    // follow later changes of that flag.
                    monitor.setOptIn(recorder.isEnabled());
                    return monitor;
                }
            default:
                throw new AssertionError(id);
        }
    }

    /** The tile's pieces (ids 280-289): 280 the OEM guide's step launcher. */
    private Object tileService(int id) {
        if (id == 280) {
            // The step launcher takes no inputs; 281 to 289 throw below.
            return new StepLauncher();
        }
        throw new AssertionError(id);
    }

    /** Fleet placement (ids 380-399): 380 the fleet lease decider on the control plane's client. */
    private Object carrierFleet(int id) {
        ServiceComponent component = this.component;
        if (id == 380) {
            // Resolved once, so the deviceId method reference below is bound to this one identity
            // object; each call through the reference reads the id afresh.
            DeviceIdentity deviceIdentity = (DeviceIdentity) component.deviceIdentity.get();
            // The decider gets a RetryAction over the control-plane client, the shared Json and
            // the control-plane base URL, a second fetch of the Json, and Instant::now as its
            // clock.
            return new RoutingDecider(new RetryAction((OkHttpClient) component.controlPlaneHttpClient.get(), (Json) component.json.get(),
                    "https://cp.service.example/"), (Json) component.json.get(), deviceIdentity::deviceId, java.time.Instant::now);
        }
        throw new AssertionError(id);
    }

    /**
     * Id 400 builds the carrier lane from the context, the control-plane client, the auth manager
     * and the session owner; 401 to 419 throw.
     */
    private Object carrierLane(int id) {
        ServiceComponent component = this.component;
        if (id == 400) {
            return new CarrierLane(component.contextModule.applicationContext, (OkHttpClient) component.controlPlaneHttpClient.get(),
                    (AuthManager) component.authManager.get(), (SessionOwner) component.sessionOwner.get());
        }
        throw new AssertionError(id);
    }

    /**
     * The residential host role (ids 360-379): 360 the host over its control-plane calls (ResidentialHostApi on the
     * control plane's client), its coroutines on the main thread; 361 the local inbound engine on 127.0.0.1:8443.
     */
    private Object residentialHostService(int id) {
        if (id == 360) {
            Context context = component.contextModule.applicationContext;
            // The host's control-plane API, built by the helper at the end of this class.
            ResidentialHostApi api = controlPlaneApi(component, ResidentialHostApi.class);
            String version;
            try {
                // The installed versionName of this package, sent along with the platform string;
                // flag 0 asks for no extra package data. If the lookup fails, the version becomes
                // the literal unknown.
                version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            } catch (android.content.pm.PackageManager.NameNotFoundException e) {
                version = "unknown";
            }
            // The scope is a SupervisorJob on the main dispatcher, new per build. Nothing here
            // cancels it, so its lifetime rests with the host.
            return new ResidentialHost(new Broadcast(api, (Json) component.json.get(), "android", version),
                    (AuthManager) component.authManager.get(), (EntitlementManager) component.entitlementManager.get(),
                    (DeviceIdentity) component.deviceIdentity.get(), (TunnelController) component.residentialInbound.get(),
                    kotlinx.coroutines.CoroutineScopeKt.CoroutineScope(kotlinx.coroutines.SupervisorKt.SupervisorJob(null)
                            .plus(kotlinx.coroutines.Dispatchers.getMain())));
        }
        if (id == 361) {
            // 361 builds a bare TunnelController, while 360 fetches its own from the component's
            // residentialInbound provider.
            return new TunnelController();
        }
        throw new AssertionError(id);
    }

    /**
     * The residential consumer's pieces (ids 320-339), the ones createConfigSource names: 320 the control plane's
     * residential routes, 321 the feature switch (Storage), 322 the session view (LocalStore), 323 the host
     * directory (ActivityTracker, the country service), 324 the dialer.
     */
    private Object residentialConsumerService(int id) {
        ServiceComponent component = this.component;
        switch (id) {
            case 320:
                // Built by the helper on the control-plane client and the shared Json.
                return controlPlaneApi(component, ResidentialApi.class);
            case 321:
                return new Storage(component.contextModule.applicationContext);
            case 322:
                return new LocalStore((SessionOwner) component.sessionOwner.get());
            case 323:
                // The directory resolves the residential API, the session view and the feature
                // switch through the component's providers, not by calling this method again.
                return new ActivityTracker((ResidentialApi) component.residentialApi.get(), (AuthManager) component.authManager.get(),
                        (LocalStore) component.localStore.get(), (Storage) component.storage.get(), (Json) component.json.get());
            case 324:
                // The dialer gets the residential API, the auth manager, the device identity and
                // the Json, all resolved now.
                return new ControlPlaneDialer((ResidentialApi) component.residentialApi.get(), (AuthManager) component.authManager.get(),
                        (DeviceIdentity) component.deviceIdentity.get(), (Json) component.json.get());
            default:
                throw new AssertionError(id);
        }
    }

    /** The residential path's pieces (ids 340-359): 340 the direct offer's sender, on the control plane's client. */
    private Object resiService(int id) {
        if (id == 340) {
            // The sender's API comes from the helper; the auth manager and device identity are
            // resolved now.
            return new OfferSender(controlPlaneApi(component, DirectOfferApi.class), (AuthManager) component.authManager.get(), (DeviceIdentity) component.deviceIdentity.get());
        }
        throw new AssertionError(id);
    }

    /** The residential replay (ids 420-429): 420 the consumer the tunnel client's replay ladder dials through. */
    private Object residentialReplay(int id) {
        if (id == 420) {
            // Delegated wholly to the component's createConfigSource(); 421 to 429 throw.
            return component.createConfigSource();
        }
        throw new AssertionError(id);
    }

    /** A control-plane API (the built-in host, JSON) on the component's control-plane client. */
    private static <T> T controlPlaneApi(ServiceComponent component, Class<T> type) {
        // A new Retrofit instance per call, with the control-plane client and shared Json fetched
        // each time. Nothing is reused between calls, and the result is typed by the Class passed
        // in.
        return new Retrofit.Builder().baseUrl("https://cp.service.example/")
                .client((OkHttpClient) component.controlPlaneHttpClient.get())
                .addConverterFactory(KotlinSerializationConverterFactory.create((Json) component.json.get(), MediaType.get("application/json")))
                .build().create(type);
    }
}
