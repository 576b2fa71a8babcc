/*
 * Data holder for a notice list row, with the same fields and accessors as News but kept as a
 * separate type.
 */
package com.sj33333.yimentong.data.model;

//通知公告列表项
public class Note {
    private int id;
    /**
     * Zero when unset, which is outside the listed codes 1 to 5.
     */
    private int type_id;//1图文 2图集 3链接 4PDF 5视频
    private String title;
    private int hit;//浏览量
    private int create_time;//发布时间(秒)
    private String cover_url;//封面

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getHit() {
        return hit;
    }

    public void setHit(int hit) {
        this.hit = hit;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public String getCover_url() {
        return cover_url;
    }

    public void setCover_url(String cover_url) {
        this.cover_url = cover_url;
    }
}
