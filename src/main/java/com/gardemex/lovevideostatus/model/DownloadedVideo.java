/*
 * Plain holder for one downloaded video record, with every field a String, including the ids and
 * the view, download and like counts. It has no parsing annotations and no logic: a caller creates
 * it with the empty constructor and fills it through the setters, and any field never set stays
 * null.
 */
package com.gardemex.lovevideostatus.model;

public class DownloadedVideo {

    /**
     * ID is kept separate from VideoID, and the class never links the two.
     */
    private String ID;
    private String VideoPath;
    private String ImagePath;
    private String VideoID;
    private String VideoDownload;
    private String VideoLiked;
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

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        this.ImagePath = imagePath;
    }


    /**
     * The no-argument constructor leaves all eight fields null until their setters are called.
     */
    public DownloadedVideo() {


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

    public String getVideoPath() {
        return VideoPath;
    }

    public void setVideoPath(String videoPath) {
        this.VideoPath = videoPath;
    }
}
