/*
 * Checks and requests runtime permissions for either an Activity or a Fragment, chosen by which
 * constructor ran. hasPermission maps a permissionType constant to a manifest permission, stores
 * it in manifestPermission and checks it. getPermission then requests that stored string, either
 * directly or through an explanation dialog whose OK button makes the request, so hasPermission
 * must be called for the same type first. The type doubles as the request code the host receives
 * in onRequestPermissionsResult. Two further dialogs report a denial: one only closes, the other
 * kills the process.
 */
package com.almero.humiditrak.utils;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.almero.humiditrak.R;

public class Permissions {

    /**
     * Distinct powers of two (1, 2, 4, 8), also used directly as request codes.
     */
    public class permissionType {
        public static final int CAMERA = 1;
        public static final int COARSE_LOCATION = 1 << 1;
        public static final int READ_EXTERNAL_STORAGE = 1 << 2;
        public static final int WRTE_EXTERNAL_STORAGE = 1 << 3;
    }

    public static final int GRANTED = PackageManager.PERMISSION_GRANTED;
    public static final int DENIED = PackageManager.PERMISSION_DENIED;

    private Activity currentActivity;
    private Fragment currentFragment;
    private String manifestPermission;
    private boolean isFragment = false;

    public Permissions(Activity currentActivity) {
        this.currentActivity = currentActivity;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private Context getFragmentContext(Fragment fragment) {
        return fragment.getContext();
    }

    /**
     * Any value other than the four constants gets the generic text.
     */
    private String getPermissionRationaleString(int type) {
        String permissionNeeded;
        switch (type) {
            case permissionType.CAMERA:
                permissionNeeded = "To take a picture with your camera, we'll need permission to access your camera.";
                break;
            case permissionType.READ_EXTERNAL_STORAGE:
                permissionNeeded = "To get proper orientation of images from your device, we need permission to read external data.";
                break;
            case permissionType.WRTE_EXTERNAL_STORAGE:
                permissionNeeded = "To create a local debug log file, we need permission to write to external data.";
                break;
            case permissionType.COARSE_LOCATION:
                permissionNeeded = "Coarse Location is needed to allow sensors to connect via Blue Tooth.";
                break;
            default:
                permissionNeeded = "Unknown permission being asked for. We don't need this permission.";
        }

        return permissionNeeded;
    }

    /**
     * Every caller passes manifestPermission as permission, so both branches request the same
     * string.
     */
    private void requestPermission(String permission, int type) {
        if (isFragment) {
            currentFragment.requestPermissions(new String[]{manifestPermission}, type);
        } else {
            ActivityCompat.requestPermissions(currentActivity, new String[]{permission}, type);
        }
    }

    /**
     * Sets manifestPermission for the type; unknown types return false and keep the previous
     * value.
     */
    private boolean resolveManifestPermissionString(int type) {
        // The second case group maps READ_EXTERNAL_STORAGE; together with CAMERA,
        // WRTE_EXTERNAL_STORAGE and COARSE_LOCATION, each known type sets the field once.
        switch (type) {
            case permissionType.CAMERA:
                manifestPermission = Manifest.permission.CAMERA;
                break;
            case permissionType.READ_EXTERNAL_STORAGE:
                manifestPermission = Manifest.permission.READ_EXTERNAL_STORAGE;
                break;
            case permissionType.WRTE_EXTERNAL_STORAGE:
                manifestPermission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
                break;
            case permissionType.COARSE_LOCATION:
                manifestPermission = Manifest.permission.ACCESS_COARSE_LOCATION;
                break;
            default:
                return false;
        }
        return true;
    }

    private void showExplanation(String title,
                                 String message,
                                 final String permission,
                                 final int permissionRequestCode) {
        AlertDialog.Builder builder;

        if (isFragment) {
            // Both branches wrap the host context in the BSAlertDialogStyle theme, so the dialog
            // looks the same from an Activity or a Fragment.
            builder = new AlertDialog.Builder(new ContextThemeWrapper(getFragmentContext(currentFragment), R.style.BSAlertDialogStyle));
        } else {
            builder = new AlertDialog.Builder(new ContextThemeWrapper(currentActivity, R.style.BSAlertDialogStyle));
        }
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // The system request runs only after OK. Closing the dialog another way
                        // requests nothing.
                        requestPermission(permission, permissionRequestCode);
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    public Permissions(Fragment currentFragment) {
        this.currentFragment = currentFragment;
        isFragment = true;
    }

    /**
     * The type only picks the rationale text and the request code. The permission itself comes
     * from manifestPermission as set by the last hasPermission call. A rationale is shown when
     * Android reports the user has denied the permission before.
     */
    public void getPermission(int type) {
        if (isFragment) {
            if (currentFragment.shouldShowRequestPermissionRationale(manifestPermission)) {
                showExplanation("Permission Needed", getPermissionRationaleString(type), manifestPermission, type);
            } else {
                requestPermission(manifestPermission, type);
            }
        } else {
            if (ActivityCompat.shouldShowRequestPermissionRationale(currentActivity, manifestPermission)) {
                showExplanation("Permission Needed", getPermissionRationaleString(type), manifestPermission, type);
            } else {
                requestPermission(manifestPermission, type);
            }
        }
    }

    public boolean hasPermission(int type) {
        // Before Android M, permissions are granted at install, so true is returned without a
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            resolveManifestPermissionString(type);
            if (((isFragment) ? ContextCompat.checkSelfPermission(currentFragment.getContext(), manifestPermission) :
                    ContextCompat.checkSelfPermission(currentActivity, manifestPermission)) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }

        return true;
    }

    public void showPermissionDenied(String title,
                                     String message) {
        AlertDialog.Builder builder;

        if (isFragment) {
            builder = new AlertDialog.Builder(new ContextThemeWrapper(getFragmentContext(currentFragment), R.style.BSAlertDialogStyle));
        } else {
            builder = new AlertDialog.Builder(new ContextThemeWrapper(currentActivity, R.style.BSAlertDialogStyle));
        }
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        // nothing to do.
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Tapping OK ends the app by killing its own process rather than finishing activities.
     */
    public void showPermissionDeniedAndExitApp(String title,
                                               String message) {
        AlertDialog.Builder builder;

        if (isFragment) {
            builder = new AlertDialog.Builder(new ContextThemeWrapper(getFragmentContext(currentFragment), R.style.BSAlertDialogStyle));
        } else {
            builder = new AlertDialog.Builder(new ContextThemeWrapper(currentActivity, R.style.BSAlertDialogStyle));
        }
        builder.setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        android.os.Process.killProcess(android.os.Process.myPid());
                    }
                });
        AlertDialog dialog = builder.create();
        dialog.show();
    }
}
