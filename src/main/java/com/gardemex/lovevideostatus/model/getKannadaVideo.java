/*
 * Maps a JSON object with a success integer and a VideoData array through Gson, where the
 * SerializedName keys, not the field names, decide which JSON keys fill which fields. The list's
 * elements are typed as getGujaratiVideo.VideoData, so that class's annotations govern how each
 * array entry is read. The nested VideoData here maps a key set with Festival and a camel-case
 * VideoTitle and no App key, through plain getters and setters.
 */
package com.gardemex.lovevideostatus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class getKannadaVideo {

    /**
     * Stays 0 when the key is missing; Gson also accepts a quoted whole number such as "1" here
     * but fails on any other text.
     */
    @SerializedName("success")
    @Expose
    private int success;
    /**
     * Gson uses this declared element type when building each entry. The field is null if the key
     * is absent, and the setter keeps the caller's list reference rather than a copy.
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

    public static class VideoData {

        @SerializedName("Category")
        @Expose
        private String Category;
        @SerializedName("VideoTitle")
        @Expose
        private String VideoTitle;
        @SerializedName("Download")
        @Expose
        private String Download;
        @SerializedName("ThumbUrl")
        @Expose
        private String ThumbUrl;
        @SerializedName("VideoUrl")
        @Expose
        private String VideoUrl;
        /**
         * VideoID is the only int in an entry, so a missing key gives 0, which cannot be told
         * apart from a real ID of 0.
         */
        @SerializedName("VideoID")
        @Expose
        private int VideoID;
        /**
         * Counts are held as Strings, so a JSON number like 45 arrives as "45".
         */
        @SerializedName("Liked")
        @Expose
        private String Liked;
        @SerializedName("View")
        @Expose
        private String View;
        @SerializedName("Tag")
        @Expose
        private String Tag;
        @SerializedName("Festival")
        @Expose
        private String Festival;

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
