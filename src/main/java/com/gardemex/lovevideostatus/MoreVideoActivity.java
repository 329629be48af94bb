/*
 * Shows a list of videos for one category, or a trending list when no category flag arrives, and
 * lets the user search within that category. onCreate reads the "CatName" and "Flag" extras, maps
 * Flag to a category id string and makes one Retrofit call for the main list; each submitted
 * search makes another call that fills a second RecyclerView on the same screen. The two lists
 * trade visibility, and onBackPressed trades them back. Every row click goes through the same
 * shared dialog, timer and interstitial fields: it shows the dialog for 1.5 seconds, opens
 * VideoViewActivity with the row's details, then tries to show an ad. onDestroy cancels the last
 * timer and dismisses the dialog.
 */
package com.gardemex.lovevideostatus;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.miguelcatalan.materialsearchview.MaterialSearchView;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.gardemex.lovevideostatus.adapter.MoreVideoAdapter;
import com.gardemex.lovevideostatus.adapter.CategorySearchVideoAdapter;
import com.gardemex.lovevideostatus.api.ApiClient;
import com.gardemex.lovevideostatus.api.ApiInterface;
import com.gardemex.lovevideostatus.api.Confige;
import com.gardemex.lovevideostatus.model.SearchVideo;
import com.gardemex.lovevideostatus.model.getHindiVideo;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MoreVideoActivity extends AppCompatActivity {

    /**
     * Main list, filled once from onCreate with either trending or category videos; hidden while
     * search results are on screen.
     */
    RecyclerView recyclerview;
    /**
     * One dialog reused by every row click on both lists. onCreate builds it, so onDestroy and the
     * click paths can rely on it being non-null.
     */
    KProgressHUD kProgressHUD;
    /**
     * Each row click replaces this with a new timer, so onDestroy can cancel only the timer
     * started last.
     */
    private CountDownTimer countDownTimer;
    /**
     * Holds the results of the latest submitted search. Its adapter is set to null when a search
     * fails or finds nothing, so stale results never stay under the "no data" text.
     */
    RecyclerView recyclerview_search;
    private MaterialSearchView searchView;
    /**
     * Shared by the main list and the search results; shown after a failed call or an unsuccessful
     * search and hidden on every back press.
     */
    TextView txt_no_data;

    /**
     * Null until createInterstitial runs; both loadInterstitial and showInterstitial check for
     * null before use.
     */
    private InterstitialAd mInterstitialAd;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_more_video);

        Toolbar toolbar = findViewById(R.id.toolbar);
        // Making the toolbar the action bar is what lets onCreateOptionsMenu place the search
        // action in it.
        setSupportActionBar(toolbar);

        // The interstitial must be created before the first load request; loadInterstitial does
        // nothing while mInterstitialAd is null.
        createInterstitial(this);
        loadInterstitial();

        // The dialog cannot be cancelled, so it stays up until a timer's onFinish or onDestroy
        // dismisses it.
        kProgressHUD = KProgressHUD.create(this).setStyle(KProgressHUD.Style.SPIN_INDETERMINATE).setCancellable(false).setAnimationSpeed(2).setLabel("show ads").setDimAmount(0.5f);

        searchView = findViewById(R.id.searchView);
        txt_no_data = findViewById(R.id.txt_no_data);
        recyclerview_search = findViewById(R.id.recyclwerview_search);

        RelativeLayout toolbar_back_lout = findViewById(R.id.lout_back);
        // The toolbar back button finishes at once and skips the list restore that onBackPressed
        // does.
        toolbar_back_lout.setOnClickListener(view -> finish());

        Intent intent = getIntent();
        String CatName = intent.getStringExtra("CatName");
        // A missing "Flag" extra reads as 0, which selects the trending path below and an empty
        // search category.
        int Flag = intent.getIntExtra("Flag",0);

        TextView toolbar_title = findViewById(R.id.txt_title);
        // On the trending path this title is overwritten with "Trending" once the request is set
        // up.
        toolbar_title.setText(CatName);

        recyclerview = findViewById(R.id.recyclerview);
        ProgressBar progress = findViewById(R.id.progress);

        recyclerview.setNestedScrollingEnabled(true);
        recyclerview.setHasFixedSize(true);

        recyclerview_search.setNestedScrollingEnabled(true);
        recyclerview_search.setHasFixedSize(true);

        // Flag-to-category mapping: 1→"1", 2→"3", 3→"8", 4→"2", 5→"5", 6→"4", 7→"6", 8→"7", 9→"8".
        // Flags 3 and 9 both give "8". Flag 0 or any value outside 1..9 leaves the id empty. This
        // table must stay in step with catId below.
        String searchCatId = "";

        if (Flag == 1){
            searchCatId = "1";
        } else if (Flag == 2) {
            searchCatId = "3";
        } else if (Flag == 3) {
            searchCatId = "8";
        } else if (Flag == 4) {
            searchCatId = "2";
        } else if (Flag == 5) {
            searchCatId = "5";
        } else if (Flag == 6) {
            searchCatId = "4";
        } else if (Flag == 7) {
            searchCatId = "6";
        } else if (Flag == 8) {
            searchCatId = "7";
        } else if (Flag == 9) {
            searchCatId = "8";
        }

        // The listener is an anonymous class, so it needs a final copy of the id chosen above.
        final String finalSearchCatId = searchCatId;

        searchView.setOnQueryTextListener(new MaterialSearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {

                // The lists swap before the reply arrives, so the previous search results stay
                // visible under the progress bar until this call returns.
                recyclerview.setVisibility(View.GONE);
                recyclerview_search.setVisibility(View.VISIBLE);

                progress.setVisibility(View.VISIBLE);

                ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
                Call<SearchVideo> call = apiInterface.GetSearchVideo(Confige.ApiKey,query,finalSearchCatId,Confige.App_ID);
                call.enqueue(new Callback<SearchVideo>() {
                    @Override
                    public void onResponse(Call<SearchVideo> call, Response<SearchVideo> response) {
                        // Retrofit gives a null body for an unsuccessful HTTP status. That case
                        // changes nothing here, so the progress bar keeps spinning.
                        if (response.body() != null){
                            if (response.body().getSuccess() == 1){

                                // Only a success code of 1 fills the list. Any other code, or a
                                // failed call, stops the progress bar, empties the results and
                                // shows the "no data" text.
                                progress.setVisibility(View.GONE);
                                txt_no_data.setVisibility(View.GONE);

                                // The click gives only a position. The timer reads the row from
                                // this captured response, so it always indexes the same list that
                                // this adapter shows.
                                CategorySearchVideoAdapter searchVideoAdapter = new CategorySearchVideoAdapter(getApplicationContext(), response.body().getVideoData(), position -> {
                                    kProgressHUD.show();
                                    // With a 1500 ms total and a 1000 ms interval, onTick fires
                                    // but does nothing, and onFinish runs about 1.5 s after the
                                    // tap. A tap at t=0 opens the video at about t=1.5 s.
                                    countDownTimer = new CountDownTimer(1500,1000) {
                                        @Override
                                        public void onTick(long millisUntilFinished) {
                                        }

                                        @Override
                                        public void onFinish() {
                                            Intent intent = new Intent(getApplicationContext(), VideoViewActivity.class);
                                            // The extra keys are plain strings, so whatever reads
                                            // them must use the same spelling, including
                                            // "VideoURl". Only VideoID is turned into a String
                                            // here.
                                            intent.putExtra("VideoURl", response.body().getVideoData().get(position).getVideoUrl());
                                            intent.putExtra("VideoID", String.valueOf(response.body().getVideoData().get(position).getVideoID()));
                                            intent.putExtra("ImageURL", response.body().getVideoData().get(position).getThumbUrl());
                                            intent.putExtra("VideoView", response.body().getVideoData().get(position).getView());
                                            intent.putExtra("VideoDownload", response.body().getVideoData().get(position).getDownload());
                                            intent.putExtra("VideoLiked", response.body().getVideoData().get(position).getLiked());
                                            intent.putExtra("VideoTitle", response.body().getVideoData().get(position).getVideo_Title());
                                            startActivity(intent);

                                            // loadAd works asynchronously, so a request made here
                                            // serves a later click. The show call that follows can
                                            // only use an ad that finished loading earlier, and
                                            // otherwise falls back.
                                            loadInterstitial();
                                            showInterstitial();

                                            // Dismissed on this path and in onDestroy. Clearing
                                            // a list row does not dismiss it, since the timer
                                            // holds its own reference.
                                            kProgressHUD.dismiss();
                                        }
                                    }.start();
                                });
                                // Each successful submit replaces the previous search adapter.
                                recyclerview_search.setAdapter(searchVideoAdapter);
                            }else {
                                progress.setVisibility(View.GONE);
                                recyclerview_search.setAdapter(null);
                                txt_no_data.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<SearchVideo> call, Throwable t) {
                        progress.setVisibility(View.GONE);
                        recyclerview_search.setAdapter(null);
                        txt_no_data.setVisibility(View.VISIBLE);
                    }
                });

                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Returning false without a request means typing alone never searches; only a
                // submit calls the server.
                return false;
            }
        });

        // Both callbacks are empty, so opening or closing the box does not swap the lists back;
        // onBackPressed does that.
        searchView.setOnSearchViewListener(new MaterialSearchView.SearchViewListener() {
            @Override
            public void onSearchViewShown() {

            }

            @Override
            public void onSearchViewClosed() {
            }
        });

        // Only the main list gets a layout manager here.
        recyclerview.setLayoutManager(new LinearLayoutManager(getApplicationContext()));

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        Call<getHindiVideo> videoCall;

        // Flag 0 is the trending case. Every other value takes the category branch, including
        // values outside 1..9.
        if (Flag == 0){
            toolbar_title.setText("Trending");
            // The trending request sends no category id.
            videoCall = apiInterface.GetTrendingVideo(Confige.ApiKey,Confige.App_ID);
            videoCall.enqueue(new Callback<getHindiVideo>() {
                @Override
                public void onResponse(Call<getHindiVideo> call, Response<getHindiVideo> response) {
                    if (response.body() != null){
                        // Any code other than 1 or a null body leaves the progress bar spinning
                        // and the list empty.
                        if (response.body().getSuccess() == 1){
                            progress.setVisibility(View.GONE);
                            // A row tap here works like a search-result tap: dialog, a 1.5 s
                            // timer, then VideoViewActivity with the row's extras.
                            MoreVideoAdapter moreVideoAdapter = new MoreVideoAdapter(getApplicationContext(), response.body().getVideoData(), position -> {

                                kProgressHUD.show();
                                countDownTimer = new CountDownTimer(1500,1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                    }

                                    @Override
                                    public void onFinish() {
                                        Intent intent = new Intent(getApplicationContext(), VideoViewActivity.class);
                                        intent.putExtra("VideoURl", response.body().getVideoData().get(position).getVideoUrl());
                                        intent.putExtra("VideoID", String.valueOf(response.body().getVideoData().get(position).getVideoID()));
                                        intent.putExtra("ImageURL", response.body().getVideoData().get(position).getThumbUrl());
                                        intent.putExtra("VideoView", response.body().getVideoData().get(position).getView());
                                        intent.putExtra("VideoDownload", response.body().getVideoData().get(position).getDownload());
                                        intent.putExtra("VideoLiked", response.body().getVideoData().get(position).getLiked());
                                        intent.putExtra("VideoTitle", response.body().getVideoData().get(position).getVideo_Title());
                                        startActivity(intent);

                                        loadInterstitial();
                                        showInterstitial();

                                        kProgressHUD.dismiss();
                                    }
                                }.start();
                            });
                            // The main list is filled once per activity; searching never replaces
                            // this adapter.
                            recyclerview.setAdapter(moreVideoAdapter);
                        }
                    }
                }

                @Override
                public void onFailure(Call<getHindiVideo> call, Throwable t) {
                    // A failed call stops the progress bar and says that there is nothing to show.
                    progress.setVisibility(View.GONE);
                    txt_no_data.setVisibility(View.VISIBLE);
                }
            });
        }else {
            // The same table as searchCatId. Flag is never 0 in this branch, so only values
            // outside 1..9 leave this id empty.
            String catId = "";

            if (Flag == 1){
                catId = "1";
            } else if (Flag == 2) {
                catId = "3";
            } else if (Flag == 3) {
                catId = "8";
            } else if (Flag == 4) {
                catId = "2";
            } else if (Flag == 5) {
                catId = "5";
            } else if (Flag == 6) {
                catId = "4";
            } else if (Flag == 7) {
                catId = "6";
            } else if (Flag == 8) {
                catId = "7";
            } else if (Flag == 9) {
                catId = "8";
            }

            // The category call returns the same response type as the trending call, so both
            // branches build a MoreVideoAdapter the same way.
            videoCall = apiInterface.GetHindiVideo(Confige.ApiKey,catId,Confige.App_ID);
            videoCall.enqueue(new Callback<getHindiVideo>() {
                @Override
                public void onResponse(Call<getHindiVideo> call, Response<getHindiVideo> response) {
                    if (response.body() != null){
                        if (response.body().getSuccess() == 1){

                            progress.setVisibility(View.GONE);

                            MoreVideoAdapter moreVideoAdapter = new MoreVideoAdapter(getApplicationContext(), response.body().getVideoData(), position -> {

                                // The details label stays on the shared dialog after this call.
                                // Once a row in this list has been tapped, later taps on search
                                // results also show "Ads Show". The trending path never sets it.
                                kProgressHUD.setDetailsLabel("Ads Show").show();
                                countDownTimer = new CountDownTimer(1500,1000) {
                                    @Override
                                    public void onTick(long millisUntilFinished) {
                                    }

                                    @Override
                                    public void onFinish() {
                                        Intent intent = new Intent(getApplicationContext(), VideoViewActivity.class);
                                        intent.putExtra("VideoURl", response.body().getVideoData().get(position).getVideoUrl());
                                        intent.putExtra("VideoID", String.valueOf(response.body().getVideoData().get(position).getVideoID()));
                                        intent.putExtra("ImageURL", response.body().getVideoData().get(position).getThumbUrl());
                                        intent.putExtra("VideoView", response.body().getVideoData().get(position).getView());
                                        intent.putExtra("VideoDownload", response.body().getVideoData().get(position).getDownload());
                                        intent.putExtra("VideoLiked", response.body().getVideoData().get(position).getLiked());
                                        intent.putExtra("VideoTitle", response.body().getVideoData().get(position).getVideo_Title());
                                        startActivity(intent);

                                        loadInterstitial();
                                        showInterstitial();

                                        kProgressHUD.dismiss();
                                    }
                                }.start();
                            });
                            recyclerview.setAdapter(moreVideoAdapter);

                        }
                    }
                }

                @Override
                public void onFailure(Call<getHindiVideo> call, Throwable t) {
                    // A failed call stops the progress bar and says that there is nothing to show.
                    progress.setVisibility(View.GONE);
                    txt_no_data.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A video still waiting to open is dropped with this screen, and so is its dialog.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // kProgressHUD is assigned in onCreate, so no null check is needed here.
        kProgressHUD.dismiss();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.search_menu, menu);
        MenuItem item = menu.findItem(R.id.Action_Search);
        searchView.setMenuItem(item);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onBackPressed() {
        // The first back press after a search restores the category list and closes the search
        // box, even if the box was already closed. Only when neither was shown does back leave
        // the activity.
        txt_no_data.setVisibility(View.GONE);
        // Only onQueryTextSubmit makes the results list visible, so its visibility shows whether a
        // search has replaced the main list.
        boolean searchShown = recyclerview_search.getVisibility() == View.VISIBLE;
        if (searchShown){
            recyclerview_search.setVisibility(View.GONE);
            recyclerview.setVisibility(View.VISIBLE);
        }
        if (searchView.isSearchOpen()) {
            searchView.closeSearch();
        } else if (!searchShown) {
            super.onBackPressed();
        }
    }



    /**
     * Sets up the ad object with its unit id from a string resource but does not load it.
     * loadInterstitial must be called afterwards, as onCreate does.
     */
    private void createInterstitial(final Context mContext) {
        mInterstitialAd = new InterstitialAd(this);
        mInterstitialAd.setAdUnitId(getString(R.string.Google_Intertitial));
        // Every callback is empty, so a failed load is never retried here; the next
        // loadInterstitial call is the only retry.
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdLeftApplication() {
            }
        });
    }

    /**
     * Called once at creation and again after each row click. A request is skipped when an ad is
     * already loaded, so a ready ad is not thrown away before it is shown.
     */
    final void loadInterstitial() {
        if (mInterstitialAd != null) {
            if (!mInterstitialAd.isLoaded()) {
                AdRequest adRequest = new AdRequest.Builder().build();
                mInterstitialAd.loadAd(adRequest);
            }
        }
    }

    /**
     * Shows the Google interstitial only if a load has completed. For example, a tap in the first
     * moments after the screen opens, before the first load finishes, goes to the else branch.
     */
    public void showInterstitial() {

        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {

            mInterstitialAd.show();

        } else {
            // Fall back to StartApp ads
            StartAppAd.showAd(this);
        }
    }


}
