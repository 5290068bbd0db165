/*
 * Runs the runtime-permission flow for Main's two requests. The five phone and location rights go
 * through the system permission prompt, while the overlay right goes through the system's
 * manage-overlay settings screen. The WithCheck methods choose between calling the granted method,
 * offering a rationale and starting the request. Main forwards onRequestPermissionsResult and
 * onActivityResult here, where the request code picks which outcome method to call. Rationale
 * requests hold Main only weakly, so proceed and cancel do nothing once it has been collected.
 */
package com.zalretix.myaccount.modules.auth;

import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class MainPermissionsDispatcher {
  private static final String[] PERMISSION_SYSTEMALERTWINDOW = new String[]{"android.permission.SYSTEM_ALERT_WINDOW"};

  /**
   * Request codes 0 and 1 keep the two flows apart in the result callbacks.
   */
  private static final int REQUEST_SYSTEMALERTWINDOW = 0;

  private static final String[] PERMISSION_ASKPHONEPERMISSION = new String[]{"android.permission.READ_PHONE_STATE", "android.permission.PROCESS_OUTGOING_CALLS", "android.permission.READ_CALL_LOG", "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_FINE_LOCATION"};

  private static final int REQUEST_ASKPHONEPERMISSION = 1;

  private MainPermissionsDispatcher() {
  }

  static void systemAlertWindowWithCheck(Main target) {
    // The overlay right counts as held if either the permission check or Settings.canDrawOverlays
    // reports it.
    if (!PermissionUtils.hasSelfPermissions(target, PERMISSION_SYSTEMALERTWINDOW) && !Settings.canDrawOverlays(target)) {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SYSTEMALERTWINDOW)) {
        target.systemAlertWindowOnShowRationale(new SystemAlertWindowPermissionRequest(target));
      } else {
        // Opens the system overlay settings page for this package; the outcome arrives in
        // Main.onActivityResult with request code 0.
        Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + target.getPackageName()));
        target.startActivityForResult(intent, REQUEST_SYSTEMALERTWINDOW);
      }
    } else {
      target.systemAlertWindow();
    }
  }

  static void askPhonePermissionWithCheck(Main target) {
    // All five rights must be granted; one missing right starts the flow for the whole set.
    if (PermissionUtils.hasSelfPermissions(target, PERMISSION_ASKPHONEPERMISSION)) {
      target.askPhonePermission();
    } else {
      if (PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ASKPHONEPERMISSION)) {
        target.showRationaleForPhonePermission(new AskPhonePermissionPermissionRequest(target));
      } else {
        // The answer arrives in Main.onRequestPermissionsResult with request code 1.
        ActivityCompat.requestPermissions(target, PERMISSION_ASKPHONEPERMISSION, REQUEST_ASKPHONEPERMISSION);
      }
    }
  }

  static void onRequestPermissionsResult(Main target, int requestCode, int[] grantResults) {
    switch (requestCode) {
      case REQUEST_ASKPHONEPERMISSION:
      if (PermissionUtils.verifyPermissions(grantResults)) {
        target.askPhonePermission();
      } else {
        // A refused right with no rationale allowed is taken as "never ask again"; otherwise it is
        // a plain denial.
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_ASKPHONEPERMISSION)) {
          target.showNeverAskForPhonePermission();
        } else {
          target.showDeniedForPhonePermission();
        }
      }
      break;
      default:
      break;
    }
  }

  static void onActivityResult(Main target, int requestCode) {
    switch (requestCode) {
      case REQUEST_SYSTEMALERTWINDOW:
      // Same either-check test as in systemAlertWindowWithCheck, made after the settings screen
      // returns.
      if (PermissionUtils.hasSelfPermissions(target, PERMISSION_SYSTEMALERTWINDOW) || Settings.canDrawOverlays(target)) {
        target.systemAlertWindow();
      } else {
        if (!PermissionUtils.shouldShowRequestPermissionRationale(target, PERMISSION_SYSTEMALERTWINDOW)) {
          target.systemAlertWindowOnNeverAskAgain();
        } else {
          target.systemAlertWindowOnPermissionDenied();
        }
      }
      break;
      default:
      break;
    }
  }

  /**
   * Handed to the rationale dialog: proceed repeats the system request with code 1, and cancel
   * reports a denial.
   */
  private static final class AskPhonePermissionPermissionRequest implements PermissionRequest {
    private final WeakReference<Main> weakTarget;

    private AskPhonePermissionPermissionRequest(Main target) {
      this.weakTarget = new WeakReference<Main>(target);
    }

    @Override
    public void proceed() {
      Main target = weakTarget.get();
      // The activity may have been collected while the dialog was open; in that case nothing
      // happens.
      if (target == null) return;
      ActivityCompat.requestPermissions(target, PERMISSION_ASKPHONEPERMISSION, REQUEST_ASKPHONEPERMISSION);
    }

    @Override
    public void cancel() {
      Main target = weakTarget.get();
      if (target == null) return;
      target.showDeniedForPhonePermission();
    }
  }

  /**
   * Handed to the overlay rationale: proceed opens the overlay settings page with code 0, and
   * cancel reports a denial.
   */
  private static final class SystemAlertWindowPermissionRequest implements PermissionRequest {
    private final WeakReference<Main> weakTarget;

    private SystemAlertWindowPermissionRequest(Main target) {
      this.weakTarget = new WeakReference<Main>(target);
    }

    @Override
    public void proceed() {
      Main target = weakTarget.get();
      if (target == null) return;
      Intent intent = new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + target.getPackageName()));
      target.startActivityForResult(intent, REQUEST_SYSTEMALERTWINDOW);
    }

    @Override
    public void cancel() {
      Main target = weakTarget.get();
      if (target == null) return;
      target.systemAlertWindowOnPermissionDenied();
    }
  }
}
