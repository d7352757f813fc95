/*
 * Tests the local video list, its collect, share and delete actions, and the two player screens
 * against a fake media store. Media is registered under the media authority, so the app's
 * MediaStore queries return the rows in media.rows and its deletes remove rows from that list.
 * openLocal() grants the read permissions, opens LocalVideoActivity from home and waits until the
 * last row is bound. The row helpers then read views straight from the list's view holders.
 * Collect state lives in CollectStore and player paths in static fields, both shared with the
 * screens under test.
 */
package flc.ast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.database.*;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import androidx.recyclerview.widget.RecyclerView;

import com.lutubegin.sheng.R;

import data.CollectStore;

import flc.ast.activity.*;
import flc.ast.bean.MyCollectBean;

import java.time.Duration;
import java.util.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.*;

public class LocalVideoTest extends AppTestBase {
    private final Application app = RuntimeEnvironment.getApplication();
    private final Media media = Robolectric.setupContentProvider(Media.class, "media");

    @Test
    public void listsCollectsSharesDeletesAndPlays() throws Exception {
        // Row values follow Media's columns: id, path, name, size and duration in ms; for example,
        // 65000 ms is shown as 01:05.
        media.rows.add(new Object[]{1L, "/v/a.mp4", "a.mp4", 1L, 5000L});
        media.rows.add(new Object[]{2L, "/v/b.mp4", "b.mp4", 1L, 65000L});
        // b.mp4 is collected before the screen opens, so its row starts with the ysc1 icon and
        // a.mp4's row with wsc1.
        CollectStore.save(List.of(new MyCollectBean("b.mp4", "/v/b.mp4", 0)));
        LocalVideoActivity a = openLocal();
        assertEquals("a.mp4", text(a, 0, R.id.tvVideoItemName));
        assertEquals("01:05", text(a, 1, R.id.tvVideoItemLength));
        assertEquals(R.drawable.wsc1, icon(a, 0));
        assertEquals(R.drawable.ysc1, icon(a, 1));

        click(a, 0, R.id.ivVideoItemCollect);
        // The icon changes only after the store update, so it is polled.
        waitFor(() -> icon(a, 0) == R.drawable.ysc1);
        assertEquals("/v/a.mp4", CollectStore.getCollects().get(0).getPath());
        click(a, 1, R.id.ivVideoItemCollect);
        waitFor(() -> icon(a, 1) == R.drawable.wsc1);
        assertEquals(R.drawable.ysc1, icon(a, 0));
        assertEquals(R.drawable.wsc1, icon(a, 1));
        // Uncollecting b leaves only a in the store.
        assertEquals(1, CollectStore.getCollects().size());

        click(a, 1, R.id.ivVideoItemShare);
        // Share starts a chooser whose wrapped intent carries a file URI built from the row's
        // path.
        Intent share = shadowOf(a).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("file:///v/b.mp4"), share.getParcelableExtra(Intent.EXTRA_STREAM));

        confirmDelete(a, 1);
        waitFor(() -> size(a) == 1);
        // Deleting row 1 removed the media row with id 2 through Media.delete, and id 1 remains.
        assertEquals(1L, media.rows.get(0)[0]);
        assertEquals(1, size(a));

        row(a, 0).performClick();
        assertEquals(PlayActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Tapping a row opens PlayActivity with the row's path in its static videoPath.
        assertEquals("/v/a.mp4", PlayActivity.videoPath);

        CollectActivity c = open(R.id.tvCollect, CollectActivity.class);
        // The collect screen lists the one remaining collect, a.mp4.
        assertEquals(1, c.mDataBinding.rvCollectList.getAdapter().getItemCount());
    }

    @Test
    public void deniedPermissionsAndEmptyList() throws Exception {
        // Opened without the read permissions granted, the list stays hidden.
        LocalVideoActivity a = open(R.id.tvLocalVideo, LocalVideoActivity.class);
        assertEquals(View.GONE, a.mDataBinding.rvVideoList.getVisibility());

        a = openLocal();
        assertEquals(View.GONE, a.mDataBinding.rvVideoList.getVisibility());
        // With the permissions granted but no rows, the no-data view is shown instead.
        assertEquals(View.VISIBLE, a.mDataBinding.noData.getVisibility());

        media.rows.add(new Object[]{1L, "/v/a.mp4", "a.mp4", 1L, 5000L});
        // With the manage storage app op refused, a delete only shows a toast and opens no
        // progress dialog.
        app.getSystemService(AppOpsManager.class).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
            app.getApplicationInfo().uid, app.getPackageName(), AppOpsManager.MODE_ERRORED);
        a = openLocal();
        confirmDelete(a, 0);
        assertTrue(ShadowToast.showedCustomToast(app.getString(R.string.get_manage_permission), android.R.id.message));
        assertFalse(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
    }

