/*
 * Reads a JSON object holding a success integer and a VideoData array into Java objects through
 * Gson, which maps keys to fields by SerializedName. The list is declared with
 * getGujaratiVideo.VideoData as its element type, so that class's key mapping decides what each
 * entry keeps. The nested VideoData here maps keys including Festival and VideoTitle, in
 * alphabetical order, through plain accessors with no conversion.
 */
package com.gardemex.lovevideostatus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class getPunjabiVideo {

    /**
     * A missing key leaves this at 0; Gson accepts a quoted whole number but fails on other text.
     */
    @SerializedName("success")
    @Expose
    private int success;
    /**
     * Gson instantiates each element as the declared getGujaratiVideo.VideoData. The field is null
     * when the key is absent, and the setter stores the given list itself rather than a copy.
     */
    @SerializedName("VideoData")
    @Expose
    private List<getGujaratiVideo.VideoData> VideoData;

    public List<getGujaratiVideo.VideoData> getVideoData() {
        return VideoData;
    }

    public void setVideoData(List<getGujaratiVideo.VideoData> videoData) {
        VideoData = videoData;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    /**
     * Static so Gson can build it without a getPunjabiVideo instance. Every String field stays
     * null when its key is missing, so callers reading them must expect null.
     */
    public static class VideoData {

        @SerializedName("Category")
        @Expose
        private String Category;
        @SerializedName("Download")
        @Expose
        private String Download;
        @SerializedName("Festival")
        @Expose
        private String Festival;
        @SerializedName("Liked")
        @Expose
        private String Liked;
        @SerializedName("Tag")
        @Expose
        private String Tag;
        @SerializedName("ThumbUrl")
        @Expose
        private String ThumbUrl;
        /**
         * An int, so a missing or null VideoID becomes 0.
         */
        @SerializedName("VideoID")
        @Expose
        private int VideoID;
        @SerializedName("VideoTitle")
        @Expose
        private String VideoTitle;
        @SerializedName("VideoUrl")
        @Expose
        private String VideoUrl;
        /**
         * A JSON number such as 900 arrives as the text "900", because View is a String.
         */
        @SerializedName("View")
        @Expose
        private String View;

        public String getCategory() {
            return Category;
        }

        public void setCategory(String category) {
            Category = category;
        }

        public String getView() {
            return View;
        }

        public void setView(String view) {
            View = view;
        }

        public String getFestival() {
            return Festival;
        }

        public void setFestival(String festival) {
            Festival = festival;
        }

        public String getTag() {
            return Tag;
        }

        public void setTag(String tag) {
            Tag = tag;
        }

        public String getDownload() {
            return Download;
        }

        public void setDownload(String download) {
            Download = download;
        }

        public String getLiked() {
            return Liked;
        }

        public void setLiked(String liked) {
            Liked = liked;
        }

        public String getThumbUrl() {
            return ThumbUrl;
        }

        public void setThumbUrl(String thumbUrl) {
            ThumbUrl = thumbUrl;
        }

        public String getVideoUrl() {
            return VideoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            VideoUrl = videoUrl;
        }

        public String getVideoTitle() {
            return VideoTitle;
        }

        public void setVideoTitle(String videoTitle) {
            VideoTitle = videoTitle;
        }

        public int getVideoID() {
            return VideoID;
        }

        public void setVideoID(int videoID) {
            VideoID = videoID;
        }
    }
}
