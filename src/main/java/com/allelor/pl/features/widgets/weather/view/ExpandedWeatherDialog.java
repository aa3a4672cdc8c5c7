/*
 * Shows current weather as a full-width panel pinned to the top of the screen, with a buy prompt.
 * onCreateDialog creates and binds the presenter, inflates and binds the layout, makes taps on the
 * background, root or close button dismiss, then calls presenter().setup() last. The view-contract
 * methods setup, setTemperatureUnit, setWeatherEntity and postDismiss update this layout. The
 * stored unit only takes effect the next time setWeatherEntity formats degrees, so it must be set
 * before that call. The product type, id and price come from the three-argument newInstance and
 * are read back through getProductItemType, getProductItemId and setup.
 */
package com.allelor.pl.features.widgets.weather.view;

import android.app.Dialog;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatImageView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.allelor.R;
import com.allelor.clean.injection.InjectionFactory;
import com.allelor.clean.presentation.mvp.AbstractDialogFragment;
import com.allelor.clean.presentation.widgets.weather.ExpandedWeatherPresenterContract;
import com.allelor.clean.presentation.widgets.weather.ExpandedWeatherViewContract;
import com.allelor.entities.billing.ProductItemType;
import com.allelor.entities.widget.OpenWeatherEntity;
import com.allelor.entities.widget.TemperatureUnit;
import com.allelor.util.CanvyGradientUtil;
import com.allelor.util.GlideApp;

/**
 * Dialog showing an expanded weather widget display
 */
public class ExpandedWeatherDialog extends AbstractDialogFragment implements ExpandedWeatherViewContract, View.OnClickListener {

    /**
     * The fully qualified class name, usable as a tag when the dialog is shown.
     */
    public static final String TAG = ExpandedWeatherDialog.class.getName();

    /**
     * The binding class assigns these fields directly and requires every id, so they must stay
     * visible to it and each id must exist in the inflated layout.
     */
    @BindView(R.id.background_imageView)
    public AppCompatImageView background_imageView;
    @BindView(R.id.header_bg_gradient)
    public AppCompatImageView header_bg_gradient;
    @BindView(R.id.degrees_textView)
    public TextView degrees_textView;
    @BindView(R.id.location_textView)
    public TextView location_textView;
    @BindView(R.id.category_imageView)
    public AppCompatImageView category_imageView;
    @BindView(R.id.category_text_textView)
    public TextView category_text_textView;
    @BindView(R.id.windSpeed_textView)
    public TextView windSpeed_textView;
    @BindView(R.id.humidity_textView)
    public TextView humidity_textView;
    @BindView(R.id.close_button)
    public Button close_button;
    @BindView(R.id.shop_now_button)
    public View shop_now_button;
    @BindView(R.id.cv_demo_info)
    public View cv_demo_info;
    @BindView(R.id.tv_buy_now_price_text)
    public TextView tv_buy_now_price_text;

    /**
     * Root of the inflated layout; null until initInflatedView runs inside onCreateDialog.
     */
    private View viewInflated;

    /**
     * Celsius until setTemperatureUnit is called; only setWeatherEntity reads it.
     */
    private TemperatureUnit temperatureUnits = TemperatureUnit.CELSIUS;

    /**
     * The product fields are filled only by the three-argument newInstance; with the no-argument
     * factory they stay null.
     */
    public ProductItemType productItemType;

    public String itemId;

    public String price;

    public ExpandedWeatherDialog() {
    }

    public static ExpandedWeatherDialog newInstance() {
        ExpandedWeatherDialog dialog = new ExpandedWeatherDialog();
        return dialog;
    }

    /**
     * Stores the product details as plain fields, not fragment arguments, for the getters and for
     * setup to read.
     */
    public static ExpandedWeatherDialog newInstance(ProductItemType productItemType, String itemId, String price) {
        ExpandedWeatherDialog dialog = new ExpandedWeatherDialog();
        dialog.productItemType = productItemType;
        dialog.itemId = itemId;
        dialog.price = price;
        dialog.productItemType = productItemType;
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final FragmentActivity context = getActivity();

        // The presenter must exist before presenter().setup() at the end, and the view must be
        // inflated before builder.setView uses it.
        initPresenter();
        initInflatedView();

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.ExtendedStatsDialog);

        builder.setView(viewInflated);

        AlertDialog dialog = builder.create();

        // The close button gets its gradient when the dialog is shown, not when it is created.
        dialog.setOnShowListener(dialog1 -> CanvyGradientUtil.styleTextViewGradient(close_button));

        ButterKnife.bind(this, viewInflated);

