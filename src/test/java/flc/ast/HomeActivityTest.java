/*
 * Checks the home screen's starting state and navigation. The banner fills to ten items after
 * loading, the pro panel fragment sits in flPro, and the movie and format entries start
 * MovieActivity and SelVideoActivity. The pro tab shows flPro and hides llHome.
 */
package flc.ast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.lutubegin.sheng.R;

import flc.ast.activity.MovieActivity;
import flc.ast.activity.SelVideoActivity;
import flc.ast.fragment.ProFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class HomeActivityTest extends AppTestBase {

    @Test
    public void startsWithBannerEntriesAndCastPanel() throws Exception {
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        // The banner count is zero until loading ends, so it is polled before the assertion.
        waitFor(() -> home.mDataBinding.banner.getRealCount() > 0);
        assertEquals(10, home.mDataBinding.banner.getRealCount());
        assertTrue(home.getSupportFragmentManager().findFragmentById(R.id.flPro) instanceof ProFragment);

        home.findViewById(R.id.tvMovie).performClick();
        assertEquals(MovieActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        home.findViewById(R.id.tvFormat).performClick();
        Intent next = shadowOf(home).getNextStartedActivity();
        assertEquals(SelVideoActivity.class.getName(), next.getComponent().getClassName());
        // Opening the picker from the format entry leaves its static isMoreSel flag false; being
        // static, the flag is shared across screens.
        assertEquals(false, SelVideoActivity.isMoreSel);

        home.findViewById(R.id.tvTabPro).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.flPro).getVisibility());
        assertEquals(View.GONE, home.findViewById(R.id.llHome).getVisibility());
    }
}
