/*
 * Creates objects on request for a dependency graph. get() switches on the providerId fixed at
 * construction and builds one of 36 objects, ids 0 through 35, most of them view models.
 * Dependencies come from provider fields of the ServiceComponent, except that case 14 reads its
 * context through the ViewModelComponent and cases 5 and 28 derive an Application from the
 * container's context. Nothing is cached here, so each get() call builds a new instance, and an id
 * outside 0 to 35 throws AssertionError.
 */
package app.core;

import kotlinx.coroutines.flow.StateFlow;

import kotlin.jvm.internal.Intrinsics;
import android.app.Application;
import android.content.Context;

import com.jalsavik.aegissole.core.intent.RoutingController;

public final class ServiceFactory2 implements Lazy2 {
    /**
     * Supplies providers to every case; each dependency is read through get() on one of its fields
     * at the moment this factory's get() runs.
     */
    public final ServiceComponent container;
    /**
     * Read only by case 14, which takes the context from its singleton component.
     */
    public final ViewModelComponent module;
    /**
     * Chooses the case in get(); only values 0 to 35 are handled.
     */
    public final int providerId;

    public ServiceFactory2(ServiceComponent serviceComponent, ViewModelComponent viewModelComponent, int assistedFactoryId) {
        this.container = serviceComponent;
        this.module = viewModelComponent;
        this.providerId = assistedFactoryId;
    }

