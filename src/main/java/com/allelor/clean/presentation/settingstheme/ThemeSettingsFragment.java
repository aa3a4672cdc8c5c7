/*
 * Theme settings screen in which six spinners each turn a list position into a setting sent to the
 * presenter, while a preview layout shows contacts over the chosen wallpaper. onCreateView binds
 * the views and runs init, which creates and binds the presenter and then builds each spinner's
 * adapter and listener without attaching the listener. The matching load*Index methods apply the
 * stored position first and attach the listener only afterwards, so a user pick highlights the
 * item, updates the presenter and logs an analytics event. Camera and gallery results go on to the
 * wallpaper bottom sheet, and crop results become a storage wallpaper update.
 */
package com.allelor.clean.presentation.settingstheme;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.allelor.R;
import com.allelor.clean.injection.InjectionFactory;
import com.allelor.clean.presentation.mvp.AbstractViewFragment;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.entities.settings.BackgroundType;
import com.allelor.entities.settings.FontSize;
import com.allelor.pl.features.analytics.common.AnalyticsDiscovery;
import com.allelor.pl.features.backgroundpicture.customviews.ContactsPreviewLayout;
import com.allelor.pl.features.backgroundpicture.setbackground.view.SetWallpaperViewBottomSheet;
import com.allelor.pl.features.settings.adapter.FontItemsEnumAdapter;
import com.allelor.pl.features.settings.adapter.SpinnerBlueSelectedAdapter;
import com.allelor.pl.features.settings.view.SettingsActivity;
import com.allelor.pl.features.snackbarerror.view.ErrorBaseView;
import com.allelor.usecase.setwallpaper.OpenCameraUsecase;
import com.allelor.usecase.setwallpaper.OpenGalleryUsecase;
import com.allelor.util.CanvyUtils;
import com.yalantis.ucrop.UCrop;

import java.util.List;

public class ThemeSettingsFragment extends AbstractViewFragment implements SettingsFragment, ThemeSettingsViewContract {

    @BindView(R.id.spinner_display_tiles_content) Spinner spinner_display_tiles_content;
    @BindView(R.id.spinner_font) Spinner spinner_font;
    /**
     * Bound to the tiles spacing spinner id; it feeds updateTilesSpacing.
     */
    @BindView(R.id.spinner_tiles_spacing) Spinner spinner_contacts_spacing;
    @BindView(R.id.spinner_display_contact_name) Spinner spinner_display_contact_name;
    @BindView(R.id.spinner_blur) Spinner spinner_blur;
    @BindView(R.id.spinner_color_palette) Spinner spinner_color_palette;
    @BindView(R.id.contactsPreviewLayout) ContactsPreviewLayout contactsPreviewLayout;
    @BindView(R.id.reset_theme_textView) TextView reset_theme_textView;

    /**
     * Created in init, so handleError must not run before the view has been created.
     */
    private ErrorBaseView errorBaseView;
    /**
     * Set when the view is bound and released in onDestroyView; it holds the references to the
     * bound views.
     */
    private Unbinder unbinder;

    /**
     * Each adapter and listener pair belongs to one spinner. The listener is built in its init
     * method but attached only in the matching load*Index method.
     */
    private SpinnerBlueSelectedAdapter displayTilesContentAdapter;
    private AdapterView.OnItemSelectedListener displayTilesListener;

    private SpinnerBlueSelectedAdapter fontAdapter;
    private AdapterView.OnItemSelectedListener fontListener;

    private SpinnerBlueSelectedAdapter contactsSpacingAdapter;
    private AdapterView.OnItemSelectedListener contactsSpacingListener;

    private SpinnerBlueSelectedAdapter displayContactNameAdapter;
    private AdapterView.OnItemSelectedListener displayContactNameListener;

    private SpinnerBlueSelectedAdapter blurAdapter;
    private AdapterView.OnItemSelectedListener blurIntensityListener;

    private SpinnerBlueSelectedAdapter colorPaletteAdapter;
    private AdapterView.OnItemSelectedListener colorPaletteListener;
    private static final String TAG = "ThemeSettingsFragment";
    /**
     * Empty until setFragmentName is called; returned as-is by getFragmentName.
     */
    private CharSequence name = "";


