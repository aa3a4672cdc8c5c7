/*
 * Page-list callback for the presenter, plus the resume and pause hooks its host calls.
 */
package com.allelor.clean.views.widgetcontainer;

import com.allelor.clean.presentation.mvp.ViewContract;

import java.util.List;

interface WidgetContainerViewContract extends ViewContract {

    void initPages(List<String> pages);

    void onPause();

    void onResume();
}
