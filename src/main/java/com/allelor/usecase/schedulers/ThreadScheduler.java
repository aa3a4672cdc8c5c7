/*
 * Wraps an RxJava Scheduler so use cases receive their subscribe and observe threads as one type,
 * and fromExecutor adapts any Executor through Schedulers.from.
 */
package com.allelor.usecase.schedulers;

import java.util.concurrent.Executor;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public class ThreadScheduler {

    private Scheduler scheduler;

    public ThreadScheduler(Scheduler scheduler) {
        this.scheduler = scheduler;
    }

    public static ThreadScheduler fromExecutor(Executor executor) {
        return new ThreadScheduler(Schedulers.from(executor));
    }

    public Scheduler getScheduler() {
        return scheduler;
    }
}