    /**
     * The framework re-creates fragments through a public no-argument constructor, so this one
     * must stay.
     */
    public ThemeSettingsFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_settings_theme, container, false);
        // Binding must come before init, because each init* method dereferences a bound spinner
        // and would throw if the spinner were still null.
        unbinder = ButterKnife.bind(this, view);
        init();
        return view;
    }

    @Override
    public void onDestroyView() {
        // Releasing the binder drops the bound view references. Clearing the field makes a second
        // call a no-op.
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void init() {
        // The inherited presenter field gets a new presenter each time init runs, which happens on
        // every view creation, and the presenter is bound to this view.
        presenter = InjectionFactory.provideThemeSettingsPresenter(getContext(), getActivity());
        presenter.bind(this);
        errorBaseView = new ErrorBaseView(getActivity());

        // Each init* call must precede its load*Index counterpart, which uses the adapter and
        // listener created here.
        initDisplayTilesContent();
        initFontSize();
        initTilesSpacing();
        initDisplayContactName();
        initBlurIntensity();
        initColorPalette();
    }

    /**
     * The spinner position is used directly as the stored value, and loadDisplayTilesContentIndex
     * uses the stored value as the position, so the string array order must match the setting's
     * index order.
     */
    void initDisplayTilesContent() {
        displayTilesContentAdapter = new SpinnerBlueSelectedAdapter(
                getResources().getStringArray(R.array.settings_display_tiles_content), getActivity());
        spinner_display_tiles_content.setAdapter(displayTilesContentAdapter);
        displayTilesListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The highlight is updated first so the adapter marks the row the user just
                // picked, and then the presenter is told the raw position.
                displayTilesContentAdapter.setSelectedItem(position);
                presenter().updateDisplayTilesContent(position);

                // A new analytics helper is created for each selection rather than kept in a
                // field.
                AnalyticsDiscovery analyticsDiscovery = new AnalyticsDiscovery(getContext());
                analyticsDiscovery.savePersonalizationTilesWithoutPictures();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };

    }

    /**
     * Same pattern as the tiles content spinner: positions in the size array are the font size
     * values sent to the presenter.
     */
    void initFontSize() {
        fontAdapter = new SpinnerBlueSelectedAdapter(
                getResources().getStringArray(R.array.small_to_large_array), getContext());
        spinner_font.setAdapter(fontAdapter);
        fontListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                fontAdapter.setSelectedItem(position);
                presenter().updateFontSize(position);

                AnalyticsDiscovery analyticsDiscovery = new AnalyticsDiscovery(getContext());
                analyticsDiscovery.savePersonalizationFontSize();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
    }

    /**
     * The spacing array order must match the stored spacing indexes, since positions are passed
     * through unchanged.
     */
    void initTilesSpacing() {
        contactsSpacingAdapter = new SpinnerBlueSelectedAdapter(
                getResources().getStringArray(R.array.contacts_spacing_array),
                getContext()
        );
        spinner_contacts_spacing.setAdapter(contactsSpacingAdapter);
        contactsSpacingListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                contactsSpacingAdapter.setSelectedItem(position);
                presenter().updateTilesSpacing(position);

                AnalyticsDiscovery analyticsDiscovery = new AnalyticsDiscovery(getContext());
                analyticsDiscovery.savePersonalizationTilesSpacing();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
    }

    /**
     * Positions in the display-names array are the stored display-contact-name indexes in both
     * directions.
     */
    void initDisplayContactName() {
        displayContactNameAdapter = new SpinnerBlueSelectedAdapter(
                getResources().getStringArray(R.array.display_contact_names), getActivity());
        spinner_display_contact_name.setAdapter(displayContactNameAdapter);
        displayContactNameListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                displayContactNameAdapter.setSelectedItem(position);
                presenter().updateDisplayContactName(position);

                AnalyticsDiscovery analyticsDiscovery = new AnalyticsDiscovery(getContext());
                analyticsDiscovery.savePersonalizationContactsName();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
    }

    /**
     * Blur positions are sent unchanged, and loadBlurIntensityIndex selects the stored value as a
     * position.
     */
    void initBlurIntensity() {
        blurAdapter = new SpinnerBlueSelectedAdapter(
                getResources().getStringArray(R.array.x_small_to_x_large_array), getContext());
        spinner_blur.setAdapter(blurAdapter);
        blurIntensityListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                blurAdapter.setSelectedItem(position);
                presenter().updateBlurIntensity(position);

                AnalyticsDiscovery analyticsDiscovery = new AnalyticsDiscovery(getContext());
                analyticsDiscovery.savePersonalizationBlurIntensity();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
    }

    /**
     * Palette positions are sent unchanged. On load, values past the end of the list are clamped
     * by loadColorPaletteIndex.
     */
    void initColorPalette() {
        colorPaletteAdapter = new SpinnerBlueSelectedAdapter(
                getResources().getStringArray(R.array.color_palettes_names), getContext());
        spinner_color_palette.setAdapter(colorPaletteAdapter);
        colorPaletteListener = new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                colorPaletteAdapter.setSelectedItem(position);
                presenter().updateColorPalette(position);

                AnalyticsDiscovery analyticsDiscovery = new AnalyticsDiscovery(getContext());
                analyticsDiscovery.savePersonalizationColorIntensity();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        };
    }

    @Override
    public CharSequence getFragmentName() {
        return name;
    }

    @Override
    public void setFragmentName(CharSequence name) {
        this.name = name;
    }

    /**
     * Passes a result extra on to the parent SettingsActivity.
     */
    @Override
    public void putExtraForResult(String key, boolean value) {
        ((SettingsActivity) getActivity()).putExtraForResult(key, value);
    }

    @Override
    public void refreshFontSize() {
        // The stored font size is read again through a new SettingsInteractor, mapped to a theme
        // resource and applied to the host activity. setTheme only affects views inflated after
        // this call.
        getActivity()
                .setTheme(FontItemsEnumAdapter.getThemeResource(
                        FontSize.fromValue(
                                new SettingsInteractor(getActivity())
                                        .getFontSize())));
    }

    @Override
    public void setCanResetTheme(boolean value) {
        // The text turns accent-colored when a reset is possible and dark otherwise. The click
        // handler below still fires in both cases, so the presenter decides whether a reset
        // happens.
        reset_theme_textView.setTextColor(CanvyUtils.Colors.getColor(getActivity(),
                value ? R.color.accent : R.color.text_color_dark));
    }

    @OnClick(R.id.reset_theme_textView)
    public void onResetThemeClicked() {
        // The presenter decides what resetting the theme does.
        presenter().resetThemeClicked();
    }

    @OnClick(R.id.change_bkg_picture_layout)
    public void onChangeBackgroundPictureClicked() {
        // The result extra is set on every click, whether or not a new picture is finally chosen.
        presenter().onChangeBackgroundPictureClicked();
        this.putExtraForResult("BACKGROUND_PICTURE_CHANGED", true);

        AnalyticsDiscovery analyticsDiscovery = new AnalyticsDiscovery(getContext());
        analyticsDiscovery.savePersonalizationBackground();
    }

    @Override
    public void handleError(Throwable throwable) {
        // This needs init to have run, since errorBaseView is created there.
        errorBaseView.handleError(throwable);
    }

    @Override
    public void loadDisplayTilesContentIndex(IndexViewModel model) {
        // The order matters: highlight, then select without animation, then attach the listener,
        // so the listener is not in place while the stored position is applied.
        displayTilesContentAdapter.setSelectedItem(model.getValue());
        spinner_display_tiles_content.setSelection(model.getValue(), false);
        spinner_display_tiles_content.setOnItemSelectedListener(displayTilesListener);
    }

    @Override
    public void loadFontSizeIndex(IndexViewModel model) {
        // Same order as the tiles content load: the listener is attached only after the stored
        // position is selected.
        fontAdapter.setSelectedItem(model.getValue());
        spinner_font.setSelection(model.getValue(), false);
        spinner_font.setOnItemSelectedListener(fontListener);
    }

    @Override
    public void loadTilesSpacingIndex(IndexViewModel model) {
        // Applies the stored spacing position, then attaches the listener.
        contactsSpacingAdapter.setSelectedItem(model.getValue());
        spinner_contacts_spacing.setSelection(model.getValue(), false);
        spinner_contacts_spacing.setOnItemSelectedListener(contactsSpacingListener);
    }

    @Override
    public void loadDisplayContactNameIndex(IndexViewModel model) {
        // Applies the stored display-name position, then attaches the listener.
        displayContactNameAdapter.setSelectedItem(model.getValue());
        spinner_display_contact_name.setSelection(model.getValue(), false);
        spinner_display_contact_name.setOnItemSelectedListener(displayContactNameListener);

    }

    @Override
    public void loadBlurIntensityIndex(IndexViewModel model) {
        // Applies the stored blur position, then attaches the listener.
        blurAdapter.setSelectedItem(model.getValue());
        spinner_blur.setSelection(model.getValue(), false);
        spinner_blur.setOnItemSelectedListener(blurIntensityListener);
    }

    @Override
    public void loadColorPaletteIndex(IndexViewModel model) {
        // The highlight is first set to the raw value and then overwritten when clamped. For
        // example, with 5 palettes and a stored value of 7, 7 >= 5, so both the highlight and the
        // selection become 1. Negative values take the else branch unchanged.
        colorPaletteAdapter.setSelectedItem(model.getValue());
        // An index at or past the end of the palette list shows and highlights position 1 instead.
        if (model.getValue() >= colorPaletteAdapter.getCount()) {
            colorPaletteAdapter.setSelectedItem(1);
            spinner_color_palette.setSelection(1, false);
        } else {
            spinner_color_palette.setSelection(model.getValue(), false);
        }
        // The listener is attached after either branch, so the clamped selection is not reported
        // to the presenter here.
        spinner_color_palette.setOnItemSelectedListener(colorPaletteListener);
    }

    @Override
    public void loadStorageWallpaper(StringViewModel model) {
        // A null model or an empty string loads the int overload with 0. Otherwise the string is
        // parsed as a Uri, as stored by handleCropResult.
        if (model == null || TextUtils.isEmpty(model.getValue())) {
            contactsPreviewLayout.loadBackgroundImage(0);
        } else {
            contactsPreviewLayout.loadBackgroundImage(Uri.parse(model.getValue()));
        }
    }

    @Override
    public void loadCanvyWallpaper(IndexViewModel model) {
        // The value goes to the same int overload that receives 0 for a missing storage wallpaper.
        contactsPreviewLayout.loadBackgroundImage(model.getValue());
    }

    @Override
    public void loadDefaultWallpaper() {
        contactsPreviewLayout.loadDefaultWallpaper();
    }

    @Override
    public void loadPreviewContact(List<ContactEntity> contacts) {
        // Each contact's color is derived from its name and written into the passed entities
        // before the preview receives the list.
        for (ContactEntity contact : contacts) {
            contact.setColor(CanvyUtils.Colors.stringColor(getActivity(), contact.getName()));
        }
        contactsPreviewLayout.loadContacts(contacts);
    }

    @Override
    public void refreshPreview() {
        contactsPreviewLayout.refresh();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results are dropped here for every request code, including crop.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Request codes not listed here are ignored. The crop case is last, so it needs no break.
        switch (requestCode) {
            case OpenCameraUsecase.REQUEST_CAMERA:
            case OpenGalleryUsecase.REQUEST_GALLERY:
                // Both camera and gallery results take the same path and keep their original
                // request code.
                handleCameraOrGalleryResult(requestCode, resultCode, data);
                break;

            case UCrop.REQUEST_CROP:
                if (resultCode == Activity.RESULT_OK) {
                    handleCropResult(data);
                }
        }

    }

    // Camera and gallery results are forwarded to the wallpaper bottom sheet by hand
    private void handleCameraOrGalleryResult(int requestCode, int resultCode, Intent data) {
        // There is no fragment manager when the fragment is detached, and in that case the result
        // is dropped.
        if (getFragmentManager() == null) { return; }
        // Results reach the bottom sheet only if it is currently registered under its tag;
        // otherwise nothing receives them.
        Fragment incomingFragment = getFragmentManager().findFragmentByTag(SetWallpaperViewBottomSheet.TAG);
        if (incomingFragment != null)
            incomingFragment.onActivityResult(requestCode, resultCode, data);
    }

    private void handleCropResult(Intent data) {
        // The cropped image's output Uri is stored as a string and becomes a storage wallpaper,
        // which loadStorageWallpaper later parses back into a Uri.
        presenter().updateWallpaper(BackgroundType.STORAGE, UCrop.getOutput(data).toString());
    }

    private ThemeSettingsPresenter presenter() {
        // The inherited presenter field is typed generically, so this cast gives access to the
        // theme-specific presenter methods. It holds the presenter assigned in init.
        return (ThemeSettingsPresenter) presenter;
    }

}
