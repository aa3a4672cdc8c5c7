/*
 * Reads and writes the app's user settings in a preferences repository, one string key per
 * setting. It packs them into a SettingsDataV1 snapshot for server backup and unpacks a snapshot
 * back into preferences. It also uploads, downloads, deletes and displays a custom background
 * picture kept in Firebase Storage. Setters that affect layout raise static change flags, which
 * are shared by every instance. A static cache holds the tile spacing in pixels. backup uploads a
 * pending background picture before it sends the snapshot; restore only fetches the server copy
 * and does not apply it.
 */
package com.allelor.dl.interactor;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.widget.ImageView;

import com.allelor.R;
import com.allelor.common.utils.ResourcesUtil;
import com.allelor.data.server.ApiManager;
import com.allelor.data.user.UserConnectionManager;
import com.allelor.dl.connection.firebase.FirebaseAuthentication;
import com.allelor.dl.connection.firebase.FirebaseRef;
import com.allelor.dl.connection.server.apis.SettingsApi;
import com.allelor.dl.connection.server.model.response.LoadSettingsResponse;
import com.allelor.dl.connection.server.model.response.SaveSettingsResponse;
import com.allelor.dl.repos.SharedPreferencesRepo;
import com.allelor.entities.SettingsDataV1;
import com.allelor.entities.settings.BackgroundType;
import com.allelor.entities.settings.BlurIntensity;
import com.allelor.entities.settings.ColorPalette;
import com.allelor.entities.settings.DaysOffset;
import com.allelor.entities.settings.DisplayContactName;
import com.allelor.entities.settings.DisplayTilesContent;
import com.allelor.entities.settings.DisplayUnknownNumbers;
import com.allelor.entities.settings.FontSize;
import com.allelor.entities.settings.HeaderStartMode;
import com.allelor.entities.settings.InteractionMode;
import com.allelor.entities.settings.TilesSpacing;
import com.allelor.entities.settings.ViewMode;
import com.allelor.entities.widget.ThemeCategory;
import com.allelor.pl.contacts.view.ContactViewUpdater;
import com.allelor.pl.features.backgroundpicture.canvywallpaper.model.CanvyWallpaperEnum;
import com.allelor.pl.features.settings.enums.PLTypeEnum;
import com.allelor.pl.features.tiles.model.TileSpaceEnumAdapter;
import com.allelor.util.CanvyUtils;
import com.allelor.util.GlideApp;
import com.allelor.util.ImageUtil;
import com.allelor.util.NetworkConnectionUtil;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.storage.FileDownloadTask;

import java.io.File;
import java.io.IOException;

import rx.Observable;
import rx.schedulers.Schedulers;

public class SettingsInteractor {

    private static final String TAG = SettingsInteractor.class.getSimpleName();

    public static final String KEY_BACKUP_SETTINGS = "BACKUP_SETTINGS";
    private static final String KEY_DYNAMIC_CONTACT_DIMENSION = "DYNAMIC_CONTACT_DIMENSION";
    private static final String KEY_DYNAMIC_SORT_MODE_CHANGE = "KEY_DYNAMIC_SORT_MODE_CHANGE";
    private static final String KEY_INTERACTION_HISTORY_OFFSET = "INTERACTION_HISTORY_OFFSET";
    private static final String KEY_UNKNOWN_NUMBERS = "KEY_UNKNOWN_NUMBERS";
    private static final String KEY_CONTACTS_SPACE = "KEY_CONTACTS_SPACE";
    public static final String KEY_COLOR_PALETTE = "KEY_COLOR_PALETTE";
    public static final String KEY_TRANSPARENT_TILES = "KEY_TRANSPARENT_TILES";
    private static final String KEY_PL_TYPE = "KEY_PL_TYPE";

    private static final String DIALER_ACTION_ON_TAP = "DIALER_ACTION_ON_TAP";
    private static final String CONTACT_ACTION_ON_DOUBLE_TAP = "CONTACT_ACTION_ON_DOUBLE_TAP";
    public static final String KEY_THEME_CATEGORY = "KEY_THEME_CATEGORY";

    /**
     * Default stored value for the interaction history offset when nothing has been saved yet;
     * getDaysOffset passes it to DaysOffset.fromValue.
     */
    private static final int DAYS_OFFSET = 1;

    private static final String KEY_VIEW_MODE = "VIEW_MODE";

    /**
     * The change flags below are static, so one flag is shared by every SettingsInteractor. A flag
     * raised through one instance is seen through any other, including the short-lived instance
     * built in getTileSpacingInPixels. They stay raised until someone calls the matching setter
     * with false.
     */
    private static boolean contactsSpacingChanged;

    private static boolean fontChanged;

    private static boolean refreshContacts;

    private static boolean refreshContactsAlgorithm;

    private static boolean reloadContacts;

