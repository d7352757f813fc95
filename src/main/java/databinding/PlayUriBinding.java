/*
 * Holds the single StandardGSYVideoPlayer of one layout, found by id once, alongside its root.
 */
package databinding;

import android.view.View;

import com.lutubegin.sheng.R;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class PlayUriBinding {
    public final View root;
    public final StandardGSYVideoPlayer playerView;

    public PlayUriBinding(View root) {
        this.root = root;
        playerView = root.findViewById(R.id.playerView);
    }
}
