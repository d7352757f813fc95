// Stand-in for the maker's permission helper (not served): answers from the permissions the app holds.
package stark.common.basic.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

public class StkPermissionHelper {

    public static Builder permission(String... perms) {
        return new Builder(perms);
    }

    public static Builder reqManageExternalStoragePermission() {
        return new Builder(null);
    }

    public static abstract class ACallback {
        public void onGranted() {
        }

        public void onDenied(boolean denyAndNeverAskAgain) {
        }
    }

    public static class Builder {
        /** null for the manage-storage permission. */
        private final String[] perms;
        private ACallback callback;

        private Builder(String[] perms) {
            this.perms = perms;
        }

        /** Nothing is asked of the user here, so the reason is not shown. */
        public Builder reqPermissionDesc(String desc) {
            return this;
        }

        public Builder callback(ACallback callback) {
            this.callback = callback;
            return this;
        }

        /** onGranted when every permission asked for is held, else onDenied(false). */
        public void request() {
            if (granted()) {
                callback.onGranted();
            } else {
                callback.onDenied(false);
            }
        }

        private boolean granted() {
            if (perms == null) {
                // The no-argument form reads a volume list that Robolectric leaves empty.
                return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                        ? Environment.isExternalStorageManager(Environment.getExternalStorageDirectory())
                        : held(Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
            for (String perm : perms) {
                // The maker's name for reading the device's pictures and videos.
                if (!("stark.permission.ACCESS_IMAGE_VIDEO".equals(perm)
                        ? Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                        ? held(Manifest.permission.READ_MEDIA_IMAGES) && held(Manifest.permission.READ_MEDIA_VIDEO)
                        : held(Manifest.permission.READ_EXTERNAL_STORAGE) : held(perm))) {
                    return false;
                }
            }
            return true;
        }

        private boolean held(String perm) {
            return ContextCompat.checkSelfPermission(Utils.getApp(), perm) == PackageManager.PERMISSION_GRANTED;
        }
    }
}
