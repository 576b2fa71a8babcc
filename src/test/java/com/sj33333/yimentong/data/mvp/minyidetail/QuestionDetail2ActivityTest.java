/*
 * Tests QuestionDetail2Activity, which requests hotchatDetail with the hotchat_id extra and the
 * token in the query and lists the data array's entries in listView. The "is_finish" extra and
 * each entry's is_finish decide whether the in-progress label shows. isMyQ together with an
 * unfinished topic decides whether the detail buttons show. entry builds one JSON entry, so each
 * test varies only role, content, time field, images and finish flag.
 */
package com.sj33333.yimentong.data.mvp.minyidetail;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.sj33333.yimentong.data.Backend;
import com.sj33333.yimentong.data.R;
import com.sj33333.yimentong.data.mvp.web.ReplyPicPreview2Activity;

import okhttp3.mockwebserver.RecordedRequest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.text.SimpleDateFormat;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class QuestionDetail2ActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        app.getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("token", "tk9").putString("area_id", "2").commit();
    }

    /**
     * time is a raw JSON pair, so an entry can carry either create_time in seconds or a
     * preformatted format_create_time. The id is always "3".
     */
    private static String entry(String role, String content, String time, String imgs, String finish) {
        return "{\"id\":\"3\",\"role\":\"" + role + "\",\"content\":\"" + content + "\"," + time
                + ",\"img\":[" + imgs + "],\"is_finish\":\"" + finish + "\"}";
    }

    private QuestionDetail2Activity open(String id, String finish, boolean mine) {
        Intent intent = new Intent(app, QuestionDetail2Activity.class).putExtra("hotchat_id", id)
                .putExtra("is_finish", finish).putExtra("isMyQ", mine);
        return Robolectric.buildActivity(QuestionDetail2Activity.class, intent).setup().get();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheEntriesOfTheTopic() throws Exception {
        Backend.on("/index.php/Hotchat/hotchatDetail", req -> Backend.json("{\"status\":1,\"info\":\"\",\"data\":["
                + entry("1", "菜市场噪音太大。", "\"create_time\":\"1718000000\"", "\"http://img/h1.png\",\"http://img/h2.png\"", "0") + ","
                + entry("2", "已约谈市场管理方。", "\"format_create_time\":\"06-11 10:00\"", "", "0") + "]}"));
        QuestionDetail2Activity a = open("3", "0", true);
        Backend.waitFor(() -> a.listView.getAdapter() != null);
        RecordedRequest asked = Backend.server.takeRequest(1, TimeUnit.SECONDS);
        // The token travels both in the query and in the X-Token header.
        assertEquals("/index.php/Hotchat/hotchatDetail?hotchat_id=3&token=tk9", asked.getPath());
        assertEquals("tk9", asked.getHeader("X-Token"));

        ListAdapter adapter = a.listView.getAdapter();
        assertEquals(2, adapter.getCount());
        // getView with a null convertView builds each row fresh.
        View question = adapter.getView(0, null, a.listView), answer = adapter.getView(1, null, a.listView);
        assertEquals("菜市场噪音太大。", text(question, R.id.tv_comment_qt_content));
        // create_time seconds become milliseconds and are formatted with spaced separators.
        // format_create_time, checked below, is shown exactly as given.
        assertEquals(new SimpleDateFormat("MM - dd   HH : mm").format(1718000000000L), text(question, R.id.tv_question_time));
        // On this screen the role badge is the ImageView's drawable, not its background.
        assertEquals(R.drawable.comment_oval_bg, shadowOf(((android.widget.ImageView) question.findViewById(R.id.iv_role))
                .getDrawable()).getCreatedFromResId());
        // Two images fill slots one and two, and slot three is INVISIBLE.
        assertEquals(View.VISIBLE, question.findViewById(R.id.iv_comment_qt_two).getVisibility());
        assertEquals(View.INVISIBLE, question.findViewById(R.id.iv_comment_qt_three).getVisibility());
        assertEquals("已约谈市场管理方。", text(answer, R.id.tv_comment_qt_content));
        assertEquals("06-11 10:00", text(answer, R.id.tv_question_time));
        assertEquals(View.GONE, answer.findViewById(R.id.ll_quest_photo_area).getVisibility());
        // For an unfinished topic that is mine, both the label and the buttons show.
        assertEquals(View.VISIBLE, a.tv_question_ing.getVisibility());
        assertEquals(View.VISIBLE, a.ll_detail_buttons.getVisibility());

        question.findViewById(R.id.iv_comment_qt_two).performClick();
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(ReplyPicPreview2Activity.class.getName(), preview.getComponent().getClassName());
        assertEquals(2, preview.getStringArrayListExtra("showlist").size());
        // Clicking slot two gives index 1, with both images in the list.
        assertEquals(1, preview.getIntExtra("currentitem", -1));
    }

    @Test
    public void aReplyWithoutDataShowsNoEntries() {
        // A status of 0 with no data still sets an adapter, just with no entries.
        Backend.on("/index.php/Hotchat/hotchatDetail", req -> Backend.json("{\"status\":0,\"info\":\"话题不存在\"}"));
        QuestionDetail2Activity a = open("9", "0", false);
        Backend.waitFor(() -> a.listView.getAdapter() != null);
        assertEquals(0, a.listView.getAdapter().getCount());
    }

    @Test
    public void aFailureWithoutMessageKeepsTheScreen() throws Exception {
        // a reply cut off inside its gzip header fails with an EOFException, which has no message
        Backend.on("/index.php/Hotchat/hotchatDetail", req -> Backend.json("{").setHeader("Content-Encoding", "gzip"));
        QuestionDetail2Activity a = open("3", "0", false);
        // Once the request has been taken, a fixed 500 ms wait gives the failed reply time to be
        // handled before the screen is checked.
        Backend.next("/index.php/Hotchat/hotchatDetail");
        long end = System.currentTimeMillis() + 500;
        Backend.waitFor(() -> System.currentTimeMillis() > end);
        assertFalse(a.isFinishing());
    }

    @Test
    public void finishedTopicsHideTheInProgressLabel() {
        Backend.on("/index.php/Hotchat/hotchatDetail", req -> Backend.json("{\"status\":1,\"data\":["
                + entry("1", "路灯坏了", "\"create_time\":\"1718000000\"", "", req.getPath().contains("hotchat_id=1") ? "1" : "0") + "]}"));

        // When the topic is not mine, the label shows but the buttons stay hidden, even though the
        // topic is unfinished.
        QuestionDetail2Activity unfinished = open("2", "0", false);
        Backend.waitFor(() -> unfinished.listView.getAdapter() != null);
        assertEquals(View.VISIBLE, unfinished.tv_question_ing.getVisibility());
        assertEquals(View.GONE, unfinished.ll_detail_buttons.getVisibility());

        // The server's finished flag hides both the label and the buttons, even for the user who
        // asked.
        QuestionDetail2Activity finished = open("1", "0", true);
        Backend.waitFor(() -> finished.listView.getAdapter() != null);
        assertEquals(View.GONE, finished.tv_question_ing.getVisibility());
        assertEquals(View.GONE, finished.ll_detail_buttons.getVisibility());

        // There is no wait for the adapter here: the "1" extra alone hides both right after
        // launch, and the empty id never matches hotchat_id=1.
        QuestionDetail2Activity toldFinished = open("", "1", true);
        assertEquals(View.GONE, toldFinished.tv_question_ing.getVisibility());
        assertEquals(View.GONE, toldFinished.ll_detail_buttons.getVisibility());
    }
}
