// Stand-in for the maker's permission helper (not served): answers from the permissions the app holds.
package stark.common.basic.utils;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class StkPermissionHelper {
    /** The maker's name for the permission to read the device's pictures and videos. */
    private static final String ACCESS_IMAGE_VIDEO = "stark.permission.ACCESS_IMAGE_VIDEO";

    public static Builder permission(String... perms) {
        return new Builder(perms, false);
    }

    public static Builder reqManageExternalStoragePermission() {
        return new Builder(new String[0], true);
    }

    public static abstract class ACallback {
        public void onGranted() {
        }

        public void onDenied(boolean denyAndNeverAskAgain) {
        }
    }

    public static class Builder {
        private final String[] perms;
        private final boolean manageStorage;
        private ACallback callback;

        private Builder(String[] perms, boolean manageStorage) {
            this.perms = perms;
            this.manageStorage = manageStorage;
        }

        /** The text that explains why the permission is needed; nothing is asked of the user here, so it is not shown. */
        public Builder reqPermissionDesc(String desc) {
            return this;
        }

        public Builder callback(ACallback callback) {
            this.callback = callback;
            return this;
        }

        /** Calls onGranted when every asked permission is held, else onDenied(false). */
        public void request() {
            boolean granted = manageStorage ? isStorageManager() : holdsAll();
            if (callback == null) return;
            if (granted) {
                callback.onGranted();
            } else {
                callback.onDenied(false);
            }
        }

        private boolean isStorageManager() {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // The primary storage, named directly: the no-argument form reads a list of storage
                // folders that Robolectric leaves empty.
                return Environment.isExternalStorageManager(Environment.getExternalStorageDirectory());
            }
            return isHeld(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        private boolean holdsAll() {
            List<String> real = new ArrayList<>();
            for (String perm : perms) {
                if (ACCESS_IMAGE_VIDEO.equals(perm)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        real.add(Manifest.permission.READ_MEDIA_IMAGES);
                        real.add(Manifest.permission.READ_MEDIA_VIDEO);
                    } else {
                        real.add(Manifest.permission.READ_EXTERNAL_STORAGE);
                    }
                } else {
                    real.add(perm);
                }
            }
            for (String perm : real) {
                if (!isHeld(perm)) return false;
            }
            return true;
        }

        private boolean isHeld(String perm) {
            return ContextCompat.checkSelfPermission(Utils.getApp(), perm) == PackageManager.PERMISSION_GRANTED;
        }
    }
}
