// Stand-in for the maker's share helper (not served): opens the system share chooser.
package stark.common.basic.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class IntentUtil {

    public static void shareText(Context context, String text) {
        share(context, new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text));
    }

    public static void shareVideo(Context context, String path) {
        share(context, new Intent(Intent.ACTION_SEND).setType("video/*").putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(path))));
    }

    private static void share(Context context, Intent intent) {
        context.startActivity(Intent.createChooser(intent, null));
    }
}
