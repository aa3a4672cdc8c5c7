/*
 * Connects the dialog's three type views to the inflated layout and clears them again, on top of
 * the parent binding that handles the shared views.
 */
package com.allelor.pl.features.widgets.stats.socialreciprocity.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.allelor.R;
import com.allelor.pl.features.widgets.stats.ExpandedStatsDialog_ViewBinding;

public class ExpandedSocialReciprocityDialog_ViewBinding extends ExpandedStatsDialog_ViewBinding {
	private ExpandedSocialReciprocityDialog target;

	@UiThread
	public ExpandedSocialReciprocityDialog_ViewBinding(ExpandedSocialReciprocityDialog target, View source) {
		super(target, source);

		this.target = target;

		// Each lookup throws if the id is missing or belongs to another view class, naming the
		// field in the message, so a layout change shows up at bind time rather than as a later
		// NullPointerException.
		target.type_imageView = Utils.findRequiredViewAsType(source, R.id.type_imageView, "field 'type_imageView'", AppCompatImageView.class);
		target.type_textView = Utils.findRequiredViewAsType(source, R.id.type_textView, "field 'type_textView'", TextView.class);
		target.type_description_textView = Utils.findRequiredViewAsType(source, R.id.type_description_textView, "field 'type_description_textView'", TextView.class);
	}

	@Override
	public void unbind() {
		ExpandedSocialReciprocityDialog target = this.target;
		// A second unbind fails fast instead of clearing fields twice; the parent is unbound only
		// after this class's fields are nulled.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.type_imageView = null;
		target.type_textView = null;
		target.type_description_textView = null;

		super.unbind();
	}
}
