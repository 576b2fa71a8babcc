/*
 * Checks which screen notes and web-page module links open and which extras they carry. A bare
 * activity serves as the launcher, and its shadow records the intents it starts. jumpWeb routes by
 * a note's type_id and fetches the notice first for link and video types; handleModules routes by
 * an explicit type when one is given, otherwise by module name. A pdf link without an id, or a
 * notice with no response, shows a toast and starts nothing.
 */
package com.sj33333.yimentong.data.mvp.web;

import android.app.Activity;
import android.content.Intent;

import com.sj33333.yimentong.data.Backend;
import com.sj33333.yimentong.data.model.Note;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RoutingTest {

    private String host;
    private Activity from;
    private ShadowActivity started;

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        // Base address of the stub server, used to build the link URLs that notice responses
        // return and intents must carry.
        host = System.getProperty("sj.backend");
        from = Robolectric.buildActivity(Activity.class).setup().get();
        started = shadowOf(from);
    }

    /**
     * Pops the next started intent and fails unless it targets the given screen, so consecutive
     * calls also check the order of launches.
     */
    private Intent next(Class<?> screen) {
        Intent next = started.getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    /**
     * The Note is parsed from JSON with the app's own Gson instance, the same way server data
     * would be.
     */
    private void jump(int id, int type, String title) {
        WebController.jumpWeb(SJExApi.getGson().fromJson(
                "{\"id\":" + id + ",\"type_id\":" + type + ",\"title\":\"" + title + "\"}", Note.class), from);
    }

    @Test
    public void jumpWebOpensANoticeByItsType() {
        // Types 1, 2 and 4 route without a request: 1 to the article screen with a string id and
        // is_notice, 2 to the picture set with an int id and type "110", and 4 to the file reader
        // with noti set.
        jump(51, 1, "办公时间");
        Intent article = next(Web2Activity.class);
        assertEquals("1", article.getStringExtra("type"));
        assertEquals("51", article.getStringExtra("news_id"));
        assertEquals("办公时间", article.getStringExtra("title"));
        assertTrue(article.getBooleanExtra("is_notice", false));

        jump(53, 2, "义诊");
        Intent pics = next(PictureSets2Activity.class);
        assertEquals(53, pics.getIntExtra("news_id", -1));
        assertEquals("110", pics.getStringExtra("type"));
        assertTrue(pics.hasExtra("is_notice"));

        jump(52, 4, "停水");
        Intent pdf = next(X5FileReaderActivity.class);
        assertEquals("52", pdf.getStringExtra("id"));
        assertTrue(pdf.getBooleanExtra("noti", false));

        // Types 3 and 5 fetch the notice first and open its link or video_link. The fetch is
        // asynchronous, so the test waits until an intent is recorded.
        Backend.on("/index.php/v2/api/Notice/54", req -> Backend.json("{\"id\":54,\"link\":\"" + host + "/page/jobs\"}"));
        Backend.on("/index.php/v2/api/Notice/55", req -> Backend.json("{\"id\":55,\"video_link\":\"" + host + "/video/55\"}"));
        jump(54, 3, "招聘");
        Backend.waitFor(() -> started.peekNextStartedActivity() != null);
        Intent link = next(Web2Activity.class);
        assertEquals(host + "/page/jobs", link.getStringExtra("url"));
        assertEquals("招聘", link.getStringExtra("title"));
        assertFalse(link.hasExtra("type"));
        jump(55, 5, "视频");
        Backend.waitFor(() -> started.peekNextStartedActivity() != null);
        assertEquals(host + "/video/55", next(Web2Activity.class).getStringExtra("url"));

        // Notice 56 has no registered response, giving the no-data toast. Type 9 is unknown, and
        // the null check shows that neither call opened a screen.
        jump(56, 3, "没了");
        Backend.waitFor(() -> "没有数据".equals(ShadowToast.getTextOfLatestToast()));
        jump(57, 9, "未知");
        assertNull(started.getNextStartedActivity());
    }

    @Test
    public void handleModulesOpensByTypeElseByModule() throws Exception {
        // With no type, module "news" opens the article screen, passing the module name and no
        // type.
        WebViewInfoBean.handleModules(from, "news", new JSONObject("{\"module\":\"news\",\"id\":6,\"title\":\"消防\"}"));
        Intent news = next(Web2Activity.class);
        assertEquals("6", news.getStringExtra("news_id"));
        assertEquals("news", news.getStringExtra("module"));
        assertFalse(news.hasExtra("type"));

        WebViewInfoBean.handleModules(from, "album", new JSONObject("{\"id\":2}"));
        assertEquals("2", next(PictureSets2Activity.class).getStringExtra("news_id"));

        // Type 2 overrides the "news" module and opens the picture set, with an empty title when
        // none is given; with is_notice the id is passed as an int.
        WebViewInfoBean.handleModules(from, "news", new JSONObject("{\"id\":2,\"type\":2}"));
        Intent pics = next(PictureSets2Activity.class);
        assertEquals("2", pics.getStringExtra("news_id"));
        assertEquals("2", pics.getStringExtra("type"));
        assertEquals("", pics.getStringExtra("title"));
        WebViewInfoBean.handleModules(from, "notice", new JSONObject("{\"id\":53,\"type\":2,\"is_notice\":1}"));
        assertEquals(53, next(PictureSets2Activity.class).getIntExtra("news_id", -1));

        // The type may arrive as a string; type "3" opens the given URL.
        WebViewInfoBean.handleModules(from, "webview", new JSONObject("{\"type\":\"3\",\"url\":\"" + host + "/page/guide\"}"));
        Intent link = next(Web2Activity.class);
        assertEquals(host + "/page/guide", link.getStringExtra("url"));
        assertEquals("3", link.getStringExtra("type"));

        WebViewInfoBean.handleModules(from, "pdf", new JSONObject("{\"id\":4,\"type\":4}"));
        assertEquals("4", next(X5FileReaderActivity.class).getStringExtra("id"));
        // A pdf entry without an id shows a toast and starts nothing.
        WebViewInfoBean.handleModules(from, "pdf", new JSONObject("{\"type\":4}"));
        assertNull(started.getNextStartedActivity());
        assertEquals("PDF资源信息不存在", ShadowToast.getTextOfLatestToast());

        // Type 5 opens the article screen with the id and type as strings.
        WebViewInfoBean.handleModules(from, "video", new JSONObject("{\"id\":5,\"type\":5,\"title\":\"宣传片\"}"));
        Intent video = next(Web2Activity.class);
        assertEquals("5", video.getStringExtra("news_id"));
        assertEquals("5", video.getStringExtra("type"));
    }
}
