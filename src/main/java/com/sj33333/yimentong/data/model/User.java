/*
 * Data holder for the logged-in user's profile and login token. It has getters and setters for
 * each field and no logic.
 */
package com.sj33333.yimentong.data.model;

//登录用户
public class User {
    /**
     * Null until set; the object itself does nothing with the value.
     */
    private String token;//登录凭证
    private String account;//账号
    /**
     * Every field is a String, so area_id keeps its text exactly, including any leading zeros.
     */
    private String area_id;//所属区域ID
    private String area_name;//所属区域名称
    private String remark;
    private String phone;
    private String nickname;//昵称
    private String email;
    /**
     * Any field here may be null if it was never set; none has a default.
     */
    private String level_name;//级别名称

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getArea_id() {
        return area_id;
    }

    public void setArea_id(String area_id) {
        this.area_id = area_id;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLevel_name() {
        return level_name;
    }

    public void setLevel_name(String level_name) {
        this.level_name = level_name;
    }
}
