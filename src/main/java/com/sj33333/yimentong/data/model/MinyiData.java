/*
 * Groups a list of MinyiItem entries with a count of unreplied items and a count of replied items.
 * Each count is set on its own and never computed from the list, so nothing here keeps the counts
 * consistent with the list.
 */
package com.sj33333.yimentong.data.model;

import java.util.List;

//数据模型类
public class MinyiData {
    private int un_reply_count;//待回复也就是未回复数量
    private int is_reply_count;//已回复数量
    private List <MinyiItem> data;//以列表的形式显示多个项目

    public int getUn_reply_count() {
        return un_reply_count;
    }

    public void setUn_reply_count(int un_reply_count) {
        this.un_reply_count = un_reply_count;
    }

    public int getIs_reply_count() {
        return is_reply_count;
    }

    public void setIs_reply_count(int is_reply_count) {
        this.is_reply_count = is_reply_count;
    }

    /**
     * Returns the stored list reference, or null if setData was never called.
     */
    public List <MinyiItem> getData() {
        return data;
    }

    public void setData(List <MinyiItem> data) {
        this.data = data;
    }
}
