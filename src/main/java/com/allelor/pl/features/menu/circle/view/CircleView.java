/*
 * A vertical circle item that inflates its own layout, binds its image, shadow, badge and subtitle
 * views, and fills them from a CircleViewHolder passed to bind. The holder is kept so callers can
 * read it back. An optional list of child circles forms a nested level, which hasChildren reports.
 * Equality depends only on the bound holder, so two views showing equal data compare equal.
 */
package com.allelor.pl.features.menu.circle.view;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.allelor.R;
import com.allelor.pl.features.menu.circle.viewholder.CircleViewHolder;

import java.util.List;
import java.util.Locale;

public class CircleView extends LinearLayout {

    private static final String TAG = "CircleView";

    /**
     * The four view fields are filled by ButterKnife.bind in init, so they are usable only after
     * the constructor returns.
     */
    @BindView(R.id.iv_circle)
    AppCompatImageView ivCircle;
    @BindView(R.id.iv_circle_shadow)
    ImageView ivCircleShadow;
    @BindView(R.id.tv_notification)
    TextView tvNotification;
    @BindView(R.id.tv_subtitle)
    TextView tvInfo;

    private CircleViewHolder viewHolder;
    private List<CircleView> children;

    public CircleView(Context context) {
        super(context);
        init();
    }

    /**
     * The layout must be inflated into this view before ButterKnife.bind, because the binding
     * looks up the ids among the inflated children. The wrap-content params size the item to its
     * content.
     */
    private void init() {
        inflate(getContext(), R.layout.circle_item, this);
        setOrientation(LinearLayout.VERTICAL);
        ButterKnife.bind(this);
        setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * The badge is shown only for counts above zero. A count of 3 shows "3" in the current
     * locale's digits, while 0 or a negative count hides it with GONE so it takes no space.
     * invalidate and requestLayout make the view redraw and remeasure, since the text widths may
     * change.
     */
    public void bind(final CircleViewHolder viewHolder) {
        Log.d(TAG, "bind: " + viewHolder);
        this.viewHolder = viewHolder;
        ivCircle.setImageResource(viewHolder.getDrawableId());
        Glide.with(getContext()).load(R.drawable.ic_circle_shadow).into(ivCircleShadow);
        if (viewHolder.getNotificationCount() > 0) {
            tvNotification.setVisibility(VISIBLE);
            tvNotification.setText(String.format(getCurrentLocale(), "%d", viewHolder.getNotificationCount()));
        } else {
            tvNotification.setVisibility(GONE);
        }
        tvInfo.setText(viewHolder.getText());
        invalidate();
        requestLayout();
    }

    public CircleViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setChildren(final List<CircleView> children) {
        this.children = children;
    }

    public List<CircleView> getChildren() {
        return children;
    }

    /**
     * A null list and an empty list both count as no children.
     */
    public boolean hasChildren() {
        return children != null && !children.isEmpty();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        final CircleView that = (CircleView) o;

        // Two views with no holder are equal; otherwise equality is decided by the holders'
        // equals.
        return viewHolder != null ? viewHolder.equals(that.viewHolder) : that.viewHolder == null;
    }

    @TargetApi(24)
    public Locale getCurrentLocale(){
        if (Build.VERSION.SDK_INT >= 24) {
            return getResources().getConfiguration().getLocales().get(0);
        } else{
            //noinspection deprecation
            return getResources().getConfiguration().locale;
        }
    }

}
