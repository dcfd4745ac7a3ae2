/*
 * Base for the app tests. Before each test it writes TestTree's files into a fresh temporary
 * folder and points the database at them. The static helpers then start Home, find a page and its
 * lists, tap an item and read the next started intent. Each test gets its own folder, so the tree
 * and its images are never shared between tests.
 */
package brivora.wallanime_theanimewallpaperapp;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.concurrent.Callable;

/** Starts the app as the launcher does, on TestTree's tree: 3 categories, 20 Images, 30 Mobile. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Before
    public void writeTree() throws Exception {
        TestTree.write(folder.getRoot(), 3, 20, 30);
    }

    /** Home, once the intro has been finished. */
    static Home start() {
        // Storing firstRun as false first keeps Home from starting IntoActivity, so nextStarted
        // sees only what the test itself taps.
        RuntimeEnvironment.getApplication().getSharedPreferences("prefs", 0).edit().putBoolean("firstRun", false).commit();
        // setup runs create, start and resume and makes the activity visible, so the pager's first
        // pages and their views exist when this returns.
        return Robolectric.buildActivity(Home.class).setup().get();
    }

    /**
     * Searches only the fragments that Home's manager holds right now. A page the pager has not
     * created yet fails the test with an AssertionError.
     */
    static <T extends Fragment> T page(Home home, Class<T> type) {
        for (Fragment fragment : home.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError(type + " is not shown");
    }

    static RecyclerView list(Fragment page, int id) {
        return (RecyclerView) page.getView().findViewById(id);
    }

    static void tap(RecyclerView list, int position) {
        // Only a laid-out holder can be tapped. For an off-screen position this lookup gives null,
        // which is why BrowseTest scrolls before tapping position 9.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    static Intent nextStarted() {
        // Each call removes and returns the oldest started intent not yet read, so null means
        // nothing more was started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main thread until done, while Picasso's and the downloader's threads work. */
    static void await(Callable<Boolean> done) throws Exception {
        // Runs at most 200 rounds of a 20 ms sleep plus 250 ms of main-looper time, which is about
        // 4 s of real time. If done never turns true, this just returns, and the caller's own
        // assert fails.
        for (int i = 0; i < 200 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
        }
    }
}