    private static boolean displayContactsNameChanged;

    private static boolean viewModeChanged;

    private static boolean paletteChanged;

    private static boolean backgroundChanged;

    private static final String KEY_MAX_MEDIUM_CELLS = "KEY_MAX_MEDIUM_CELLS";
    private static final String KEY_BLUR_INTENSITY = "KEY_BLUR_INTENSITY";

    private static final String KEY_DISPLAY_CONTACT_NAME = "KEY_DISPLAY_CONTACT_NAME";

    private static final String KEY_DISPLAY_TILES_CONTENT = "DISPLAY_TILES_CONTENT";

    private static final String KEY_FONT_SIZE = "KEY_FONT_SIZE";

    private static final String KEY_INTERACTION_MODE = "KEY_INTERACTION_MODE";

    private static final String KEY_HEADER_START_MODE = "KEY_HEADER_START_MODE";

    /**
     * Defaults returned by getMaxMediumCells and getMaxLargeCells when no limit has been stored.
     */
    private static final int MAX_MEDIUM_CELLS = 10;
    private static final int MAX_LARGE_CELLS = 5;

    private static final String KEY_MAX_LARGE_CELLS = "MAX_LARGE_CELLS";
    private final SharedPreferencesRepo sharedPreferencesRepo;
    private final Context context;

    private static final String KEY_IS_QUICK_FLOATING_ICON = "KEY_IS_QUICK_FLOATING_ICON";
    private static final String KEY_IS_MENU_USAGE = "KEY_IS_MENU_USAGE";

    /**
     * Each instance builds its own SharedPreferencesRepo on the given context, and keeps the
     * context for network checks, API calls, Firebase sign-in and Glide.
     */
    public SettingsInteractor(Context context) {
        this.context = context;
        sharedPreferencesRepo = new SharedPreferencesRepo(context);
    }

    /**
     * Builds the snapshot from the current stored values, using each getter's default for keys
     * never written. Font size and blur are stored as plain ints and turned into enums here. The
     * context argument is used only for tile spacing. That call fills the static pixel cache as a
     * side effect when the cache is still -1.
     */
    public SettingsDataV1 getSettingsData(Context context) {
        SettingsDataV1 settingsData = new SettingsDataV1();
        settingsData.dialerActionOnTap = getDialerActionOnTap();
        settingsData.dynamicContactDimension = getDynamicContactDimension();
        settingsData.quickFloatingIcon = isQuickFloatingIcon();
        settingsData.dynamicSortModeChange = getDynamicSortModeChange();
        settingsData.contactActionOnDoubleTap = getContactActionOnDoubleTap();
        settingsData.interactionMode = getInteractionMode();
        settingsData.maxLargeContactsCells = getMaxLargeCells();
        settingsData.maxMediumContactsCells = getMaxMediumCells();
        settingsData.daysOffset = getDaysOffset();
        settingsData.displayUnknownNumbers = getDisplayUnknownNumbers();
        settingsData.displayTilesContent = getDisplayTilesContent();
        settingsData.fontSize = FontSize.fromValue(getFontSize());
        settingsData.tilesSpacing = getTilesSpace(context);
        settingsData.displayContactName = getDisplayContactName();
        settingsData.blurIntensity = BlurIntensity.fromBlurValue(getBlurIntensity());
        settingsData.colorPalette = getColorPalette();
        settingsData.transparentTiles = getTransparentTiles();
        settingsData.backgroundType = getBackgroundType();
        settingsData.backgroundValue = getBackgroundValue();
        return settingsData;
    }

