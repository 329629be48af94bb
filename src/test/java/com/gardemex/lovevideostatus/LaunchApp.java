/*
 * Runs the app through whichever activity the manifest marks as its launcher and waits for the
 * home rows to fill. It then prints a plain-text picture of the screen: the tab labels, the open
 * page, the banner count and each row's titles. It uses the same Host helpers as the tests and
 * asserts nothing.
 */
package com.gardemex.lovevideostatus;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start command (see README), not a test: starts the stand-in web API, launches the
 * manifest's launcher activity in Robolectric, lets the Home tab load and prints what it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    /**
     * In the same order as HomeFragment's loadRow calls, so the printout follows the screen from
     * top to bottom.
     */
    private static final int[] ROWS = {R.id.row_trending, R.id.row_hindi, R.id.row_bhojapuri, R.id.row_english,
            R.id.row_gujarati, R.id.row_kannada, R.id.row_maliyalam, R.id.row_marathi, R.id.row_punjabi, R.id.row_telugu};

    @Test
    @SuppressWarnings({"unchecked", "rawtypes"})
    public void start() throws Exception {
        Host.start();
        Context context = RuntimeEnvironment.getApplication();
        // Resolved from the manifest rather than naming MainActivity, so the launcher entry itself
        // is what gets run.
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends android.app.Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(android.app.Activity.class);
        android.app.Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        // Telugu's call is sent last, but replies can land in any order, so the extra second of
        // looping that follows gives slower rows and the slider time to fill.
        Host.waitFor(() -> ((RecyclerView) activity.findViewById(R.id.row_telugu).findViewById(R.id.recyclerview_row)).getAdapter() != null);
        long settled = System.currentTimeMillis() + 1000;
        Host.waitFor(() -> System.currentTimeMillis() > settled);

        StringBuilder screen = new StringBuilder("Launched " + launcher.getSimpleName() + "\nTabs:");
        // Reads the labels from the siblings of the Home tab and casts every one of them to
        // TextView.
        ViewGroup tabs = (ViewGroup) activity.findViewById(R.id.tab_home).getParent();
        for (int i = 0; i < tabs.getChildCount(); i++) {
            screen.append(" | ").append(((TextView) tabs.getChildAt(i)).getText());
        }
        ViewPager pager = activity.findViewById(R.id.view_pager);
        ViewPager slider = activity.findViewById(R.id.slider);
        screen.append("\nOpen tab: ").append(pager.getCurrentItem())
                .append("\nBanners in the slider: ").append(slider.getAdapter() == null ? 0 : slider.getAdapter().getCount());
        for (int rowId : ROWS) {
            View row = activity.findViewById(rowId);
            screen.append("\n").append(((TextView) row.findViewById(R.id.txt_row_title)).getText()).append(":");
            RecyclerView list = row.findViewById(R.id.recyclerview_row);
            // A row is printed as empty while it is not visible or has no adapter, for example
            // Kannada, whose reply has success 0.
            if (row.getVisibility() != View.VISIBLE || list.getAdapter() == null) {
                screen.append(" (empty)");
                continue;
            }
            RecyclerView.Adapter adapter = list.getAdapter();
            for (int position = 0; position < adapter.getItemCount(); position++) {
                // Each holder is created and bound directly instead of through layout, so items
                // scrolled off screen are printed too.
                RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
                adapter.bindViewHolder(holder, position);
                screen.append(" [").append(((TextView) holder.itemView.findViewById(R.id.txt_title)).getText()).append("]");
            }
        }
        System.out.println(screen);
    }
}
