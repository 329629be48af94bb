/*
 * Searches videos through the remote API and lists the results. When the keyboard's search action
 * fires, the query text and Confige.ApiKey are sent with Retrofit while a progress bar is shown. A
 * successful response becomes a new adapter, and anything else shows the not-found layout. Tapping
 * a result shows a spinner that can't be dismissed, waits 1.5 seconds, then opens
 * VideoViewActivity with that result's fields and shows an interstitial ad. Unlike the other list
 * screens, the dialog and the ad are built in onCreate, so one ad instance lasts as long as the
 * fragment, across view rebuilds.
 */
package com.gardemex.lovevideostatus.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.gardemex.lovevideostatus.adapter.SearchVideoAdapter;
import com.gardemex.lovevideostatus.api.ApiClient;
import com.gardemex.lovevideostatus.api.ApiInterface;
import com.gardemex.lovevideostatus.api.Confige;
import com.gardemex.lovevideostatus.model.getSearchVideo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchFragment extends Fragment {

    EditText etxt_search;
    RecyclerView recyclerview_search;
    ProgressBar progress_bar_search;
    RelativeLayout lout_no_found;
    Context mcontext;
    KProgressHUD kProgressHUD;
    private CountDownTimer countDownTimer;
    private InterstitialAd mInterstitialAd;

    public SearchFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is the hosting activity. The dialog, the ad, the layout manager, the keyboard
        // service and the intents all use it.
        mcontext = getActivity();

        // The dialog is only built when an activity is present. The ad, by contrast, is created
        // and loaded whether or not mcontext is null.
        if (mcontext != null) {
            kProgressHUD = KProgressHUD.create(mcontext)
                    .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                    .setCancellable(false)
                    .setAnimationSpeed(2)
                    .setLabel("show ads")
                    .setDimAmount(0.5f);
        }
        createInterstitial(mcontext);
        // The first ad request goes out when the fragment is created, before any search, so an ad
        // may be loaded by the time a result is tapped.
        loadInterstitial();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_search, container, false);


        progress_bar_search = view.findViewById(R.id.progress_bar_search);
        recyclerview_search = view.findViewById(R.id.recyclerview_search);
        etxt_search = view.findViewById(R.id.etxt_search);
        lout_no_found = view.findViewById(R.id.lout_no_found);
        recyclerview_search.setNestedScrollingEnabled(true);
        recyclerview_search.setHasFixedSize(true);
        recyclerview_search.setLayoutManager(new LinearLayoutManager(mcontext));

        // One Retrofit service is built per view, and the editor listener below reuses it for
        // every search.
        final ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // The listener returns true only for the search action, which consumes it. Any other
        // action returns false, so the EditText's default handling still runs.
        etxt_search.setOnEditorActionListener((TextView v, int actionId, KeyEvent event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {

                // The cursor stays visible while the request is pending and is hidden again only
                // on a successful response.
                etxt_search.setCursorVisible(true);
                progress_bar_search.setVisibility(View.VISIBLE);


                // The text is read when the action fires, and enqueue returns at once. Retrofit on
                // Android delivers the callback on the main thread, which is why the views are
                // touched directly there.
                apiInterface.GetsearchVideos(Confige.ApiKey, etxt_search.getText().toString()).enqueue(new Callback<getSearchVideo>() {
                    @Override
                    public void onResponse(Call<getSearchVideo> call, final Response<getSearchVideo> response) {
                        // A missing body or a success value other than 1 is treated as no results,
                        // and so is a failed call. The old adapter is left as it was.
                        if (response.body() != null && response.body().getSuccess() == 1) {
                            lout_no_found.setVisibility(View.GONE);

                            etxt_search.setCursorVisible(false);
                            // The field is cleared only on success, so after a failure or an empty
                            // result the query stays in place for another try.
                            etxt_search.setText("");
                            progress_bar_search.setVisibility(View.GONE);
                            // If the response is successful but has no video list, the progress
                            // bar and the not-found layout are both hidden, and the previous
                            // adapter stays in place.
                            if (response.body().getVideoData() != null) {

                                // The tap callback captures this response, so position always
                                // indexes the same list the adapter shows, even after later
                                // searches replace the adapter.
                                SearchVideoAdapter adapter = new SearchVideoAdapter(mcontext, response.body().getVideoData(), position -> {

                                    kProgressHUD.show();

                                    // The timer runs for 1500 ms with 1000 ms ticks, and onTick is
                                    // empty, so it simply delays onFinish by 1.5 seconds.
                                    countDownTimer = new CountDownTimer(1500, 1000) {
                                        public void onTick(long millisUntilFinished) {
                                        }

                                        public void onFinish() {
                                            Intent i = new Intent(mcontext, VideoViewActivity.class);
                                            i.putExtra("VideoURl", response.body().getVideoData().get(position).getVideoUrl());
                                            // The id goes through String.valueOf, so it is stored
                                            // as a String under "VideoID" whatever type the getter
                                            // returns.
                                            i.putExtra("VideoID", String.valueOf(response.body().getVideoData().get(position).getVideoID()));
                                            i.putExtra("ImageURL", response.body().getVideoData().get(position).getThumbUrl());
                                            i.putExtra("VideoView", response.body().getVideoData().get(position).getView());
                                            i.putExtra("VideoDownload", response.body().getVideoData().get(position).getDownload());
                                            i.putExtra("VideoLiked", response.body().getVideoData().get(position).getLiked());
                                            i.putExtra("VideoTitle", response.body().getVideoData().get(position).getVideo_Title());

                                            startActivity(i);
                                            // If an ad is loaded, the load call does nothing and
                                            // that ad is shown. Otherwise a request starts, and
                                            // the StartApp fallback is shown because the request
                                            // cannot finish in time.
                                            loadInterstitial();
                                            showInterstitial();
                                            kProgressHUD.dismiss();
                                        }
                                    }.start();
                                });
                                // Each successful search replaces the adapter, so results from one
                                // query never mix with another's.
                                recyclerview_search.setAdapter(adapter);
                            }
                        } else {

                            progress_bar_search.setVisibility(View.GONE);
                            lout_no_found.setVisibility(View.VISIBLE);

                        }


                    }

                    @Override
                    public void onFailure(Call<getSearchVideo> call, Throwable t) {
                        // A network or conversion failure looks the same to the user as an empty
                        // result: the spinner goes away and the not-found layout appears.
                        progress_bar_search.setVisibility(View.GONE);
                        lout_no_found.setVisibility(View.VISIBLE);
                    }
                });
                // The keyboard is hidden right after the request is queued, without waiting for
                // the response.
                hideSoftKeyboard();
                return true;
            }
            return false;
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

    private void hideSoftKeyboard() {
        // The keyboard is only hidden when some view has focus, because the window token comes
        // from that focused view.
        if (getActivity().getCurrentFocus() != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) mcontext.
                    getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow
                    (getActivity().getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Sets the ad unit id from a string resource and attaches a listener whose callbacks are all
     * empty, so the load state is only observed through isLoaded.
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
        // No new request is made while a loaded ad is still waiting, so that ad is kept until it
        // is shown.
        if (mInterstitialAd != null && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    final void showInterstitial() {
        // Every call shows an ad: the loaded interstitial if there is one, otherwise a StartApp
        // ad.
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            StartAppAd.showAd(mcontext);
        }
    }
}
