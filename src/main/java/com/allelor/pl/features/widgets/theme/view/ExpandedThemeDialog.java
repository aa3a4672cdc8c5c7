/*
 * Full-width dialog that previews widget themes and offers the theme purchase. onCreateDialog
 * creates and binds the presenter, inflates and binds the layout, and runs setup to build the
 * theme overflow and fill default texts. It then builds the AlertDialog and calls the presenter's
 * setup. The presenter drives the display through updateCategory, setIsPurchased and handleError,
 * and overflow picks come back through onChange to be forwarded to the presenter. After a
 * successful category change the host activity is told to reload, if it implements
 * ThemeWidgetUpdater.
 */
package com.allelor.pl.features.widgets.theme.view;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.BitmapTransitionOptions;
import com.allelor.R;
import com.allelor.clean.injection.InjectionFactory;
import com.allelor.clean.presentation.mvp.AbstractDialogFragment;
import com.allelor.clean.presentation.widgets.theme.ThemeWidgetPresenterContract;
import com.allelor.clean.presentation.widgets.theme.ThemeWidgetViewContract;
import com.allelor.entities.billing.ProductItemType;
import com.allelor.entities.widget.ThemeCategory;
import com.allelor.pl.features.widgets.theme.ThemeWidgetUpdater;
import com.allelor.pl.features.widgets.theme.view.overflow.OverflowThemeView;
import com.allelor.pl.features.widgets.theme.view.overflow.ThemeChangeListener;
import com.allelor.util.CanvyGradientUtil;
import com.allelor.util.GlideApp;

@SuppressLint("RestrictedApi")
public class ExpandedThemeDialog extends AbstractDialogFragment implements View.OnClickListener, ThemeWidgetViewContract, ThemeChangeListener {


    public static final String TAG = ExpandedThemeDialog.class.toString();
    @BindView(R.id.background_imageView)
    public AppCompatImageView background_imageView;
    @BindView(R.id.header_bg_gradient)
    public AppCompatImageView header_bg_gradient;
    @BindView(R.id.close_button)
    public Button close_button;
    @BindView(R.id.shop_now_button)
    public View shop_now_button;

    @BindView(R.id.cv_demo_info)
    public View cv_demo_info;
    @BindView(R.id.cv_demo_info_textView)
    public TextView cv_demo_info_textView;

    @BindView(R.id.tv_buy_now_price_text)
    public TextView tv_buy_now_price_text;

    /**
     * Created in setup; updateCategory, dismissOverflow, onChange, onThemeIconClicked and
     * setIsPurchased all dereference it, so none of them may run before setup.
     */
    private OverflowThemeView overflowThemeView;
    /**
     * Set by newInstance; setup writes price into tv_buy_now_price_text.
     */
    public ProductItemType productItemType;
    public String itemId;
    public String price;
    /**
     * Root of the inflated layout, used both as the dialog's content view and as the binding
     * source.
     */
    public View viewInflated;

    @BindView(R.id.themeOverflow_imageView)
    ImageView themeOverflow_imageView;

    @BindView(R.id.currentCategory_textView)
    TextView currentCategory_textView;


    public static ExpandedThemeDialog newInstance(ProductItemType productItemType, String itemId, String price) {

        ExpandedThemeDialog expandedThemeDialog = new ExpandedThemeDialog();
        expandedThemeDialog.productItemType = productItemType;
        expandedThemeDialog.itemId = itemId;
        expandedThemeDialog.price = price;
        expandedThemeDialog.productItemType = productItemType;

        return expandedThemeDialog;
    }

    @Override
    public void onCategoryChanged() {
        notifyThemeRefreshed();
    }

