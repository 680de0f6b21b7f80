/*
 * Robolectric tests of the message tab and the two pages it opens. Each test logs in by writing a
 * token into preferences and builds the screens. It then uses Wait.until to run the main looper
 * until backend replies have been bound into views. The first test follows the tab's latest notice
 * and activity list into the details page's WebView request and the notices screen's list. The
 * second checks that an unknown token makes the notices screen finish.
 */
package com.galsalia.didi.fragment;

import android.app.Application;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.activity.InformActivity;
import com.galsalia.didi.activity.MessageDetailsActivity;
import com.galsalia.didi.activity.ShowContentActivity;
import com.galsalia.didi.testsupport.MvpSession;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The message tab (MessageFragment, api/Message): the latest notice and the activities; the
 * notices page (InformActivity, api/Message/messageList) and an activity's page.
 */
@RunWith(RobolectricTestRunner.class)
public class MessageFragmentTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Besides restoring seed data, reset drains replies left by the previous test's screens
        // and turns ButterKnife clicks back on, so neither leaks into this test.
        StubBackend.reset();
    }

    /** The row the list shows at a position (the list is only partly on screen here). */
    @SuppressWarnings("unchecked")
    private static View row(RecyclerView list, int position) {
        RecyclerView.Adapter<RecyclerView.ViewHolder> adapter = list.getAdapter();
        // Binding a fresh holder works for any position, including rows that are not attached as
        // children of the list; the returned view is not part of the list's layout.
        RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    @Test
    public void tabShowsLatestNoticeAndActivitiesThatOpenTheirPages() {
        // The seed token is valid from the start, so no log-in request is sent before the screen
        // opens.
        MvpSession.login(app, StubBackend.SEED_TOKEN);
        ShowContentActivity home = Robolectric.buildActivity(ShowContentActivity.class).setup().get();
        home.findViewById(R.id.ll_message).performClick();
        // Runs the tab switch's posted work so the fragment exists and its requests are out before
        // the waits below.
        ShadowLooper.idleMainLooper();
        final TextView notice = home.findViewById(R.id.mess_details);
        // Replies arrive on background threads and are only posted to the main looper, so a single
        // idle could check before the text lands.
        Wait.until("notice shows", () -> "您的高尔夫成人入门班还有8课时未使用".equals(notice.getText().toString()));
        assertEquals("2018-05-02 10:00", ((TextView) home.findViewById(R.id.mess_time)).getText().toString());

        final RecyclerView list = home.findViewById(R.id.mess_recyc);
        // Waiting for exactly three items, not just a non-null adapter, avoids checking an adapter
        // that is set before its data arrives.
        Wait.until("activities show", () -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        // latest start first, each with its state by today's date
        assertNotNull(MvpSession.findText(row(list, 0), "少儿网球夏令营"));
        assertNotNull(MvpSession.findText(row(list, 0), "未开始"));
        assertNotNull(MvpSession.findText(row(list, 1), "活动过期"));
        assertNotNull(MvpSession.findText(row(list, 2), "会员日课程八折"));
        assertNotNull(MvpSession.findText(row(list, 2), "进行中"));

        // Drops intents started earlier in the test, so the next read returns the one the row
        // click starts.
        shadowOf(home).clearNextStartedActivities();
        row(list, 2).performClick();
        Intent page = shadowOf(home).getNextStartedActivity();
        assertEquals(MessageDetailsActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("会员日课程八折", page.getStringExtra("title"));
        // Builds the details page from the captured intent, so its extras drive it as they would
        // in the app.
        MessageDetailsActivity details = Robolectric.buildActivity(MessageDetailsActivity.class, page).setup().get();
        WebView web = details.findViewById(R.id.message_webview);
        assertEquals("https://www.sportsbooking.example/api/Message/activity/id/2", shadowOf(web).getLastLoadedUrl());
        // The page request carries the session token as an extra HTTP header named "token".
        assertEquals(StubBackend.SEED_TOKEN, shadowOf(web).getLastAdditionalHttpHeaders().get("token"));
        assertEquals("会员日课程八折", ((TextView) details.findViewById(R.id.tv_title_message_details)).getText().toString());

        home.findViewById(R.id.mess_inform).performClick();
        Intent inform = shadowOf(home).getNextStartedActivity();
        assertEquals(InformActivity.class.getName(), inform.getComponent().getClassName());
        InformActivity notices = Robolectric.buildActivity(InformActivity.class, inform).setup().get();
        final RecyclerView items = notices.findViewById(R.id.didi_infoform_recyc);
        // The notices list is attached and laid out by setup, so its children can be read directly
        // instead of binding rows by hand.
        Wait.until("notices show", () -> items.getAdapter() != null && items.getChildCount() > 0);
        // the user's own notice and the one to everyone, newest first
        assertNotNull(MvpSession.findText(items.getChildAt(0), "预约提醒"));
        assertNotNull(MvpSession.findText(items.getChildAt(1), "五一假期场馆正常开放，欢迎预约"));
    }

    @Test
    public void unknownTokenLogsOutOfTheNotices() {
        MvpSession.login(app, "expired-token");
        final InformActivity again = Robolectric.buildActivity(InformActivity.class).setup().get();
        Wait.until("logged out", again::isFinishing);
        assertEquals(View.VISIBLE, again.findViewById(R.id.rl_all_inform).getVisibility());
    }
}
