/*
 * Bridge handler that reloads the web view each time the page's script calls it; the passed data
 * is ignored and the callback function is never invoked.
 */
package com.sj33333.yimentong.data.mvp.web;

import android.content.Context;

import com.sj33333.yimentong.data.jsbridge.BridgeHandler;
import com.sj33333.yimentong.data.jsbridge.BridgeWebView;
import com.sj33333.yimentong.data.jsbridge.CallBackFunction;

public class RefreshHandler implements BridgeHandler {
	private Context context;
	private BridgeWebView webView;

	public RefreshHandler(Context context,BridgeWebView webView) {
		this.context = context;
		this.webView = webView;
	}

	@Override
	public void handler(String data, CallBackFunction function) {
		if (webView != null) {
			webView.reload();
		}

	}
}