    /**
     * Writes a snapshot back field by field. A null interaction mode is first replaced with the
     * stored one, because setInteractionMode dereferences its argument. daysOffset, fontSize and
     * blurIntensity are dereferenced as well, so they must be non-null.
     */
    public void setSettingsData(Context context, SettingsDataV1 settingsData) {
        if (settingsData.interactionMode == null) {
            settingsData.interactionMode = getInteractionMode();
        }
        // Six of the flags are cleared first, and then each setter below raises its own flag
        // again. Afterwards the flags show which setters ran, not whether a value really differs.
        // viewModeChanged, paletteChanged and backgroundChanged are not cleared here.
        setContactsSpacingChanged(false);
        setFontChanged(false);
        setRefreshContacts(false);
        setRefreshContactsAlgorithm(false);
        setReloadContacts(false);
        setDisplayContactsNameChanged(false);

        setDialerActionOnTap(settingsData.dialerActionOnTap);
        setDynamicContactDimension(settingsData.dynamicContactDimension);
        setQuickFloatingIcon(settingsData.quickFloatingIcon);
        setDynamicSortModeChange(settingsData.dynamicSortModeChange);
        setInteractionMode(settingsData.interactionMode);
        setMaxLargeContactsCells(settingsData.maxLargeContactsCells);
        setMaxMediumContactsCells(settingsData.maxMediumContactsCells);
        setDaysOffset(settingsData.daysOffset.toIndexInt());
        setDisplayUnknownNumbers(settingsData.displayUnknownNumbers);
        setDisplayTilesContent(settingsData.displayTilesContent);
        setFontSize(settingsData.fontSize.toInt());
        setTilesSpace(context, settingsData.tilesSpacing);
        setDisplayContactName(settingsData.displayContactName);
        setBlurIntensity(settingsData.blurIntensity.toBlurValue());
        // This write stands when colorPalette is null. Otherwise the branch below overwrites it.
        setTransparentTiles(settingsData.transparentTiles);
        if (settingsData.colorPalette != null) {
            // A transparent palette is stored as the normal palette with transparent tiles.
            if (settingsData.colorPalette == ColorPalette.TRANSPARENT) {
                setColorPalette(ColorPalette.NORMAL);
                setTransparentTiles(true);
            } else {
                setColorPalette(settingsData.colorPalette);
                setTransparentTiles(settingsData.transparentTiles);
            }
        }
        // Type and value are written only together. A snapshot without a background type leaves
        // the current background untouched.
        if (settingsData.backgroundType != null) {
            setBackgroundType(settingsData.backgroundType);
            setBackgroundValue(settingsData.backgroundValue);
        }
        // The restored background is marked as already uploaded, so
        // checkIfShouldUploadBackgroundPicture returns false and the next backup does not upload
        // it again.
        setIsBackgroundUploaded(true);
    }


    /**
     * These accessors are instance methods, but they read and write the class-wide static flags
     * described above.
     */
    public boolean getContactsSpacingChanged() {
        return contactsSpacingChanged;
    }

    public void setContactsSpacingChanged(boolean changed) {
        SettingsInteractor.contactsSpacingChanged = changed;
    }

    public boolean getFontChanged() {
        return SettingsInteractor.fontChanged;
    }

    public void setFontChanged(boolean scaleChanged) {
        SettingsInteractor.fontChanged = scaleChanged;
    }

    public boolean getRefreshContacts() {
        return refreshContacts;
    }

    public void setRefreshContacts(boolean refreshContacts) {
        SettingsInteractor.refreshContacts = refreshContacts;
    }

    public boolean getRefreshContactsAlgorithm() {
        return refreshContactsAlgorithm;
    }

    public void setRefreshContactsAlgorithm(boolean refreshContactsAlgorithm) {
        SettingsInteractor.refreshContactsAlgorithm = refreshContactsAlgorithm;
    }

    public boolean getReloadContacts() {
        return reloadContacts;
    }

    public void setReloadContacts(boolean reloadContacts) {
        SettingsInteractor.reloadContacts = reloadContacts;
    }

    public boolean getDisplayContactsNameChanged() {
        return displayContactsNameChanged;
    }

    public void setDisplayContactsNameChanged(boolean displayContactsNameChanged) {
        SettingsInteractor.displayContactsNameChanged = displayContactsNameChanged;
    }

    public boolean getViewModeChanged() {
        return viewModeChanged;
    }

    public void setViewModeChanged(boolean viewModeChanged) {
        SettingsInteractor.viewModeChanged = viewModeChanged;
    }

    public boolean getPaletteChanged() {
        return paletteChanged;
    }

    public void setPaletteChanged(boolean paletteChanged) {
        SettingsInteractor.paletteChanged = paletteChanged;
    }

    public boolean getBackgroundChanged() {
        return backgroundChanged;
    }

    public void setBackgroundChanged(boolean backgroundChanged) {
        SettingsInteractor.backgroundChanged = backgroundChanged;
    }

    /**
     * Backup is off (false) until setBackupSettings stores a value.
     */
    public boolean getBackupSettings(Context context) {
        return sharedPreferencesRepo.query(
                SettingsInteractor.KEY_BACKUP_SETTINGS,
                Boolean.class,
                false
        );
    }

    public void setBackupSettings(Context context, boolean enabled) {
        sharedPreferencesRepo.update(
                SettingsInteractor.KEY_BACKUP_SETTINGS,
                Boolean.class,
                enabled
        );
    }

    public void setViewMode(ViewMode viewMode) {
        sharedPreferencesRepo.update(
                KEY_VIEW_MODE,
                Integer.class,
                viewMode.getValue()
        );
    }

    /**
     * Stored as the ViewMode's int value. When nothing is stored, it falls back to ViewMode.PL.
     */
    public ViewMode getViewMode() {
        return ViewMode.fromValue(sharedPreferencesRepo.query(
                KEY_VIEW_MODE,
                Integer.class,
                ViewMode.PL.getValue()
        ));
    }

