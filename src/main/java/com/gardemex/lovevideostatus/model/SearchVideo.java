/*
 * Gson target for a search response made of a success flag and a VideoData list. Each VideoData
 * entry carries the app, title, category, download, like and view counts, tag and URLs as strings,
 * with VideoID as an int. The field declarations are split around the accessors; Gson binds by the
 * @SerializedName keys and not by position, so the order has no effect on parsing.
 */
package com.gardemex.lovevideostatus.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchVideo {
    @SerializedName("VideoData")
    @Expose
    private List<VideoData> VideoData;
    /**
     * Read from the lowercase "success" key; if the key is absent the value stays 0.
     */
    @SerializedName("success")
    @Expose
    private int success;

    public List<VideoData> getVideoData() {
        return VideoData;
    }

    public void setVideoData(List<VideoData> VideoData) {
        this.VideoData = VideoData;
    }

    public int getSuccess() {
        return success;
    }

    public void setSuccess(int success) {
        this.success = success;
    }
    public static class VideoData {

        @SerializedName("App")
        @Expose
        private String App;
        /**
         * This key is video_Title, with a lowercase v and an underscore, unlike the VideoTitle key
         * used in getEnglishVideo and getBhojapuriVideo.
         */
        @SerializedName("video_Title")
        @Expose
        private String video_Title;
        @SerializedName("Category")
        @Expose
        private String Category;

        public String getApp() {
            return App;
        }

        public void setApp(String App) {
            this.App = App;
        }

        public String getCategory() {
            return Category;
        }

        public void setCategory(String Category) {
            this.Category = Category;
        }


        public String getVideo_Title() {
            return video_Title;
        }

        public void setVideo_Title(String video_Title) {
            this.video_Title = video_Title;
        }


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
         * VideoID is the only numeric field: a JSON number fills it directly, a missing key leaves
         * 0, and a string that isn't a number makes Gson throw during parsing.
         */
        @SerializedName("VideoID")
        @Expose
        private int VideoID;
        /**
         * Liked, View and Download are kept as Strings, so the value is stored as received, and a
         * JSON number is stored as its text form with no conversion.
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
