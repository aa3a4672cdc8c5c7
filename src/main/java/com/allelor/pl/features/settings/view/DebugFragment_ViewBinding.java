/*
 * Connects each bound field of a DebugFragment to its view in the inflated layout, and links the
 * save button to applyClicked. The constructor fills every field as soon as the fragment binds,
 * and unbind later sets those same fields to null and removes the click listener. unbind may run
 * only once per binding, because it clears target first and throws if target is already gone.
 */
package com.allelor.pl.features.settings.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allelor.R;

public class DebugFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and this is how a second unbind is detected.
   */
  private DebugFragment target;

  /**
   * Kept so unbind can remove the click listener it set, after the other view fields are cleared.
   */
  private View dialogButtonSaveView;

  @UiThread
  public DebugFragment_ViewBinding(final DebugFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is required, so a missing id or a view of the wrong type throws at bind time,
    // and the quoted text names the field in that error.
    target.switch_menu_usage = Utils.findRequiredViewAsType(source, R.id.switch_menu_usage, "field 'switch_menu_usage'", SwitchCompat.class);
    target.switch_debug = Utils.findRequiredViewAsType(source, R.id.switch_debug, "field 'switch_debug'", SwitchCompat.class);
    target.debug_switch_layout = Utils.findRequiredView(source, R.id.debug_switch_layout, "field 'debug_switch_layout'");
    target.debug_layout = Utils.findRequiredView(source, R.id.debug_layout, "field 'debug_layout'");
    target.seekBar1 = Utils.findRequiredViewAsType(source, R.id.dialog_slider_1, "field 'seekBar1'", SeekBar.class);
    target.seekBar2 = Utils.findRequiredViewAsType(source, R.id.dialog_slider_2, "field 'seekBar2'", SeekBar.class);
    target.seekBar3 = Utils.findRequiredViewAsType(source, R.id.dialog_slider_3, "field 'seekBar3'", SeekBar.class);
    target.seekBar1k = Utils.findRequiredViewAsType(source, R.id.dialog_slider_1k, "field 'seekBar1k'", SeekBar.class);
    target.seekBar2k = Utils.findRequiredViewAsType(source, R.id.dialog_slider_2k, "field 'seekBar2k'", SeekBar.class);
    target.seekBar3k = Utils.findRequiredViewAsType(source, R.id.dialog_slider_3k, "field 'seekBar3k'", SeekBar.class);
    target.seekBarW1 = Utils.findRequiredViewAsType(source, R.id.dialog_slider_w1, "field 'seekBarW1'", SeekBar.class);
    target.seekBarW2 = Utils.findRequiredViewAsType(source, R.id.dialog_slider_w2, "field 'seekBarW2'", SeekBar.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.dialog_text_1, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.dialog_text_2, "field 'textView2'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.dialog_text_3, "field 'textView3'", TextView.class);
    target.textView1k = Utils.findRequiredViewAsType(source, R.id.dialog_text_1k, "field 'textView1k'", TextView.class);
    target.textView2k = Utils.findRequiredViewAsType(source, R.id.dialog_text_2k, "field 'textView2k'", TextView.class);
    target.textView3k = Utils.findRequiredViewAsType(source, R.id.dialog_text_3k, "field 'textView3k'", TextView.class);
    target.textViewW1 = Utils.findRequiredViewAsType(source, R.id.dialog_text_w1, "field 'textViewW1'", TextView.class);
    target.textViewW2 = Utils.findRequiredViewAsType(source, R.id.dialog_text_w2, "field 'textViewW2'", TextView.class);
    target.textViewTotal = Utils.findRequiredViewAsType(source, R.id.dialog_text_total, "field 'textViewTotal'", TextView.class);
    target.textViewTotalk = Utils.findRequiredViewAsType(source, R.id.dialog_text_totalk, "field 'textViewTotalk'", TextView.class);
    target.spinner_pl_type = Utils.findRequiredViewAsType(source, R.id.spinner_pl_type, "field 'spinner_pl_type'", Spinner.class);
    view = Utils.findRequiredView(source, R.id.dialog_button_save, "method 'applyClicked'");
    dialogButtonSaveView = view;
    // DebouncingOnClickListener drops a click that comes right after one it has just handled, so a
    // quick double tap does not run applyClicked, and so finish, twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.applyClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DebugFragment target = this.target;
    // A second call fails at once, before touching any fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so this binding is marked used even while clearing is
    // still in progress.
    this.target = null;

    target.switch_menu_usage = null;
    target.switch_debug = null;
    target.debug_switch_layout = null;
    target.debug_layout = null;
    target.seekBar1 = null;
    target.seekBar2 = null;
    target.seekBar3 = null;
    target.seekBar1k = null;
    target.seekBar2k = null;
    target.seekBar3k = null;
    target.seekBarW1 = null;
    target.seekBarW2 = null;
    target.textView1 = null;
    target.textView2 = null;
    target.textView3 = null;
    target.textView1k = null;
    target.textView2k = null;
    target.textView3k = null;
    target.textViewW1 = null;
    target.textViewW2 = null;
    target.textViewTotal = null;
    target.textViewTotalk = null;
    target.spinner_pl_type = null;

    // Removing the listener drops the button's reference to the fragment through the anonymous
    // listener.
    dialogButtonSaveView.setOnClickListener(null);
    dialogButtonSaveView = null;
  }
}
