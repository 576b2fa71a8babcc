package com.sj33333.yimentong.data.mvp.web;

/**
 * What a page asks the AlertDialogHandler to show; an empty confirm or cancel leaves that button out.
 */
public class AlertDialogBean {

    private String title;
    private String content;
    private String confirm;
    private String cancel;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getConfirm() {
        return confirm;
    }

    public String getCancel() {
        return cancel;
    }
}
