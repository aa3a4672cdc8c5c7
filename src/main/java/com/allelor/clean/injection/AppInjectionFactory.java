/*
 * Returns AppTimeDataSource.getInstance() as the AppTimeRepository, so callers share whatever
 * instance it keeps.
 */
package com.allelor.clean.injection;

import com.allelor.data.app.AppTimeDataSource;
import com.allelor.usecase.app.AppTimeRepository;

public class AppInjectionFactory extends BaseInjectionFactory {

    public static AppTimeRepository provideAppTimeRepository() {
        return AppTimeDataSource.getInstance();
    }
}
