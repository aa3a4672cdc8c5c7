/*
 * Supplies the SMS repository as a new SmsDataSource built from the given context on every call.
 */
package com.allelor.clean.injection;

import android.content.Context;

import com.allelor.clean.legacy.repository.SmsDataSource;
import com.allelor.usecase.sms.SmsRepository;

public class SmsInjectionFactory extends BaseInjectionFactory {
    public static SmsRepository provideSmsRepository(final Context context) {
        return new SmsDataSource(context);
    }
}
