/*
 * Resolves one layout's views by id at construction and keeps them in final fields. Among them are
 * an EditText, two text actions, a RecyclerView and a LinearLayout. BaseAc builds it through the
 * public single-View constructor.
 */
package databinding;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lutubegin.sheng.R;

public class PlayLinkBinding {
    public final View root;
    public final FrameLayout event1Container;
    public final FrameLayout event5Container;
    public final TextView ivPlayBack;
    public final EditText etLink;
    public final TextView ivSearchLink;
    public final TextView ivClearRecord;
    public final RecyclerView recyclerRecord;
    public final LinearLayout layoutEmpty;

    /**
     * Each lookup is cast to its field's type, so changing a view's class in the layout fails here
     * with ClassCastException. A missing id gives null.
     */
    public PlayLinkBinding(View root) {
        this.root = root;
        event1Container = root.findViewById(R.id.event1Container);
        event5Container = root.findViewById(R.id.event5Container);
        ivPlayBack = root.findViewById(R.id.ivPlayBack);
        etLink = root.findViewById(R.id.etLink);
        ivSearchLink = root.findViewById(R.id.ivSearchLink);
        ivClearRecord = root.findViewById(R.id.ivClearRecord);
        recyclerRecord = root.findViewById(R.id.recyclerRecord);
        layoutEmpty = root.findViewById(R.id.layoutEmpty);
    }
}
