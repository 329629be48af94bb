package com.gardemex.lovevideostatus;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.gardemex.lovevideostatus.adapter.ViewPagerAdapter;

/**
 * Launcher: the five tabs of ViewPagerAdapter under a row of tab labels, opening on Home.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        ViewPager viewPager = findViewById(R.id.view_pager);
        viewPager.setAdapter(new ViewPagerAdapter(this, getSupportFragmentManager()));

        // The labels follow the adapter's page order.
        int[] tabs = {R.id.tab_search, R.id.tab_trending, R.id.tab_home, R.id.tab_favourite, R.id.tab_download};
        for (int page = 0; page < tabs.length; page++) {
            // The loop variable changes on each pass, so each listener needs its own final copy of
            // the page index.
            final int tabPage = page;
            findViewById(tabs[page]).setOnClickListener(view -> viewPager.setCurrentItem(tabPage));
        }
        // Index 2 is R.id.tab_home in the tabs array above. This call comes after setAdapter
        // because the pager has no pages before that.
        viewPager.setCurrentItem(2);
    }
}
