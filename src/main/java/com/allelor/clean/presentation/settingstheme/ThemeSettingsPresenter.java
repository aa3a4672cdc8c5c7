/*
 * Drives the theme settings screen: on start it reads each stored theme setting and a small set of
 * preview contacts, converts each result into a view model and hands it to the bound view. User
 * choices arrive as int indexes, are mapped to setting enums or values and written through
 * matching update use cases; most successful writes only record a result extra on the view. A
 * settings-change stream, whose listener is started in start and stopped in stop, reacts to
 * changed keys by setting extras, refreshing the preview and re-reading state. Every subscription
 * is added to the inherited subscriptions holder and every error is passed to the view.
 */
package com.allelor.clean.presentation.settingstheme;

import android.support.annotation.NonNull;

import com.allelor.clean.presentation.contact.PreviewContactsConverter;
import com.allelor.clean.presentation.mvp.AbstractPresenter;
import com.allelor.clean.presentation.mvp.ViewContract;
import com.allelor.dl.local.contact.data.entity.ContactEntity;
import com.allelor.entities.settings.BackgroundType;
import com.allelor.entities.settings.BlurIntensity;
import com.allelor.entities.settings.ColorPalette;
import com.allelor.entities.settings.DisplayContactName;
import com.allelor.entities.settings.DisplayTilesContent;
import com.allelor.entities.settings.FontSize;
import com.allelor.entities.settings.TilesSpacing;
import com.allelor.entities.widget.ThemeCategory;
import com.allelor.pl.contacts.view.ContactViewUpdater;
import com.allelor.usecase.common.DataChangeListener;
import com.allelor.usecase.contact.ReadPreviewContactsUsecase;
import com.allelor.usecase.contact.UpdateContactsColorUsecase;
import com.allelor.usecase.settings.SettingsChangeUsecase;
import com.allelor.usecase.settings.theme.OpenChangeBackgroundPictureUsecase;
import com.allelor.usecase.settings.theme.ReadBlurIntensityUsecase;
import com.allelor.usecase.settings.theme.ReadCanResetThemeUsecase;
import com.allelor.usecase.settings.theme.ReadColorPaletteUsecase;
import com.allelor.usecase.settings.theme.ReadDisplayContactNameUsecase;
import com.allelor.usecase.settings.theme.ReadDisplayTilesContentUsecase;
import com.allelor.usecase.settings.theme.ReadFontSizeUsecase;
import com.allelor.usecase.settings.theme.ReadTilesSpacingUsecase;
import com.allelor.usecase.settings.theme.ReadWallpaperFromCanvyWallpaperUsecase;
import com.allelor.usecase.settings.theme.ReadWallpaperFromStorageUsecase;
import com.allelor.usecase.settings.theme.ReadWallpaperTypeUsecase;
import com.allelor.usecase.settings.theme.ResetThemeCategoryUsecase;
import com.allelor.usecase.settings.theme.UpdateBlurIntensityUsecase;
import com.allelor.usecase.settings.theme.UpdateColorPaletteUsecase;
import com.allelor.usecase.settings.theme.UpdateDisplayContactNameUsecase;
import com.allelor.usecase.settings.theme.UpdateDisplayTilesContentUsecase;
import com.allelor.usecase.settings.theme.UpdateFontSizeUsecase;
import com.allelor.usecase.settings.theme.UpdateResetThemeUsecase;
import com.allelor.usecase.settings.theme.UpdateTilesSpacingUsecase;
import com.allelor.usecase.settings.theme.UpdateWallpaperUsecase;
import com.allelor.util.Log;

import java.util.List;

/**
 * Presenter for the theme settings screen; each read or write is a use case execution whose result
 * becomes a view model, a flag or a view call. Success handlers reach the view only through
 * view(), which casts the view stored by bind.
 */
public class ThemeSettingsPresenter extends AbstractPresenter implements ThemeSettingsPresenterContract {

    private static final String TAG = "ThemeSettingsPresenter";

