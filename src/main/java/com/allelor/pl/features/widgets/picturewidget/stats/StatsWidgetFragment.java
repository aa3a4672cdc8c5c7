/*
 * An empty class with no fields or methods.
 */
package com.allelor.pl.features.widgets.picturewidget.stats;

public class StatsWidgetFragment {
}
