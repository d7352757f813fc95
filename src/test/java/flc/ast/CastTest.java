/*
 * Exercises the cast panel end to end under Robolectric, starting from HomeActivity's pro tab. It
 * covers SDK initialisation and device search, connecting and switching devices, the picture,
 * audio and video pickers with their cast screens, and the stored history tabs. The cast.devices
 * system property decides which device names a search finds. The shared CastScreenManager's play
 * log records each cast as device|type|path, and the Media provider gives every picker two items.
 * Helpers open the panel, tap after moving the clock, idle the main looper and launch whichever
 * activity the previous one started.
 */
package flc.ast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.*;
import android.media.*;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.*;
import androidx.recyclerview.widget.RecyclerView;
import cast.CastScreenManager;
import com.lutubegin.sheng.R;
import com.stark.picselect.entity.SelectMediaEntity;
import data.CollectStore;
import flc.ast.activity.*;
import flc.ast.fragment.ProFragment;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import org.junit.*;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;
import stark.common.basic.media.bean.AudioBean;
import stark.common.basic.utils.FastClickUtil;
import store.ProStatus;

public class CastTest extends AppTestBase {
    private HomeActivity home;
    private ActivityController<HomeActivity> ctl;
    private final CastScreenManager m = CastScreenManager.getInstance();
    /**
     * The manager is a singleton, so this log is shared across tests and emptied in reset.
     */
    private final List<String> log = m.sourceSdk.getPlayLog();

    @Before
    public void reset() {
        // The static status and the singleton's binding and connection are reset, so nothing from
        // an earlier test carries over.
        ProStatus.isInit = ProStatus.isConnected = m.isBind = false;
        m.connectedDevice = null;
        log.clear();
        FastClickUtil.isFastClick();
        System.setProperty("cast.devices", "TV-A,TV-B");
        // Registered under the MediaStore authority, so every media query the pickers make returns
        // Media's two rows.
        Robolectric.setupContentProvider(Media.class, "media");
    }

    @After
    public void clear() {
        System.clearProperty("cast.devices");
    }

    /**
     * Opens the pro tab and idles, so its initialisation finishes before the fragment in flPro is
     * returned.
     */
    private ProFragment open() {
        ctl = Robolectric.buildActivity(HomeActivity.class).setup();
        home = ctl.get();
        tap(v(R.id.tvTabPro));
        idle();
        return (ProFragment) home.getSupportFragmentManager().findFragmentById(R.id.flPro);
    }