    /**
     * Use cases come in read/update pairs per setting: the read side fills the initial screen
     * state, the update side persists a user choice made by index.
     */
    private final ReadDisplayTilesContentUsecase readDisplayTilesContentUsecase;
    private final UpdateDisplayTilesContentUsecase updateDisplayTilesContentUsecase;
    private final ReadFontSizeUsecase readFontSizeUsecase;
    private final UpdateFontSizeUsecase updateFontSizeUsecase;
    private final ReadTilesSpacingUsecase readTilesSpacingUsecase;
    private final UpdateTilesSpacingUsecase updateTilesSpacingUsecase;
    private final ReadDisplayContactNameUsecase readDisplayContactNameUsecase;
    private final UpdateDisplayContactNameUsecase updateDisplayContactNameUsecase;
    private final ReadBlurIntensityUsecase readBlurIntensityUsecase;
    private final UpdateBlurIntensityUsecase updateBlurIntensityUsecase;
    private final ReadColorPaletteUsecase readColorPaletteUsecase;
    private final UpdateColorPaletteUsecase updateColorPaletteUsecase;
    /**
     * Starts the change-background flow; its boolean result is only logged by
     * changeBackgroundPictureSuccess.
     */
    private final OpenChangeBackgroundPictureUsecase openChangeBackgroundPictureUsecase;
    private final UpdateWallpaperUsecase updateWallpaperUsecase;
    private final ReadWallpaperTypeUsecase readWallpaperTypeUsecase;
    private final ReadWallpaperFromCanvyWallpaperUsecase
            readWallpaperFromCanvyWallpaperUsecase;
    private final ReadWallpaperFromStorageUsecase readWallpaperFromStorageUsecase;
    /**
     * Besides its own change stream, this use case holds the DataChangeListener that start
     * switches on and stop switches off.
     */
    private final SettingsChangeUsecase settingsChangeUsecase;
    private final ReadPreviewContactsUsecase readPreviewContactsUsecase;
    private final ReadCanResetThemeUsecase readCanResetThemeUsecase;
    private final UpdateResetThemeUsecase updateResetThemeUsecase;
    private final UpdateContactsColorUsecase updateContactsColorUsecase;
    private final ResetThemeCategoryUsecase resetThemeCategoryUsecase;
    /**
     * Passed as the limit to every PreviewContactsConverter conversion, both in the preview read
     * and in both directions of the color update.
     */
    private final int limitContacts = 3;
    /**
     * Cached result of the can-reset read. It is false until readCanResetThemeSuccess runs, and
     * resetThemeClicked does nothing while it is false. It is refreshed after each non-empty
     * settings change and after a reset.
     */
    private boolean canResetTheme;

    /**
     * Preview contacts as last loaded into the view. Both the preview read and each color update
     * write it, and updateContactsColorSubscription reads it as input, so each color update starts
     * from the previous result. It is null until one of those succeeds.
     */
    private List<ContactEntity> lastContactEntities;

