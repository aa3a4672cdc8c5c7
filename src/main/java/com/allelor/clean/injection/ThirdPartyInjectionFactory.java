package com.allelor.clean.injection;

import android.content.Context;

import com.allelor.clean.legacy.repository.ThirdPartyDataSource;
import com.allelor.usecase.thirdparty.ThirdPartyRepository;

/**
 * A class for instantiate repositories.
 */
public class ThirdPartyInjectionFactory extends BaseInjectionFactory {
    /**
     * Provides the third party repository.
     *
     * @param context the android context.
     * @return the third party repository.
     */
    public static ThirdPartyRepository provideThirdPartyRepository(final Context context) {
        // A new data source is built on every call, bound to the given context. Callers that need
        // shared state must keep the returned instance themselves.
        return new ThirdPartyDataSource(context);
    }
}
