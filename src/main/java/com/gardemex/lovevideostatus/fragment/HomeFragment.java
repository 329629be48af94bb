/*
 * Builds the home screen in onCreateView: it prepares one interstitial and one blocking dialog,
 * then sends the banner call and ten list calls at once. Each reply fills its own row on its own,
 * in whatever order the replies arrive. loadRow sets up a row's title, "more" link and horizontal
 * layout right away, but gives its list an adapter only when a reply with success 1 arrives. A tap
 * in any row goes through the openVideo overloads into the seven-argument version, which holds the
 * screen for 1.5 s before starting VideoViewActivity. onDestroyView cancels that pending start.
 */
package com.gardemex.lovevideostatus.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.gardemex.lovevideostatus.MoreVideoActivity;
import com.gardemex.lovevideostatus.R;
import com.gardemex.lovevideostatus.VideoViewActivity;
import com.gardemex.lovevideostatus.adapter.BhojapuriVideoAdapter;
import com.gardemex.lovevideostatus.adapter.EnglishVideoAdapter;
import com.gardemex.lovevideostatus.adapter.GujaratiVideoAdapter;
import com.gardemex.lovevideostatus.adapter.HindiVideoAdapter;
import com.gardemex.lovevideostatus.adapter.KannadaVideoAdapter;
import com.gardemex.lovevideostatus.adapter.MaliyalamVideoAdapter;
import com.gardemex.lovevideostatus.adapter.MarathiVideoAdapter;
import com.gardemex.lovevideostatus.adapter.PunjabiVideoAdapter;
import com.gardemex.lovevideostatus.adapter.BannerSliderAdapter;
import com.gardemex.lovevideostatus.adapter.TeluguVideoAdapter;
import com.gardemex.lovevideostatus.adapter.TrendingVideoAdapter;
import com.gardemex.lovevideostatus.api.ApiClient;
import com.gardemex.lovevideostatus.api.ApiInterface;
import com.gardemex.lovevideostatus.api.Confige;
import com.gardemex.lovevideostatus.model.BannerAdModel;
import com.gardemex.lovevideostatus.model.getBhojapuriVideo;
import com.gardemex.lovevideostatus.model.getEnglishVideo;
import com.gardemex.lovevideostatus.model.getGujaratiVideo;
import com.gardemex.lovevideostatus.model.getHindiVideo;
import com.gardemex.lovevideostatus.model.getKannadaVideo;
import com.gardemex.lovevideostatus.model.getMaliyalamVideo;
import com.gardemex.lovevideostatus.model.getMarathiVideo;
import com.gardemex.lovevideostatus.model.getPunjabiVideo;
import com.gardemex.lovevideostatus.model.getTeluguVideo;

import java.util.function.Function;
import java.util.function.ToIntFunction;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Home tab: the banner slider, then a horizontal row for trending and one for each language, each
 * with a "more" link to MoreVideoActivity. A tapped video opens after a short delay with an
 * interstitial try, as on the other screens.
 */
public class HomeFragment extends Fragment {

    /**
     * Taken from getActivity in onCreate; every adapter, intent and the dialog are built with it.
     */
    private Context mcontext;
    /**
     * Kept in a field because the banner and row callbacks run after onCreateView has returned and
     * still need the inflated layout.
     */
    private View view;
    private KProgressHUD kProgressHUD;
    /**
     * Holds only the most recent tap's timer, which is the one onDestroyView cancels.
     */
    private CountDownTimer countDownTimer;
    private InterstitialAd mInterstitialAd;

