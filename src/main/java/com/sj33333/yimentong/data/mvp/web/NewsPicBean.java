/*
 * Read-only data holder: it has getters only, so its values come from whatever fills the private
 * fields.
 */
package com.sj33333.yimentong.data.mvp.web;

import java.util.List;

/**
 * News/newsDetail of a picture set: status 1 on success, the item with its images in data.
 */
public class NewsPicBean {

    /**
     * An int is zero when unset, so a response without status reads as not 1.
     */
    private int status;
    /**
     * A list, so the item is read at index 0; null or empty means no item.
     */
    private List<DataBean> data;

    public int getStatus() {
        return status;
    }

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean {

        private List<ImagesBean> images;

        public List<ImagesBean> getImages() {
            return images;
        }

        public static class ImagesBean {

            /**
             * image and image_description are separate lists' worth of pairs, one bean per
             * picture.
             */
            private String image;
            private String image_description;

            public String getImage() {
                return image;
            }

            public String getImage_description() {
                return image_description;
            }
        }
    }
}
