/*
 * Holds the locals of TelemetryUploader.upload2 across suspensions, with label tracking where to
 * resume.
 */
package app.core;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import com.jalsavik.aegissole.core.residential.ResidentialTelemetryBatch;

import java.util.Set;

public final class UploadUploadContinuation extends ContinuationImpl {
    public Set items;
    public TelemetryUploader uploader;
    public ResidentialTelemetryBatch batch;
    public TelemetryOwner owner;
    public UploadState state;
    public boolean flag;
    public long value;
    public Object result;
    public int label;
    public final TelemetryUploader source;

    public UploadUploadContinuation(TelemetryUploader telemetryUploader, ContinuationImpl continuation) {
        super(continuation);
        this.source = telemetryUploader;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // The sign bit of label is set before re-entering upload2 with this object and null or
        // zero arguments, marking the call as a resume of the saved state.
        this.label |= Integer.MIN_VALUE;
        return this.source.upload2(null, null, null, null, false, 0L, this);
    }
}
