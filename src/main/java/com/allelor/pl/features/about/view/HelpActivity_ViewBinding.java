/*
 * Assigns HelpActivity's view fields by looking up each id under a root view, and clears them
 * again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root, so the content view must already be set. Every lookup is required: a missing id fails
 * construction with a message naming the field. unbind may run only once per binding.
 */
package com.allelor.pl.features.about.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allelor.R;

public class HelpActivity_ViewBinding implements Unbinder {
  private HelpActivity target;

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HelpActivity_ViewBinding(HelpActivity target, View source) {
    this.target = target;

    // The TextView variant also checks the found view's type. The quoted field name is used only
    // in error messages.
    target.version_text_view = Utils.findRequiredViewAsType(source, R.id.version_text_view, "field 'version_text_view'", TextView.class);
    // Plain View lookups need no cast, but each throws if the id is absent under source.
    target.layout_version = Utils.findRequiredView(source, R.id.layout_version, "field 'layout_version'");
    target.layout_changelog = Utils.findRequiredView(source, R.id.layout_changelog, "field 'layout_changelog'");
    target.layout_licenses = Utils.findRequiredView(source, R.id.layout_licenses, "field 'layout_licenses'");
    target.layout_privacy = Utils.findRequiredView(source, R.id.layout_privacy, "field 'layout_privacy'");
    target.layout_intuitive = Utils.findRequiredView(source, R.id.layout_intuitive, "field 'layout_intuitive'");
    target.layout_add_to_google_circles = Utils.findRequiredView(source, R.id.layout_add_to_google_circles, "field 'layout_add_to_google_circles'");
    target.layout_like_us_on_facebook = Utils.findRequiredView(source, R.id.layout_like_us_on_facebook, "field 'layout_like_us_on_facebook'");
    target.layout_follow_twitter = Utils.findRequiredView(source, R.id.layout_follow_twitter, "field 'layout_follow_twitter'");
    target.layout_subscribe_youtube = Utils.findRequiredView(source, R.id.layout_subscribe_youtube, "field 'layout_subscribe_youtube'");
    target.layout_visit_website = Utils.findRequiredView(source, R.id.layout_visit_website, "field 'layout_visit_website'");
    target.layout_bugs = Utils.findRequiredView(source, R.id.layout_bugs, "field 'layout_bugs'");
    target.layout_translate = Utils.findRequiredView(source, R.id.layout_translate, "field 'layout_translate'");
    target.layout_rate = Utils.findRequiredView(source, R.id.layout_rate, "field 'layout_rate'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HelpActivity target = this.target;
    // A second unbind throws, because target was nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to its views.
    target.version_text_view = null;
    target.layout_version = null;
    target.layout_changelog = null;
    target.layout_licenses = null;
    target.layout_privacy = null;
    target.layout_intuitive = null;
    target.layout_add_to_google_circles = null;
    target.layout_like_us_on_facebook = null;
    target.layout_follow_twitter = null;
    target.layout_subscribe_youtube = null;
    target.layout_visit_website = null;
    target.layout_bugs = null;
    target.layout_translate = null;
    target.layout_rate = null;
  }
}
