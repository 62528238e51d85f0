/*
 * Runs one of nine deferred actions chosen by kind against a single target object whose type
 * depends on that kind, casting it on use. Kinds 0, 1, 2 and 5 return a newly built object; the
 * rest perform side effects and return Unit. The actions cover a statement pool, a statistics
 * repository, support contacts read from an asset, a failed token send, opening the connection
 * screen from a tile or widget, enqueuing a work chain and resetting all scheduled background
 * jobs.
 */
package app.core;

import kotlin.io.ByteStreamsKt;
import kotlin.io.CloseableKt;
import kotlin.text.Charsets;
import android.app.PendingIntent;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import androidx.work.impl.WorkDatabase;

import com.jalsavik.aegissole.MainActivity;
import com.jalsavik.aegissole.core.statistics.StatisticsDatabase_Impl;
import com.jalsavik.aegissole.core.tunnel.TunnelTileService;
import com.jalsavik.aegissole.core.tunnel.TunnelVpnService;
import com.jalsavik.aegissole.core.widget.WidgetConnectionActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import org.json.JSONObject;

public final class SwitchTask implements Clock3 {
    public final int kind;
    public final Object target;

    public SwitchTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final Object now() {
        int i = this.kind;
        Object target = this.target;
        switch (i) {
            case 0:
                // Kinds 0, 1 and 5 only build or obtain an object from the target and return it.
                return ((StatementPool) target).createStatement();
            case 1:
                return new TokenRepository((StatisticsDatabase_Impl) target);
            case 2:
                // Reads the bundled support contacts, falling back to the defaults on any failure
                Rollout rollout = (Rollout) target;
                try {
                    InputStream inputStream = rollout.context.getAssets().open("support_contact.json");
                    byte[] byteArray;
                    try {
                        // The buffer starts at the larger of 8192 bytes and the stream's available
                        // estimate, then grows as the copy needs.
                        int bufferSize = Math.max(8192, inputStream.available());
                        ByteArrayOutputStream outputStream = new ByteArrayOutputStream(bufferSize);
                        ByteStreamsKt.copyTo(inputStream, outputStream, 8192);
                        byteArray = outputStream.toByteArray();
                    } catch (Throwable readError) {
                        // closeFinally closes the stream, adding any close error as suppressed to
                        // the read error, which is then rethrown and caught by the outer handler,
                        // so the defaults are returned.
                        try {
                            throw readError;
                        } catch (Throwable rethrown) {
                            CloseableKt.closeFinally(inputStream, readError);
                            throw rethrown;
                        }
                    }
                    // On success the stream is closed before parsing, so a JSON error cannot leave
                    // it open.
                    inputStream.close();
                    JSONObject jSONObject = new JSONObject(new String(byteArray, Charsets.UTF_8));
                    // Each field falls back to its default on its own, so one bad value does not
                    // discard the others.
                    String supportEmail = Rollout.parseEmail(JsonUtils.optString(jSONObject, "support_email"));
                    if (supportEmail == null) {
                        supportEmail = SupportContact.DEFAULT.email;
                    }
                    Uri websiteUri = Rollout.parseWebsite(JsonUtils.optString(jSONObject, "website_url"));
                    if (websiteUri == null) {
                        websiteUri = SupportContact.DEFAULT.website;
                    }
                    Uri telegramUri = Rollout.parseTelegram(JsonUtils.optString(jSONObject, "telegram_url"));
                    if (telegramUri == null) {
                        telegramUri = SupportContact.DEFAULT.telegram;
                    }
                    return new SupportContact(supportEmail, websiteUri, telegramUri);
                } catch (Exception unused) {
                    return SupportContact.DEFAULT;
                }
            case 3:
                // A token send that finds the service unbound is logged and recorded as a failed
                // start.
                Logger logger = Logs.logger;
                logger.tag("Aegis.Carrier");
                logger.debug("[carrier] token send skipped — service unbound");
                ((RouteStore) target).updateStatus(ConnectionStatus.START_FAILED);
                break;
            case 4:
                TunnelTileService tunnelTileService = (TunnelTileService) target;
                Intent intent = new Intent(tunnelTileService, (Class<?>) MainActivity.class);
                intent.setAction("com.jalsavik.aegissole.SHOW_CONNECTION");
                intent.setFlags(805306368);
                // Only activity-not-found and security failures are caught; both are logged and
                // not rethrown.
                try {
                    // From API 34 the tile launches through a PendingIntent; earlier versions pass
                    // the Intent directly.
                    if (Build.VERSION.SDK_INT >= 34) {
                        tunnelTileService.startActivityAndCollapse(PendingIntent.getActivity(tunnelTileService, 0, intent, 201326592));
                    } else {
                        tunnelTileService.startActivityAndCollapse(intent);
                    }
                } catch (ActivityNotFoundException e) {
                    Logs.logger.error(e, "Connection screen unavailable");
                } catch (SecurityException e2) {
                    Logs.logger.error(e2, "Connection screen launch rejected");
                }
                break;
            case 5:
                TunnelVpnService tunnelVpnService = (TunnelVpnService) target;
                return new TunnelServiceHelper(tunnelVpnService);
            case 6:
                WidgetConnectionActivity widgetConnectionActivity = (WidgetConnectionActivity) target;
                Intent intent2 = new Intent(widgetConnectionActivity, (Class<?>) MainActivity.class);
                intent2.setAction("com.jalsavik.aegissole.SHOW_CONNECTION");
                intent2.setFlags(805306368);
                // The widget activity only forwards to the main screen and finishes at once.
                widgetConnectionActivity.startActivity(intent2);
                widgetConnectionActivity.finish();
                break;
            case 7:
                WorkChain workChain = (WorkChain) target;
                String enqueueTag = EnqueueHelper.TAG;
                // The set starts as the chain's own ids; if any of them is also one of its
                // prerequisites the chain would wait on itself, so it is rejected.
                HashSet hashSet = new HashSet();
                hashSet.addAll(workChain.ids);
                HashSet prerequisites = WorkChain.prerequisitesFor(workChain);
                Iterator iterator = hashSet.iterator();
                while (iterator.hasNext()) {
                    if (prerequisites.contains((String) iterator.next())) {
                        StringBuilder sb = new StringBuilder("WorkContinuation has cycles (");
                        sb.append(workChain);
                        sb.append(")");
                        throw new IllegalStateException(sb.toString());
                    }
                }
                hashSet.removeAll(workChain.ids);
                WorkManagerAccess workManagerAccess = workChain.workManager;
                WorkDatabase workDatabase = workManagerAccess.workDatabase;
                // The trigger limit check and the insert share one transaction; if either throws,
                // endTransaction runs without the success mark and nothing is kept.
                workDatabase.beginTransaction();
                boolean added;
                try {
                    AppHelpers.checkContentUriTriggerLimit(workDatabase, workManagerAccess.configuration, workChain);
                    added = EnqueueHelper.addToDatabase(workChain);
                    workDatabase.setTransactionSuccessful();
                } finally {
                    workDatabase.endTransaction();
                }
                // Schedulers run only when the insert reports it added work.
                if (added) {
                    WorkSchedulers.schedule(workManagerAccess.configuration, workManagerAccess.workDatabase, workManagerAccess.schedulers);
                }
                break;
            default:
                WorkManagerAccess workManagerAccess2 = (WorkManagerAccess) target;
                int sdkInt = Build.VERSION.SDK_INT;
                String schedulerTag = JobSchedulerHelper.TAG;
                Context context = workManagerAccess2.context;
                // On API 34 and later every job of the context's scheduler is cancelled first; the
                // loop below then cancels each pending job the helper finds, on all versions.
                if (sdkInt >= 34) {
                    JobSchedulers.forContext(context).cancelAll();
                }
                JobScheduler jobScheduler = (JobScheduler) context.getSystemService("jobscheduler");
                ArrayList pendingJobs = JobSchedulerHelper.getPendingJobs(context, jobScheduler);
                // A null or empty list means there are no jobs to cancel.
                if (pendingJobs != null && !pendingJobs.isEmpty()) {
                    Iterator jobIterator = pendingJobs.iterator();
                    while (jobIterator.hasNext()) {
                        JobSchedulerHelper.cancelJob(jobScheduler, ((JobInfo) jobIterator.next()).getId());
                    }
                }
                WorkDatabase workDatabase2 = workManagerAccess2.workDatabase;
                WorkSpecStore workSpecStore = workDatabase2.B();
                ConnectionSource connectionSource = workSpecStore.database;
                connectionSource.assertNotSuspendingTransaction();
                StatementPool statementPool = workSpecStore.resetScheduledState;
                // The scheduled-state reset runs in its own transaction, and the pooled statement
                // is released even if it fails.
                Statement statement = statementPool.acquire();
                try {
                    connectionSource.beginTransaction();
                    try {
                        statement.execute();
                        connectionSource.setTransactionSuccessful();
                    } finally {
                        connectionSource.endTransaction();
                    }
                } finally {
                    statementPool.release(statement);
                }
                // Rescheduling comes last, after jobs are cancelled and the stored state reset, so
                // work is scheduled afresh.
                WorkSchedulers.schedule(workManagerAccess2.configuration, workDatabase2, workManagerAccess2.schedulers);
                break;
        }
        return UnitMarker.INSTANCE;
    }
}
