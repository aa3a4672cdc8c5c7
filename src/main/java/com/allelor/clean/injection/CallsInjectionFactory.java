/*
 * Supplies the calls repository: each provideCallsRepository call builds a new CallsDataSource
 * bound to the given context.
 */
package com.allelor.clean.injection;

import android.content.Context;

import com.allelor.clean.legacy.repository.CallsDataSource;
import com.allelor.usecase.calls.CallsRepository;

public class CallsInjectionFactory extends BaseInjectionFactory {

    public static CallsRepository provideCallsRepository(Context context) {
        return new CallsDataSource(context);
    }
}
