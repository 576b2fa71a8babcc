/*
 * Plain data holder for one message in a conversation: private fields with matching getters and
 * setters, and no checks or logic.
 */
package com.sj33333.yimentong.data.model;

import java.util.ArrayList;

//民意话题详情中的一条对话
public class MinyiDetail {
    /**
     * An int field is zero when never set, which is neither of the two roles listed.
     */
    private int role;//1提问 2回复
    private String content;
    private int create_time;//时间(秒)
    private ArrayList<String> img_url;//图片

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it show up in this
     * object; null unless set.
     */
    public ArrayList<String> getImg_url() {
        return img_url;
    }

    public void setImg_url(ArrayList<String> img_url) {
        this.img_url = img_url;
    }
}
