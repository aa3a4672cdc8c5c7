/*
 * Groups static helpers into nested classes with no instance state: image decoding and JPEG
 * encoding, keyboard hiding, scale animations, device-account profile lookups, persisted settings,
 * palette colors, click throttling, cursor dumps, phone and email app lookups, text helpers and
 * unit conversion. Settings wraps SharedSettings with one key constant per stored value. Its time
 * getters fall back to a reference time of CanvyDateUtils.today() minus the configured days
 * offset, so values read before any update start that many days back. clearDatePrefs removes those
 * time markers together, which returns the call, SMS, notification and sync getters to that
 * fallback. The only mutable process-wide state is the click timestamp in ClickUtil and the two
 * cached package names in Apps; both live in static fields and are shared by all callers.
 */
package com.allelor.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.OperationApplicationException;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.RemoteException;
import android.preference.PreferenceManager;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.inputmethod.InputMethodManager;

import com.allelor.R;
import com.allelor.common.utils.CanvyDateUtils;
import com.allelor.common.utils.SharedSettings;
import com.allelor.dl.interactor.SettingsInteractor;
import com.allelor.dl.local.appMessage.dao.AppsMessageHistoryHelper;
import com.allelor.dl.local.appMessage.entity.AppsMessageHistoryEntity;
import com.allelor.dl.local.appMessage.entity.builders.AppsMessageHistoryBuilder;
import com.allelor.entities.settings.ColorPalette;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

public class CanvyUtils {

    /**
     * Log tag used by stringColor and listCursor.
     */
    private static final String TAG = "CanvyUtils";

    public static final class Constants {
        public static final String CANVY_RELATION = "Canvy Relation";
    }

    public static final class Image {

        /**
         * Loads the full image behind the uri, rotates it upright by the degrees returned by
         * getOrientation, then hands it to bitmapToByteArray for scaling and JPEG compression. The
         * bitmap is decoded at full resolution before it is scaled, so a large photo needs that
         * much memory for a moment. Throws IOException when the uri cannot be opened.
         */
        public static byte[] uriToByteArray(Context context, String imageUri, int width, int quality) throws IOException {
            Bitmap bitmap = MediaStore.Images.Media.getBitmap(context.getContentResolver(), Uri.parse(imageUri));
            Matrix matrix = new Matrix();
            // Rotation comes before scaling so that the width given to bitmapToByteArray applies
            // to the upright image. For a 4000x3000 photo with orientation 90, the rotated bitmap
            // is 3000x4000, and a width of 600 then yields a height of 800.
            matrix.postRotate(getOrientation(context, Uri.parse(imageUri)));
            // Filtering is requested for the transformed copy; with orientation 0 the matrix is
            // the identity and the image keeps its size.
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            return bitmapToByteArray(bitmap, width, quality);
        }

        /**
         * Scales the bitmap to the given width, keeps the aspect ratio, and encodes it as JPEG at
         * the given quality, which Bitmap.compress takes in the range 0 to 100.
         */
        public static byte[] bitmapToByteArray(Bitmap bitmap, int width, int quality) throws IOException {
            // Height is width divided by the aspect ratio, rounded: 4000x3000 with width 800 gives
            // 800 / 1.333 = 600. A very wide image with a small width can round to 0, and a zero
            // or negative size makes createScaledBitmap throw IllegalArgumentException.
            int height = Math.round(width / ((float) bitmap.getWidth() / (float) bitmap.getHeight()));
            // The false flag turns off bilinear filtering, so downscaling samples pixels without
            // smoothing them.
            bitmap = Bitmap.createScaledBitmap(bitmap, width, height, false);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, byteArrayOutputStream);
            return byteArrayOutputStream.toByteArray();
        }

