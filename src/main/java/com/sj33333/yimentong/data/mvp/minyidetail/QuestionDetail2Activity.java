/*
 * Shows one discussion thread as a list of entries and lets its owner close it. onCreate reads
 * intent extras to decide which controls are visible, then getDetailData requests the thread. The
 * reply's "data" list is turned into CommentBean objects in beanList on a worker thread, and the
 * handler then attaches QuestionDetailAdapter, which reads beanList for every row. The handler is
 * the way back to the main thread: message 666 attaches the adapter, and 555 hides the controls
 * when an entry is marked finished. endQuest asks for confirmation before endQuestion sends the
 * close request.
 */
package com.sj33333.yimentong.data.mvp.minyidetail;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.reflect.TypeToken;
import com.sj33333.yimentong.data.NetWork.PostData;
import com.sj33333.yimentong.data.R;
import com.sj33333.yimentong.data.Session;
import com.sj33333.yimentong.data.logger.Logger;
import com.sj33333.yimentong.data.mvp.login.LoginActivity;
import com.sj33333.yimentong.data.mvp.web.ReplyPicPreview2Activity;
import com.sj33333.yimentong.data.mvp.web.SJExApi;
import com.sj33333.yimentong.data.mvp.web.SJExHrAndPr;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class QuestionDetail2Activity extends AppCompatActivity {


    /**
     * These four fields are filled by the view injector during ButterKnife.inject in onCreate, so
     * they are null before that call.
     */
    @InjectView(R.id.toolbar)
    Toolbar toolbar;
    @InjectView(R.id.lv_question_detail)
    ListView listView;
    @InjectView(R.id.tv_question_ing)
    TextView tv_question_ing;
    /**
     * Hidden when the thread is finished, when the viewer is not the owner, or after a successful
     * close.
     */
    @InjectView(R.id.ll_detail_buttons)
    LinearLayout ll_detail_buttons;
    /**
     * Points at the activity itself; the adapter, dialogs, toasts and Glide loads all use it.
     */
    private Context   context   = this;
    /**
     * Set from the "hotchat_id" extra in onCreate and sent again by endQuestion in the close
     * request.
     */
    private String hotId;
    /**
     * Written by dataTransform on the worker thread and read by the adapter. It is cleared before
     * each fill, so a repeated load replaces the entries instead of adding to them.
     */
    private ArrayList<CommentBean> beanList = new ArrayList<>();
    @SuppressLint("HandlerLeak")
    private Handler   handler   = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 666:
                    // A new adapter is set on each message, so the list is rebuilt from whatever
                    // beanList holds at that moment.
                    listView.setAdapter(new QuestionDetailAdapter(context));
                    break;

                case 555:
                    // dataTransform can send this once for each finished entry; repeating it only
                    // hides the same views again.
                    ll_detail_buttons.setVisibility(View.GONE);
                    tv_question_ing.setVisibility(View.GONE);
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_question_detail2);
        // Must follow setContentView, because injection finds its views in the layout just set,
        // and setTitle below uses the injected toolbar.
        ButterKnife.inject(QuestionDetail2Activity.this);
        setTitle("话题详细");
        Intent comeIn = getIntent();
        // A missing extra defaults to false, so the viewer is treated as not being the owner.
        boolean isMyQ = comeIn.getBooleanExtra("isMyQ", false);

        // A finished thread ("1") hides both the button row and the in-progress label. An
        // unfinished one keeps the label and shows the buttons only to the owner. For example, no
        // is_finish extra with isMyQ false hides only the button row.
        if(comeIn.getStringExtra("is_finish")!=null&&comeIn.getStringExtra("is_finish").equals("1")){
            ll_detail_buttons.setVisibility(View.GONE);
            tv_question_ing.setVisibility(View.GONE);
        }else{
            if (!isMyQ) {
                ll_detail_buttons.setVisibility(View.GONE);
            }
        }
        // If this extra is missing, hotId is null, getDetailData sends nothing, and the list stays
        // empty.
        hotId = comeIn.getStringExtra("hotchat_id");
        getDetailData(hotId);


        // When the screen is opened from a push, the push id is reported to the server. The reply
        // and any failure are ignored and do not change the screen.
        if (getIntent().hasExtra("hotchat_push_id")) {
            String pushId = getIntent().getStringExtra("hotchat_push_id");

            Session.sjRetrofit.mailHotchat(SJExApi.getHeaderMapV3(context), pushId)
                    .enqueue(new Callback<String>() {
                        @Override
                        public void onResponse(Call<String> call, Response<String> response) {
                        }

                        @Override
                        public void onFailure(Call<String> call, Throwable t) {
                        }
                    });
        }
    }


    /**
     * Posts the thread id and the stored token with the detail header set. Only a non-empty id
     * sends a request.
     */
    private void getDetailData(String id) {
        if(!TextUtils.isEmpty(id)) {
            Session.sjRetrofit2.hotchatDetail(SJExHrAndPr.detailDataHeader(context),
                    new PostData().add("hotchat_id", id).add("token",
                            SJExHrAndPr.getToken(context)).getMap())
                    .enqueue
                            (new Callback<String>() {
                                @Override
                                public void onResponse(Call<String> call, Response<String> response) {
                                    Logger.e(response.body());
                                    try {
                                        // The body is parsed into a generic map, and its "data"
                                        // entry is cast to a list of maps. If parsing or the cast
                                        // throws, the catch only logs, and the adapter is never
                                        // attached.
                                        final List<Map<String, Object>> mNetResult = (List<Map<String, Object>>) ((Map<String, Object>) SJExApi
                                                .getGson()
                                                .fromJson(
                                                        response.body(),
                                                        new TypeToken<Map<String, Object>>() {
                                                        }.getType())).get(
                                                        "data");
                                        // The conversion runs off the main thread. The adapter is
                                        // attached only afterwards, through message 666. A reply
                                        // without a data list (an error status) converts nothing.
                                        new Thread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (mNetResult != null) dataTransform(mNetResult);
                                                // 666 is sent even when nothing was converted, so
                                                // the adapter is attached over whatever beanList
                                                // holds.
                                                handler.sendEmptyMessage(666);
                                            }
                                        }).start();
                                    } catch (Exception e) {
                                        Logger.e(e, "");
                                    }
                                }

                                @Override
                                public void onFailure(Call<String> call, Throwable throwable) {
                                    // Only a failure whose message contains "401" is handled: a
                                    // toast is shown, the login screen opens and this one closes.
                                    // Any other failure leaves the screen unchanged.
                                    if (throwable.getMessage() != null && throwable.getMessage().contains("401")) {
                                        Toast.makeText(QuestionDetail2Activity.this, "登陆过期", Toast.LENGTH_SHORT).show();
                                        Intent i = new Intent(QuestionDetail2Activity.this, LoginActivity.class);
                                        QuestionDetail2Activity.this.startActivity(i);
                                        QuestionDetail2Activity.this.finish();
                                    }


                                }
                            });
        }
    }

    /**
     * Builds one CommentBean per map, in the server's order. Each map must carry content, img and
     * role, plus create_time when format_create_time is absent. Calling toString on a missing
     * value throws a NullPointerException on the worker thread.
     */
    private void dataTransform(List<Map<String, Object>> result) {
        beanList.clear();
        for (Map<String, Object> map : result) {
            CommentBean bean = new CommentBean();
            // The preformatted time is preferred; without it, the raw create_time goes through
            // addQuestTimeOld instead.
            if (map.get("format_create_time") != null) {
                bean.addQuestTime(map.get("format_create_time").toString());
            } else {
                bean.addQuestTimeOld(map.get("create_time").toString());
            }
            // Gson gives JSON strings as String and numbers as Double, so this matches only the
            // string "1".
            if(map.get("is_finish")!=null&&map.get("is_finish").equals("1")){
                handler.sendEmptyMessage(555);
            }
            bean.addQuestionContent(map.get("content").toString());
            // The cast needs img to be a JSON array or absent; when absent, null is passed to the
            // bean.
            bean.addQuestPhoto((ArrayList) map.get("img"));
            bean.addRole(map.get("role").toString());
            beanList.add(bean);


        }
    }

    /**
     * Clicks on both buttons arrive here through the injector's listeners, with the clicked view
     * as the argument.
     */
    @OnClick({R.id.btn_end_question, R.id.btn_continue_ask})
    public void onViewClicked(View view) {
    }

    /**
     * Reads the token from preferences first; without one it only shows a toast. Otherwise a
     * cancelable dialog asks for confirmation: the positive button calls endQuestion and then
     * dismisses, and the negative button only dismisses.
     */
    private void endQuest() {
        String token = SJExApi.getSP(context, "token");
        if (TextUtils.isEmpty(token)) {
            Toast.makeText(context, "未登录不能结束该话题", Toast.LENGTH_SHORT).show();
        } else {
            AlertDialog alertDialog = new AlertDialog.Builder(context).setTitle("温馨提示").
                    setMessage("结束话题将不能继续发问，是否继续该操作？").
                    setCancelable(true).
                    setNegativeButton("否", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    }).
                    setPositiveButton("是", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            Toast.makeText(context, "正在结束话题...", Toast.LENGTH_SHORT)
                                    .show();
                            endQuestion(token);
                            dialogInterface.dismiss();
                        }
                    }).create();
            alertDialog.show();
        }


    }

    /**
     * Retrofit delivers callbacks on the main thread here, so views are changed directly. Status
     * "1" hides the controls. Status "0" shows the server's "info". Any other status changes
     * nothing, and an unparsable body or a failed request shows the failure toast.
     */
    private void endQuestion(String token) {
        Session.sjRetrofit2.closeHotchat(SJExHrAndPr.closeHotChatHeader(context),
                new PostData().add("token", SJExHrAndPr.getToken(context)).add("hotchat_id",
                        hotId)
                        .getMap()).enqueue(new Callback<String>() {
            @Override
            public void onResponse(Call<String> call, Response<String> response) {
                try {
                    JSONObject json = new JSONObject(response.body());
                    if (json.get("status").toString().equals("1")) {
                        ll_detail_buttons.setVisibility(View.GONE);
                        tv_question_ing.setVisibility(View.GONE);
                    } else if (json.get("status").toString().equals("0")) {
                        Toast.makeText(context, json.get("info").toString(), Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    Toast.makeText(context, "结束话题失败", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<String> call, Throwable throwable) {
                Logger.e(throwable, "");
                Toast.makeText(context, "结束话题失败", Toast.LENGTH_SHORT).show();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // The toolbar's up arrow, enabled in setTitle, closes this screen.
            case android.R.id.home:
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    /**
     * Sets the title on the toolbar before installing it as the support action bar, then turns on
     * the up arrow handled in onOptionsItemSelected. It needs the toolbar already injected.
     */
    private void setTitle(String s) {
        toolbar.setTitle(s);
        setSupportActionBar(toolbar);
        ActionBar bar = getSupportActionBar();
        if (bar != null) {
            bar.setDisplayHomeAsUpEnabled(true);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Reads beanList from the enclosing activity directly, so getCount reflects the list as it is
     * at each layout pass.
     */
    public class QuestionDetailAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public QuestionDetailAdapter(Context context) {
            this.mInflater = LayoutInflater.from(context);
        }

        @Override
        public int getCount() {
            return beanList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            final CommentBean bean = beanList.get(i);
            // A new row inflates the item layout and stores its child views in a Hodor set as the
            // row's tag. A recycled convertView gets its Hodor back from that tag instead.
            Hodor hodor = new Hodor();
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.adapter_question_detail_item2, viewGroup, false);

                hodor.contentText = convertView.findViewById(R.id
                        .tv_comment_qt_content);
                hodor.creatTime = convertView.findViewById(R.id.tv_question_time);
                hodor.iv_role = convertView.findViewById(R.id.iv_role);
                hodor.view_last = convertView.findViewById(R.id.view_last);
                hodor.one = convertView.findViewById(R.id.iv_comment_qt_one);
                hodor.two = convertView.findViewById(R.id.iv_comment_qt_two);
                hodor.three = convertView.findViewById(R.id.iv_comment_qt_three);
                hodor.photoArea = convertView.findViewById(R.id
                        .ll_quest_photo_area);
                convertView.setTag(hodor);
            } else {
                hodor = (Hodor) convertView.getTag();
            }
            // Role "1" gets one oval background; any other role, or a missing one, gets the other.
            hodor.iv_role.setImageResource(bean.role.equals("1") ? R.drawable
                    .comment_oval_bg : R.drawable.answer_oval_bg);
            // The divider is made invisible only on the last row. With 3 entries, i = 2 gives size
            // == i + 1.
            hodor.view_last.setVisibility(beanList.size() == i + 1 ? View.INVISIBLE : View
                    .VISIBLE);
            hodor.contentText.setText(bean.qtContent);
            hodor.creatTime.setText(bean.qtTime);
            // Photos depend on qt1: without it the whole photo area is gone, even if qt2 or qt3 is
            // set. Slots two and three are set in both branches because recycled rows keep the
            // previous row's state.
            if (!TextUtils.isEmpty(bean.qt1)) {
                hodor.photoArea.setVisibility(View.VISIBLE);

                Glide.with(context).load(bean.qt1)
                        .apply(new RequestOptions().centerCrop())
                        .into(hodor.one);

                // Each thumbnail opens the preview with the full photo list and currentitem set to
                // the index of its slot: 0, 1 or 2.
                hodor.one.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, ReplyPicPreview2Activity.class);
                        intent.putStringArrayListExtra("showlist", bean.arrayQuestPhoto);
                        intent.putExtra("currentitem", 0);
                        intent.putExtra("simple", "1");
                        context.startActivity(intent);
                    }
                });
                if (!TextUtils.isEmpty(bean.qt2)) {
                    hodor.two.setVisibility(View.VISIBLE);

                    Glide.with(context).load(bean.qt2)
                            .apply(new RequestOptions().centerCrop())
                            .into(hodor.two);

                    hodor.two.setClickable(true);
                    hodor.two.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, ReplyPicPreview2Activity.class);
                            intent.putStringArrayListExtra("showlist", bean.arrayQuestPhoto);
                            intent.putExtra("currentitem", 1);
                            intent.putExtra("simple", "1");
                            context.startActivity(intent);
                        }
                    });
                } else {
                    // An empty slot is invisible rather than gone, so it keeps its place in the
                    // row. It also gets a black drawable and loses its click, so a recycled row
                    // shows no leftover image.
                    hodor.two.setVisibility(View.INVISIBLE);
                    hodor.two.setImageDrawable(new ColorDrawable(context.getResources().getColor(R.color.black)));
                    hodor.two.setClickable(false);
                }
                if (!TextUtils.isEmpty(bean.qt3)) {
                    hodor.three.setVisibility(View.VISIBLE);

                    Glide.with(context).load(bean.qt3)
                            .apply(new RequestOptions().centerCrop())
                            .into(hodor.three);


                    hodor.three.setClickable(true);
                    hodor.three.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, ReplyPicPreview2Activity.class);
                            intent.putStringArrayListExtra("showlist", bean.arrayQuestPhoto);
                            intent.putExtra("currentitem", 2);
                            intent.putExtra("simple", "1");
                            context.startActivity(intent);
                        }
                    });
                } else {
                    hodor.three.setVisibility(View.INVISIBLE);
                    hodor.three.setImageDrawable(new ColorDrawable(context.getResources().getColor(R.color.black)));
                    hodor.three.setClickable(false);
                }
            } else {
                hodor.photoArea.setVisibility(View.GONE);
            }

            return convertView;
        }
    }

    /**
     * Holds one row's child views in the row's tag, so recycled rows are refilled without looking
     * up their views again.
     */
    class Hodor {
        TextView    contentText;
        TextView    creatTime;
        ImageView   one;
        ImageView   two;
        ImageView   three;
        ImageView   iv_role;
        View        view_last;
        LinearLayout photoArea;

    }


}
