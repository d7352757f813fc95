/*
 * Drives the video format conversion screen end to end under Robolectric, with real ffmpeg and
 * ffprobe processes making and inspecting the files. open() plants a generated clip in the media
 * store and walks from HomeActivity through the video picker to VideoFormatActivity. It keeps that
 * screen and its binding in fields that the later helpers read. tap() spaces clicks in simulated
 * time and drains the main looper, and name() and pick() fill the option dialogs. convert() starts
 * a run and waits for its public copy, and probe() reads back the output's size, frame rate and
 * bitrate.
 */
package flc.ast;

import static java.util.concurrent.TimeUnit.MILLISECONDS;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PathUtils;
import com.lutubegin.sheng.R;

import databinding.ActivityVideoFormatBinding;

import flc.ast.activity.PlayFullActivity;
import flc.ast.activity.SelVideoActivity;
import flc.ast.activity.VideoFormatActivity;

import java.io.File;
import java.util.Scanner;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import stark.common.basic.utils.FastClickUtil;

public class FormatConversionTest extends AppTestBase {
    /**
     * Set by open(); the helpers read these fields, so open() must run first in each test.
     */
    private VideoFormatActivity screen;
    private ActivityVideoFormatBinding b;

    @Test
    public void convertsPickedVideoFromHome() throws Exception {
        open();
        // open() writes clip.mp4, which the screen reports as its source format.
        assertEquals("原视频格式：mp4", "" + b.tvVideoFormat.getText());
        // The play button toggles: the first tap leaves the video stopped and the second starts
        // it.
        tap(b.ivVideoPlay);
        assertFalse(b.videoView.isPlaying());
        tap(b.ivVideoPlay);
        assertTrue(b.videoView.isPlaying());
        tap(b.ivPlayFull);
        // Full screen is its own activity, built from the intent the format screen started.
        PlayFullActivity full = next(screen, PlayFullActivity.class);
        tap(full.findViewById(R.id.ivPlaySmall));
        assertTrue(full.isFinishing());
        // Leaving full screen from here only finishes it and starts no other screen, unlike the
        // type 0 path in LocalVideoTest.
        assertNull(shadowOf(full).getNextStartedActivity());

        // The first missing choice is toasted.
        toasts(R.string.please_sel_format);
        // Each choice made moves the start check on to the next missing one, in this order:
        // format, file name, resolution, bitrate, frame rate.
        tap(b.tvFormatMkv);
        toasts(R.string.please_input_name);
        name("out");
        toasts(R.string.please_sel_fbl);
        // Rows count from the top of each dialog's list. Here resolution row 2 gives 1280x720,
        // bitrate row 1 gives 2048 and frame rate row 3 gives 30/1, as the probe below checks.
        pick(b.llFbl, 2, R.id.ivDialogFblConfirm);
        toasts(R.string.please_sel_ml);
        pick(b.llMl, 1, R.id.ivDialogMlConfirm);
        toasts(R.string.please_sel_zl);
        pick(b.llZl, 3, R.id.ivDialogZlConfirm);
        Dialog d = convert("out.mkv");
        // A finished run leaves the progress dialog open at 100, with its completion view shown.
        assertEquals(100, ((ProgressBar) d.findViewById(R.id.pbFormat)).getProgress());
        View done = d.findViewById(R.id.tvDialogFormatTurnComp);
        assertEquals(View.VISIBLE, done.getVisibility());
        assertEquals("1280x720x30/1 bitrate=2048", probe("out.mkv"));
        // Tapping the completion view starts HomeActivity.
        tap(done);
        assertEquals(HomeActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
    }

    /** Suffix, size, frame rate and encoder bitrate (kbps x 1.024) follow the choices; a name used again is replaced. */
    @Test
    public void choicesMapToSuffixSizeAndBitrate() throws Exception {
        open();
        // The name and frame rate row 0 (80/1) are set once and carry over to each conversion
        // below; only format, resolution and bitrate change per call.
        name("m");
        pick(b.llZl, 0, R.id.ivDialogZlConfirm);
        convertsTo(b.tvFormat3gp, 4, 0, "m.3gp", "640x480x80/1 bitrate=256");
        convertsTo(b.tvFormatAvi, 3, 3, "m.avi", "960x540x80/1 bitrate=8192");
        convertsTo(b.tvFormatMov, 1, 2, "m.mov", "1920x1080x80/1 bitrate=5120");
        convertsTo(b.tvFormatMp4, 0, 1, "m.mp4", "2560x1440x80/1 bitrate=2048");
        // This second m.mp4 run is probed with its own settings, so the earlier m.mp4 under
        // /myTemp must have been overwritten.
        convertsTo(b.tvFormatMp4, 4, 0, "m.mp4", "640x480x80/1 bitrate=256");
    }

    /**
     * Runs one conversion after choosing the format, resolution row fbl and bitrate row ml,
     * keeping the name and frame rate already set, then compares the probe string.
     */
    private void convertsTo(View format, int fbl, int ml, String file, String probe) throws Exception {
        tap(format);
        pick(b.llFbl, fbl, R.id.ivDialogFblConfirm);
        pick(b.llMl, ml, R.id.ivDialogMlConfirm);
        convert(file);
        assertEquals(probe, probe(file));
    }

    private void open() throws Exception {
        // External storage is reported as mounted before the media row and any storage paths are
        // used.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A video in the media store: a 1 s clip by ffmpeg.
        ContentValues row = new ContentValues();
        row.put("_display_name", "clip.mp4");
        ContentResolver r = RuntimeEnvironment.getApplication().getContentResolver();
        // The row is inserted with only a display name and then read back for its _data path. The
        // clip is written to that path so the picker's entry points at a real file.
        Cursor c = r.query(r.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, row),
                null, null, null, null);
        c.moveToFirst();
        File clip = new File(c.getString(c.getColumnIndex("_data")));
        clip.getParentFile().mkdirs();
        // testsrc makes a 320x240, 25 fps clip. -y overwrites a clip left by an earlier test, and
        // waitFor blocks until ffmpeg exits.
        new ProcessBuilder("ffmpeg", "-y", "-f", "lavfi", "-i", "testsrc=duration=1:size=320x240:rate=25",
                clip.getPath()).start().waitFor();
        FastClickUtil.isFastClick(); // its statics outlive a test
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        tap(home.findViewById(R.id.tvFormat));
        SelVideoActivity sel = next(home, SelVideoActivity.class);
        RecyclerView list = sel.findViewById(R.id.rvSelList);
        // The picker fills its list after setup, so the first row exists only once the adapter has
        // items.
        waitFor(() -> list.getAdapter().getItemCount() > 0);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        screen = next(sel, VideoFormatActivity.class);
        // mDataBinding is read directly so the assertions can reach each view of the screen.
        b = screen.mDataBinding;
    }