    @Test
    public void playsPathAndOpensFullScreen() {
        // The value 5000 stored for this path becomes a seek bar maximum of 5.
        ShadowMediaMetadataRetriever.addMetadata("/v/a.mp4", 9, "5000");
        PlayActivity.videoPath = "/v/a.mp4";
        PlayActivity p = Robolectric.buildActivity(PlayActivity.class).setup().get();
        assertEquals("/v/a.mp4", shadowOf(p.mDataBinding.videoView).getVideoPath());
        assertEquals(5, p.mDataBinding.seekBar.getMax());
        // The play button toggles, so one tap after setup leaves the video stopped.
        p.mDataBinding.ivPlayStart.performClick();
        assertFalse(p.mDataBinding.videoView.isPlaying());
        p.mDataBinding.tvPlayFull.performClick();
        assertTrue(p.isFinishing());
        assertEquals(PlayFullActivity.class.getName(), shadowOf(p).getNextStartedActivity().getComponent().getClassName());
        // Going full screen finishes PlayActivity and passes the path on with type 0.
        assertEquals(0, PlayFullActivity.type);
        assertEquals("/v/a.mp4", PlayFullActivity.videoPath);
    }

    @Test
    public void fullScreenPlaysAndSmallScreenReturns() {
        PlayFullActivity.videoPath = "/v/a.mp4";
        // On the small screen tap, type 0 returns to PlayActivity, while type 1 finishes with no
        // next screen.
        for (int type = 0; type < 2; type++) {
            PlayFullActivity.type = type;
            PlayFullActivity f = Robolectric.buildActivity(PlayFullActivity.class).setup().get();
            assertEquals("/v/a.mp4", shadowOf(f.mDataBinding.videoView).getVideoPath());
            f.mDataBinding.ivPlayStart.performClick();
            assertFalse(f.mDataBinding.videoView.isPlaying());
            f.mDataBinding.ivPlaySmall.performClick();
            assertTrue(f.isFinishing());
            Intent next = shadowOf(f).getNextStartedActivity();
            assertEquals(type == 0 ? PlayActivity.class.getName() : null, next == null ? null : next.getComponent().getClassName());
        }
        PlayFullActivity.videoPath = ""; // a media entry with no file path: play and leaving do not throw
        ActivityController<PlayFullActivity> c = Robolectric.buildActivity(PlayFullActivity.class).setup();
        c.get().mDataBinding.ivPlayStart.performClick();
        c.pause().stop();
    }

    /**
     * Opens HomeActivity, taps the given entry and builds the screen that tap started.
     */
    private <T extends BaseAc<?>> T open(int entry, Class<T> cls) {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(entry).performClick();
        return Robolectric.buildActivity(cls, shadowOf(home).getNextStartedActivity()).setup().get();
    }

    private LocalVideoActivity openLocal() throws Exception {
        // Both read permissions are granted before the screen opens so that it can query the
        // store.
        shadowOf(app).grantPermissions("android.permission.READ_MEDIA_VIDEO", "android.permission.READ_MEDIA_IMAGES");
        LocalVideoActivity a = open(R.id.tvLocalVideo, LocalVideoActivity.class);
        int n = media.rows.size();
        // n is read before waiting. With no rows the wait ends when the no-data view shows;
        // otherwise it ends once the last row has a view holder.
        waitFor(() -> n == 0 ? a.mDataBinding.noData.getVisibility() == View.VISIBLE : row(a, n - 1) != null);
        return a;
    }

    private void confirmDelete(LocalVideoActivity a, int i) {
        click(a, i, R.id.ivVideoItemDelete);
        ShadowDialog.getLatestDialog().findViewById(R.id.ivDialogDeleteRight).performClick();
        // 500 ms of simulated time lets the work the delete posted run before the caller checks
        // the list.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static int size(LocalVideoActivity a) {
        return a.mDataBinding.rvVideoList.getAdapter().getItemCount();
    }

    private static View row(LocalVideoActivity a, int i) {
        RecyclerView.ViewHolder h = a.mDataBinding.rvVideoList.findViewHolderForAdapterPosition(i);
        // Null while the row is not bound yet; icon() and the waits rely on this.
        return h == null ? null : h.itemView;
    }

    private static void click(LocalVideoActivity a, int i, int id) {
        row(a, i).findViewById(id).performClick();
    }

    private static String text(LocalVideoActivity a, int i, int id) {
        return ((TextView) row(a, i).findViewById(id)).getText().toString();
    }

    private static int icon(LocalVideoActivity a, int i) {
        View r = row(a, i);
        // 0 stands for an unbound row, so waitFor can poll before the list fills.
        return r == null ? 0 : shadowOf(((ImageView) r.findViewById(R.id.ivVideoItemCollect)).getDrawable()).getCreatedFromResId();
    }

    /** The media store's video rows. */
    public static class Media extends ContentProvider {
        /**
         * Rows are object arrays in column order. Vector's synchronized methods guard the list if
         * the provider is used from another thread.
         */
        final List<Object[]> rows = new Vector<>();

        public boolean onCreate() { return true; }

        public Cursor query(Uri u, String[] p, String s, String[] a, String o) {
            // Projection, selection and sort order are ignored, so each query returns all rows.
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "_data", "_display_name", "_size", "duration"});
            for (Object[] r : rows) c.addRow(r);
            return c;
        }

        public int delete(Uri u, String s, String[] a) {
            // Ids must be stored as Long, since parseId's boxed long never equals an Integer. Rows
            // with a duplicate id are all removed but reported as 1.
            return rows.removeIf(r -> r[0].equals(ContentUris.parseId(u))) ? 1 : 0;
        }

        public String getType(Uri u) { return null; }

        public Uri insert(Uri u, ContentValues v) { return null; }

        public int update(Uri u, ContentValues v, String s, String[] a) { return 0; }
    }
}
