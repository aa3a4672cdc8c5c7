/*
 * Guards four activity actions behind Android runtime permissions and routes the outcome back to
 * the activity. Each ...WithPermissionCheck method runs the action at once if every permission in
 * its set is granted. Otherwise it either hands the activity a PermissionRequest to show a
 * rationale, or asks the system directly. The system's answer comes back through
 * onRequestPermissionsResult, whose request code picks which action to resume or which denial
 * message to show.
 */
package com.allelor.pl.features.editphoto.view;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class EditPhotoActivityPermissionsDispatcher {
  /**
   * Request codes are distinct even where the permission sets match, so the result can tell
   * fetching from social sources apart from opening the gallery.
   */
  private static final int REQUEST_FETCHPHOTOSFROMSOCIAL = 0;

  private static final int REQUEST_ONCAMERA = 1;

  private static final int REQUEST_ONGALLERY = 2;

  private static final int REQUEST_ONPOSTCREATE = 3;

  /**
   * The social-fetch and gallery actions share the same storage permissions; the contacts set
   * covers reading and writing contacts plus listing accounts.
   */
  private static final String[] PERMISSION_FETCHPHOTOSFROMSOCIAL = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final String[] PERMISSION_ONCAMERA = new String[] {"android.permission.CAMERA"};

  private static final String[] PERMISSION_ONGALLERY = new String[] {"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};

  private static final String[] PERMISSION_ONPOSTCREATE = new String[] {"android.permission.READ_CONTACTS", "android.permission.WRITE_CONTACTS", "android.permission.GET_ACCOUNTS"};

  private EditPhotoActivityPermissionsDispatcher() {
  }

  /**
   * If the check passes, onPostCreate runs synchronously. If a rationale should be shown, the
   * activity is given a request object to proceed or cancel. In any other case the system dialog
   * is requested with code 3.
   */
  static void onPostCreateWithPermissionCheck(EditPhotoActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONPOSTCREATE)) {
      target.onPostCreate();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONPOSTCREATE)) {
        target.showRationaleForContacts(new EditPhotoActivityOnPostCreatePermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_ONPOSTCREATE, REQUEST_ONPOSTCREATE);
      }
    }
  }

  static void fetchPhotosFromSocialWithPermissionCheck(EditPhotoActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_FETCHPHOTOSFROMSOCIAL)) {
      target.fetchPhotosFromSocial();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_FETCHPHOTOSFROMSOCIAL)) {
        target.showRationaleForStorage(new EditPhotoActivityFetchPhotosFromSocialPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_FETCHPHOTOSFROMSOCIAL, REQUEST_FETCHPHOTOSFROMSOCIAL);
      }
    }
  }

  static void onCameraWithPermissionCheck(EditPhotoActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONCAMERA)) {
      target.onCamera();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONCAMERA)) {
        target.showRationaleForCamera(new EditPhotoActivityOnCameraPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_ONCAMERA, REQUEST_ONCAMERA);
      }
    }
  }

  static void onGalleryWithPermissionCheck(EditPhotoActivity target) {
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ONGALLERY)) {
      target.onGallery();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONGALLERY)) {
        target.showRationaleForStorage(new EditPhotoActivityOnGalleryPermissionRequest(target));
      } else {
        ActivityCompat.requestPermissions(target, PERMISSION_ONGALLERY, REQUEST_ONGALLERY);
      }
    }
  }

  /**
   * Unknown request codes fall to default and are ignored. For a known code, the action runs only
   * when verifyPermissions accepts every grant result.
   */
  static void onRequestPermissionsResult(EditPhotoActivity target, int requestCode,
      int[] grantResults) {
    switch (requestCode) {
      case REQUEST_FETCHPHOTOSFROMSOCIAL:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.fetchPhotosFromSocial();
      } else {
        // After a denial, a false rationale check means the system will no longer show its dialog
        // for this set, so the never-ask message is shown; otherwise the plain denied message is
        // shown.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_FETCHPHOTOSFROMSOCIAL)) {
          target.showNeverAskForStorage();
        } else {
          target.showDeniedForStorage();
        }
      }
      break;
      case REQUEST_ONCAMERA:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.onCamera();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONCAMERA)) {
          target.showNeverAskForCamera();
        } else {
          target.showDeniedForCamera();
        }
      }
      break;
      case REQUEST_ONGALLERY:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.onGallery();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONGALLERY)) {
          target.showNeverAskForStorage();
        } else {
          target.showDeniedForStorage();
        }
      }
      break;
      case REQUEST_ONPOSTCREATE:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.onPostCreate();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ONPOSTCREATE)) {
          target.showNeverAskForContacts();
        } else {
          target.showDeniedForContacts();
        }
      }
      break;
      default:
      break;
    }
  }

  /**
   * Each request object keeps the activity only through a WeakReference, so an unanswered
   * rationale does not keep a finished activity alive. If the activity has been collected, both
   * proceed and cancel do nothing.
   */
  private static final class EditPhotoActivityFetchPhotosFromSocialPermissionRequest implements PermissionRequest {
    private final WeakReference<EditPhotoActivity> weakTarget;

    private EditPhotoActivityFetchPhotosFromSocialPermissionRequest(EditPhotoActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      EditPhotoActivity target = weakTarget.get();
      if (target == null) {
        return;
      }
      ActivityCompat.requestPermissions(target, PERMISSION_FETCHPHOTOSFROMSOCIAL, REQUEST_FETCHPHOTOSFROMSOCIAL);
    }

    @Override
    public void cancel() {
      EditPhotoActivity target = weakTarget.get();
      if (target == null) {
        return;
      }
      target.showDeniedForStorage();
    }
  }

  private static final class EditPhotoActivityOnCameraPermissionRequest implements PermissionRequest {
    private final WeakReference<EditPhotoActivity> weakTarget;

    private EditPhotoActivityOnCameraPermissionRequest(EditPhotoActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      EditPhotoActivity target = weakTarget.get();
      if (target == null) {
        return;
      }
      ActivityCompat.requestPermissions(target, PERMISSION_ONCAMERA, REQUEST_ONCAMERA);
    }

    @Override
    public void cancel() {
      EditPhotoActivity target = weakTarget.get();
      if (target == null) {
        return;
      }
      target.showDeniedForCamera();
    }
  }

  private static final class EditPhotoActivityOnGalleryPermissionRequest implements PermissionRequest {
    private final WeakReference<EditPhotoActivity> weakTarget;

    private EditPhotoActivityOnGalleryPermissionRequest(EditPhotoActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      EditPhotoActivity target = weakTarget.get();
      if (target == null) {
        return;
      }
      ActivityCompat.requestPermissions(target, PERMISSION_ONGALLERY, REQUEST_ONGALLERY);
    }

    @Override
    public void cancel() {
      EditPhotoActivity target = weakTarget.get();
      if (target == null) {
        return;
      }
      target.showDeniedForStorage();
    }
  }

  private static final class EditPhotoActivityOnPostCreatePermissionRequest implements PermissionRequest {
    private final WeakReference<EditPhotoActivity> weakTarget;

    private EditPhotoActivityOnPostCreatePermissionRequest(EditPhotoActivity target) {
      this.weakTarget = new WeakReference<>(target);
    }

    @Override
    public void proceed() {
      EditPhotoActivity target = weakTarget.get();
      if (target == null) {
        return;
      }
      ActivityCompat.requestPermissions(target, PERMISSION_ONPOSTCREATE, REQUEST_ONPOSTCREATE);
    }

    @Override
    public void cancel() {
      EditPhotoActivity target = weakTarget.get();
      if (target == null) {
        return;
      }
      target.showDeniedForContacts();
    }
  }
}
