/*
 * Serializable record of one video entry, made of a Long id and name, path, cover and source
 * strings, each read and written only through its own getter and setter.
 */
package com.renvonor.compress.decompression.util.db;

import java.io.Serializable;

public class VideoParse implements Serializable {
    /**
     * The id is a boxed Long rather than a long, so it can stay null.
     */
    private Long id;
    private String videoName;
    private String videoPath;
    private String videoCover;
    private String videoSource;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getVideoCover() {
        return videoCover;
    }

    public void setVideoCover(String videoCover) {
        this.videoCover = videoCover;
    }

    public String getVideoSource() {
        return videoSource;
    }

    public void setVideoSource(String videoSource) {
        this.videoSource = videoSource;
    }
}
