package com.sj33333.yimentong.data.mvp.web;

/**
 * A notice of the link type, as the notice endpoint returns it.
 */
public class MsgLinkBean {

    private String link;

    public String getLink() {
        return link;
    }
}
