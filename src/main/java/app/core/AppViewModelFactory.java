/*
 * Maps a requested view-model class to a constructor call, pulling each dependency from the
 * component's providers and casting it to the type needed. The checks form a chain of
 * class-identity tests, so only exact classes match and subclasses never do. A class with no
 * branch falls through to the default new-instance factory. Some branches build helper objects on
 * every call, such as the sign-in API, the pairing and redeem clients and a fresh reactivation
 * model. The points repository is created once and kept in a field.
 */
package app.core;

import androidx.lifecycle.ViewModel;
import com.jalsavik.aegissole.core.intent.RoutingController;
import androidx.lifecycle.ViewModelProvider;
import kotlinx.serialization.json.Json;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.kotlinx.serialization.KotlinSerializationConverterFactory;

/**
 * The view-model factory the activity's screens get (Hilt's view-model factory): it builds the app's view
 * models from the singleton component (the auth view model {@link SearchController}, the Telegram sign-in and
 * link view models, Home's VpnViewModel), and any other
 * through its no-argument constructor, as Hilt's factory hands those to the activity's default factory.
 */
public final class AppViewModelFactory implements ViewModelProvider.Factory {
    public final ServiceComponent component;

    public AppViewModelFactory(ServiceComponent component) {
        this.component = component;
    }

    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(Class<T> modelClass) {
        // Providers are read only when the matching model is requested, so nothing is built for
        // screens that are never opened.
        if (modelClass == SearchController.class) {
            return (T) new SearchController((AuthManager) component.authManager.get(), (InviteCodeStore) component.inviteCodeStore.get());
        }
        if (modelClass == TelegramAuthViewModel.class) {
            // A new sign-in API wrapper is made on each call, over the component's control-plane
            // API.
            return (T) new TelegramAuthViewModel(new TelegramSignInApi((ControlPlaneApi) component.controlPlaneApi.get()),
                    (AuthManager) component.authManager.get(), (DeviceIdentity) component.deviceIdentity.get());
        }
        if (modelClass == VpnViewModel.class) {
            ServiceComponent c = component;
            // The home model takes twelve dependencies in exactly this constructor order, and the
            // local alias only shortens the provider reads.
            return (T) new VpnViewModel((TunnelManager) c.tunnelManagerProvider.get(), (ConnectionCoordinator) c.connectionCoordinator.get(),
                    (EntitlementManager) c.entitlementManager.get(), (HealthMonitor) c.healthMonitor.get(), (RoutingSettings) c.routingSettings.get(),
                    (ServerCatalogRepository) c.serverCatalogRepositoryProvider.get(), (RoutingController) c.routingController.get(),
                    (PathSelector) c.pathSelector.get(), (AnnouncementRepository) c.announcementRepository.get(),
                    (AnnouncementLocaleResolver) c.announcementLocaleResolver.get(), (SessionOwner) c.sessionOwner.get(),
                    (StartupPrewarmer) c.startupPrewarmer.get());
        }
        if (modelClass == TelegramLinkViewModel.class) {
            return (T) new TelegramLinkViewModel((TelegramBindingClient) component.telegramBindingClient.get(),
                    (AuthManager) component.authManager.get());
        }
        if (modelClass == PairingConsumerViewModel.class) {
            return (T) new PairingConsumerViewModel((PairingConsumer2) component.pairingConsumer.get(),
                    (AuthManager) component.authManager.get());
        }
        if (modelClass == PairingViewModel.class) {
            // The pairing model receives a repository built here over the control-plane API and
            // the auth manager, so each model gets its own.
            return (T) new PairingViewModel(new PairingRepository((ControlPlaneApi) component.controlPlaneApi.get(),
                    (AuthManager) component.authManager.get()));
        }
        if (modelClass == SupportViewModel2.class) {
            // The locale and rollout helpers are created fresh for each model rather than taken
            // from the component.
            return (T) new SupportViewModel2((AnnouncementRepository) component.announcementRepository.get(), new AppLocale(),
                    (SessionOwner) component.sessionOwner.get(), new Rollout());
        }
        if (modelClass == PointsViewModel.class) {
            // Goes through the cached repository, so every points model made by this factory
            // shares one instance.
            return (T) new PointsViewModel(pointsRepository());
        }
        if (modelClass == ServerListViewModel.class) {
            return (T) new ServerListViewModel((ServerCatalogRepository) component.serverCatalogRepositoryProvider.get(),
                    (TunnelManager) component.tunnelManagerProvider.get(), (RoutingController) component.routingController.get());
        }
        if (modelClass == DeviceViewModel.class) {
            return (T) new DeviceViewModel((DeviceService) component.deviceService.get(), (DeviceIdentity) component.deviceIdentity.get());
        }
        if (modelClass == ReactivationViewModel.class) {
            // Each call to reactivationViewModel creates a new model, so this one is separate from
            // the one built inside an AccountViewModel.
            return (T) reactivationViewModel();
        }
        if (modelClass == AccountViewModel.class) {
            // The account model gets its own reactivation model, built here rather than fetched
            // from the view-model store, so it is not shared with a standalone reactivation
            // screen.
            return (T) new AccountViewModel((AuthManager) component.authManager.get(), reactivationViewModel(),
                    (ProvisionFence) component.provisionFence.get());
        }
        if (modelClass == AccountDeletionViewModel.class) {
            return (T) new AccountDeletionViewModel((AuthManager) component.authManager.get());
        }
        if (modelClass == AccountStatusViewModel.class) {
            AuthManager authManager = (AuthManager) component.authManager.get();
            // Passes a method reference bound to this AuthManager instance, so later status reads
            // go to the manager fetched now.
            return (T) new AccountStatusViewModel(authManager::deletedAccountStatus);
        }
        if (modelClass == RedeemViewModel.class) {
            // The redeem client is built for each model over the control-plane API and the auth
            // manager.
            return (T) new RedeemViewModel(new RedeemClient((ControlPlaneApi) component.controlPlaneApi.get(),
                    (AuthManager) component.authManager.get()), (EntitlementManager) component.entitlementManager.get());
        }
        if (modelClass == InviteViewModel.class) {
            InviteViewModel viewModel = new InviteViewModel((InviteClaimRepository) component.inviteClaimRepository.get());
            // load is started before the model is returned, so the screen's first observation may
            // already see a loading or finished state.
            viewModel.load();
            return (T) viewModel;
        }
        if (modelClass == InviteClaimViewModel.class) {
            return (T) new InviteClaimViewModel((InviteClaimRepository) component.inviteClaimRepository.get(),
                    (InviteCodeStore) component.inviteCodeStore.get());
        }
        if (modelClass == InviteCodeViewModel.class) {
            return (T) new InviteCodeViewModel((AuthManager) component.authManager.get(), (InviteCodeStore) component.inviteCodeStore.get());
        }
        if (modelClass == DeviceCapViewModel.class) {
            return (T) new DeviceCapViewModel((DeviceService) component.deviceService.get(),
                    (EntitlementManager) component.entitlementManager.get());
        }
        // The checkout's and the subscription portal's URLs
        if (modelClass == CheckoutUrlBuilder.class || modelClass == SubscriptionUrlProvider.class) {
            AuthManager auth = (AuthManager) component.authManager.get();
            Counters sso = (Counters) component.ssoHelper.get();
            // One branch serves two classes: the auth manager and helper are fetched once, and the
            // class check picks which object to build.
            return (T) (modelClass == CheckoutUrlBuilder.class
                    ? new CheckoutUrlBuilder((EntitlementManager) component.entitlementManager.get(), auth, sso)
                    : new SubscriptionUrlProvider(auth, sso));
        }
        // The server list's residential section (the picker: its feature switch and plan gate)
        if (modelClass == ResidentialPickerViewModel.class) {
            // createConfigSource is a method call rather than a provider get, and its result is
            // the country service the picker reads.
            return (T) new ResidentialPickerViewModel(component.createConfigSource(), (Storage) component.storage.get(),
                    (TunnelManager) component.tunnelManagerProvider.get(), (EntitlementManager) component.entitlementManager.get(),
                    (LocalStore) component.localStore.get(), (ResidentialActiveHost) component.residentialActiveHost.get());
        }
        if (modelClass == SupportViewModel.class) {
            // The module's context is cast to Application, which holds only when that context is
            // the application object.
            return (T) new SupportViewModel((android.app.Application) component.contextModule.applicationContext, (Uploads) component.uploads.get(),
                    (ServerCatalogRepository) component.serverCatalogRepositoryProvider.get(), new Rollout());
        }
        if (modelClass == StatisticsViewModel.class) {
            return (T) new StatisticsViewModel((DayRepository) component.dayRepository.get(), (TunnelManager) component.tunnelManagerProvider.get());
        }
        if (modelClass == AegisMainViewModel.class) {
            ServiceComponent c = component;
            return (T) new AegisMainViewModel((android.app.Application) c.contextModule.applicationContext, (RoutingSettings) c.routingSettings.get(),
                    (UpdateCoordinator) c.updateCoordinator.get(), (DiagnosticRecorder) c.diagnosticRecorder.get(),
                    (PushRegistrar) c.pushRegistrarProvider.get(), (TunnelManager) c.tunnelManagerProvider.get(),
                    (TelemetryUploader) c.telemetryUploader.get());
        }
        // Smart tools (ServiceFactory2 id 29's arguments)
        if (modelClass == HealthViewModel.class) {
            return (T) new HealthViewModel((HealthMonitor) component.healthMonitor.get(), (Transport) component.transport.get(),
                    (DayRepository) component.dayRepository.get());
        }
        // The phone settings' dashboard state and its update view model (the update manager feeds its installer)
        if (modelClass == SettingsDashboardViewModel.class) {
            return (T) new SettingsDashboardViewModel((TunnelManager) component.tunnelManagerProvider.get(), (RoutingSettings) component.routingSettings.get(),
                    (DeviceIdentity) component.deviceIdentity.get(), (AuthManager) component.authManager.get());
        }
        if (modelClass == UpdateViewModel.class) {
            // The installer is made from the application context for each update model rather than
            // taken from the component.
            return (T) new UpdateViewModel(SettingsInstaller.create(component.contextModule.applicationContext));
        }
        if (modelClass == OemGuideViewModel.class) {
            return (T) new OemGuideViewModel((StepLauncher) component.stepLauncher.get());
        }
        // Fallback for every other class, which throws when the class lacks an accessible
        // no-argument constructor.
        return new ViewModelProvider.NewInstanceFactory().create(modelClass);
    }

