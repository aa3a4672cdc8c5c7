/*
 * Copies views from the inflated slide layout into SetupContactsSlide's bound fields, and sets
 * those fields back to null on unbind. The constructor looks up each id under the source view and
 * casts it to the field's type. ButterKnife's findRequiredViewAsType throws, naming the field,
 * when a view is missing or has the wrong type. Because unbind clears the stored target, a second
 * call on the same binding throws instead of running silently. The ids and field names have to
 * stay in line with the BindView annotations and the fragment layout.
 */
package com.allelor.pl.features.onboarding.contacts;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class SetupContactsSlide_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private SetupContactsSlide target;

  @UiThread
  public SetupContactsSlide_ViewBinding(SetupContactsSlide target, View source) {
    this.target = target;

    // The quoted field names only appear in error messages and do not affect the lookup.
    target.pulsatorLogo = Utils.findRequiredViewAsType(source, R.id.pulsator_setup_contact, "field 'pulsatorLogo'", PulsatorLayout.class);
    target.ivContactsImport = Utils.findRequiredViewAsType(source, R.id.iv_set_up_contacts_import, "field 'ivContactsImport'", ImageView.class);
    target.ivContactsInteractions = Utils.findRequiredViewAsType(source, R.id.iv_set_up_contacts_interactions, "field 'ivContactsInteractions'", ImageView.class);
    target.ivContactsAlgorithm = Utils.findRequiredViewAsType(source, R.id.iv_set_up_contacts_algorithm, "field 'ivContactsAlgorithm'", ImageView.class);
    target.tvContacts = Utils.findRequiredViewAsType(source, R.id.tv_setup_contacts, "field 'tvContacts'", TextView.class);
    target.tvInteractions = Utils.findRequiredViewAsType(source, R.id.tv_setup_interactions, "field 'tvInteractions'", TextView.class);
    target.tvAlgorithm = Utils.findRequiredViewAsType(source, R.id.tv_setup_algorithm, "field 'tvAlgorithm'", TextView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvMainText = Utils.findRequiredViewAsType(source, R.id.tv_main_text, "field 'tvMainText'", TextView.class);
    target.tvTitleFinish = Utils.findRequiredViewAsType(source, R.id.tv_title_finish, "field 'tvTitleFinish'", TextView.class);
    target.tvMainTextFinish = Utils.findRequiredViewAsType(source, R.id.tv_main_text_finish, "field 'tvMainTextFinish'", TextView.class);
    target.llExplanationContainer = Utils.findRequiredViewAsType(source, R.id.ll_setup_contact_explanation_container, "field 'llExplanationContainer'", LinearLayout.class);
    target.processingContainer = Utils.findRequiredViewAsType(source, R.id.processing_container, "field 'processingContainer'", ViewGroup.class);
    target.finishContainer = Utils.findRequiredViewAsType(source, R.id.finish_container, "field 'finishContainer'", ViewGroup.class);
    target.parentContainer = Utils.findRequiredViewAsType(source, R.id.parent_container, "field 'parentContainer'", ViewGroup.class);
    target.pulsatorLayout = Utils.findRequiredViewAsType(source, R.id.pulsator_layout, "field 'pulsatorLayout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is cleared, so the nulling below still
    // reaches the fragment.
    SetupContactsSlide target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field stops the fragment from keeping references to views after unbinding. A
    // view-touching method called after this would find null fields.
    target.pulsatorLogo = null;
    target.ivContactsImport = null;
    target.ivContactsInteractions = null;
    target.ivContactsAlgorithm = null;
    target.tvContacts = null;
    target.tvInteractions = null;
    target.tvAlgorithm = null;
    target.tvTitle = null;
    target.tvMainText = null;
    target.tvTitleFinish = null;
    target.tvMainTextFinish = null;
    target.llExplanationContainer = null;
    target.processingContainer = null;
    target.finishContainer = null;
    target.parentContainer = null;
    target.pulsatorLayout = null;
  }
}
