package com.allelor.pl.features.drawer.view;

/**
 * A drawer row: its icon and label; subclasses give the action in click().
 */
public abstract class NavigationDrawerOption implements ClickableOption {

  private final int drawableRes;
  private final String name;

  public NavigationDrawerOption(int drawableRes, String name) {
    this.drawableRes = drawableRes;
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public int getDrawableId() {
    return drawableRes;
  }
}