        @SuppressWarnings("deprecation")
        public static Bitmap drawableToBitmap(Context context, int drawable) {
            Resources resources = context.getResources();
            BitmapDrawable bitmapDrawable;
            // From Lollipop on, the theme-aware overload is used so that theme attributes inside
            // the drawable resolve; older releases only offer the one-argument form.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                bitmapDrawable = (BitmapDrawable) resources.getDrawable(drawable, context.getTheme());
            } else {
                bitmapDrawable = (BitmapDrawable) resources.getDrawable(drawable);
            }
            return bitmapDrawable.getBitmap();
        }

        /**
         * Reads the MediaStore orientation column for the uri, in degrees, and returns 0 when the
         * provider gives no cursor or no row. Once the null check passes, the finally block closes
         * the cursor on every path, including the early return and any exception from getInt.
         */
        public static int getOrientation(Context context, Uri photoUri) {
            Cursor cursor = context.getContentResolver().query(photoUri,
                    new String[]{MediaStore.Images.ImageColumns.ORIENTATION}, null, null, null);
            if (cursor == null) {
                // No provider answered for this uri, so no rotation is applied
                return 0;
            }
            try {
                cursor.getCount();
                // An empty result falls back to no rotation.
                if (!cursor.moveToFirst()) {
                    return 0;
                }
                // Column 0 is the only column in the projection, ORIENTATION.
                int orientation = cursor.getInt(0);
                return orientation;
            } finally {
                cursor.close();
            }
        }

        /**
         * Renders any drawable into a new ARGB_8888 bitmap of the drawable's intrinsic size.
         */
        public static Bitmap drawableToBitmap(Drawable drawable) {
            Bitmap bitmap;
            // Drawables without an intrinsic size, such as a ColorDrawable whose getIntrinsicWidth
            // is -1, report 0 or less here. They are drawn into a 1x1 bitmap instead, which holds
            // a single color.
            if (drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
                // Single color bitmap will be created of 1x1 pixel
                bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            } else {
                bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(bitmap);
            // Bounds are set to the full canvas so the drawable fills the bitmap. This changes the
            // bounds of the drawable passed in, and the new bounds remain after the call.
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
            return bitmap;
        }

        public static Uri resourceToUri(Context context, int resId) {
            return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" +
                    context.getResources().getResourcePackageName(resId) + '/' +
                    context.getResources().getResourceTypeName(resId) + '/' +
                    context.getResources().getResourceEntryName(resId));
        }
    }

    public static class Keyboard {
        /**
         * Hides the soft keyboard using the window token of the focused view. If the activity has
         * no focused view or no input method service, nothing happens. The flags value 0 hides the
         * keyboard whether it was opened explicitly or implicitly.
         */
        public static void hideActiveKeyboard(Activity activity) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            if(imm != null) {
                if (null != activity.getCurrentFocus()) {
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                }
            }
        }
    }

    public static class Operation {
        /**
         * Three-way comparison of two longs that returns -1, 0 or 1 with the same ordering as
         * Long.compare: compare(3, 5) is -1 and compare(5, 5) is 0. It compares directly instead
         * of subtracting, so values far apart, like Long.MIN_VALUE and 1, cannot overflow.
         */
        public static int compare(long operand1, long operand2) {
            return (operand1 < operand2) ? -1 : ((operand1 == operand2) ? 0 : 1);
        }
    }

    public static class Animations {

        /**
         * Shrinks the view to nothing around its own center over 200 ms at constant speed, then
         * sets it GONE. A view animation only changes how the view is drawn, so without the GONE
         * at the end the view would reappear at full size. Until then the view keeps its layout
         * space.
         */
        public static void hideScaleOutAnimation(final View view) {
            // Scale Out Animation
            ScaleAnimation mScaleAnimation = new ScaleAnimation(1f, 0f, 1f, 0f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            mScaleAnimation.setDuration(200);
            mScaleAnimation.setInterpolator(new LinearInterpolator());

            mScaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                 @Override
                 public void onAnimationStart(Animation animation) {
                 }

                 @Override
                 public void onAnimationEnd(Animation animation) {
                     // GONE also frees the layout space, so surrounding views move only after the
                     // shrink has finished.
                     view.setVisibility(View.GONE);
                 }

                 @Override
                 public void onAnimationRepeat(Animation animation) {
                 }
            });
            // startAnimation replaces any animation already set on this view.
            view.startAnimation(mScaleAnimation);
        }

        /**
         * Makes the view visible first so that the growing frames are drawn, then scales it from
         * nothing to full size around its center over 200 ms.
         */
        public static void showScaleAnimation(final View view) {
            view.setVisibility(View.VISIBLE);
            // Scale In Animation
            final ScaleAnimation mScaleAnimation = new ScaleAnimation(0f, 1f, 0f, 1f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            mScaleAnimation.setDuration(200);
            mScaleAnimation.setInterpolator(new LinearInterpolator());

            mScaleAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    // Visibility is set again when the animation ends, so the view ends up VISIBLE
                    // even if its visibility changed while the animation ran.
                    view.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });

            view.startAnimation(mScaleAnimation);
        }
    }

    public static final class Profile {

        /**
         * Builds a display name from the profile returned by AccountUtils.getUserProfile: the
         * first candidate first name and the first candidate last name, each followed by a space.
         * With first names ["A"] and last names ["B"] the result is "A B ", trailing space
         * included; with only a last name it is "B ". Returns null when there is no profile, or
         * when both lists are null or empty.
         */
        public static String getName(Context context) {
            AccountUtils.UserProfile userProfile = AccountUtils.getUserProfile(context);
            if (userProfile != null) {
                String name = "";
                if (userProfile.possibleFirstNames() != null && userProfile.possibleFirstNames().size() > 0)
                    name = userProfile.possibleFirstNames().get(0) + " ";
                if (userProfile.possibleLastNames() != null && userProfile.possibleLastNames().size() > 0)
                    name += userProfile.possibleLastNames().get(0) + " ";

                // Comparing with the empty string, ignoring case, is only an emptiness check. The
                // name is non-empty as soon as either part was appended, because each part adds a
                // space.
                if (!name.equalsIgnoreCase("")) {
                    return name;
                }
            }
            return null;
        }

        /**
         * Returns the first candidate email of the user profile, or null when there is no profile
         * or no candidate. An empty string as the first candidate is also reported as null.
         */
        public static String getEmail(Context context) {
            AccountUtils.UserProfile userProfile = AccountUtils.getUserProfile(context);
            if (userProfile != null) {
                String email = "";
                if (userProfile.possibleEmails() != null && userProfile.possibleEmails().size() > 0) {
                    email = userProfile.possibleEmails().get(0);
                }

                if (!email.equalsIgnoreCase("")) {
                    return email;
                }
            }
            return null;
        }

        /**
         * Returns the name of the first account of type com.google known to AccountManager, or
         * null if the returned array is empty. The pick follows the order AccountManager reports.
         */
        public static String getGoogleAccountUsername(Context context) {
            AccountManager manager = AccountManager.get(context);
            Account[] accounts = manager.getAccountsByType("com.google");
            if (accounts.length > 0)
                return accounts[0].name;
            return null;
        }

        /**
         * Contact ids of 0 or below mean the device's own user, so 0, -1 and every negative id
         * return true, and every positive id returns false.
         */
        public static boolean isDeviceUser(long contactId) {
            return contactId <= 0;
        }
    }

    /**
     * Each stored value has a key constant and a getter/setter pair that goes through
     * SharedSettings; the default passed to the getter is what callers see before the first save.
     * The key strings are what is persisted, so changing a string makes previously stored values
     * unreachable even if the constant name stays the same.
     */
    public static final class Settings {

        private static final String KEY_LAST_SYNC_TIME = "LAST_SYNC_TIME";
        public static final int MISSED_VOLUME = 60;
        public static final String KEY_BOOTSTRAPPED = "FIRST_STARTED";
        private static final String KEY_MISSED_TIME = "MISSED_TIME";

        public static final String KEY_DO_NOT_ASK_NOTIFICATIONS_PERMISSION = "DO_NOT_ASK_NOTIFICATIONS_PERMISSION";

        /**
         * This key string and the four below it, through KEY_TUTORIAL_EDITPHOTO, end with a space
         * that is part of the stored key. A lookup with the same text minus that space finds
         * nothing.
         */
        public static final String KEY_DEFAULT_ACCOUNT_TYPE = "DEFAULT_ACCOUNT_TYPE ";
        public static final String KEY_DEFAULT_ACCOUNT_NAME = "DEFAULT_ACCOUNT_NAME ";
        public static final String KEY_DEFAULT_ACCOUNT_TYPE_SAVED = "DEFAULT_ACCOUNT_TYPE_SAVED ";

        public static final String KEY_TUTORIAL_DIALPAD = "KEY_TUTORIAL_DIALPAD ";
        public static final String KEY_TUTORIAL_EDITPHOTO = "KEY_TUTORIAL_EDITPHOTO ";
        public static final String KEY_GOOGLE_TOKEN = "GOOGLE_TOKEN";
        public static final String KEY_FACEBOOK_TOKEN = "FACEBOOK_TOKEN";
        public static final String KEY_INSTAGRAM_TOKEN = "INSTAGRAM_TOKEN";
        public static final String KEY_LINKEDIN_TOKEN = "LINKEDIN_TOKEN";

        /**
         * Every key in this group except KEY_LAST_NOTIFICATIONS_COUNT is removed by
         * clearDatePrefs, together with the private KEY_LAST_SYNC_TIME.
         */
        public static final String KEY_PROCESSED_TIME = "PROCESSED_TIME";
        public static final String KEY_LAST_CALL_TIME = "LAST_CALL_TIME";
        public static final String KEY_LAST_MISSED_CALL_TIME = "LAST_MISSED_CALL_TIME";
        public static final String KEY_LAST_SMS_TIME = "LAST_SMS_TIME";
        public static final String KEY_LAST_NOTIFICATIONS_COUNT = "LAST_NOTIFICATIONS_COUNT";
        public static final String KEY_LAST_SYNC_CALL_TIME = "LAST_SYNC_CALL_TIME";
        public static final String KEY_LAST_SYNC_SMS_TIME = "LAST_SYNC_SMS_TIME";
        public static final String KEY_LAST_SYNC_APPS_MESSAGES_NOTIFICATION_TIME = "LAST_SYNC_APPS_MESSAGES_NOTIFICATION_TIME";
        public static final String KEY_LAST_NOTIFICATION_TIME = "LAST_NOTIFICATION_TIME";
        public static final String KEY_MAX_CALL_DURATION = "MAX_CALL_DURATION";

        /**
         * Analytics flags and timestamps; clearDatePrefs touches none of them.
         */
        public static final String KEY_ANALYTICS_USER_REGISTER = "ANALYTICS_USER_REGISTER";
        public static final String KEY_ANALYTICS_APP_LAUNCH_DAY_1 = "ANALYTICS_APP_LAUNCH_DAY_1";
        public static final String KEY_ANALYTICS_APP_LAUNCH_WEEK_1 = "ANALYTICS_APP_LAUNCH_WEEK_1";
        public static final String KEY_ANALYTICS_APP_LAUNCH_WEEK_4 = "ANALYTICS_APP_LAUNCH_WEEK_4";
        public static final String KEY_ANALYTICS_FIRST_LAUNCH_TIME = "ANALYTICS_FIRST_LAUNCH_TIME";
        public static final String KEY_ANALYTICS_DISCOVERY_LOGIN = "ANALYTICS_DISCOVERY_LOGIN";
        public static final String KEY_ANALYTICS_DISCOVERY_LOGOUT = "ANALYTICS_DISCOVERY_LOGOUT";
        public static final String KEY_ANALYTICS_DISCOVERY_HELP = "ANALYTICS_DISCOVERY_HELP";
        public static final String KEY_ANALYTICS_DISCOVERY_ACCOUNT = "ANALYTICS_DISCOVERY_ACCOUNT";
        public static final String KEY_ANALYTICS_DISCOVERY_SETTINGS = "ANALYTICS_DISCOVERY_SETTINGS";
        public static final String KEY_ANALYTICS_DISCOVERY_REGISTER = "ANALYTICS_DISCOVERY_REGISTER";
        public static final String KEY_ANALYTICS_DISCOVERY_MY_PROFILE = "ANALYTICS_DISCOVERY_MY_PROFILE";
        public static final String KEY_ANALYTICS_DISCOVERY_PICTURE_EDITOR = "ANALYTICS_DISCOVERY_PICTURE_EDITOR";
        public static final String KEY_ANALYTICS_DISCOVERY_PICTURE_SEARCH = "ANALYTICS_DISCOVERY_PICTURE_SEARCH";
        public static final String KEY_ANALYTICS_DISCOVERY_CONNECTED_MEDIA = "ANALYTICS_DISCOVERY_CONNECTED_MEDIA";
        public static final String KEY_ANALYTICS_DISCOVERY_INVITE = "ANALYTICS_DISCOVERY_INVITE";
        public static final String KEY_ANALYTICS_DISCOVERY_SEARCH_DIALPAD = "ANALYTICS_DISCOVERY_SEARCH_DIALPAD";
        public static final String KEY_ANALYTICS_DISCOVERY_SEARCH_KEYBOARD = "ANALYTICS_DISCOVERY_SEARCH_KEYBOARD";
        public static final String KEY_ANALYTICS_DISCOVERY_FILTERS = "ANALYTICS_DISCOVERY_FILTERS";
        public static final String KEY_ANALYTICS_DISCOVERY_ARRANGEMENTS = "ANALYTICS_DISCOVERY_ARRANGEMENTS";
        public static final String KEY_ANALYTICS_DISCOVERY_CONTEXT_MENU = "ANALYTICS_DISCOVERY_CONTEXT_MENU";
        public static final String KEY_ANALYTICS_DISCOVERY_SHARE_INFO = "ANALYTICS_DISCOVERY_SHARE_INFO";
        public static final String KEY_ANALYTICS_DISCOVERY_SHARE_CANVY = "ANALYTICS_DISCOVERY_SHARE_CANVY";
        public static final String KEY_ANALYTICS_DISCOVERY_SELECTION_MODE = "ANALYTICS_DISCOVERY_SELECTION_MODE";
        /**
         * Unlike its neighbours, the stored string has no ANALYTICS_ prefix. Flags already saved
         * live under DISCOVERY_CONNECT_RELATION, so the string must stay as written.
         */
        public static final String KEY_ANALYTICS_DISCOVERY_CONNECT_RELATION = "DISCOVERY_CONNECT_RELATION";

        public static final String KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_CONTACT_ACTION = "ANALYTICS_DISCOVERY_PERSONALIZATION_CONTACT_ACTION";
        public static final String KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_LONG_TAP_DIALER = "ANALYTICS_DISCOVERY_PERSONALIZATION_LONG_TAP_DIALER";
        public static final String KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_TILES_SPACING = "ANALYTICS_DISCOVERY_PERSONALIZATION_TILES_SPACING";
        public static final String KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_DAYS_OFFSET = "ANALYTICS_DISCOVERY_PERSONALIZATION_DAYS_OFFSET";
        public static final String KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_UNKNOWN_NUMBERS = "ANALYTICS_DISCOVERY_PERSONALIZATION_UNKNOWN_NUMBERS";
        public static final String KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_OPTIMAL_ARRANGEMENT = "ANALYTICS_DISCOVERY_PERSONALIZATION_OPTIMAL_ARRANGEMENT";
        public static final String KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_TILES_WITHOUT_PICTURES = "ANALYTICS_DISCOVERY_PERSONALIZATION_TILES_WITHOUT_PICTURES";
        public static final String KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_LARGE_CONTACTS = "ANALYTICS_DISCOVERY_PERSONALIZATION_LARGE_CONTACTS";
        public static final String KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_MEDIUM_CONTACTS = "ANALYTICS_DISCOVERY_PERSONALIZATION_MEDIUM_CONTACTS";
        public static final String KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_FONT_SIZE = "ANALYTICS_DISCOVERY_PERSONALIZATION_FONT_SIZE";
        public static final String KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_BLUR_INTENSITY = "ANALYTICS_DISCOVERY_PERSONALIZATION_BLUR_INTENSITY";
        public static final String KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_CONTACTS_NAME = "ANALYTICS_DISCOVERY_PERSONALIZATION_CONTACTS_NAME";
        public static final String KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_CONTACTS_DIMENSION = "ANALYTICS_DISCOVERY_PERSONALIZATION_CONTACTS_DIMENSION";
        public static final String KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_QUICK_LAUNCH_FLOATING = "ANALYTICS_DISCOVERY_PERSONALIZATION_QUICK_LAUNCH_FLOATING";
        public static final String KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_DYNAMIC_DISPLAY = "ANALYTICS_DISCOVERY_PERSONALIZATION_DYNAMIC_DISPLAY";
        public static final String KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_COLOR_INTENSITY = "ANALYTICS_DISCOVERY_PERSONALIZATION_COLOR_INTENSITY";
        public static final String KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_BACKGROUND = "ANALYTICS_DISCOVERY_PERSONALIZATION_BACKGROUND";
        public static final String KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_TAP_BEHAVIOR = "ANALYTICS_DISCOVERY_PERSONALIZATION_TAP_BEHAVIOR";
        public static final String KEY_ANALYTICS_FIRST_LAUNCH = "ANALYTICS_FIRST_LAUNCH";
        public static final String KEY_ANALYTICS_INITIALIZATION_TIME = "ANALYTICS_INITIALIZATION_TIME";
        public static final String KEY_ANALYTICS_ANONYMIZED_NAME = "ANALYTICS_ANONYMIZED_NAME";
        public static final String KEY_SETTINGS_CHANGED_COMMUNICATION_TAP_OR_LONG_TAP = "SETTINGS_CHANGED_COMMUNICATION_TAP_OR_LONG_TAP";

        /**
         * Private key for the counter behind setSwipeHelperCounts and getSwipeHelperCounts.
         */
        private static final String KEY_SWIPE_HELPER_VIEW_PAGER = "KEY_SWIPE_HELPER_VIEW_PAGER";

        public static final String KEY_ANALYTICS_LAST_SENT_DATE = "ANALYTICS_LAST_SENT_DATE";
        public static final String KEY_ANALYTICS_TABLE_SENT = "ANALYTICS_TABLE_SENT";

        public static void setSentTableAnalytics(Context context, boolean value) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_TABLE_SENT, value);
        }

        public static boolean getSentTableAnalytics(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_TABLE_SENT, false);
        }

        /**
         * Timestamp of the last analytics send; getAnalyticsLastSentDate returns 0 while none has
         * been stored.
         */
        public static void setAnalyticsLastSentDate(Context context, long value) {
            SharedSettings.saveValueLong(context, KEY_ANALYTICS_LAST_SENT_DATE, value);
        }

        public static long getAnalyticsLastSentDate(Context context) {
            return SharedSettings.getSavedValueLong(context, KEY_ANALYTICS_LAST_SENT_DATE, 0);
        }

        /**
         * Tutorial flags default to true, so a tutorial counts as pending until
         * setShowDialPadTutorial(context, false) is stored. Storing true makes it pending again.
         */
        public static boolean needToShowDialPadTutorial(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_TUTORIAL_DIALPAD, true);
        }

        public static void setShowDialPadTutorial(Context context, boolean show) {
            SharedSettings.saveValueBoolean(context, KEY_TUTORIAL_DIALPAD, show);
        }

        public static boolean needToShowEditPhotoTutorial(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_TUTORIAL_EDITPHOTO, true);
        }

        public static void setShowEditPhotoTutorial(Context context, boolean show) {
            SharedSettings.saveValueBoolean(context, KEY_TUTORIAL_EDITPHOTO, show);
        }

        /**
         * Writes each entry of the default shared preferences to Log.d as key: value, in the map's
         * iteration order.
         */
        private static void readAllPreferences(Context context) {
            SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
            Map<String,?> keys = prefs.getAll();
            for(Map.Entry<String,?> entry : keys.entrySet()){
                Log.d("Preferences: ",entry.getKey() + ": " +
                        entry.getValue().toString());
            }
        }

        /**
         * Returns the stored processing time or, when none is stored, the current instant minus
         * the configured days offset. Unlike getReferenceTime, this fallback counts back from
         * System.currentTimeMillis rather than from CanvyDateUtils.today(), so the two defaults
         * can differ even with the same offset. With a 7-day offset the fallback is now minus
         * 604,800,000 ms.
         */
        public static long getProcessedTime(Context context) {
            // A new SettingsInteractor is built on each call. The fallback is computed even when a
            // value is stored, because Java evaluates the argument before the lookup runs.
            SettingsInteractor settingsInteractor = new SettingsInteractor(context);
            return SharedSettings.getSavedValueLong(context, KEY_PROCESSED_TIME,
                    System.currentTimeMillis() - TimeUnit.DAYS.toMillis(settingsInteractor.getDaysOffset().toDays()));
        }

        /**
         * Reference point that serves as the default for the last-call, last-SMS,
         * last-notification and sync getters: CanvyDateUtils.today() minus the days offset in
         * milliseconds. For an offset of 3 days that is today() minus 259,200,000.
         */
        public static long getReferenceTime(Context context) {
            SettingsInteractor settingsInteractor = new SettingsInteractor(context);
            return CanvyDateUtils.today() - TimeUnit.DAYS.toMillis(settingsInteractor.getDaysOffset().toDays());
        }

        public static void updateProcessedTime(Context context, long processedTime) {
            SharedSettings.saveValueLong(context, KEY_PROCESSED_TIME, processedTime);
        }

        /**
         * Only a stored non-zero value counts. updateProcessedTime(context, 0) therefore makes
         * this return false again, just as clearDatePrefs does.
         */
        public static boolean hasProcessed(Context context) {
            return SharedSettings.getSavedValueLong(context, KEY_PROCESSED_TIME, 0) != 0;
        }

        /**
         * Like the other last-time getters below, this one falls back to getReferenceTime. The
         * fallback is evaluated on every call, even when a value is stored, so each read
         * constructs a SettingsInteractor.
         */
        public static long getLastCallTime(Context context) {
            return SharedSettings.getSavedValueLong(context, KEY_LAST_CALL_TIME, getReferenceTime(context));
        }

        public static void updateLastCallTime(Context context, long lastCallTime) {
            SharedSettings.saveValueLong(context, KEY_LAST_CALL_TIME, lastCallTime);
        }

        public static long getLastMissedCallTime(Context context) {
            return SharedSettings.getSavedValueLong(context, KEY_LAST_MISSED_CALL_TIME, getReferenceTime(context));
        }

        public static void updateLastMissedCallTime(Context context, long lastMissedCallTime) {
            SharedSettings.saveValueLong(context, KEY_LAST_MISSED_CALL_TIME, lastMissedCallTime);
        }

        public static long getLastSyncCallTime(Context context) {
            return SharedSettings.getSavedValueLong(context, KEY_LAST_SYNC_CALL_TIME, getReferenceTime(context));
        }

        public static void updateLastSyncCallTime(Context context, long lastSyncCallTime) {
            SharedSettings.saveValueLong(context, KEY_LAST_SYNC_CALL_TIME, lastSyncCallTime);
        }

        public static long getLastSyncSmsTime(Context context) {
            return SharedSettings.getSavedValueLong(context, KEY_LAST_SYNC_SMS_TIME, getReferenceTime(context));
        }

        public static void updateLastSyncSmsTime(Context context, long lastSyncSmsTime) {
            SharedSettings.saveValueLong(context, KEY_LAST_SYNC_SMS_TIME, lastSyncSmsTime);
        }

        public static long getLastSyncAppsMessagesNotificationsTime(Context context) {
            return SharedSettings.getSavedValueLong(context, KEY_LAST_SYNC_APPS_MESSAGES_NOTIFICATION_TIME, getReferenceTime(context));
        }

        public static void updateLastSyncAppsMessagesNotificationsTime(Context context, long lastSyncNotificationTime) {
            SharedSettings.saveValueLong(context, KEY_LAST_SYNC_APPS_MESSAGES_NOTIFICATION_TIME, lastSyncNotificationTime);
        }

        public static long getLastSmsTime(Context context) {
            return SharedSettings.getSavedValueLong(context, KEY_LAST_SMS_TIME, getReferenceTime(context));
        }

        public static void updateLastSmsTime(Context context, long sentTime) {
            SharedSettings.saveValueLong(context, KEY_LAST_SMS_TIME, sentTime);
        }

        public static long getLastNotificationTime(Context context) {
            return SharedSettings.getSavedValueLong(context, KEY_LAST_NOTIFICATION_TIME, getReferenceTime(context));
        }

        public static void updateLastNotificationTime(Context context, long sentTime) {
            SharedSettings.saveValueLong(context, KEY_LAST_NOTIFICATION_TIME, sentTime);
        }

        /**
         * Stays 0 until a duration is stored; clearDatePrefs resets it to that.
         */
        public static long getMaxCallDuration(Context context) {
            return SharedSettings.getSavedValueLong(context, KEY_MAX_CALL_DURATION, 0);
        }

        public static void updateMaxCallDuration(Context context, long duration) {
            SharedSettings.saveValueLong(context, KEY_MAX_CALL_DURATION, duration);
        }

        /**
         * True once setSynced has stored a non-zero time. hasSynced and the getSynced variants
         * share KEY_LAST_SYNC_TIME, which is private, so only setSynced and clearDatePrefs change
         * it.
         */
        public static boolean hasSynced(Context context) {
            return SharedSettings.getSavedValueLong(context, KEY_LAST_SYNC_TIME, 0) != 0;
        }

        public static void setSynced(Context context, long syncedTime) {
            SharedSettings.saveValueLong(context, KEY_LAST_SYNC_TIME, syncedTime);
        }

        /**
         * Returns the stored sync time when it is positive, otherwise the given reference. A
         * missing key and a stored 0 or negative value both yield the reference: with reference R,
         * a stored -5 returns R and a stored 1000 returns 1000.
         */
        private static long getSyncedWithReference(Context context, long reference) {
            long synced = SharedSettings.getSavedValueLong(context, KEY_LAST_SYNC_TIME, reference);
            return (synced > 0) ? synced : reference;
        }

        /**
         * Passing 0 as the reference makes this return 0 when nothing positive is stored, which
         * lets callers tell "never synced" apart from a real time.
         */
        public static long getSyncedNoReference(Context context) {
            return getSyncedWithReference(context, 0);
        }

        /**
         * Falls back to getReferenceTime, so an app that never synced reports today() minus the
         * days offset.
         */
        public static long getSynced(Context context) {
            return getSyncedWithReference(context, getReferenceTime(context));
        }

        /**
         * Takes getSynced and substitutes the current time only when that value is 0 or below.
         * That happens only when no positive sync time is stored and the reference time itself is
         * not positive.
         */
        public static long getLastUpdate(Context context) {
            long lastUpdate = getSynced(context);
            return (lastUpdate > 0) ? lastUpdate : System.currentTimeMillis();
        }

        /**
         * Defaults to CanvyDateUtils.today() with no offset, and clearDatePrefs does not remove
         * it.
         */
        public static long getMissedTime(Context context) {
            return SharedSettings.getSavedValueLong(context, KEY_MISSED_TIME, CanvyDateUtils.today());
        }

        public static void setMissedTime(Context context, long missedTime) {
            SharedSettings.saveValueLong(context, KEY_MISSED_TIME, missedTime);
        }

        public static void saveDefaultAccountType(Context context, String defaultAccountType) {
            SharedSettings.saveValueString(context, CanvyUtils.Settings.KEY_DEFAULT_ACCOUNT_TYPE, defaultAccountType);
        }

        public static String getDefaultAccountType(Context context) {
            return SharedSettings.getSavedValueString(context, CanvyUtils.Settings.KEY_DEFAULT_ACCOUNT_TYPE);
        }

        /**
         * Answers from the KEY_DEFAULT_ACCOUNT_TYPE_SAVED flag, not from the stored type string.
         * It stays false after saveDefaultAccountType until saveDefaultAccountTypeSave is also
         * called.
         */
        public static boolean haveDefaultAccountType(Context context) {
            return getDefaultAccountTypeSave(context);
        }

        public static void saveDefaultAccountName(Context context, String defaultAccountName) {
            SharedSettings.saveValueString(context, CanvyUtils.Settings.KEY_DEFAULT_ACCOUNT_NAME, defaultAccountName);
        }

        public static String getDefaultAccountName(Context context) {
            return SharedSettings.getSavedValueString(context, KEY_DEFAULT_ACCOUNT_NAME);
        }

        /**
         * Sets the saved flag to true; no method here sets it back to false.
         */
        public static void saveDefaultAccountTypeSave(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_DEFAULT_ACCOUNT_TYPE_SAVED, true);
        }

        public static boolean getDefaultAccountTypeSave(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_DEFAULT_ACCOUNT_TYPE_SAVED, false);
        }

        /**
         * The boolean analytics markers from here on follow one pattern: save writes true and get
         * defaults to false, so each records that an event happened at least once. Nothing in this
         * class writes false to them or removes them, clearDatePrefs included.
         */
        public static void saveAnalyticsAppLaunchDay1(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_APP_LAUNCH_DAY_1, true);
        }

        public static boolean getAnalyticsAppLaunchDay1(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_APP_LAUNCH_DAY_1, false);
        }

        public static void saveAnalyticsAppLaunchWeek1(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_APP_LAUNCH_WEEK_1, true);
        }

        public static boolean getAnalyticsAppLaunchWeek1(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_APP_LAUNCH_WEEK_1, false);
        }

        public static void saveAnalyticsAppLaunchWeek4(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_APP_LAUNCH_WEEK_4, true);
        }

        public static boolean getAnalyticsAppLaunchWeek4(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_APP_LAUNCH_WEEK_4, false);
        }

        /**
         * First launch time in milliseconds, stored as passed in; the getter returns 0 while it is
         * unrecorded.
         */
        public static void saveAnalyticsFirstLaunchTime(Context context, long value) {
            SharedSettings.saveValueLong(context, KEY_ANALYTICS_FIRST_LAUNCH_TIME, value);
        }

        public static long getAnalyticsFirstLaunchTime(Context context) {
            return SharedSettings.getSavedValueLong(context, KEY_ANALYTICS_FIRST_LAUNCH_TIME, 0);
        }

        public static void saveAnalyticsDiscoveryLogin(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_DISCOVERY_LOGIN, true);
        }

        public static boolean getAnalyticsDiscoveryLogin(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_DISCOVERY_LOGIN, false);
        }

        public static void saveAnalyticsDiscoveryLogout(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_DISCOVERY_LOGOUT, true);
        }

        public static boolean getAnalyticsDiscoveryLogout(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_DISCOVERY_LOGOUT, false);
        }

        public static void saveAnalyticsDiscoveryHelp(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_DISCOVERY_HELP, true);
        }

        public static boolean getAnalyticsDiscoveryHelp(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_DISCOVERY_HELP, false);
        }

        public static void saveAnalyticsDiscoveryAccount(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_DISCOVERY_ACCOUNT, true);
        }

        public static boolean getAnalyticsDiscoveryShareCanvy(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_DISCOVERY_SHARE_CANVY, false);
        }

        public static void saveAnalyticsDiscoveryShareCanvy(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_DISCOVERY_SHARE_CANVY, true);
        }

        public static boolean getAnalyticsDiscoveryAccount(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_DISCOVERY_ACCOUNT, false);
        }

        public static void saveAnalyticsDiscoverySettings(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_DISCOVERY_SETTINGS, true);
        }

        public static boolean getAnalyticsDiscoverySettings(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_DISCOVERY_SETTINGS, false);
        }

        public static void saveAnalyticsDiscoveryRegister(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_DISCOVERY_REGISTER, true);
        }

        public static boolean getAnalyticsDiscoveryRegister(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_DISCOVERY_REGISTER, false);
        }

        public static void saveAnalyticsDiscoveryProfile(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_DISCOVERY_MY_PROFILE, true);
        }

        public static boolean getAnalyticsDiscoveryProfile(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_DISCOVERY_MY_PROFILE, false);
        }

        public static void saveAnalyticsDiscoveryPictureEditor(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PICTURE_EDITOR, true);
        }

        public static boolean getAnalyticsDiscoveryPictureEditor(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PICTURE_EDITOR, false);
        }

        public static void saveAnalyticsDiscoveryPictureSearch(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PICTURE_SEARCH, true);
        }

        public static boolean getAnalyticsDiscoveryPictureSearch(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PICTURE_SEARCH, false);
        }

        public static void saveAnalyticsDiscoveryConnectedMedia(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_DISCOVERY_CONNECTED_MEDIA, true);
        }

        public static boolean getAnalyticsDiscoveryConnectedMedia(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_DISCOVERY_CONNECTED_MEDIA, false);
        }

        public static void saveAnalyticsDiscoveryInvite(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_DISCOVERY_INVITE, true);
        }

        public static boolean getAnalyticsDiscoveryInvite(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_DISCOVERY_INVITE, false);
        }

        public static void saveAnalyticsDiscoveryConnectRelation(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_DISCOVERY_CONNECT_RELATION, true);
        }

        public static boolean getAnalyticsDiscoveryConnectRelation(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_DISCOVERY_CONNECT_RELATION, false);
        }

        public static void saveAnalyticsDiscoverySearchDialpad(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_DISCOVERY_SEARCH_DIALPAD, true);
        }

        public static boolean getAnalyticsDiscoverySearchDialpad(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_DISCOVERY_SEARCH_DIALPAD, false);
        }

        public static void saveAnalyticsDiscoverySearchKeyboard(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_DISCOVERY_SEARCH_KEYBOARD, true);
        }

        public static boolean getAnalyticsDiscoverySearchKeyboard(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_DISCOVERY_SEARCH_KEYBOARD, false);
        }

        public static void saveAnalyticsDiscoveryFilters(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_DISCOVERY_FILTERS, true);
        }

        public static boolean getAnalyticsDiscoveryFilters(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_DISCOVERY_FILTERS, false);
        }

        public static void saveAnalyticsDiscoveryArrangements(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_DISCOVERY_ARRANGEMENTS, true);
        }

        public static boolean getAnalyticsDiscoveryArrangements(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_DISCOVERY_ARRANGEMENTS, false);
        }

        public static void saveAnalyticsDiscoveryContextMenu(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_DISCOVERY_CONTEXT_MENU, true);
        }

        public static boolean getAnalyticsDiscoveryContextMenu(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_DISCOVERY_CONTEXT_MENU, false);
        }

        public static void saveAnalyticsDiscoveryShareInfo(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_DISCOVERY_SHARE_INFO, true);
        }

        public static boolean getAnalyticsDiscoveryShareInfo(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_DISCOVERY_SHARE_INFO, false);
        }

        public static void saveAnalyticsDiscoverySelectionMode(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_DISCOVERY_SELECTION_MODE, true);
        }

        public static boolean getAnalyticsDiscoverySelectionMode(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_DISCOVERY_SELECTION_MODE, false);
        }

        public static void saveAnalyticsDiscoveryPersonalizationContactAction(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_CONTACT_ACTION, true);
        }

        public static boolean getAnalyticsDiscoveryPersonalizationContactAction(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_CONTACT_ACTION, false);
        }

        public static void saveAnalyticsDiscoveryPersonalizationLongTapDialer(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_LONG_TAP_DIALER, true);
        }

        public static boolean getAnalyticsDiscoveryPersonalizationLongTapDialer(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_LONG_TAP_DIALER, false);
        }

        public static void saveAnalyticsDiscoveryPersonalizationTilesSpacing(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_TILES_SPACING, true);
        }

        public static boolean getAnalyticsDiscoveryPersonalizationTilesSpacing(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_TILES_SPACING, false);
        }

        public static void saveAnalyticsDiscoveryPersonalizationDaysOffset(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_DAYS_OFFSET, true);
        }

        public static boolean getAnalyticsDiscoveryPersonalizationDaysOffset(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_DAYS_OFFSET, false);
        }

        public static void saveAnalyticsDiscoveryPersonalizationUnknownNumbers(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_UNKNOWN_NUMBERS, true);
        }

        public static boolean getAnalyticsDiscoveryPersonalizationUnknownNumbers(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_UNKNOWN_NUMBERS, false);
        }

        public static void saveAnalyticsDiscoveryPersonalizationOptimalArrangement(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_OPTIMAL_ARRANGEMENT, true);
        }

        public static boolean getAnalyticsDiscoveryPersonalizationOptimalArrangement(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_OPTIMAL_ARRANGEMENT, false);
        }

        public static void saveAnalyticsDiscoveryPersonalizationTilesWithoutPictures(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_TILES_WITHOUT_PICTURES, true);
        }

        public static boolean getAnalyticsDiscoveryPersonalizationTilesWithoutPictures(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_TILES_WITHOUT_PICTURES, false);
        }

        public static void saveAnalyticsDiscoveryPersonalizationLargeContacts(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_LARGE_CONTACTS, true);
        }

        public static boolean getAnalyticsDiscoveryPersonalizationLargeContacts(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_LARGE_CONTACTS, false);
        }

        public static void saveAnalyticsDiscoveryPersonalizationMediumContacts(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_MEDIUM_CONTACTS, true);
        }

        public static boolean getAnalyticsDiscoveryPersonalizationMediumContacts(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_MEDIUM_CONTACTS, false);
        }

        public static void saveAnalyticsDiscoveryPersonalizationFontSize(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_FONT_SIZE, true);
        }

        public static boolean getAnalyticsDiscoveryPersonalizationFontSize(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_FONT_SIZE, false);
        }

        public static void saveAnalyticsDiscoveryPersonalizationBlurIntensity(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_BLUR_INTENSITY, true);
        }

        public static boolean getAnalyticsDiscoveryPersonalizationBlurIntensity(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_BLUR_INTENSITY, false);
        }

        public static void saveAnalyticsDiscoveryPersonalizationContactsName(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_CONTACTS_NAME, true);
        }

        public static boolean getAnalyticsDiscoveryPersonalizationContactsName(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_CONTACTS_NAME, false);
        }

        public static void saveAnalyticsDiscoveryPersonalizationContactsDimension(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_CONTACTS_DIMENSION, true);
        }

        public static boolean getAnalyticsDiscoveryPersonalizationContactsDimension(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_CONTACTS_DIMENSION, false);
        }

        public static void saveAnalyticsDiscoveryPersonalizationQuickLaunchFloating(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_QUICK_LAUNCH_FLOATING, true);
        }

        public static boolean getAnalyticsDiscoveryPersonalizationQuickLaunchFloating(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_QUICK_LAUNCH_FLOATING, false);
        }

        public static void saveAnalyticsDiscoveryPersonalizationDynamicDisplay(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_DYNAMIC_DISPLAY, true);
        }

        public static boolean getAnalyticsDiscoveryPersonalizationDynamicDisplay(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_DYNAMIC_DISPLAY, false);
        }

        public static void saveAnalyticsDiscoveryPersonalizationColorIntensity(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_COLOR_INTENSITY, true);
        }

        public static boolean getAnalyticsDiscoveryPersonalizationColorIntensity(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_COLOR_INTENSITY, false);
        }

        public static void saveAnalyticsDiscoveryPersonalizationBackground(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_BACKGROUND, true);
        }

        public static boolean getAnalyticsDiscoveryPersonalizationBackground(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_BACKGROUND, false);
        }

        public static void saveAnalyticsDiscoveryPersonalizationTapBehavior(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_TAP_BEHAVIOR, true);
        }

        /**
         * Reads the key written by saveAnalyticsDiscoveryPersonalizationTapBehavior; only the
         * method names are spelled differently, the key is the same.
         */
        public static boolean getAnalyticsDiscoveryPersonalizationTapBehaviour(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_DISCOVERY_PERSONALIZATION_TAP_BEHAVIOR, false);
        }

        public static void saveAnalyticsFirstLaunchPerformed(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_ANALYTICS_FIRST_LAUNCH, true);
        }

        public static boolean getAnalyticsFirstLaunchPerformed(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_ANALYTICS_FIRST_LAUNCH, false);
        }

        /**
         * The getter returns 0 until a timestamp is stored.
         */
        public static void saveAnalyticsInitializationTime(Context context, long timestamp) {
            SharedSettings.saveValueLong(context, KEY_ANALYTICS_INITIALIZATION_TIME, timestamp);
        }

        public static long getAnalyticsInitializationTime(Context context) {
            return SharedSettings.getSavedValueLong(context, KEY_ANALYTICS_INITIALIZATION_TIME, 0);
        }

        public static void saveAnalyticsAnonymizedName(Context context, String name) {
            SharedSettings.saveValueString(context, KEY_ANALYTICS_ANONYMIZED_NAME, name);
        }

        public static String getAnalyticsAnonymizedName(Context context) {
            return SharedSettings.getSavedValueString(context, KEY_ANALYTICS_ANONYMIZED_NAME);
        }

        public static void saveSettingsChangedCommunicationTapOrLongTap(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_SETTINGS_CHANGED_COMMUNICATION_TAP_OR_LONG_TAP, true);
        }

        public static boolean getSettingsChangedCommunicationTapOrLongTap(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_SETTINGS_CHANGED_COMMUNICATION_TAP_OR_LONG_TAP, false);
        }

        public static void saveDoNotAskNotificationsPermission(Context context) {
            SharedSettings.saveValueBoolean(context, KEY_DO_NOT_ASK_NOTIFICATIONS_PERMISSION, true);
        }

        public static boolean getDoNotAskNotificationsPermission(Context context) {
            return SharedSettings.getSavedValueBoolean(context, KEY_DO_NOT_ASK_NOTIFICATIONS_PERMISSION, false);
        }

        /**
         * Stores an int counter under a private key; getSwipeHelperCounts returns 0 until one is
         * saved.
         */
        public static void setSwipeHelperCounts(Context context, int count) {
            SharedSettings.saveValueInteger(context, KEY_SWIPE_HELPER_VIEW_PAGER, count);
        }

        public static int getSwipeHelperCounts(Context context) {
            return SharedSettings.getSavedValueInteger(context, KEY_SWIPE_HELPER_VIEW_PAGER, 0);
        }

        /**
         * Reads the integer resource server_enabled. Only the value 1 enables; 0, 2 or any other
         * value returns false. Being a resource, the value can differ by resource qualifier.
         */
        public static boolean serverIsEnabled(Context context) {
            return context.getResources().getInteger(R.integer.server_enabled) == 1;
        }

        public static void clearDatePrefs(Context context) {
            // Removes the sync and time markers in one edit. Afterwards hasProcessed and hasSynced
            // report false, the time getters fall back to the reference time and the max call
            // duration to 0. The missed time, tokens and analytics flags are kept.
            SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
            // Works on the default shared preferences directly. The removals reach values written
            // by SharedSettings only while that helper stores into this same preferences file.
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.remove(KEY_PROCESSED_TIME);
            editor.remove(KEY_LAST_SYNC_TIME);
            editor.remove(KEY_LAST_CALL_TIME);
            editor.remove(KEY_LAST_MISSED_CALL_TIME);
            editor.remove(KEY_LAST_SMS_TIME);
            editor.remove(KEY_LAST_NOTIFICATION_TIME);
            editor.remove(KEY_MAX_CALL_DURATION);
            editor.remove(KEY_LAST_SYNC_CALL_TIME);
            editor.remove(KEY_LAST_SYNC_SMS_TIME);
            editor.remove(KEY_LAST_SYNC_APPS_MESSAGES_NOTIFICATION_TIME);
            // commit writes synchronously, so reads made right after this call see the cleared
            // keys; it blocks the calling thread for the disk write.
            editor.commit();
        }
    }

    public static class Colors {

        @SuppressWarnings("deprecation")
        public static int getColor(Context context, int color) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return context.getResources().getColor(color, context.getTheme());
            } else {
                return context.getResources().getColor(color);
            }
        }

        /**
         * Get a consistent color for a given {@link String}, picked from the color palette.
         *
         * @param key The string used to generate the color.
         * @return A color for the key.
         */
        @SuppressWarnings("deprecation")
        public static int stringColor(Context context, String key, ColorPalette palette) {
            Log.i(TAG, "stringColor: ");
            // The primary color is both the answer for a null or empty key and the fallback when
            // the chosen array entry is not a color.
            int color = context.getResources().getColor(R.color.primary);
            if (TextUtils.isEmpty(key)) {
                return color;
            }
            ColorPalette currentPalette;
            // A null palette means the current one is read from SettingsInteractor; a palette
            // passed in skips that lookup.
            if (palette == null) {
                SettingsInteractor settingsInteractor = new SettingsInteractor(context);
                currentPalette = settingsInteractor.getColorPalette();
            } else {
                currentPalette = palette;
            }

            int id;
            switch (currentPalette) {
                case DARK:
                    id = R.array.letter_tile_dark_colors;
                    break;
                case LIGHT:
                    id = R.array.letter_tile_light_colors;
                    break;
                // TRANSPARENT and MONOCHROME skip hashing and return white for every key.
                case TRANSPARENT: // and
                case MONOCHROME:
                    return getColor(context, R.color.white);
                // Any other palette value uses the normal color array.
                default:
                    id = R.array.letter_tile_normal_colors;
                    break;
            }
            // A given key always hashes to the same index for a given array, so it keeps its color
            // across calls; the index changes if the array length changes.
            final TypedArray availableColors = context.getResources().obtainTypedArray(id);
            // Example: key "ab" has hashCode 97 * 31 + 98 = 3105, and with 8 colors the index is
            // 3105 % 8 = 1.
            final int hashCodePositive = Math.abs(key.hashCode());
            final int index = hashCodePositive % availableColors.length();
            color = availableColors.getColor(index, color);
            // recycle hands the TypedArray back to the resources, so the array must not be read
            // after this line.
            availableColors.recycle();
            return color;
        }

        /**
         * Convenience overload that always looks up the current palette.
         */
        public static int stringColor(Context context, String key) {
            return stringColor(context, key, null);
        }
    }

    /**
     * Throttles repeated clicks with one static timestamp shared by both overloads and all callers
     * in the process. A click accepted on one screen therefore blocks clicks on another screen
     * until the wait has passed.
     */
    public static class ClickUtil {
        private static final long MIN_CLICK_WAIT_DURATION_MILLIS = 1500;
        /**
         * Starts at 0, so the first call is accepted as long as the clock is past the wait.
         */
        private static long LAST_CLICK_MILLIS = 0L;

        public static boolean allowClick() {
            long time = System.currentTimeMillis();
            // Only accepted clicks move the timestamp. After a click accepted at time t, calls at
            // t+1000 and at exactly t+1500 return false, and t+1501 returns true, still measured
            // from t because the rejected call did not reset it.
            if( time- LAST_CLICK_MILLIS > MIN_CLICK_WAIT_DURATION_MILLIS) {
                LAST_CLICK_MILLIS = time;
                return true;
            } else {
                return false;
            }
        }

        /**
         * Same rule with a caller-chosen wait. A shorter wait can accept a click that the default
         * overload would reject, and that acceptance restarts the wait for both overloads.
         */
        public static boolean allowClick(long millisToWait) {
            long time = System.currentTimeMillis();
            if( time- LAST_CLICK_MILLIS > millisToWait) {
                LAST_CLICK_MILLIS = time;
                return true;
            } else {
                return false;
            }
        }
    }

    public static class DB {

        /**
         * Logs the current row as [name:value] pairs, one per column, on a single line. The cursor
         * must already be positioned on a row. A column that getString cannot read throws, and
         * that column is silently left out, so a cursor that is not on a row logs an empty line.
         */
        public static void printCursor(String tag, Cursor cursor) {
            List columns = Arrays.asList(
                    "contact_id",
                    "raw_contact_id",
                    "display_name",
                    "display_name_alt",
                    "phonebook_label_alt",
                    "mimetype",
                    "data1",
                    "account_type",
                    "account_name",
                    "rcs_im_status"
            );
            String text = "";
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                try {
                    text += " [" + cursor.getColumnName(i) + ":" + cursor.getString(i) + "]";
                } catch (Exception e) {

                }
            }
            Log.d(tag, text);
        }

        /**
         * Produces the same [name:value] text per column as printCursor, but returns it as a list
         * and also logs it under TAG. Columns that fail to read are left out, so the list can be
         * shorter than getColumnCount.
         */
        public static List<String> listCursor(Cursor cursor) {
            List<String> columns = new ArrayList<>();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                try {
                    columns.add(" [" + cursor.getColumnName(i) + ":" + cursor.getString(i) + "]");
                } catch (Exception e) {

                }
            }
            Log.d(TAG, columns.toString());
            return columns;
        }

        /**
         * Returns the column names only; no values are read, so the cursor position does not
         * matter.
         */
        public static List<String> listCursorColumns(Cursor cursor) {
            List<String> columns = new ArrayList<>();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                try {
                    columns.add(cursor.getColumnName(i));
                } catch (Exception e) {

                }
            }
            return columns;
        }
    }

    public static class Apps {

        /**
         * Cached results of getSystemPhonePackage and getSystemDialerPackage, kept for the life of
         * the process. A null result is not cached, so a miss repeats the package query on the
         * next call.
         */
        private static String systemPhonePackage;
        private static String systemDialerPackage;

        /**
         * Lists the activities that can handle ACTION_CALL for a bare tel: uri. Each entry is the
         * package name, a hyphen, and true or false for the system flag, for example
         * com.example.phone-true.
         */
        public static List<String> getPhoneCallerAppsPackages(Context context) {
            Intent intent = new Intent(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:"));
            return getAppsPackages(intent, context);
        }

        /**
         * Lists only activities that match with CATEGORY_DEFAULT (MATCH_DEFAULT_ONLY). A package
         * with several matching activities appears once per activity, and the list is empty when
         * nothing matches.
         */
        public static List<String> getAppsPackages(Intent intent, Context context) {
            List<String> packageNames = new ArrayList<String>();
            List<ResolveInfo> adActivities = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (int i = 0; i < adActivities.size(); i++) {
                String pkgName = adActivities.get(i).activityInfo.packageName;
                packageNames.add(pkgName + "-" + isSystemPackage(adActivities.get(i)));
            }
            return packageNames;
        }

        /**
         * True when the app's FLAG_SYSTEM bit is set, meaning it is installed in the system image.
         */
        private static boolean isSystemPackage(ResolveInfo resolveInfo) {
            return ((resolveInfo.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0);
        }

        /**
         * Returns the first system package that handles ACTION_CALL with a tel: uri; a found name
         * is reused on later calls.
         */
        public static String getSystemPhonePackage(Context context) {
            if (systemPhonePackage != null) {
                return systemPhonePackage;
            }
            systemPhonePackage = findPackage(context, Intent.ACTION_CALL);
            return systemPhonePackage;
        }

        public static String getSystemDialerPackage(Context context) {
            if (systemDialerPackage != null) {
                return systemDialerPackage;
            }
            systemDialerPackage = findPackage(context, Intent.ACTION_DIAL);
            return systemDialerPackage;
        }

        /**
         * Queries activities for the action with a bare tel: uri and returns the first one whose
         * app carries FLAG_SYSTEM, in the order PackageManager reports them; returns null if none
         * qualifies.
         */
        private static String findPackage(Context context, String intentAction) {
            Intent intent = new Intent(intentAction);
            intent.setData(Uri.parse("tel:"));
            List<ResolveInfo> adActivities = context.getPackageManager().queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
            for (int i = 0; i < adActivities.size(); i++) {
                String pkgName = adActivities.get(i).activityInfo.packageName;
                boolean isSystem = isSystemPackage(adActivities.get(i));
                if (isSystem) {
                    return pkgName;
                }
            }
            return null;
        }

        /**
         * Lists packages that can send to a mailto: uri with an empty subject and body, then
         * appends one fixed package name.
         */
        public static List<String> getEmailAppsPackages(Context context) {
            Uri uriText = Uri.parse("mailto:?subject=&body=");
            Intent intent = new Intent(Intent.ACTION_SENDTO);
            intent.setData(uriText);
            return findPackages(context, intent);
        }

        /**
         * MATCH_ALL turns off the platform's result filtering in queryIntentActivities, so matches
         * outside the default category are included too. The fixed name is appended after the
         * query results whether or not it was found or is installed. The list is therefore never
         * empty and can hold that name twice.
         */
        private static List<String> findPackages(Context context, Intent intent) {
            List<String> packageNames = new ArrayList<String>();
            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> adActivities = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL);
            for (int i = 0; i < adActivities.size(); i++) {
                packageNames.add(adActivities.get(i).activityInfo.packageName);
            }
            packageNames.add("com.allelor.email");
            return packageNames;
        }

        /**
         * Records an outgoing message for the given app package in the message history, with the
         * title, no text, type Outgoing and the current time. RemoteException and
         * OperationApplicationException from the insert are only printed, so the caller gets no
         * sign that nothing was stored.
         */
        public static void persistThirdPartyOutgoingMessage(Context context, String title, String packageName) {
            try {
                AppsMessageHistoryHelper.insertAppsMessage(context, new AppsMessageHistoryBuilder()
                    .setTitle(title)
                    .setText(null)
                    .setPackageName(packageName)
                    .setMessageType(AppsMessageHistoryEntity.MessageType.Outgoing)
                    .setDate(System.currentTimeMillis())
                    .createAppsMessageHistory());
            } catch (RemoteException e) {
                e.printStackTrace();
            } catch (OperationApplicationException e) {
                e.printStackTrace();
            }
        }
    }


    public static class Text {

        /**
         * Derives up to two upper-case initials from a name or email address, using only the part
         * before the first @. Examples: red.fox@mail gives RF, moon gives MO and 12345 gives 12,
         * while null, an empty string or "@" give an empty string.
         */
        public static String getInitials(String input) {
            StringBuilder initials = new StringBuilder();

            if (input != null) {
                String[] contentInitials = input.split("@");
                // For "@" the split yields no elements at all, and this length check then leaves
                // the initials empty.
                if (contentInitials.length >= 1) {
                    // Leading underscores, dots and whitespace are stripped, so "_red" starts with
                    // r and gives RE. Hyphens are removed anywhere, so "blue-green" becomes one
                    // word and gives BL.
                    contentInitials[0] = contentInitials[0].replaceAll("^(_|\\.|\\s)+", "").replace("-", "");
                    // Splits on an underscore, dot or whitespace character together with any
                    // whitespace around it, so "red . fox" splits into red and fox.
                    String[] nameParts = contentInitials[0].split("\\s*(_|\\.|\\s)\\s*");
                    if (nameParts.length >= 1 && nameParts[0].length() >= 1)
                        initials.append(nameParts[0].charAt(0));
                    // When the whole part before @ contains no letter, as with 12345 or a phone
                    // number, the first two characters of the first part are taken and returned at
                    // once. A single character such as 7 does not take this branch and yields just
                    // 7.
                    if (!contentInitials[0].matches(".*[\\p{L}]+.*") && nameParts[0].length() >= 2) {
                        initials.append(nameParts[0].charAt(1));
                        return initials.toString().toUpperCase();
                    }

                    // The second initial normally comes from the second word, and words after the
                    // second are ignored, so "a.b.c" gives AB.
                    if (nameParts.length >= 2 && nameParts[1].length() >= 1)
                        initials.append(nameParts[1].charAt(0));

                    // A single word supplies its own second character instead, so "moon" gives MO;
                    // a one-letter word stays a single initial.
                    if (initials.length() < 2 && nameParts.length >= 1 && nameParts[0].length() >= 2)
                        initials.append(nameParts[0].charAt(1));
                }
            }

            if (initials.length() > 0) {
                // Upper-casing uses the device's default locale.
                return initials.toString().toUpperCase();
            }

            return "";
        }

        /**
         * Returns {@code true} if the CharSequence is null, 0-length,
         * or consists solely of whitespace.
         */
        public static boolean isEmpty(@Nullable CharSequence str) {
            // trim removes every character up to U+0020, so control characters count as whitespace
            // too, while a non-breaking space (U+00A0) does not, and a string of only that
            // character is reported as not empty.
            if (str == null || str.length() == 0 || str.toString().trim().length() == 0) {
                return true;
            } else {
                return false;
            }
        }

        /**
         * Returns the canonical pooled instance of the string, so equal strings from different
         * sources share one object and can be compared with ==; null passes through.
         */
        public static String intern(String string) {
            return string != null ? string.intern() : string;
        }

        /**
         * Null-tolerant length: null counts as 0.
         */
        public static int getLength(String text) {
            return text == null ? 0 : text.length();
        }

        /**
         * Rounds to six decimal places by formatting and re-parsing: 3.14159265 becomes "3.141593"
         * and then 3.141593. Locale.US symbols keep the decimal separator a dot, which
         * Double.valueOf needs to parse. The # in the pattern requires no integer digit, so 0.5
         * formats as ".500000", which still parses to 0.5.
         */
        public static double decimalFormat(double input) {
            try {
                DecimalFormatSymbols unusualSymbols = DecimalFormatSymbols.getInstance(Locale.US);
                DecimalFormat decimalFormat = new DecimalFormat("#.000000", unusualSymbols);
                return Double.valueOf(decimalFormat.format(input));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                // A formatted value that Double.valueOf rejects yields 0.0 after the stack trace
                // is printed.
                return 0.00;
            }
        }

        /**
         * Prefixes the message with a class name, method name and line number taken from element 3
         * of the current thread's stack trace, giving text like "[Foo.bar(),42]: started". Only
         * the text after the last dot of the class name is kept, so a nested class keeps its
         * Outer$Inner form. Adding another wrapper around this call shifts which frame index 3
         * names.
         */
        public static String textWithLogInfo(String message) {
            String className = Thread.currentThread().getStackTrace()[3].getClassName();
            className = className.substring(className.lastIndexOf(".") + 1);
            String methodName = Thread.currentThread().getStackTrace()[3].getMethodName();
            int lineNumber = Thread.currentThread().getStackTrace()[3].getLineNumber();
            return String.format("[%s.%s(),%d]: %s", className, methodName, lineNumber, message);
        }

        /**
         * Removes every whitespace character matched by \s, that is space, tab, line breaks and
         * form feed, so "+1 555 01" becomes "+155501". Passing null throws NullPointerException.
         */
        public static String noSpaceText(String text) {
            return text.replaceAll("\\s", "");
        }

        /**
         * Case-insensitive equality that tolerates null: two nulls are equal, and a null never
         * equals a string.
         */
        public static boolean equalsIgnoreCase(String text1, String text2) {
            return text1 != null ? text1.equalsIgnoreCase(text2) : text2 == null;
        }
    }

    public static class Metrics {

        /**
         * Converts density independent pixels to device specific pixels. (Depends on the screen
         * of the device).
         *
         * @param dp      : The number of density independent pixels that will be converted to px.
         * @param context : Application or Activity context.
         * @return: The value of dp in px.
         */
        public static int dpToPx(Context context, int dp) {
            DisplayMetrics metrics = context.getApplicationContext().getResources().getDisplayMetrics();
            // Scales by the logical densityDpi. With a densityDpi of 320 the factor is 2, so 16 dp
            // gives 32 px.
            return Math.round(dp * (metrics.densityDpi / (float) DisplayMetrics.DENSITY_DEFAULT));
        }

        /**
         * Converts device specific pixels to density independent pixels. (Depends on the screen
         * of the device).
         *
         * @param px      : The number of pixels that will be converted to dp.
         * @param context : Application or Activity context.
         * @return: The value of px in dp.
         */
        public static float pxToDp(Context context, float px) {
            Resources resources = context.getResources();
            DisplayMetrics metrics = resources.getDisplayMetrics();
            // Inverse of dpToPx without rounding, using the context passed in rather than its
            // application context: 32 px at densityDpi 320 gives 16.0 dp, and 3 px at 480 gives
            // 1.0.
            return px / (metrics.densityDpi / 160f);
        }

        /**
         * Euclid's algorithm: maxCommonDivisor(12, 18) calls (18, 12), then (12, 6), then (6, 0),
         * and returns 6. A second argument of zero returns the first argument unchanged. With
         * negative inputs the result can be negative, because % keeps the sign of the dividend:
         * (12, -18) returns -6.
         */
        public static int maxCommonDivisor(int n1, int bestH) {
            return (bestH == 0) ? n1 : maxCommonDivisor(bestH, n1 % bestH);
        }

        /**
         * Example: 100 °C gives 9 * 100 / 5 + 32 = 212, and -40 gives -40. The arithmetic is done
         * in float because the parameter is a float.
         */
        public static float celsiusToFahrenheit(float degreesCelsius) {
            return 9 * degreesCelsius / 5 + 32;
        }

        /**
         * One metre per second is 3.6 km/h, so 10 m/s gives 36.
         */
        public static float mpsToKph(float speedInMetersPerSeconds) {
            return speedInMetersPerSeconds * 3.6f;
        }
    }
}
