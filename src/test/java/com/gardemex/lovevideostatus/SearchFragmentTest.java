/*
 * Opens MainActivity on the search tab and sends queries through etxt_search by firing the
 * keyboard's search action. A query with matches fills recyclerview_search, clears the field and
 * hides both the spinner and the not-found layout. A query with no match shows lout_no_found and
 * keeps its text.
 */
package com.gardemex.lovevideostatus;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SearchFragmentTest {

    private MainActivity activity;
    private EditText field;

    @Before
    public void setUp() throws Exception {
        Host.start();
        activity = Host.openTab(R.id.tab_search);
        field = activity.findViewById(R.id.etxt_search);
    }

    /**
     * Sets the text, then fires IME_ACTION_SEARCH as a keyboard's search key would, so the field's
     * action listener runs the query.
     */
    private void search(String query) {
        field.setText(query);
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void aTagListsItsVideosAndClearsTheField() throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerview_search);
        search("sad");
        // "sad" returns two rows, and on this successful search the field is emptied.
        Host.waitFor(() -> list.getAdapter() != null);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("", field.getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.progress_bar_search).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.lout_no_found).getVisibility());
    }

    @Test
    public void leavingWithinTheDelayOpensNothing() throws Exception {
        RecyclerView list = activity.findViewById(R.id.recyclerview_search);
        search("sad");
        // No assertions here: Host.tapThenLeave holds the checks.
        Host.tapThenLeave(activity, Host.row(list, 0));
    }

    @Test
    public void noMatchShowsNotFoundAndKeepsTheQuery() throws Exception {
        View notFound = activity.findViewById(R.id.lout_no_found);
        search("nomatch");
        Host.waitFor(() -> notFound.getVisibility() == View.VISIBLE);
        assertEquals("nomatch", field.getText().toString());
    }
}
