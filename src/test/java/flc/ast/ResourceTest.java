/*
 * Checks the banner, movie list, detail and collect screens against resource data read from the
 * JSON file named by the stk.res.data property. Expected names, links and dates come from that
 * file through items(), item() and date(), with relative paths turned into URLs on the local
 * server. Collect state sits in the shared CollectStore. Each star tap is checked both in the
 * store, where the item's thumbnail URL is the collect path, and in the icon, ysc1 for collected
 * and wsc1 for not.
 */
package flc.ast;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.lutubegin.sheng.R;
import com.youth.banner.Banner;
import data.CollectStore;
import flc.ast.activity.CollectActivity;
import flc.ast.activity.DetailActivity;
import flc.ast.activity.MovieActivity;
import flc.ast.bean.MyCollectBean;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;
import stark.common.bean.StkResBean;

/** The resource list (banner collect, movies, row collect, detail, collects) and the branches they rest on. */
public class ResourceTest extends AppTestBase {

    /**
     * The file is read again on each call; the items sit in a single array under a fixed key.
     */
    private static JsonArray items() throws Exception {
        return JsonParser.parseReader(new FileReader(System.getProperty("stk.res.data", "stubs/server/resources.json")))
                .getAsJsonObject().getAsJsonArray("NXIOpaDj8CX");
    }

    private String item(int i, String key) throws Exception {
        String v = items().get(i).getAsJsonObject().get(key).getAsString();
        // Paths starting with / are prefixed with the local server's address and port, so they can
        // match the absolute URLs the screens show and store.
        return v.startsWith("/") ? "http://127.0.0.1:" + server.getAddress().getPort() + v : v;
    }

    private static String date(int i) throws Exception {
        String d = items().get(i).getAsJsonObject().getAsJsonObject("extra").get("releaseDate").getAsString();
        // Keeps the part before the first (, so 2016-03-04(X) gives 2016-03-04. A date without (
        // makes indexOf return -1 and substring throw.
        return d.substring(0, d.indexOf('('));
    }

    private static void idle(int seconds) {
        // Moves the main looper clock forward and runs the tasks that fall due; 0 runs only what
        // is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    private static View row(RecyclerView rv, int pos, int id) {
        // Pending tasks run first so the holder at pos is bound; an id of 0 returns the whole item
        // view.
        idle(0);
        View v = rv.findViewHolderForAdapterPosition(pos).itemView;
        return id == 0 ? v : v.findViewById(id);
    }

    private static MyCollectBean first() {
        return CollectStore.getCollects().get(0);
    }

    private static int icon(View v) {
        return shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId();
    }

    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    private static MovieActivity movies() throws Exception {
        MovieActivity a = Robolectric.buildActivity(MovieActivity.class).setup().get();
        // The first page loads after setup, so the adapter is polled until it has data.
        waitFor(() -> a.movieAdapter.getData().size() > 0);
        return a;
    }

    private static View bannerPage(HomeActivity home) throws Exception {
        Banner b = home.mDataBinding.banner;
        waitFor(() -> b.getRealCount() > 0);
        // The ViewPager2's first child is its internal RecyclerView, and the holder at the current
        // item is the page on screen.
        return row((RecyclerView) b.getViewPager2().getChildAt(0), b.getCurrentItem(), 0);
    }

