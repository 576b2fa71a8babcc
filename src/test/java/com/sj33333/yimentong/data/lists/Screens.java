package com.sj33333.yimentong.data.lists;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.robolectric.RuntimeEnvironment;


import okhttp3.mockwebserver.RecordedRequest;

import static com.sj33333.yimentong.data.Backend.waitFor;
import static org.junit.Assert.assertNotNull;

/** What the list tests share: a stored login, laying a screen out and the next request to a path. */
final class Screens {
    private Screens() {
    }

    static void login() {
        RuntimeEnvironment.getApplication().getSharedPreferences("config", Context.MODE_PRIVATE).edit()
                .putString("token", "tk").putString("area_id", "1").commit();
    }

    static void layout(Activity activity) {
        layout(activity.getWindow().getDecorView());
    }

    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
    }

    /** Waits until the list holds count rows, lays it out and gives row i's view. */
    static View row(Activity activity, RecyclerView list, int count, int i) {
        return row(activity.getWindow().getDecorView(), list, count, i);
    }

    static View row(View root, RecyclerView list, int count, int i) {
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == count);
        list.scrollToPosition(i);
        layout(root);
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        assertNotNull(holder);
        return holder.itemView;
    }

    /** Scrolls the list back a little, then to its end, as a user pulling up does. */
    static void scrollToEnd(Activity activity, RecyclerView list) {
        layout(activity);
        list.scrollBy(0, -50);
        list.scrollBy(0, 100000);
    }

    /** A page of list items (news or notices) with ids from first on, type_id 1 unless given. */
    static String items(int first, int count, int... types) {
        StringBuilder b = new StringBuilder("[");
        for (int i = 0; i < count; i++) {
            b.append(i == 0 ? "" : ",").append("{\"id\":").append(first + i).append(",\"type_id\":")
                    .append(i < types.length ? types[i] : 1).append(",\"title\":\"标题").append(first + i)
                    .append("\",\"hit\":3,\"create_time\":1700000000,\"cover_url\":\"\"}");
        }
        return b.append("]").toString();
    }

    static String q(RecordedRequest r, String name) {
        return r.getRequestUrl().queryParameter(name);
    }
}
