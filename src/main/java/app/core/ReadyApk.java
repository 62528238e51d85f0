/*
 * An immutable snapshot of a ready update; changing the staged session means building a new
 * instance through copy.
 */
package app.core;

import com.jalsavik.aegissole.core.update.UpdateManifest;

import java.io.File;
import java.util.Objects;

/**
 * The updater's state once a downloaded update checks out: its manifest, the APK file, and the
 * installer session staged for it (null once dropped, so a later install stages a new one).
 */
public final class ReadyApk {
    public final UpdateManifest manifest;
    public final File apk;
    public final InstallSession session;

    public ReadyApk(UpdateManifest manifest, File apk, InstallSession session) {
        this.manifest = manifest;
        this.apk = apk;
        this.session = session;
    }

    /** copy(session = ...): the same manifest and file (mask 3 marks them kept) with the session given. */
    public static ReadyApk copy(ReadyApk ready, InstallSession session, int mask) {
        return new ReadyApk(ready.manifest, ready.apk, session);
    }

    @Override
    public boolean equals(Object other) {
        // The instanceof check also rejects null, and equality includes the session, so the same
        // update with a different session is a different state.
        if (!(other instanceof ReadyApk)) {
            return false;
        }
        ReadyApk that = (ReadyApk) other;
        return Objects.equals(this.manifest, that.manifest) && Objects.equals(this.apk, that.apk)
                && Objects.equals(this.session, that.session);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.manifest, this.apk, this.session);
    }
}
