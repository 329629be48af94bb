/*
 * Converts a JSON object with a success integer and a VideoData array into Java objects through
 * Gson, which picks the JSON key for each field from SerializedName. The list field declares
 * getGujaratiVideo.VideoData as its element type, so that class's mapping shapes each parsed
 * entry. The nested VideoData here maps Festival, VideoTitle and the media and count keys in
 * alphabetical order, with accessors that only read or write fields.
 */
package com.gardemex.lovevideostatus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class getTamilVideo {

    /**
     * Left at 0 when absent; Gson accepts a quoted whole number such as "1" but throws on other
     * text.
     */
    @SerializedName("success")
    @Expose
    private int success;
    /**
     * Elements are built as the declared getGujaratiVideo.VideoData. Null when the key is missing,
     * and the setter keeps the caller's list reference rather than copying it.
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
     * Static so Gson can instantiate it without an outer getTamilVideo. Key order in the JSON does
     * not matter, since Gson pairs keys with fields by name.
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
         * A missing or null VideoID becomes 0, which matches a real ID of 0.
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
         * A JSON number such as 75 is held as the text "75" because View is a String.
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
