/*
 * Data holder that pairs a question with its reply in one list row. The question uses content,
 * create_time and hotchat_img_url, and the reply uses the reply_ fields and hotchat_reply_time.
 * There is no validation: each setter stores its value as given.
 */
package com.sj33333.yimentong.data.model;

import java.util.List;

//民意汇聚列表项
public class MinyiItem {
    private int id;
    private String content;//提问内容
    private int create_time;//提问时间(秒)
    private List<String> hotchat_img_url;//提问图片
    /**
     * Null unless set, and a row may carry a question with no reply yet.
     */
    private String reply_content;//回复内容
    /**
     * An int is zero when unset, so an unanswered row can read as time zero.
     */
    private int hotchat_reply_time;//回复时间(秒)
    private List<String> reply_img_url;//回复图片

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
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
     * Both image getters return the stored list itself, so changes through them alter this object;
     * either may be null.
     */
    public List<String> getHotchat_img_url() {
        return hotchat_img_url;
    }

    public void setHotchat_img_url(List<String> hotchat_img_url) {
        this.hotchat_img_url = hotchat_img_url;
    }

    public String getReply_content() {
        return reply_content;
    }

    public void setReply_content(String reply_content) {
        this.reply_content = reply_content;
    }

    public int getHotchat_reply_time() {
        return hotchat_reply_time;
    }

    public void setHotchat_reply_time(int hotchat_reply_time) {
        this.hotchat_reply_time = hotchat_reply_time;
    }

    public List<String> getReply_img_url() {
        return reply_img_url;
    }

    public void setReply_img_url(List<String> reply_img_url) {
        this.reply_img_url = reply_img_url;
    }
}
