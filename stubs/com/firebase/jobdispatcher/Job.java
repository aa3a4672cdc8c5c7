// Stand-in for com.firebase.jobdispatcher.Job (not served).
package com.firebase.jobdispatcher;

import android.os.Bundle;

public class Job {
    Class<? extends JobService> service;
    String tag;
    Bundle extras;
    boolean recurring;
    JobTrigger trigger;

    public static class Builder {
        private final Job job = new Job();

        public Builder setService(Class<? extends JobService> service) { job.service = service; return this; }
        public Builder setTag(String tag) { job.tag = tag; return this; }
        public Builder setExtras(Bundle extras) { job.extras = extras; return this; }
        public Builder setRecurring(boolean recurring) { job.recurring = recurring; return this; }
        public Builder setTrigger(JobTrigger trigger) { job.trigger = trigger; return this; }
        public Job build() { return job; }
    }
}
