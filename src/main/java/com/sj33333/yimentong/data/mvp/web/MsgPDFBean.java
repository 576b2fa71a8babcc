package com.sj33333.yimentong.data.mvp.web;

/**
 * A notice or memory item of the PDF type.
 */
public class MsgPDFBean {

    private String pdf_url;

    public String getPdf_url() {
        return pdf_url;
    }
}
