/*
 * Implements the picture widget navigator by forwarding each call, together with the activity
 * given at construction, to the matching static method of NavigatorViews. Every method returns
 * that method's Observable<Boolean> unchanged, so when anything happens and what the boolean means
 * are left to NavigatorViews and its subscribers.
 */
package com.allelor.clean.presentation.widgets.picture.navigator;

import android.support.v7.app.AppCompatActivity;

import com.allelor.clean.presentation.navigator.NavigatorViews;
import com.allelor.usecase.widgets.picture.PictureWidgetNavigator;

import rx.Observable;

public class PictureWidgetNavigatorImpl implements PictureWidgetNavigator {

    /**
     * Host activity passed to every dialog or activity launch; held for this object's whole
     * lifetime.
     */
    private final AppCompatActivity activity;

    public PictureWidgetNavigatorImpl(AppCompatActivity activity) {
        this.activity = activity;
    }

    @Override
    public Observable<Boolean> openSelectCanvyPictureWidget(boolean postActivityAction) {
        return NavigatorViews.openSelectCanvyPictureWidgetDialog(activity, postActivityAction);
    }

    @Override
    public Observable<Boolean> openEditPictureWidget() {
        return NavigatorViews.openEditPictureWidgetDialog(activity);
    }

    @Override
    public Observable<Boolean> openEditAppHeader() {
        return NavigatorViews.openEditAppHeaderDialog(activity);
    }

    @Override
    public Observable<Boolean> openThankYouAppHeader() {
        return NavigatorViews.openThankYouAppHeaderWidgetDialog(activity);
    }

    @Override
    public Observable<Boolean> openAddNewGoogleAccount() {
        return NavigatorViews.openAddNewGoogleAccountActivity(activity);
    }

    @Override
    public Observable<Boolean> openNoGoogleAccountAttached() {
        return NavigatorViews.openNoGoogleAccountAttachedDialog(activity);
    }
}
