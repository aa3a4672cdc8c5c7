/*
 * Maps messaging app package names to channel types and launches contact, calling, SMS, email and
 * share screens in other apps. The constructor fills packagesChannelsMap from two fixed packages
 * plus the email apps found on the device. The lookup methods isSupportedPackage, isEmailType,
 * channelForPackage and packagesForChannel all read that map. Launch methods start from the
 * application context with FLAG_ACTIVITY_NEW_TASK. The contact methods instead go through
 * startContactsActivityIfExists, so the result returns to the calling activity.
 */
package com.allelor.bl.controller;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.ContactsContract;
import android.text.Html;
import android.text.TextUtils;

import com.annimon.stream.Stream;
import com.allelor.R;
import com.allelor.bl.thirdparty.whatsapp.ShareWhatsApp;
import com.allelor.dl.local.contactChannel.entity.types.ChannelType;
import com.allelor.pl.features.menu.functionality.communication.OpenPhoneCall;
import com.allelor.pl.features.menu.functionality.communication.OpenSms;
import com.allelor.util.CanvyToast;
import com.allelor.util.CanvyUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressWarnings("ALL")
public class AppsController {

  private static final String TAG = "AppsController";
  /**
   * Request code that startContactsActivityIfExists passes for every contact screen it opens,
   * whether insert or edit.
   */
  public static final int RESULT_ADD_CONTACT_ACTIVITY = 6122;
  public static final int RESULT_EDIT_CONTACT_ACTIVITY = 6123;

  /**
   * The application context is held rather than the caller's, so no activity is kept alive.
   * Because it is not an activity, activities started through it need FLAG_ACTIVITY_NEW_TASK.
   */
  private Context appContext;
  private int totalCanvyEvents;
  /**
   * Package name to channel. It is built once in the constructor, so it reflects the email apps
   * installed when this instance was created.
   */
  private Map<String, ChannelType> packagesChannelsMap;
  private List<String> emailAppsPackages;


  /**
   * setupSupportedPackages must run after emailAppsPackages is assigned, because it copies that
   * list into the map.
   */
  private AppsController(Context context) {
    this.appContext = context.getApplicationContext();
    Intent launchIntent = new Intent(Intent.ACTION_MAIN, null).addCategory(Intent.CATEGORY_LAUNCHER);
    emailAppsPackages = CanvyUtils.Apps.getEmailAppsPackages(context);
    setupSupportedPackages();
  }

  /**
   * Builds a fresh controller, and so re-scans email apps, on every call; callers wanting one
   * shared instance must keep the result.
   */
  public static AppsController getInstance(Context context) {
    return new AppsController(context);
  }

  /**
   * Opens the contacts screen only when at least one activity resolves the intent; otherwise it
   * shows a toast instead of letting startActivityForResult throw.
   */
  private static void startContactsActivityIfExists(Activity activity, Intent addContactIntent) {
    PackageManager pm = activity.getPackageManager();
    List appsList = pm.queryIntentActivities(addContactIntent, 0);
    if (appsList.size() > 0) {
      // A result-expecting launch with FLAG_ACTIVITY_NEW_TASK hands back a cancelled result at
      // once. So the flag the public methods set is cleared here, and all other flags are kept.
      addContactIntent.setFlags(addContactIntent.getFlags() & ~Intent.FLAG_ACTIVITY_NEW_TASK);
      activity.startActivityForResult(addContactIntent, RESULT_ADD_CONTACT_ACTIVITY);
    } else {
      CanvyToast.getSharedInstance().showToast(activity.getString(R.string.no_app_to_fulfill_this_action));
    }
  }

  /**
   * Later puts overwrite earlier ones, so a detected email package equal to "com.whatsapp" would
   * end up mapped to Email. The internal email key is entered explicitly so normalized email
   * records also resolve to Email.
   */
  private void setupSupportedPackages() {
    packagesChannelsMap = new HashMap<>();
    packagesChannelsMap.put("com.whatsapp", ChannelType.WhatsApp);
    packagesChannelsMap.put("com.allelor.email", ChannelType.Email);
    Stream.of(emailAppsPackages).forEach(s -> packagesChannelsMap.put(s, ChannelType.Email));

  }

  public boolean isSupportedPackage(String title) {
    return title != null && packagesChannelsMap.get(title) != null;
  }

  boolean isEmailType(String pack) {
    // A null or unknown package gives a null lookup, which is not Email, so the result is false.
    return packagesChannelsMap.get(pack) == ChannelType.Email;

  }

  /**
   * Unknown packages and null map to ChannelType.NONE rather than null, so callers can compare
   * without a null check.
   */
  public ChannelType channelForPackage(String packText) {
    ChannelType channelType = packagesChannelsMap.get(packText);
    return channelType == null ? ChannelType.NONE : channelType;
  }

