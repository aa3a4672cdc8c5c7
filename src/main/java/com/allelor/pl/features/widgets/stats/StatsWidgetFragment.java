/*
 * Base fragment that renders one StatsWidgetItem as a compact widget tile. In onCreate, the
 * subclass creates the presenter through initPresenter and the presenter is bound to this
 * fragment. onCreateView inflates fragment_stats_widget and binds the views. reLoadWidgetItem then
 * fills the views from widgetItem and switches between the full tile and a not-bought preview
 * according to isAvailable. widgetItem and isAvailable must be set before reLoadWidgetItem runs
 * for it to show anything.
 */
package com.allelor.pl.features.widgets.stats;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.allelor.R;
import com.allelor.clean.presentation.widgets.stats.StatsWidgetViewContract;
import com.allelor.entities.widget.StatsWidgetItem;
import com.allelor.pl.features.widgets.WidgetFragment;
import com.allelor.util.CanvyGradientUtil;

public abstract class StatsWidgetFragment extends WidgetFragment implements StatsWidgetViewContract {

    public static final String TAG = "com.allelor.pl.features.widgets.stats.StatsWidgetFragment";

    /**
     * True shows the tap-for-more hint and the value type; false replaces them with the not-bought
     * preview text.
     */
    public boolean isAvailable;

    @BindView(R.id.background_imageView)
    public AppCompatImageView background_imageView;
    @BindView(R.id.header_bg_gradient)
    public AppCompatImageView header_bg_gradient;
    @BindView(R.id.percentage_textView)
    public TextView percentage_textView;
    @BindView(R.id.left_textView)
    public TextView left_textView;
    @BindView(R.id.right_type_imageView)
    public AppCompatImageView right_type_imageView;
    @BindView(R.id.right_value_type_textView)
    public TextView right_value_type_textView;
    @BindView(R.id.right_subValue_textView)
    public TextView right_subValue_textView;
    @BindView(R.id.tap_for_more_textView)
    public TextView tap_for_more_textView;
    @BindView(R.id.preview_text_textView)
    public TextView preview_text_textView;
    public StatsWidgetItem widgetItem;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initPresenter must assign presenter, the inherited field used on the next line, or that
        // line dereferences null.
        initPresenter();
        presenter.bind(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_stats_widget, container, false);
        ButterKnife.bind(this, rootView);
        // The gradient overlay image is set once here rather than per item, so it stays the same
        // across reloads.
        header_bg_gradient.setImageResource(R.drawable.canvy_widget_gradient);
        return rootView;
    }

    public abstract void initPresenter();

    public void reLoadWidgetItem() {
        // Returns without touching the views when the fragment is detached or no item has been
        // set, so an early call does nothing.
        if (getActivity() == null) {
            return;
        }
        if (widgetItem == null) {
            return;
        }
        // -1 means no background image; the view keeps its current drawable.
        if (widgetItem.getBackgroundImage() != -1) {
            Glide.with(getActivity()).load(widgetItem.getBackgroundImage()).into(background_imageView);
        }
        Glide.with(getActivity()).load(widgetItem.getRightValueTypeImage()).into(right_type_imageView);
        left_textView.setText(widgetItem.getLeftText());
        // Example: a percentage of 7 shows as 7%.
        percentage_textView.setText(widgetItem.getPercentage() + "%");
        right_value_type_textView.setText(widgetItem.getRightValueTypeText());
        right_subValue_textView.setText(widgetItem.getRightSubValue());
        // Styled now and twice more on later turns of the view's message queue, so the gradient is
        // redone after the layout that follows setText.
        CanvyGradientUtil.styleTextViewGradient(right_value_type_textView);
        right_value_type_textView.post(() -> {
            CanvyGradientUtil.styleTextViewGradient(right_value_type_textView);
            right_value_type_textView.post(() -> CanvyGradientUtil.styleTextViewGradient(right_value_type_textView));
        });

        if(isAvailable) {
            tap_for_more_textView.setVisibility(View.VISIBLE);
            right_value_type_textView.setVisibility(View.VISIBLE);
            right_type_imageView.setVisibility(View.VISIBLE);

            preview_text_textView.setVisibility(View.GONE);
        }else{
            tap_for_more_textView.setVisibility(View.GONE);
            right_value_type_textView.setVisibility(View.GONE);
            right_type_imageView.setVisibility(View.GONE);

            preview_text_textView.setVisibility(View.VISIBLE);
            preview_text_textView.setText(getString(R.string.not_bought_widgets_title));

            preview_text_textView.post(() -> {
                CanvyGradientUtil.styleTextViewGradient(preview_text_textView);
                preview_text_textView.post(() -> CanvyGradientUtil.styleTextViewGradient(preview_text_textView) );
            });
        }
        // Requests a redraw of the value type text after the changes above; postInvalidate may be
        // called from any thread.
        right_value_type_textView.postInvalidate();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void handleError(Throwable throwable) {

    }

    @Override
    public void setup() {

    }

    @Override
    public void dismiss() {

    }
}
