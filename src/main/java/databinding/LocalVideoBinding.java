/*
 * Caches the four views of one layout, looked up once by id, as final fields. BaseAc builds it
 * through this public single-View constructor.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lutubegin.sheng.R;

public class LocalVideoBinding {
    public final View root;
    public final FrameLayout event1Container;
    public final TextView ivBack;
    public final RecyclerView rvVideoList;
    public final TextView noData;

    /**
     * A missing id leaves the matching field null.
     */
    public LocalVideoBinding(View root) {
        this.root = root;
        event1Container = root.findViewById(R.id.event1Container);
        ivBack = root.findViewById(R.id.ivBack);
        rvVideoList = root.findViewById(R.id.rvVideoList);
        noData = root.findViewById(R.id.noData);
    }
}
