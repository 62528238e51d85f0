/*
 * Continuation for CoroutineOwner.startDownload. It records the resumed value, sets the sign bit
 * of label to mark a resumption, and calls startDownload again with null, false and itself. Its
 * other fields hold a manifest, an updater, a download job, a pending download and a force flag.
 */
package app.core;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.jalsavik.aegissole.core.update.UpdateManifest;

public final class UpdateCheckContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final CoroutineOwner owner;
    public UpdateManifest manifest;
    public CoroutineOwner updater;
    public DownloadJob downloader;
    public PendingDownload installer;
    public boolean force;

    public UpdateCheckContinuation(CoroutineOwner updateManager, Continuation continuation) {
        super(continuation);
        this.owner = updateManager;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return CoroutineOwner.startDownload(this.owner, null, false, this);
    }
}
