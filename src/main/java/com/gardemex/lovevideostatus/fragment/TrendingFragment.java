/*
 * Shows a list of trending videos fetched from a Retrofit endpoint, and opens a tapped video in
 * VideoViewActivity after a short pause under a spinner dialog. onCreate keeps the host activity
 * as mcontext, and onCreateView then uses it to build the interstitial ad, the dialog, the list
 * and the adapter. The network callback fills the RecyclerView with a TrendingVideoStatusAdapter
 * whose click listener starts a 1500 ms CountDownTimer. When the timer finishes, it passes the
 * tapped item's fields to the activity as extras and tries to show an ad. onDestroyView cancels
 * the pending timer and dismisses the dialog that the click handler shares.
 */
package com.gardemex.lovevideostatus.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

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
import com.gardemex.lovevideostatus.adapter.TrendingVideoStatusAdapter;
import com.gardemex.lovevideostatus.api.ApiClient;
import com.gardemex.lovevideostatus.api.ApiInterface;
import com.gardemex.lovevideostatus.api.Confige;
import com.gardemex.lovevideostatus.model.getHindiVideo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TrendingFragment extends Fragment {
    private RecyclerView recyclerview_trending;
    /**
     * Host activity taken in onCreate; every later step uses it as the Context, so it must be set
     * before onCreateView runs, which the fragment lifecycle ensures.
     */
    private Context mcontext;
    private KProgressHUD kProgressHUD;
    /**
     * Holds the timer of the latest tap so onDestroyView can cancel it; stays null until the first
     * tap.
     */
    private CountDownTimer countDownTimer;
    private InterstitialAd mInterstitialAd;
    private ProgressBar progressbar_trending;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcontext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_trending, container, false);

        // The interstitial has to be built before loadInterstitial runs, because loading does
        // nothing while mInterstitialAd is still null.
        createInterstitial(mcontext);
        loadInterstitial();

        // Built once per view and reused by every tap and by onDestroyView, so show and dismiss
        // always act on this same dialog.
        kProgressHUD = KProgressHUD.create(mcontext).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(false)
                .setAnimationSpeed(2).setLabel("show ads").setDimAmount(.5f);

        progressbar_trending=view.findViewById(R.id.progressbar_trending);
        recyclerview_trending = view.findViewById(R.id.recyclerview_trending);
        recyclerview_trending.setNestedScrollingEnabled(true);
        // setHasFixedSize(true) lets RecyclerView skip measuring itself again when the adapter's
        // contents change.
        recyclerview_trending.setHasFixedSize(true);
        recyclerview_trending.setLayoutManager(new LinearLayoutManager(mcontext));

        // enqueue sends the request in the background, so the view is returned at once with the
        // progress bar showing; on Android, Retrofit delivers the callback on the main thread,
        // which is what lets it touch the views.
        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                apiInterface.GetTrendingVideo(Confige.ApiKey, Confige.App_ID).enqueue(new Callback<getHindiVideo>() {
                    @Override
                    public void onResponse(Call<getHindiVideo> call, Response<getHindiVideo> response) {
                        // The list is shown only when the body exists and success equals 1. Any
                        // other response leaves the progress bar spinning and the list empty.
                        if (response.body() != null && response.body().getSuccess() == 1) {

                            progressbar_trending.setVisibility(View.GONE);
                            // The adapter gets the same list that onFinish indexes later, so the
                            // pos passed to onItemClick picks the matching item out of
                            // response.body().
                            TrendingVideoStatusAdapter trendingVideoStatusAdapter = new TrendingVideoStatusAdapter(mcontext, response.body().getVideoData(), new TrendingVideoStatusAdapter.OnItemClickListener() {
                                @Override
                                public void onItemClick(int pos) {

                                    // The HUD is not cancellable, so it stays up until onFinish
                                    // dismisses it at the end of the 1500 ms timer, or the view
                                    // goes.
                                    kProgressHUD.show();
                                    // short delay before opening the video, while the ad progress is shown
                                    countDownTimer = new CountDownTimer(1500, 1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                        }

                                        @Override
                                        public void onFinish() {
                                            Intent intent = new Intent(mcontext, VideoViewActivity.class);
                                            intent.putExtra("VideoURl", response.body().getVideoData().get(pos).getVideoUrl());
                                            // Each extra is read again from the captured response
                                            // at the tapped position; the int id is turned into
                                            // text, so 42 is sent as "42".
                                            intent.putExtra("VideoID", String.valueOf(response.body().getVideoData().get(pos).getVideoID()));
                                            intent.putExtra("ImageURL", response.body().getVideoData().get(pos).getThumbUrl());
                                            intent.putExtra("VideoView",response.body().getVideoData().get(pos).getView());
                                            intent.putExtra("VideoDownload",response.body().getVideoData().get(pos).getDownload());
                                            intent.putExtra("VideoLiked",response.body().getVideoData().get(pos).getLiked());
                                            intent.putExtra("VideoTitle",response.body().getVideoData().get(pos).getVideo_Title());
                                            startActivity(intent);
                                            // loadInterstitial requests a new ad only when none is
                                            // loaded. showInterstitial then shows a loaded ad or
                                            // falls back to StartAppAd, so a tap made while no
                                            // interstitial is ready still gets the StartApp ad
                                            // while the new request runs.
                                            loadInterstitial();
                                            showInterstitial();
                                            // Dismissed only after the activity and the ad have
                                            // been started, so the dialog covers the whole wait.
                                            kProgressHUD.dismiss();
                                        }
                                    }.start();
                                }
                            });
                            recyclerview_trending.setAdapter(trendingVideoStatusAdapter);
                        }
                    }

                    // A failed call stops the progress bar; nothing is retried.
                    @Override
                    public void onFailure(Call<getHindiVideo> call, Throwable t) {
                        progressbar_trending.setVisibility(View.GONE);
                    }
                });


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


    /**
     * Every callback of the listener is empty, so ad loads, failures and closes have no effect on
     * the fragment; the ad unit id is read from the R.string.Google_Intertitial resource.
     */
    private void createInterstitial(Context context) {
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

    /**
     * Requests an ad only when the interstitial exists and has none loaded, so calling this while
     * an ad is loaded leaves that ad in place.
     */
    private void loadInterstitial() {
        if (mInterstitialAd != null) {
            if (!mInterstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }
        }
    }

    /**
     * Shows the loaded interstitial if there is one, and otherwise a StartApp ad, so each finished
     * tap tries to show some ad.
     */
    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            StartAppAd.showAd(mcontext);
        }
    }
}
