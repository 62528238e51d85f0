/*
 * Runs one of two heartbeat jobs, chosen by mode, while holding the worker's lock. Mode 0 reads
 * every stored entry, queues a follow-up task on the storage's executor, and returns the entries
 * as JSON that is gzip-compressed and then Base64-encoded into a string. Any other mode records
 * the current date and user agent into storage through the executor and returns null.
 */
package app.core;

import android.util.Base64OutputStream;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.Callable;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class HeartbeatSerializer implements Callable {
    public final int mode;
    public final SyncWorker storage;

    public HeartbeatSerializer(SyncWorker worker, int mode) {
        this.mode = mode;
        this.storage = worker;
    }

    @Override
    public final Object call() throws IOException, JSONException {
        ArrayList allEntries;
        int i = this.mode;
        SyncWorker syncWorker = this.storage;
        switch (i) {
            case 0:
                // Both modes lock the same worker, so reading entries and queueing work never
                // overlap with the other mode's queueing.
                synchronized (syncWorker) {
                    final RuleUtils heartBeatInfoStorage = (RuleUtils) syncWorker.database.get();
                    allEntries = heartBeatInfoStorage.getAllEntries();
                    synchronized (heartBeatInfoStorage) {
                        // This task is queued only after getAllEntries has returned, and it runs
                        // on the store's executor rather than on this thread.
                        heartBeatInfoStorage.store.execute(new MultiLambda(heartBeatInfoStorage));
                    }
                    JSONArray jSONArray = new JSONArray();
                    for (int index = 0; index < allEntries.size(); index++) {
                        HeartBeatResult heartBeatResult = (HeartBeatResult) allEntries.get(index);
                        JSONObject jSONObject = new JSONObject();
                        jSONObject.put("agent", heartBeatResult.userAgent);
                        // Output shape example:
                        // {"heartbeats":[{"agent":"a","dates":["d1"]}],"version":"2"}.
                        jSONObject.put("dates", new JSONArray(heartBeatResult.usedDates));
                        jSONArray.put(jSONObject);
                    }
                    JSONObject jSONObject2 = new JSONObject();
                    jSONObject2.put("heartbeats", jSONArray);
                    jSONObject2.put("version", "2");
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // GZIP writes into Base64, so bytes are compressed first and then encoded; the
                    // streams close in reverse order, which flushes the gzip trailer and the
                    // Base64 tail before the buffer is read.
                    try (Base64OutputStream base64OutputStream = new Base64OutputStream(byteArrayOutputStream, 11);
                            GZIPOutputStream gZIPOutputStream = new GZIPOutputStream(base64OutputStream)) {
                        gZIPOutputStream.write(jSONObject2.toString().getBytes("UTF-8"));
                    }
                    return byteArrayOutputStream.toString("UTF-8");
                }
            default:
                synchronized (syncWorker) {
                    final RuleUtils heartBeatStorage = (RuleUtils) syncWorker.database.get();
                    final long now = System.currentTimeMillis();
                    // The time, date key and user agent are taken under the lock, and the write
                    // itself is then handed to the storage executor.
                    final String userAgent = ((UserAgentProvider) syncWorker.listener.get()).getUserAgent();
                    synchronized (heartBeatStorage) {
                        final String dateKey = RuleUtils.formatDateKey(now);
                        final FlowSource flowSource = PointsUi.wrapNameAlt(userAgent);
                        heartBeatStorage.store.execute(new CompositeAction(heartBeatStorage, dateKey, userAgent, flowSource));
                    }
                }
                return null;
        }
    }
}