    @Override
    public void updateCategory(ThemeCategory themeCategory) {
        Log.v(TAG, "onCategoryChanged " + themeCategory);

        // set Text
        int headerDrawable = 0;
        // Maps the category to its label and header drawable. CUSTOM is shown as ORIGINAL, and any
        // other value leaves headerDrawable at 0, so no header image is loaded. A null category
        // throws NullPointerException here.
        switch (themeCategory) {
            case MONOCHROME:
                currentCategory_textView.setText(R.string.theme_monochrome);
                headerDrawable = R.drawable.theme_header_monochrome;
                break;

            case PALE:
                currentCategory_textView.setText(R.string.theme_pale);
                headerDrawable = R.drawable.theme_header_pale;
                break;

            case ORIGINAL:
            case CUSTOM:
                currentCategory_textView.setText(R.string.theme_original);
                headerDrawable = R.drawable.theme_header_original;
                break;

            case TRANSPARENT:
                currentCategory_textView.setText(R.string.theme_transparent);
                headerDrawable = R.drawable.theme_header_transparent;
                break;

            case VINTAGE:
                currentCategory_textView.setText(R.string.theme_vintage);
                headerDrawable = R.drawable.theme_header_vintage;
                break;

            case VIVID:
                currentCategory_textView.setText(R.string.theme_vivid);
                headerDrawable = R.drawable.theme_header_vivid;
                break;

            default:
                break;


        }

        // Sync selected category in the overflow
        overflowThemeView.setSelectedCategory(themeCategory);

        // set Header image
        if (headerDrawable != 0) {
            // Both caches are disabled, so the drawable is decoded again on every category update
            // instead of being reused.
            GlideApp.with(getActivity())
                    .load(headerDrawable)
                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                    .skipMemoryCache(true)
                    .into(background_imageView);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        FragmentActivity activity = getActivity();
        // Order matters: setup, run inside initInflatedView, hands presenter() to
        // OverflowThemeView, so the presenter must exist first.
        initPresenter();
        initInflatedView();

        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.ExtendedStatsDialog);

        builder.setView(viewInflated);
        AlertDialog dialog = builder.create();

        // Runs when the dialog is shown and reads close_button as bound at that time.
        dialog.setOnShowListener(dialog1 -> CanvyGradientUtil.styleTextViewGradient(close_button));

        ButterKnife.bind(this, viewInflated);

        // Replaces the debouncing listener that the binding just attached, so close taps reach
        // onClick instead of onCloseTapped; both dismiss.
        close_button.setOnClickListener(this);


        dialog.getWindow().setWindowAnimations(R.style.ExtendedStatsDialog);

        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists from API 23, hence the version check; it asks for
        // dark status bar icons.
        if (Build.VERSION.SDK_INT >= 23) {
            if (dialog.getWindow().getDecorView() != null) {
                dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
                viewInflated.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }



        // Call setup after onAttach
        presenter().setup();

        return dialog;
    }

    @Override
    public void setupDialog(Dialog dialog, int style) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attr = window.getAttributes();
        // Pins the window to the top edge; clearing FLAG_DIM_BEHIND below leaves the content
        // behind undimmed.
        attr.gravity = Gravity.TOP;

        // set Full screen width
        attr.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        attr.x = 0;
        attr.width = WindowManager.LayoutParams.MATCH_PARENT;
        attr.y = 0;
        attr.verticalMargin = 0.0f;
        attr.horizontalMargin = 0.0f;
        window.setAttributes(attr);
        // Full screen width, with the height sized to the content.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);

        window.setWindowAnimations(R.style.ExtendedStatsDialog);
        // ADJUST_RESIZE resizes the window when the soft keyboard appears.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        if (Build.VERSION.SDK_INT >= 23) {
            if (window.getDecorView() != null) {
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            }
        }