    private static void tap(View v) {
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)); // past FastClickUtil's 500 ms
        v.performClick();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * Idles first so the list has bound its holders. An id of 0 returns the whole row; any other
     * id returns a child of it.
     */
    private static View row(Activity a, int list, int i, int id) {
        idle();
        View v = ((RecyclerView) a.findViewById(list)).findViewHolderForAdapterPosition(i).itemView;
        return id == 0 ? v : v.findViewById(id);
    }

    private <T extends View> T v(int id) {
        return home.findViewById(id);
    }

    private View dev(int i) {
        return row(home, R.id.rvDevice, i, R.id.ivDeviceItemSel);
    }

    /**
     * Returns the resource the row's image was created from. The tests expect qxlj1 on the
     * connected row and lj1 on the others.
     */
    private int icon(int i) {
        return shadowOf(((ImageView) dev(i)).getDrawable()).getCreatedFromResId();
    }

    private ActivityController<? extends Activity> last;

    /**
     * Takes the Intent the activity last started, checks its target and runs a new activity of
     * that class through setup. Its controller is kept in last for later lifecycle steps.
     */
    private <T extends Activity> T next(Activity from, Class<T> c) {
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(c.getName(), i.getComponent().getClassName());
        ActivityController<T> started = Robolectric.buildActivity(c, i).setup();
        last = started;
        return started.get();
    }

    private static int count(Activity a, int list) {
        return ((RecyclerView) a.findViewById(list)).getAdapter().getItemCount();
    }

    /**
     * With no devices configured, opening the panel binds the SDK and closes its init dialog with
     * an empty list. A second tap during the running search is ignored, so TV-C never appears, and
     * a second HomeActivity shows no new dialog.
     */
    @Test
    public void initOnceAndSearch() {
        System.clearProperty("cast.devices");
        ProFragment f = open();
        ProgressDialog d = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.init_ing), shadowOf(d).getMessage());
        assertFalse(d.isShowing());
        assertTrue(m.isBind && ProStatus.isInit);
        assertEquals(0, f.deviceAdapter.getItemCount());

        System.setProperty("cast.devices", "TV-A,TV-B");
        tap(v(R.id.llSearch));
        d = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals(home.getString(R.string.search_ing), shadowOf(d).getMessage());
        assertTrue(d.isShowing());
        System.setProperty("cast.devices", "TV-C");
        tap(v(R.id.llSearch)); // while the first search runs: ignored
        idle();
        assertFalse(d.isShowing());
        assertEquals(2, f.deviceAdapter.getItemCount());
        assertEquals("TV-B", f.deviceAdapter.getItem(1).getName());

        Robolectric.buildActivity(HomeActivity.class).setup();
        assertSame(d, ShadowDialog.getLatestDialog());
    }

    /**
     * Tapping a row connects it, tapping another row moves the connection there, and tapping the
     * connected row disconnects, clearing both the name and the device.
     */
    @Test
    public void connectMoveDisconnect() {
        open();
        dev(0).performClick();
        assertEquals(R.drawable.qxlj1, icon(0));
        assertTrue(ProStatus.isConnected);
        assertEquals("TV-A TV-A", ProStatus.deviceName + " " + m.connectedDevice.getName());
        dev(1).performClick();
        assertEquals(R.drawable.lj1, icon(0));
        assertEquals(R.drawable.qxlj1, icon(1));
        assertEquals("TV-B TV-B", ProStatus.deviceName + " " + m.connectedDevice.getName());
        dev(1).performClick();
        assertEquals(R.drawable.lj1, icon(1));
        assertFalse(ProStatus.isConnected);
        assertEquals("" + null, ProStatus.deviceName + m.connectedDevice);
    }

    /**
     * The connected mark follows the device name, not the row index. After a search that moves the
     * connected device to another row, that device's row keeps qxlj1.
     */
    @Test
    public void newSearchKeepsTheConnectedRow() {
        open();
        dev(1).performClick();
        System.setProperty("cast.devices", "TV-A");
        tap(v(R.id.llSearch));
        assertEquals(R.drawable.lj1, icon(0));
        dev(0).performClick(); // the old row's index is gone
        idle();
        assertEquals("TV-A TV-A", ProStatus.deviceName + " " + m.connectedDevice.getName());
        System.setProperty("cast.devices", "TV-C,TV-A");
        tap(v(R.id.llSearch));
        assertEquals(R.drawable.lj1, icon(0));
        assertEquals(R.drawable.qxlj1, icon(1));
        dev(0).performClick();
        assertEquals(R.drawable.qxlj1, icon(0));
        assertEquals(R.drawable.lj1, icon(1));
        assertEquals("TV-C", m.connectedDevice.getName());
    }

    /**
     * Disconnecting works even when the tap comes before the device has reported its connection.
     * An immediate second search tap is dropped, so the list keeps the first search's devices.
     */
    @Test
    public void disconnectBeforeReportAndFastRepeatedSearch() {
        ProFragment f = open();
        View a = dev(0);
        a.performClick();
        RecyclerView rv = v(R.id.rvDevice);
        // a frame passes (the row rebinds) before the device reports its connection
        rv.measure(rv.getWidth() | 1 << 30, rv.getHeight() | 1 << 30);
        rv.layout(rv.getLeft(), rv.getTop(), rv.getRight(), rv.getBottom());
        a.performClick();
        assertFalse(ProStatus.isConnected);
        assertEquals("" + null, ProStatus.deviceName + m.connectedDevice);
        assertEquals(R.drawable.lj1, icon(0));

        tap(v(R.id.llSearch));
        shadowOf(Looper.getMainLooper()).idle();
        System.setProperty("cast.devices", "TV-C");
        v(R.id.llSearch).performClick(); // a repeat within 500 ms is dropped
        idle();
        assertEquals("TV-A", f.deviceAdapter.getItem(0).getName());
    }

    private void connect() {
        open();
        dev(0).performClick();
        idle();
    }

    /**
     * Opens the picker from the entry and waits up to five seconds (100 rounds of 50 ms) for both
     * Media rows to load. It then checks both, confirms and returns the cast screen that opened.
     */
    private Activity pick(int entry, Class<? extends Activity> sel, Class<? extends Activity> pro) throws Exception {
        tap(v(entry));
        Activity s = next(home, sel);
        waitFor(() -> count(s, R.id.rvSelList) == 2);
        row(s, R.id.rvSelList, 0, 0).performClick();
        row(s, R.id.rvSelList, 1, 0).performClick();
        assertTrue(s.findViewById(R.id.tvSelConfirm).isShown());
        s.findViewById(R.id.tvSelConfirm).performClick();
        return next(s, pro);
    }

    /**
     * Switches to a history tab and expects n rows in a visible list.
     */
    private void records(int tab, int list, int n) {
        tap(v(tab));
        assertEquals(n, count(home, list));
        assertTrue(v(list).isShown());
    }

    /**
     * Casting starts with the first pick as type 103. A row tap casts the second pick and moves
     * the selection marker.
     */
    @Test
    public void castPictures() throws Exception {
        connect();
        tap(v(R.id.llPicRecord));
        Activity p = pick(R.id.ivSelPic, SelPicActivity.class, ProPicActivity.class);
        assertEquals(Arrays.asList("TV-A|103|/sdcard/images1"), log);
        row(p, R.id.rvPics, 1, 0).performClick();
        assertEquals("TV-A|103|/sdcard/images2", log.get(1));
        assertTrue(row(p, R.id.rvPics, 1, R.id.ivProPicItemSel).isShown());
        assertFalse(row(p, R.id.rvPics, 0, R.id.ivProPicItemSel).isShown());
        // Pausing and resuming home refreshes the records on the picture tab picked earlier, with
        // no tab tap.
        ctl.pause().resume(); // back on the panel: the picture tab shows the records, no tap
        assertEquals(2, count(home, R.id.rvPicRecord));
        assertTrue(v(R.id.rvPicRecord).isShown());
        assertFalse(v(R.id.rvVideoRecord).isShown() || v(R.id.tvVideoNoData).isShown());
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Each audio i has 2048 × i bytes and 5000 × i ms from Media, so the first shows 2.000KB and
     * 00:05 and the second 00:10. Casts use type 101, and playback keeps running through a stop
     * and restart.
     */
    @Test
    public void castAudio() throws Exception {
        for (int i = 1; i < 3; i++) {
            String a = "/sdcard/audio" + i;
            // ShadowMediaPlayer needs registered info for a data source before it can play it:
            // here 60,000 ms long with no preparation delay.
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(a), new ShadowMediaPlayer.MediaInfo(60000, 0));
            ShadowMediaMetadataRetriever.addMetadata(a, MediaMetadataRetriever.METADATA_KEY_DURATION, "" + 5000 * i);
        }
        connect();
        Activity p = pick(R.id.ivSelAudio, SelAudioActivity.class, ProAudioActivity.class);
        MediaPlayer mp = ReflectionHelpers.getField(p, "mediaPlayer");
        assertTrue(mp.isPlaying());
        assertEquals("audio1 2.000KB 00:05", text(p, R.id.tvSongName) + " " + text(p, R.id.tvSongSize) + " " + text(p, R.id.tvTotalTime));
        assertEquals(Arrays.asList("TV-A|101|/sdcard/audio1"), log);
        View play = p.findViewById(R.id.ivPlayStart);
        tap(play);
        assertFalse(mp.isPlaying());
        tap(play);
        assertTrue(mp.isPlaying());
        String at = text(p, R.id.tvCurrentTime);
        last.pause().stop().restart().resume(); // left and back while it plays: the time runs on
        idle();
        idle();
        assertNotEquals(at, text(p, R.id.tvCurrentTime));
        row(p, R.id.rvSelect, 1, 0).performClick();
        assertEquals("audio2 00:10", text(p, R.id.tvSongName) + " " + text(p, R.id.tvTotalTime));
        assertEquals("TV-A|101|/sdcard/audio2", log.get(1));
        assertTrue(mp.isPlaying());
        records(R.id.llAudioRecord, R.id.rvAudioRecord, 2);
    }

    /**
     * The same flow for videos with type 102, after which the video tab lists both casts.
     */
    @Test
    public void castVideos() throws Exception {
        connect();
        Activity p = pick(R.id.ivSelVideo, SelVideoActivity.class, ProVideoActivity.class);
        assertEquals(Arrays.asList("TV-A|102|/sdcard/video1"), log);
        row(p, R.id.rvVideos, 1, 0).performClick();
        assertEquals("TV-A|102|/sdcard/video2", log.get(1));
        assertTrue(row(p, R.id.rvVideos, 1, R.id.ivProVideoItemSel).isShown());
        records(R.id.llVideoRecord, R.id.rvVideoRecord, 2);
    }

    /**
     * Seeded with one video record, two picture records and one audio record. The video tab shows
     * first, cancel keeps the records, and clearing applies only to the open picture tab.
     */
    @Test
    public void historyTabsAndClear() {
        SelectMediaEntity e = new SelectMediaEntity();
        CollectStore.saveVideoRecords(Arrays.asList(e));
        CollectStore.savePicRecords(Arrays.asList(e, e));
        CollectStore.saveAudioRecords(Arrays.asList(new AudioBean()));
        open();
        assertTrue(v(R.id.rvVideoRecord).isShown());
        records(R.id.llPicRecord, R.id.rvPicRecord, 2);
        assertFalse(v(R.id.rvVideoRecord).isShown());
        tap(v(R.id.tvClear));
        Dialog d = ShadowDialog.getLatestDialog();
        tap(d.findViewById(R.id.ivDialogClearCancel));
        assertFalse(d.isShowing());
        assertEquals(2, CollectStore.getPicRecords().size());
        tap(v(R.id.tvClear));
        // Reuses d, so the clear dialog must be the same instance on the second tap.
        tap(d.findViewById(R.id.ivDialogClearConfirm));
        assertTrue(v(R.id.tvPicNoData).isShown());
        assertFalse(v(R.id.rvPicRecord).isShown());
        records(R.id.llVideoRecord, R.id.rvVideoRecord, 1);
        records(R.id.llAudioRecord, R.id.rvAudioRecord, 1);
    }

    /**
     * Without a connection, each entry shows the connect toast and starts nothing. Once connected,
     * each picker's confirm with nothing picked shows its own toast.
     */
    @Test
    public void castEntriesNeedConnectionAndAPick() throws Exception {
        int[][] e = {{R.id.ivSelPic, R.string.please_sel_pic}, {R.id.ivSelAudio, R.string.please_sel_audio}, {R.id.ivSelVideo, R.string.please_sel_video}};
        Class<?>[] c = {SelPicActivity.class, SelAudioActivity.class, SelVideoActivity.class};
        open();
        for (int[] x : e) {
            tap(v(x[0]));
            assertNull(shadowOf(home).getNextStartedActivity());
        }
        assertEquals(3, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedCustomToast(home.getString(R.string.please_conn_pro_device), android.R.id.message));
        dev(0).performClick();
        for (int i = 0; i < 3; i++) {
            tap(v(e[i][0]));
            Activity s = next(home, (Class<Activity>) c[i]);
            waitFor(() -> count(s, R.id.rvSelList) == 2);
            s.findViewById(R.id.tvSelConfirm).performClick();
            assertNull(shadowOf(s).getNextStartedActivity());
            assertTrue(ShadowToast.showedCustomToast(home.getString(e[i][1]), android.R.id.message));
        }
    }

    private static class Media extends ContentProvider {
        public boolean onCreate() { return true; }
        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            MatrixCursor c = new MatrixCursor(p);
            String k = u.getPathSegments().get(1);
            // Values are laid out as id, path, name, size, duration; copyOf pads them with nulls
            // or cuts them to the projection's length.
            for (int i = 1; i < 3; i++) c.addRow(Arrays.copyOf(new Object[]{i, "/sdcard/" + k + i, k + i, 2048L * i, 5000L * i}, p.length));
            return c;
        }
        public String getType(Uri u) { return null; }
        public Uri insert(Uri u, ContentValues v) { return null; }
        public int delete(Uri u, String s, String[] a) { return 0; }
        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }
}
