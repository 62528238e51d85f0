/*
 * Retires in-flight update work tied to a session target. Under the coordinator's stateLock, it
 * checks whether the target matches the pending download's target or the current account, and a
 * null target always matches. It then asks the authority store to advance the account fence. When
 * a pending download has a target, it also clears the pending, install and download state and
 * resets the update state to idle. Cancelling the installer session, cancelling the download job
 * and launching a cleanup coroutine all happen after the lock is released, using values captured
 * inside it.
 */
package app.core;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import java.util.Objects;

public final class UpdateRetirer {
  public final UpdateManagerProvider updateManager;

  public UpdateRetirer(UpdateManagerProvider updateManager) {
    this.updateManager = Objects.requireNonNull(updateManager);
  }

  public final void retire(SessionCoordinator target) {
    UpdateCoordinator updateManager = this.updateManager.get();
    InstallSessionKey abandonedSessionKey = null;
    RetiredUpdate retired = null;
    synchronized (updateManager.stateLock) {
      PendingDownload current = updateManager.pendingDownload;
      // A target that is neither the pending download's nor the current account's leaves the
      // updater untouched.
      if (target == null
        || Objects.equals(current != null ? current.target : null, target)
        || Objects.equals(updateManager.accountHolder.current(), target)) {
        PersistedInstallState storedInstallState =
          updateManager.authorityStore.getInstallAttempt();
        Long fence = updateManager.authorityStore.advanceAccountFence(
          updateManager.accountFenceGeneration
        );
        // A null fence means the store could not advance it. The generation is then advanced
        // locally past both the in-memory and the durable value, and the stored install attempt's
        // session key is kept so it can be abandoned.
        if (fence != null) {
          updateManager.accountFenceGeneration = fence;
        } else {
          long durableGeneration;
          // The durable generation is read under the store's own lock, which is nested inside
          // stateLock.
          synchronized (updateManager.authorityStore.lock) {
            durableGeneration = updateManager.authorityStore.getAccountFenceGeneration();
          }
          updateManager.accountFenceGeneration = nextStableFenceGeneration(
            updateManager.accountFenceGeneration,
            durableGeneration
          );
          abandonedSessionKey = storedInstallState != null ?
            storedInstallState.sessionKey :
            null;
          Logs.logger.tag("Aegis.Update");
          Logs.logger.warning("Unable to atomically retire updater work and persist account fence");
        }
        if ((current != null ? current.target : null) != null) {
          // The release stamp takes the generation set above, whichever branch produced it.
          updateManager.tunnelReleaseStamp = updateManager.accountFenceGeneration;
          StagedUpdate staged = null;
          InstallSessionKey removingSessionKey = null;
          PendingUpdate installAttempt = updateManager.installAttempt;
          // The install attempt is kept only if it belongs to this pending download. Its staged
          // update and its identity go into the RetiredUpdate.
          PendingUpdate removingInstallAttempt =
            installAttempt != null && installAttempt.pending.equals(current) ? installAttempt : null;
          if (removingInstallAttempt != null) staged = removingInstallAttempt.stagedUpdate;
          installAttempt = updateManager.installAttempt;
          PendingUpdate matchingInstallAttempt =
            installAttempt != null && installAttempt.pending.equals(current) ? installAttempt : null;
          if (matchingInstallAttempt != null) removingSessionKey = matchingInstallAttempt.identity;
          updateManager.pendingDownload = null;
          updateManager.pendingInstall = null;
          updateManager.installAttempt = null;
          updateManager.updateState.setState(null, IdleUpdateState.IDLE);
          ActiveDownload activeDownload = updateManager.activeDownload;
          DownloadJob job = null;
          if (activeDownload != null) {
            updateManager.activeDownload = null;
            job = activeDownload.job;
          }
          retired = new RetiredUpdate(job, staged, removingSessionKey);
        }
      }
    }
    // Abandonment runs outside stateLock: the installer session is cancelled, and a StagedUpdate
    // with its session id is saved.
    if (abandonedSessionKey != null) {
      updateManager.installerLauncher.cancelSession(abandonedSessionKey);
      updateManager.sessionStore.save(new StagedUpdate(abandonedSessionKey.sessionId));
    }
    if (retired != null && retired.job != null)
      retired.job.cancel(null);
    // Cleanup of the staged update runs asynchronously in the manager's scope through RetireFlow.
    if (retired != null && retired.stagedUpdate != null) {
      BuildersKt.launch(updateManager.scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new RetireFlow(updateManager, retired, retired.stagedUpdate, null));
    }
  }

  // Next generation after the larger of the in-memory and the (non-negative) durable one;
  // wraps to 0 once Long.MAX_VALUE is reached.
  private static long nextStableFenceGeneration(long inMemory, long durable) {
    long from = Math.max(inMemory, Math.max(0, durable));
    return from == Long.MAX_VALUE ? 0 : from + 1;
  }
}
