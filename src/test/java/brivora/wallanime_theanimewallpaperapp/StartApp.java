/*
 * Runs as a JUnit method under Robolectric but asserts nothing: it drives the app along a user's
 * path and prints each stage. The output comes in step order: the intro button's text, each tab's
 * icon resource name, the item counts of Featured's two lists and of Discover's grid, then each
 * category name. It reuses AppTest's static helpers without extending AppTest, so it writes its
 * tree into a temporary directory of its own.
 */
package brivora.wallanime_theanimewallpaperapp;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/**
 * The README's start command, not a test: Robolectric hosts the app. It writes a small tree for the
 * stand-in database (3 categories, 6 Images, 6 Mobile, each image a small file), launches Home with
 * the real AppClass, finishes the first-run intro and prints what the screen shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        File dir = Files.createTempDirectory("wallanime").toFile();
        TestTree.write(dir, 3, 6, 6);
        // Home is built without storing the first-run flag, so it starts the intro, and the next
        // line reads back the intent it sent.
        Home home = Robolectric.buildActivity(Home.class).setup().get();
        IntoActivity intro = Robolectric.buildActivity(IntoActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        System.out.println("Intro: " + ((TextView) intro.findViewById(R.id.btnStart)).getText());
        // The click stores firstRun as false and finishes the intro. Home's pages were already
        // created by setup.
        intro.findViewById(R.id.btnStart).performClick();

        TabLayout tabs = home.findViewById(R.id.main_tabs);
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // Each tab icon is printed by its resource entry name, looked up from the id its
            // drawable was created from.
            int icon = shadowOf(tabs.getTabAt(i).getIcon()).getCreatedFromResId();
            System.out.println("Tab " + (i + 1) + ": " + home.getResources().getResourceEntryName(icon));
        }
        Featured featured = AppTest.page(home, Featured.class);
        // Both lists hold fewer items than one page (6 against 8 and 12), so all six show in each.
        System.out.println("Featured categories: " + AppTest.list(featured, R.id.blog_list).getAdapter().getItemCount()
                + ", wallpapers: " + AppTest.list(featured, R.id.image_list).getAdapter().getItemCount());
        System.out.println("Discover wallpapers: " + AppTest.list(AppTest.page(home, Discover.class), R.id.image_list).getAdapter().getItemCount());
        ((ViewPager) home.findViewById(R.id.tabPager)).setCurrentItem(2);
        // Idling after moving to position 2 lets the pager create Categories before the lookup.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView names = AppTest.list(AppTest.page(home, Categories.class), R.id.categories_list);
        for (int i = 0; i < names.getAdapter().getItemCount(); i++) {
            // Each name row's itemView is a TextView, so its text is the category name.
            System.out.println("Category: " + ((TextView) names.findViewHolderForAdapterPosition(i).itemView).getText());
        }
    }
}
