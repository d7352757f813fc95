// Stand-in for the video conversion library's converter (not served): runs the system's ffmpeg,
// scaling to width x height at the bitrate and frame rate into a new cache file, progress read
// from -progress.
package convertimpl;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import convert.VideoConvertCallback;
import convertmanager.VideoConvertManager;

public class VideoConvertImpl implements VideoConvertManager {
    /** The source's length from ffmpeg's log, the time written (µs) from its -progress lines. */
    private static final Pattern TIME = Pattern.compile("Duration: (\\d+):(\\d+):([\\d.]+)|out_time_us=(\\d+)");
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void convert(String path, int width, int height, int bitrate, int frameRate, VideoConvertCallback callback) {
        new Thread(() -> {
            try {
                String name = new File(path).getName();
                int dot = name.lastIndexOf('.');
                File out = File.createTempFile("convert_", dot < 0 ? "" : name.substring(dot), Utils.getApp().getCacheDir());
                Process process = new ProcessBuilder("ffmpeg", "-y", "-i", path, "-vf", "scale=" + width + ":" + height,
                        "-b:v", String.valueOf(bitrate), "-r", String.valueOf(frameRate), "-progress", "pipe:1", "-nostats", out.getPath())
                        .redirectErrorStream(true).start();
                BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
                double total = 0;
                String line;
                while ((line = reader.readLine()) != null) {
                    Matcher m = TIME.matcher(line);
                    if (!m.find()) continue;
                    if (m.group(4) == null) {
                        total = (Long.parseLong(m.group(1)) * 3600 + Long.parseLong(m.group(2)) * 60
                                + Double.parseDouble(m.group(3))) * 1e6;
                    } else if (total > 0) {
                        post(callback, (int) Math.min(99, Long.parseLong(m.group(4)) * 100 / total), null, null);
                    }
                }
                int code = process.waitFor();
                if (code == 0) {
                    post(callback, 100, out.getAbsolutePath(), null);
                } else {
                    out.delete();
                    post(callback, 0, null, "ffmpeg exited with " + code);
                }
            } catch (Exception e) {
                post(callback, 0, null, String.valueOf(e));
            }
        }).start();
    }

    /** On the main thread: onError when error is set, else onProgress and, with a path, onSuccess. */
    private void post(VideoConvertCallback callback, int progress, String path, String error) {
        mainHandler.post(() -> {
            if (error != null) {
                callback.onError(error);
                return;
            }
            callback.onProgress(progress);
            if (path != null) callback.onSuccess(path);
        });
    }
}