    /**
     * Only stores the injected use cases; no use case runs until start is called.
     */
    public ThemeSettingsPresenter(ReadDisplayTilesContentUsecase readDisplayTilesContentUsecase,
                                  UpdateDisplayTilesContentUsecase updateDisplayTilesContentUsecase,
                                  ReadFontSizeUsecase readFontSizeUsecase,
                                  UpdateFontSizeUsecase updateFontSizeUsecase,
                                  ReadTilesSpacingUsecase readTilesSpacingUsecase,
                                  UpdateTilesSpacingUsecase updateTilesSpacingUsecase,
                                  ReadDisplayContactNameUsecase readDisplayContactNameUsecase,
                                  UpdateDisplayContactNameUsecase updateDisplayContactNameUsecase,
                                  ReadBlurIntensityUsecase readBlurIntensityUsecase,
                                  UpdateBlurIntensityUsecase updateBlurIntensityUsecase,
                                  ReadColorPaletteUsecase readColorPaletteUsecase,
                                  UpdateColorPaletteUsecase updateColorPaletteUsecase,
                                  OpenChangeBackgroundPictureUsecase openChangeBackgroundPictureUsecase,
                                  UpdateWallpaperUsecase updateWallpaperUsecase,
                                  ReadWallpaperTypeUsecase readWallpaperTypeUsecase,
                                  ReadWallpaperFromCanvyWallpaperUsecase readWallpaperFromCanvyWallpaperUsecase,
                                  ReadWallpaperFromStorageUsecase readWallpaperFromStorageUsecase,
                                  SettingsChangeUsecase settingsChangeUsecase,
                                  ReadPreviewContactsUsecase readPreviewContactsUsecase,
                                  ReadCanResetThemeUsecase readCanResetThemeUsecase,
                                  UpdateResetThemeUsecase updateResetThemeUsecase,
                                  UpdateContactsColorUsecase updateContactsColorUsecase,
                                  ResetThemeCategoryUsecase resetThemeCategoryUsecase
    ) {
        this.readDisplayTilesContentUsecase = readDisplayTilesContentUsecase;
        this.updateDisplayTilesContentUsecase = updateDisplayTilesContentUsecase;
        this.readFontSizeUsecase = readFontSizeUsecase;
        this.updateFontSizeUsecase = updateFontSizeUsecase;
        this.readTilesSpacingUsecase = readTilesSpacingUsecase;
        this.updateTilesSpacingUsecase = updateTilesSpacingUsecase;
        this.readDisplayContactNameUsecase = readDisplayContactNameUsecase;
        this.updateDisplayContactNameUsecase = updateDisplayContactNameUsecase;
        this.readBlurIntensityUsecase = readBlurIntensityUsecase;
        this.updateBlurIntensityUsecase = updateBlurIntensityUsecase;
        this.readColorPaletteUsecase = readColorPaletteUsecase;
        this.updateColorPaletteUsecase = updateColorPaletteUsecase;
        this.openChangeBackgroundPictureUsecase = openChangeBackgroundPictureUsecase;
        this.updateWallpaperUsecase = updateWallpaperUsecase;
        this.readWallpaperTypeUsecase = readWallpaperTypeUsecase;
        this.readWallpaperFromCanvyWallpaperUsecase = readWallpaperFromCanvyWallpaperUsecase;
        this.readWallpaperFromStorageUsecase = readWallpaperFromStorageUsecase;
        this.settingsChangeUsecase = settingsChangeUsecase;
        this.readPreviewContactsUsecase = readPreviewContactsUsecase;
        this.readCanResetThemeUsecase = readCanResetThemeUsecase;
        this.updateResetThemeUsecase = updateResetThemeUsecase;
        this.updateContactsColorUsecase = updateContactsColorUsecase;
        this.resetThemeCategoryUsecase = resetThemeCategoryUsecase;
    }

    /**
     * Keeps the view in the inherited field. view() casts it to ThemeSettingsViewContract on each
     * use, so a view of another type fails with ClassCastException at the first callback rather
     * than here.
     */
    @Override
    public void bind(@NonNull ViewContract view) {
        this.view = view;
    }

    /**
     * Fires all initial reads one after another without waiting; each calls its own view method
     * when its result arrives. The data change listener is started before the settings-change
     * stream is subscribed. The preview contacts read chains a color update once contacts arrive.
     */
    @Override
    public void start() {
        readWallpaperTypeSubscription();
        readDisplayTilesSubscription();
        readFontSizeSubscription();
        readTilesSpacingSubscription();
        readDisplayContactNameSubscription();
        readBlurIntensitySubscription();
        readColorPaletteSubscription();
        readCanResetTheme();
        getDataChangeListener().start();
        settingsChangeSubscription();
        readPreviewContactsSubscription();
    }

    /**
     * Runs the base stop first, then stops the listener that start switched on, so the two calls
     * pair up over a start/stop cycle.
     */
    @Override
    public void stop() {
        super.stop();

        getDataChangeListener().stop();
    }

