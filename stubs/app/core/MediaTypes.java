package app.core;

/**
 * Stand-in for the shrunk holder under this name, with the one member the TV settings use: the cached
 * Filled.Description icon, built by its caller. The name's other members (OkHttp's media types) are not here.
 */
public final class MediaTypes {
    public static ImageVector descriptionIcon;

    private MediaTypes() {
    }

    /** Whether an install session's key is well formed (the update confirmation's check). */
    public static boolean isValid(InstallSessionKey key) {
        return UpdateRepositoryPartsKt.isValidInstallSession(key);
    }
}
