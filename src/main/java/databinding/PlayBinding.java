/*
 * Looks up a VideoView, an ImageView, a SeekBar and two text controls by id once and holds them as
 * final fields. The public constructor taking one View is what BaseAc's reflection calls.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.lutubegin.sheng.R;

public class PlayBinding {
    public final View root;
    public final TextView tvPlayBack;
    public final VideoView videoView;
    public final ImageView ivPlayStart;
    public final SeekBar seekBar;
    public final TextView tvPlayFull;

    public PlayBinding(View root) {
        this.root = root;
        tvPlayBack = root.findViewById(R.id.tvPlayBack);
        videoView = root.findViewById(R.id.videoView);
        ivPlayStart = root.findViewById(R.id.ivPlayStart);
        seekBar = root.findViewById(R.id.seekBar);
        tvPlayFull = root.findViewById(R.id.tvPlayFull);
    }
}
