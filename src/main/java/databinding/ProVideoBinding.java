/*
 * Holds a text control, an ImageView and a RecyclerView of one layout as final fields. Each is
 * looked up by id once when the binding is built.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lutubegin.sheng.R;

public class ProVideoBinding {
    public final View root;
    public final TextView tvPlayBack;
    public final ImageView ivPreview;
    public final RecyclerView rvVideos;

    public ProVideoBinding(View root) {
        this.root = root;
        tvPlayBack = root.findViewById(R.id.tvPlayBack);
        ivPreview = root.findViewById(R.id.ivPreview);
        rvVideos = root.findViewById(R.id.rvVideos);
    }
}