    public HomeFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mcontext = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_home, container, false);
        // The first load starts here, so an ad has at least the 1.5 s delay to get ready before
        // the first tap can show it.
        createInterstitial(mcontext);
        loadInterstitial();

        // Not cancellable, so the dialog blocks further taps while a delayed opening is pending.
        kProgressHUD = KProgressHUD.create(mcontext)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setLabel("show ads")
                .setDimAmount(0.5f);

        ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);

        // The slider gets an adapter only when the reply's success is 1; a failure or any other
        // value leaves it as it is.
        apiInterface.getBannerAd(Confige.ApiKey, Confige.App_ID).enqueue(new Callback<BannerAdModel>() {
            @Override
            public void onResponse(Call<BannerAdModel> call, Response<BannerAdModel> response) {
                if (response.body() != null && response.body().getSuccess() == 1) {
                    ViewPager slider = view.findViewById(R.id.slider);
                    slider.setAdapter(new BannerSliderAdapter(mcontext, response.body().getCategorydata()));
                }
            }

            @Override
            public void onFailure(Call<BannerAdModel> call, Throwable t) {
            }
        });

        // Each row's Flag is its place, and its category id is the one MoreVideoActivity gives
        // that Flag, so that "more" shows the same category.
        loadRow(apiInterface.GetTrendingVideo(Confige.ApiKey, Confige.App_ID), R.id.row_trending, "Trending", 0,
                getHindiVideo::getSuccess, body -> new TrendingVideoAdapter(mcontext, body.getVideoData(), position -> openVideo(body.getVideoData().get(position))));
        // The third argument is the category id sent to the server, for example "1" for Hindi.
        // Each click callback looks up the tapped position in the same reply's list, so the opened
        // video is always one that row shows.
        loadRow(apiInterface.GetHindiVideo(Confige.ApiKey, "1", Confige.App_ID), R.id.row_hindi, "Hindi", 1,
                getHindiVideo::getSuccess, body -> new HindiVideoAdapter(mcontext, body.getVideoData(), position -> openVideo(body.getVideoData().get(position))));
        loadRow(apiInterface.GetBhojapuriVideo(Confige.ApiKey, "3", Confige.App_ID), R.id.row_bhojapuri, "Bhojapuri", 2,
                getBhojapuriVideo::getSuccess, body -> new BhojapuriVideoAdapter(mcontext, body.getVideoData(), position -> openVideo(body.getVideoData().get(position))));
        loadRow(apiInterface.GetEnglishVideo(Confige.ApiKey, "8", Confige.App_ID), R.id.row_english, "English", 3,
                getEnglishVideo::getSuccess, body -> new EnglishVideoAdapter(mcontext, body.getVideoData(), position -> openVideo(body.getVideoData().get(position))));
        loadRow(apiInterface.GetGujaratiVideo(Confige.ApiKey, "2", Confige.App_ID), R.id.row_gujarati, "Gujarati", 4,
                getGujaratiVideo::getSuccess, body -> new GujaratiVideoAdapter(mcontext, body.getVideoData(), position -> openVideo(body.getVideoData().get(position))));
        loadRow(apiInterface.GetKannadaVideo(Confige.ApiKey, "5", Confige.App_ID), R.id.row_kannada, "Kannada", 5,
                getKannadaVideo::getSuccess, body -> new KannadaVideoAdapter(mcontext, body.getVideoData(), position -> openVideo(body.getVideoData().get(position))));
        loadRow(apiInterface.GetMaliyalamVideo(Confige.ApiKey, "4", Confige.App_ID), R.id.row_maliyalam, "Maliyalam", 6,
                getMaliyalamVideo::getSuccess, body -> new MaliyalamVideoAdapter(mcontext, body.getVideoData(), position -> openVideo(body.getVideoData().get(position))));
        loadRow(apiInterface.GetMarathiVideo(Confige.ApiKey, "6", Confige.App_ID), R.id.row_marathi, "Marathi", 7,
                getMarathiVideo::getSuccess, body -> new MarathiVideoAdapter(mcontext, body.getVideoData(), position -> openVideo(body.getVideoData().get(position))));
        loadRow(apiInterface.GetPunjabiVideo(Confige.ApiKey, "7", Confige.App_ID), R.id.row_punjabi, "Punjabi", 8,
                getPunjabiVideo::getSuccess, body -> new PunjabiVideoAdapter(mcontext, body.getVideoData(), position -> openVideo(body.getVideoData().get(position))));
        loadRow(apiInterface.GetTeluguVideo(Confige.ApiKey, "8", Confige.App_ID), R.id.row_telugu, "Telugu", 9,
                getTeluguVideo::getSuccess, body -> new TeluguVideoAdapter(mcontext, body.getVideoData(), position -> openVideo(body.getVideoData().get(position))));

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
        // kProgressHUD is created in onCreateView, so it exists by the time the view is destroyed.
        kProgressHUD.dismiss();
    }

    /**
     * Titles one included row and links its "more" to MoreVideoActivity; the row is shown with its
     * list only when the reply's success is 1.
     */
    private <T> void loadRow(Call<T> call, int rowId, String title, int flag, ToIntFunction<T> success,
                             Function<T, RecyclerView.Adapter<?>> adapter) {
        // Every row is the same included layout with repeated inner ids, so each lookup is scoped
        // to this row and not to the whole view.
        View row = view.findViewById(rowId);
        ((TextView) row.findViewById(R.id.txt_row_title)).setText(title);
        row.findViewById(R.id.txt_more).setOnClickListener(v -> {
            Intent intent = new Intent(mcontext, MoreVideoActivity.class);
            intent.putExtra("CatName", title);
            intent.putExtra("Flag", flag);
            startActivity(intent);
        });
        RecyclerView recyclerView = row.findViewById(R.id.recyclerview_row);
        recyclerView.setLayoutManager(new LinearLayoutManager(mcontext, LinearLayoutManager.HORIZONTAL, false));

        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                // Success is read through the given function because each reply model has its own
                // type. A Kannada reply with success 0, for example, leaves that row as the layout
                // set it, with no adapter.
                if (response.body() != null && success.applyAsInt(response.body()) == 1) {
                    // The adapter is built only now because its click callback closes over this
                    // reply's body.
                    recyclerView.setAdapter(adapter.apply(response.body()));
                    row.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<T> call, Throwable t) {
            }
        });
    }

    /**
     * Unpacks one reply model's VideoData into the seven-argument form; there is one overload per
     * model type passed in by the rows.
     */
    private void openVideo(getHindiVideo.VideoData video) {
        openVideo(video.getVideoUrl(), video.getVideoID(), video.getThumbUrl(), video.getView(),
                video.getDownload(), video.getLiked(), video.getVideo_Title());
    }

    private void openVideo(getGujaratiVideo.VideoData video) {
        openVideo(video.getVideoUrl(), video.getVideoID(), video.getThumbUrl(), video.getView(),
                video.getDownload(), video.getLiked(), video.getVideo_Title());
    }

    private void openVideo(getMarathiVideo.VideoData video) {
        openVideo(video.getVideoUrl(), video.getVideoID(), video.getThumbUrl(), video.getView(),
                video.getDownload(), video.getLiked(), video.getVideo_Title());
    }

    /**
     * Shows the "show ads" dialog for 1.5 seconds, then starts the player and tries an
     * interstitial.
     */
    private void openVideo(String videoUrl, int videoId, String thumbUrl, String views, String downloads,
                           String likes, String title) {
        kProgressHUD.show();
        // onTick does nothing, so the 1000 ms interval has no effect; only the 1500 ms end
        // matters.
        countDownTimer = new CountDownTimer(1500, 1000) {
            public void onTick(long millisUntilFinished) {
            }

            public void onFinish() {
                Intent i = new Intent(mcontext, VideoViewActivity.class);
                i.putExtra("VideoURl", videoUrl);
                // The id is sent as a string because VideoViewActivity reads every extra with
                // getStringExtra.
                i.putExtra("VideoID", String.valueOf(videoId));
                i.putExtra("ImageURL", thumbUrl);
                i.putExtra("VideoView", views);
                i.putExtra("VideoDownload", downloads);
                i.putExtra("VideoLiked", likes);
                i.putExtra("VideoTitle", title);
                startActivity(i);
                // loadInterstitial asks for a new ad only when none is loaded, so a ready ad is
                // kept. showInterstitial then shows the Google ad if one is loaded and StartApp's
                // ad otherwise.
                loadInterstitial();
                showInterstitial();
                kProgressHUD.dismiss();
            }
        }.start();
    }

    private void createInterstitial(Context mcontext) {
        mInterstitialAd = new InterstitialAd(mcontext);
        mInterstitialAd.setAdUnitId(getString(R.string.Google_Intertitial));
        // Like the other screens' listeners, its callbacks do nothing.
        mInterstitialAd.setAdListener(new AdListener() {
        });
    }

    private void loadInterstitial() {
        // The null check covers calls made before createInterstitial; the isLoaded check avoids
        // replacing an ad that is already waiting.
        if (mInterstitialAd != null && !mInterstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            mInterstitialAd.loadAd(adRequest);
        }
    }

    private void showInterstitial() {
        if (mInterstitialAd != null && mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        } else {
            // With no Google ad ready, the tap still shows an ad, from StartApp instead.
            StartAppAd.showAd(mcontext);
        }
    }
}
