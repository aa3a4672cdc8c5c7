// Stand-in for com.firebase.jobdispatcher.JobService (not served): an Android JobService that hands
// each start/stop on with the job's tag and extras.
package com.firebase.jobdispatcher;

import android.os.Bundle;

public abstract class JobService extends android.app.job.JobService {

    public abstract boolean onStartJob(JobParameters job);

    public abstract boolean onStopJob(JobParameters job);

    @Override
    public boolean onStartJob(android.app.job.JobParameters params) {
        return onStartJob(wrap(params));
    }

    @Override
    public boolean onStopJob(android.app.job.JobParameters params) {
        return onStopJob(wrap(params));
    }

    private static JobParameters wrap(android.app.job.JobParameters params) {
        Bundle extras = new Bundle(params.getExtras());
        return new JobParameters(extras.getString(FirebaseJobDispatcher.KEY_TAG), extras);
    }
}