    /**
     * Fetched from the use case on each call, so start and stop act on whatever listener the use
     * case currently holds.
     */
    private DataChangeListener getDataChangeListener() {
        return settingsChangeUsecase.getDataChangeListener();
    }

    /**
     * Converts the stored tile content into an IndexViewModel for the view's selector. toSingle
     * expects the use case to emit exactly one value.
     */
    private void readDisplayTilesSubscription() {
        subscriptions.add(readDisplayTilesContentUsecase.execute()
                .map(displayTilesContent -> new DisplayTilesContentViewModelConverter(
                        displayTilesContent).convert())
                .toSingle()
                .subscribe(this::readDisplayTilesSuccess, this::handleError));
    }

    private void readDisplayTilesSuccess(IndexViewModel displayTilesContent) {
        view().loadDisplayTilesContentIndex(displayTilesContent);
    }

    /**
     * Maps the selector index to a setting with DisplayTilesContent.fromValue and persists it. The
     * view is not reloaded here; success only records an extra.
     */
    @Override
    public void updateDisplayTilesContent(int index) {
        subscriptions.add(updateDisplayTilesContentUsecase.setDisplayTilesContent(
                DisplayTilesContent.fromValue(index)
        )
                .execute()
                .toSingle()
                .subscribe(this::updateDisplayTilesSuccess, this::handleError));
    }

    /**
     * Records REFRESH_CONTACTS as a result extra; the preview is not refreshed from this path.
     */
    private void updateDisplayTilesSuccess(DisplayTilesContent displayTilesContent) {
        Log.d(TAG, "updateDisplayTilesSuccess" + displayTilesContent);
        view().putExtraForResult("REFRESH_CONTACTS", true);
    }

    private void readFontSizeSubscription() {
        subscriptions.add(readFontSizeUsecase.execute()
                .map(fontSize -> new FontSizeViewModelConverter(fontSize).convert())
                .toSingle()
                .subscribe(this::readFontSizeSuccess, this::handleError));
    }

    private void readFontSizeSuccess(IndexViewModel indexViewModel) {
        view().loadFontSizeIndex(indexViewModel);
    }

    /**
     * The index becomes a FontSize through fromValue. Success sets FONT_CHANGED, the same extra
     * setSettingsChangeSuccess sets when KEY_FONT_SIZE arrives on the change stream.
     */
    @Override
    public void updateFontSize(int index) {
        subscriptions.add(updateFontSizeUsecase.setFontSize(FontSize.fromValue(index))
                .execute()
                .toSingle()
                .subscribe(this::updateFontSizeSuccess, this::handleError));
    }

    private void updateFontSizeSuccess(FontSize fontSize) {
        Log.d(TAG, "updateFontSizeSuccess " + fontSize);
        view().putExtraForResult("FONT_CHANGED", true);
    }

    private void readTilesSpacingSubscription() {
        subscriptions.add(readTilesSpacingUsecase.execute()
                .map(tilesSpacing -> new TilesSpacingViewModelConverter(tilesSpacing).convert())
                .toSingle()
                .subscribe(this::readTilesSpacingSuccess, this::handleError));
    }

    private void readTilesSpacingSuccess(IndexViewModel indexViewModel) {
        view().loadTilesSpacingIndex(indexViewModel);
    }

    /**
     * Same flow as the other index updates. Success sets CONTACTS_SPACING_CHANGED, which the
     * KEY_CONTACTS_SPACE change key also sets.
     */
    @Override
    public void updateTilesSpacing(int index) {
        Log.d(TAG, "updateTilesSpacing " + index);
        subscriptions.add(updateTilesSpacingUsecase.setTilesSpacing(TilesSpacing.fromValue(index))
                .execute()
                .toSingle()
                .subscribe(this::updateTilesSpacingSuccess, this::handleError));
    }