    @Test
    public void bannerStarTogglesCollect() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The first page must be bound before time is advanced.
        bannerPage(home);
        // the banner turns to the second item by itself (a year-only date in the data)
        idle(4);
        View page = bannerPage(home);
        assertEquals(item(1, "name"), text(page.findViewById(R.id.tvBannerItemName)));
        View star = page.findViewById(R.id.ivBannerItemCollect);
        star.performClick();
        // Collecting stores the item's thumbnail URL as the path.
        assertEquals(item(1, "thumbUrl"), first().getPath());
        assertEquals(R.drawable.ysc1, icon(star));
        star.performClick();
        // A second tap removes the collect from the store and resets the icon.
        assertEquals(0, CollectStore.getCollects().size());
        assertEquals(R.drawable.wsc1, icon(star));
    }

    @Test
    public void collectedItemsMarked() throws Exception {
        // The collect's name x matches no item, so only the path links it to items.
        CollectStore.save(Arrays.asList(new MyCollectBean("x", item(0, "thumbUrl"), 0)));
        MovieActivity a = movies();
        for (int i = 0; i < 10; i++) {
            // Each of the first ten items is selected exactly when its thumbnail URL equals item
            // 0's, duplicates included.
            assertEquals(item(i, "thumbUrl").equals(item(0, "thumbUrl")), a.movieAdapter.getItem(i).isSelected());
        }
        assertEquals(R.drawable.ysc1, icon(row(a.mDataBinding.rvMovieList, 0, R.id.ivRecommendItemCollect)));
        assertEquals(R.drawable.wsc1, icon(row(a.mDataBinding.rvMovieList, 1, R.id.ivRecommendItemCollect)));
        View page = bannerPage(Robolectric.buildActivity(HomeActivity.class).setup().get());
        // The banner's current page reads the same collect state.
        assertEquals(R.drawable.ysc1, icon(page.findViewById(R.id.ivBannerItemCollect)));
    }

    @Test
    public void moviesLoadMoreAndRefresh() throws Exception {
        MovieActivity a = movies();
        // A page holds 10 items; loading more brings in the rest of the file.
        assertEquals(10, a.movieAdapter.getData().size());
        a.mDataBinding.refreshLayout.autoLoadMore();
        waitFor(() -> a.movieAdapter.getData().size() > 10);
        assertEquals(items().size(), a.movieAdapter.getData().size());
        assertEquals(item(10, "name"), a.movieAdapter.getItem(10).getName());
        idle(1);
        // Refreshing goes back to the first page only.
        a.mDataBinding.refreshLayout.autoRefresh();
        waitFor(() -> a.movieAdapter.getData().size() == 10);
        assertEquals(item(0, "name"), a.movieAdapter.getItem(0).getName());
    }

    @Test
    public void movieRowStarToggles() throws Exception {
        RecyclerView rv = movies().mDataBinding.rvMovieList;
        row(rv, 2, R.id.ivRecommendItemCollect).performClick();
        assertEquals(item(2, "thumbUrl"), first().getPath());
        assertEquals(R.drawable.ysc1, icon(row(rv, 2, R.id.ivRecommendItemCollect)));
        row(rv, 2, R.id.ivRecommendItemCollect).performClick();
        assertEquals(0, CollectStore.getCollects().size());
        assertEquals(R.drawable.wsc1, icon(row(rv, 2, R.id.ivRecommendItemCollect)));
    }

    /**
     * Opens the movie list, taps row pos and builds DetailActivity from the intent that tap
     * started.
     */
    private static DetailActivity detail(int pos) throws Exception {
        MovieActivity a = movies();
        row(a.mDataBinding.rvMovieList, pos, 0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(DetailActivity.class, next).setup().get();
    }

    @Test
    public void detailShowsCollectsShares() throws Exception {
        DetailActivity d = detail(0);
        assertEquals(item(0, "name"), text(d.findViewById(R.id.tvName)));
        assertEquals(item(0, "desc"), text(d.findViewById(R.id.tvDesc)));
        assertEquals("主演：" + item(0, "actor"), text(d.findViewById(R.id.tvActor)));
        // The yyyy-MM-dd date is reformatted with year, month and day markers after the label.
        String day = new SimpleDateFormat("yyyy年MM月dd日").format(new SimpleDateFormat("yyyy-MM-dd").parse(date(0)));
        assertEquals("上映日期：" + day, text(d.findViewById(R.id.tvReleaseDate)));
        JsonArray actors = items().get(0).getAsJsonObject().getAsJsonObject("extra").getAsJsonArray("actorList");
        RecyclerView rv = d.findViewById(R.id.rvActorList);
        assertEquals(actors.size(), rv.getAdapter().getItemCount());
        // Actor rows follow the extra actorList in order.
        assertEquals(actors.get(0).getAsJsonObject().get("name").getAsString(), text(row(rv, 0, R.id.tvActorItemName)));
        d.findViewById(R.id.ivDetailCollect).performClick();
        assertEquals(item(0, "thumbUrl"), first().getPath());
        assertEquals(R.drawable.ysc1, icon(d.findViewById(R.id.ivDetailCollect)));
        d.findViewById(R.id.ivShare).performClick();
        Intent share = shadowOf(d).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, share.getAction());
        // Share wraps a text intent holding the item's url in a chooser.
        assertEquals(item(0, "url"), ((Intent) share.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void yearOnlyDateFallsBack() throws Exception {
        int i = 0;
        // Finds the first item whose cut date has no dash, that is, a year-only date.
        while (date(i).contains("-")) {
            i++;
        }
        // The collect time for a year-only date is the start of that year, parsed in the default
        // time zone.
        long year = new SimpleDateFormat("yyyy").parse(date(i)).getTime();
        RecyclerView rv = movies().mDataBinding.rvMovieList;
        // Year-only dates are shown as they are.
        assertEquals("上映日期：" + date(i), text(row(rv, i, R.id.tvRecommendItemDate)));
        row(rv, i, R.id.ivRecommendItemCollect).performClick();
        assertEquals(year, first().getTime());
        // The store is emptied so that the detail collect below becomes the first entry.
        CollectStore.save(Arrays.asList());
        DetailActivity d = detail(i);
        assertEquals("上映日期：" + date(i), text(d.findViewById(R.id.tvReleaseDate)));
        d.findViewById(R.id.ivDetailCollect).performClick();
        assertEquals(year, first().getTime());
    }

    /** A date with no "(", no date key, a date that parses neither way, no extra: shown and collected. */
    @Test
    public void oddReleaseDatesShowAndCollect() throws Exception {
        String[] json = {"{extra:{releaseDate:'2016-03-04'}}", "{extra:{actorList:[{name:'A'}]}}", "{extra:{releaseDate:'待定'}}", "{}"};
        String[] shown = {"上映日期：2016年03月04日", "上映日期：", "上映日期：待定", ""};
        long day = new SimpleDateFormat("yyyy-MM-dd").parse("2016-03-04").getTime();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        bannerPage(home);
        for (int i = 0; i < 4; i++) {
            // Each case replaces the banner's data with a single bean.
            home.mDataBinding.banner.setDatas(Arrays.asList(res(json[i], i)));
            View page = bannerPage(home);
            assertEquals(shown[i], text(page.findViewById(R.id.tvBannerItemDate)));
            page.findViewById(R.id.ivBannerItemCollect).performClick();
        }
        // Only 2016-03-04 parses, so only its collect gets a time; the other three store 0.
        assertEquals(Arrays.asList(day, 0L, 0L, 0L), times());
        CollectActivity c = Robolectric.buildActivity(CollectActivity.class).setup().get();
        // A collect time of 0 shows an empty date on the collect screen.
        assertEquals("", text(row(c.findViewById(R.id.rvCollectList), 1, R.id.tvCollectItemDate)));
        CollectStore.save(Arrays.asList());
        MovieActivity a = movies();
        // Each bean here gets the path 0.png, so the list's collects all share one path.
        a.movieAdapter.setList(Arrays.stream(json).map(j -> res(j, 0)).collect(Collectors.toList()));
        for (int i = 0; i < 4; i++) {
            assertEquals(shown[i], text(row(a.mDataBinding.rvMovieList, i, R.id.tvRecommendItemDate)));
            row(a.mDataBinding.rvMovieList, i, R.id.ivRecommendItemCollect).performClick();
        }
        assertEquals(Arrays.asList(day, 0L, 0L), times());
        CollectStore.save(Arrays.asList());
        for (int i = 0; i < 4; i++) {
            // The detail bean is passed through the static field, so the activity is built without
            // an intent.
            DetailActivity.detail = res(json[i], i);
            DetailActivity d = Robolectric.buildActivity(DetailActivity.class).setup().get();
            assertEquals(i == 3 ? "" : shown[i], text(d.findViewById(R.id.tvReleaseDate)));
            // Only the second case has an actor list, with one entry.
            assertEquals(i == 1 ? 1 : 0, ((RecyclerView) d.findViewById(R.id.rvActorList)).getAdapter().getItemCount());
            d.findViewById(R.id.ivDetailCollect).performClick();
        }
        assertEquals(Arrays.asList(day, 0L, 0L), times());
    }

    private static StkResBean res(String json, int i) {
        // Gson's fromJson accepts the unquoted names and single quotes used in these literals.
        StkResBean bean = new Gson().fromJson(json, StkResBean.class);
        // Each bean gets the distinct path i.png, set by reflection on the thumbUrl field.
        ReflectionHelpers.setField(bean, "thumbUrl", i + ".png");
        return bean;
    }

    private static List<Long> times() {
        // Collect times, in store order.
        return CollectStore.getCollects().stream().map(MyCollectBean::getTime).collect(Collectors.toList());
    }

    @Test
    public void collectsRemoveAndClear() throws Exception {
        CollectStore.save(Arrays.asList(new MyCollectBean("A", "a.png", 0),
                new MyCollectBean("B", "b.png", new SimpleDateFormat("yyyy-MM-dd").parse("2019-05-30").getTime())));
        CollectActivity c = Robolectric.buildActivity(CollectActivity.class).setup().get();
        RecyclerView rv = c.findViewById(R.id.rvCollectList);
        // A stored time is shown with year, month and day markers.
        assertEquals("2019年05月30日", text(row(rv, 1, R.id.tvCollectItemDate)));
        row(rv, 0, R.id.ivCollectItemCollect).performClick();
        // Unstarring row 0 removes A, which leaves B first and one row listed.
        assertEquals("B", first().getName());
        assertEquals(1, rv.getAdapter().getItemCount());
        c.findViewById(R.id.ivCollectDelete).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.ivDialogClearConfirm).performClick();
        // Confirming the clear closes the dialog, empties the store and shows the no-data view.
        assertFalse(dialog.isShowing());
        assertEquals(0, CollectStore.getCollects().size());
        assertEquals(View.VISIBLE, c.findViewById(R.id.noData).getVisibility());
    }

    @Test
    public void emptyStoreShowsNoDataAndToasts() throws Exception {
        CollectActivity c = Robolectric.buildActivity(CollectActivity.class).setup().get();
        assertEquals(View.VISIBLE, c.findViewById(R.id.noData).getVisibility());
        c.findViewById(R.id.ivCollectDelete).performClick();
        // With no collects, delete only shows a toast and opens no dialog.
        assertTrue(ShadowToast.showedCustomToast("暂无收藏", android.R.id.message));
        assertNull(ShadowDialog.getLatestDialog());
    }
}