        // The base implementation runs after these window changes.
        super.setupDialog(dialog, style);
    }

    public void initPresenter() {
        Log.d(TAG, "initPresenter: ");

        // Casts the host to AppCompatActivity, so a host of any other type throws
        // ClassCastException; binding right away lets presenter callbacks reach this dialog.
        presenter = InjectionFactory.provideThemeWidgetPresenter(getActivity(), ((AppCompatActivity) getActivity()));
        presenter.bind(this);
    }

    @OnClick(R.id.shop_now_button)
    public void onBuyTapped() {
        // The presenter closes the overflow and starts the purchase; the dialog itself closes a
        // second later through postDismiss.
        presenter().onBuyClicked();
        postDismiss();
    }

    public void postDismiss() {

        // new Handler() binds to the calling thread's looper, so this must run on the main thread.
        // dismissAllowingStateLoss tolerates the activity having saved its state during the delay.
        // A dialog no longer added (its host finished meanwhile) is left alone.
        new Handler().postDelayed(() -> {
            if (isAdded()) dismissAllowingStateLoss();
        }, 1000);
    }

    @Override
    public void handleError(Throwable throwable) {
        Log.e(TAG, "handleError", throwable);

        // getActivity is null once detached, and then the error is only logged. runOnUiThread runs
        // at once on the main thread and posts otherwise. The toast falls back to toString when
        // there is no localized message.
        Activity activity = getActivity();
        if (activity != null) {
            String message = throwable.getLocalizedMessage() != null ? throwable.getLocalizedMessage() : throwable.toString();
            activity.runOnUiThread(() -> Toast.makeText(activity, message, Toast.LENGTH_SHORT).show());
        }
    }

    @OnClick(R.id.close_button)
    public void onCloseTapped() {
        Log.v(TAG, "onCloseTapped");

        dismiss();
    }

    @Override
    public void onClick(View v) {
        // Reached by close_button taps because of the listener set in onCreateDialog.
        Log.v(TAG, "onClick: " + v);

        dismiss();
    }


    @Override
    public void setup() {

        // The overflow reports picks to this dialog as its ThemeChangeListener and receives the
        // theme icon view; the presenter and the bound views must already exist.
        overflowThemeView = new OverflowThemeView(getActivity(), this, presenter(), themeOverflow_imageView);

        // DEFAULT VALUES
        header_bg_gradient.setImageResource(R.drawable.canvy_widget_gradient);

        shop_now_button.setVisibility(View.VISIBLE);
        cv_demo_info_textView.setText(R.string.theme_demo_info);

        // Shows the price string given to newInstance.
        tv_buy_now_price_text.setText(price);


    }

    @Override
    public void dismissOverflow() {
        // Called by the presenter when a purchase starts.
        overflowThemeView.dismiss();
    }

    /**
     * Called by the overflow when a category is picked; the presenter's use case later reports the
     * stored category back through updateCategory and onCategoryChanged.
     */
    @Override
    public void onChange(ThemeCategory themeCategory) {
        // set Selected category
        presenter().onThemeCategorySelected(themeCategory);


        // dismiss overflow
        overflowThemeView.dismiss();
    }

    @OnClick(R.id.themeOverflow_imageView)
    public void onThemeIconClicked() {
        Log.v(TAG, "onThemeIconClicked");

        overflowThemeView.show();
    }

    @Override
    public void loadImage(String url) {

        // post defers the load to the view's message queue, and the activity is checked at that
        // point because the fragment may have been detached meanwhile. Glide decodes the URL as an
        // ARGB_8888 bitmap and cross-fades it in.
        background_imageView.post(() -> {
            Activity activity = getActivity();
            if (activity != null) {

                activity.runOnUiThread(() -> {


                    GlideApp.with(activity)
                            .asBitmap().load(url)
                            .format(DecodeFormat.PREFER_ARGB_8888)
                            .transition(BitmapTransitionOptions.withCrossFade())
                            .into(background_imageView);

                });
            }
        });
    }

    @Override
    public void loadImage(int resource) {
        // Sets the drawable directly, without going through Glide or its cache settings.
        background_imageView.setImageResource(resource);
    }

    public void notifyThemeRefreshed() {

        // Tell the host activity to reload the theme
        if (getActivity() instanceof ThemeWidgetUpdater) {
            ((ThemeWidgetUpdater) getActivity()).onThemeChanged();
        }
    }

    @Override
    public void setIsPurchased(boolean isPurchased) {
        // Forwarded to the overflow, which requires setup to have run.
        overflowThemeView.setIsPurchased(isPurchased);
    }

    private ThemeWidgetPresenterContract presenter() {
        // Casts the presenter field set by initPresenter.
        return (ThemeWidgetPresenterContract) presenter;
    }

    private void initInflatedView() {
        // Inflated without a parent, so the root's layout params are not resolved against one; the
        // dialog later takes this view through setView.
        viewInflated = LayoutInflater.from(getActivity()).inflate(R.layout.expanded_theme_dialog, null, false);
        ButterKnife.bind(this, viewInflated);

        // call setup after inflated
        setup();
    }
}
