/*
 * Robolectric tests for the news list screen, which loads area 2's news from the News path in
 * pages of 14. open starts the activity with area_id 2, and opened sums up the next started intent
 * as its short class name, an id extra and the title. The tests cover paging and opening rows by
 * type, a screen stopped and restarted during a slow load, and how refreshes and failures are
 * reported.
 */
package com.sj33333.yimentong.data.lists;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.sj33333.yimentong.data.Backend;
import com.sj33333.yimentong.data.R;
import com.sj33333.yimentong.data.mvp.login.LoginActivity;
import com.sj33333.yimentong.data.mvp.newsList.NewsListActivity;
import com.sj33333.yimentong.data.mvp.web.PictureSets2Activity;
import com.sj33333.yimentong.data.mvp.web.Web2Activity;
import com.sj33333.yimentong.data.mvp.web.X5FileReaderActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.RecordedRequest;

import static com.sj33333.yimentong.data.Backend.json;
import static com.sj33333.yimentong.data.Backend.waitFor;
import static com.sj33333.yimentong.data.lists.Screens.items;
import static com.sj33333.yimentong.data.Backend.next;
import static com.sj33333.yimentong.data.lists.Screens.q;
import static com.sj33333.yimentong.data.lists.Screens.row;
import static com.sj33333.yimentong.data.lists.Screens.scrollToEnd;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewsListActivityTest {
    private static final String NEWS = "/index.php/dcenter/News";

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        Screens.login();
    }

    private NewsListActivity open() {
        return Robolectric.buildActivity(NewsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class).putExtra("area_id", "2")).setup().get();
    }

    private static String opened(NewsListActivity a, String key) {
        Intent i = shadowOf(a).getNextStartedActivity();
        // The regex drops everything up to the last dot, so a component ending in .Web2Activity
        // becomes Web2Activity; key names the extra that holds the id, because target screens use
        // different keys.
        return i.getComponent().getShortClassName().replaceAll(".*\\.", "") + ":" + i.getStringExtra(key) + ":" + i.getStringExtra("title");
    }

    @Test
    public void pagesOf14LoadMoreAndRowsOpenByType() throws Exception {
        // Page 1 has 14 items whose type_ids run 2, 4, 1, 3, 5 for the first five and 1 after
        // that; page 2 adds ids 15 to 17; every later page is a 204.
        Backend.on(NEWS, r -> "1".equals(q(r, "page")) ? json(items(1, 14, 2, 4, 1, 3, 5))
                : "2".equals(q(r, "page")) ? json(items(15, 3)) : Backend.status(204, ""));
        NewsListActivity a = open();
        RecyclerView list = a.findViewById(R.id.rv_newslist);
        assertEquals("资讯列表", ((TextView) a.findViewById(R.id.tv_headertitle)).getText().toString());
        RecordedRequest first = next(NEWS);
        assertEquals("1", q(first, "page"));
        // The screen asks for 14 items per page with model news.
        assertEquals("14", q(first, "length"));
        assertEquals("2", q(first, "area_id"));
        assertEquals("news", q(first, "model"));
        assertEquals("标题1", ((TextView) row(a, list, 14, 0).findViewById(R.id.tv_title)).getText().toString());

        scrollToEnd(a, list);
        assertEquals("2", q(next(NEWS), "page"));
        // Page 2 brings the list to 17 rows (14 plus 3); the last row is at position 16 and has id
        // 17.
        assertEquals("标题17", ((TextView) row(a, list, 17, 16).findViewById(R.id.tv_title)).getText().toString());
        scrollToEnd(a, list);
        assertEquals("3", q(next(NEWS), "page"));
        waitFor(() -> "没有更多内容".equals(ShadowToast.getTextOfLatestToast()));
        // The 204 on page 3 leaves all 17 rows in place.
        assertEquals(17, list.getAdapter().getItemCount());

        // Type 2 opens the picture set with news_id, type 4 opens the file reader with id, and
        // type 1 opens the web screen with news_id, each with the title.
        row(a, list, 17, 0).performClick();
        assertEquals("PictureSets2Activity:1:标题1", opened(a, "news_id"));
        row(a, list, 17, 1).performClick();
        assertEquals("X5FileReaderActivity:2:标题2", opened(a, "id"));
        row(a, list, 17, 2).performClick();
        assertEquals("Web2Activity:3:标题3", opened(a, "news_id"));
        // Row 4, type 5, also opens the web screen, which gets the type as the string 5.
        row(a, list, 17, 4).performClick();
        Intent video = shadowOf(a).getNextStartedActivity();
        assertEquals(Web2Activity.class.getName(), video.getComponent().getClassName());
        assertEquals("5", video.getStringExtra("type"));
    }

    @Test
    public void aScreenStoppedWhileLoadingShowsTheListWhenBack() {
        // Each answer is held back 500 ms, so the lifecycle calls below run while the first load
        // is still out.
        Backend.on(NEWS, r -> json(items(1, 3)).setBodyDelay(500, TimeUnit.MILLISECONDS));
        ActivityController<NewsListActivity> screen = Robolectric.buildActivity(NewsListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), NewsListActivity.class).putExtra("area_id", "2")).setup();
        // The screen goes through pause, stop, restart, start and resume before the delayed answer
        // arrives; row then needs all three items shown.
        screen.pause().stop().restart().start().resume();
        row(screen.get(), screen.get().findViewById(R.id.rv_newslist), 3, 0);
    }

    @Test
    public void refreshRestartsAtPageOneAndErrorsAreToasted() throws Exception {
        // Only page 1 has items; every other page is an empty JSON array.
        Backend.on(NEWS, r -> "1".equals(q(r, "page")) ? json(items(1, 14)) : json("[]"));
        NewsListActivity a = open();
        RecyclerView list = a.findViewById(R.id.rv_newslist);
        SmartRefreshLayout refresh = a.findViewById(R.id.srl_newslist);
        row(a, list, 14, 0);
        next(NEWS);
        // an empty page says so and keeps the page number
        scrollToEnd(a, list);
        assertEquals("2", q(next(NEWS), "page"));
        waitFor(() -> "没有更多内容".equals(ShadowToast.getTextOfLatestToast()));
        Backend.on(NEWS, r -> Backend.status(500, "服务器错误"));
        scrollToEnd(a, list);
        // The failed load is also asked for again as page 2.
        assertEquals("2", q(next(NEWS), "page"));
        waitFor(() -> "加载失败,请重试!".equals(ShadowToast.getTextOfLatestToast()));

        Backend.on(NEWS, r -> Backend.status(204, ""));
        assertTrue(refresh.autoRefresh());
        assertEquals("1", q(next(NEWS), "page"));
        // During a refresh a 204 gives 没有资讯, while a 500 shows the server's own body text.
        waitFor(() -> "没有资讯".equals(ShadowToast.getTextOfLatestToast()));
        Backend.on(NEWS, r -> Backend.status(500, "资讯服务维护中"));
        assertTrue(refresh.autoRefresh());
        waitFor(() -> "资讯服务维护中".equals(ShadowToast.getTextOfLatestToast()));

        Backend.on(NEWS, r -> Backend.status(401, "登陆过期"));
        assertTrue(refresh.autoRefresh());
        // A 401 shows the server's message, finishes the screen and starts the login screen.
        waitFor(a::isFinishing);
        assertEquals("登陆过期", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}
