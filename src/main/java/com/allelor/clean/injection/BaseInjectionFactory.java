package com.allelor.clean.injection;

import android.content.Context;

import com.allelor.data.settings.SharedPreferencesRepo;
import com.allelor.pl.features.preferences.SharedPreferencesChangeListener;
import com.allelor.usecase.common.DataChangeListener;
import com.allelor.usecase.schedulers.ThreadScheduler;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base injection factory; it provides default implementations for schedulers, data change listeners
 * and shared preferences.
 */
public class BaseInjectionFactory {

    /**
     * Creates a {@link ThreadScheduler} for {@link Schedulers#io()}.
     *
     * @return {@link ThreadScheduler} for {@link Schedulers#io()}.
     */
    protected static ThreadScheduler provideIOExecutionScheduler() {
        return new ThreadScheduler(Schedulers.io());
    }

    /**
     * Creates a {@link ThreadScheduler} for {@link AndroidSchedulers#mainThread()}.
     *
     * @return {@link ThreadScheduler} for {@link AndroidSchedulers#mainThread()}.
     */
    protected static ThreadScheduler providePostExecutionScheduler() {
        return new ThreadScheduler(AndroidSchedulers.mainThread());
    }

    /**
     * Creates a {@link ThreadScheduler} for {@link Schedulers#trampoline()}.
     *
     * @return {@link ThreadScheduler} for {@link Schedulers#trampoline()}.
     */
    protected static ThreadScheduler provideCurrentExecutionScheduler() {
        // trampoline runs work on the calling thread, queued behind any task already running
        // there.
        return new ThreadScheduler(Schedulers.trampoline());
    }

    /**
     * Creates a {@link ThreadScheduler} for {@link Schedulers#newThread()}.
     *
     * @return {@link ThreadScheduler} for {@link Schedulers#newThread()}.
     */
    protected static ThreadScheduler provideNewExecutionScheduler() {
        // newThread starts a fresh thread for each worker, with no pooling.
        return new ThreadScheduler(Schedulers.newThread());
    }

    /**
     * Listens for shared preference changes on the given context.
     */
    protected static DataChangeListener provideDataChangeListener(final Context context) {
        return new SharedPreferencesChangeListener(context);
    }

    /**
     * This overload also passes one preference key to the listener.
     */
    protected static DataChangeListener provideDataChangeListener(final Context context,
                                                                  String keyPref) {
        return new SharedPreferencesChangeListener(context, keyPref);
    }

    /**
     * A new repository object on every call.
     */
    protected static SharedPreferencesRepo provideSharedPreferencesRepo(final Context context) {
        return new SharedPreferencesRepo(context);
    }

}
