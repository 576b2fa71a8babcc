package com.sj33333.yimentong.data.mvp.web;

/**
 * A notice of the video type, as the notice endpoint returns it.
 */
public class MsgVideoBean {

    private String video_link;

    public String getVideo_link() {
        return video_link;
    }
}
