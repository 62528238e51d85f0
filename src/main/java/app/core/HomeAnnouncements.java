package app.core;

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
        if (composer.changed(onDismiss) || remembered == ComposeInternals.EMPTY) {
            remembered = (Runnable) onDismiss::now;
            composer.updateRememberedValue(remembered);
        }
        AnnouncementScreens.AnnouncementsDialog((Runnable) remembered, (SupportViewModel2) viewModel, (Composer) composer, changed);
        composer.end(false);
    }
}
