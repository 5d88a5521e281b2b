/*
 * Picks, once at class load, the runtime permissions the device's Android version needs, then
 * checks whether a given context holds every one of them.
 */
package photo.frames.romantic.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class PermissionUtils {
    public static String[] mustHavePermissions;

    static {
        // API 33 and up asks for media-image reads instead of broad storage reads, while below API
        // 30 storage write access is added too.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            mustHavePermissions = new String[]{"android.permission.READ_MEDIA_IMAGES", "android.permission.CAMERA"};
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            mustHavePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA"};
        } else {
            mustHavePermissions = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE"};
        }
    }

    public static boolean isPermissionGranted(Context context) {
        // Starts true and the loop never exits early, so every permission is queried even after a
        // miss.
        boolean granted = true;
        for (String permission : mustHavePermissions) {
            // Any one missing permission makes the whole check false.
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                granted = false;
            }
        }
        return granted;
    }
}