        // All three views share this listener, and onClick dismisses whichever one was tapped.
        viewInflated.findViewById(R.id.background_layout).setOnClickListener(this);
        viewInflated.setOnClickListener(this);
        close_button.setOnClickListener(this);

        dialog.getWindow().setWindowAnimations(R.style.ExtendedStatsDialog);
        // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR exists only from API 23.
        if (Build.VERSION.SDK_INT >= 23 && dialog.getWindow().getDecorView() != null) {
            // dark status bar icons on a light background
            dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            viewInflated.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        // Runs after binding, so the presenter can reach every bound view.
        presenter().setup();

        return dialog;
    }

    /**
     * The second argument is cast to AppCompatActivity, so a host of another activity type throws
     * ClassCastException; bind(this) attaches this dialog as the presenter's view.
     */
    private void initPresenter() {
        this.presenter = InjectionFactory.provideExpandedWeatherWidgetPresenter(getActivity(),
                (AppCompatActivity) getActivity());
        this.presenter.bind(this);
    }

    /**
     * Anchors the window at the top-left with full width and content height; the &= ~ clears only
     * the dim-behind bit and leaves other flags set.
     */
    @Override
    public void setupDialog(Dialog dialog, int style) {
        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.TOP;
        params.flags &= ~WindowManager.LayoutParams.FLAG_DIM_BEHIND;
        params.x = 0;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.y = 0;
        params.verticalMargin = 0.0f;
        params.horizontalMargin = 0.0f;
        window.setAttributes(params);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setWindowAnimations(R.style.ExtendedStatsDialog);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        if (Build.VERSION.SDK_INT >= 23 && window.getDecorView() != null) {
            // dark status bar icons on a light background
            window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
        }

        super.setupDialog(dialog, style);
    }

    private void initInflatedView() {
        // With a null parent the layout root's own layout params are not applied; the window
        // sizing in setupDialog governs instead.
        viewInflated = LayoutInflater.from(getActivity()).inflate(R.layout.expanded_weather_dialog, null, false);
        ButterKnife.bind(this, viewInflated);
    }

