/*
 * Opens the picture preview and the web images viewer with crafted intents and checks paging,
 * toolbar titles, captions and handling of bad input. Every preview gets the same three image
 * names and the simple flag, and each test adds its own extras. The viewer gets a JSON string and
 * a fixed title.
 */
package com.sj33333.yimentong.data.mvp.web;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.sj33333.yimentong.data.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Picture preview (ReplyPicPreview2Activity) and web images viewer (ViewPagerActivityEx). */
@RunWith(RobolectricTestRunner.class)
public class PicturePreviewTest {

    /**
     * putExtras merges the test's extras after the fixed ones, so a test can add currentitem and
     * titlelist without repeating the image list.
     */
    private ReplyPicPreview2Activity preview(Intent extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReplyPicPreview2Activity.class)
                .putStringArrayListExtra("showlist", new ArrayList<>(Arrays.asList("a.png", "b.png", "c.png")))
                .putExtra("simple", "1").putExtras(extras);
        return Robolectric.buildActivity(ReplyPicPreview2Activity.class, intent).setup().get();
    }

    /**
     * The title shows the position plus one over the count, so index 2 of 3 reads "3/3".
     */
    private static String title(ReplyPicPreview2Activity a) {
        return ((Toolbar) a.findViewById(R.id.toolbar_activity_reply_pic_preview2)).getTitle().toString();
    }

    @Test
    public void previewPagesFromTheGivenIndexWithCaptions() {
        ReplyPicPreview2Activity a = preview(new Intent().putExtra("currentitem", 2)
                .putStringArrayListExtra("titlelist", new ArrayList<>(Arrays.asList("开幕式", null, "颁奖"))));
        ViewPager pager = a.findViewById(R.id.vp_reply_preview);
        TextView caption = a.findViewById(R.id.tv_preview_title);
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(2, pager.getCurrentItem());
        assertEquals("3/3", title(a));
        assertEquals(View.VISIBLE, caption.getVisibility());
        assertEquals("颁奖", caption.getText().toString());

        // Paging updates both the title and the caption; the null entry in titlelist shows as
        // empty text.
        pager.setCurrentItem(1);
        assertEquals("2/3", title(a));
        assertEquals("", caption.getText().toString());
        pager.setCurrentItem(0);
        assertEquals("1/3", title(a));
        assertEquals("开幕式", caption.getText().toString());

        // Finishing sets RESULT_OK and returns the same image list under "list".
        a.finish();
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertEquals(Arrays.asList("a.png", "b.png", "c.png"), shadowOf(a).getResultIntent().getStringArrayListExtra("list"));
    }

    @Test
    public void previewWithoutIndexOrCaptionsStartsAtTheFirstImage() {
        // With no titlelist the caption view is hidden, and with no currentitem paging starts at
        // index 0.
        ReplyPicPreview2Activity a = preview(new Intent());
        assertEquals(0, ((ViewPager) a.findViewById(R.id.vp_reply_preview)).getCurrentItem());
        assertEquals("1/3", title(a));
        assertEquals(View.GONE, a.findViewById(R.id.tv_preview_title).getVisibility());
    }

    private ActivityController<ViewPagerActivityEx> viewer(String json) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewPagerActivityEx.class)
                .putExtra("json", json).putExtra("title", "图片");
        return Robolectric.buildActivity(ViewPagerActivityEx.class, intent).setup();
    }

    private static ViewPager pager(Activity a) {
        return a.findViewById(R.id.viewpager_page);
    }

    @Test
    public void webImagesViewerPagesThroughThePageImages() {
        ActivityController<ViewPagerActivityEx> c = viewer(
                "{\"photo_list\":[{\"image\":\"a.png\"},{\"image\":\"b.png\"},{\"image\":\"c.png\"}],\"position\":2}");
        ViewPagerActivityEx a = c.get();
        assertEquals(3, pager(a).getAdapter().getCount());
        assertEquals(2, pager(a).getCurrentItem());
        assertEquals("图片", ((TextView) a.findViewById(R.id.viewpager_title)).getText().toString());

        // A pause and resume must leave the page count unchanged.
        c.pause().resume();
        assertEquals(3, pager(a).getAdapter().getCount());
        a.findViewById(R.id.viewpager_back).performClick();
        assertTrue(a.isFinishing());
    }

    @Test
    public void webImagesViewerReadsPhotosAndFallsBackOnBadInput() {
        // With only "photos", the images come from that key; a position that is not a number falls
        // back to page 0.
        ViewPagerActivityEx photos = viewer("{\"photos\":[{\"image\":\"a.png\"},{\"image\":\"b.png\"}],\"position\":\"x\"}").get();
        assertEquals(2, pager(photos).getAdapter().getCount());
        assertEquals(0, pager(photos).getCurrentItem());

        // When both keys are present, photo_list wins, giving one page instead of two.
        ViewPagerActivityEx both = viewer("{\"photo_list\":[{\"image\":\"a.png\"}],\"photos\":[{\"image\":\"b.png\"},{\"image\":\"c.png\"}]}").get();
        assertEquals(1, pager(both).getAdapter().getCount());

        // Two entries, one of them with a numeric image, give a single page.
        ViewPagerActivityEx bad = viewer("{\"photos\":[{\"image\":\"a.png\"},{\"image\":5}]}").get();
        pager(bad).measure(0, 0);   // the next layout pass
        assertEquals(1, pager(bad).getAdapter().getCount());

        // A top-level JSON array instead of an object gives an adapter with no pages.
        assertEquals(0, pager(viewer("[\"a.png\"]").get()).getAdapter().getCount());
    }
}
