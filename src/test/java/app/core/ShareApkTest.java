package app.core;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.jalsavik.aegissole.AegisSoleApp;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;

import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

/** Sharing the app: the chooser carries a SEND of the installed APK through the share FileProvider. */
@RunWith(RobolectricTestRunner.class)
public class ShareApkTest {
    @Test
    public void theShareActionStartsAChooserForTheApksContentUri() throws Exception {
        AegisSoleApp app = (AegisSoleApp) RuntimeEnvironment.getApplication();
        // The installed package's APK, as the system gives it in sourceDir.
        byte[] apk = "PK\u0003\u0004 the installed apk".getBytes("UTF-8");
        File installed = File.createTempFile("base", ".apk");
        Files.write(installed.toPath(), apk);
        app.getApplicationInfo().sourceDir = installed.getPath();

        ServiceComponent component = (ServiceComponent) app.getDelegateValue();
        ShareChooserJob job = new ShareChooserJob((PairingLauncher) component.pairingLauncher.get(), app, "Get Aegis");
        BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, continuation) -> job.run(continuation));

        Intent started = Shadows.shadowOf(app).getNextStartedActivity();
        assertNotNull("no activity started", started);
        assertEquals(Intent.ACTION_CHOOSER, started.getAction());
        Intent send = started.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("application/vnd.android.package-archive", send.getType());
        assertEquals("Get Aegis", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM, Uri.class);
        assertEquals("content://com.jalsavik.aegissole.shareprovider/shares/KazeGo.apk", uri.toString());
        // The receiving app reads the APK's bytes through that URI.
        try (InputStream in = app.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(apk, in.readAllBytes());
        }
    }
}
