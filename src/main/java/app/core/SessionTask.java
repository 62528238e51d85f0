/*
 * Runs one of four actions on a CarrierController when now() is called, chosen by kind, with token
 * read as a nonce, an epoch, a tunnel id or a job token. Kind 0 records a new nonce and, when a
 * plan and some install state exist, starts a new epoch, tears down the current installs and posts
 * a kind 1 task. Kind 1 installs only if that epoch is still current, kind 2 cancels a tunnel id,
 * and other kinds cancel the tunnel of a job found in retireQueue. Each case returns
 * UnitMarker.INSTANCE.
 */
package app.core;

import java.util.Iterator;

public final class SessionTask implements Clock3 {
    public final int kind;
    public final CarrierController owner;
    public final long token;
    public SessionTask(CarrierController owner, long token, int i) {
        this.token = token;
        this.owner = owner;
        this.kind = i;
    }
    @Override // app.core.Clock3
    public final Object now() {
        switch (this.kind) {
            case 0:
                CarrierController carrierController = this.owner;
                Plan plan = carrierController.token;
                long j = this.token;
                // With no plan, or with no carrier token and no active or pending install, only
                // the nonce is updated and nothing is torn down.
                boolean shouldFlip = (plan == null) || (carrierController.carrierToken == null && carrierController.activeInstall == null && carrierController.pendingInstall == null);
                if (shouldFlip) {
                    carrierController.nonce = j;
                } else {
                    // Raising the epoch makes earlier kind 1 tasks stale: if the epoch goes from 4
                    // to 5, a task posted with 4 later finds 5 and skips install.
                    carrierController.epoch = carrierController.epoch + 1;
                    carrierController.nonce = j;
                    carrierController.release();
                    ScheduledJob previous = carrierController.activeInstall;
                    if (previous != null) {
                        carrierController.retire(previous, 60.0d);
                    }
                    ScheduledJob pending = carrierController.pendingInstall;
                    if (pending != null) {
                        // The pending install is cleared from the controller before its tunnel id
                        // is cancelled.
                        carrierController.pendingInstall = null;
                        carrierController.tunnel.cancel(pending.id);
                    }
                    carrierController.activeInstall = null;
                    carrierController.failureCount = 0;
                    long flipEpoch = carrierController.epoch;
                    // Install later, only if no newer epoch has started by then
                    carrierController.scheduler.post(new SessionTask(carrierController, flipEpoch, 1));
                }
                return UnitMarker.INSTANCE;
            case 1:
                CarrierController carrierControllerInstall = this.owner;
                // Stale check: install runs only when no later kind 0 flip has changed the epoch
                // since this task was posted.
                if (carrierControllerInstall.epoch == this.token) {
                    carrierControllerInstall.install();
                }
                return UnitMarker.INSTANCE;
            case 2:
                this.owner.tunnel.cancel(this.token);
                return UnitMarker.INSTANCE;
            default:
                long jobToken = this.token;
                CarrierController carrierControllerRetire = this.owner;
                Iterator retireIt = carrierControllerRetire.retireQueue.iterator();
                int retireIdx = 0;
                // Linear search for the first job whose token matches; retireIdx becomes -1 when
                // none does.
                while (true) {
                    if (!retireIt.hasNext()) {
                        retireIdx = -1;
                        break;
                    }
                    if (((ScheduledJob) retireIt.next()).token == jobToken) {
                        break;
                    }
                    retireIdx++;
                }
                // With no match nothing is cancelled; otherwise the matched job's tunnel id, not
                // its token, is cancelled.
                if (retireIdx >= 0) {
                    long tunnelId = ((ScheduledJob) carrierControllerRetire.retireQueue.get(retireIdx)).id;
                    carrierControllerRetire.tunnel.cancel(tunnelId);
                }
                return UnitMarker.INSTANCE;
        }
    }
}