    public boolean getContactActionOnDoubleTap() {
        return sharedPreferencesRepo.query(CONTACT_ACTION_ON_DOUBLE_TAP, Boolean.class, false);
    }

    public void setContactActionOnDoubleTap(boolean enabled) {
        sharedPreferencesRepo.update(CONTACT_ACTION_ON_DOUBLE_TAP, Boolean.class, enabled);
    }


    /**
     * Stored as the enum's index int. When nothing is stored, it defaults to InteractionMode.Fast.
     */
    public InteractionMode getInteractionMode() {
        return InteractionMode.fromValue(sharedPreferencesRepo.query(KEY_INTERACTION_MODE, Integer.class, InteractionMode.Fast.toIndexInt()));
    }

    public void setInteractionMode(InteractionMode interactionMode) {
        sharedPreferencesRepo.update(KEY_INTERACTION_MODE, Integer.class, interactionMode.toIndexInt());
    }

    public HeaderStartMode getHeaderStartMode() {
        return HeaderStartMode.fromValue(sharedPreferencesRepo.query(KEY_HEADER_START_MODE, Integer.class, HeaderStartMode.EXPANDED.toIndexInt()));
    }

    public void setHeaderStartMode(HeaderStartMode headerStartMode) {
        sharedPreferencesRepo.update(KEY_HEADER_START_MODE, Integer.class, headerStartMode.toIndexInt());
    }

    public boolean getDynamicSortModeChange() {
        return sharedPreferencesRepo.query(KEY_DYNAMIC_SORT_MODE_CHANGE, Boolean.class, true);
    }

    /**
     * Raises refreshContacts, so whoever watches that flag knows to redraw the tiles.
     */
    public void setDynamicContactDimension(boolean enabled) {
        sharedPreferencesRepo.update(KEY_DYNAMIC_CONTACT_DIMENSION, Boolean.class, enabled);
        setRefreshContacts(true);
    }

    public void setDynamicSortModeChange(boolean enabled) {
        sharedPreferencesRepo.update(KEY_DYNAMIC_SORT_MODE_CHANGE, Boolean.class, enabled);
    }

    public boolean getDialerActionOnTap() {
        return sharedPreferencesRepo.query(DIALER_ACTION_ON_TAP, Boolean.class, true);
    }

    public boolean getDynamicContactDimension() {
        return sharedPreferencesRepo.query(KEY_DYNAMIC_CONTACT_DIMENSION, Boolean.class, true);
    }

    /**
     * Raises viewModeChanged rather than one of the contact flags.
     */
    public void setDialerActionOnTap(boolean enabled) {
        sharedPreferencesRepo.update(DIALER_ACTION_ON_TAP, Boolean.class, enabled);
        setViewModeChanged(true);
    }

    /**
     * Both cell limits raise refreshContactsAlgorithm, because changing them changes how contacts
     * are placed into cells.
     */
    public void setMaxLargeContactsCells(int maxValue) {
        sharedPreferencesRepo.update(KEY_MAX_LARGE_CELLS, Integer.class, maxValue);
        setRefreshContactsAlgorithm(true);
    }

    public void setDisplayTilesContent(DisplayTilesContent displayTilesContent) {
        sharedPreferencesRepo.update(KEY_DISPLAY_TILES_CONTENT, Integer.class, displayTilesContent.toIndexInt());
        setRefreshContacts(true);
    }

    public void setMaxMediumContactsCells(int maxValue) {
        sharedPreferencesRepo.update(KEY_MAX_MEDIUM_CELLS, Integer.class, maxValue);
        setRefreshContactsAlgorithm(true);
    }

    public void setDaysOffset(int daysOffset) {
        sharedPreferencesRepo.update(KEY_INTERACTION_HISTORY_OFFSET, Integer.class, daysOffset);
    }

    /**
     * Stored as the raw blur value that BlurIntensity.fromBlurValue and toBlurValue convert to and
     * from.
     */
    public int getBlurIntensity() {
        return sharedPreferencesRepo.query(KEY_BLUR_INTENSITY, Integer.class, 6);
    }

    public void setBlurIntensity(int intensity) {
        sharedPreferencesRepo.update(KEY_BLUR_INTENSITY, Integer.class, intensity);
    }

    public int getFontSize() {
        return sharedPreferencesRepo.query(KEY_FONT_SIZE, Integer.class, FontSize.MEDIUM.toInt());
    }

    /**
     * Takes the int form of a FontSize and raises fontChanged.
     */
    public void setFontSize(int scale) {
        sharedPreferencesRepo.update(KEY_FONT_SIZE, Integer.class, scale);
        setFontChanged(true);
    }

    public DisplayContactName getDisplayContactName() {
        return DisplayContactName.fromValue(sharedPreferencesRepo.query(KEY_DISPLAY_CONTACT_NAME, Integer.class, DisplayContactName.Grey.toIndexInt()));
    }

