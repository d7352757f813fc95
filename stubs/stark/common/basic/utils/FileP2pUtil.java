// Stand-in for the maker's file helper (not served): copies a private file into the public Movies folder.
package stark.common.basic.utils;

import android.content.Context;
import android.os.Environment;

import com.blankj.utilcode.util.FileUtils;

import java.io.File;

public class FileP2pUtil {

    /** False when the copy fails. */
    public static boolean copyPrivateVideoToPublic(Context context, String path) {
        File src = new File(path);
        return FileUtils.copy(src, new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES), src.getName()));
    }
}
