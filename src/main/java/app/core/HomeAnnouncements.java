/*
 * Two composable entry points into the announcements dialog. dialog wraps onDismiss in a
 * remembered Runnable and renders the dialog. launch first resolves the shared view model from the
 * current ViewModelStoreOwner, hands it the launch id remembered in composition, and then calls
 * dialog.
 */
package app.core;

import androidx.lifecycle.HasDefaultViewModelProviderFactory;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Where Home opens the announcements sheet (from its header's badge): AnnouncementScreens.AnnouncementsDialog,
 * with its own view model, closing through onDismiss.
 */
public final class HomeAnnouncements {
    private HomeAnnouncements() {
    }

    public static void dialog(Clock3 onDismiss, Object viewModel, CoroutineScope3 composer, int changed) {
        composer.startReplaceGroup(-1230475921);
        Object remembered = composer.rememberedValue();
        // The Runnable is rebuilt only when onDismiss changes or nothing was remembered yet, so
        // recompositions pass the dialog the same instance.
        if (composer.changed(onDismiss) || remembered == ComposeInternals.EMPTY) {
            remembered = (Runnable) onDismiss::now;
            composer.updateRememberedValue(remembered);
        }
        AnnouncementScreens.AnnouncementsDialog((Runnable) remembered, (SupportViewModel2) viewModel, (Composer) composer, changed);
        composer.end(false);
    }

    /**
     * The sheet opened on a launched announcement (Home's prompt): the sheet's view model (the one the badge's
     * sheet gets) is told the launch id once per id, and selects it when its list holds it.
     */
    public static void launch(Clock3 onDismiss, String launchId, CoroutineScope3 composer) {
        ViewModelStoreOwner owner = OwnerLookup.current(composer);
        if (owner == null) {
            throw new IllegalStateException("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner");
        }
        composer.startReplaceableGroup(1890788297);
        ViewModelProvider.Factory factory = OwnerKt.r(owner, composer);
        // Owners that supply default creation extras have them used; any other owner gets empty
        // extras.
        CreationExtras extras = owner instanceof HasDefaultViewModelProviderFactory
                ? ((HasDefaultViewModelProviderFactory) owner).getDefaultViewModelCreationExtras() : CreationExtras.Empty.INSTANCE;
        SupportViewModel2 vm = (SupportViewModel2) ComposeUtils.t(SupportViewModel2.class, owner, null, factory, extras, composer);
        composer.end(false);
        composer.startReplaceGroup(-1230475922);
        Object told = composer.rememberedValue();
        // A null launchId leaves both the view model and the remembered id as they were.
        if (launchId != null && !launchId.equals(told)) {
            vm.launchId = launchId;
            composer.updateRememberedValue(launchId);
        }
        composer.end(false);
        dialog(onDismiss, vm, composer, 1);
    }
}