    /**
     * Raises displayContactsNameChanged on every call, even when the same value is written again.
     */
    public void setDisplayContactName(DisplayContactName displayContactName) {
        sharedPreferencesRepo.update(KEY_DISPLAY_CONTACT_NAME, Integer.class, displayContactName.toIndexInt());
        setDisplayContactsNameChanged(true);
    }

    /**
     * Stored through DisplayUnknownNumbers.toValue. When nothing is stored, it defaults to RECENT.
     */
    public DisplayUnknownNumbers getDisplayUnknownNumbers() {
        return DisplayUnknownNumbers.fromValue(
                sharedPreferencesRepo.query(
                        KEY_UNKNOWN_NUMBERS,
                        Integer.class,
                        DisplayUnknownNumbers.RECENT.toValue()
                )
        );
    }

    /**
     * Showing or hiding unknown numbers changes which contacts are placed, so
     * refreshContactsAlgorithm is raised.
     */
    public void setDisplayUnknownNumbers(DisplayUnknownNumbers value) {
        sharedPreferencesRepo.update(
                KEY_UNKNOWN_NUMBERS,
                Integer.class,
                value.toValue()
        );
        setRefreshContactsAlgorithm(true);
    }


    /**
     * Updates the pixel cache right away, so getTileSpacingInPixels returns the new spacing
     * without reading preferences again. It then raises contactsSpacingChanged.
     */
    public void setTilesSpace(Context context, TilesSpacing value) {
        sharedPreferencesRepo.update(
                KEY_CONTACTS_SPACE,
                Integer.class,
                value.getValue()
        );
        cacheTileSpacingInPixels = TileSpaceEnumAdapter.getSpacingInPixels(value, context);
        setContactsSpacingChanged(true);
    }

    /**
     * Reads the stored spacing. It fills the pixel cache only when the cache is -1; a cache that
     * is already filled is not recomputed, even with a different context.
     */
    public TilesSpacing getTilesSpace(Context context) {
        TilesSpacing tilesSpacing = TilesSpacing.fromValue(
                sharedPreferencesRepo.query(
                        KEY_CONTACTS_SPACE,
                        Integer.class,
                        TilesSpacing.defaultTile().getValue()
                )
        );
        if (cacheTileSpacingInPixels == -1) {
            cacheTileSpacingInPixels = TileSpaceEnumAdapter.getSpacingInPixels(tilesSpacing, context);
        }
        return tilesSpacing;
    }

    /**
     * -1 marks the cache as not computed. Because the field is static, one computed value serves
     * every instance until resetCache or setTilesSpace changes it.
     */
    private static int cacheTileSpacingInPixels = -1;

    /**
     * After this call, the next getTilesSpace or getTileSpacingInPixels recomputes the pixels from
     * the stored setting.
     */
    public static void resetCache() {
        cacheTileSpacingInPixels = -1;
    }

    /**
     * Static entry point for code without an instance. On a cache miss it builds a throwaway
     * instance and calls getTilesSpace only for its side effect of filling the cache. It then
     * returns whatever the cache holds.
     */
    public static int getTileSpacingInPixels(Context context) {
        if (cacheTileSpacingInPixels == -1) {
            new SettingsInteractor(context).getTilesSpace(context);
        }
        return cacheTileSpacingInPixels;
    }

    public boolean isQuickFloatingIcon() {
        return sharedPreferencesRepo.query(KEY_IS_QUICK_FLOATING_ICON, Boolean.class, false);
    }

    public void setQuickFloatingIcon(boolean enabled) {
        sharedPreferencesRepo.update(KEY_IS_QUICK_FLOATING_ICON, Boolean.class, enabled);
    }

    public boolean isMenuUsage() {
        return sharedPreferencesRepo.query(KEY_IS_MENU_USAGE, Boolean.class, false);
    }

    public void setMenuUsage(boolean enabled) {
        sharedPreferencesRepo.update(KEY_IS_MENU_USAGE, Boolean.class, enabled);
    }

    public void setPLType(PLTypeEnum plTypeEnum) {
        sharedPreferencesRepo.update(KEY_PL_TYPE, Integer.class, plTypeEnum.toValue());
    }

    /**
     * Stored through PLTypeEnum.toValue. When nothing is stored, it defaults to LINEAR.
     */
    public PLTypeEnum getPLType() {
        return PLTypeEnum.fromValue(sharedPreferencesRepo.query(KEY_PL_TYPE, Integer.class, PLTypeEnum.LINEAR.toValue()));
    }

    public int getMaxLargeCells() {
        return sharedPreferencesRepo.query(KEY_MAX_LARGE_CELLS, Integer.class, MAX_LARGE_CELLS);
    }

