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
    public final View root;
    /** @+id/event1Container */
    public final FrameLayout a;
    /** @+id/event5Container */
    public final FrameLayout b;
    /** @+id/ivPlayFull */
    public final TextView c;
    /** @+id/ivVideoBack */
    public final TextView d;
    /** @+id/ivVideoFormatStart */
    public final TextView e;
    /** @+id/ivVideoPlay */
    public final ImageView f;
    /** @+id/llFbl */
    public final LinearLayout g;
    /** @+id/llFileName */
    public final LinearLayout h;
    /** @+id/llMl */
    public final LinearLayout i;
    /** @+id/llVideo */
    public final LinearLayout j;
    /** @+id/llZl */
    public final LinearLayout k;
    /** @+id/sbVideo */
    public final SeekBar l;
    /** @+id/tvFbl */
    public final TextView m;
    /** @+id/tvFileName */
    public final TextView n;
    /** @+id/tvFormat3gp */
    public final TextView o;
    /** @+id/tvFormatAvi */
    public final TextView p;
    /** @+id/tvFormatMkv */
    public final TextView q;
    /** @+id/tvFormatMov */
    public final TextView r;
    /** @+id/tvFormatMp4 */
    public final TextView s;
    /** @+id/tvMl */
    public final TextView t;
    /** @+id/tvVideoFormat */
    public final TextView u;
    /** @+id/tvZl */
    public final TextView v;
    /** @+id/videoView */
    public final VideoView w;

    public ActivityVideoFormatBinding(View root) {
        this.root = root;
        a = root.findViewById(R.id.event1Container);
        b = root.findViewById(R.id.event5Container);
        c = root.findViewById(R.id.ivPlayFull);
        d = root.findViewById(R.id.ivVideoBack);
        e = root.findViewById(R.id.ivVideoFormatStart);
        f = root.findViewById(R.id.ivVideoPlay);
        g = root.findViewById(R.id.llFbl);
        h = root.findViewById(R.id.llFileName);
        i = root.findViewById(R.id.llMl);
        j = root.findViewById(R.id.llVideo);
        k = root.findViewById(R.id.llZl);
        l = root.findViewById(R.id.sbVideo);
        m = root.findViewById(R.id.tvFbl);
        n = root.findViewById(R.id.tvFileName);
        o = root.findViewById(R.id.tvFormat3gp);
        p = root.findViewById(R.id.tvFormatAvi);
        q = root.findViewById(R.id.tvFormatMkv);
        r = root.findViewById(R.id.tvFormatMov);
        s = root.findViewById(R.id.tvFormatMp4);
        t = root.findViewById(R.id.tvMl);
        u = root.findViewById(R.id.tvVideoFormat);
        v = root.findViewById(R.id.tvZl);
        w = root.findViewById(R.id.videoView);
    }
}
