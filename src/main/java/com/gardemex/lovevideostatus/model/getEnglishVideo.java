/*
 * Gson target for a response with a success flag and a VideoData list whose entries are parsed as
 * getGujaratiVideo.VideoData, the same entry type getBhojapuriVideo uses. Its own nested VideoData
 * pairs the shared keys (Download, ThumbUrl, VideoUrl, VideoID, Liked, View, Tag) with Category,
 * VideoTitle and Festival. The outer class only stores and returns what Gson set, so a missing
 * list stays null and a missing flag stays 0.
 */
package com.gardemex.lovevideostatus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class getEnglishVideo {

    /**
     * Because the element type is getGujaratiVideo.VideoData, JSON entries here are matched
     * against the App, video_Title and Category keys of that class.
     */
    @SerializedName("VideoData")
    @Expose
    private List<getGujaratiVideo.VideoData> VideoData;
    @SerializedName("success")
    @Expose
    private int success;

    public List<getGujaratiVideo.VideoData> getVideoData() {
        return VideoData;
    }

    public void setVideoData(List<getGujaratiVideo.VideoData> VideoData) {
        this.VideoData = VideoData;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    /**
     * Declares the same fields as getBhojapuriVideo.VideoData under the same keys, but as a
     * separate class, so objects of one type can't be passed where the other is expected.
     */
    public static class VideoData {

        @SerializedName("Category")
        @Expose
        private String Category;
        @SerializedName("Download")
        @Expose
        private String Download;
        @SerializedName("ThumbUrl")
        @Expose
        private String ThumbUrl;
        /**
         * Key VideoTitle, read through getVideoTitle; this differs from the video_Title key of the
         * element type the list uses.
         */
        @SerializedName("VideoTitle")
        @Expose
        private String VideoTitle;
        @SerializedName("VideoUrl")
        @Expose
        private String VideoUrl;
        @SerializedName("Festival")
        @Expose
        private String Festival;
        /**
         * The only int field; a missing key leaves 0, and a string that Gson can't read as a
         * number makes the whole parse throw.
         */
        @SerializedName("VideoID")
        @Expose
        private int VideoID;
        @SerializedName("Liked")
        @Expose
        private String Liked;
        @SerializedName("Tag")
        @Expose
        private String Tag;
        /**
         * View and the other counts are strings, so their text is kept exactly as the JSON sends
         * it.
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

        public void setVideoTitle(String VideoTitle) {
            this.VideoTitle = VideoTitle;
        }

        public int getVideoID() {
            return VideoID;
        }

        public void setVideoID(int videoID) {
            VideoID = videoID;
        }
    }
}
