/*
 * Opens the picture set screen with a stored token. It checks that images are fetched from the
 * source the extras select, shown in a captioned grid, and opened in the preview at the tapped
 * image. News items are requested with the id and token as query parameters; notice and memory
 * items are requested by path, with the token in the X-Token header. A failed or unavailable
 * result shows a no-data toast and leaves the grid without an adapter.
 */
package com.sj33333.yimentong.data.mvp.web;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.sj33333.yimentong.data.Backend;
import com.sj33333.yimentong.data.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import okhttp3.HttpUrl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** Picture set: PictureSets2Activity loads an item's images into a captioned grid. */
@RunWith(RobolectricTestRunner.class)
public class PictureSets2ActivityTest {

    @Before
    public void setUp() throws Exception {
        Backend.reset();
        // commit() writes synchronously, so the token is stored in the "config" preferences before
        // the activity is built.
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("token", "tok").commit();
    }

    private PictureSets2Activity open(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PictureSets2Activity.class).putExtras(extras);
        return Robolectric.buildActivity(PictureSets2Activity.class, intent).setup().get();
    }

    /** Waits for the grid, lays it out and gives its captions. */
    private String[] captions(PictureSets2Activity a, int count) {
        RecyclerView grid = a.findViewById(R.id.rv_picturesets);
        Backend.waitFor(() -> grid.getAdapter() != null);
        // The grid is measured and laid out in an exact 480 by 4000 frame so its items get bound
        // as child views; the count check fails if fewer are laid out.
        grid.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        grid.layout(0, 0, 480, 4000);
        assertEquals(count, grid.getChildCount());
        String[] texts = new String[count];
        for (int i = 0; i < count; i++) {
            // Captions are read from each child's tv_item_pictures view, in child order.
            texts[i] = ((TextView) grid.getChildAt(i).findViewById(R.id.tv_item_pictures)).getText().toString();
        }
        return texts;
    }

    @Test
    public void newsImagesFillTheGridAndOpenThePreviewAtTheirIndex() throws Exception {
        String p1 = "p1.png", p2 = "p2.png", p3 = "p3.png";
        // Three images, the middle one without a description, so the grid shows an empty caption
        // for it.
        Backend.on("/index.php/News/newsDetail/", r -> Backend.json("{\"status\":1,\"data\":[{\"images\":["
                + "{\"image\":\"" + p1 + "\",\"image_description\":\"开幕式\"},{\"image\":\"" + p2 + "\"},"
                + "{\"image\":\"" + p3 + "\",\"image_description\":\"颁奖\"}]}]}"));
        PictureSets2Activity a = open(new Intent().putExtra("news_id", "2").putExtra("title", "社区运动会"));
        assertEquals("社区运动会", ((Toolbar) a.findViewById(R.id.toolbar_activity_picture_sets2)).getTitle());
        assertEquals(Arrays.asList("开幕式", "", "颁奖"), Arrays.asList(captions(a, 3)));
        // news_id goes out as the string "2" and the token as a query parameter; is_notice is
        // absent for plain news.
        HttpUrl sent = Backend.next("/index.php/News/newsDetail/").getRequestUrl();
        assertEquals("2", sent.queryParameter("news_id"));
        assertEquals("tok", sent.queryParameter("token"));
        assertNull(sent.queryParameter("is_notice"));

        ((RecyclerView) a.findViewById(R.id.rv_picturesets)).getChildAt(2).performClick();
        // Tapping the third cell opens the preview at index 2 with all three images. The missing
        // description travels as null in titlelist, though the grid showed it as "".
        Intent preview = shadowOf(a).getNextStartedActivity();
        assertEquals(ReplyPicPreview2Activity.class.getName(), preview.getComponent().getClassName());
        assertEquals(Arrays.asList(p1, p2, p3), preview.getStringArrayListExtra("showlist"));
        assertEquals(Arrays.asList("开幕式", null, "颁奖"), preview.getStringArrayListExtra("titlelist"));
        assertEquals(2, preview.getIntExtra("currentitem", -1));
    }

    @Test
    public void noticeAndMemoryItemsAreLoadedFromTheirOwnSource() throws Exception {
        Backend.on("/index.php/v2/api/Notice/53", r -> Backend.json(
                "{\"image\":[{\"url\":\"u1\",\"description\":\"义诊现场\"},{\"url\":\"u2\",\"description\":\"健康讲座\"}]}"));
        // Here news_id is an int and is_notice is set, so the request uses the Notice path with
        // the id in it; with no title extra the toolbar keeps its default title.
        PictureSets2Activity notice = open(new Intent().putExtra("news_id", 53).putExtra("is_notice", true));
        assertEquals("图集", ((Toolbar) notice.findViewById(R.id.toolbar_activity_picture_sets2)).getTitle());
        assertEquals(Arrays.asList("义诊现场", "健康讲座"), Arrays.asList(captions(notice, 2)));
        assertEquals("tok", Backend.next("/index.php/v2/api/Notice/53").getHeader("X-Token"));

        Backend.on("/index.php/v2/api/News/9", r -> Backend.json("{\"image\":[{\"url\":\"u3\",\"description\":\"旧城\"}]}"));
        // is_memory selects the v2 News path in the same way.
        PictureSets2Activity memory = open(new Intent().putExtra("news_id", 9).putExtra("is_memory", true));
        assertEquals(Arrays.asList("旧城"), Arrays.asList(captions(memory, 1)));
        Backend.next("/index.php/v2/api/News/9");
    }

    @Test
    public void missingItemsToastNoDataAndLeaveTheGridEmpty() {
        // Status 0 with empty data gives the no-data toast and no adapter.
        Backend.on("/index.php/News/newsDetail/", r -> Backend.json("{\"status\":0,\"info\":\"资讯不存在\",\"data\":[]}"));
        PictureSets2Activity news = open(new Intent().putExtra("news_id", "99"));
        Backend.waitFor(() -> "没有数据".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((RecyclerView) news.findViewById(R.id.rv_picturesets)).getAdapter());

        // Toasts are reset so the second wait cannot be met by the first screen's toast; notice 98
        // has no registered response.
        ShadowToast.reset();
        PictureSets2Activity notice = open(new Intent().putExtra("news_id", 98).putExtra("is_notice", true));
        Backend.waitFor(() -> "没有数据".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(((RecyclerView) notice.findViewById(R.id.rv_picturesets)).getAdapter());
    }
}
