/*
 * Plain holder for one liked video, keeping its row id, video id, video and image URLs, like,
 * download and view counts and title, all as strings. It does no parsing or checking: callers
 * build it with the empty constructor and set the fields one by one, and any field left unset
 * stays null.
 */
package com.gardemex.lovevideostatus.model;

public class LikedVideo {

    private String ID;
    /**
     * VideoID has package access instead of private, so classes in the model package can read and
     * write it directly as well as through getVideoID and setVideoID.
     */
    String VideoID;
    private String VideoURL;
    private String ImageURL;
    private String VideoLiked;
    private String VideoDownload;
    private String VideoView;
    private String VideoTitle;


    public String getVideoTitle() {
        return VideoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.VideoTitle = videoTitle;
    }

    public String getVideoView() {
        return VideoView;
    }

    public void setVideoView(String videoView) {
        this.VideoView = videoView;
    }

    public String getVideoDownload() {
        return VideoDownload;
    }

    public void setVideoDownload(String videoDownload) {
        this.VideoDownload = videoDownload;
    }

    public String getVideoLiked() {
        return VideoLiked;
    }

    public void setVideoLiked(String videoLiked) {
        this.VideoLiked = videoLiked;
    }

    public LikedVideo() {

    }

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getVideoID() {
        return VideoID;
    }

    public void setVideoID(String videoID) {
        this.VideoID = videoID;
    }

    public String getVideoURL() {
        return VideoURL;
    }

    public void setVideoURL(String videoURL) {
        this.VideoURL = videoURL;
    }

    public String getImageURL() {
        return ImageURL;
    }

    public void setImageURL(String imageURL) {
        this.ImageURL = imageURL;
    }
}
