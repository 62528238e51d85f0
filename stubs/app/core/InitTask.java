package app.core;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;

import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

/**
 * Stand-in for androidx.emoji2's EmojiCompatInitializer background load task, which the shrinker
 * merged into one runnable class with a kind number (StartupInitializer.initialize runs kind 4 on its
 * one-thread "EmojiCompatInitializer" pool). The load looks for the system's emoji font provider
 * (a system package's content provider answering LOAD_EMOJI_FONT); the emoji font itself is loaded by
 * no code this build has, so the load ends by reporting a failure to the callback. Either way the
 * pool is shut down once the load is over.
 */
public final class InitTask implements Runnable {
    public static final String LOAD_EMOJI_FONT = "androidx.content.action.LOAD_EMOJI_FONT";

    public final StartupInitializer initializer;
    public final InitCallback callback;
    public final ThreadPoolExecutor executor;
    public final int kind;

    public InitTask(StartupInitializer initializer, InitCallback callback, ThreadPoolExecutor executor, int kind) {
        this.initializer = initializer;
        this.callback = callback;
        this.executor = executor;
        this.kind = kind;
    }

    @Override
    public void run() {
        try {
            if (findFontProvider(this.initializer.appContext) == null) {
                throw new RuntimeException("EmojiCompat font provider not available on this device.");
            }
            throw new RuntimeException("EmojiCompat font loading is not part of this build.");
        } catch (Throwable error) {
            this.callback.onFailure(error);
            this.executor.shutdown();
        }
    }

    /** The first content provider of a system package that answers LOAD_EMOJI_FONT, or null. */
    static ProviderInfo findFontProvider(Context context) {
        List<ResolveInfo> found = context.getPackageManager().queryIntentContentProviders(new Intent(LOAD_EMOJI_FONT), 0);
        for (ResolveInfo info : found) {
            ProviderInfo provider = info.providerInfo;
            if (provider != null && provider.applicationInfo != null
                    && (provider.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
                return provider;
            }
        }
        return null;
    }
}
