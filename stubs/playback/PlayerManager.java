// Stand-in for GSYVideoPlayer's player manager (not served): keeps the players' video views so
// releaseAll() can stop them.
package playback;

import android.widget.VideoView;

import java.util.ArrayList;
import java.util.List;

public class PlayerManager {
    private static final List<VideoView> players = new ArrayList<>();

    /** Called by a player when it is given a link. */
    public static void register(VideoView videoView) {
        players.add(videoView);
    }

    public static void releaseAll() {
        for (VideoView videoView : players) {
            videoView.stopPlayback();
        }
        players.clear();
    }
}
