/*
 * Base dialog that shows one stats widget item in a full-width, top-anchored window and offers an
 * optional purchase of it. onCreateDialog creates and binds the presenter, lets the subclass
 * inflate viewInflated, binds the views and fills them from statsWidgetItem. It then has the
 * presenter call back into setup, which shows the buy controls only when productItemType is set.
 * Tapping shop now goes to the presenter, which starts the purchase and calls postDismiss, while
 * tapping the root view or the close button dismisses directly. statsWidgetItem, productItemType,
 * itemId and price are read during creation, so they must be set before it.
 */
package com.allelor.pl.features.widgets.stats;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.allelor.R;
import com.allelor.clean.injection.InjectionFactory;
import com.allelor.clean.presentation.mvp.AbstractDialogFragment;
import com.allelor.clean.presentation.mvp.PresenterContract;
import com.allelor.clean.presentation.widgets.stats.ExpandedViewContract;
import com.allelor.common.utils.ResourcesUtil;
import com.allelor.entities.billing.ProductItemType;
import com.allelor.entities.widget.StatsWidgetItem;
import com.allelor.util.CanvyGradientUtil;
import com.allelor.util.CanvyToast;

public abstract class ExpandedStatsDialog extends AbstractDialogFragment implements View.OnClickListener, ExpandedViewContract {


    public static final String TAG = "ExpandedStatsDialog";
    /**
     * Set by the subclass in initInflatedView; every later step of onCreateDialog uses it.
     */
    public View viewInflated;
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
    @BindView(R.id.close_button)
    public Button close_button;
    @BindView(R.id.shop_now_button)
    public View shop_now_button;
    @BindView(R.id.cv_demo_info)
    public View cv_demo_info;
    @BindView(R.id.tv_buy_now_price_text)
    public TextView tv_buy_now_price_text;
    /**
     * The shown item; if it is still null at load time, the subclass's default preview item
     * replaces it.
     */
    public StatsWidgetItem statsWidgetItem;
    /**
     * A null type hides the buy button and demo info in setup; the presenter also passes this type
     * and itemId to the purchase use case.
     */
    public ProductItemType productItemType;
    public String itemId;
    public String price;

    public PresenterContract presenter;

    public ExpandedStatsDialog() {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();

        // Runs first so the presenter is bound to this dialog before setup calls back through it
        // at the end.
        initPresenter();

        initInflatedView();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.ExtendedStatsDialog);
        builder.setView(viewInflated);

        AlertDialog alertDialog = builder.create();

        alertDialog.setOnShowListener((di) -> {
            CanvyGradientUtil.styleTextViewGradient(close_button);
        });

        // Binding must follow initInflatedView and come before every view access below, including
        // loadStatsWidgetItem and the presenter's setup callback.
        ButterKnife.bind(this, viewInflated);
        header_bg_gradient.setImageResource(R.drawable.canvy_widget_gradient);
        viewInflated.setOnClickListener(this);
        close_button.setOnClickListener(this);

        loadStatsWidgetItem();

        Window window = alertDialog.getWindow();
        window.setWindowAnimations(R.style.ExtendedStatsDialog);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (window.getDecorView() != null) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                viewInflated.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        // Ends in setup() on this dialog via the presenter, which decides whether the buy controls
        // show.
        presenter().setup();

        return alertDialog;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();

        layoutParams.gravity = Gravity.TOP;
        // Clearing the dim flag keeps the content behind the dialog from being darkened; gravity
        // TOP with zero offsets and margins pins the window to the top edge.
        layoutParams.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        layoutParams.x = 0;
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.y = 0;
        layoutParams.verticalMargin = 0f;
        layoutParams.horizontalMargin = 0f;

        window.setAttributes(layoutParams);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.ExtendedStatsDialog);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (window.getDecorView() != null) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }
        super.setupDialog(dialog, style);
    }

    public void showError() {
        CanvyToast.getSharedInstance().showToast(ResourcesUtil.getString(getActivity(), R.string.VA_Error));
    }

    public void loadStatsWidgetItem() {
        if (statsWidgetItem == null) {
            statsWidgetItem = generateDefaultPreviewStatsWidgetItem();
        }

        // With no activity the views are left untouched, but a default item has already been
        // stored in statsWidgetItem.
        if (getActivity() == null) {
            return;
        }
        // -1 marks an item without a background image; the image view then keeps whatever it
        // already shows.
        if (statsWidgetItem.getBackgroundImage() != -1) {
            Glide.with(getActivity()).load(statsWidgetItem.getBackgroundImage()).into(background_imageView);
        }
        Glide.with(getActivity()).load(statsWidgetItem.getRightValueTypeImage()).into(right_type_imageView);
        left_textView.setText(statsWidgetItem.getLeftText());
        // Example: a percentage of 42 is shown as 42%.
        percentage_textView.setText(statsWidgetItem.getPercentage() + "%");
        right_value_type_textView.setText(statsWidgetItem.getRightValueTypeText());
        right_subValue_textView.setText(statsWidgetItem.getRightSubValue());
        // The gradient is applied now and again on two later turns of the view's message queue, so
        // it is redone after the layout passes that follow the text change.
        CanvyGradientUtil.styleTextViewGradient(right_value_type_textView);
        right_value_type_textView.post(() -> {
            CanvyGradientUtil.styleTextViewGradient(right_value_type_textView);
            right_value_type_textView.post(() -> CanvyGradientUtil.styleTextViewGradient(right_value_type_textView));
        });
    }

    public abstract StatsWidgetItem generateDefaultPreviewStatsWidgetItem();

    public void setStatsWidgetItem(StatsWidgetItem statsWidgetItem) {
        this.statsWidgetItem = statsWidgetItem;
    }

    @Override
    public void onClick(View v) {
        // Shared by the root view and the close button, so a tap on the content background also
        // closes the dialog.
        dismiss();
    }

    public abstract void initInflatedView();

    public void initPresenter() {
        Log.d(TAG, "initPresenter: ");
        // The activity is cast to AppCompatActivity, so hosting this dialog in another activity
        // type throws ClassCastException.
        this.presenter = InjectionFactory.provideExpandedStatsPresenter(getActivity(),(AppCompatActivity) getActivity());
        presenter.bind(this);
    }

    @OnClick(R.id.shop_now_button)
    public void onBuyTapped() {
        presenter().onBuyTapped();
    }

    @Override
    public void handleError(Throwable throwable) {

    }

    /**
     * Casts without checking, so initPresenter must have stored an ExpandedPresenter.
     */
    public ExpandedPresenter presenter() {
        return (ExpandedPresenter) presenter;
    }

    @Override
    public ProductItemType getProductItemType() {
        return productItemType;
    }

    @Override
    public String getProductItemId() {
        return itemId;
    }

    @Override
    public void setup() {
        // Example: a null productItemType hides shop_now_button and cv_demo_info; any non-null
        // type shows both and writes price into tv_buy_now_price_text.
        if (productItemType == null) {
            shop_now_button.setVisibility(View.GONE);
            cv_demo_info.setVisibility(View.GONE);
        } else {
            shop_now_button.setVisibility(View.VISIBLE);
            cv_demo_info.setVisibility(View.VISIBLE);
            tv_buy_now_price_text.setText(price);
        }
    }

    @Override
    public void postDismiss() {
        // Closes the dialog 1000 ms later. The state-loss variant still works if the state has
        // already been saved. new Handler() uses the calling thread's looper. A dialog no longer
        // added (its host finished meanwhile) is left alone.
        new Handler().postDelayed(() -> {
            if (isAdded()) dismissAllowingStateLoss();
        }, 1000);
    }
}
