/*
 * Holds display data for one area entry: its sort position, its title, and its today, yesterday,
 * total and unreplied counts. Every count except the sort number is stored as a String, so this
 * class never does arithmetic on them.
 */
package com.sj33333.yimentong.data.model;

public class MainItem {
    private int sortNumber;//用来存储区域的排列序号

    private String title;//存储区域title

    private String todayPublishedNumber;//存储今日发布数量
    private String yesterdaypublishedNumber;//存储昨日发布数量
    private String totalNumber;//存储累计发布数量
    private String un_reply;//未回复数量

    /**
     * Only the sort number is an int, so entries can be ordered numerically without parsing any of
     * the string counts.
     */
    public int getSortNumber() {
        return sortNumber;
    }

    public void setSortNumber(int sortNumber) {
        this.sortNumber = sortNumber;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Returns the string exactly as set, or null if no setter has run, so callers must handle null
     * before displaying it.
     */
    public String getTodayPublishedNumber() {
        return todayPublishedNumber;
    }

    public void setTodayPublishedNumber(String todayPublishedNumber) {
        this.todayPublishedNumber = todayPublishedNumber;
    }

    public String getYesterdaypublishedNumber() {
        return yesterdaypublishedNumber;
    }

    public void setYesterdaypublishedNumber(String yesterdaypublishedNumber) {
        this.yesterdaypublishedNumber = yesterdaypublishedNumber;
    }

    public String getTotalNumber() {
        return totalNumber;
    }

    public void setTotalNumber(String totalNumber) {
        this.totalNumber = totalNumber;
    }

    /**
     * Kept separate from the published counts; nothing here ties it to todayPublishedNumber or
     * totalNumber.
     */
    public String getUn_reply() {
        return un_reply;
    }

    public void setUn_reply(String un_reply) {
        this.un_reply = un_reply;
    }
}
