/*
 * Floating overlay icon with a red count badge that the user can drag around the screen. Its
 * window layout params are shared with an OverlayLayoutCoordinator: a drag changes their x and y,
 * and each change is passed back through coordinator.updateView. The call order matters:
 * setBackgroundImage before init, because initFloating reads the drawable id, and init before
 * setNotificationsCount or setNotificationGravityToRight, because those touch the views and params
 * that init creates. setWindowParams must come before the first touch or count change. On a touch,
 * the coordinator is told about down, move and up, and a move can be taken over by the
 * coordinator.
 */
package com.allelor.pl.features.overlayfloating.view;

import android.content.Context;
import android.content.res.Configuration;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.allelor.R;
import com.allelor.pl.features.overlayfloating.OverlayLayoutCoordinator;
import com.allelor.util.CanvyUtils;

public class FloatingIconView extends FrameLayout {

    /**
     * After setNotificationsCount, a positive value is capped at 99; a negative value is stored as
     * given.
     */
    private int notificationsCount;

    private int drawableResID;

    private TextView notificationsTextView;

    private FrameLayout.LayoutParams floatingLayoutParams;
    private FrameLayout.LayoutParams notificationsCountLayoutParams;
    private ImageView floatingIconImageView;

    private WindowManager.LayoutParams windowParams;

    private OverlayLayoutCoordinator coordinator;

    /**
     * Window position and raw screen touch point saved on ACTION_DOWN; each move is measured from
     * these.
     */
    private int initialX;
    private int initialY;
    private float initialTouchX;
    private float initialTouchY;

    private final int floatingIconMargin = 0;

    public FloatingIconView(Context context, OverlayLayoutCoordinator coordinator) {
        super(context);
        this.coordinator = coordinator;
    }

    public void setBackgroundImage(int drawableResID) {
        this.drawableResID = drawableResID;
    }

    /**
     * Zero hides the badge; a positive count shows it, so 150 is stored and shown as 99; a
     * negative count hides the badge and returns early, with no redraw or coordinator update.
     */
    public void setNotificationsCount(int notificationsCount) {
        this.notificationsCount = notificationsCount;

        if (this.notificationsCount == 0) {
            floatingLayoutParams.rightMargin = 0;
            notificationsTextView.setVisibility(View.GONE);
        }
        else if(this.notificationsCount > 0){
            if (this.notificationsCount > 99){
                this.notificationsCount = 99;
            }
            notificationsTextView.setVisibility(View.VISIBLE);
            notificationsTextView.setText(String.valueOf(this.notificationsCount));
        } else {
            notificationsTextView.setVisibility(View.GONE);
            return;
        }
        notificationsTextView.invalidate();
        floatingIconImageView.invalidate();
        invalidate();

        // The window params are unchanged here; this update makes the coordinator apply the new
        // badge layout to the overlay window.
        coordinator.updateView(this, windowParams);
    }

    public void setWindowParams(WindowManager.LayoutParams windowParams) {
        this.windowParams = windowParams;
    }

    public WindowManager.LayoutParams getWindowParams() {
        return windowParams;
    }

    public int getNotificationsCount(){
        return notificationsCount;
    }

    public void init() {
        // The icon is added before the badge, so the FrameLayout draws the badge on top of the
        // icon.
        initFloating();
        initTrash();
    }

    private void initFloating() {
        floatingLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        floatingLayoutParams.gravity = Gravity.CENTER;
        floatingLayoutParams.topMargin = floatingIconMargin;
        floatingLayoutParams.bottomMargin = floatingIconMargin;


        floatingIconImageView = new ImageView(getContext());
        floatingIconImageView.setImageResource(drawableResID);
        floatingIconImageView.setLayoutParams(floatingLayoutParams);
        addView(floatingIconImageView);
    }

    private void initTrash() {
        notificationsCountLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The badge starts in the top-right corner; setNotificationGravityToRight can move it to
        // the top-left.
        notificationsCountLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;

        notificationsTextView = new TextView(getContext());
        notificationsTextView.setPadding(0, 0, 0, 0);
        notificationsTextView.setIncludeFontPadding(false);
        notificationsTextView.setBackgroundResource(R.drawable.circle_notification_shape_red);
        notificationsTextView.setText("1");
        notificationsTextView.setTextColor(CanvyUtils.Colors.getColor(getContext(),R.color.primary));
        notificationsTextView.setGravity(17);
        notificationsTextView.setLayoutParams(notificationsCountLayoutParams);
        // The badge stays hidden until setNotificationsCount receives a positive count.
        notificationsTextView.setVisibility(View.GONE);
        addView(notificationsTextView);
    }

    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if(motionEvent != null) {
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Only the window position and touch point are saved here; the coordinator
                    // gets the current window box.
                    initialX = windowParams.x;
                    initialY = windowParams.y;
                    initialTouchX = motionEvent.getRawX();
                    initialTouchY = motionEvent.getRawY();
                    coordinator.onFloatingIconTouchDown(windowParams.x,
                            windowParams.y, getWidth(), getHeight());
                    break;

                case MotionEvent.ACTION_UP:
                    coordinator.onFloatingIconTouchUp(windowParams.x,
                            windowParams.y, getWidth(), getHeight());
                    break;

                case MotionEvent.ACTION_MOVE: {
                    // Example: with the window at (50, 300) and a down at raw (80, 320), a move to
                    // raw (130, 400) gives x = 100 and y = 380.
                    int x = initialX + (int) (motionEvent.getRawX() - initialTouchX);
                    int y = initialY + (int) (motionEvent.getRawY() - initialTouchY);

                    // When the coordinator returns true, it has handled this position and the view
                    // does not move itself.
                    if (!coordinator.onFloatingIconMove(x, y,
                            getWidth(), getHeight())) {
                        moveViewTo(x, y);
                    }
                    break;
                }
            }
        }
        return super.onTouchEvent(motionEvent);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // In landscape both children are hidden; in portrait the icon returns, and the badge
        // returns only when the stored count is above zero.
        if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            notificationsTextView.setVisibility(notificationsCount > 0 ? View.VISIBLE : View.GONE);
            floatingIconImageView.setVisibility(View.VISIBLE);
        } else {
            notificationsTextView.setVisibility(View.GONE);
            floatingIconImageView.setVisibility(View.GONE);
        }
        super.onConfigurationChanged(newConfig);
    }

    /**
     * The shared window params are changed in place, then handed to the coordinator to reposition
     * the overlay.
     */
    public void moveViewTo(int x, int y) {
        windowParams.x = x;
        windowParams.y = y;

        coordinator.updateView(this, windowParams);
    }

    public void setNotificationGravityToRight(boolean toRight) {
        if(toRight) {
            notificationsCountLayoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        } else {
            notificationsCountLayoutParams.gravity = Gravity.LEFT | Gravity.TOP;
        }

        // The changed params are set again so the new gravity takes effect in layout.
        notificationsTextView.setLayoutParams(notificationsCountLayoutParams);
        notificationsTextView.invalidate();
    }

    public void playShowAnimation() {
        // Fades to fully opaque over 500 ms; playHideAnimation fades to half transparency, so the
        // view stays visible and touchable.
        animate().alpha(1).setDuration(500);
    }

    public void playHideAnimation() {
        animate().alpha(0.5f).setDuration(500);
    }
}
