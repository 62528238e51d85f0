package com.jalsavik.aegissole;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.work.ListenableWorker;
import androidx.work.testing.TestListenableWorkerBuilder;

import app.core.AvailableState;
import app.core.ForcedState;
import app.core.InstallErrorType;
import app.core.UpToDateState;
import app.core.UpdateCheckResult;
import app.core.UpdateCoordinator;
import app.core.UpdateFailure;
import app.core.UpdateState;
import com.jalsavik.aegissole.backend.ImportCatalogTls;
import com.jalsavik.aegissole.core.update.UpdateCheckWorker;
import com.jalsavik.aegissole.core.update.UpdateManifest;

import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** Self-update (issue 17): the check, the forced rule, the download and its verification. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
    final AppDriver app = new AppDriver();
    final UpdateCoordinator updates = (UpdateCoordinator) AppDriver.component().updateCoordinator.get();

    Object check(boolean userInitiated) {
        try {
            return BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> updates.checkForUpdate(userInitiated, c));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    UpdateState state() {
        return updates.updateStateView.getValue();
    }

    static void until(BooleanSupplier condition) {
        for (int waited = 0; !condition.getAsBoolean(); waited += 20) {
            if (waited > 10_000) throw new AssertionError("timed out");
            ShadowLooper.idleMainLooper();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    @Test
    public void checkIsUpToDateAt83AndOffersTheReleaseAt84() {
        assertEquals(UpdateCheckResult.NoUpdate.INSTANCE, check(true));
        assertEquals(UpToDateState.INSTANCE, state());
        app.backend.updateRelease(84, false, 1);
        UpdateCheckResult.Available found = (UpdateCheckResult.Available) check(true);
        assertEquals(84L, found.manifest.versionCode);
        assertEquals(84L, ((AvailableState) state()).manifest.versionCode);
    }

    @Test
    public void aMinimumAbove83OrACriticalReleaseIsForced() {
        app.backend.updateRelease(84, false, 84);
        check(true);
        assertTrue(state() instanceof ForcedState);
        app.backend.updateRelease(85, true, 1);
        check(true);
        assertEquals(85L, ((ForcedState) state()).manifest.versionCode);
    }

    @Test
    public void theWorkerRunsTheSameCheck() throws Exception {
        app.backend.updateRelease(84, true, 1);
        ListenableWorker worker = TestListenableWorkerBuilder.from(RuntimeEnvironment.getApplication(), UpdateCheckWorker.class).build();
        assertEquals(ListenableWorker.Result.success(), worker.startWork().get());
        assertEquals(84L, ((ForcedState) state()).manifest.versionCode);
    }

    /** Downloads the announced release; returns the failure it ends in. */
    UpdateFailure downloadFails() {
        ImportCatalogTls.installTrust();
        app.backend.updateRelease(84, false, 1);
        check(true);
        UpdateManifest manifest = ((AvailableState) state()).manifest;
        assertTrue(updates.requestDownload(manifest));
        until(() -> state() instanceof UpdateFailure);
        return (UpdateFailure) state();
    }

    @Test
    public void theStandInsApkFailsTheSigningCheck() {
        assertEquals(InstallErrorType.ArchiveIdentityMismatch, downloadFails().reason);
    }

    @Test
    public void aSha256MismatchFailsTheIntegrityCheck() {
        app.backend.updateTampered(true);
        assertEquals(InstallErrorType.IntegrityCheckFailed, downloadFails().reason);
    }
}
