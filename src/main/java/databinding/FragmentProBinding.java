/*
 * Finds each view of one inflated layout by id in its constructor and keeps it in a final field,
 * so callers reach views without repeated tree searches. Most fields form three parallel sets
 * named for video, picture and audio. Each set has a container, icon, label, line view,
 * RecyclerView and empty-state text, and there are further lists and text controls besides.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lutubegin.sheng.R;

public class FragmentProBinding {
    public final View root;
    public final FrameLayout event1Container;
    public final LinearLayout llSearch;
    public final RecyclerView rvDevice;
    public final TextView ivSelVideo;
    public final TextView ivSelPic;
    public final TextView ivSelAudio;
    public final LinearLayout llVideoRecord;
    public final ImageView ivVideoRecord;
    public final TextView tvVideoRecord;
    public final View videoRecordLine;
    public final LinearLayout llPicRecord;
    public final ImageView ivPicRecord;
    public final TextView tvPicRecord;
    public final View picRecordLine;
    public final LinearLayout llAudioRecord;
    public final ImageView ivAudioRecord;
    public final TextView tvAudioRecord;
    public final View audioRecordLine;
    public final TextView tvClear;
    /**
     * These are three separate RecyclerViews rather than one shared list, so each can keep its own
     * adapter and scroll position.
     */
    public final RecyclerView rvVideoRecord;
    public final RecyclerView rvPicRecord;
    public final RecyclerView rvAudioRecord;
    public final TextView tvVideoNoData;
    public final TextView tvPicNoData;
    public final TextView tvAudioNoData;
    public final FrameLayout event5Container;

    /**
     * The root must already be inflated. A missing id leaves its field null, and a view of a
     * different class under an id throws ClassCastException at this point.
     */
    public FragmentProBinding(View root) {
        this.root = root;
        event1Container = root.findViewById(R.id.event1Container);
        llSearch = root.findViewById(R.id.llSearch);
        rvDevice = root.findViewById(R.id.rvDevice);
        ivSelVideo = root.findViewById(R.id.ivSelVideo);
        ivSelPic = root.findViewById(R.id.ivSelPic);
        ivSelAudio = root.findViewById(R.id.ivSelAudio);
        llVideoRecord = root.findViewById(R.id.llVideoRecord);
        ivVideoRecord = root.findViewById(R.id.ivVideoRecord);
        tvVideoRecord = root.findViewById(R.id.tvVideoRecord);
        videoRecordLine = root.findViewById(R.id.videoRecordLine);
        llPicRecord = root.findViewById(R.id.llPicRecord);
        ivPicRecord = root.findViewById(R.id.ivPicRecord);
        tvPicRecord = root.findViewById(R.id.tvPicRecord);
        picRecordLine = root.findViewById(R.id.picRecordLine);
        llAudioRecord = root.findViewById(R.id.llAudioRecord);
        ivAudioRecord = root.findViewById(R.id.ivAudioRecord);
        tvAudioRecord = root.findViewById(R.id.tvAudioRecord);
        audioRecordLine = root.findViewById(R.id.audioRecordLine);
        tvClear = root.findViewById(R.id.tvClear);
        rvVideoRecord = root.findViewById(R.id.rvVideoRecord);
        rvPicRecord = root.findViewById(R.id.rvPicRecord);
        rvAudioRecord = root.findViewById(R.id.rvAudioRecord);
        tvVideoNoData = root.findViewById(R.id.tvVideoNoData);
        tvPicNoData = root.findViewById(R.id.tvPicNoData);
        tvAudioNoData = root.findViewById(R.id.tvAudioNoData);
        event5Container = root.findViewById(R.id.event5Container);
    }
}
