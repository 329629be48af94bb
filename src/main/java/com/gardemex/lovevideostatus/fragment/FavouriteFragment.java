/*
 * Lists the videos the user has liked, read from the local database. When a row is tapped, it
 * shows a spinner that can't be dismissed, waits 1.5 seconds, then opens VideoViewActivity with
 * that video's fields and shows an interstitial ad. onCreate keeps the hosting activity and opens
 * the database helper, and onCreateView creates the ad, starts its first load and builds the
 * dialog. onResume configures the list and installs a new adapter from a fresh read each time the
 * screen returns, so likes changed elsewhere show up. The pending timer is kept in a field so that
 * onDestroyView can cancel it.
 */
package com.gardemex.lovevideostatus.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.gardemex.lovevideostatus.R;
import com.gardemex.lovevideostatus.VideoViewActivity;
import com.gardemex.lovevideostatus.adapter.FavouriteVideoAdapter;
import com.gardemex.lovevideostatus.database_helper.database;
import com.gardemex.lovevideostatus.model.LikedVideo;

import java.util.ArrayList;

public class FavouriteFragment extends Fragment {

    private RecyclerView recyclerview_favourite;
    /**
     * This is the hosting activity, set in onCreate. The ad, the dialog, the layout manager and
     * the intents all use it, so onCreate must run before the view is built.
     */
    private Context mcontext;
    private database database;
    private KProgressHUD kProgressHUD;
    private CountDownTimer countDownTimer;
    private InterstitialAd mInterstitialAd;

    public FavouriteFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcontext = getActivity();
        // The helper is opened once for the fragment's lifetime, and each onResume reads through
        // it again.
        database = new database(getActivity());
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_favourite, container, false);
        // The ad is created again each time the view is built, and loading starts right away so an
        // ad may be ready by the first tap.
        createInterstitial(mcontext);
        loadInterstitial();

        // The dialog cannot be cancelled, so it stays up until onFinish dismisses it or the view
        // is destroyed.
        kProgressHUD = KProgressHUD.create(mcontext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setLabel("show ads")
                .setDimAmount(0.5f);

        recyclerview_favourite = view.findViewById(R.id.recyclerview_favourite);


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A video still waiting to open is dropped with the screen it was tapped on, and so is
        // its dialog.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        kProgressHUD.dismiss();
    }

    @Override
    public void onResume() {
        super.onResume();
        // These settings are applied again on every resume, and a new layout manager replaces the
        // old one each time.
        recyclerview_favourite.setNestedScrollingEnabled(true);
        recyclerview_favourite.setHasFixedSize(true);
        recyclerview_favourite.setLayoutManager(new LinearLayoutManager(mcontext));

        // The rows are reread on each resume. The list is final because the tap callback later
        // looks it up by position.
        final ArrayList<LikedVideo> likedVideos = database.onGetLikeVideoData();


        // position is an index into likedVideos, the same list given to the adapter, so the extras
        // always describe the tapped row.
        FavouriteVideoAdapter adapter = new FavouriteVideoAdapter(mcontext, likedVideos, new FavouriteVideoAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                kProgressHUD.show();

                // The timer runs for 1500 ms with 1000 ms ticks, and onTick is empty, so the only
                // effect is a 1.5 second pause before the video opens.
                countDownTimer = new CountDownTimer(1500, 1000) {
                    public void onTick(long millisUntilFinished) {
                    }

                    public void onFinish() {
                        Intent i = new Intent(mcontext, VideoViewActivity.class);
                        // The getters here are getVideoURL and getImageURL, but they are stored
                        // under the same keys the downloads and search screens use.
                        i.putExtra("VideoURl", likedVideos.get(position).getVideoURL());
                        i.putExtra("VideoID", likedVideos.get(position).getVideoID());
                        i.putExtra("ImageURL", likedVideos.get(position).getImageURL());
                        i.putExtra("VideoView", likedVideos.get(position).getVideoView());
                        i.putExtra("VideoDownload", likedVideos.get(position).getVideoDownload());
                        i.putExtra("VideoLiked", likedVideos.get(position).getVideoLiked());
                        i.putExtra("VideoTitle", likedVideos.get(position).getVideoTitle());

                        startActivity(i);
                        // Runs before showInterstitial, but if nothing was loaded yet the new
                        // request cannot finish in time, so the StartApp fallback is shown.
                        loadInterstitial();
                        showInterstitial();
                        // The dialog is dismissed only after the activity starts and the ad is
                        // requested, so it covers the list until the hand-off.
                        kProgressHUD.dismiss();
                    }
                }.start();
            }
        });
        recyclerview_favourite.setAdapter(adapter);
    }

    /**
     * Sets the ad unit id from a string resource and attaches a listener whose callbacks are all
     * empty, so the code only learns the load state by asking isLoaded.
     */
    private void createInterstitial(Context mcontext) {
        mInterstitialAd = new InterstitialAd(mcontext);
        mInterstitialAd.setAdUnitId(getString(R.string.Google_Intertitial));
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdClicked() {
            }

        });
    }

    private void loadInterstitial() {
        // While a loaded ad is still unshown, no new request is made, so that ad is not replaced.
        if (mInterstitialAd != null && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    private void showInterstitial() {
        // If no interstitial is loaded, a StartApp ad is shown instead, so every call shows
        // something.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            StartAppAd.showAd(mcontext);
        }
    }
}
