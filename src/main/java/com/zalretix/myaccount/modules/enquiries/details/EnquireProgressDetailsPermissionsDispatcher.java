/*
 * Routes the fragment's location-permission request. If both permissions are held it calls
 * askLocationPermission directly; otherwise it shows the rationale or asks the system. On the
 * system's answer it calls the method only when every result is granted. The rationale path hands
 * out a request object that holds the fragment weakly, so a dialog outliving the fragment cannot
 * keep it alive.
 */
package com.zalretix.myaccount.modules.enquiries.details;

import android.Manifest;

import java.lang.ref.WeakReference;

import permissions.dispatcher.PermissionRequest;
import permissions.dispatcher.PermissionUtils;

final class EnquireProgressDetailsPermissionsDispatcher {
    /**
     * Request code matched in onRequestPermissionsResult; results carrying any other code are
     * ignored.
     */
    private static final int REQUEST_ASKLOCATIONPERMISSION = 2;

    private static final String[] PERMISSION_ASKLOCATIONPERMISSION = new String[]{Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private EnquireProgressDetailsPermissionsDispatcher() {
    }

    /**
     * The rationale check comes before asking, so the user sees the explanation first when the
     * system advises it.
     */
    static void askLocationPermissionWithCheck(EnquireProgressDetails target) {
        if (PermissionUtils.hasSelfPermissions(target.getActivity(), PERMISSION_ASKLOCATIONPERMISSION)) {
            target.askLocationPermission();
        } else {
            if (PermissionUtils.shouldShowRequestPermissionRationale(target.getActivity(), PERMISSION_ASKLOCATIONPERMISSION)) {
                target.showRationaleForLocationPermission(new AskLocationPermissionPermissionRequest(target));
            } else {
                target.requestPermissions(PERMISSION_ASKLOCATIONPERMISSION, REQUEST_ASKLOCATIONPERMISSION);
            }
        }
    }

    static void onRequestPermissionsResult(EnquireProgressDetails target, int requestCode, int[] grantResults) {
        switch (requestCode) {
            case REQUEST_ASKLOCATIONPERMISSION:
                if (PermissionUtils.verifyPermissions(grantResults)) {
                    target.askLocationPermission();
                }
                break;
            default:
                break;
        }
    }

    private static final class AskLocationPermissionPermissionRequest implements PermissionRequest {
        /**
         * Weak so a pending rationale dialog does not keep the fragment; proceed does nothing once
         * the fragment has been collected.
         */
        private final WeakReference<EnquireProgressDetails> weakTarget;

        private AskLocationPermissionPermissionRequest(EnquireProgressDetails target) {
            this.weakTarget = new WeakReference<EnquireProgressDetails>(target);
        }

        @Override
        public void proceed() {
            EnquireProgressDetails target = weakTarget.get();
            if (target == null) return;
            target.requestPermissions(PERMISSION_ASKLOCATIONPERMISSION, REQUEST_ASKLOCATIONPERMISSION);
        }

        @Override
        public void cancel() {
        }
    }
}