    public DisplayTilesContent getDisplayTilesContent() {
        return DisplayTilesContent.fromValue(sharedPreferencesRepo.query(KEY_DISPLAY_TILES_CONTENT, Integer.class, DisplayTilesContent.Avatar.toIndexInt()));
    }

    public int getMaxMediumCells() {
        return sharedPreferencesRepo.query(KEY_MAX_MEDIUM_CELLS, Integer.class, MAX_MEDIUM_CELLS);
    }

    /**
     * Defaults to DAYS_OFFSET. setSettingsData stores DaysOffset.toIndexInt, and this getter reads
     * it back through fromValue.
     */
    public DaysOffset getDaysOffset() {
        return DaysOffset.fromValue(sharedPreferencesRepo.query(KEY_INTERACTION_HISTORY_OFFSET, Integer.class, DAYS_OFFSET));
    }

    /**
     * Both palette and transparency writes raise paletteChanged.
     */
    public void setColorPalette(ColorPalette colorPalette) {
        sharedPreferencesRepo.update(KEY_COLOR_PALETTE, Integer.class, colorPalette.toIndexInt());
        setPaletteChanged(true);
    }

    public ColorPalette getColorPalette() {
        return ColorPalette.fromIndex(sharedPreferencesRepo.query(KEY_COLOR_PALETTE, Integer.class, ColorPalette.NORMAL.toIndexInt()));
    }

    /**
     * Also writes the category into ContactViewUpdater's static cache, so that cache matches the
     * stored preference after this call.
     */
    public void setThemeCategory(ThemeCategory themeCategory) {
        sharedPreferencesRepo.update(KEY_THEME_CATEGORY, Integer.class, themeCategory.toInt());
        ContactViewUpdater.cachedThemeCategory = themeCategory;
    }

    public ThemeCategory getThemeCategory() {
        // Stored through ThemeCategory.toInt. When nothing is stored, it defaults to CUSTOM.
        return ThemeCategory.fromIndex(sharedPreferencesRepo.query(KEY_THEME_CATEGORY, Integer.class, ThemeCategory.CUSTOM.toInt()));
    }

    public void setTransparentTiles(boolean isTransparent) {
        sharedPreferencesRepo.update(KEY_TRANSPARENT_TILES, Boolean.class, isTransparent);
        setPaletteChanged(true);
    }

    public boolean getTransparentTiles() {
        return sharedPreferencesRepo.query(KEY_TRANSPARENT_TILES, Boolean.class, false);
    }

    /**
     * BACKGROUND_TYPE selects how BACKGROUND_VALUE is read: as a path or URI string for STORAGE,
     * or as a wallpaper index for WALLPAPER. BACKGROUND_SUCCESSFULLY_UPLOADED records whether the
     * stored picture is already in Firebase Storage.
     */
    private static final String BACKGROUND_TYPE = "BACKGROUND_TYPE";
    private static final String BACKGROUND_VALUE = "BACKGROUND_VALUE";
    private static final String BACKGROUND_SUCCESSFULLY_UPLOADED = "BACKGROUND_SUCCESSFULLY_UPLOADED";

    public BackgroundType getBackgroundType() {
        return BackgroundType.fromIndex(sharedPreferencesRepo.query(BACKGROUND_TYPE, Integer.class, BackgroundType.NONE.toIndexInt()));
    }

    /**
     * A null type returns early, so nothing is stored and no flag is raised.
     */
    public void setBackgroundType(BackgroundType backgroundType) {
        if (backgroundType == null) {
            return;
        }
        sharedPreferencesRepo.update(BACKGROUND_TYPE, Integer.class, backgroundType.toIndexInt());
        setBackgroundChanged(true);
    }

    public String getBackgroundValue() {
        return sharedPreferencesRepo.query(BACKGROUND_VALUE, String.class, "");
    }

    /**
     * Unlike setBackgroundLocalPath, which writes the same key, this raises backgroundChanged.
     */
    public void setBackgroundValue(String backgroundValue) {
        sharedPreferencesRepo.update(BACKGROUND_VALUE, String.class, backgroundValue);
        setBackgroundChanged(true);
    }

    /**
     * Defaults to false, so a STORAGE background that was never marked counts as still pending
     * upload.
     */
    public boolean isBackgroundUploaded() {
        return sharedPreferencesRepo.query(BACKGROUND_SUCCESSFULLY_UPLOADED, Boolean.class, false);
    }

    public void setIsBackgroundUploaded(boolean backgroundUploaded) {
        sharedPreferencesRepo.update(BACKGROUND_SUCCESSFULLY_UPLOADED, Boolean.class, backgroundUploaded);
    }

    /**
     * Builds a SettingsApi on each call, using the server URL resource and the current user's
     * server token. A token changed between calls is therefore picked up by the next request.
     */
    private SettingsApi settingsApi() {
        return ApiManager.serverApi(
                ResourcesUtil.getString(context, R.string.server_url),
                UserConnectionManager.getUser(context).getServerToken(),
                SettingsApi.class
        );
    }

