/*
 * Coroutine body that copies the app's own installed package file into a shares folder under the
 * files directory and returns a send intent for the copy. It requires the folder to be a real
 * directory with no symbolic link on its path. It writes the copy under a fixed name, checks where
 * the copy sits, then deletes every other regular file in the folder. The intent carries a
 * FileProvider content URI with read permission and the caller's message as text. Any failed check
 * ends the body with an exception instead of an intent.
 */
package app.core;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.file.Files;
import java.nio.file.LinkOption;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Map;
import java.util.Set;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class ShareApkIntentBuilder extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;
    public final PairingIntentSource holder;
    public final String message;

    public ShareApkIntentBuilder(Context context, PairingIntentSource holder, String message, Continuation continuation) {
        super(2, continuation);
        this.context = context;
        this.holder = holder;
        this.message = message;
    }

    @Override
    public final Continuation create(Object obj, Continuation continuation) {
        PairingIntentSource holder = this.holder;
        String message = this.message;
        return new ShareApkIntentBuilder(this.context, holder, message, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        // Runs the body at once; it has no suspension points, so the Intent comes back as the
        // direct result.
        return ((ShareApkIntentBuilder) create((CoroutineScope) scope, (Continuation) continuation)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            int i = 0;
            // Rethrows if the coroutine was resumed with a failure.
            ResultKt.throwOnFailure(obj);
            Context context = this.context;
            // sourceDir is the path of the installed package file, which must exist and be
            // readable.
            File file = new File(context.getApplicationInfo().sourceDir);
            if (!file.exists() || !file.canRead()) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            this.holder.getClass();
            // The files directory is resolved to its real path first, so the later toRealPath
            // comparison can catch a symbolic link at the shares level.
            Path sharesDir = context.getFilesDir().toPath().toRealPath().resolve("shares");
            LinkOption linkOption = LinkOption.NOFOLLOW_LINKS;
            // An existing entry must be a directory and not a link, checked without following
            // links. A missing one is created, and createDirectory fails if something appears
            // there in the meantime.
            if (Files.exists(sharesDir, linkOption)) {
                if (!Files.isDirectory(sharesDir, linkOption) || Files.isSymbolicLink(sharesDir)) {
                    throw new IllegalArgumentException("Failed requirement.");
                }
            } else {
                Files.createDirectory(sharesDir);
            }
            // Equality with its real path shows that no link lies anywhere on the way to shares.
            if (!Intrinsics.areEqual(sharesDir.toRealPath(), sharesDir)) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            File sharesFolder = sharesDir.toFile();
            File apkFile = new File(sharesFolder, "KazeGo.apk");
            // An earlier copy is removed first, because CREATE_NEW below fails when the target
            // exists.
            Files.deleteIfExists(apkFile.toPath());
            FileInputStream inputStream = new FileInputStream(file);
            try {
                // CREATE_NEW refuses anything already at the path, so a file or link placed there
                // after the delete makes the copy fail instead of being written through.
                OutputStream outputStream = Files.newOutputStream(apkFile.toPath(), StandardOpenOption.CREATE_NEW,
                        StandardOpenOption.WRITE);
                try {
                    // Copies in 8192-byte chunks.
                    ByteStreamsKt.copyTo(inputStream, outputStream, 8192);
                } catch (Throwable th) {
                    // On failure both streams are closed, with any close error attached to the
                    // original. Because the output is closed inside the outer try, the input is
                    // still closed if that close fails.
                    CloseableKt.closeFinally(outputStream, th);
                    throw th;
                }
                outputStream.close();
            } catch (Throwable th) {
                CloseableKt.closeFinally(inputStream, th);
                throw th;
            }
            inputStream.close();
            // Verify that the copied APK really sits directly inside the real shares directory.
            Object checked;
            // Each check here throws on failure, and toRealPath can throw too; any exception
            // becomes a Result failure that counts as false below.
            try {
                Path realSharesDir = context.getFilesDir().toPath().toRealPath().resolve("shares");
                Path apkPath = apkFile.toPath().toAbsolutePath().normalize();
                // The normalized copy must have the shares directory as its immediate parent.
                if (!Intrinsics.areEqual(apkPath.getParent(), realSharesDir.toAbsolutePath().normalize())) {
                    throw new IllegalStateException("Check failed.");
                }
                if (!Files.isDirectory(realSharesDir, linkOption) || Files.isSymbolicLink(realSharesDir)) {
                    throw new IllegalStateException("Check failed.");
                }
                if (!Files.isRegularFile(apkPath, linkOption) || Files.isSymbolicLink(apkPath)) {
                    throw new IllegalStateException("Check failed.");
                }
                // Resolving links on both sides confirms the two share the same parent on disk.
                if (!Intrinsics.areEqual(apkPath.toRealPath().getParent(), realSharesDir.toRealPath())) {
                    throw new IllegalStateException("Check failed.");
                }
                checked = Boolean.TRUE;
            } catch (Throwable th) {
                checked = ResultKt.createFailure(th);
            }
            if (!(Boolean) (checked instanceof Result.Failure ? Boolean.FALSE : checked)) {
                throw new IllegalArgumentException("Failed requirement.");
            }
            File[] files = sharesFolder.listFiles();
            // listFiles returns null on an I/O error, and that case is treated as an empty folder.
            if (files == null) {
                files = new File[0];
            }
            ArrayList staleFiles = new ArrayList<>();
            int length = files.length;
            for (int index = 0; index < length; index++) {
                File candidate = files[index];
                // Only regular files other than the fresh copy are collected; subdirectories are
                // left alone.
                if (candidate.isFile() && !Intrinsics.areEqual(candidate.getAbsoluteFile(), apkFile.getAbsoluteFile())) {
                    staleFiles.add(candidate);
                }
            }
            int size = staleFiles.size();
            while (i < size) {
                Object next = staleFiles.get(i);
                i++;
                File staleFile = (File) next;
                // Each deletion error is swallowed, so one stuck file neither stops the rest nor
                // blocks the share.
                try {
                    Files.deleteIfExists(staleFile.toPath());
                } catch (Throwable th) {
                    ResultKt.createFailure(th);
                }
            }
            // The share FileProvider's content URI for the copy (its paths XML names files/shares/).
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".shareprovider", apkFile);
            // Flag 1 is FLAG_GRANT_READ_URI_PERMISSION, which lets the receiving app read the
            // content URI.
            Intent intent = new Intent("android.intent.action.SEND");
            intent.setType("application/vnd.android.package-archive");
            intent.putExtra("android.intent.extra.STREAM", uri);
            intent.putExtra("android.intent.extra.TEXT", this.message);
            intent.addFlags(1);
            return intent;
        } catch (Throwable th) {
            // Rethrows the original exception unchanged, checked ones included, since
            // invokeSuspend declares none.
            throw sneakyThrow(th);
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
