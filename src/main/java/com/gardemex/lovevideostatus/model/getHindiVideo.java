/*
 * Maps a JSON object holding an integer success value and a VideoData array onto Java objects with
 * Gson, which fills each field from the JSON key named in its SerializedName annotation rather
 * than from the field name. The outer class owns the list, and the static nested VideoData
 * describes one array entry, including an App key and a snake-case video_Title key. Getters and
 * setters only read and write fields, with no checks or conversion.
 */
package com.gardemex.lovevideostatus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class getHindiVideo {

    /**
     * Gson assigns only keys present in the JSON, so a missing success key leaves this at 0; a
     * non-numeric value makes parsing fail instead of defaulting.
     */
    @SerializedName("success")
    @Expose
    private int success;
    /**
     * Null when the key is absent and empty for an empty array; the setter stores the caller's
     * list itself, so the getter hands back that same reference and outside changes show through.
     */
    @SerializedName("VideoData")
    @Expose
    private List<VideoData> VideoData;

    public List<VideoData> getVideoData() {
        return VideoData;
    }

    public void setVideoData(List<VideoData> videoData) {
        VideoData = videoData;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }

    /**
     * Static so Gson can create entries without an enclosing getHindiVideo instance. Key matching
     * is case-sensitive: a JSON key videoTitle would leave video_Title null.
     */
    public static class VideoData {

        @SerializedName("App")
        @Expose
        private String App;
        @SerializedName("Category")
        @Expose
        private String Category;
        @SerializedName("video_Title")
        @Expose
        private String video_Title;
        @SerializedName("Download")
        @Expose
        private String Download;
        @SerializedName("ThumbUrl")
        @Expose
        private String ThumbUrl;
        @SerializedName("VideoUrl")
        @Expose
        private String VideoUrl;
        @SerializedName("VideoID")
        @Expose
        private int VideoID;
        /**
         * Liked and View are Strings, so a JSON number such as 120 is kept as the text "120" and
         * must be parsed before any arithmetic.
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

        public String getApp() {
            return App;
        }

        public void setApp(String app) {
            App = app;
        }

        public String getCategory() {
            return Category;
        }

        public void setCategory(String category) {
            Category = category;
        }

        public String getVideo_Title() {
            return video_Title;
        }

        public void setVideo_Title(String video_Title) {
            this.video_Title = video_Title;
        }

        public String getDownload() {
            return Download;
        }

        public void setDownload(String download) {
            Download = download;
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

        public int getVideoID() {
            return VideoID;
        }

        public void setVideoID(int videoID) {
            VideoID = videoID;
        }

        public String getLiked() {
            return Liked;
        }

        public void setLiked(String liked) {
            Liked = liked;
        }

        public String getView() {
            return View;
        }

        public void setView(String view) {
            View = view;
        }

        public String getTag() {
            return Tag;
        }

        public void setTag(String tag) {
            Tag = tag;
        }
    }
}
