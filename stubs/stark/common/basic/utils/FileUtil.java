// Stand-in for the maker's file-path helper (not served).
package stark.common.basic.utils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;

public class FileUtil {

    /** A path in the external storage folder dir (created if missing), named from the current time plus suffix. */
    public static String generateFilePath(String dir, String suffix) {
        String folder = PathUtils.getExternalStoragePath() + dir;
        FileUtils.createOrExistsDir(folder);
        return folder + "/" + System.currentTimeMillis() + suffix;
    }
}
