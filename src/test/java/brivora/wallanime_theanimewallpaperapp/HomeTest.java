package brivora.wallanime_theanimewallpaperapp;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.os.Looper;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import me.relex.circleindicator.CircleIndicator;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void writeTree() throws Exception {
        TestTree.write(folder.getRoot(), 3, 20, 30);
    }

    @Test
    public void startShowsThreeTabsWithIconsAndIndicator() {
        Home home = Robolectric.setupActivity(Home.class);
        shadowOf(Looper.getMainLooper()).idle();
        TabLayout tabs = home.findViewById(R.id.main_tabs);
        assertEquals(3, tabs.getTabCount());
        ViewPager pager = home.findViewById(R.id.tabPager);
        CircleIndicator indicator = home.findViewById(R.id.indicator);
        assertEquals(3, indicator.getChildCount());
        System.out.println("Featured items " + ((android.support.v7.widget.RecyclerView) home.findViewById(R.id.image_list)).getAdapter().getItemCount());
        System.out.println("children " + ((android.support.v7.widget.RecyclerView) home.findViewById(R.id.image_list)).getChildCount());
    }
}
