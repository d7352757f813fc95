// Stand-in for the maker's file-path helper (not served).
package stark.common.basic.utils;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.PathUtils;

import java.io.File;

public class FileUtil {

    /**
     * A path for a new file under the external storage folder dir (created if missing), named from the
     * current time plus suffix; a counter is added while that name is taken.
     */
    public static String generateFilePath(String dir, String suffix) {
        File folder = new File(PathUtils.getExternalStoragePath() + dir);
        FileUtils.createOrExistsDir(folder);
        String base = String.valueOf(System.currentTimeMillis());
        File file = new File(folder, base + suffix);
        for (int i = 1; file.exists(); i++) {
            file = new File(folder, base + "_" + i + suffix);
        }
        return file.getAbsolutePath();
    }
}
