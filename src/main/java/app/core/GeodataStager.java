/*
 * Copies each bundled asset listed in GEODATA_FILES from the APK's geodata folder into a geodata
 * directory under app files. An in-process monitor and an exclusive file lock keep two stagings
 * from running at once. Each copy goes through RuntimeHelpers.stageFile, and the per-file results
 * are collected in list order into a CompleteState. Lock conflicts, I/O errors and permission
 * errors become a returned StagingException rather than a thrown one.
 */
package app.core;

import kotlin.collections.ArraysKt;
import kotlin.jdk7.AutoCloseableKt;
import kotlin.io.CloseableKt;
import kotlin.collections.CollectionsKt;
import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.channels.FileChannel;
import java.nio.channels.FileLock;
import java.nio.channels.OverlappingFileLockException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class GeodataStager {
    public static final List GEODATA_FILES = ArraysKt.asList(new String[]{"", "geosite.dat"});
    /**
     * Monitor that serializes stageGeodata calls inside this process; the file lock below covers
     * other processes.
     */
    public static final Object STAGING_LOCK = new Object();

    public static StageResult stageGeodata(Context context) {
        StageResult result;
        synchronized (STAGING_LOCK) {
            // createDirectories succeeds if the directory already exists, so repeated staging is
            // allowed.
            Path directory = context.getFilesDir().toPath().resolve("geodata");
            try {
                Files.createDirectories(directory);
                FileChannel channel = FileChannel.open(directory.resolve(".geodata-stage.lock"),
                        StandardOpenOption.CREATE, StandardOpenOption.WRITE);
                try {
                    // Exclusive file lock so that other processes do not stage at the same time.
                    FileLock exclusive = channel.lock();
                    try {
                        List files = GEODATA_FILES;
                        // The list is presized to the file count, with 10 as the fallback when no
                        // size is known.
                        ArrayList arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(files, 10));
                        Iterator iterator = files.iterator();
                        while (iterator.hasNext()) {
                            String fileName = (String) iterator.next();
                            // Mode 2 is AssetManager.ACCESS_STREAMING, a hint that the asset is
                            // read sequentially.
                            InputStream assetStream = context.getAssets().open("geodata/" + fileName, 2);
                            StagedFile staged;
                            try {
                                Path resolve = directory.resolve(fileName);
                                // available() may report 0 or less, and in that case no size hint
                                // is passed and stageFile gets null.
                                long available = assetStream.available();
                                staged = RuntimeHelpers.stageFile(assetStream, resolve, available > 0L ? Long.valueOf(available) : null);
                            }
                            catch (Throwable th5) {
                                // Closes the asset stream on failure, keeping the original
                                // throwable as the primary error.
                                CloseableKt.closeFinally(assetStream, th5);
                                throw th5;
                            }
                            assetStream.close();
                            arrayList.add(staged);
                        }
                        result = new CompleteState(arrayList);
                    }
                    catch (Throwable th6) {
                        AutoCloseableKt.closeFinally(exclusive, th6);
                        throw th6;
                    }
                    // The lock is released before the channel is closed, and on success the lock
                    // file stays on disk.
                    AutoCloseableKt.closeFinally(exclusive, null);
                }
                catch (Throwable th7) {
                    CloseableKt.closeFinally(channel, th7);
                    throw th7;
                }
                channel.close();
            }
            catch (OverlappingFileLockException e4) {
                result = new StagingException("geodata lock is already held in this process", e4);
            }
            catch (IOException e5) {
                result = new StagingException("geodata staging I/O failed", e5);
            }
            catch (SecurityException e6) {
                result = new StagingException("geodata staging permission denied", e6);
            }
        }
        return result;
    }
}
