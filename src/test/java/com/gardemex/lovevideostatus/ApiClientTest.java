/*
 * Calls each ApiInterface method synchronously against the server that Host starts from the stubs
 * data, and checks the contents of each reply rather than its HTTP status. List calls report a
 * miss as success 0, an int, while the counter calls answer "1" or "0" as strings, and the tests
 * check both forms. One test raises counts on the server, so it compares values before and after
 * rather than fixed numbers.
 */
package com.gardemex.lovevideostatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.gardemex.lovevideostatus.api.ApiInterface;
import com.gardemex.lovevideostatus.api.Confige;
import com.gardemex.lovevideostatus.model.BannerAdModel;
import com.gardemex.lovevideostatus.model.GridAdModel;
import com.gardemex.lovevideostatus.model.getHindiVideo;
import com.gardemex.lovevideostatus.model.getMarathiVideo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.util.List;
import java.util.stream.Collectors;

import retrofit2.Call;

/**
 * Every ApiInterface call through ApiClient against the stand-in web API.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiClientTest {

    private ApiInterface api;

    /**
     * Host.start launches the server only once per JVM, so every setUp reuses it, along with any
     * counts earlier tests have raised.
     */
    @Before
    public void setUp() throws IOException {
        Host.start();
        api = Host.api();
    }

    private static final String KEY = Confige.ApiKey;
    private static final String APP = Confige.App_ID;

    /**
     * execute runs on the calling thread; Retrofit's body is null for a non-2xx reply, which then
     * fails at the first getter.
     */
    private static <T> T body(Call<T> call) throws IOException {
        return call.execute().body();
    }

    /**
     * Reduces a list to its ids in reply order, so one equality check covers both which videos
     * came back and their order.
     */
    private static List<Integer> ids(List<getHindiVideo.VideoData> videos) {
        return videos.stream().map(getHindiVideo.VideoData::getVideoID).collect(Collectors.toList());
    }

    @Test
    public void trendingListsTheAppsVideosMostViewedFirst() throws IOException {
        getHindiVideo trending = body(api.GetTrendingVideo(KEY, APP));
        assertEquals(1, trending.getSuccess());
        List<getHindiVideo.VideoData> videos = trending.getVideoData();
        assertEquals(11, videos.size());
        assertEquals("Forever Yours", videos.get(0).getVideo_Title());
        for (int i = 1; i < videos.size(); i++) {
            // Checks the order pairwise: each view count, parsed from its string, is at least as
            // large as the next one's.
            assertTrue(Integer.parseInt(videos.get(i - 1).getView()) >= Integer.parseInt(videos.get(i).getView()));
        }
        assertTrue(videos.stream().allMatch(video -> video.getApp().equals(APP)));
    }

    @Test
    public void categoryCallsListTheirCategory() throws IOException {
        // Hindi, category 1, holds ids 1, 2 and 12, in that order.
        assertEquals(List.of(1, 2, 12), ids(body(api.GetHindiVideo(KEY, "1", APP)).getVideoData()));
        assertEquals(3, body(api.GetBhojapuriVideo(KEY, "3", APP)).getVideoData().get(0).getVideoID());
        assertEquals(2, body(api.GetEnglishVideo(KEY, "8", APP)).getVideoData().size());
        assertEquals("Prem Ni Vaat", body(api.GetGujaratiVideo(KEY, "2", APP)).getVideoData().get(0).getVideo_Title());
        assertEquals(7, body(api.GetMaliyalamVideo(KEY, "4", APP)).getVideoData().get(0).getVideoID());
        assertEquals(8, body(api.GetMarathiVideo(KEY, "6", APP)).getVideoData().get(0).getVideoID());
        assertEquals(9, body(api.GetPunjabiVideo(KEY, "7", APP)).getVideoData().get(0).getVideoID());
        assertEquals(11, body(api.GetTamilVideo(KEY, "9", APP)).getVideoData().get(0).getVideoID());
        assertEquals(2, body(api.GetTeluguVideo(KEY, "8", APP)).getVideoData().size());
        // The only Kannada video belongs to another app: nothing found.
        assertEquals(0, body(api.GetKannadaVideo(KEY, "5", APP)).getSuccess());
    }

    @Test
    public void searchesMatchTagsInAnyCase() throws IOException {
        // "SAD" matches the tags of videos 2 and 12, which shows that matching ignores case; this
        // search takes no app or category.
        assertEquals(List.of(2, 12), body(api.GetsearchVideos(KEY, "SAD")).getVideoData().stream()
                .map(video -> video.getVideoID()).collect(Collectors.toList()));
        assertEquals(0, body(api.GetsearchVideos(KEY, "nomatch")).getSuccess());
        // Within a category and app only.
        assertEquals(List.of(1, 2), body(api.GetSearchVideo(KEY, "love", "1", APP)).getVideoData().stream()
                .map(video -> video.getVideoID()).collect(Collectors.toList()));
        // "love" matched in category 1, but category 5 has no match for this app, so success is 0.
        assertEquals(0, body(api.GetSearchVideo(KEY, "love", "5", APP)).getSuccess());
    }

    @Test
    public void bannersAndGridAdsOfTheApp() throws IOException {
        BannerAdModel banners = body(api.getBannerAd(KEY, APP));
        assertEquals(1, banners.getSuccess());
        assertEquals(5, banners.getCategorydata().size());
        assertEquals("https://banners.example/valentine", banners.getCategorydata().get(0).getAddUrl());
        assertTrue(banners.getCategorydata().get(0).getImage().endsWith("/media/banner/1.png"));
        GridAdModel grid = body(api.getGridAd(KEY, APP));
        assertEquals(3, grid.getCategorydata().size());
        assertEquals("Love Quotes", grid.getCategorydata().get(1).getName());
        assertEquals("2", grid.getCategorydata().get(1).getGrid_Id());
    }

    @Test
    public void countersRaiseTheirCount() throws IOException {
        // Video 8 is the first Marathi entry. It is read before and after because earlier calls on
        // the same server may already have raised its counts.
        getMarathiVideo.VideoData before = body(api.GetMarathiVideo(KEY, "6", APP)).getVideoData().get(0);
        assertEquals("1", body(api.watchHistoryCount(KEY, "8")).getSuccess());
        assertEquals("1", body(api.watchLikeCount(KEY, "8")).getSuccess());
        assertEquals("1", body(api.downloadVideoCount(KEY, "8")).getSuccess());
        getMarathiVideo.VideoData after = body(api.GetMarathiVideo(KEY, "6", APP)).getVideoData().get(0);
        assertEquals(Integer.parseInt(before.getView()) + 1, Integer.parseInt(after.getView()));
        assertEquals(Integer.parseInt(before.getLiked()) + 1, Integer.parseInt(after.getLiked()));
        assertEquals(Integer.parseInt(before.getDownload()) + 1, Integer.parseInt(after.getDownload()));
        // An unknown id gets "0" from the counter rather than an HTTP error.
        assertEquals("0", body(api.watchLikeCount(KEY, "404")).getSuccess());
    }

    @Test
    public void aWrongTokenGetsNothing() throws IOException {
        // A wrong key gets the same success 0 as an empty result, in both the int form and the
        // string form.
        assertEquals(0, body(api.GetTrendingVideo("wrong", APP)).getSuccess());
        assertEquals("0", body(api.watchHistoryCount("wrong", "8")).getSuccess());
    }
}
