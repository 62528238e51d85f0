/*
 * Stand-in (stubs/): Play services' datatransport job service (not served), which TaskDispatcher's job kind finishes.
 * Nothing in the app schedules it.
 */
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import android.app.job.JobParameters;
import android.app.job.JobService;

public class JobInfoSchedulerService extends JobService {
    /** The shrunk static the job kind reads (and does not use). */
    public static int e;

    @Override
    public boolean onStartJob(JobParameters params) {
        // Does nothing, unlike Play services' service, which runs its upload.
        return false;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        return false;
    }
}
