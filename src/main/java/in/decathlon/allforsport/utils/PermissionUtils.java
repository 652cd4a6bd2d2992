/*
 * Static wrappers around the Android runtime-permission calls for activities and fragments. The
 * result of each request comes back through the caller's onRequestPermissionsResult with the given
 * request code. requestPermissionWithRationale either shows a rationale or requests, never both in
 * one call.
 */
package in.decathlon.allforsport.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

public class PermissionUtils {
    public static boolean hasPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static void requestPermission(Activity activity, int requestCode, String permission) {
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
    }

    public static void requestPermissions(Activity activity, int requestCode, String... permissions) {
        ActivityCompat.requestPermissions(activity, permissions, requestCode);
    }

    public static void requestPermissionWithRationale(Fragment fragment, int permissionRequestType, String permission) {
        // When a rationale is due, only showRationale is called and no request is made. A fragment
        // that does not implement RationaleCallback gets neither.
        if (fragment.shouldShowRequestPermissionRationale(permission)) {
            if (fragment instanceof RationaleCallback) {
                ((RationaleCallback) fragment).showRationale(permission);
            }

        } else {
            fragment.requestPermissions(new String[]{permission}, permissionRequestType);
        }
    }

    public static void requestPermissions(Fragment fragment, int requestCode, String... permissions) {
        fragment.requestPermissions(permissions, requestCode);
    }


    public interface RationaleCallback {
        void showRationale(String permission);
    }
}
