/*
 * Dependency graph for the app's services. Each Provider field stands for one service, and most
 * come from wrapInDeferred, which wraps a ServiceFactory with a numeric index in DoubleCheck. The
 * service is then created on the first get(), and the same instance is returned afterward. The
 * constructor only wires these providers; DoubleCheck builds nothing until get() is called. Four
 * fields are DelegateFactory placeholders that other providers can hold before the real provider
 * exists, and each is filled once later in the constructor. Entry-point methods for workers, the
 * update status receiver and activities either read instances from these providers or build new
 * objects.
 */
package app.core;

import com.jalsavik.aegissole.core.notifications.PushRegistrationCleanupWorker;
import com.jalsavik.aegissole.core.notifications.PushTokenSyncWorker;

import dagger.internal.DelegateFactory;
import dagger.internal.DoubleCheck;
import javax.inject.Provider;

/**
 * The entry-point methods below read from this one graph, so callers coming through different
 * interfaces share the same cached services. activityComponent is the exception: it builds a new
 * object on each call.
 */
public final class ServiceComponent extends ComponentBase implements ActivityComponentSource,
      PushRegistrationCleanupWorker.DependencyEntryPoint,
      com.jalsavik.aegissole.core.update.UpdateCheckWorker.DependencyEntryPoint, UpdateInstallStatusReceiverInjector,
      PushTokenSyncWorker.DependencyEntryPoint, Marker {

   /**
    * Points back to this same component.
    */
   public final ServiceComponent self;
   /**
    * The initializer passed to the constructor; startupServiceProvider hands out this object
    * itself.
    */
   public final StartupInitializer dependencies;
   /**
    * Holds the application context. It is created directly in the constructor, not through a
    * provider.
    */
   public final ContextModule contextModule;
   /**
    * Provider fields are untyped, so get() returns Object and each caller casts it, as
    * updateCoordinator() does; a wrong type fails only at run time.
    */
   public final Provider baseHttpClient;
   public final Provider apiResolverPreferences;
   public final Provider apiHostResolver;
   public final Provider hostRewriteInterceptor;
   public final Provider deviceIdentity;
   public final Provider tokenHolder;
   public final Provider accountRequestSnapshotInterceptor;
   public final Provider accountDeletedEvents;
   public final Provider settingsStore;
   public final Provider usageStore;
   public final Provider eventBroadcaster;
   public final Provider trafficMonitor;
   public final Provider networkWatcher;
   /**
    * Placeholder that receives index 1 near the end of the constructor; DelegateFactory does not
    * allow get() before setDelegate.
    */
   public final DelegateFactory controlPlaneApi;
   public final Provider json;
   public final Provider authEndpointInterceptor;
   public final Provider authApi;
   /**
    * Placeholder that receives index 12 once announcementManager has been wired.
    */
   public final DelegateFactory accountLifecycle;
   public final Provider analyticsTracker;
   public final Provider appEventBus;
   /**
    * Placeholder that receives index 20 right after connectivityStatus is wired.
    */
   public final DelegateFactory sessionManager;
   public final Provider ratingManager;
   public final Provider connectivityStatus;
   public final Provider errorLog;
   public final Provider researchConfig;
   public final Provider researchSource;
   public final Provider serverRepository;
   public final Provider featureFlagFetcher;
   public final Provider featureFlags;
   public final Provider subscriptionManager;
   public final Provider intentService;
   public final Provider intentClassifier;
   public final Provider requestLog;
   public final Provider pendingOperations;
   public final Provider networkPolicy;
   public final Provider widgetState;
   public final Provider offlineQueue;
   public final Provider offlineStore;
   public final Provider serverTimeTracker;
   public final Provider offlineManager;
   public final Provider configSyncManager;
   public final Provider latencyStore;
   public final Provider pathQualityCoordinator;
   public final Provider pathSelector;
   public final Provider routingController;
   /**
    * Placeholder that receives index 2, one step before controlPlaneApi is filled.
    */
   public final DelegateFactory controlPlaneHttpClient;
   public final Provider measurementApi;
   public final Provider speedTestRunner;
   public final Provider speedTestHistory;
   public final Provider speedTestManager;
   public final Provider speedTestPreferences;
   public final Provider geoLocator;
   public final Provider telemetryUploader;
   public final Provider diagnosticsUploader;
   public final Provider messagesApi;
   public final Provider messageStore;
   public final Provider messageCenter;
   public final Provider vpnController;
   public final Provider trialStore;
   public final Provider vpnPermissionHelper;
   public final Provider autoConnectManager;
   public final Provider onboardingPrefs;
   public final Provider onboardingState;
   public final Provider quotaSync;
   public final Provider quotaFormatter;
   public final Provider displayPrefs;
   public final Provider onboardingCoordinator;
   public final Provider staticContentApi;
   public final Provider staticContentLoader;
   public final Provider sessionCleanup;
   public final Provider announcementApi;
   public final Provider announcementListValidator;
   public final Provider announcementReadStore;
   public final Provider announcementScheduler;
   public final Provider announcementManager;
   public final Provider accountDeletedInterceptor;
   public final Provider entitlementDateInterceptor;
   public final Provider lazy0;
   public final Provider connectionWatchdog;
   public final Provider statisticsDatabase;
   public final Provider lazy79;
   public final Provider researchApi;
   public final Provider researchUploader;
   public final Provider connectionOrchestrator;
   public final Provider lazy81;
   public final Provider lazy85;
   public final Provider lazy86;
   public final Provider lazy87;
   public final Provider lazy89;
   public final Provider lazy90;
   public final Provider lazy91;
   public final Provider lazy92;
   public final Provider platformClient;
   public final Provider lazy93;
   public final Provider lazy95;
   public final Provider provider96;
   public final Provider provider97;
   public final Provider provider98;
   public final Provider provider99;
   public final Provider provider100;
   public final Provider serverCatalogApi;
   public final Provider serverCatalogCache;
   public final Provider serverCatalogRepositoryProvider;
   public final Provider provider104;
   public final Provider provider105;
   public final Provider provider106;
   public final Provider authManager;
   public final Provider sessionOwner;
   public final Provider payloadDecryptor;
   public final Provider offlineClock;
   public final Provider serverListOfflineMeta;
   /**
    * Built by ResidentialActiveHost's no-argument constructor rather than by ServiceFactory, and
    * kept as one shared instance; createConfigSource passes that instance to each consumer it
    * builds.
    */
   public final Provider residentialActiveHost;
   public final Provider startupServiceProvider;
   public final Provider pushRegistrarProvider;
   public final Provider tunnelManagerProvider;
   public final Provider sessionsProvider;
   public final Provider telegramBindingClient;
   public final Provider provisioning;
   public final Provider startupPrewarmer;
   public final Provider entitlementManager;
   public final Provider tunnelActivator;
   public final Provider provisionFence;
   public final Provider connectionCoordinator;
   public final Provider routingSettings;
   public final Provider transport;
   public final Provider announcementRepository;
   public final Provider announcementLocaleResolver;
   public final Provider healthMonitor;
   public final Provider pairingLauncher;
   public final Provider pairingConsumer;
   public final Provider dayRepository;
   public final Provider deviceService;
   public final Provider diagnosticRecorder;
   public final Provider updateCoordinator;
   public final Provider connectionQualityMonitor;
   public final Provider chronicMonitor;
   public final Provider accountDeletedWatcher;
   public final Provider inviteCodeStore;
   public final Provider inviteClaimRepository;
   /** The single-sign-on helper (Counters, the callers' SsoHelper) the checkout and the portal links ask. */
   public final Provider ssoHelper;
   public final Provider uploads;
   // The OEM guide's step launcher
   public final Provider stepLauncher;
   // Fleet placement (the fleet lease decider)
   public final Provider routingDecider;
   // The app's carrier lane (its token from carrier-auth, offered to the service)
   public final Provider carrierLane;
   // The residential host (360) and its local inbound engine (361)
   public final Provider residentialHost;
   public final Provider residentialInbound;
   public final Provider residentialApi;
   public final Provider storage;
   public final Provider localStore;
   public final Provider residentialCountries;
   public final Provider residentialDialer;

   /**
    * Order matters only around the DelegateFactory placeholders: each must exist before the
    * providers that may hold it are wired, and it must receive setDelegate before any get().
    * Wrapping calls no get(), so a provider can be wired before the providers its service will
    * later need.
    */
   public ServiceComponent(StartupInitializer initializer) {
      this.self = this;
      this.dependencies = initializer;
      // The only object built directly here, from the initializer's appContext.
      this.contextModule = new ContextModule(initializer.appContext);
      // Index values do not follow assignment order. For example, baseHttpClient is index 3, while
      // apiResolverPreferences (6) and apiHostResolver (5) come before hostRewriteInterceptor (4).
      // The number alone selects what ServiceFactory builds.
      this.baseHttpClient = wrapInDeferred(this, 3);
      this.apiResolverPreferences = wrapInDeferred(this, 6);
      this.apiHostResolver = wrapInDeferred(this, 5);
      this.hostRewriteInterceptor = wrapInDeferred(this, 4);
      this.deviceIdentity = wrapInDeferred(this, 8);
      this.tokenHolder = wrapInDeferred(this, 9);
      this.accountRequestSnapshotInterceptor = wrapInDeferred(this, 7);
      this.accountDeletedEvents = wrapInDeferred(this, 11);
      this.settingsStore = wrapInDeferred(this, 14);
      this.usageStore = wrapInDeferred(this, 13);
      this.eventBroadcaster = wrapInDeferred(this, 16);
      this.trafficMonitor = wrapInDeferred(this, 17);
      this.networkWatcher = wrapInDeferred(this, 18);
      // Created empty here so that providers wired between this point and its setDelegate call can
      // hold it.
      this.controlPlaneApi = new DelegateFactory();
      this.json = wrapInDeferred(this, 22);
      this.authEndpointInterceptor = wrapInDeferred(this, 23);
      this.authApi = wrapInDeferred(this, 21);
      this.accountLifecycle = new DelegateFactory();
      this.analyticsTracker = wrapInDeferred(this, 25);
      this.appEventBus = wrapInDeferred(this, 26);
      this.sessionManager = new DelegateFactory();
      this.ratingManager = wrapInDeferred(this, 24);
      this.connectivityStatus = wrapInDeferred(this, 27);
      // Fills the sessionManager placeholder with its real DoubleCheck provider. DelegateFactory
      // accepts one delegate per placeholder, so setting it a second time fails.
      DelegateFactory.setDelegate(this.sessionManager, DoubleCheck.provider(new ServiceFactory(this, 20)));
      // The same as wrapInDeferred(this, 28), written out in full; the constructor mixes both
      // forms.
      this.errorLog = DoubleCheck.provider(new ServiceFactory(this, 28));
      this.researchConfig = wrapInDeferred(this, 30);
      this.researchSource = wrapInDeferred(this, 29);
      this.serverRepository = wrapInDeferred(this, 19);
      this.featureFlagFetcher = wrapInDeferred(this, 32);
      this.featureFlags = wrapInDeferred(this, 31);
      this.subscriptionManager = wrapInDeferred(this, 33);
      this.intentService = wrapInDeferred(this, 35);
      this.intentClassifier = wrapInDeferred(this, 36);
      this.requestLog = wrapInDeferred(this, 38);
      this.pendingOperations = wrapInDeferred(this, 39);
      this.networkPolicy = wrapInDeferred(this, 40);
      this.widgetState = wrapInDeferred(this, 41);
      this.offlineQueue = wrapInDeferred(this, 43);
      this.offlineStore = wrapInDeferred(this, 44);
      this.serverTimeTracker = wrapInDeferred(this, 45);
      this.offlineManager = wrapInDeferred(this, 42);
      this.configSyncManager = wrapInDeferred(this, 37);
      this.latencyStore = wrapInDeferred(this, 48);
      this.pathQualityCoordinator = wrapInDeferred(this, 47);
      this.pathSelector = wrapInDeferred(this, 46);
      this.routingController = wrapInDeferred(this, 34);
      this.controlPlaneHttpClient = new DelegateFactory();
      this.measurementApi = wrapInDeferred(this, 51);
      this.speedTestRunner = wrapInDeferred(this, 50);
      this.speedTestHistory = wrapInDeferred(this, 52);
      this.speedTestManager = wrapInDeferred(this, 49);
      this.speedTestPreferences = wrapInDeferred(this, 53);
      this.geoLocator = wrapInDeferred(this, 54);
      this.telemetryUploader = wrapInDeferred(this, 55);
      this.diagnosticsUploader = wrapInDeferred(this, 56);
      this.messagesApi = wrapInDeferred(this, 58);
      this.messageStore = wrapInDeferred(this, 59);
      this.messageCenter = wrapInDeferred(this, 57);
      // vpnController is index 15 but is wired long after indices 14 and 16. Its position has no
      // effect, because nothing is built yet.
      this.vpnController = wrapInDeferred(this, 15);
      this.trialStore = wrapInDeferred(this, 61);
      this.vpnPermissionHelper = wrapInDeferred(this, 62);
      this.autoConnectManager = wrapInDeferred(this, 60);
      this.onboardingPrefs = wrapInDeferred(this, 64);
      this.onboardingState = wrapInDeferred(this, 65);
      this.quotaSync = wrapInDeferred(this, 66);
      this.quotaFormatter = wrapInDeferred(this, 67);
      this.displayPrefs = wrapInDeferred(this, 68);
      this.onboardingCoordinator = wrapInDeferred(this, 63);
      this.staticContentApi = wrapInDeferred(this, 71);
      this.staticContentLoader = wrapInDeferred(this, 70);
      this.sessionCleanup = wrapInDeferred(this, 69);
      this.announcementApi = wrapInDeferred(this, 73);
      this.announcementListValidator = wrapInDeferred(this, 74);
      this.announcementReadStore = wrapInDeferred(this, 75);
      this.announcementScheduler = wrapInDeferred(this, 76);
      this.announcementManager = DoubleCheck.provider(new ServiceFactory(this, 72));
      // Fills accountLifecycle only after announcementManager and every provider before it are
      // wired.
      DelegateFactory.setDelegate(this.accountLifecycle, DoubleCheck.provider(new ServiceFactory(this, 12)));
      // Wired after accountLifecycle has its delegate; like every DoubleCheck provider, it builds
      // nothing until get() is called.
      this.accountDeletedInterceptor = DoubleCheck.provider(new ServiceFactory(this, 10));
      this.entitlementDateInterceptor = DoubleCheck.provider(new ServiceFactory(this, 77));
      // The control plane HTTP client and then the API are the last placeholders filled, after
      // every provider wired before them.
      DelegateFactory.setDelegate(this.controlPlaneHttpClient, DoubleCheck.provider(new ServiceFactory(this, 2)));
      DelegateFactory.setDelegate(this.controlPlaneApi, DoubleCheck.provider(new ServiceFactory(this, 1)));
      this.lazy0 = DoubleCheck.provider(new ServiceFactory(this, 0));
      this.connectionWatchdog = DoubleCheck.provider(new ServiceFactory(this, 78));
      this.statisticsDatabase = DoubleCheck.provider(new ServiceFactory(this, 80));
      this.lazy79 = DoubleCheck.provider(new ServiceFactory(this, 79));
      this.researchApi = DoubleCheck.provider(new ServiceFactory(this, 84));
      this.researchUploader = DoubleCheck.provider(new ServiceFactory(this, 83));
      this.connectionOrchestrator = DoubleCheck.provider(new ServiceFactory(this, 82));
      this.lazy81 = DoubleCheck.provider(new ServiceFactory(this, 81));
      this.lazy85 = DoubleCheck.provider(new ServiceFactory(this, 85));
      this.lazy86 = DoubleCheck.provider(new ServiceFactory(this, 86));
      this.lazy87 = DoubleCheck.provider(new ServiceFactory(this, 87));
      DoubleCheck.provider(new ServiceFactory(this, 88));
      this.lazy89 = DoubleCheck.provider(new ServiceFactory(this, 89));
      this.lazy90 = DoubleCheck.provider(new ServiceFactory(this, 90));
      this.lazy91 = DoubleCheck.provider(new ServiceFactory(this, 91));
      this.lazy92 = DoubleCheck.provider(new ServiceFactory(this, 92));
      this.platformClient = DoubleCheck.provider(new ServiceFactory(this, 94));
      this.lazy93 = DoubleCheck.provider(new ServiceFactory(this, 93));
      this.lazy95 = DoubleCheck.provider(new ServiceFactory(this, 95));
      this.provider96 = wrapInDeferred(this, 96);
      this.provider97 = wrapInDeferred(this, 97);
      this.provider98 = wrapInDeferred(this, 98);
      this.provider99 = wrapInDeferred(this, 99);
      this.provider100 = wrapInDeferred(this, 100);
      this.serverCatalogApi = wrapInDeferred(this, 102);
      this.serverCatalogCache = wrapInDeferred(this, 103);
      this.serverCatalogRepositoryProvider = wrapInDeferred(this, 101);
      this.provider104 = wrapInDeferred(this, 104);
      this.provider105 = wrapInDeferred(this, 105);
      this.provider106 = wrapInDeferred(this, 106);
      this.authManager = wrapInDeferred(this, 107);
      this.sessionOwner = wrapInDeferred(this, 108);
      this.payloadDecryptor = wrapInDeferred(this, 109);
      this.offlineClock = wrapInDeferred(this, 110);
      this.serverListOfflineMeta = wrapInDeferred(this, 111);
      // A constructor reference is enough here because the constructor takes no arguments;
      // DoubleCheck still keeps a single instance.
      this.residentialActiveHost = DoubleCheck.provider(ResidentialActiveHost::new);
      // Not wrapped in DoubleCheck: the lambda returns the stored initializer, which is already a
      // single object.
      this.startupServiceProvider = () -> this.dependencies;
      this.pushRegistrarProvider = wrapInDeferred(this, 112);
      this.tunnelManagerProvider = wrapInDeferred(this, 113);
      this.sessionsProvider = wrapInDeferred(this, 114);
      this.telegramBindingClient = wrapInDeferred(this, 115);
      this.provisioning = wrapInDeferred(this, 117);
      this.startupPrewarmer = wrapInDeferred(this, 118);
      this.entitlementManager = wrapInDeferred(this, 116);
      this.tunnelActivator = wrapInDeferred(this, 123);
      this.connectionCoordinator = wrapInDeferred(this, 124);
      // provisionFence is index 129 but is wired after connectionCoordinator (124); assignment
      // order, declaration order and index order all differ here.
      this.provisionFence = wrapInDeferred(this, 129);
      this.routingSettings = wrapInDeferred(this, 125);
      this.transport = wrapInDeferred(this, 126);
      this.announcementRepository = wrapInDeferred(this, 120);
      this.announcementLocaleResolver = wrapInDeferred(this, 121);
      this.healthMonitor = wrapInDeferred(this, 122);
      this.pairingLauncher = wrapInDeferred(this, 128);
      this.pairingConsumer = wrapInDeferred(this, 127);
      // From here the indices are not consecutive (180, 181, 160, 161, 170, ...); only the value
      // passed matters.
      this.deviceService = wrapInDeferred(this, 180);
      this.accountDeletedWatcher = wrapInDeferred(this, 181);
      this.inviteCodeStore = wrapInDeferred(this, 160);
      this.inviteClaimRepository = wrapInDeferred(this, 161);
      this.ssoHelper = wrapInDeferred(this, 170);
      // Assigned here although the field is declared further down the class; Java lets the
      // constructor set final fields declared anywhere in the class.
      this.pushNotificationsProvider = wrapInDeferred(this, 190);
      this.uploads = wrapInDeferred(this, 240);
      this.dayRepository = wrapInDeferred(this, 230);
      this.diagnosticRecorder = wrapInDeferred(this, 210);
      this.updateCoordinator = wrapInDeferred(this, 211);
      this.stepLauncher = wrapInDeferred(this, 280);
      this.routingDecider = wrapInDeferred(this, 380);
      this.carrierLane = wrapInDeferred(this, 400);
      this.connectionQualityMonitor = wrapInDeferred(this, 212);
      this.chronicMonitor = wrapInDeferred(this, 213);
      this.residentialHost = wrapInDeferred(this, 360);
      this.residentialInbound = wrapInDeferred(this, 361);
      this.residentialApi = wrapInDeferred(this, 320);
      this.storage = wrapInDeferred(this, 321);
      this.localStore = wrapInDeferred(this, 322);
      this.residentialCountries = wrapInDeferred(this, 323);
      this.residentialDialer = wrapInDeferred(this, 324);
      this.offerSender = wrapInDeferred(this, 340);
      this.residentialReplayDialer = wrapInDeferred(this, 420);
      // The update manager (id 211) as the installer status receiver names it
      this.updateManagerProvider = this.updateCoordinator;
   }

   // The update manager for the installer status receiver and the update check worker
   public final Provider updateManagerProvider;

   @Override
   public final UpdateCoordinator updateCoordinator() {
      // updateManagerProvider holds this same provider object, so both return the one cached
      // coordinator.
      return (UpdateCoordinator) this.updateCoordinator.get();
   }

   // The consumer the tunnel client's residential replay ladder dials through (ResidentialReplayJob)
   public final Provider residentialReplayDialer;

   // The residential path's direct offers (OfferTask)
   public final Provider offerSender;

   // What the push service asks before it posts a notice (AnnouncementMessagingService)
   public final Provider pushNotificationsProvider;

   /** The push hub, for the push workers' entry point. */
   @Override
   public final PushRegistrar pushRegistrar() {
      // Reads the index 112 provider and casts the result; the registrar is created on the first
      // call and reused afterward.
      return (PushRegistrar) this.pushRegistrarProvider.get();
   }

   /** An activity's component (MainActivity reads the singleton providers through its settings). */
   @Override
   public final Object activityComponent(android.app.Activity activity) {
      // Builds a new FeatureFlags2 around this component on every call; the activity argument is
      // not used.
      return new FeatureFlags2(this);
   }

   /** Session metrics are not kept: each call builds a new one. */
   public final SessionMetrics sessionMetrics() {
      return new SessionMetrics();
   }

   // The ids the first commit read (49/50/53/52/39/33) build the speed-test and other classes here; the
   // consumer's own parts are ids 323 (the directory, ActivityTracker), 324 (the dialer) and 321 (the feature switch).
   public final ResidentialConsumer createConfigSource() {
      // Each call returns a new consumer, but its tracker, dialer, storage and active host come
      // from cached providers and so are shared. Only the ElapsedRealtimeProvider is new, and the
      // last argument is null.
      return new ResidentialConsumer((ActivityTracker)this.residentialCountries.get(), (ResidentialDialer)this.residentialDialer.get(), (Storage)this.storage.get(), new ElapsedRealtimeProvider(), (ResidentialActiveHost)this.residentialActiveHost.get(), null);
   }

   /** A provider of id index that builds its value through ServiceFactory once, on first use. */
   public static Provider wrapInDeferred(ServiceComponent component, int index) {
      // Static, with the component passed in explicitly. It calls no get(), so calling it from the
      // constructor before the other fields are set builds nothing early.
      return DoubleCheck.provider(new ServiceFactory(component, index));
   }
}
