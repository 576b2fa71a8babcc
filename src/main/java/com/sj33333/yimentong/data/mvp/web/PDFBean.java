/*
 * Holds a status code, an info message and a list of PDF entries. Each entry carries ids, title,
 * type, creation time, share flag, description, hit count, cover, file name and size.
 */
package com.sj33333.yimentong.data.mvp.web;

import java.util.List;

public class PDFBean {

    public int status;
    public String info;
    public List<DataBean> data;

    public static class DataBean {

        public String id;
        public String news_id;
        public String title;
        public String type;
        public String create_time;
        public boolean is_share;
        public String description;
        public String hit;
        public String pdf_name;
        public String cover;
        public String pdf_size;
    }
}