    @Override
    public void setup() {
        // Reveals the buy button and demo info and shows the stored price.
        shop_now_button.setVisibility(View.VISIBLE);
        cv_demo_info.setVisibility(View.VISIBLE);
        tv_buy_now_price_text.setText(price);
        header_bg_gradient.setImageResource(R.drawable.canvy_widget_gradient);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void postDismiss() {
        // The no-argument Handler binds to the calling thread's Looper, so this must be called on
        // a thread that has one. dismissAllowingStateLoss avoids the exception a plain dismiss
        // would throw if the state was saved during the 1000 ms delay. A dialog no longer added
        // (its host finished meanwhile) is left alone.
        Handler handler = new Handler();
        handler.postDelayed(() -> {
            if (isAdded()) dismissAllowingStateLoss();
        }, 1000);
    }

    /**
     * Only stores the unit and redraws nothing; the displayed temperature changes on the next
     * setWeatherEntity call.
     */
    @Override
    public void setTemperatureUnit(TemperatureUnit temperatureUnit) {
        this.temperatureUnits = temperatureUnit;
    }

    @Override
    public void setWeatherEntity(OpenWeatherEntity openWeatherEntity, boolean showImage) {
        // Returns without touching any view if the fragment has no activity or the entity is null.
        if(getActivity() == null || openWeatherEntity == null) {
            return;
        }

        // Only the first condition picks the background, icon and label; with null or empty
        // conditions, only humidity is updated.
        if(openWeatherEntity.conditions != null && openWeatherEntity.conditions.length > 0) {
            int backgroundRes = 0, conditionIconRes = 0;

            // Each case sets a matching background drawable, icon drawable and label string.
            switch (openWeatherEntity.conditions[0]) {
                case CLEAR:
                    backgroundRes = R.drawable.ic_weather_bg_clear;
                    conditionIconRes = R.drawable.ic_weather_clear;
                    category_text_textView.setText(R.string.weather_clear);
                    break;
                case FOG:
                    backgroundRes = R.drawable.ic_weather_bg_fog;
                    conditionIconRes = R.drawable.ic_weather_fog;
                    category_text_textView.setText(R.string.weather_fog);
                    break;
                case HAZY:
                    backgroundRes = R.drawable.ic_weather_bg_hazy;
                    conditionIconRes = R.drawable.ic_weather_hazy;
                    category_text_textView.setText(R.string.weather_hazy);
                    break;
                case CLOUDS:
                    backgroundRes = R.drawable.ic_weather_bg_clouds;
                    conditionIconRes = R.drawable.ic_weather_clouds;
                    category_text_textView.setText(R.string.weather_clouds);
                    break;
                case ICY:
                    backgroundRes = R.drawable.ic_weather_bg_icy;
                    conditionIconRes = R.drawable.ic_weather_icy;
                    category_text_textView.setText(R.string.weather_icy);
                    break;
                case RAIN:
                    backgroundRes = R.drawable.ic_weather_bg_rain;
                    conditionIconRes = R.drawable.ic_weather_rain;
                    category_text_textView.setText(R.string.weather_rain);
                    break;
                case SNOW:
                    backgroundRes = R.drawable.ic_weather_bg_snow;
                    conditionIconRes = R.drawable.ic_weather_snow;
                    category_text_textView.setText(R.string.weather_snow);
                    break;
                case STORMY:
                    backgroundRes = R.drawable.ic_weather_bg_stormy;
                    conditionIconRes = R.drawable.ic_weather_stormy;
                    category_text_textView.setText(R.string.weather_stormy);
                    break;
                case WIND:
                    backgroundRes = R.drawable.ic_weather_bg_wind;
                    conditionIconRes = R.drawable.ic_weather_wind;
                    category_text_textView.setText(R.string.weather_wind);
                    break;
            }

            // The background is decoded as ARGB_8888 with memory and disk caching off, so it is
            // decoded again on every call; when showImage is false the previous background stays.
            if (showImage) {
                GlideApp.with(getActivity())
                        .asBitmap()
                        .load(Integer.valueOf(backgroundRes))
                        .format(DecodeFormat.PREFER_ARGB_8888)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .into(background_imageView);
            }

            // The condition icon loads with Glide's default caching.
            Glide.with(getActivity())
                    .load(Integer.valueOf(conditionIconRes))
                    .into(category_imageView);

            // The gradient is applied three times: at once, after the view's queued post, and
            // again 1000 ms later with a redraw.
            CanvyGradientUtil.styleTextViewGradient(category_text_textView);

            category_text_textView.post(() -> {
                CanvyGradientUtil.styleTextViewGradient(category_text_textView);
                category_text_textView.postDelayed(() -> {
                    CanvyGradientUtil.styleTextViewGradient(category_text_textView);
                    category_text_textView.invalidate();
                }, 1000);
            });

            // %.0f rounds to whole degrees, e.g. 21.6 becomes "22 °C"; the number uses the default
            // locale.
            if(temperatureUnits == TemperatureUnit.CELSIUS) {
                degrees_textView.setText(String.format("%.0f %s",openWeatherEntity.temperatureCelsius, "\u00b0C"));
            }else {
                degrees_textView.setText(String.format("%.0f %s",openWeatherEntity.temperatureFahrenheit, "\u00b0F"));
            }

            location_textView.setText(openWeatherEntity.city+"\n"+openWeatherEntity.country);

            // Wind speed is rounded to a whole-number string before being placed in the resource
            // format, e.g. 3.4 gives "3".
            windSpeed_textView.setText(String.format(getString(R.string.weather_wind_speed), String.format("%.0f", openWeatherEntity.windSpeed)));

        }

        // Runs even without conditions; humidity is passed unformatted into the resource's format
        // string.
        humidity_textView.setText(String.format(getString(R.string.weather_humidity), openWeatherEntity.humidity));

    }

    /**
     * The inherited presenter field has a more general type, so it is cast to this dialog's
     * contract.
     */
    public ExpandedWeatherPresenterContract presenter() {
        return (ExpandedWeatherPresenterContract) this.presenter;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * The binding class registers this through a debouncing click listener.
     */
    @OnClick(R.id.degrees_textView)
    public void onTemperatureClicked() {
        presenter().switchTemperature();
    }

    /**
     * Shared by the background layout, the root view and the close button; any of them dismisses.
     */
    @Override
    public void onClick(View view) {
        dismiss();
    }

    @Override
    public void handleError(Throwable throwable) {

    }

    /**
     * Null when the dialog was built with the no-argument factory.
     */
    @Override
    public ProductItemType getProductItemType() {
        return this.productItemType;
    }

    /**
     * Null when the dialog was built with the no-argument factory.
     */
    @Override
    public String getProductItemId() {
        return this.itemId;
    }

    /**
     * The binding class registers this through a debouncing click listener, so rapid repeated taps
     * reach the presenter only once.
     */
    @OnClick(R.id.shop_now_button)
    public void onBuyTapped() {
        presenter().onBuyTapped();
    }

}