    /**
     * When no network is available, it returns an error Observable and makes no request. The
     * returned Observable is subscribed on the io scheduler. doOnError only prints the stack
     * trace, so the error still reaches the subscriber.
     */
    public Observable<SaveSettingsResponse> backup() {
        Log.d(TAG, "backup: ");

        if (!NetworkConnectionUtil.isNetworkAvailable(context)) {
            return Observable.error(new NetworkErrorException());
        }

        // This runs on the calling thread before the Observable exists, because only the request
        // is moved to io. If no Firebase uid is available, the upload signs in first and blocks
        // while doing so. The upload itself is not awaited: the snapshot below is sent whether or
        // not it succeeds.
        if (checkIfShouldUploadBackgroundPicture()) {
            uploadBackgroundPicture();
        }

        SettingsDataV1 settingsData = getSettingsData(context);

        return settingsApi()
                .saveSettings(
                        UserConnectionManager.getUser(context).getUserId(),
                        settingsData
                )
                .subscribeOn(Schedulers.io())
                .doOnError(Throwable::printStackTrace);
    }

    /**
     * A path stored under this key is consumed once by getBackgroundLocalPath, which moves it into
     * BACKGROUND_VALUE.
     */
    private static final String BACKGROUND_LOCAL_PATH = "BACKGROUND_LOCAL_PATH";

    /**
     * Has side effects. If a pending path exists, it is copied into BACKGROUND_VALUE (raising
     * backgroundChanged), and the pending key is set to null. Otherwise it reads BACKGROUND_VALUE,
     * falling back to the name of Wallpaper1. For example, with a pending path P, the first call
     * moves P and returns it. A second call finds no pending path and returns P from
     * BACKGROUND_VALUE.
     */
    public Uri getBackgroundLocalPath() {
        String localPath = sharedPreferencesRepo.query(BACKGROUND_LOCAL_PATH, String.class, null);
        if (localPath != null) {
            setBackgroundValue(localPath);
            sharedPreferencesRepo.update(BACKGROUND_LOCAL_PATH, String.class, null);
        } else {
            localPath = sharedPreferencesRepo.query(BACKGROUND_VALUE, String.class, CanvyWallpaperEnum.Wallpaper1.toString());
        }
        // A null stored value comes back as null instead of being passed to Uri.parse.
        if (localPath == null) {
            return null;
        }
        return Uri.parse(localPath);
    }

    /**
     * Writes BACKGROUND_VALUE directly, not the pending key, and raises no change flag.
     */
    public void setBackgroundLocalPath(String path) {
        sharedPreferencesRepo.update(BACKGROUND_VALUE, String.class, path);
    }

    /**
     * An upload is due only for a STORAGE background whose uploaded flag is still false.
     */
    public boolean checkIfShouldUploadBackgroundPicture() {
        return getBackgroundType() == BackgroundType.STORAGE && !isBackgroundUploaded();
    }

    private static final String BACKGROUND_FIREBASE_STORAGE_NAME = "background.jpg";

    /**
     * Obtains a Firebase uid, signing in with a blocking call if none is available, and returns
     * silently if sign-in throws. It uploads the picture as background.jpg under the user's image
     * storage. The uploaded flag is set only in the success listener, so a failed upload leaves it
     * false and a later backup tries again.
     */
    public void uploadBackgroundPicture() {
        String firebaseUid = FirebaseAuthentication.INSTANCE.getUid();
        if (firebaseUid == null) {
            try {
                firebaseUid = tryFirebaseAuth();
            } catch (Exception e) {
                return;
            }
        }

        // This can consume a pending local path as a side effect; see getBackgroundLocalPath.
        Uri selectedImage = getBackgroundLocalPath();
        if (selectedImage == null) return;


        SettingsInteractor interactor = this;
        FirebaseRef
                .INSTANCE
                .imageStorage(firebaseUid)
                .child(BACKGROUND_FIREBASE_STORAGE_NAME)
                .putFile(selectedImage)
                .addOnSuccessListener(
                        snapshot -> interactor.setIsBackgroundUploaded(true)
                );
    }

    /**
     * Uses the same uid lookup as the upload and returns silently if sign-in fails. It starts the
     * delete without observing its result and changes no stored preference.
     */
    public void removeBackgroundPicture() {
        String firebaseUid = FirebaseAuthentication.INSTANCE.getUid();
        if (firebaseUid == null) {
            try {
                firebaseUid = tryFirebaseAuth();
            } catch (Exception e) {
                return;
            }
        }

        FirebaseRef
                .INSTANCE
                .imageStorage(firebaseUid)
                .child("/" + BACKGROUND_FIREBASE_STORAGE_NAME)
                .delete();
    }

