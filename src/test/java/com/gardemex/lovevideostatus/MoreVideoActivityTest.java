/*
 * Tests the category list screen, opened by an intent whose Flag picks the list and whose CatName
 * names it. As the tests use it, Flag 0 gives trending and other values a category. start builds
 * and sets up the activity without waiting; open also waits until row 0 of the main list has a
 * view holder. Tests that need content use open, while tests about early exit or failure use
 * start. Search goes through the toolbar's MaterialSearchView, whose results take the main list's
 * place until back is pressed. Failure cases run inside Host.offline.
 */
package com.gardemex.lovevideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.miguelcatalan.materialsearchview.MaterialSearchView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MoreVideoActivityTest {

    @Before
    public void setUp() throws Exception {
        Host.start();
    }

    /**
     * setup drives create, start and resume; the returned controller lets a test later pause, stop
     * and destroy the same activity.
     */
    private static ActivityController<MoreVideoActivity> start(int flag, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MoreVideoActivity.class)
                .putExtra("Flag", flag).putExtra("CatName", name);
        return Robolectric.buildActivity(MoreVideoActivity.class, intent).setup();
    }

    /**
     * Returns only once row 0 has a view holder, that is, once data has reached the adapter and
     * been laid out.
     */
    private static MoreVideoActivity open(int flag, String name) throws Exception {
        MoreVideoActivity activity = start(flag, name).get();
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        Host.waitFor(() -> list.findViewHolderForAdapterPosition(0) != null);
        return activity;
    }

    private static String title(MoreVideoActivity activity, int viewId) {
        return ((TextView) activity.findViewById(viewId)).getText().toString();
    }

    @Test
    public void flagPicksTheCategory() throws Exception {
        // Flag 4 holds one video. The heading shows the intent's CatName, and the spinner is
        // hidden once data has arrived.
        MoreVideoActivity activity = open(4, "Gujarati");
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertEquals("Gujarati", title(activity, R.id.txt_title));
        assertEquals(1, list.getAdapter().getItemCount());
        assertEquals("Prem Ni Vaat", ((TextView) list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.txt_title)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
    }

    @Test
    public void flagZeroListsTrending() throws Exception {
        // With Flag 0 the heading reads "Trending" whatever CatName says, here "Top".
        MoreVideoActivity activity = open(0, "Top");
        RecyclerView list = activity.findViewById(R.id.recyclerview);
        assertEquals("Trending", title(activity, R.id.txt_title));
        // Eleven videos and ad rows at 4 and 10; the fifth video follows the first ad row.
        assertEquals(13, list.getAdapter().getItemCount());
        assertEquals("Pehla Pyaar", ((TextView) Host.row(list, 5).findViewById(R.id.txt_title)).getText().toString());
    }

    @Test
    public void leavingWithinTheDelayOpensNothing() throws Exception {
        // Built with start, so nothing has been waited for. The last argument tells tapThenLeave
        // how to leave this activity: pause, stop and destroy through its controller.
        ActivityController<MoreVideoActivity> controller = start(1, "Hindi");
        Host.tapThenLeave(controller.get(), Host.row(controller.get().findViewById(R.id.recyclerview), 0),
                () -> controller.pause().stop().destroy());
    }

    @Test
    public void failedRequestsStopTheSpinnerAndSayNoData() throws Exception {
        // Opened while the server is reachable, so its list loads; only its later search runs
        // offline.
        MoreVideoActivity searched = open(1, "Hindi");
        Host.offline(() -> {
            // Both the trending path (0) and a category path (1) must end with the no-data text
            // shown and the spinner hidden.
            for (int flag : new int[] {0, 1}) {
                MoreVideoActivity activity = start(flag, "Hindi").get();
                Host.waitFor(() -> activity.findViewById(R.id.txt_no_data).getVisibility() == View.VISIBLE);
                assertEquals(View.GONE, activity.findViewById(R.id.progress).getVisibility());
            }
            MaterialSearchView searchView = searched.findViewById(R.id.searchView);
            searchView.showSearch();
            // The query field is the search view's first child, cast to EditText; this relies on
            // the child order inside MaterialSearchView.
            EditText query = (EditText) searchView.getChildAt(0);
            query.setText("sad");
            // Firing IME_ACTION_SEARCH has the same effect as pressing search on the keyboard.
            query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
            Host.waitFor(() -> searched.findViewById(R.id.txt_no_data).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, searched.findViewById(R.id.progress).getVisibility());
        });
    }

    @Test
    public void toolbarSearchStaysInTheCategoryAndBackRestoresTheList() throws Exception {
        MoreVideoActivity activity = open(1, "Hindi");
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        MaterialSearchView searchView = activity.findViewById(R.id.searchView);
        // performIdentifierAction returns true only if an item with that id exists and its action
        // ran, so this also checks that Action_Search is in the toolbar menu.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.Action_Search, 0));
        assertTrue(searchView.isSearchOpen());

        EditText query = (EditText) searchView.getChildAt(0);
        // Results get their own list, separate from the main recyclerview, which the search hides.
        RecyclerView results = activity.findViewById(R.id.recyclwerview_search);
        query.setText("sad");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.waitFor(() -> results.getAdapter() != null);
        // Category 1 holds two of the three "sad" videos; the third is of another category.
        assertEquals(2, results.getAdapter().getItemCount());
        assertEquals(View.VISIBLE, results.getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.recyclerview).getVisibility());

        // The result rows are laid out and a tap opens the player after 1.5 s.
        Host.row(results, 0).performClick();
        // After 1000 ms nothing has started, and after 1500 ms the player has, so the delay is
        // over 1 s and at most 1.5 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNull(shadowOf(activity).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoViewActivity.class.getName(), intent.getComponent().getClassName());
        // "Pehla Pyaar" is the first of the two matches.
        assertEquals("Pehla Pyaar", intent.getStringExtra("VideoTitle"));

        View noData = activity.findViewById(R.id.txt_no_data);
        // A query with no match shows txt_no_data; the same view must be hidden again after back.
        query.setText("nomatch");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        Host.waitFor(() -> noData.getVisibility() == View.VISIBLE);

        // While search is open, back closes the search and restores the category list instead of
        // finishing the activity.
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.recyclerview).getVisibility());
        assertEquals(View.GONE, results.getVisibility());
        assertEquals(View.GONE, noData.getVisibility());
        assertFalse(searchView.isSearchOpen());
        assertFalse(activity.isFinishing());
    }
}
