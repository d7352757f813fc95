/*
 * Caches the views of one layout, found once by id, for use as fields. BaseAc's reflection calls
 * the public single-View constructor.
 */
package databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lutubegin.sheng.R;

public class CollectBinding {
    public final View root;
    public final FrameLayout event1Container;
    public final TextView ivBack;
    public final TextView ivCollectDelete;
    public final RecyclerView rvCollectList;
    public final TextView noData;

    /**
     * An id missing from the layout leaves its field null.
     */
    public CollectBinding(View root) {
        this.root = root;
        event1Container = root.findViewById(R.id.event1Container);
        ivBack = root.findViewById(R.id.ivBack);
        ivCollectDelete = root.findViewById(R.id.ivCollectDelete);
        rvCollectList = root.findViewById(R.id.rvCollectList);
        noData = root.findViewById(R.id.noData);
    }
}
