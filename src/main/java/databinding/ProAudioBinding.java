/*
 * Finds the views of one layout once by id and keeps them as final fields, so callers never search
 * the tree again. They include text labels, a SeekBar, two ImageViews and a RecyclerView.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lutubegin.sheng.R;

public class ProAudioBinding {
    public final View root;
    public final TextView ivPlayBack;
    public final ImageView ivDisc;
    public final TextView tvSongName;
    public final TextView tvSongSize;
    public final TextView tvCurrentTime;
    public final SeekBar seekBar;
    public final TextView tvTotalTime;
    public final ImageView ivPlayStart;
    public final RecyclerView rvSelect;

    /**
     * The View passed in must already be inflated. A missing id leaves its field null, and a view
     * of another class under an id throws ClassCastException.
     */
    public ProAudioBinding(View root) {
        this.root = root;
        ivPlayBack = root.findViewById(R.id.ivPlayBack);
        ivDisc = root.findViewById(R.id.ivDisc);
        tvSongName = root.findViewById(R.id.tvSongName);
        tvSongSize = root.findViewById(R.id.tvSongSize);
        tvCurrentTime = root.findViewById(R.id.tvCurrentTime);
        seekBar = root.findViewById(R.id.seekBar);
        tvTotalTime = root.findViewById(R.id.tvTotalTime);
        ivPlayStart = root.findViewById(R.id.ivPlayStart);
        rvSelect = root.findViewById(R.id.rvSelect);
    }
}
