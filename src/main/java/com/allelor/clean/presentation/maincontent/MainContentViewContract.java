/*
 * Marker view contract for the main content screen; adds nothing to ViewContract.
 */
package com.allelor.clean.presentation.maincontent;

import com.allelor.clean.presentation.mvp.ViewContract;

public interface MainContentViewContract extends ViewContract
{
}
