/*
 * Drives custom server import through the UI. Each test signs in a new account, opens the server
 * list so the signed catalog has arrived, and then opens the import screen. There it feeds in a
 * link, a file picked through a shadowed activity result, or a bad input, and checks the message
 * shown. A good import counts as done when the plural message for two servers appears and both
 * server names show in the list. The last test skips the UI and saves and reads an
 * ImportedCatalogStore snapshot with the app's own Json.
 */
package com.jalsavik.aegissole;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.jalsavik.aegissole.backend.ImportCatalogTls;
import com.jalsavik.aegissole.core.server.ImportedCatalogStore;
import com.jalsavik.aegissole.core.server.ImportedCatalogStore$Snapshot;
import com.jalsavik.aegissole.ui.navigation.ServerImportRoute;
import com.jalsavik.aegissole.ui.navigation.ServerListRoute;

import java.io.File;
import java.nio.file.Files;
import java.util.Base64;
import java.util.List;

import kotlinx.serialization.json.Json;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

/**
 * Importing custom servers: the stand-in's catalog, from an https link (its import host, whose CA the device trusts)
 * or from a file, adds its servers to the server list; a plain http link, a link that can't be reached, an empty
 * clipboard and a payload that doesn't decrypt under the shipped key are refused with their messages. A catalog
 * without a default server is kept: the app's JSON writes its null, and the store reads it back.
 */
@RunWith(RobolectricTestRunner.class)
public class ServerImportTest {
    private final AppDriver app = new AppDriver();

    @After
    public void stopBackend() {
        app.backend.stop();
    }

    private void onImportScreen(String email) {
        app.account(email, "password1");
        app.signIn(email, "password1");
        app.seesHome();
        // The signed catalog first: an import stamped before any manifest was seen is dropped by the first one.
        app.open(ServerListRoute.INSTANCE);
        // Waiting for a catalog server's name proves the signed manifest has arrived before any
        // import is made.
        app.sees("Amsterdam 1");
        app.open(ServerImportRoute.INSTANCE);
        app.sees(R.string.servers_import_where);
    }

    /** Import, then the done message and the imported servers in the list. */
    private void importsTwoServers() {
        app.tap(R.string.servers_import_action);
        // getQuantityString with a count of 2 both selects the plural form and fills in the
        // number, matching the text the app shows after importing two servers.
        app.sees(app.activity.getResources().getQuantityString(R.plurals.servers_import_done, 2, 2));
        app.open(ServerListRoute.INSTANCE);
        app.sees("Oslo 1");
        app.sees("Helsinki 1");
    }

    @Test
    public void importingFromAnHttpsLinkAddsItsServersToTheList() {
        // Trust is installed before the app makes its https request to the import host, so the TLS
        // handshake succeeds.
        ImportCatalogTls.installTrust();
        onImportScreen("link@x.test");
        app.type(R.string.servers_import_input, app.backend.importCatalogUrl());
        importsTwoServers();
    }

    @Test
    public void importingFromAFileAddsItsServersToTheList() throws Exception {
        // The catalog text goes into a temporary file, which the picker's answer below points to
        // by a file Uri.
        File file = File.createTempFile("catalog", ".txt");
        Files.writeString(file.toPath(), app.backend.importCatalogFile());
        onImportScreen("file@x.test");
        app.tap(R.string.servers_import_file);
        ShadowActivity shadow = shadowOf(app.activity);
        // The file button starts a picker for a result. The test answers that same intent with
        // RESULT_OK and the file's Uri instead of showing a real picker.
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        // Idling the main looper delivers the result. The test then polls hasInput, so the import
        // is tapped only once the field holds the file's text.
        ShadowLooper.idleMainLooper();
        app.until(this::hasInput);
        importsTwoServers();
    }

    @Test
    public void aPlainHttpLinkAnUnreachableLinkAnEmptyClipboardAndAPayloadThatDoesNotDecryptAreRefused() {
        onImportScreen("bad@x.test");
        // The same URL with its scheme switched to http is refused for the scheme, with the
        // insecure-url message.
        app.type(R.string.servers_import_input, app.backend.importCatalogUrl().replace("https://", "http://"));
        app.tap(R.string.servers_import_action);
        app.sees(R.string.servers_import_error_insecure_url);

        // Nothing listens on port 1 of the loopback address, so the fetch fails and the fetch
        // error shows.
        app.type(R.string.servers_import_input, "https://127.0.0.1:1/x");
        app.tap(R.string.servers_import_action);
        app.sees(R.string.servers_import_error_fetch);

        // Nothing has been put on Robolectric's clipboard in this test, so paste finds it empty.
        app.tap(R.string.servers_import_paste);
        app.sees(R.string.servers_import_error_clipboard_empty);

        // The stand-in's catalog with one byte of its ciphertext changed: the tag no longer verifies.
        byte[] sealed = Base64.getDecoder().decode(app.backend.importCatalogFile());
        // One bit of one byte is flipped after decoding, and the bytes are encoded again. The
        // input therefore still parses as base64, and only the decryption check fails.
        sealed[20] ^= 1;
        app.type(R.string.servers_import_input, Base64.getEncoder().encodeToString(sealed));
        app.tap(R.string.servers_import_action);
        app.sees(R.string.servers_import_error_malformed);
    }

    /** The import's field holds the file's text. */
    private boolean hasInput() {
        for (app.core.CoroutineScope3.Node node : app.tree().all()) {
            // The field is the node with a value-change handler and a String value. The
            // 40-character bound only separates the file's long text from an empty or short field.
            if (node.onValueChange != null && node.value instanceof String && ((String) node.value).length() > 40) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void anImportedCatalogWithoutADefaultServerReadsBack() {
        // Uses the same preferences file name and the component's Json instance, so the store
        // writes and reads the format the app uses.
        ImportedCatalogStore store = new ImportedCatalogStore(
                RuntimeEnvironment.getApplication().getSharedPreferences("aegis_imported_catalog", 0),
                (Json) AppDriver.component().json.get());
        // The null sits in the default-server place, as the class comment says. The two lists are
        // empty.
        store.save(new ImportedCatalogStore$Snapshot("owner-1", List.of(), List.of(), null, 1L, 2L));
        // Reading back under the same owner gives a non-null snapshot, so the written null does
        // not make the read fail.
        assertNotNull(store.read("owner-1"));
    }
}
