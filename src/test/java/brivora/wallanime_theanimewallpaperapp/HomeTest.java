/*
 * Checks Home itself: the three tab icons in order with a three-dot indicator, the first-run
 * intro, the two-press back exit, and opening a category from the Categories page. All tests run
 * on AppTest's tree. Only the intro test builds Home without first storing the first-run flag as
 * false.
 */
package brivora.wallanime_theanimewallpaperapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import me.relex.circleindicator.CircleIndicator;

public class HomeTest extends AppTest {

    @Test
    public void startShowsThreePagesWithTabIconsInOrderAndIndicator() {
        Home home = start();
        // The application that Robolectric creates is the app's own AppClass.
        assertTrue(RuntimeEnvironment.getApplication() instanceof AppClass);
        TabLayout tabs = home.findViewById(R.id.main_tabs);
        int[] icons = {R.drawable.ic_home_white_24dp, R.drawable.ic_smartphone_white_24dp, R.drawable.ic_view_list_white_24dp};
        assertEquals(3, tabs.getTabCount());
        for (int i = 0; i < 3; i++) {
            // getCreatedFromResId ties each tab's drawable to the resource it came from, so the
            // icon order is checked by resource id.
            assertEquals(icons[i], shadowOf(tabs.getTabAt(i).getIcon()).getCreatedFromResId());
        }
        assertEquals(3, ((CircleIndicator) home.findViewById(R.id.indicator)).getChildCount());
        // Featured and Discover exist right after start. Categories, the third page, is created
        // only once the pager moves toward it.
        page(home, Featured.class);
        page(home, Discover.class);
    }

    @Test
    public void introOpensOnFirstRunUntilFinished() {
        // Built directly rather than through start(), so firstRun is never stored as false and
        // Home opens the intro.
        ActivityController<Home> home = Robolectric.buildActivity(Home.class).setup();
        Intent intro = nextStarted();
        assertEquals(IntoActivity.class.getName(), intro.getComponent().getClassName());
        // Pausing and resuming opens the intro again, so Home checks the flag on every resume, not
        // only in onCreate.
        home.pause().resume();
        assertEquals(IntoActivity.class.getName(), nextStarted().getComponent().getClassName());

        // The intro is built from the very intent that Home sent.
        IntoActivity activity = Robolectric.buildActivity(IntoActivity.class, intro).setup().get();
        activity.findViewById(R.id.btnStart).performClick();
        assertTrue(activity.isFinishing());
        // Once btnStart has stored false, a resume starts nothing.
        home.pause().resume();
        assertNull(nextStarted());
    }

    @Test
    public void backTwiceWithinTwoSecondsLeaves() {
        Home home = start();
        // The first press only shows the toast.
        home.onBackPressed();
        assertEquals("Press Back Again To Exit", ShadowToast.getTextOfLatestToast());
        assertFalse(home.isFinishing());
        // 2001 ms is one past the two-second window, so the next press counts as a first press
        // again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2001));
        home.onBackPressed();
        assertFalse(home.isFinishing());
        // A press right after the previous one is within two seconds, so Home finishes and starts
        // an intent with the home category.
        home.onBackPressed();
        assertTrue(home.isFinishing());
        assertTrue(nextStarted().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void categoriesPageListsNamesAndOpensCategory() {
        Home home = start();
        ((ViewPager) home.findViewById(R.id.tabPager)).setCurrentItem(2);
        // Idling lets the pager create the Categories page after the switch to position 2.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView names = list(page(home, Categories.class), R.id.categories_list);
        assertEquals(3, names.getAdapter().getItemCount());
        // Here a row's itemView is itself the TextView, unlike Featured's rows, where the name
        // sits in the nameTt child.
        assertEquals("Category 2", ((TextView) names.findViewHolderForAdapterPosition(1).itemView).getText().toString());
        tap(names, 1);
        Intent category = nextStarted();
        assertEquals(CategoryDisplay.class.getName(), category.getComponent().getClassName());
        assertEquals("c2", category.getStringExtra("posty_id"));
    }
}
