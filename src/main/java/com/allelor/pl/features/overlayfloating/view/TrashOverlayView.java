/*
 * Drop target shown while the floating icon is dragged; it also decides whether the icon is over
 * it. The size, window params and images must be set before init, and init must run before the
 * touch callbacks, because those read the layout params and views that init builds. On each move
 * the trash slides sideways toward the icon and rises as the icon goes higher; the hover image is
 * then swapped in or out and the result is kept for isFloatingOverlayTrash. On touch up, a shrink
 * animation plays, and when it ends the coordinator removes this view and marks the trash as
 * hidden.
 */
package com.allelor.pl.features.overlayfloating.view;

import android.content.Context;
import android.graphics.RectF;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.allelor.R;
import com.allelor.pl.features.overlayfloating.OverlayLayoutCoordinator;

import pl.bclogic.pulsator4droid.library.PulsatorLayout;

public class TrashOverlayView extends FrameLayout {

    private View trashLayout;

    private FrameLayout.LayoutParams trashLayoutParams;

    private boolean isFloatingOverlayTrash;

    private WindowManager.LayoutParams windowParams;

    private OverlayLayoutCoordinator coordinator;

    /**
     * Horizontal is the largest sideways slide of the trash and also the hit-test tolerance;
     * vertical is the largest bottom margin.
     */
    private int maxMoveHorizontal;
    private int maxMoveVertical;

    private ImageView trashImageView;
    private int trashWidth;
    private int trashHeight;

    private int trashLeftMargin;

    private int trashIcon;
    private int trashIconHover;

    /**
     * Read once from the display metrics when the view is built, in pixels.
     */
    private final int phoneWidth;
    private final int phoneHeight;

    private PulsatorLayout pulsatorLayout;
    private Context context;