    // Builds the object registered under providerId from the container's dependencies.
    @Override
    public final Object get() {
        int id = this.providerId;
        ServiceComponent container = this.container;
        // Constructor arguments are evaluated left to right, so providers are queried in the order
        // listed. A provider that throws stops the call before the target object is built.
        switch (id) {
            case 0:
                // Cases 0 and 21 share authManager, entitlementManager, tunnelManager,
                // relayConnector and residentialHost; case 0 also takes deviceProvisioner.
                return new AccountViewModel(
                    (AuthManager) container.authManager.get(),
                    (EntitlementManager) container.entitlementManager.get(),
                    (TunnelManager) container.tunnelManager.get(),
                    (RelayConnector) container.relayConnector.get(),
                    (ResidentialHost) container.residentialHost.get(),
                    (DeviceProvisioner) container.deviceProvisioner.get());
            case 1:
                return new SupportViewModel2(
                    (AnnouncementRepository) container.announcementRepository.get(),
                    (AppLocale) container.appLocale.get(),
                    (SessionOwner) container.sessionOwner.get(),
                    (Rollout) container.rollout.get());
            case 2:
                // Cases 2, 13, 17 and 35 each wrap a single provider.
                return new PingViewModel(
                    (Ping) container.ping.get());
            case 3:
                return new SessionViewModel(
                    (AuthManager) container.authManager.get(),
                    (SessionOwner) container.sessionOwner.get());
            case 4:
                return new InviteCodeViewModel(
                    (AuthManager) container.authManager.get(),
                    (InviteCodeStore) container.inviteCodeStore.get());
            case 5:
                {
                    // Converts the container's context to an Application and checks it with
                    // LongUtils.requireNonNull before use; case 28 does the same.
                    Application application = Builders.asApplication(container.contextModule.context);
                    LongUtils.requireNonNull(application);
                    return new SupportViewModel(
                        application,
                        (Uploads) container.uploads.get(),
                        (ServerCatalogRepository) container.serverCatalogRepository.get(),
                        (Rollout) container.rollout.get());
                }
            case 6:
                // Draws on twelve providers, the widest set in this switch; serverSwitcher is also
                // used by case 30.
                return new VpnViewModel(
                    (TunnelManager) container.tunnelManager.get(),
                    (TunnelActivator) container.tunnelActivator.get(),
                    (EntitlementManager) container.entitlementManager.get(),
                    (ConnectionHealthMonitor) container.connectionHealthMonitor.get(),
                    (AppSettings) container.appSettings.get(),
                    (ServerCatalogRepository) container.serverCatalogRepository.get(),
                    (RoutingController) container.routingController.get(),
                    (PathQuality) container.pathQuality.get(),
                    (AnnouncementRepository) container.announcementRepository.get(),
                    (AppLocale) container.appLocale.get(),
                    (SessionOwner) container.sessionOwner.get(),
                    (ServerSwitcher) container.serverSwitcher.get());
            case 7:
                return new SubscribeHost(
                    (DeviceService) container.deviceService.get(),
                    (AuthManager) container.authManager.get(),
                    (EntitlementManager) container.entitlementManager.get(),
                    (TunnelManager) container.tunnelManager.get(),
                    (DeviceProvisioner) container.deviceProvisioner.get());
            case 8:
                return new DeviceViewModel(
                    (DeviceService) container.deviceService.get(),
                    (DeviceIdentity) container.deviceIdentity.get());
            case 9:
                // Cases 9 and 16 both combine authManager with counters, and case 16 adds
                // entitlementManager ahead of authManager.
                return new SubscriptionUrlProvider(
                    (AuthManager) container.authManager.get(),
                    (Counters) container.counters.get());
            case 10:
                return new InviteClaimViewModel(
                    (InviteClaimRepository) container.inviteClaimRepository.get(),
                    (InviteCodeStore) container.inviteCodeStore.get());
            case 11:
                // Needs nothing from the container; a new PairingIntentFactory is built for each
                // launcher.
                return new PairingLauncher(
                    new PairingIntentFactory());
            case 12:
                return new InviteViewModel(
                    (InviteClaimRepository) container.inviteClaimRepository.get());
            case 13:
                return new ClockViewModel(
                    (Clock2) container.clock.get());
            case 14:
                {
                    // Unlike every other case, the context comes from the module's singleton
                    // component. It is null-checked and then wrapped in a new GoogleFontLoader
                    // with the argument 3.
                    Context context = module.singletonComponent.contextModule.context;
                    LongUtils.requireNonNull(context);
                    return new FontViewModel(
                        new GoogleFontLoader(context, 3));
                }
            case 15:
                return new PairingViewModel(
                    (PairingRepository) container.pairingRepository.get());
            case 16:
                return new CheckoutUrlBuilder(
                    (EntitlementManager) container.entitlementManager.get(),
                    (AuthManager) container.authManager.get(),
                    (Counters) container.counters.get());
            case 17:
                return new SessionsViewModel(
                    (Sessions) container.sessions.get());
            case 18:
                // Cases 18, 19 and 25 each build a different view model over the same
                // pointsRepository provider.
                return new PointsViewModel(
                    (PointsRepository) container.pointsRepository.get());
            case 19:
                return new PointsHistoryViewModel(
                    (PointsRepository) container.pointsRepository.get());
            case 20:
                return new AccountDeletionViewModel(
                    (AuthManager) container.authManager.get(),
                    (AccountDeletedBus) container.accountDeletedBus.get());
            case 21:
                return new RelayViewModel(
                    (AuthManager) container.authManager.get(),
                    (TunnelManager) container.tunnelManager.get(),
                    (EntitlementManager) container.entitlementManager.get(),
                    (RelayConnector) container.relayConnector.get(),
                    (ResidentialHost) container.residentialHost.get());
            case 22:
                return new RedeemViewModel(
                    (RedeemClient) container.redeemClient.get(),
                    (EntitlementManager) container.entitlementManager.get());
            case 23:
                // The first argument comes from container.createConfigSource() and not from a
                // provider field.
                return new ResidentialViewModel(
                    container.createConfigSource(),
                    (Storage) container.storage.get(),
                    (TunnelManager) container.tunnelManager.get(),
                    (EntitlementManager) container.entitlementManager.get(),
                    (SessionOwner) container.sessionOwner.get(),
                    (ResidentialActiveHost) container.residentialActiveHost.get());
            case 24:
                {
                    Beacon beacon = (Beacon) container.beacon.get();
                    ResidentialHost residentialHost = (ResidentialHost) container.residentialHost.get();
                    // Both providers are read first and then checked under the names consent and
                    // hostManager, so a null from either throws before the controller is built.
                    Intrinsics.checkNotNull(beacon, "consent");
                    Intrinsics.checkNotNull(residentialHost, "hostManager");
                    ConsentController controller = new ConsentController();
                    StateFlow scope = residentialHost.runtime.dispatcher;
                    return controller;
                }
            case 25:
                return new RewardsViewModel(
                    (PointsRepository) container.pointsRepository.get());
            case 26:
                return new ServerListViewModel(
                    (ServerCatalogRepository) container.serverCatalogRepository.get(),
                    (TunnelManager) container.tunnelManager.get(),
                    (RoutingController) container.routingController.get());
            case 27:
                // Shares the deviceService and deviceIdentity pair with case 8 and adds auth,
                // session, entitlement and points providers.
                return new DashboardViewModel(
                    (AuthManager) container.authManager.get(),
                    (SessionOwner) container.sessionOwner.get(),
                    (EntitlementManager) container.entitlementManager.get(),
                    (PointsRepository) container.pointsRepository.get(),
                    (DeviceService) container.deviceService.get(),
                    (DeviceIdentity) container.deviceIdentity.get());
            case 28:
                {
                    Application application = Builders.asApplication(container.contextModule.context);
                    LongUtils.requireNonNull(application);
                    return new AegisMainViewModel(
                        application,
                        (AppSettings) container.appSettings.get(),
                        (UpdateCoordinator) container.updateCoordinator.get(),
                        (DiagnosticRecorder) container.diagnosticRecorder.get(),
                        (PushRegistrar) container.pushRegistrar.get(),
                        (TunnelManager) container.tunnelManager.get(),
                        (TelemetryUploader) container.telemetryUploader.get());
                }
            case 29:
                return new HealthViewModel(
                    (ConnectionHealthMonitor) container.connectionHealthMonitor.get(),
                    (Transport) container.transport.get(),
                    (DayRepository) container.dayRepository.get());
            case 30:
                return new ServerSwitchViewModel(
                    (AuthManager) container.authManager.get(),
                    (ServerSwitcher) container.serverSwitcher.get());
            case 31:
                return new StatisticsViewModel(
                    (DayRepository) container.dayRepository.get(),
                    (TunnelManager) container.tunnelManager.get());
            case 32:
                return new TelegramLinkViewModel(
                    (TelegramBindingClient) container.telegramBindingClient.get(),
                    (AuthManager) container.authManager.get());
            case 33:
                // Cases 33 and 34 take identical dependencies, pairingConsumer and authManager,
                // and differ only in the class built.
                return new PairingConsumerViewModel(
                    (PairingConsumer2) container.pairingConsumer.get(),
                    (AuthManager) container.authManager.get());
            case 34:
                return new PairingApprovalViewModel(
                    (PairingConsumer2) container.pairingConsumer.get(),
                    (AuthManager) container.authManager.get());
            case 35:
                return new UpdateViewModel(
                    (UpdateCoordinator) container.updateCoordinator.get());
            default:
                // Any other id, such as 36 or -1, throws an AssertionError whose message is the
                // id's decimal text.
                throw new AssertionError(id);
        }
    }
}
