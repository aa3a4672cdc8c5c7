package com.allelor.pl.features.common.authentication.executors;

import com.allelor.pl.features.common.authentication.activities.FacebookAuthActivity;

public class FacebookAuthExecutor extends AuthenticationExecutor {

    @Override
    protected Class activityClass() {
        return FacebookAuthActivity.class;
    }

    @Override
    protected int requestCode() {
        return FacebookAuthActivity.REQUEST_CODE;
    }
}
