// Stand-in for the video conversion library's converter (not served): hands the work to the
// system's ffmpeg, scaling to width x height at the given bitrate into a new file in the app's
// cache dir, with progress read from ffmpeg's -progress output.
package convertimpl;

import android.os.Handler;
import android.os.Looper;

import com.blankj.utilcode.util.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import convert.VideoConvertCallback;
import convertmanager.VideoConvertManager;

public class VideoConvertImpl implements VideoConvertManager {
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+(?:\\.\\d+)?)");

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void convert(final String path, final int width, final int height, final int bitrate,
                        final VideoConvertCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                File out = null;
                try {
                    String name = new File(path).getName();
                    int dot = name.lastIndexOf('.');
                    String ext = dot >= 0 ? name.substring(dot) : "";
                    out = File.createTempFile("convert_", ext, Utils.getApp().getCacheDir());
                    ProcessBuilder builder = new ProcessBuilder("ffmpeg", "-y", "-i", path,
                            "-vf", "scale=" + width + ":" + height, "-b:v", String.valueOf(bitrate),
                            "-progress", "pipe:1", "-nostats", out.getAbsolutePath());
                    final Process process = builder.start();
                    process.getOutputStream().close();

                    // stderr: ffmpeg's log, read on its own thread for the duration and the last message.
                    final long[] durationUs = {0};
                    final String[] lastLine = {""};
                    Thread errReader = new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getErrorStream()))) {
                                String line;
                                while ((line = reader.readLine()) != null) {
                                    Matcher m = DURATION.matcher(line);
                                    synchronized (durationUs) {
                                        if (durationUs[0] == 0 && m.find()) {
                                            durationUs[0] = (long) ((Long.parseLong(m.group(1)) * 3600
                                                    + Long.parseLong(m.group(2)) * 60
                                                    + Double.parseDouble(m.group(3))) * 1000000);
                                        }
                                        if (!line.trim().isEmpty()) {
                                            lastLine[0] = line.trim();
                                        }
                                    }
                                }
                            } catch (IOException ignored) {
                            }
                        }
                    });
                    errReader.start();

                    // stdout: key=value progress lines; out_time_ms is in microseconds as well.
                    int lastProgress = -1;
                    try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                        String line;
                        while ((line = reader.readLine()) != null) {
                            if (!line.startsWith("out_time_us=") && !line.startsWith("out_time_ms=")) {
                                continue;
                            }
                            long duration;
                            synchronized (durationUs) {
                                duration = durationUs[0];
                            }
                            long time;
                            try {
                                time = Long.parseLong(line.substring(line.indexOf('=') + 1).trim());
                            } catch (NumberFormatException e) {
                                continue;
                            }
                            if (duration <= 0 || time < 0) {
                                continue;
                            }
                            int progress = (int) Math.min(99, time * 100 / duration);
                            if (progress > lastProgress) {
                                lastProgress = progress;
                                postProgress(callback, progress);
                            }
                        }
                    }
                    int code = process.waitFor();
                    errReader.join();
                    if (code == 0) {
                        final String result = out.getAbsolutePath();
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onProgress(100);
                                callback.onSuccess(result);
                            }
                        });
                    } else {
                        out.delete();
                        String msg;
                        synchronized (durationUs) {
                            msg = "ffmpeg exited with " + code + ": " + lastLine[0];
                        }
                        postError(callback, msg);
                    }
                } catch (IOException | InterruptedException e) {
                    if (out != null) {
                        out.delete();
                    }
                    postError(callback, String.valueOf(e.getMessage()));
                }
            }
        }).start();
    }

    private void postProgress(final VideoConvertCallback callback, final int progress) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onProgress(progress);
            }
        });
    }

    private void postError(final VideoConvertCallback callback, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(msg);
            }
        });
    }
}
