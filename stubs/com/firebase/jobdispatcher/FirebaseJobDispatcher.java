// Stand-in for com.firebase.jobdispatcher.FirebaseJobDispatcher (not served): hands the job on to
// Android's JobScheduler (one job id per tag, extras as a PersistableBundle).
package com.firebase.jobdispatcher;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.ComponentName;
import android.content.Context;
import android.os.PersistableBundle;

public class FirebaseJobDispatcher {
    static final String KEY_TAG = "jobdispatcher.tag";

    private final Context context;

    public FirebaseJobDispatcher(GooglePlayDriver driver) {
        this.context = driver.context;
    }

    public Job.Builder newJobBuilder() {
        return new Job.Builder();
    }

    public void mustSchedule(Job job) {
        PersistableBundle extras = new PersistableBundle();
        if (job.extras != null) {
            for (String key : job.extras.keySet()) {
                Object value = job.extras.get(key);
                if (value instanceof Integer) extras.putInt(key, (Integer) value);
                else if (value instanceof Long) extras.putLong(key, (Long) value);
                else if (value instanceof Boolean) extras.putBoolean(key, (Boolean) value);
                else if (value != null) extras.putString(key, value.toString());
            }
        }
        extras.putString(KEY_TAG, job.tag);
        JobInfo.Builder builder = new JobInfo.Builder(job.tag.hashCode(), new ComponentName(context, job.service))
                .setExtras(extras);
        if (job.trigger != null) {
            builder.setMinimumLatency(job.trigger.windowStart * 1000L)
                    .setOverrideDeadline(job.trigger.windowEnd * 1000L);
        }
        JobScheduler scheduler = (JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        if (scheduler.schedule(builder.build()) != JobScheduler.RESULT_SUCCESS) {
            throw new IllegalStateException("Job not scheduled: " + job.tag);
        }
    }
}