    public TrashOverlayView(Context context, OverlayLayoutCoordinator coordinator) {
        super(context);
        this.coordinator = coordinator;
        this.context = context;
        phoneWidth = context.getResources().getDisplayMetrics().widthPixels;
        phoneHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    public void setTrashSize(int trashWidth, int trashHeight) {
        this.trashWidth = trashWidth;
        this.trashHeight = trashHeight;
    }

    public void setWindowParams(WindowManager.LayoutParams windowParams) {
        this.windowParams = windowParams;
    }

    public void init() {
        // Centres the trash: a screen 1080 wide with a trash 200 wide gives a left margin of 440.
        this.trashLeftMargin = (phoneWidth - trashWidth) / 2;
        this.trashLayoutParams = new FrameLayout.LayoutParams(trashWidth, trashHeight);
        this.trashLayoutParams.gravity = Gravity.BOTTOM | Gravity.LEFT;
        this.trashLayoutParams.width = trashWidth;
        this.trashLayoutParams.height = trashHeight;
        this.trashLayoutParams.leftMargin = trashLeftMargin;
        this.trashLayoutParams.bottomMargin = 0;

        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // There is no parent, so the layout params are set explicitly on the next line.
        trashLayout = layoutInflater.inflate(R.layout.overlay_trash_layout,null);

        trashLayout.setLayoutParams(this.trashLayoutParams);
        trashImageView = (ImageView) trashLayout.findViewById(R.id.trash_imageView);
        pulsatorLayout = (PulsatorLayout) trashLayout.findViewById(R.id.pulsator);

        addView(trashLayout);
    }

    public void setBackgroundImage(int drawableResID) {
        this.trashIcon = drawableResID;
    }

    public void setOnHoverBackgroundImage(int drawableResIDHover) {
        this.trashIconHover = drawableResIDHover;
    }

    public void setMaxMove(int x, int x2) {
        this.maxMoveHorizontal = x;
        this.maxMoveVertical = x2;
    }

    private void updateTrashLocation(int movingViewX, int movingViewY,
                                     int movingViewWidth, int movingViewHeight) {
        if (movingViewX < phoneWidth / 2) {
            this.trashLayoutParams.leftMargin = (((phoneWidth - trashWidth) / 2) -
                    (((phoneWidth / 2) - movingViewX) * maxMoveHorizontal)/(phoneWidth / 2));
        } else {
            this.trashLayoutParams.leftMargin = (((phoneWidth - trashWidth) / 2) +
                    (((movingViewX - phoneWidth/2) * maxMoveHorizontal)/(phoneWidth / 2)));
        }

        this.trashLayoutParams.bottomMargin = -(maxMoveVertical * movingViewY)/(phoneHeight / 1) + maxMoveVertical;
    }

    public boolean isFloatingIconOverlayTrash(int x, int y, int movingViewWidth, int movingViewHeight) {
        // Tests the icon's (x, y) point against the trash box, padded by maxMoveHorizontal on
        // every side; the same padding is used for the vertical range. The box runs from
        // leftMargin to leftMargin + width, and from getHeight() - bottomMargin - height down to
        // getHeight().
        return maxMoveHorizontal + x >= trashLayoutParams.leftMargin &&
                x - maxMoveHorizontal <= trashLayoutParams.leftMargin
                + trashLayoutParams.width
                && maxMoveHorizontal + y >= getHeight() - trashLayoutParams.bottomMargin - trashLayoutParams.height &&
                y - maxMoveHorizontal <= getHeight() ;
    }

    public void onFloatingIconTouchDown() {
        // The pulse starts with the scale-in, so both begin on the same touch down.
        pulsatorLayout.start();
        showTrashAnimation();
    }

    public void onFloatingIconMove(int x, int y, int movingViewWidth, int movingViewHeight) {
        // The position is updated first, so the hit test below uses the trash's new margins.
        updateTrashLocation(x, y, movingViewWidth, movingViewHeight);
        if (isFloatingIconOverlayTrash(x, y, movingViewWidth, movingViewHeight)) {
            isFloatingOverlayTrash = true;
            trashImageView.setImageResource(trashIconHover);

        } else {
            isFloatingOverlayTrash = false;
            trashImageView.setImageResource(trashIcon);
        }
        trashImageView.invalidate();
        // Applies the changed margins and image by handing this view and its window params to the
        // coordinator.
        coordinator.updateView(this, windowParams);
    }

    public RectF getTrashMiddleLocation() {
        RectF trashLocation = new RectF();
        // left holds the trash's horizontal centre, and bottom its vertical centre measured from
        // this view's top. Example: leftMargin 440 and width 200 give 540; a height of 1920,
        // bottom margin 100 and trash height 200 give 1720.
        trashLocation.left = trashLayoutParams.leftMargin + trashWidth / 2;
        trashLocation.top = trashLayoutParams.topMargin;
        trashLocation.right = trashLayoutParams.rightMargin - trashWidth / 2;
        trashLocation.bottom = getHeight() - trashLayoutParams.bottomMargin - trashHeight / 2;

        return trashLocation;
    }

    public boolean isFloatingOverlayTrash() {
        return isFloatingOverlayTrash;
    }

    public void onFloatingIconTouchUp() {
        hideTrashAnimation();
    }

    private void showTrashAnimation() {
        // Grows the trash from zero to full size around its centre over 200 ms.
        Animation showAnimation = new ScaleAnimation(
                0, 1,
                0, 1,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        showAnimation.setInterpolator(new AccelerateInterpolator());
        showAnimation.setDuration(200);
        trashLayout.startAnimation(showAnimation);
    }

    private void hideTrashAnimation() {
        Animation hideAnimation = new ScaleAnimation(
                1, 0,
                1, 0,
                Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        hideAnimation.setInterpolator(new AccelerateInterpolator());
        hideAnimation.setDuration(200);
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // The view is removed only when the 200 ms shrink has finished, so a new touch
                // down before then finds it still attached.
                coordinator.removeView(TrashOverlayView.this);
                coordinator.setTrashIsVisible(false);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }

            @Override
            public void onAnimationStart(Animation animation) {

            }
        });

        trashLayout.startAnimation(hideAnimation);
    }
}
