/*
 * Keeps an ImageView, a RecyclerView and a text control of one layout as final fields, each found
 * by id once from the given root.
 */
package databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lutubegin.sheng.R;

public class ProPicBinding {
    public final View root;
    public final TextView ivPlayBack;
    public final ImageView ivPreview;
    public final RecyclerView rvPics;

    public ProPicBinding(View root) {
        this.root = root;
        ivPlayBack = root.findViewById(R.id.ivPlayBack);
        ivPreview = root.findViewById(R.id.ivPreview);
        rvPics = root.findViewById(R.id.rvPics);
    }
}