  /**
   * Scans every key linearly, and the list order follows HashMap iteration. Example: asking for
   * Email returns the internal email key plus each detected email app package.
   */
  public List<String> packagesForChannel(ChannelType channelType) {
    List<String> packageNames = new ArrayList<String>();
    Stream.of(packagesChannelsMap.keySet())
        .filter(key ->
            packagesChannelsMap.get(key) == channelType
        )
        .forEach(packageNames::add);
    return packageNames;
  }

  /**
   * Returns a new list, so callers may change it without touching the map.
   */
  public List<String> getSupportedPackages() {
    return new ArrayList<>(packagesChannelsMap.keySet());
  }


  /**
   * num is not put into the intent; it only goes into the persisted outgoing record.
   */
  public void shareFacebookMessenger(String num, String msgTitle) {
    Intent facebookIntent = new Intent(Intent.ACTION_SEND);
    facebookIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    facebookIntent.putExtra(Intent.EXTRA_TEXT, msgTitle);
    facebookIntent.setType("text/plain");

    facebookIntent.setPackage("com.facebook.orca");
    try {
      appContext.startActivity(facebookIntent);
    } catch (ActivityNotFoundException e) {
      return;
    }
    CanvyUtils.Apps.persistThirdPartyOutgoingMessage(appContext, num, "com.facebook.orca");
  }


  public void openPhoneCaller(String phoneNumber) {
    OpenPhoneCall openPhoneCall = new OpenPhoneCall(appContext, phoneNumber);
    openPhoneCall.execute();
  }

  public void openSMS(String phoneNumber, String msg) {
    OpenSms sms = new OpenSms(appContext, phoneNumber, msg);
    sms.execute();
  }

  /**
   * title is HTML turned into styled body text. emailAddress is wrapped in a one-element array
   * because EXTRA_EMAIL expects String[].
   */
  public void openHtmlEmailCompose(String emailAddress, String subject, String title) {
    Intent emailIntent = new Intent(Intent.ACTION_SEND);
    emailIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
    emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{emailAddress});
    emailIntent.setType("text/html");
    // FROM_HTML_MODE_LEGACY exists only from API 24; older versions fall back to the
    // single-argument form.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(title, Html.FROM_HTML_MODE_LEGACY));
    } else {
      emailIntent.putExtra(Intent.EXTRA_TEXT, Html.fromHtml(title));
    }

    // The chooser lets the user pick the mail app each time. It is started with NEW_TASK because
    // appContext is not an activity.
    Intent chooser = Intent.createChooser(emailIntent, "Email:");
    chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    appContext.startActivity(chooser);
  }

  public void shareSkype(String skypeName, String msgTitle) {
    String type = "text/plain";

    Intent intent = new Intent();
    intent.setAction(Intent.ACTION_SEND);

    Uri data2 = Uri.parse("skype:" + skypeName + "?chat");
    intent.setData(data2);

    intent.setPackage("com.skype.raider");
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

    intent.putExtra(Intent.EXTRA_TEXT, msgTitle);
    intent.setType(type);

    try {
      appContext.startActivity(intent);
    } catch (ActivityNotFoundException e) {
      // Skype is not installed; nothing is shared.
    }
  }

  public void shareWhatsApp(String phoneNumber, String msgTitle) {
    ShareWhatsApp shareWhatsApp = new ShareWhatsApp(appContext, phoneNumber, msgTitle);
    shareWhatsApp.execute();
  }

  public void editContactWithResult(Activity activity, Uri uri, String action) {
    Intent editContactIntent = new Intent(action);
    // The NEW_TASK flag set here is removed again by startContactsActivityIfExists before launch.
    editContactIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    editContactIntent.setDataAndType(uri, ContactsContract.Contacts.CONTENT_ITEM_TYPE);
    startContactsActivityIfExists(activity, editContactIntent);

  }

  public void insertContactPhoneWithResult(Activity activity, String phoneNumber) {
    Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
    // Null or empty numbers are sent as an empty string, so the insert screen opens with a blank
    // phone field.
    intent.putExtra(ContactsContract.Intents.Insert.PHONE, (TextUtils.isEmpty(phoneNumber) ? "" : phoneNumber));
    startContactsActivityIfExists(activity, intent);

  }

  public void insertContactNameWithResult(Activity activity, String displayName, String note) {

    Intent intent = new Intent(Intent.ACTION_INSERT_OR_EDIT);
    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    intent.setType(ContactsContract.Contacts.CONTENT_ITEM_TYPE);
    intent.putExtra(ContactsContract.Intents.Insert.NAME, displayName);
    // The notes extra is added only when a note is given, while displayName is passed as is.
    if (note != null) {
      intent.putExtra(ContactsContract.Intents.Insert.NOTES, note);
    }
    startContactsActivityIfExists(activity, intent);
  }

  /**
   * Plain value holder: in this class only setTotalCanvyEvents changes it.
   */
  public int getTotalCanvyEvents() {
    return totalCanvyEvents;
  }

  public void setTotalCanvyEvents(int totalCanvyEvents) {
    this.totalCanvyEvents = totalCanvyEvents;
  }
}
