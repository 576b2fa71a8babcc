package com.sj33333.yimentong.data.mvp.web;

import java.util.List;

/**
 * A notice or memory item of the picture set type: its images with their descriptions.
 */
public class MsgPicBean {

    private List<ImageBean> image;

    public List<ImageBean> getImage() {
        return image;
    }

    public static class ImageBean {

        private String url;
        private String description;

        public String getUrl() {
            return url;
        }

        public String getDescription() {
            return description;
        }
    }
}
