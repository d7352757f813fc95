/*
 * Looks up every view of one inflated layout by id in the constructor and keeps each in a final
 * public field, so screen code reads fields instead of searching the tree on each use. BaseAc
 * creates binding classes by reflection through a public constructor taking exactly one View, so
 * that signature must stay.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.lutubegin.sheng.R;

public class ActivityVideoFormatBinding {
    /**
     * This is the same inflated root that BaseAc later passes to setContentView.
     */
    public final View root;
    public final FrameLayout event1Container;
    public final FrameLayout event5Container;
    public final TextView ivPlayFull;
    public final TextView ivVideoBack;
    public final TextView ivVideoFormatStart;
    public final ImageView ivVideoPlay;
    public final LinearLayout llFbl;
    public final LinearLayout llFileName;
    public final LinearLayout llMl;
    public final LinearLayout llVideo;
    public final LinearLayout llZl;
    public final SeekBar sbVideo;
    public final TextView tvFbl;
    public final TextView tvFileName;
    public final TextView tvFormat3gp;
    public final TextView tvFormatAvi;
    public final TextView tvFormatMkv;
    public final TextView tvFormatMov;
    public final TextView tvFormatMp4;
    public final TextView tvMl;
    public final TextView tvVideoFormat;
    public final TextView tvZl;
    public final VideoView videoView;

    /**
     * Each findViewById result is cast to its field's declared type. A view of a different class
     * under the same id throws ClassCastException here, and an id missing from the layout leaves
     * its field null.
     */
    public ActivityVideoFormatBinding(View root) {
        this.root = root;
        event1Container = root.findViewById(R.id.event1Container);
        event5Container = root.findViewById(R.id.event5Container);
        ivPlayFull = root.findViewById(R.id.ivPlayFull);
        ivVideoBack = root.findViewById(R.id.ivVideoBack);
        ivVideoFormatStart = root.findViewById(R.id.ivVideoFormatStart);
        ivVideoPlay = root.findViewById(R.id.ivVideoPlay);
        llFbl = root.findViewById(R.id.llFbl);
        llFileName = root.findViewById(R.id.llFileName);
        llMl = root.findViewById(R.id.llMl);
        llVideo = root.findViewById(R.id.llVideo);
        llZl = root.findViewById(R.id.llZl);
        sbVideo = root.findViewById(R.id.sbVideo);
        tvFbl = root.findViewById(R.id.tvFbl);
        tvFileName = root.findViewById(R.id.tvFileName);
        tvFormat3gp = root.findViewById(R.id.tvFormat3gp);
        tvFormatAvi = root.findViewById(R.id.tvFormatAvi);
        tvFormatMkv = root.findViewById(R.id.tvFormatMkv);
        tvFormatMov = root.findViewById(R.id.tvFormatMov);
        tvFormatMp4 = root.findViewById(R.id.tvFormatMp4);
        tvMl = root.findViewById(R.id.tvMl);
        tvVideoFormat = root.findViewById(R.id.tvVideoFormat);
        tvZl = root.findViewById(R.id.tvZl);
        videoView = root.findViewById(R.id.videoView);
    }
}
