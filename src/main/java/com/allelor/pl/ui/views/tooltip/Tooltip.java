package com.allelor.pl.ui.views.tooltip;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.DimenRes;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * A text bubble with an arrow pointing at its anchor view, shown above (Gravity.TOP) or below it.
 */
public class Tooltip {

    private final PopupWindow popupWindow;

    private Tooltip(Builder builder) {
        Context context = builder.anchor.getContext();
        TextView text = new TextView(context);
        text.setText(builder.text);
        text.setTextColor(builder.textColor);
        if (builder.textSize > 0) text.setTextSize(TypedValue.COMPLEX_UNIT_PX, builder.textSize);
        text.setPadding(builder.padding, builder.padding, builder.padding, builder.padding);
        GradientDrawable background = new GradientDrawable();
        background.setColor(builder.backgroundColor);
        background.setCornerRadius(builder.cornerRadius);
        text.setBackground(background);

        boolean top = builder.gravity == Gravity.TOP;
        Arrow arrow = new Arrow(context, builder.backgroundColor, !top);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        LinearLayout.LayoutParams arrowParams = new LinearLayout.LayoutParams(builder.arrowWidth, builder.arrowWidth / 2);
        if (!top) layout.addView(arrow, arrowParams);
        layout.addView(text);
        if (top) layout.addView(arrow, arrowParams);

        popupWindow = new PopupWindow(layout, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(builder.cancelable);
        popupWindow.setFocusable(builder.cancelable);
        if (builder.dismissOnClick) layout.setOnClickListener(v -> dismiss());
    }

    private void show(View anchor, int gravity) {
        View content = popupWindow.getContentView();
        content.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int x = (anchor.getWidth() - content.getMeasuredWidth()) / 2;
        int y = gravity == Gravity.TOP ? -(anchor.getHeight() + content.getMeasuredHeight()) : 0;
        popupWindow.showAsDropDown(anchor, x, y);
    }

    public boolean isShowing() {
        return popupWindow.isShowing();
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

    private static class Arrow extends View {
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final boolean up;

        Arrow(Context context, int color, boolean up) {
            super(context);
            paint.setColor(color);
            this.up = up;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            Path path = new Path();
            int w = getWidth(), h = getHeight();
            if (up) {
                path.moveTo(0, h); path.lineTo(w / 2f, 0); path.lineTo(w, h);
            } else {
                path.moveTo(0, 0); path.lineTo(w / 2f, h); path.lineTo(w, 0);
            }
            path.close();
            canvas.drawPath(path, paint);
        }
    }

    public static class Builder {
        private final View anchor;
        private CharSequence text;
        private int textColor = Color.WHITE;
        private int backgroundColor = Color.DKGRAY;
        private float textSize;
        private int arrowWidth;
        private int padding;
        private float cornerRadius;
        private int gravity = Gravity.BOTTOM;
        private boolean dismissOnClick;
        private boolean cancelable;

        public Builder(View anchor) {
            this.anchor = anchor;
            float density = anchor.getResources().getDisplayMetrics().density;
            arrowWidth = Math.round(16 * density);
            padding = Math.round(8 * density);
        }

        public Builder setText(CharSequence text) { this.text = text; return this; }

        public Builder setTextColor(int color) { this.textColor = color; return this; }

        public Builder setBackgroundColor(int color) { this.backgroundColor = color; return this; }

        public Builder setTextSize(@DimenRes int resId) { this.textSize = anchor.getResources().getDimension(resId); return this; }

        public Builder setArrowWidth(@DimenRes int resId) { this.arrowWidth = anchor.getResources().getDimensionPixelSize(resId); return this; }

        public Builder setPadding(@DimenRes int resId) { this.padding = anchor.getResources().getDimensionPixelSize(resId); return this; }

        public Builder setCornerRadius(float radius) { this.cornerRadius = radius; return this; }

        public Builder setGravity(int gravity) { this.gravity = gravity; return this; }

        public Builder setDismissOnClick(boolean dismissOnClick) { this.dismissOnClick = dismissOnClick; return this; }

        public Builder setCancelable(boolean cancelable) { this.cancelable = cancelable; return this; }

        public Tooltip show() {
            Tooltip tooltip = new Tooltip(this);
            tooltip.show(anchor, gravity);
            return tooltip;
        }
    }
}
