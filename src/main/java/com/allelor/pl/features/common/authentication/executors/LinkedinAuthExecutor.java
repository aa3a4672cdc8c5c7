package com.allelor.pl.features.common.authentication.executors;

import com.allelor.pl.features.common.authentication.activities.LinkedinAuthActivity;

public class LinkedinAuthExecutor extends AuthenticationExecutor {

    @Override
    protected Class activityClass() {
        return LinkedinAuthActivity.class;
    }

    @Override
    protected int requestCode() {
        return LinkedinAuthActivity.REQUEST_CODE;
    }
}
