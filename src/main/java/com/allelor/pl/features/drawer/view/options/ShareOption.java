/*
 * Drawer entry whose click opens the share flow through NavigatorViews and then records the share
 * in analytics.
 */
package com.allelor.pl.features.drawer.view.options;

import android.app.Activity;

import com.allelor.R;
import com.allelor.clean.presentation.navigator.NavigatorViews;
import com.allelor.pl.features.analytics.common.AnalyticsDiscovery;
import com.allelor.pl.features.drawer.view.NavigationDrawerOption;

public class ShareOption extends NavigationDrawerOption {

	private final Activity activity;

	public ShareOption(Activity activity) {
		super(R.drawable.ic_drawer_share, activity.getString(R.string.action_share));
		this.activity = activity;
	}

	@Override
	public void click() {
		NavigatorViews.openShareCanvy(activity);

		// Logged right after the share view is requested, once per tap.
		new AnalyticsDiscovery(activity).saveShareCanvy();
	}
}
