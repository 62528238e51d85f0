package app.core;

/**
 * Stand-in: Compose's rememberComposableLambda under the callers' name AppHelpers (its Compose members only),
 * androidx ContextCompat.checkSelfPermission and an IPv4 literal check (ResidentialBridgeLoader), which callers also
 * reach here.
 */
public final class AppHelpers {
    private AppHelpers() {
    }

    /** Kotlin's Char.isWhitespace, which callers reach under this name. */
    public static boolean isWhitespaceChar(char c) {
        return kotlin.text.CharsKt.isWhitespace(c);
    }

    public static SpringConfig rememberComposableLambda(int key, Object block, CoroutineScope3 composer) {
        return SpringConfig.remember(key, block, composer);
    }

    public static SpringConfig rememberCachedState(int key, Object block, CoroutineScope3 composer) {
        return SpringConfig.remember(key, block, composer);
    }

    public static SpringConfig composableLambda(int key, Object block, CoroutineScope3 composer) {
        return SpringConfig.remember(key, block, composer);
    }

    /** ContextCompat.checkSelfPermission: the context's own check (PERMISSION_GRANTED, 0, when held). */
    public static int checkSelfPermission(android.content.Context context, String permission) {
        // Every permission goes straight to the context's check, while
        // ContextCompat.checkSelfPermission answers POST_NOTIFICATIONS below API 33 from whether
        // the app's notifications are enabled.
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    /** ContextCompat.checkSelfPermission under the update notifier's name. */
    public static int checkPermissionGranted(android.content.Context context, String permission) {
        return checkSelfPermission(context, permission);
    }

    /** Whether text is a dotted-quad IPv4 address (four decimal parts 0-255, no leading zeros). */
    public static boolean isIpv4Address(String text) {
        String[] parts = text.split("\\.", -1);
        if (parts.length != 4) {
            return false;
        }
        for (String part : parts) {
            if (part.isEmpty() || part.length() > 3 || (part.length() > 1 && part.charAt(0) == '0')) {
                return false;
            }
            for (int i = 0; i < part.length(); i++) {
                if (part.charAt(i) < '0' || part.charAt(i) > '9') {
                    return false;
                }
            }
            if (Integer.parseInt(part) > 255) {
                return false;
            }
        }
        return true;
    }
}
