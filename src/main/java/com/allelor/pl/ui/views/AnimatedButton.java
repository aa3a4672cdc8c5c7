package com.allelor.pl.ui.views;

import android.view.View;
import android.widget.ImageButton;

import com.allelor.util.CanvyUtils;

/**
 * A button that scales in when shown and out when hidden; showing a shown button or hiding a
 * hidden one does nothing.
 */
public class AnimatedButton {

    private final ImageButton button;

    public AnimatedButton(ImageButton button) {
        this.button = button;
    }

    public void show() {
        if (button.getVisibility() != View.VISIBLE) {
            CanvyUtils.Animations.showScaleAnimation(button);
        }
    }

    public void hide() {
        if (button.getVisibility() == View.VISIBLE) {
            CanvyUtils.Animations.hideScaleOutAnimation(button);
        }
    }
}
