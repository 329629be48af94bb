/*
 * Declares the form-encoded POST endpoints that Retrofit turns into calls against the client's
 * base URL: video lists by trend, category or search tag, two ad configurations, and three
 * per-video counters. Every method sends token as its first field. Each returns a Call that sends
 * nothing until it is executed or enqueued, and a Call runs only once, so a retry needs clone().
 */
package com.gardemex.lovevideostatus.api;

import com.gardemex.lovevideostatus.model.BannerAdModel;
import com.gardemex.lovevideostatus.model.Count;
import com.gardemex.lovevideostatus.model.GridAdModel;
import com.gardemex.lovevideostatus.model.SearchVideo;
import com.gardemex.lovevideostatus.model.getBhojapuriVideo;
import com.gardemex.lovevideostatus.model.getEnglishVideo;
import com.gardemex.lovevideostatus.model.getGujaratiVideo;
import com.gardemex.lovevideostatus.model.getHindiVideo;
import com.gardemex.lovevideostatus.model.getKannadaVideo;
import com.gardemex.lovevideostatus.model.getMaliyalamVideo;
import com.gardemex.lovevideostatus.model.getMarathiVideo;
import com.gardemex.lovevideostatus.model.getPunjabiVideo;
import com.gardemex.lovevideostatus.model.getSearchVideo;
import com.gardemex.lovevideostatus.model.getTamilVideo;
import com.gardemex.lovevideostatus.model.getTeluguVideo;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface ApiInterface {

    /**
     * The trending list is decoded into the same getHindiVideo type as the Hindi category, so both
     * replies must share one JSON shape.
     */
    @FormUrlEncoded
    @POST("trandingVideos")
    Call<getHindiVideo> GetTrendingVideo(@Field("token") String token,
                                         @Field("app_Id") String app_Id
                                        );


    /**
     * The ten category methods all post to categoryWiseVideo with the same three fields; the
     * server picks the category from category_Id, and only the Java type the JSON is parsed into
     * differs, so passing another language's ID would still be parsed into this method's type.
     */
    @FormUrlEncoded
    @POST("categoryWiseVideo")
    Call<getHindiVideo> GetHindiVideo(@Field("token") String token,
                                   @Field("category_Id") String category_ID,
                                   @Field("app_Id") String app_Id);


    @FormUrlEncoded
    @POST("categoryWiseVideo")
    Call<getBhojapuriVideo> GetBhojapuriVideo(@Field("token") String token,
                                           @Field("category_Id") String category_ID,
                                           @Field("app_Id") String app_Id);


    @FormUrlEncoded
    @POST("categoryWiseVideo")
    Call<getEnglishVideo> GetEnglishVideo(@Field("token") String token,
                                              @Field("category_Id") String category_ID,
                                              @Field("app_Id") String app_Id);

    @FormUrlEncoded
    @POST("categoryWiseVideo")
    Call<getGujaratiVideo> GetGujaratiVideo(@Field("token") String token,
                                          @Field("category_Id") String category_ID,
                                          @Field("app_Id") String app_Id);

    @FormUrlEncoded
    @POST("categoryWiseVideo")
    Call<getKannadaVideo> GetKannadaVideo(@Field("token") String token,
                                            @Field("category_Id") String category_ID,
                                            @Field("app_Id") String app_Id);

    @FormUrlEncoded
    @POST("categoryWiseVideo")
    Call<getMaliyalamVideo> GetMaliyalamVideo(@Field("token") String token,
                                          @Field("category_Id") String category_ID,
                                          @Field("app_Id") String app_Id);

    @FormUrlEncoded
    @POST("categoryWiseVideo")
    Call<getMarathiVideo> GetMarathiVideo(@Field("token") String token,
                                              @Field("category_Id") String category_ID,
                                              @Field("app_Id") String app_Id);

    @FormUrlEncoded
    @POST("categoryWiseVideo")
    Call<getPunjabiVideo> GetPunjabiVideo(@Field("token") String token,
                                          @Field("category_Id") String category_ID,
                                          @Field("app_Id") String app_Id);

    @FormUrlEncoded
    @POST("categoryWiseVideo")
    Call<getTamilVideo> GetTamilVideo(@Field("token") String token,
                                          @Field("category_Id") String category_ID,
                                          @Field("app_Id") String app_Id);

    @FormUrlEncoded
    @POST("categoryWiseVideo")
    Call<getTeluguVideo> GetTeluguVideo(@Field("token") String token,
                                      @Field("category_Id") String category_ID,
                                      @Field("app_Id") String app_Id);



    /**
     * Unlike the next method, this sends no category or app field, and it parses into
     * getSearchVideo rather than SearchVideo.
     */
    @FormUrlEncoded
    @POST("searchVideoApi")
    Call<getSearchVideo> GetsearchVideos( @Field("token") String token,
                                          @Field("tag") String tag);

    @FormUrlEncoded
    @POST("checksearchVideoApi")
    Call<SearchVideo> GetSearchVideo( @Field("token") String token,
                                          @Field("tag") String tag,
                                      @Field("category_Id") String category_Id,
                                          @Field("app_Id") String app_Id);

    /**
     * The banner and grid ad configurations come from separate endpoints keyed by app_Id, and each
     * path must match the server's spelling exactly as written.
     */
    @FormUrlEncoded
    @POST("getBannderAddApi")
    Call<BannerAdModel> getBannerAd( @Field("token") String token,
                                     @Field("app_Id") String app_Id);

    @FormUrlEncoded
    @POST("getGridBannderAddApi")
    Call<GridAdModel> getGridAd( @Field("token") String token,
                                 @Field("app_Id") String app_Id);

    /**
     * The three counter calls send the video under the field VideoID, cased differently from the
     * other fields, and each parses its reply into Count.
     */
    @FormUrlEncoded
    @POST("watchHistoryCount")
    Call<Count> watchHistoryCount(@Field("token") String token, @Field("VideoID") String VideoID);


    @FormUrlEncoded
    @POST("watchLikeCount")
    Call<Count> watchLikeCount(@Field("token") String token, @Field("VideoID") String VideoID);

    @FormUrlEncoded
    @POST("downloadVideoCount")
    Call<Count> downloadVideoCount(@Field("token") String token, @Field("VideoID") String VideoID);
}
