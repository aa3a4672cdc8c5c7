/*
 * Connects the effectiveness dialog's four annotated views to an inflated layout and later
 * releases them. It is layered on the parent dialog's binding: the constructor runs the parent
 * first, while unbind clears its own fields before calling the parent.
 */
package com.allelor.pl.features.widgets.stats.efficacy.view;

import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.allelor.R;
import com.allelor.pl.features.widgets.stats.ExpandedStatsDialog_ViewBinding;

public class ExpandedEffectivenessDialog_ViewBinding extends ExpandedStatsDialog_ViewBinding {

  private ExpandedEffectivenessDialog target;

  @UiThread
  public ExpandedEffectivenessDialog_ViewBinding(ExpandedEffectivenessDialog target, View source) {
    // The parent binding runs first, so inherited views are set before this class's own fields.
    super(target, source);

    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing from the layout or the
    // view has a different type.
    target.type_imageView = Utils.findRequiredViewAsType(source, R.id.type_imageView, "field 'type_imageView'", AppCompatImageView.class);
    target.type_textView = Utils.findRequiredViewAsType(source, R.id.type_textView, "field 'type_textView'", TextView.class);
    target.type_description_textView = Utils.findRequiredViewAsType(source, R.id.type_description_textView, "field 'type_description_textView'", TextView.class);
    target.diagnosis_description_textView = Utils.findRequiredViewAsType(source, R.id.diagnosis_description_textView, "field 'diagnosis_description_textView'", TextView.class);
  }

  @Override
  public void unbind() {
    ExpandedEffectivenessDialog target = this.target;
    // A second unbind call throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.type_imageView = null;
    target.type_textView = null;
    target.type_description_textView = null;
    target.diagnosis_description_textView = null;

    super.unbind();
  }
}
