package com.sj33333.yimentong.data.mvp.web;

import java.util.List;

/**
 * News/newsDetail of a video item, the same envelope as NewsDetailBean.
 */
public class VideoBean {

    public List<DataBean> data;

    public static class DataBean {

        public String title;
        public String video_link;
    }
}
