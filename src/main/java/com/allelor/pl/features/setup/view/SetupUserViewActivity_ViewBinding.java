/*
 * Fills the activity's view fields from its layout: the one-argument constructor uses the window's
 * decor view as the search root, the two-argument one looks up each id, checks its type and
 * assigns it to the matching field, and unbind nulls those fields.
 */
package com.allelor.pl.features.setup.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class SetupUserViewActivity_ViewBinding implements Unbinder {
  private SetupUserViewActivity target;

  @UiThread
  public SetupUserViewActivity_ViewBinding(SetupUserViewActivity target) {
    // The decor view is the root of the activity's whole window, so any view set through
    // setContentView can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetupUserViewActivity_ViewBinding(SetupUserViewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view is not of the given class;
    // the quoted field name appears in that error.
    target.plProgress = Utils.findRequiredViewAsType(source, R.id.pulsator_setup_account, "field 'plProgress'", PulsatorLayout.class);
    target.ivProfileSetup = Utils.findRequiredViewAsType(source, R.id.iv_setup_account_profile, "field 'ivProfileSetup'", ImageView.class);
    target.ivSettingsSetup = Utils.findRequiredViewAsType(source, R.id.iv_setup_account_settings, "field 'ivSettingsSetup'", ImageView.class);
    target.ivInvitationsSetup = Utils.findRequiredViewAsType(source, R.id.iv_setup_account_invites, "field 'ivInvitationsSetup'", ImageView.class);
    target.ivRelationsSetup = Utils.findRequiredViewAsType(source, R.id.iv_setup_account_relations, "field 'ivRelationsSetup'", ImageView.class);
    target.llExplanationContainer = Utils.findRequiredViewAsType(source, R.id.ll_setup_account_explanation_container, "field 'llExplanationContainer'", LinearLayout.class);
    target.flImportFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fl_setup_account_import_container, "field 'flImportFragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copying target to a local lets the fields be cleared after the member is nulled; a second
    // call throws.
    SetupUserViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.plProgress = null;
    target.ivProfileSetup = null;
    target.ivSettingsSetup = null;
    target.ivInvitationsSetup = null;
    target.ivRelationsSetup = null;
    target.llExplanationContainer = null;
    target.flImportFragmentContainer = null;
  }
}