    private void updateTilesSpacingSuccess(TilesSpacing tilesSpacing) {
        Log.d(TAG, "updateTilesSpacing " + tilesSpacing);
        view().putExtraForResult("CONTACTS_SPACING_CHANGED", true);
    }

    private void readDisplayContactNameSubscription() {
        subscriptions.add(readDisplayContactNameUsecase.execute()
                .map(displayContactName -> new DisplayContactNameViewModelConverter(
                        displayContactName).convert())
                .toSingle()
                .subscribe(this::readDisplayContactNameSuccess, this::handleError));
    }

    private void readDisplayContactNameSuccess(IndexViewModel indexViewModel) {
        view().loadDisplayContactNameIndex(indexViewModel);
    }

    /**
     * Maps the index with DisplayContactName.fromValue; the success handler also updates a static
     * cache and the preview.
     */
    @Override
    public void updateDisplayContactName(int index) {
        subscriptions.add(
                updateDisplayContactNameUsecase.setDisplayContactName(
                        DisplayContactName.fromValue(index)
                )
                        .execute()
                        .toSingle()
                        .subscribe(this::updateDisplayContactNameSuccess, this::handleError)
        );
    }

    /**
     * The static ContactViewUpdater field is assigned before view().refreshPreview(), so preview
     * code that reads that shared field during the refresh sees the new choice.
     */
    private void updateDisplayContactNameSuccess(
            DisplayContactName cachedCurrentDisplayContactName
    ) {
        view().putExtraForResult("DISPLAY_CONTACTS_NAME_CHANGED", true);
        ContactViewUpdater.cachedCurrentDisplayContactName = cachedCurrentDisplayContactName;
        view().refreshPreview();
    }

    private void readBlurIntensitySubscription() {
        subscriptions.add(readBlurIntensityUsecase.execute()
                .map(blurIntensity -> new BlurIntensityViewModelConverter(blurIntensity).convert())
                .toSingle()
                .subscribe(this::readBlurIntensitySuccess, this::handleError));
    }

    private void readBlurIntensitySuccess(IndexViewModel indexViewModel) {
        view().loadBlurIntensityIndex(indexViewModel);
    }

    /**
     * Unlike the other updates, the index is first turned into a raw number with
     * BlurIntensity.fromIndex(index).toBlurValue(), and the use case stores that number. Success
     * emits a BlurIntensity that is only logged, so blur changes set no result extra.
     */
    @Override
    public void updateBlurIntensity(int index) {
        int value = BlurIntensity.fromIndex(index).toBlurValue();

        subscriptions.add(updateBlurIntensityUsecase.setBlurValue(value)
                .execute()
                .toSingle()
                .subscribe(this::updateBlurIntensitySuccess, this::handleError));
    }

    private void updateBlurIntensitySuccess(BlurIntensity blurIntensity) {
        Log.d(TAG, "onUpdateBlurIntensitySuccess " + blurIntensity);
    }

    private void readColorPaletteSubscription() {
        subscriptions.add(readColorPaletteUsecase.execute()
                .map(colorPalette -> new ColorPaletteViewModelConverter(colorPalette).convert())
                .toSingle()
                .subscribe(this::readColorPaletteSuccess, this::handleError));
    }

    private void readColorPaletteSuccess(IndexViewModel indexViewModel) {
        view().loadColorPaletteIndex(indexViewModel);
    }

    /**
     * Uses ColorPalette.fromIndex, not fromValue, to map the selector position to a palette.
     */
    @Override
    public void updateColorPalette(int index) {
        subscriptions.add(
                updateColorPaletteUsecase.setColorPalette(ColorPalette.fromIndex(index))
                        .execute()
                        .toSingle()
                        .subscribe(this::onUpdateColorPaletteSuccess, this::handleError)
        );
    }

    /**
     * After PALETTE_CHANGED is recorded, the preview contacts are run through the color use case
     * again so the preview reflects the new palette.
     */
    private void onUpdateColorPaletteSuccess(ColorPalette colorPalette) {
        Log.d(TAG, "onUpdateColorPaletteSuccess " + colorPalette);
        view().putExtraForResult("PALETTE_CHANGED", true);
        updateContactsColorSubscription();
    }

