package app.core;

/**
 * What PairingLauncher builds its share intent through: ShareApkIntentBuilder is handed it (and only
 * requires that it is there); the copy of the APK, its FileProvider content URI and the SEND intent are
 * that builder's own work.
 */
public interface PairingIntentSource {
}
