/*
 * Opens the screen that matches a note's type id: 1 starts an article page, 2 a picture set, 4
 * hands the id to PDFUtil, and 3 and 5 first fetch the item by id over Retrofit and then open the
 * returned link or video link in Web2Activity. Any other type id does nothing. The two network
 * cases answer asynchronously, showing a toast when the request fails or the reply is not usable.
 */
package com.sj33333.yimentong.data.mvp.web;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.sj33333.yimentong.data.Session;
import com.sj33333.yimentong.data.model.Note;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import java.net.HttpURLConnection;

public class WebController {

    /**
     * 跳转链接
     */
    public static void jumpWeb(Note towhere,Context context){
        final String title=towhere.getTitle();
        final int id = towhere.getId();
        final int typeId = towhere.getType_id();

        Log.e("style", typeId+"");
        Log.e("id", id+"");
        switch (typeId) {
            case 1:
                Intent intent=new Intent(context,Web2Activity.class);
                // The article page gets its id and type as strings, while the picture set below
                // gets the id as an int and a fixed type of "110".
                intent.putExtra("type", typeId+"");
                intent.putExtra("is_notice", true);
                intent.putExtra("news_id", id+"");
                intent.putExtra("title",title);
                context.startActivity(intent);
                break;
            case 2:
                Intent intentPic=new Intent(context, PictureSets2Activity.class);
                intentPic.putExtra("news_id", id);
                intentPic.putExtra("title", title);
                intentPic.putExtra("type", "110");
                intentPic.putExtra("is_notice", true);
                context.startActivity(intentPic);
                break;
            case 3:
                // Headers come from SJExApi.getHeaderMapV3; the reply body is taken as a raw
                // string and parsed with Gson in the callback.
                Session.sjRetrofit.getMessageItem(id,SJExApi.getHeaderMapV3(context)).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        MsgLinkBean bean = null;
                        try {
                            // Gson returns null for a null body, so an empty reply reaches the "no
                            // data" toast below; only a parse exception leaves silently with no
                            // toast.
                            bean = SJExApi.getGson().fromJson(response.body(), MsgLinkBean.class);
                        }catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }

                        // Both a 200 status and a parsed bean are required; any other status shows
                        // the "no data" toast even if the body parsed.
                        if (response.code() == HttpURLConnection.HTTP_OK && bean!=null) {
                            Intent intent = new Intent(context,Web2Activity.class);
                            intent.putExtra("url", bean.getLink());
                            intent.putExtra("title", title);
                            context.startActivity(intent);
                        }else{
                            SJExApi.toast(context, "没有数据");
                        }
                    }
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        SJExApi.toast(context, "加载失败,请重试!");
                    }
                });
                break;
            case 4:
                PDFUtil.handlePdfByX5(context, String.valueOf(id),true);
                break;
            case 5:
                // Same request as case 3, but the reply is parsed as a video bean and its video
                // link is opened.
                Session.sjRetrofit.getMessageItem(id,SJExApi.getHeaderMapV3(context)).enqueue(new Callback<String>() {
                    @Override
                    public void onResponse(Call<String> call, Response<String> response) {
                        MsgVideoBean bean = null;
                        try {
                            bean = SJExApi.getGson().fromJson(response.body(), MsgVideoBean.class);
                        }catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }

                        if (response.code() == HttpURLConnection.HTTP_OK && bean!=null) {
                            Intent intent = new Intent(context,Web2Activity.class);
                            intent.putExtra("url", bean.getVideo_link());
                            // Unlike case 3, no title is passed to the video page.
                            context.startActivity(intent);
                        }else{
                            SJExApi.toast(context, "没有数据");
                        }
                    }
                    @Override
                    public void onFailure(Call<String> call, Throwable t) {
                        SJExApi.toast(context, "加载失败,请重试!");
                    }
                });
                break;
            default:
                break;
        }
    }
}