    /**
     * Opens the picture flow in non-full-screen mode; the resulting boolean is only logged.
     */
    @Override
    public void onChangeBackgroundPictureClicked() {
        subscriptions.add(
                openChangeBackgroundPictureUsecase.setIsFullScreen(false)
                        .execute()
                        .toSingle()
                        .subscribe(this::changeBackgroundPictureSuccess, this::handleError)
        );
    }

    private void changeBackgroundPictureSuccess(Boolean isBackgroundPictureChanged) {
        Log.d(TAG, "changeBackgroundPictureSuccess " + isBackgroundPictureChanged);
    }

    /**
     * Persists the background type and wallpaper string together. The emitted wallpaper is only
     * logged, so the wallpaper shown here is refreshed only by the BACKGROUND_TYPE and
     * BACKGROUND_VALUE keys in setSettingsChangeSuccess.
     */
    @Override
    public void updateWallpaper(BackgroundType type, String wallpaper) {
        subscriptions.add(
                updateWallpaperUsecase.setWallpaper(type, wallpaper)
                        .execute()
                        .toSingle()
                        .subscribe(this::onUpdateWallpaperSuccess, this::handleError)
        );
    }

    private void onUpdateWallpaperSuccess(String wallpaper) {
        Log.d(TAG, "updateWallpaperSuccess" + wallpaper);
    }

    /**
     * Guarded by canResetTheme: before the first can-reset read succeeds the flag is false and a
     * click is ignored. The public updateResetTheme has no such guard.
     */
    @Override
    public void resetThemeClicked() {
        if (canResetTheme) {
            updateResetTheme();
        }
    }

    /**
     * Wraps the boolean result in a SwitchViewModel. Runs from start, after each non-empty
     * settings change and after a reset, so the cached flag follows the stored state.
     */
    private void readCanResetTheme() {
        subscriptions.add(readCanResetThemeUsecase.execute()
                .map(SwitchViewModel::new)
                .toSingle()
                .subscribe(this::readCanResetThemeSuccess, this::handleError));
    }

    /**
     * Stores the flag for resetThemeClicked and passes the same value to the view, so the click
     * guard and the view agree.
     */
    private void readCanResetThemeSuccess(SwitchViewModel switchViewModel) {
        this.canResetTheme = switchViewModel.isValue();

        view().setCanResetTheme(switchViewModel.isValue());
    }

    /**
     * First stage of the wallpaper read; runs at start, after a background key change and after a
     * reset. Its result decides which second-stage read runs.
     */
    private void readWallpaperTypeSubscription() {
        subscriptions.add(readWallpaperTypeUsecase.execute()
                .map(wallpaperType -> new WallpaperTypeViewModelConverter(wallpaperType).convert())
                .toSingle()
                .subscribe(this::readWallpaperTypeSuccess, this::handleError));
    }

    /**
     * Compares the stored type index with BackgroundType.toIndexInt values. STORAGE chains the
     * storage read, WALLPAPER chains the named wallpaper read, and any other index loads the
     * default wallpaper directly. For example, an index equal to
     * BackgroundType.STORAGE.toIndexInt() ends in loadStorageWallpaper with a StringViewModel.
     */
    private void readWallpaperTypeSuccess(IndexViewModel indexViewModel) {
        if (indexViewModel.getValue() == BackgroundType.STORAGE.toIndexInt()) {
            readWallpaperFromStorageUsecaseSubscription();
        } else {
            if (indexViewModel.getValue() == BackgroundType.WALLPAPER.toIndexInt()) {
                readWallpaperFromCanvyWallpaperSubscription();
            } else {
                view().loadDefaultWallpaper();
            }
        }
    }

