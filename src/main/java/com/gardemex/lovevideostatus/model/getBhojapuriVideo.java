/*
 * Gson target for a response with a success flag and a VideoData list. The list, its getter and
 * its setter all use getGujaratiVideo.VideoData, so list entries parse by that class's keys. The
 * nested VideoData class here holds the same video fields, but with VideoTitle and Festival keys
 * instead of App and video_Title.
 */
package com.gardemex.lovevideostatus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class getBhojapuriVideo {

    /**
     * Typed with getGujaratiVideo.VideoData, so getVideoData returns objects of that class, and
     * their title is read through getVideo_Title and not through getVideoTitle.
     */
    @SerializedName("VideoData")
    @Expose
    private List<getGujaratiVideo.VideoData> VideoData;
    /**
     * Filled from the lowercase "success" key; a response without it leaves 0.
     */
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
     * Gson fills this class only where a field or list is declared with this exact type.
     */
    public static class VideoData {

        /**
         * Uses the key VideoTitle, with a capital V and no underscore, matching getEnglishVideo
         * rather than getGujaratiVideo.
         */
        @SerializedName("VideoTitle")
        @Expose
        private String VideoTitle;


        @SerializedName("Category")
        @Expose
        private String Category;

        /**
         * Festival is a plain String with no fixed set of values here; a missing key leaves it
         * null.
         */
        @SerializedName("Festival")
        @Expose
        private String Festival;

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
         * Parsed as an int; a missing key leaves 0, and a non-numeric string makes Gson throw
         * while parsing.
         */
        @SerializedName("VideoID")
        @Expose
        private int VideoID;
        @SerializedName("Liked")
        @Expose
        private String Liked;
        @SerializedName("View")
        @Expose
        private String View;
        @SerializedName("Tag")
        @Expose
        private String Tag;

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
