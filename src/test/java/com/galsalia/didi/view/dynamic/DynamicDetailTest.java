/*
 * Exercises DynamicDetailActivity against StubBackend's seeded posts, users, likes, comments and
 * follows. Most tests sign in seed user 1 through MySession and open a post by id. They wait until
 * its content and author show, then tap the screen and check both the views and the backend
 * tables. Writes are followed by a reload of the post, so tests count api/dynamic/detail requests
 * and wait for counters to change rather than reading them at once. The row helpers find rows by
 * field values, so assertions don't depend on table order.
 */
package com.galsalia.didi.view.dynamic;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.testsupport.ScreenText;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.view.login.LoginActivity;
import com.galsalia.didi.view.my.MySession;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A post's page (DynamicDetailActivity + DynamicDetitalPresenter, StateFollowCommentAdapter):
 * view it, like it, comment, reply, delete a comment, like a comment, follow the author, open
 * the likers and the pictures. Seed post 1 is by user 2, liked by users 1 and 3, with one
 * comment "厉害！" by user 3; the seeded user 1 follows user 2; user 3 follows user 1.
 */
@RunWith(RobolectricTestRunner.class)
public class DynamicDetailTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Restores seed data so likes, comments and follows written by one test don't shift
        // another test's counts.
        StubBackend.reset();
    }

    private static DynamicDetailActivity open(String id) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynamicDetailActivity.class).putExtra("id", id);
        // Returns only once the content block is visible and the author's name is bound, so
        // callers can read the post's views right away.
        final DynamicDetailActivity detail = Robolectric.buildActivity(DynamicDetailActivity.class, intent).setup().get();
        Wait.until("post shown", () -> detail.findViewById(R.id.ll_content).getVisibility() == View.VISIBLE
                && !text(detail, R.id.tv_userName).isEmpty());
        return detail;
    }

    private static String text(DynamicDetailActivity a, int id) {
        // Trimmed so spaces around the bound text don't affect comparisons.
        return ((TextView) a.findViewById(id)).getText().toString().trim();
    }

    private static int iconOf(DynamicDetailActivity a, int id) {
        // The resource id the drawable was created from; it tells the liked icon apart from the
        // unliked one.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private static int likerAvatars(DynamicDetailActivity a) {
        // One adapter item per liker avatar.
        return ((RecyclerView) a.findViewById(R.id.rv_detail_like)).getAdapter().getItemCount();
    }

    private static void send(DynamicDetailActivity detail, String text) {
        ((EditText) detail.findViewById(R.id.et_comment)).setText(text);
        // The send button reads the comment field, so the text has to be set before the tap.
        detail.findViewById(R.id.ib_comment).performClick();
    }

    /** Page loads the stand-in has had half a second after a write, the page's replies held meanwhile. */
    private static long loadsBeforeTheAnswer() throws InterruptedException {
        Thread.sleep(500);
        // A result of 1 is the open's own load alone, which shows the reload is only sent after
        // the write's answer is handled.
        return StubBackend.requests().stream().filter(r -> r.contains("api/dynamic/detail")).count();
    }

    private static JsonObject row(String table, String field, String value) {
        for (JsonElement e : StubBackend.table(table)) {
            JsonObject o = e.getAsJsonObject();
            // Values are compared as strings, so a number and its text form match; rows lacking
            // the field are skipped.
            if (o.has(field) && value.equals(o.get(field).getAsString())) {
                return o;
            }
        }
        // Returns null when no row matches, which the tests use to prove a delete or refusal.
        return null;
    }

    private static JsonObject row(String table, String f1, String v1, String f2, String v2) {
        for (JsonElement e : StubBackend.table(table)) {
            JsonObject o = e.getAsJsonObject();
            // Both pairs must match on the same row, e.g. dynamic_id 2 and u_id 1 for user 1's
            // like on post 2.
            if (o.has(f1) && v1.equals(o.get(f1).getAsString()) && o.has(f2) && v2.equals(o.get(f2).getAsString())) {
                return o;
            }
        }
        return null;
    }

    @Test
    public void postShowsAuthorContentLikesCommentsAndFollowState() {
        MySession.seedUser();
        DynamicDetailActivity detail = open("1");
        // Post 1 has two likers including user 1, so the like icon shows as liked; user 1 follows
        // user 2, which shows as 已关注.
        assertEquals("挥杆达人", text(detail, R.id.tv_userName));
        assertEquals("今天在朝阳练习场打了两百球，手感不错！", text(detail, R.id.tv_dynamic_content));
        assertEquals("2", text(detail, R.id.tv_detail_like));
        assertEquals(R.drawable.state_detital_like_s, iconOf(detail, R.id.tv_like));
        assertEquals("已关注", text(detail, R.id.tv_attention));
        assertEquals("1", text(detail, R.id.tv_comment_count));
        assertTrue(ScreenText.shows(detail.findViewById(R.id.lv_comment_list), "厉害！"));
        RecyclerView pictures = detail.findViewById(R.id.gv_two);
        assertEquals(2, pictures.getAdapter().getItemCount());
    }

    @Test
    public void likingAPostIsKeptAndASecondTapTakesItBack() throws Exception {
        MySession.seedUser();
        final DynamicDetailActivity detail = open("2");
        // Post 2 starts unliked by user 1.
        assertEquals(R.drawable.state_detital_like_n, iconOf(detail, R.id.tv_like));
        detail.findViewById(R.id.tv_like).performClick();
        assertEquals(1, loadsBeforeTheAnswer()); // the page reloads once the like is answered
        // Post 2 starts with one like, so the count reads 2 once the reload has run.
        Wait.until("liked", () -> "2".equals(text(detail, R.id.tv_detail_like)));
        assertNotNull(row("post_likes", "dynamic_id", "2", "u_id", "1"));
        assertEquals(R.drawable.state_detital_like_s, iconOf(detail, R.id.tv_like));
        assertEquals(2, likerAvatars(detail)); // the reload's avatars, not the first load's

        detail.findViewById(R.id.tv_like).performClick();
        // A second tap removes the like: the count and avatars drop back to 1 and the row is gone.
        Wait.until("unliked", () -> "1".equals(text(detail, R.id.tv_detail_like)));
        assertEquals(1, likerAvatars(detail));
        assertNull(row("post_likes", "dynamic_id", "2", "u_id", "1"));
        assertEquals(R.drawable.state_detital_like_n, iconOf(detail, R.id.tv_like));
    }

    @Test
    public void commentOnThePostIsKeptAndListed() throws Exception {
        MySession.seedUser();
        DynamicDetailActivity detail = open("1");
        // The comment button shows the input bar that send uses.
        detail.findViewById(R.id.tv_comment).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_dynamic).getVisibility());
        send(detail, "明天一起去？");
        assertEquals(1, loadsBeforeTheAnswer());
        // Post 1 has one seeded comment, so the reloaded count is 2.
        Wait.until("list reloaded", () -> "2".equals(text(detail, R.id.tv_comment_count)));
        // The new comment is stored under signed-in user 1.
        assertEquals("1", row("comments", "content", "明天一起去？").get("u_id").getAsString());
        assertTrue(ScreenText.shows(detail.findViewById(R.id.lv_comment_list), "明天一起去？"));
    }

    @Test
    public void replyToACommentIsShownWithTheCommentItAnswers() throws Exception {
        MySession.seedUser();
        DynamicDetailActivity detail = open("1");
        ListView comments = detail.findViewById(R.id.lv_comment_list);
        // Tapping the seeded comment makes the next send a reply to it.
        comments.performItemClick(comments.getChildAt(0), 0, 0);
        send(detail, "谢谢夸奖");
        assertEquals(1, loadsBeforeTheAnswer());
        Wait.until("list reloaded", () -> comments.getChildCount() == 2);
        // The reply's repeater_id is 1. Its row shows the answered comment's text, with
        // "name:reply" beneath.
        assertEquals("1", row("comments", "content", "谢谢夸奖").get("repeater_id").getAsString());
        View replyRow = comments.getChildAt(1);
        assertEquals("厉害！", ((TextView) replyRow.findViewById(R.id.tv_content)).getText().toString());
        assertEquals("球友小王:谢谢夸奖", ((TextView) replyRow.findViewById(R.id.tv_like_content)).getText().toString());
    }

    @Test
    public void ownCommentsAreDeletedAfterConfirmationEachLoweringTheCount() {
        MySession.seedUser();
        // Each comment is sent from a fresh page. The wait on the table makes sure it is stored
        // before the next one is sent.
        for (String comment : new String[]{"写错了", "多发了"}) {
            DynamicDetailActivity first = open("1");
            first.findViewById(R.id.tv_comment).performClick();
            send(first, comment);
            Wait.until("comment kept", () -> row("comments", "content", comment) != null);
        }

        final DynamicDetailActivity detail = open("1");
        ListView comments = detail.findViewById(R.id.lv_comment_list);
        // The page starts with three comments (the seed plus two), so each delete lowers the
        // count: 2, then 1.
        String[] counts = {"2", "1"};
        for (int n = 0; n < 2; n++) {
            int at = 0;
            // Row positions aren't assumed; the loop walks to the first row that holds either of
            // the user's comments.
            while (!ScreenText.shows(comments.getChildAt(at), "写错了") && !ScreenText.shows(comments.getChildAt(at), "多发了")) {
                at++;
            }
            // The long-click listener is called directly with the row's view and position; the
            // confirmation dialog's positive button then deletes.
            comments.getOnItemLongClickListener().onItemLongClick(comments, comments.getChildAt(at), at, 0);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            Wait.until("deleted", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
            // Reset so the next round's wait can't match this round's 删除成功 toast.
            ShadowToast.reset();
            // Runs the page's follow-up main-thread work so the count is current before it is
            // read.
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertEquals(counts[n], text(detail, R.id.tv_comment_count));
        }
        assertNull(row("comments", "content", "写错了"));
        assertNull(row("comments", "content", "多发了"));
        assertFalse(ScreenText.shows(comments, "写错了"));
    }

    @Test
    public void likingACommentIsKept() {
        MySession.seedUser();
        final DynamicDetailActivity detail = open("1");
        // Row 0 is the seeded comment by user 3.
        final ImageView zan = ((ListView) detail.findViewById(R.id.lv_comment_list)).getChildAt(0).findViewById(R.id.ib_zan);
        zan.performClick();
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS); // the icon's 200 ms pass before the answer
        // Lets the like request be answered before the table is read.
        Wait.replies();
        assertNotNull(row("state_comment_likes", "article_id", "1", "u_id", "1"));
        // A further 100 ms lets the icon switch to the liked one.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(R.drawable.state_detital_zan_s, shadowOf(zan.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void followingTheAuthorShowsTheNewRelation() {
        MySession.seedUser();
        final DynamicDetailActivity detail = open("2"); // by user 3, who follows user 1
        assertEquals("关注", text(detail, R.id.tv_attention));
        detail.findViewById(R.id.tv_attention).performClick();
        // User 3 already follows user 1, so following back shows 互相关注 instead of 已关注.
        Wait.until("followed", () -> "互相关注".equals(text(detail, R.id.tv_attention)));
        assertNotNull(row("follows", "u_id", "1", "to_u_id", "3"));
    }

    @Test
    public void likersOpenInTheirListAndPicturesInTheViewer() {
        MySession.seedUser();
        DynamicDetailActivity detail = open("1");
        // The more arrow opens the likers list with this post's id.
        detail.findViewById(R.id.iv_detail_more).performClick();
        Intent likers = shadowOf(detail).getNextStartedActivity();
        assertEquals("com.galsalia.didi.view.dynamic.like.DyLikeActivity", likers.getComponent().getClassName());
        assertEquals("1", likers.getStringExtra("id"));

        RecyclerView pictures = detail.findViewById(R.id.gv_two);
        // Tapping the second picture opens the viewer at position 1 with both URLs.
        pictures.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent viewer = shadowOf(detail).getNextStartedActivity();
        assertEquals(DynaimcPictureActivity.class.getName(), viewer.getComponent().getClassName());
        assertEquals(1, viewer.getIntExtra("position", -1));
        assertEquals(2, viewer.getStringArrayListExtra("urlLists").size());
    }

    @Test
    public void loggedOutActionsAskToLogInAndEmptyOrForeignCommentsAreRefused() {
        // Signed out, the like, comment and follow buttons each open LoginActivity instead of
        // sending a request.
        DynamicDetailActivity detail = open("1");
        for (int id : new int[]{R.id.tv_like, R.id.tv_comment, R.id.tv_attention}) {
            detail.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(detail).getNextStartedActivity().getComponent().getClassName());
        }
        assertEquals(1, StubBackend.requests().size()); // only the page itself

        MySession.seedUser();
        final DynamicDetailActivity mine = open("3"); // user 1's own post: no follow button
        assertEquals(View.GONE, mine.findViewById(R.id.tv_attention).getVisibility());
        mine.findViewById(R.id.tv_comment).performClick();
        // An empty comment is refused locally.
        send(mine, "");
        assertEquals("评论不能为空!", ShadowToast.getTextOfLatestToast());

        DynamicDetailActivity other = open("1");
        ListView comments = other.findViewById(R.id.lv_comment_list);
        // Comment 厉害！ is by user 3, so after confirming, the delete is refused and the row stays.
        comments.getOnItemLongClickListener().onItemLongClick(comments, comments.getChildAt(0), 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Wait.until("refused", () -> "只能删除自己的评论".equals(ShadowToast.getTextOfLatestToast()));
        assertNotNull(row("comments", "content", "厉害！"));
    }
}