    /**
     * Builds and sets up the activity that from started last, from that start intent so its extras
     * carry over; each call takes that intent off from's queue.
     */
    private <T extends Activity> T next(Activity from, Class<T> c) {
        return Robolectric.buildActivity(c, shadowOf(from).getNextStartedActivity()).setup().get();
    }

    private void tap(View v) {
        // 600 ms of simulated time passes before each click so consecutive taps are spaced apart
        // on the clock. The looper is then drained so the work the click posted has run.
        ShadowLooper.idleMainLooper(600, MILLISECONDS);
        v.performClick();
        ShadowLooper.idleMainLooper();
    }

    private void toasts(int msg) {
        // Toasts are cleared first so only a toast from this tap can pass the check.
        ShadowToast.reset();
        tap(b.ivVideoFormatStart);
        assertTrue(ShadowToast.showedCustomToast(screen.getString(msg), android.R.id.message));
    }

    private void name(String name) {
        tap(b.llFileName);
        // The rename dialog is the latest dialog, opened by the tap above.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.etDialogFormatRename)).setText(name);
        tap(d.findViewById(R.id.ivDialogFormatRenameConfirm));
    }

    private void pick(View open, int row, int confirm) {
        tap(open);
        Dialog d = ShadowDialog.getLatestDialog();
        RecyclerView list = d.findViewById(R.id.rvDialogFormatList);
        // The list row is clicked directly, without tap(), and the choice is then confirmed with
        // the given button id.
        list.findViewHolderForAdapterPosition(row).itemView.performClick();
        tap(d.findViewById(confirm));
    }

    /** Starts the conversion; waits (ffmpeg may need over 5 s) for its end and the public copy. */
    private Dialog convert(String file) throws Exception {
        File pub = new File(Environment.getExternalStoragePublicDirectory("Movies"), file);
        // A copy left by an earlier run is deleted first; otherwise the existence wait below would
        // pass at once.
        pub.delete();
        tap(b.ivVideoFormatStart);
        // The start button stays disabled while a run is active. The wait is retried up to 40
        // times so that one waitFor does not cut off a slow ffmpeg run.
        for (int i = 0; i < 40 && !b.ivVideoFormatStart.isEnabled(); i++) waitFor(b.ivVideoFormatStart::isEnabled);
        // The public copy under Movies is waited for separately, after the button is enabled
        // again.
        waitFor(pub::exists);
        assertTrue(file, pub.exists());
        return ShadowDialog.getLatestDialog();
    }

    /** ffprobe's WxHxframe rate and the encoder's bitrate setting of the output under /myTemp. */
    private String probe(String file) throws Exception {
        File f = new File(PathUtils.getExternalStoragePath() + "/myTemp/" + file);
        // csv=s=x:p=0 prints width, height and frame rate joined by x with no section prefix, e.g.
        // 1280x720x30/1.
        Process p = new ProcessBuilder("ffprobe", "-show_entries", "stream=width,height,r_frame_rate",
                "-of", "csv=s=x:p=0", f.getPath()).start();
        // ISO-8859-1 maps each byte to one character, so the binary file can be scanned for the
        // bitrate=N text stored in it without decoding errors.
        return new String(p.getInputStream().readAllBytes()).trim() + " "
                + new Scanner(f, "ISO-8859-1").findWithinHorizon("bitrate=\\d+", 0);
    }
}
