/*
 * Gson fills these fields from JSON through @SerializedName. The keys it reads are area_name,
 * count, today or reg_count, yesterday or auth_count, and create_time. un_reply and area_id carry
 * no annotation, so Gson binds them under their own field names.
 */
package com.sj33333.yimentong.data.model;

import com.google.gson.annotations.SerializedName;

public class StatisticsItem {
    @SerializedName(value = "area_name")
    private String location_name;//存储区域名称
    /**
     * count is read into an int, while the today and yesterday values are kept as strings, so a
     * non-numeric count fails parsing.
     */
    @SerializedName(value = "count")
    private int total_number;//存储累计用户数量
    /**
     * The alternate key lets this field fill from a response that sends reg_count instead of
     * today; the same holds for auth_count in yes_number below.
     */
    @SerializedName(value = "today",alternate = "reg_count")
    private String tod_number;//存储今日登记用户
    @SerializedName(value = "yesterday",alternate = "auth_count")
    private String yes_number;//存储昨日认证用户

    private String un_reply;//表示未回复
    /**
     * create_time is read into an int, so the JSON value must be numeric or parsing fails.
     */
    @SerializedName(value = "create_time")
    private int  recent_number;//最近用户数量

    public String getLocation_name() {
        return location_name;
    }

    public void setLocation_name(String location_name) {
        this.location_name = location_name;
    }

    public String getTod_number() {
        return tod_number;
    }

    public void setTod_number(String tod_number) {
        this.tod_number = tod_number;
    }

    public String getYes_number() {
        return yes_number;
    }

    public void setYes_number(String yes_number) {
        this.yes_number = yes_number;
    }

    public int getTotal_number() {
        return total_number;
    }

    public void setTotal_number(int total_number) {
        this.total_number = total_number;
    }

    /**
     * Declared among the accessors but bound by Gson like any other field, under the key area_id.
     */
    private String area_id;

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getUn_reply() {
        return un_reply;
    }

    public void setUn_reply(String un_reply) {
        this.un_reply = un_reply;
    }

    public int getRecent_number() {
        return recent_number;
    }

    public void setRecent_number(int recent_number) {
        this.recent_number = recent_number;
    }
}
