package app.core;

/**
 * Stand-in: Compose's rememberComposableLambda under the callers' name AppHelpers (its Compose members only),
 * and androidx ContextCompat.checkSelfPermission, which callers also reach here.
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
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }

    /** ContextCompat.checkSelfPermission under the update notifier's name. */
    public static int checkPermissionGranted(android.content.Context context, String permission) {
        return checkSelfPermission(context, permission);
    }
}
