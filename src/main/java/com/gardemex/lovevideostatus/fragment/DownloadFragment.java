/*
 * Lists the downloaded videos stored in the local database. When a row is tapped, it shows a
 * spinner that can't be dismissed, waits 1.5 seconds, then opens VideoViewActivity with that
 * video's fields and shows an interstitial ad. onCreate keeps the hosting activity and opens the
 * database helper, and onCreateView creates the ad, starts its first load and builds the dialog.
 * onResume rereads the rows and installs a new adapter each time the screen returns. The pending
 * timer is kept in a field so that onDestroyView can cancel it.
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
import com.gardemex.lovevideostatus.adapter.DownloadVideoAdapter;
import com.gardemex.lovevideostatus.database_helper.database;
import com.gardemex.lovevideostatus.model.DownloadedVideo;

import java.util.ArrayList;

public class DownloadFragment extends Fragment {

    private RecyclerView recyclerview_download;
    Context mcontext;
    private database database;
    KProgressHUD kProgressHUD;
    private CountDownTimer countDownTimer;
    private InterstitialAd mInterstitialAd;

    public DownloadFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The hosting activity serves as the context for the database, the ad, the dialog and the
        // intents, so every later callback relies on onCreate having run first.
        mcontext = getActivity();
        database = new database(mcontext);

    }

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download, container, false);
        // Loading starts as soon as the view exists, which gives the first ad time to arrive
        // before the user taps a row.
        createInterstitial(mcontext);
        loadInterstitial();

        // The dialog is not cancellable, so it stays up until the timer's onFinish dismisses it,
        // or the view goes.
        kProgressHUD = KProgressHUD.create(mcontext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setLabel("show ads")
                .setDimAmount(0.5f);


        recyclerview_download = view.findViewById(R.id.recyclerview_download);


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

        // The rows are reread on every resume rather than once, so a return to this screen shows
        // the current rows. The list is final because the tap callback later reads it by position.
        final ArrayList<DownloadedVideo> list = database.onGetDownloadVideoData();


        recyclerview_download.setNestedScrollingEnabled(true);
        recyclerview_download.setHasFixedSize(true);
        recyclerview_download.setLayoutManager(new LinearLayoutManager(mcontext));
        // The tap callback indexes the same list the adapter was built from, so the extras always
        // match the row that was tapped.
        DownloadVideoAdapter adapter = new DownloadVideoAdapter(mcontext, list, position -> {

            kProgressHUD.show();

            // The timer runs for 1500 ms with 1000 ms ticks, and onTick is empty, so its only
            // effect is a 1.5 second pause before onFinish.
            countDownTimer = new CountDownTimer(1500, 1000) {
                public void onTick(long millisUntilFinished) {
                }

                public void onFinish() {
                    // The same seven literal extra keys, including the spelling "VideoURl", are
                    // used by the favourites and search screens for the same activity.
                    Intent i = new Intent(mcontext, VideoViewActivity.class);
                    i.putExtra("VideoURl", list.get(position).getVideoPath());
                    i.putExtra("VideoID", list.get(position).getVideoID());
                    i.putExtra("ImageURL", list.get(position).getImagePath());
                    i.putExtra("VideoView", list.get(position).getVideoView());
                    i.putExtra("VideoDownload", list.get(position).getVideoDownload());
                    i.putExtra("VideoLiked", list.get(position).getVideoLiked());
                    i.putExtra("VideoTitle", list.get(position).getVideoTitle());

                    startActivity(i);
                    // If an ad is already loaded, the load call does nothing and the loaded ad is
                    // shown. Otherwise a request starts, and the show call falls back to StartApp
                    // because the request has not finished.
                    loadInterstitial();
                    showInterstitial();
                    kProgressHUD.dismiss();
                }
            }.start();
        });
        recyclerview_download.setAdapter(adapter);
    }

    /**
     * Sets the ad unit id from a string resource and attaches a listener whose callbacks are all
     * empty, so the load state is only ever checked through isLoaded.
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

    final void loadInterstitial() {
        // No new request is made while a loaded ad is waiting, so that ad is kept until it is
        // shown.
        if (mInterstitialAd != null && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    final void showInterstitial() {
        // Every call shows an ad of some kind: the loaded interstitial if there is one, otherwise
        // a StartApp ad.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            StartAppAd.showAd(mcontext);
        }
    }

}
