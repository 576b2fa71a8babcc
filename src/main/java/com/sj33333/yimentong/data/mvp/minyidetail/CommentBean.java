/*
 * Holds one question-and-answer comment: the texts, times, up to three photo slots per side plus
 * the full photo lists, and ids, role, finish flag, like state and like count. It is filled either
 * by the eleven-argument constructor, which formats both times, or by chained add methods that
 * each set one field and return this. Only the constructor and addQuestTimeOld format a raw time.
 * addQuestTime and addAnswerTime store the string as given.
 */
package com.sj33333.yimentong.data.mvp.minyidetail;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class CommentBean {
    /**
     * String fields start as empty strings, so an unset field reads as "". The two photo lists
     * stay null until the add methods set them.
     */
    public String qtContent = "";
    public String ansContent = "";
    public String qtTime = "";
    public String ansTime = "";

    public String qt1 = "";
    public String qt2 = "";
    public String qt3 = "";
    public String ans1 = "";
    public String ans2 = "";
    public String ans3 = "";
    public ArrayList<String> arrayQuestPhoto;
    public ArrayList<String> arrayAnswerPhoto;
    public String id = "";
    public String role = "";
    public String isFinish = "";
    public boolean isLike;
    public int tvGood;
    public String memberId = "";

    public CommentBean() {
    }

    public CommentBean(String qtContent, String ansContent, String qtTime, String ansTime, String tvGood, String qt1, String qt2, String qt3, String ans1, String ans2, String ans3) {
        this.qtContent = qtContent;
        this.ansContent = ansContent;
        this.qtTime = time(qtTime);
        this.ansTime = time(ansTime);
        // A null or empty count leaves tvGood at 0. Non-numeric text throws NumberFormatException.
        if (!TextUtils.isEmpty(tvGood))
            this.tvGood = Integer.parseInt(tvGood);
        this.qt1 = qt1;
        this.qt2 = qt2;
        this.qt3 = qt3;
        this.ans1 = ans1;
        this.ans2 = ans2;
        this.ans3 = ans3;
    }

    /**
     * The list is kept by reference, and its first three entries are mirrored into qt1 to qt3.
     * With two photos, qt3 keeps its previous value. Entries past the third exist only in the
     * list. A null list throws NullPointerException.
     */
    public CommentBean addQuestPhoto(ArrayList<String> photo) {
        arrayQuestPhoto = photo;
        if (photo.size() > 0)
            qt1 = photo.get(0);
        if (photo.size() > 1)
            qt2 = photo.get(1);
        if (photo.size() > 2)
            qt3 = photo.get(2);
        return this;
    }

    /**
     * This follows the same rule as addQuestPhoto: at most three answer photos are copied into
     * ans1 to ans3, and earlier values stay in any slots the list is too short to fill.
     */
    public CommentBean addAnswerPhoto(ArrayList<String> photo) {
        arrayAnswerPhoto = photo;
        if (photo.size() > 0)
            ans1 = photo.get(0);
        if (photo.size() > 1)
            ans2 = photo.get(1);
        if (photo.size() > 2)
            ans3 = photo.get(2);

        return this;
    }

    public CommentBean addGoodCount(int tvGood) {
        this.tvGood = tvGood;
        return this;
    }

    public CommentBean addAnswerTime(String time) {
        this.ansTime = time;
        return this;
    }

    public CommentBean addQuestTime(String time) {
        this.qtTime = time;
        return this;
    }

    public CommentBean addQuestionContent(String content) {
        this.qtContent = content;
        return this;
    }

    public CommentBean addAnswerContent(String content) {
        this.ansContent = content;
        return this;
    }

    /**
     * Treats the input as epoch seconds, and appending "000" turns it into milliseconds: for
     * example, "1" becomes 1000 ms. The result is formatted as month, day, hour and minute, with
     * no year, in the default time zone. Null or empty input returns "". Non-numeric input throws
     * NumberFormatException.
     */
    @SuppressLint("SimpleDateFormat")
    private String time(String str) {
        String time = "";
        if (!TextUtils.isEmpty(str)) {
            SimpleDateFormat sdf = new SimpleDateFormat("MM - dd   HH : mm");
            long millis = Long.parseLong(str + "000");
            time = sdf.format(millis);
        }
        return time;
    }

    public CommentBean addId(String id) {
        this.id = id;
        return this;
    }

    public CommentBean addRole(String role) {
        this.role = role;
        return this;
    }

    public CommentBean addIsFinish(String isFinish) {
        this.isFinish = isFinish;
        return this;
    }


    public CommentBean addIsLike(boolean is_like) {
        this.isLike = is_like;
        return this;
    }

    public CommentBean addMemberId(String memberId) {
        this.memberId = memberId;
        return this;
    }

    /**
     * Unlike addQuestTime, this runs the raw value through time, so it expects epoch seconds.
     */
    public CommentBean addQuestTimeOld(String time) {
        this.qtTime = time(time);
        return this;
    }
}
