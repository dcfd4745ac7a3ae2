/*
 * Checks browsing on AppTest's tree of 3 categories, 20 Images and 30 Mobile items. It covers
 * Featured's category row and Images list, Discover's two-column grid, a category opened from
 * Featured, the please-wait dialog and the grid spacing offsets. Each tap is checked through the
 * "posty_id" extra of the next started intent. After each load-more click the main looper is idled
 * so that the new items land.
 */
package brivora.wallanime_theanimewallpaperapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BrowseTest extends AppTest {

    @Test
    public void featuredShowsCategoriesAndPagesOfEightImages() {
        Featured featured = page(start(), Featured.class);
        RecyclerView categories = list(featured, R.id.blog_list);
        assertEquals(3, categories.getAdapter().getItemCount());
        TextView name = categories.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.nameTt);
        assertEquals("Category 1", name.getText().toString());
        RecyclerView images = list(featured, R.id.image_list);
        // The 20 Images load eight at a time: 8 at first, then 16 after one click.
        assertEquals(8, images.getAdapter().getItemCount());
        featured.getView().findViewById(R.id.btnWithText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(16, images.getAdapter().getItemCount());
        // Position 15 is the sixteenth item, and keys come in ascending order, so it is i16.
        tap(images, 15);
        assertEquals("i16", nextStarted().getStringExtra("posty_id"));
        // Two more clicks before idling still stop at 20, the size of Images, so the count never
        // goes past the data.
        featured.getView().findViewById(R.id.btnWithText).performClick();
        featured.getView().findViewById(R.id.btnWithText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(20, images.getAdapter().getItemCount());
    }

    @Test
    public void pleaseWaitShowsUntilFirstItemArrives() {
        start();
        // With the file property set, the first start gets its data at once, so every dialog it
        // showed is already closed.
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            assertFalse(dialog.isShowing());
        }
        // After clearing the property, the second start has no tree to read and its latest dialog
        // is still up. writeTree sets the property again before the next test.
        System.clearProperty(FirebaseDatabase.FILE_PROPERTY);
        start();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void discoverShowsMobileInKeyOrderTwelveAtATime() {
        Discover discover = page(start(), Discover.class);
        RecyclerView grid = list(discover, R.id.image_list);
        // The 30 Mobile items load twelve per page, so the counts go 12, then 24, then 30.
        assertEquals(12, grid.getAdapter().getItemCount());
        assertEquals(2, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        tap(grid, 0);
        // Position 0 is m01 and position 11 is m12, so the grid is in ascending key order even
        // though TestTree writes the keys in reverse.
        assertEquals("m01", nextStarted().getStringExtra("posty_id"));
        tap(grid, 11);
        assertEquals("m12", nextStarted().getStringExtra("posty_id"));
        discover.getView().findViewById(R.id.btnWithText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(24, grid.getAdapter().getItemCount());
        discover.getView().findViewById(R.id.btnWithText).performClick();
        discover.getView().findViewById(R.id.btnWithText).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(30, grid.getAdapter().getItemCount());
    }

    @Test
    public void categoryFromFeaturedShowsOnlyItsTag() {
        // Position 1 of Featured's category row is c2.
        tap(list(page(start(), Featured.class), R.id.blog_list), 1);
        Intent intent = nextStarted();
        assertEquals("c2", intent.getStringExtra("posty_id"));
        CategoryDisplay category = Robolectric.buildActivity(CategoryDisplay.class, intent).setup().get();
        RecyclerView grid = category.findViewById(R.id.image_list);
        // With 3 categories, m(i) is tagged c((i - 1) % 3 + 1). So c2 holds m02, m05 and so on up
        // to m29: ten items, in key order.
        assertEquals(10, grid.getAdapter().getItemCount());
        tap(grid, 0);
        assertEquals("m02", nextStarted().getStringExtra("posty_id"));
        // Position 9 is m29. Scrolling first lays its cell out, so tap can find its holder.
        grid.scrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idle();
        tap(grid, 9);
        assertEquals("m29", nextStarted().getStringExtra("posty_id"));
    }

    @Test
    public void gridSpacingSharesSpacingEvenlyByColumn() {
        // Each entry is left, right, top and bottom of one cell; cells 0 to 2 form the first row
        // and cell 3 starts the second. With edges, the side offsets are 30/10, 20/20 and 10/30,
        // and only the first row gets a top. Without edges, they are 0/20, 10/10 and 20/0, and
        // only later rows get a top.
        assertEquals("[30 10 30 30, 20 20 30 30, 10 30 30 30, 30 10 0 30]", offsets(true));
        assertEquals("[0 20 0 0, 10 10 0 0, 20 0 0 0, 0 20 30 0]", offsets(false));
    }

    /** left right top bottom of the first four cells of a 3-column grid spaced by 30. */
    private static String offsets(boolean includeEdge) {
        // Four cells are enough to test both rules: one full row of three plus the first cell of
        // the next row.
        List<Images> items = new ArrayList<>(Collections.nCopies(4, new Images()));
        RecyclerView grid = new RecyclerView(RuntimeEnvironment.getApplication());
        grid.setLayoutManager(new GridLayoutManager(RuntimeEnvironment.getApplication(), 3));
        grid.setAdapter(new MobileAdapter(items, RuntimeEnvironment.getApplication()));
        GridSpacingItemDecoration spacing = new GridSpacingItemDecoration(3, 30, includeEdge);
        // Measuring and laying out at 300 by 3000 attaches the adapter's views as children, so
        // getChildAt(i) is cell i.
        grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 300, 3000);
        List<String> result = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            Rect rect = new Rect();
            // The decoration is called directly and never added to the grid. Passing a null state
            // works because getItemOffsets never reads it.
            spacing.getItemOffsets(rect, grid.getChildAt(i), grid, null);
            result.add(rect.left + " " + rect.right + " " + rect.top + " " + rect.bottom);
        }
        return result.toString();
    }
}
