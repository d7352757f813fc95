/*
 * Keeps a VideoView, its ImageView, SeekBar and two text controls of one layout as final fields,
 * each resolved by id once. BaseAc's reflection needs the single-View constructor.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.lutubegin.sheng.R;

public class PlayFullBinding {
    public final View root;
    public final VideoView videoView;
    public final TextView ivPlayBack;
    public final ImageView ivPlayStart;
    public final SeekBar seekBar;
    public final TextView ivPlaySmall;

    public PlayFullBinding(View root) {
        this.root = root;
        videoView = root.findViewById(R.id.videoView);
        ivPlayBack = root.findViewById(R.id.ivPlayBack);
        ivPlayStart = root.findViewById(R.id.ivPlayStart);
        seekBar = root.findViewById(R.id.seekBar);
        ivPlaySmall = root.findViewById(R.id.ivPlaySmall);
    }
}