    /**
     * Set by pointsRepository() and null until the first points model is requested.
     */
    private PointsRepository pointsRepository;

    /** One points ledger for this factory's screens: PointsApi on the control plane's client (as ControlPlaneApi is built). */
    private PointsRepository pointsRepository() {
        // Built on first use as a Retrofit service over the control plane's shared HTTP client and
        // JSON converter, then kept for later calls.
        if (pointsRepository == null) {
            PointsApi api = new Retrofit.Builder().baseUrl("https://cp.service.example/")
                    .client((OkHttpClient) component.controlPlaneHttpClient.get())
                    .addConverterFactory(KotlinSerializationConverterFactory.create((Json) component.json.get(), MediaType.get("application/json")))
                    .build().create(PointsApi.class);
            pointsRepository = new PointsRepository(api, (AuthManager) component.authManager.get(), new Clock());
        }
        return pointsRepository;
    }


    /** Sign-out and reactivation over the tunnel client; sign-out stops the residential host (resi-host). */
    private ReactivationViewModel reactivationViewModel() {
        // A new model on every call, with NoResidential passed as its residential dependency and
        // the residential host taken from the component.
        return new ReactivationViewModel((AuthManager) component.authManager.get(), (TunnelManager) component.tunnelManagerProvider.get(),
                (EntitlementManager) component.entitlementManager.get(), NoResidential.INSTANCE, (ResidentialHost) component.residentialHost.get());
    }
}
