/*
 * Tests the notification hub and its lists. The flows enter the hub from the Me tab as the seeded
 * user and follow the recorded intents into a list activity. They force a layout to get a real
 * first row, then check both the row's views and the StubBackend tables messages and follows. The
 * last test builds the comment and like lists directly to check the toast they show when empty.
 */
package com.galsalia.didi.view.my.notify;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.view.main.MeFragment;
import com.galsalia.didi.view.my.MySession;
import com.galsalia.didi.view.my.competition.CompetionDetailActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The notification hub and its lists (MyNotifyActivity; NotifyNf/Comment/Like/NewAttention
 * activities, api/dynamic/mytz, mywdpl, mywdxh, myxdgz) with following back (api/dynamic/myattentionad).
 */
@RunWith(RobolectricTestRunner.class)
public class NotifyTest {

    @Before
    public void setUp() {
        StubBackend.reset();
        MySession.seedUser();
    }

    /**
     * Taps the notify button on the Me tab and builds the hub from the recorded intent.
     */
    private static MyNotifyActivity hubFromMeTab() {
        MeFragment me = MySession.meTab();
        me.getView().findViewById(R.id.ib_ne_notify).performClick();
        Intent toHub = shadowOf(me.getActivity()).getNextStartedActivity();
        return Robolectric.buildActivity(MyNotifyActivity.class, toHub).setup().get();
    }

    /**
     * Waits until the adapter has data, then measures the list unspecified and lays it out in a
     * 1000 by 2000 box so getChildAt(0) returns a bound row view.
     */
    private static View firstRow(final RecyclerView list) {
        Wait.until("rows", () -> list.getAdapter().getItemCount() > 0);
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        return list.getChildAt(0);
    }

    /**
     * Scans every message and reports true as soon as one belongs to user "1", has the given kind
     * and has a read value other than "1"; with no such row it returns false.
     */
    private static boolean unread(String kind) {
        for (JsonElement e : StubBackend.table("messages")) {
            JsonObject m = e.getAsJsonObject();
            if ("1".equals(m.get("u_id").getAsString()) && kind.equals(m.get("kind").getAsString())
                    && !"1".equals(m.get("read").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void assistantNoticeOpensItsCompetitionAndIsMarkedRead() {
        MyNotifyActivity hub = hubFromMeTab();
        // The hub shows a count of 1 on the first entry and hides the counter of the second.
        assertEquals("1", ((TextView) hub.findViewById(R.id.tv_notify1_count)).getText().toString());
        assertEquals(View.GONE, hub.findViewById(R.id.tv_notify2_count).getVisibility());
        hub.findViewById(R.id.rl_notify1).performClick();
        Intent toNotices = shadowOf(hub).getNextStartedActivity();
        assertEquals(NotifyNfActivity.class.getName(), toNotices.getComponent().getClassName());

        NotifyNfActivity notices = Robolectric.buildActivity(NotifyNfActivity.class, toNotices).setup().get();
        View row = firstRow((RecyclerView) notices.findViewById(R.id.rl_notify_nf));
        assertEquals("月赛报名开启", ((TextView) row.findViewById(R.id.tv_assistant_title)).getText().toString());
        // Loading the notice list has already marked the user's "n" messages read, before any row
        // is tapped.
        assertFalse(unread("n"));
        row.performClick();
        Intent toCompetition = shadowOf(notices).getNextStartedActivity();
        assertEquals(CompetionDetailActivity.class.getName(), toCompetition.getComponent().getClassName());
        // The notice carries its competition's id and title into the detail screen as extras.
        assertEquals("1", toCompetition.getStringExtra("id"));
        assertEquals("三月高尔夫月赛", toCompetition.getStringExtra("title"));
    }

    @Test
    public void newFollowerIsFollowedBack() {
        MyNotifyActivity hub = hubFromMeTab();
        // The fourth entry opens the new-followers list.
        hub.findViewById(R.id.rl_notify4).performClick();
        Intent toFollowers = shadowOf(hub).getNextStartedActivity();
        NotifyNewAttentionActivity followers = Robolectric.buildActivity(NotifyNewAttentionActivity.class, toFollowers).setup().get();
        View row = firstRow((RecyclerView) followers.findViewById(R.id.rv_notify_comment));
        assertEquals("网球小李", ((TextView) row.findViewById(R.id.tv_comment_name)).getText().toString());
        final Button back = row.findViewById(R.id.btn_comment_attention);
        back.performClick();
        // The button label changing is the sign the follow request returned; it is then disabled
        // so it cannot be sent twice.
        Wait.until("followed", () -> "已关注".equals(back.getText().toString()));
        assertEquals("关注成功", ShadowToast.getTextOfLatestToast());
        assertFalse(back.isEnabled());
        // Looks for a follows row from user 1 to user 3; the |= keeps the flag true once a match
        // is seen.
        boolean follows = false;
        for (JsonElement e : StubBackend.table("follows")) {
            JsonObject f = e.getAsJsonObject();
            follows |= "1".equals(f.get("u_id").getAsString()) && "3".equals(f.get("to_u_id").getAsString());
        }
        assertTrue(follows);
    }

    @Test
    public void emptyCommentAndLikeListsSayThereIsNothingMore() {
        NotifyCommentActivity comments = Robolectric.buildActivity(NotifyCommentActivity.class).setup().get();
        Wait.until("empty comments", () -> "没有更多数据了！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, ((RecyclerView) comments.findViewById(R.id.rv_notify_comment)).getAdapter().getItemCount());
        // The toast is cleared so the like list's wait cannot pass on the toast the comment list
        // left.
        ShadowToast.reset();
        NotifyLikeActivity likes = Robolectric.buildActivity(NotifyLikeActivity.class).setup().get();
        Wait.until("empty likes", () -> "没有更多数据了！".equals(ShadowToast.getTextOfLatestToast()));
        // Checks the like list really requested its own endpoint, so the matching toast is its
        // own.
        assertTrue(StubBackend.requests().toString().contains("api/dynamic/mywdxh"));
    }
}
