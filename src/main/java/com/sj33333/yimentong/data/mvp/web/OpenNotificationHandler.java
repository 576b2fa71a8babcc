/*
 * Bridge handler that parses the incoming data into a Note with Gson. When a Note results,
 * WebController opens it and the caller gets the 200 status code. Otherwise the caller gets the
 * 204 code.
 */
package com.sj33333.yimentong.data.mvp.web;

import android.content.Context;

import com.sj33333.yimentong.data.jsbridge.BridgeHandler;
import com.sj33333.yimentong.data.jsbridge.CallBackFunction;
import com.sj33333.yimentong.data.model.Note;

public class OpenNotificationHandler implements BridgeHandler {
    private Context context;

    public OpenNotificationHandler(Context context) {
        this.context = context;
    }

    @Override
    public void handler(String data, CallBackFunction function) {
        Note note = null;
        try {
            note = SJExApi.getGson().fromJson(data, Note.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A parse exception leaves note null. Gson also returns null for empty input, so both
        // cases reply with 204 and open nothing.
        if (note != null) {
            WebController.jumpWeb(note, context);
            function.onCallBack(WebViewInfoBean.sStatusCode200);
        } else {
            function.onCallBack(WebViewInfoBean.sStatusCode204);
        }
    }
}