    /**
     * Second stage for the WALLPAPER type. The converter yields an IndexViewModel, so the view
     * selects the wallpaper by index.
     */
    private void readWallpaperFromCanvyWallpaperSubscription() {
        subscriptions.add(readWallpaperFromCanvyWallpaperUsecase.execute()
                .map(
                        canvyWallpaper -> new CanvyWallpaperViewModelConverter(canvyWallpaper)
                                .convert()
                )
                .toSingle()
                .subscribe(this::readWallpaperFromCanvyWallpaperSuccess, this::handleError));
    }

    private void readWallpaperFromCanvyWallpaperSuccess(IndexViewModel indexViewModel) {
        view().loadCanvyWallpaper(indexViewModel);
    }

    /**
     * Second stage for the STORAGE type. The converter yields a StringViewModel that the view
     * loads as the storage wallpaper.
     */
    private void readWallpaperFromStorageUsecaseSubscription() {
        subscriptions.add(readWallpaperFromStorageUsecase.execute()
                .map(storage -> new WallpaperFromStorageViewModelConverter(storage).convert())
                .toSingle()
                .subscribe(this::readWallpaperFromStorageSuccess, this::handleError));
    }

    private void readWallpaperFromStorageSuccess(StringViewModel stringViewModel) {
        view().loadStorageWallpaper(stringViewModel);
    }

    /**
     * Unlike the other reads, this one has no toSingle, so every changed key emitted by the use
     * case is wrapped in a StringViewModel and handled. It is subscribed in start after the
     * listener is started.
     */
    private void settingsChangeSubscription() {
        subscriptions.add(settingsChangeUsecase.execute().map(
                StringViewModel::new)
                .subscribe(this::setSettingsChangeSuccess, this::handleError)
        );
    }

    /**
     * Maps a changed key to result extras and view refreshes. Null or empty keys return before
     * anything else, so they set neither UPLOAD_SETTINGS nor re-read the reset flag. For example,
     * KEY_FONT_SIZE sets FONT_CHANGED, refreshes the preview and the font size, then sets
     * UPLOAD_SETTINGS and re-reads the reset flag.
     */
    private void setSettingsChangeSuccess(@NonNull StringViewModel stringViewModel) {
        Log.d(TAG, stringViewModel.getValue());

        String StringVal = stringViewModel.getValue();

        if (StringVal == null || StringVal.isEmpty()) {
            return;
        }

        // Either background key re-runs the two-stage wallpaper read instead of a preview refresh.
        if (StringVal.equals("BACKGROUND_TYPE") || StringVal.equals("BACKGROUND_VALUE")) {
            readWallpaperTypeSubscription();
            view().putExtraForResult("BACKGROUND_PICTURE_CHANGED", true);
        } else {
            if (StringVal.equals("KEY_FONT_SIZE")) {
                view().putExtraForResult("FONT_CHANGED", true);
                view().refreshPreview();
                view().refreshFontSize();
            } else {
                if (StringVal.equals("KEY_COLOR_PALETTE")) {
                    view().putExtraForResult("PALETTE_CHANGED", true);
                    view().refreshPreview();
                } else {
                    if (StringVal.equals("KEY_CONTACTS_SPACE")) {
                        view().putExtraForResult("CONTACTS_SPACING_CHANGED", true);
                        view().refreshPreview();
                    } else {
                        if (StringVal.equals("KEY_DISPLAY_CONTACT_NAME")) {
                            view().putExtraForResult(
                                    "DISPLAY_CONTACTS_NAME_CHANGED",
                                    true
                            );
                            view().refreshPreview();
                        } else {
                            if (StringVal.equals("DISPLAY_TILES_CONTENT")) {
                                view().putExtraForResult(
                                        "DISPLAY_CONTACTS_NAME_CHANGED",
                                        true
                                );
                                view().refreshPreview();
                            } else {
                                // The transparent-tiles key records the same PALETTE_CHANGED extra
                                // as the palette key.
                                if (StringVal.equals("KEY_TRANSPARENT_TILES")) {
                                    view().putExtraForResult("PALETTE_CHANGED", true);
                                    view().refreshPreview();
                                }
                            }
                        }
                    }
                }
            }
        }

        // Reached by every non-empty key, including keys that none of the branches above match.
        view().putExtraForResult("UPLOAD_SETTINGS", true);

        readCanResetTheme();
    }

