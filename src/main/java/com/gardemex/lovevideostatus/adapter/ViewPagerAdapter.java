/*
 * Supplies the five pages of the main pager, building a new fragment for each index from 0 to 4:
 * search, trending, home, favourites and downloads. FragmentPagerAdapter calls getItem only when
 * the fragment manager holds no fragment for that page yet. Each page is therefore built once and
 * then reused.
 */
package com.gardemex.lovevideostatus.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.gardemex.lovevideostatus.fragment.DownloadFragment;
import com.gardemex.lovevideostatus.fragment.FavouriteFragment;
import com.gardemex.lovevideostatus.fragment.HomeFragment;
import com.gardemex.lovevideostatus.fragment.SearchFragment;
import com.gardemex.lovevideostatus.fragment.TrendingFragment;

import java.lang.ref.WeakReference;

public class ViewPagerAdapter extends FragmentPagerAdapter {

    private Context mcontext;

    private final SparseArray<WeakReference<Fragment>> instantiatedFragments = new SparseArray<>();


    public ViewPagerAdapter(Context mcontext, @NonNull FragmentManager fm) {
        super(fm);
        this.mcontext = mcontext;

    }

    /**
     * Defers to FragmentPagerAdapter, which reattaches a fragment already added for this page and
     * calls getItem otherwise.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        return super.instantiateItem(container, position);

    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // This order fixes which page index opens which screen, and it must agree with getCount.
        if (position == 0) {
            return new SearchFragment();
        } else if (position == 1) {
            return new TrendingFragment();
        } else if (position == 2) {
            return new HomeFragment();
        } else if (position == 3) {
            return new FavouriteFragment();
        } else if (position == 4) {
            return new DownloadFragment();
        }
        // Any index outside 0 to 4 yields null; getCount keeps the pager from asking for one.
        return null;
    }

    @Override
    public int getCount() {
        // Five matches the number of branches in getItem.
        return 5;
    }


}
