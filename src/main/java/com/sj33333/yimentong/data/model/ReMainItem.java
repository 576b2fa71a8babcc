/*
 * Data holder for the home page counters, with one list per module. Reading a module means taking
 * element 0 of its list. A null or empty list has no element to read, so callers must check before
 * calling get(0).
 */
package com.sj33333.yimentong.data.model;

import java.util.List;

//首页统计数据,每个模块一个只含一项的列表
public class ReMainItem {
    /**
     * The list is returned and stored by reference, with no copy.
     */
    private List<CountItem> news;//资讯
    private List<CountItem> notice;//通知公告
    private List<CountItem> hotchat;//民意汇聚
    private List<CountItem> member;//用户

    public List<CountItem> getNews() {
        return news;
    }

    public void setNews(List<CountItem> news) {
        this.news = news;
    }

    public List<CountItem> getNotice() {
        return notice;
    }

    public void setNotice(List<CountItem> notice) {
        this.notice = notice;
    }

    public List<CountItem> getHotchat() {
        return hotchat;
    }

    public void setHotchat(List<CountItem> hotchat) {
        this.hotchat = hotchat;
    }

    public List<CountItem> getMember() {
        return member;
    }

    public void setMember(List<CountItem> member) {
        this.member = member;
    }

    /**
     * One shape shared by every module, so each module fills only the counters that apply to it
     * and the others stay null or zero.
     */
    public static class CountItem {
        private String today;//今日发布
        private String yesterday;//昨日发布
        /**
         * count is the only int here; the other counters are Strings and need parsing before any
         * arithmetic.
         */
        private int count;//累计数量
        private String un_reply;//未回复数量
        /**
         * Together with auth_count, this pair is the kind of counter filled for the member list.
         */
        private String reg_count;//注册用户数
        private String auth_count;//认证用户数

        public String getToday() {
            return today;
        }

        public void setToday(String today) {
            this.today = today;
        }

        public String getYesterday() {
            return yesterday;
        }

        public void setYesterday(String yesterday) {
            this.yesterday = yesterday;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getUn_reply() {
            return un_reply;
        }

        public void setUn_reply(String un_reply) {
            this.un_reply = un_reply;
        }

        public String getReg_count() {
            return reg_count;
        }

        public void setReg_count(String reg_count) {
            this.reg_count = reg_count;
        }

        public String getAuth_count() {
            return auth_count;
        }

        public void setAuth_count(String auth_count) {
            this.auth_count = auth_count;
        }
    }
}
