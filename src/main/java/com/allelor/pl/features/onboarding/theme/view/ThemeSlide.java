/*
 * Onboarding slide where the user picks contact tile spacing, color palette intensity and a
 * background picture while a contact preview reflects the choices. onCreateView binds the views
 * and then calls init, which gets the presenter from InjectionFactory, binds this fragment to it
 * and fills both spinners. The ThemeViewContract callbacks set the spinner positions, the preview
 * background and the preview contacts. Spinner selections and wallpaper clicks go to the
 * presenter. Camera, gallery and permission results are relayed to the SetWallpaperViewBottomSheet
 * found by tag, and a crop result becomes a STORAGE wallpaper update.
 */
package com.allelor.pl.features.onboarding.theme.view;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.Spinner;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.allelor.R;
import com.allelor.pl.features.onboarding.OnboardActivity;
import com.allelor.clean.injection.InjectionFactory;
import com.allelor.clean.presentation.mvp.AbstractViewFragment;
import com.allelor.clean.presentation.settingstheme.IndexViewModel;
import com.allelor.clean.presentation.settingstheme.StringViewModel;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.entities.settings.BackgroundType;
import com.allelor.pl.features.analytics.common.AnalyticsDiscovery;
import com.allelor.pl.features.backgroundpicture.customviews.ContactsPreviewLayout;
import com.allelor.pl.features.backgroundpicture.setbackground.view.SetWallpaperViewBottomSheet;
import com.allelor.pl.features.onboarding.theme.presenter.ThemePresenter;
import com.allelor.pl.features.settings.adapter.SpinnerBlueSelectedAdapter;
import com.allelor.pl.features.snackbarerror.view.ErrorBaseView;
import com.allelor.usecase.setwallpaper.OpenCameraUsecase;
import com.allelor.usecase.setwallpaper.OpenGalleryUsecase;
import com.allelor.util.CanvyUtils;
import com.yalantis.ucrop.UCrop;

import java.util.List;

public class ThemeSlide extends AbstractViewFragment implements ThemeViewContract {

    /**
     * Created in init; handleError hands every throwable to it.
     */
    private ErrorBaseView errorBaseView;

    @BindView(R.id.spinner_tiles_spacing) Spinner spinner_contacts_spacing;
    /**
     * Kept so that both a user selection and loadTilesSpacingIndex can mark the highlighted row,
     * which is set alongside every spinner position change.
     */
    private SpinnerBlueSelectedAdapter contactsSpacingAdapter;

    @BindView(R.id.spinner_color_palette) Spinner spinner_color_palette;
    private SpinnerBlueSelectedAdapter colorPaletteAdapter;

    @BindView(R.id.top_image) ImageView top_image;

