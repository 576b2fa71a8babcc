// Stand-in for OkHttpUtils' GetBuilder: collects the url and headers of a GET.
package com.zhy.http.okhttp.builder;

import com.zhy.http.okhttp.request.RequestCall;

import java.util.Map;

import okhttp3.Request;

/**
 * Keeps only url and headers; the library's builder also takes params, a tag and an id.
 */
public class GetBuilder {
    private final Request.Builder builder = new Request.Builder();

    public GetBuilder url(String url) {
        builder.url(url);
        return this;
    }

    public GetBuilder headers(Map<String, String> headers) {
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        return this;
    }

    public RequestCall build() {
        return new RequestCall(builder.get().build());
    }
}