    /**
     * Converts the preview list to ContactEntity values under limitContacts. On success, a color
     * update is chained on the stored result.
     */
    private void readPreviewContactsSubscription() {
        subscriptions.add(readPreviewContactsUsecase.execute()
                .map(previewContactList -> new PreviewContactsConverter().convertToContactEntities(
                        previewContactList,
                        limitContacts
                ))
                .toSingle()
                .subscribe(this::readPreviewContactsSuccess, this::handleError));
    }

    /**
     * Stores the list before chaining because updateContactsColorSubscription reads
     * lastContactEntities as its input. The view is loaded with this list now and again with the
     * color update's result.
     */
    private void readPreviewContactsSuccess(List<ContactEntity> contactEntityList) {
        lastContactEntities = contactEntityList;
        view().loadPreviewContact(contactEntityList);
        updateContactsColorSubscription();
    }

    /**
     * Converts lastContactEntities to preview contacts, passes them to the color use case, and
     * converts the output back to ContactEntity, applying limitContacts in both directions. Runs
     * after the preview read, after a palette update and after a reset.
     */
    private void updateContactsColorSubscription() {
        subscriptions.add(updateContactsColorUsecase.setPreviewContacts(
                new PreviewContactsConverter()
                        .convertToPreviewContacts(lastContactEntities, limitContacts)
        )
                .execute()
                .map(previewContactList -> new PreviewContactsConverter()
                        .convertToContactEntities(
                                previewContactList,
                                limitContacts
                        ))
                .toSingle()
                .subscribe(this::updateContactsColorSuccess, this::handleError));
    }

    /**
     * Replaces the stored list so the next color update starts from these entities, then reloads
     * the preview with them.
     */
    private void updateContactsColorSuccess(List<ContactEntity> contactEntityList) {
        lastContactEntities = contactEntityList;
        view().loadPreviewContact(contactEntityList);
    }

    /**
     * Resets the theme through the use case; the follow-up re-reads run only on success.
     */
    @Override
    public void updateResetTheme() {
        subscriptions.add(updateResetThemeUsecase.execute()
                .toSingle()
                .subscribe(this::updateResetThemeSuccess, this::handleError));
    }

    /**
     * Repeats start's setting reads so every selector shows the reset values. It reuses the stored
     * preview contacts through a color update instead of reading them again, and leaves the change
     * stream and listener alone. The theme category reset is started last.
     */
    private void updateResetThemeSuccess(Boolean isResetCompleted) {
        Log.d(TAG, "updateResetThemeSuccess " + isResetCompleted);

        readWallpaperTypeSubscription();
        readDisplayTilesSubscription();
        readFontSizeSubscription();
        readTilesSpacingSubscription();
        readDisplayContactNameSubscription();
        readBlurIntensitySubscription();
        readColorPaletteSubscription();
        readCanResetTheme();
        updateContactsColorSubscription();

        resetThemeCategorySubscription();
    }

    /**
     * Subscribes to the use case result directly, without toSingle; the emitted category is only
     * logged.
     */
    private void resetThemeCategorySubscription() {
        subscriptions.add(resetThemeCategoryUsecase.execute()
                .subscribe(this::resetThemeCategorySuccess, this::handleError));
    }

    private void resetThemeCategorySuccess(ThemeCategory themeCategory) {
        Log.d(TAG, "resetThemeCategorySuccess " + themeCategory);
    }

    /**
     * Casts the inherited view on every call; each success handler and handleError go through
     * here.
     */
    private ThemeSettingsViewContract view() {
        return (ThemeSettingsViewContract) view;
    }

    /**
     * The single error sink for every subscription; each failure is handed to the view unchanged.
     */
    private void handleError(Throwable e) {
        view().handleError(e);
    }
}
