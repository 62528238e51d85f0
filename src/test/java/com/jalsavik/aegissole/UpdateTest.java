/*
 * Tests the update coordinator's self-update path, from the check through the download to the
 * PackageInstaller install. Three shadows take the place of the host's package parsing and
 * installer. An archive registered in ARCHIVES under its absolute path parses and reports the
 * PackageInfo stored for it, and any other archive does not parse. A committed session only
 * records its status receiver, so the test can send the installer's statuses itself. check runs
 * the suspend check to completion, state reads the state view, and until polls a condition while
 * idling the main looper.
 */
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
import com.jalsavik.aegissole.start.PushHost;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.IntentSender;
import android.content.pm.PackageInfo;
import android.content.pm.PackageInstaller;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import com.android.internal.pm.parsing.pkg.ParsedPackage;
import com.android.server.pm.pkg.AndroidPackage;

import app.core.BusyState;
import app.core.UpdateReady;

import java.io.File;
import java.util.function.BooleanSupplier;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageInstaller;

import static org.robolectric.Shadows.shadowOf;

/** Self-update: the check, the forced rule, the download and its verification. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {UpdateTest.HostPackageParser.class, UpdateTest.HostPackageInfo.class, UpdateTest.HostInstallerSession.class})
public class UpdateTest {
    /** Archives the host's package manager knows (path: what it reports for it), as for releases the maker signed. */
    static final java.util.Map<String, PackageInfo> ARCHIVES = new java.util.HashMap<>();

    /** The host's package parser: a known archive parses as a package at its path; any other does not parse. */
    @Implements(className = "com.android.internal.pm.parsing.PackageParser2", isInAndroidSdk = false)
    public static class HostPackageParser {
        @Implementation
        protected ParsedPackage parsePackage(File file, int flags, boolean useCaches) {
            String path = file.getAbsolutePath();
            // An unregistered archive returns null, so it does not parse.
            if (!ARCHIVES.containsKey(path)) return null;
            // The proxy answers only getPath, with the archive's path. Every other call returns
            // null, and one with a primitive return type would throw.
            return (ParsedPackage) java.lang.reflect.Proxy.newProxyInstance(ParsedPackage.class.getClassLoader(),
                    new Class<?>[] {ParsedPackage.class}, (proxy, method, args) -> method.getName().equals("getPath") ? path : null);
        }
    }

    /** The host's PackageInfo of a parsed archive: the one registered for its path. */
    @Implements(className = "com.android.internal.pm.parsing.PackageInfoCommonUtils", isInAndroidSdk = false)
    public static class HostPackageInfo {
        @Implementation
        protected static PackageInfo generate(AndroidPackage pkg, long flags, int userId) {
            // The path links the parsed proxy back to its ARCHIVES entry; flags and user id are
            // ignored.
            return pkg == null ? null : ARCHIVES.get(pkg.getPath());
        }
    }

    /** The host's installer: a committed session waits for the user; the test reports its status as the installer would. */
    @Implements(PackageInstaller.Session.class)
    public static class HostInstallerSession extends ShadowPackageInstaller.ShadowSession {
        /**
         * Static so the test can reach the receiver of the last committed session; each commit
         * overwrites it.
         */
        static IntentSender statusReceiver;

        @Implementation
        @Override
        protected void commit(IntentSender statusReceiver) {
            // Nothing is installed and no status is sent here; the test sends statuses through
            // this receiver.
            HostInstallerSession.statusReceiver = statusReceiver;
        }
    }

    final AppDriver app = new AppDriver();
    // The coordinator is taken from the component when the test instance is built, before any test
    // method runs.
    final UpdateCoordinator updates = (UpdateCoordinator) AppDriver.component().updateCoordinator.get();

    // userInitiated is passed through unchanged; every test here passes true.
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
        // Checks every 20 ms, idling the main looper first, and fails once the counted wait passes
        // 10 seconds, about 500 rounds. Only sleep time is counted, not the time the condition and
        // the looper take.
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
        // With no release announced, the check finds nothing and the state becomes up to date.
        assertEquals(UpdateCheckResult.NoUpdate.INSTANCE, check(true));
        assertEquals(UpToDateState.INSTANCE, state());
        // Release 84, not critical, with minimum 1 is above the installed 83 but not required, so
        // it is offered as available rather than forced.
        app.backend.updateRelease(84, false, 1);
        UpdateCheckResult.Available found = (UpdateCheckResult.Available) check(true);
        assertEquals(84L, found.manifest.versionCode);
        assertEquals(84L, ((AvailableState) state()).manifest.versionCode);
    }

    @Test
    public void aMinimumAbove83OrACriticalReleaseIsForced() {
        // Minimum 84 is above the running 83, so the release is forced even though it is not
        // critical.
        app.backend.updateRelease(84, false, 84);
        check(true);
        assertTrue(state() instanceof ForcedState);
        // A critical release is forced even with minimum 1, and the forced state then holds the
        // manifest at 85.
        app.backend.updateRelease(85, true, 1);
        check(true);
        assertEquals(85L, ((ForcedState) state()).manifest.versionCode);
    }

    @Test
    public void theWorkerRunsTheSameCheck() throws Exception {
        app.backend.updateRelease(84, true, 1);
        // The worker is built for the test application and started directly. Its success and the
        // forced state at 84 show it ran the same check.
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
        // requestDownload returns true when it accepts the download, and the state then moves on
        // asynchronously.
        assertTrue(updates.requestDownload(manifest));
        // Only a failure ends the wait; any other outcome makes until time out.
        until(() -> state() instanceof UpdateFailure);
        return (UpdateFailure) state();
    }

    /**
     * A critical release blocks the app with the forced-update dialog; "Update now" downloads it (progress shows) and
     * the stand-in's APK, which its maker did not sign, fails the signing check with the update's failure text.
     */
    @Test
    public void aForcedReleaseBlocksTheAppAndTheStandInsApkFailsTheSigningCheck() {
        ImportCatalogTls.installTrust();
        app.start();
        app.backend.updateRelease(84, true, 1);
        check(true);
        // A forced release shows the required-update dialog as soon as the state changes.
        app.sees(R.string.update_required_subtitle);
        app.tap(R.string.update_cta_update_now);
        String downloading = app.activity.getString(R.string.update_downloading);
        // The progress text is matched by prefix, since more text follows the label.
        app.until(() -> app.texts().stream().anyMatch(text -> text.startsWith(downloading)));
        // The forced dialog's details (the first commit's) give an archive mismatch the general failure text.
        app.sees(R.string.update_failed);
        // The downloaded archive is not registered in ARCHIVES, so it does not parse, and the
        // check ends in an archive identity mismatch.
        assertEquals(InstallErrorType.ArchiveIdentityMismatch, ((UpdateFailure) state()).reason);
        // The forced dialog stays after the failure, so the app remains blocked.
        app.sees(R.string.update_required_subtitle);
    }

    /**
     * Home's update banner offers a release the user's check found; "Later" sets it aside. Offered again, "Update now"
     * downloads it (progress shows) and the stand-in's APK, which its maker did not sign, ends in the integrity text.
     */
    @Test
    public void homesBannerOffersTheReleaseAndUpdateNowEndsInTheIntegrityError() {
        ImportCatalogTls.installTrust();
        app.account("banner@example.com", "Secret123!");
        app.signIn("banner@example.com", "Secret123!");
        app.seesHome();
        app.backend.updateRelease(84, false, 1);
        check(true);
        app.sees(R.string.update_available_title);
        // 1.0.81 matches what signedPackage gives for version 84: 1.0. followed by 84 − 3 = 81.
        app.sees(app.activity.getString(R.string.update_available_subtitle, "1.0.81"));
        app.tap(R.string.update_cta_later);
        app.until(() -> !app.texts().contains(app.activity.getString(R.string.update_available_title)));
        // Later hides the banner only until the next check, which offers the same release again.
        check(true);
        app.sees(R.string.update_available_title);
        app.tap(R.string.update_cta_update_now);
        app.sees(R.string.update_downloading);
        // The same mismatch as in the forced case shows the integrity text in the banner, while
        // the forced dialog shows the general failure text.
        app.sees(R.string.update_failed_integrity);
        assertEquals(InstallErrorType.ArchiveIdentityMismatch, ((UpdateFailure) state()).reason);
        // After the failure, the banner offers Update now again.
        app.sees(R.string.update_cta_update_now);
    }

    @Test
    public void aSha256MismatchFailsTheIntegrityCheck() {
        app.backend.updateTampered(true);
        // A tampered archive whose SHA-256 differs from the announced one ends in
        // IntegrityCheckFailed rather than the archive identity mismatch.
        assertEquals(InstallErrorType.IntegrityCheckFailed, downloadFails().reason);
    }

    /** A package of this app's name at versionCode, signed with the app's (test) certificate, as the host reports it. */
    static PackageInfo signedPackage(long versionCode) {
        // Every version uses the same signer bytes, so 83 and 84 appear signed by one certificate,
        // set as both the current and the past signing certificate.
        Signature signer = new Signature(new byte[] {0x30, 0x0d, 0x06, 0x09, 0x2a, 0x48, 0x65, 0x67, 0x69, 0x73});
        SigningInfo signing = new SigningInfo();
        shadowOf(signing).setSignatures(new Signature[] {signer});
        shadowOf(signing).setPastSigningCertificates(new Signature[] {signer});
        PackageInfo info = new PackageInfo();
        info.packageName = RuntimeEnvironment.getApplication().getPackageName();
        info.setLongVersionCode(versionCode);
        // Version 84 gets the name 1.0.81, and version 83 gets 1.0.80.
        info.versionName = "1.0." + (versionCode - 3);
        info.signingInfo = signing;
        // The running app's application info makes the package look like this app.
        info.applicationInfo = RuntimeEnvironment.getApplication().getApplicationInfo();
        return info;
    }

    /**
     * Begins behind the signing check: the host (the package manager) reports the downloaded archive as the app's
     * next version signed by the app's own signer, as it would for a release the maker signed. Then the install runs
     * through PackageInstaller; the installer's statuses reach the receiver: the user's confirmation, which the app in
     * the background posts as its notice on "alerts", then success: installed, the archive deleted, up to date.
     */
    @Test
    public void aVerifiedReleaseInstallsThroughPackageInstaller() throws Exception {
        ImportCatalogTls.installTrust();
        Application host = RuntimeEnvironment.getApplication();
        shadowOf(host).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        PackageManager pm = host.getPackageManager();
        // The installed app is reported at 83 with the same signer the archive will carry.
        shadowOf(pm).installPackage(signedPackage(83));
        // The entry is looked up by exact absolute path, so this path must be the one the
        // coordinator saves version 84 to under updates in the files directory.
        File archive = new File(RuntimeEnvironment.getApplication().getFilesDir(), "updates/KazeGo-84.apk");
        ARCHIVES.put(archive.getAbsolutePath(), signedPackage(84));
        app.backend.updateRelease(84, false, 1);
        check(true);
        assertTrue(updates.requestDownload(((AvailableState) state()).manifest));
        // Waits for either outcome, so a failure shows its state in the assertion message instead
        // of timing out.
        until(() -> state() instanceof UpdateReady || state() instanceof UpdateFailure);
        assertTrue(String.valueOf(state()), state() instanceof UpdateReady);
        assertEquals(archive.getAbsolutePath(), ((UpdateReady) state()).file.getAbsolutePath());

        // installUpdate must return true, and the state is then busy until the installer answers.
        Object started = BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, c) -> updates.installUpdate(c));
        assertEquals(Boolean.TRUE, started);
        assertTrue(state() instanceof BusyState);
        // The installer asks for the user's confirmation; no activity of the app is in front, so it comes as a notice.
        HostInstallerSession.statusReceiver.sendIntent(host, 0, new Intent().putExtra(PackageInstaller.EXTRA_STATUS,
                PackageInstaller.STATUS_PENDING_USER_ACTION).putExtra(Intent.EXTRA_INTENT, new Intent("android.content.pm.action.CONFIRM_INSTALL")), null, null);
        // The pending-user-action status carries a confirm intent. No app activity is in front, so
        // it must become exactly one notification on the alerts channel.
        until(() -> PushHost.notifications(host).size() == 1);
        assertEquals("alerts", PushHost.notifications(host).get(0).getChannelId());
        // The user confirms: the host now reports 84, and the installer reports success.
        shadowOf(pm).installPackage(signedPackage(84));
        HostInstallerSession.statusReceiver.sendIntent(host, 0, new Intent().putExtra(PackageInstaller.EXTRA_STATUS, PackageInstaller.STATUS_SUCCESS), null, null);
        // Success must end in the up-to-date state with the downloaded archive deleted.
        until(() -> state() instanceof UpToDateState && !archive.exists());
        // No installer session of the app may be left open.
        assertTrue(pm.getPackageInstaller().getMySessions().isEmpty());
    }
}
