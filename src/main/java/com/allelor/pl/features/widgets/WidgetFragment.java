/*
 * Empty abstract base joining AbstractViewFragment with ViewContract so widget screens share one
 * fragment type.
 */
package com.allelor.pl.features.widgets;

import com.allelor.clean.presentation.mvp.AbstractViewFragment;
import com.allelor.clean.presentation.mvp.ViewContract;

public abstract class WidgetFragment extends AbstractViewFragment implements ViewContract {

}
