/*
 * Wires a tap on the card's background layout to onBackgroundLayoutClicked and removes that
 * listener on unbind, leaving the shared views to the parent binding.
 */
package com.allelor.pl.features.widgets.stats.socialreciprocity.view;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allelor.R;
import com.allelor.pl.features.widgets.stats.StatsWidgetFragment_ViewBinding;

public class SocialReciprocityWidgetFragment_ViewBinding extends StatsWidgetFragment_ViewBinding {
	private SocialReciprocityWidgetFragment target;

	private View backgroundLayoutView;

	@UiThread
	public SocialReciprocityWidgetFragment_ViewBinding(final SocialReciprocityWidgetFragment target, View source) {
		super(target, source);

		this.target = target;

		View view;
		view = Utils.findRequiredView(source, R.id.background_layout, "method 'onBackgroundLayoutClicked'");
		backgroundLayoutView = view;
		// The debouncing listener ignores further clicks until a posted reset runs on the main
		// thread, so a quick double tap reaches the presenter once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onBackgroundLayoutClicked();
			}
		});
	}

	@Override
	public void unbind() {
		// A second call throws; the listener is cleared before the parent unbinds.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		target = null;

		backgroundLayoutView.setOnClickListener(null);
		backgroundLayoutView = null;

		super.unbind();
	}
}
