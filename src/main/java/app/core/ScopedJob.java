/*
 * Job whose failure handling is inherited from its parent chain. After attaching to the parent, it
 * follows parent handles of type ContextExceptionHandler upward. If any job it reaches reports
 * handlesFailure, this job does as well; otherwise it does not. completesOnCancel is always true.
 */
package app.core;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

public class ScopedJob extends Job4 {
    public final boolean scopedCancellation;

    public ScopedJob(ParentJob parent) {
        super(true);
        boolean handlesFailure = true;
        // Attaching first is needed because the parent handle read just below is set only by
        // attachToParent.
        attachToParent(parent);
        AtomicReferenceFieldUpdater parentHandleUpdater = Job4.parentHandleUpdater;
        ParentHandle handle = (ParentHandle) parentHandleUpdater.get(this);
        JobListenerNode node;
        if (handle instanceof ContextExceptionHandler) {
            node = (ContextExceptionHandler) handle;
        } else {
            node = null;
        }
        // A parent handle of any other type, or none, leaves scopedCancellation false.
        if (node != null) {
            Job4 job = node.getJob();
            // Walks up the parent chain looking for a job that handles failures itself.
            while (true) {
                if (job.handlesFailure()) {
                    this.scopedCancellation = handlesFailure;
                    return;
                }
                ParentHandle parentHandle = (ParentHandle) parentHandleUpdater.get(job);
                JobListenerNode parentNode;
                if (parentHandle instanceof ContextExceptionHandler) {
                    parentNode = (ContextExceptionHandler) parentHandle;
                } else {
                    parentNode = null;
                }
                // The chain ended without finding such a job, so control falls through and stores
                // false.
                if (parentNode == null) {
                    break;
                }
                job = parentNode.getJob();
            }
        }
        handlesFailure = false;
        this.scopedCancellation = handlesFailure;
    }

    @Override
    public final boolean handlesFailure() {
        return this.scopedCancellation;
    }

    @Override
    public final boolean completesOnCancel() {
        return true;
    }
}
