/*
 * Action run through Clock3.now that reacts to an update failure. When the failure reason is
 * InstallPermissionMissing, it starts the activity for InstallLauncher.installPermissionIntent
 * from the stored Context; otherwise it resets the installer's updater for the manifest. Both kind
 * branches do the same steps, and now always returns UnitMarker.INSTANCE.
 */
package app.core;

import kotlin.ResultKt;
import kotlin.jvm.internal.Intrinsics;
import android.content.Context;

import com.jalsavik.aegissole.core.update.UpdateManifest;


public final class InstallPermissionTask implements Clock3 {
    public final Context context;
    public final int kind;
    public final InstallLauncher installer;
    public final UpdateManifest manifest;
    public final UpdateState state;

    public InstallPermissionTask(final UpdateState state, final InstallLauncher installer, final UpdateManifest manifest, final Context context, final int kind) {
        this.kind = kind;
        this.state = state;
        this.installer = installer;
        this.manifest = manifest;
        this.context = context;
    }

    @Override
    public final Object now() {
        switch (this.kind) {
            case 0 -> {
                final Context context = this.context;
                // state is cast to UpdateFailure, so building this task with any other UpdateState
                // makes now throw ClassCastException.
                if (((UpdateFailure) this.state).reason == InstallErrorType.InstallPermissionMissing) {
                    try {
                        context.startActivity(InstallLauncher.installPermissionIntent(context).addFlags(268435456));
                    } catch (final Throwable t) {
                        // A failure to start the activity is wrapped by createFailure and not
                        // rethrown, so now still returns normally.
                        ResultKt.createFailure(t);
                    }
                } else {
                    final UpdateManifest s2 = this.manifest;
                    // The manifest must be non-null here; a null throws before the updater is
                    // touched.
                    Intrinsics.checkNotNullParameter(s2, "manifest");
                    this.installer.updater.resetForManifest(s2);
                }
            }
            // Any kind other than 0 runs this branch, which repeats the case 0 steps one for one.
            default -> {
                final Context context2 = this.context;
                if (((UpdateFailure) this.state).reason == InstallErrorType.InstallPermissionMissing) {
                    try {
                        context2.startActivity(InstallLauncher.installPermissionIntent(context2).addFlags(268435456));
                    } catch (final Throwable t2) {
                        ResultKt.createFailure(t2);
                    }
                } else {
                    final UpdateManifest s3 = this.manifest;
                    Intrinsics.checkNotNullParameter(s3, "manifest");
                    this.installer.updater.resetForManifest(s3);
                }
            }
        }
        return UnitMarker.INSTANCE;
    }
}
