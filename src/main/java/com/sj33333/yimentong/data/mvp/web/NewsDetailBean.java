/*
 * Holds a status code, an info message and a list of news entries. Each entry carries ids, title,
 * type, description, hit count, creation time, cover, share flag, open mode and link.
 */
package com.sj33333.yimentong.data.mvp.web;

import java.util.List;

public class NewsDetailBean {

    public int status;
    public String info;
    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String news_id;
        public String title;
        public String type;
        public String description;
        public String hit;
        public String create_time;
        public String cover;
        public boolean is_share;
        public String open_mode;
        public String link;

    }
}