    @BindView(R.id.contactsPreviewLayout) ContactsPreviewLayout contactsPreviewLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_onboard_theme, container, false);
        // Binding has to come before init, because init uses top_image and both spinners.
        ButterKnife.bind(this, view);
        init();

        return view;
    }

    public void init() {
        // presenter is an inherited field, and presenter() later casts it to ThemePresenter, so
        // the factory has to return that type or the first cast throws.
        presenter = InjectionFactory.provideOnboardPresenter(getContext(), getActivity());
        errorBaseView = new ErrorBaseView(getActivity());
        presenter.bind(this);

        top_image.setImageResource(R.drawable.ic_settings_theme);

        // The adapters are created here, so the load...Index callbacks that use them depend on
        // init having run.
        initTilesSpacing();
        initColorPalette();
    }

    void initTilesSpacing() {
        // Spinner positions index into this string array and are passed to the presenter
        // unchanged.
        String[] arraySpacing = getResources().getStringArray(R.array.contacts_spacing_array);
        contactsSpacingAdapter = new SpinnerBlueSelectedAdapter(arraySpacing, getContext());
        spinner_contacts_spacing.setAdapter(contactsSpacingAdapter);

        spinner_contacts_spacing.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                // Updates the adapter's highlighted row, hands the raw position to the presenter,
                // then logs an analytics event for every selection.
                contactsSpacingAdapter.setSelectedItem(position);
                presenter().updateTilesSpacing(position);
                new AnalyticsDiscovery(getContext()).savePersonalizationTilesSpacing();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

    }

    void initColorPalette() {
        String[] arrayPalettes = getResources().getStringArray(R.array.color_palettes_names);
        colorPaletteAdapter = new SpinnerBlueSelectedAdapter(arrayPalettes, getContext());
        spinner_color_palette.setAdapter(colorPaletteAdapter);

        spinner_color_palette.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                colorPaletteAdapter.setSelectedItem(position);
                // After the presenter update, the host activity is told to reload its palette; the
                // cast assumes this slide is hosted by OnboardActivity.
                presenter().updateColorPalette(position);
                ((OnboardActivity) getActivity()).shouldReloadPalette(true);
                new AnalyticsDiscovery(getContext()).savePersonalizationColorIntensity();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
    }

    @Override
    public void handleError(Throwable throwable) {
        errorBaseView.handleError(throwable);
    }

    @Override
    public void loadTilesSpacingIndex(IndexViewModel indexValue) {
        // Adapter highlight and spinner position are kept in step; the false argument turns off
        // the selection animation. An index of 2 selects the third entry of
        // contacts_spacing_array.
        contactsSpacingAdapter.setSelectedItem(indexValue.getValue());
        spinner_contacts_spacing.setSelection(indexValue.getValue(), false);
    }

    @Override
    public void loadColorPaletteIndex(IndexViewModel indexValue) {
        colorPaletteAdapter.setSelectedItem(indexValue.getValue());
        spinner_color_palette.setSelection(indexValue.getValue(), false);
    }

    @Override
    public void loadStorageWallpaper(StringViewModel pathValue) {
        // A null model, or a null or empty path, falls back to the int overload with 0, the same
        // overload loadCanvyWallpaper uses; any other path is parsed as a Uri.
        if (pathValue != null && !TextUtils.isEmpty(pathValue.getValue())) {
            Uri uri = Uri.parse(pathValue.getValue());
            contactsPreviewLayout.loadBackgroundImage(uri);
        } else {
            contactsPreviewLayout.loadBackgroundImage(0);
        }
    }

    @Override
    public void loadCanvyWallpaper(IndexViewModel indexValue) {
        contactsPreviewLayout.loadBackgroundImage(indexValue.getValue());
    }

    @Override
    public void loadPreviewContact(List<ContactEntity> contacts) {
        // Each contact's color is computed from its name and written onto the entity itself, so
        // the caller's objects change before the preview loads them.
        for(ContactEntity contact : contacts) {
            contact.setColor(CanvyUtils.Colors.stringColor(getActivity(), contact.getName()));
        }

        contactsPreviewLayout.loadContacts(contacts);
    }

    @Override
    public void refreshPreview() {
        contactsPreviewLayout.refresh();
    }

    @OnClick(R.id.wallpaper_layout)
    public void onChangeBackgroundPictureClicked() {
        // The click reaches the presenter only when allowClick returns true; the analytics call
        // below runs for every click, whether allowed or not.
        if(CanvyUtils.ClickUtil.allowClick()) {
            presenter().onChangeBackgroundPictureClicked();
        }
        new AnalyticsDiscovery(getContext()).savePersonalizationBackground();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that are not RESULT_OK are dropped for every request code, so neither the bottom
        // sheet nor the crop handler sees them.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Camera (1145) and gallery (1144) results are forwarded to the wallpaper bottom sheet
        if(requestCode == OpenCameraUsecase.REQUEST_CAMERA
                || requestCode == OpenGalleryUsecase.REQUEST_GALLERY) {
            handleCameraOrGalleryResult(requestCode, resultCode, data);
        } else if (requestCode == UCrop.REQUEST_CROP && resultCode == Activity.RESULT_OK) {
            handleCropResult(data);
        }
    }

    private void handleCameraOrGalleryResult(int requestCode, int resultCode, Intent data) {
        // A detached fragment has no manager to search, and the result is dropped.
        if (getFragmentManager() == null) {
            return;
        }

        // When no fragment with the bottom sheet's TAG exists, the result is ignored.
        Fragment fragment = getFragmentManager().findFragmentByTag(SetWallpaperViewBottomSheet.TAG);

        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void handleCropResult(Intent data) {
        // UCrop.getOutput reads the cropped image Uri from the result intent. Its string form is
        // stored as a STORAGE background, the same form loadStorageWallpaper turns back into a Uri
        // with Uri.parse.
        presenter().updateWallpaper(BackgroundType.STORAGE, UCrop.getOutput(data).toString());
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Permission results are relayed to the bottom sheet in the same way as camera and gallery
        // results.
        Fragment fragment = getFragmentManager().findFragmentByTag(SetWallpaperViewBottomSheet.TAG);

        if (fragment != null) {
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Narrowing cast of the inherited presenter field; every presenter-specific call goes through
     * it.
     */
    private ThemePresenter presenter() {
        return (ThemePresenter)presenter;
    }
}
