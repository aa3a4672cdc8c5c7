package com.allelor.pl.features.common.authentication.executors;

import com.allelor.pl.features.common.authentication.activities.GooglePlusAuthActivity;

public class GooglePlusAuthExecutor extends AuthenticationExecutor {

    @Override
    protected Class activityClass() {
        return GooglePlusAuthActivity.class;
    }

    @Override
    protected int requestCode() {
        return GooglePlusAuthActivity.REQUEST_CODE;
    }
}
