/*
 * Covers playing a typed link. PlayLinkActivity starts PlayUriActivity with the link in the static
 * videoUri and appends each played link to CollectStore's history. The screen lists that history
 * and can clear it through a confirm dialog. The last test follows the player through its
 * lifecycle by reading the state of the VideoView nested in playerView.
 */
package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.VideoView;

import com.lutubegin.sheng.R;

import data.CollectStore;

import flc.ast.activity.PlayLinkActivity;
import flc.ast.activity.PlayUriActivity;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVideoView;

public class LinkPlayTest extends AppTestBase {

    /**
     * Reaches the link screen from its home entry and returns the controller so tests can drive
     * pause, resume, stop and destroy.
     */
    private ActivityController<PlayLinkActivity> openLinkScreen() {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        home.findViewById(R.id.tvPlayLink).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(PlayLinkActivity.class, next).setup();
    }

    /**
     * Types the link, taps search and returns the intent that started, or null when nothing was
     * started, as with an empty link.
     */
    private Intent play(PlayLinkActivity ac, String link) {
        ac.mDataBinding.etLink.setText(link);
        ac.mDataBinding.ivSearchLink.performClick();
        return shadowOf(ac).getNextStartedActivity();
    }

    /**
     * Depth-first search for the first VideoView in v's tree. A view that is not a group ends the
     * loop at once, and null means none was found.
     */
    private static VideoView videoOf(View v) {
        if (v instanceof VideoView) {
            return (VideoView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            VideoView found = videoOf(((ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void linkHistoryAndClear() {
        ActivityController<PlayLinkActivity> c = openLinkScreen();
        PlayLinkActivity ac = c.get();
        assertEquals(PlayUriActivity.class.getName(), play(ac, "http://a/1.mp4").getComponent().getClassName());
        assertEquals("http://a/1.mp4", PlayUriActivity.videoUri);
        play(ac, "http://a/2.mp4");
        // The pause and resume cycle is how the test gets the list to show both links before
        // reading it.
        c.pause().resume();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Measuring and laying out lets the RecyclerView create view holders; without a layout,
        // findViewHolderForAdapterPosition returns null.
        ac.mDataBinding.recyclerRecord.measure(0, 0);
        ac.mDataBinding.recyclerRecord.layout(0, 0, 1000, 2000);
        // The list shows the newest link first: after a/1 and then a/2 were played, position 1
        // holds a/1.
        View row = ac.mDataBinding.recyclerRecord.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("http://a/1.mp4", ((TextView) row.findViewById(R.id.tvLinkItem)).getText().toString());
        row.performClick();
        assertEquals(PlayUriActivity.class.getName(), shadowOf(ac).getNextStartedActivity().getComponent().getClassName());
        assertEquals("http://a/1.mp4", PlayUriActivity.videoUri);
        // The store keeps play order and duplicates, so replaying a/1 from the history appends it
        // a second time.
        assertEquals(Arrays.asList("http://a/1.mp4", "http://a/2.mp4", "http://a/1.mp4"), CollectStore.getLinkRecords());

        ac.mDataBinding.ivClearRecord.performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ivDialogDeleteRight).performClick();
        assertTrue(CollectStore.getLinkRecords().isEmpty());
        // Confirming the clear empties the store, shows the empty layout and dismisses the dialog.
        assertEquals(View.VISIBLE, ac.mDataBinding.layoutEmpty.getVisibility());
        assertTrue(!dialog.isShowing());
    }

    @Test
    public void emptyLinkAndEmptyHistoryClearToast() {
        PlayLinkActivity ac = openLinkScreen().get();
        // An empty link starts nothing, shows a toast and adds no history entry.
        assertNull(play(ac, ""));
        assertTrue(ShadowToast.showedCustomToast(ac.getString(R.string.please_input_play_uri), android.R.id.message));
        assertTrue(CollectStore.getLinkRecords().isEmpty());
        ac.mDataBinding.ivClearRecord.performClick();
        // Clearing an empty history still opens the confirm dialog; confirming it only shows a
        // toast.
        ShadowDialog.getLatestDialog().findViewById(R.id.ivDialogDeleteRight).performClick();
        assertTrue(ShadowToast.showedCustomToast(ac.getString(R.string.null_play), android.R.id.message));
    }

    @Test
    public void streamPlaysTurnsPausesReleases() {
        Intent next = play(openLinkScreen().get(), "http://a/v.mp4");
        ActivityController<PlayUriActivity> c = Robolectric.buildActivity(PlayUriActivity.class, next).setup();
        PlayUriActivity ac = c.get();
        ShadowVideoView video = shadowOf(videoOf(ac.mDataBinding.playerView));
        assertEquals("http://a/v.mp4", video.getVideoURIString());
        // The player's title is the video_play string, and the VideoView is already started after
        // setup.
        assertEquals(ac.getString(R.string.video_play), ac.mDataBinding.playerView.getTitleTextView().getText().toString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
        ac.mDataBinding.playerView.getFullscreenButton().performClick();
        // The fullscreen button requests landscape orientation.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, ac.getRequestedOrientation());
        c.pause();
        // Pausing the activity pauses the video.
        assertEquals(ShadowVideoView.PAUSE, video.getCurrentVideoState());
        ac.mDataBinding.playerView.getBackButton().performClick();
        assertTrue(ac.isFinishing());
        // Once the back button has finished the screen, stop and destroy leave the video in the
        // stopped state.
        c.stop().destroy();
        assertEquals(ShadowVideoView.STOP, video.getCurrentVideoState());
    }
}