    /**
     * Both listeners may be null. A sign-in failure is passed to onFailureListener. A failure to
     * create the temporary file is logged and passed to onFailureListener.
     */
    public void downloadBackgroundImageFromFirebase(OnSuccessListener<FileDownloadTask.TaskSnapshot> onSuccess, OnFailureListener onFailureListener) {
        // A missing uid triggers a blocking sign-in on the calling thread; its exception goes to
        // onFailureListener.
        String firebaseUid = FirebaseAuthentication.INSTANCE.getUid();
        if (firebaseUid == null) {
            try {
                firebaseUid = tryFirebaseAuth();
            } catch (Exception e) {
                if (onFailureListener != null) {
                    onFailureListener.onFailure(e);
                }
                return;
            }
        }
        try {
            // The target file is created before the download starts. On success, its FileProvider
            // content URI is stored as the background value and the picture is marked uploaded, so
            // the next backup will not send it back. The authority string must match a
            // FileProvider declared in the app manifest, or getUriForFile throws.
            File imgFile = ImageUtil.createImageFile(ImageUtil.buildTempFilename(context));
            SettingsInteractor interactor = this;
            FirebaseRef
                    .INSTANCE
                    .imageStorage(firebaseUid)
                    .child(BACKGROUND_FIREBASE_STORAGE_NAME)
                    .getFile(imgFile).addOnSuccessListener(snapshot -> {
                interactor.setBackgroundLocalPath(
                        FileProvider.getUriForFile(interactor.context, "com.allelor.fileprovider", imgFile).toString()
                );
                interactor.setIsBackgroundUploaded(true);
                if (onSuccess != null) onSuccess.onSuccess(snapshot);
            }).addOnFailureListener(it -> {
                // Download failures are logged at debug level and then forwarded when a listener
                // is given.
                Log.d(TAG, "onFailure: downloadBackgroundImageFromFirebase: " + it.getMessage());
                if (onFailureListener != null) {
                    onFailureListener.onFailure(it);
                }
            });
        } catch (IOException e) {
            Log.e(TAG, "downloadBackgroundImageFromFirebase", e);
            if (onFailureListener != null) {
                onFailureListener.onFailure(e);
            }
        }
    }

    /**
     * Blocks the calling thread until the sign-in Observable emits. With RxJava's single(), an
     * error, or an empty or multi-item stream, is thrown here as well. A false result is turned
     * into an exception, so every caller treats both cases the same way.
     */
    private String tryFirebaseAuth() throws Exception {
        boolean isSuccessful = FirebaseAuthentication.INSTANCE
                .signIn(UserConnectionManager.getUser(context).getFirebaseToken())
                .toBlocking()
                .single();
        if (!isSuccessful) {
            throw new Exception("Firebase authentication not available.");
        }
        return FirebaseAuthentication.INSTANCE.getUid();
    }

    /**
     * Same network check as backup. It only fetches the saved settings; applying them is left to
     * the subscriber.
     */
    public Observable<LoadSettingsResponse> restore() {
        Log.d(TAG, "restore: ");

        if (!NetworkConnectionUtil.isNetworkAvailable(context)) {
            return Observable.error(new NetworkErrorException());
        }
        return settingsApi()
                .loadSettings(UserConnectionManager.getUser(context).getUserId())
                .subscribeOn(Schedulers.io())
                .doOnError(Throwable::printStackTrace);
    }

    /**
     * Clears the earlier background color and image first, so no leftover from a previous call
     * remains, then picks a source by background type. For STORAGE, a null local path starts a
     * download with no listeners, and the view stays cleared for this call. Note that
     * getBackgroundLocalPath is called up to twice here and can move a pending path on the first
     * call.
     */
    public void loadBackgroundIntoImageView(ImageView imageView) {
        imageView.setBackgroundColor(Color.TRANSPARENT);
        imageView.setImageResource(0);
        if (getBackgroundType() == BackgroundType.STORAGE) {
            if (getBackgroundLocalPath() == null) {
                downloadBackgroundImageFromFirebase(null, null);
            } else {
                GlideApp
                        .with(context)
                        .load(getBackgroundLocalPath())
                        .centerCrop()
                        .into(imageView);
            }
        } else if (getBackgroundType() == BackgroundType.WALLPAPER) {
            // Integer.valueOf selects Glide's resource-id overload. The stored background value is
            // mapped to a drawable through CanvyWallpaperEnum.fromIndex.
            GlideApp
                    .with(context)
                    .load(Integer.valueOf(CanvyWallpaperEnum.fromIndex(getBackgroundValue()).getImageResId()))
                    .centerCrop()
                    .into(imageView);
        } else {
            // Every other type, including NONE, shows the plain main background color.
            imageView.setBackgroundColor(CanvyUtils.Colors.getColor(context, R.color.main_background_color));
        }
    }
}
