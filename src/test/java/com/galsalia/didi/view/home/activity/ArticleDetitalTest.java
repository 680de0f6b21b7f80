/*
 * Drives ArticleDetitalActivity for article 1, opened with extras that mark it not yet liked,
 * against reset StubBackend data. Likes are checked through the like button's icon and the
 * article_likes table. Comments are checked through a toast and the state_article_comments table.
 * Without MySession.seedUser, the actions send no request and open LoginActivity instead.
 */
package com.galsalia.didi.view.home.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.galsalia.didi.R;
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
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * An article's page (ArticleDetitalActivity + ArticleDetitalPresenter): like it
 * (api/dynamic/articlelove) and comment on it (api/dynamic/articlecomment); both need a login.
 */
@RunWith(RobolectricTestRunner.class)
public class ArticleDetitalTest {

    @Before
    public void setUp() {
        StubBackend.reset();
    }

    private static ArticleDetitalActivity open() {
        // love and isLove start at "0", so the button first shows the unliked icon.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ArticleDetitalActivity.class)
                .putExtra("id", "1").putExtra("love", "0").putExtra("isLove", "0")
                .putExtra("title", "新手如何选择第一支球杆").putExtra("shareImg", "");
        return Robolectric.buildActivity(ArticleDetitalActivity.class, intent).setup().get();
    }

    private static int likeIcon(ArticleDetitalActivity a) {
        return shadowOf(((ImageButton) a.findViewById(R.id.ib_like)).getDrawable()).getCreatedFromResId();
    }

    /**
     * True only when user 1 has a like row for article 1.
     */
    private static boolean liked() {
        for (JsonElement e : StubBackend.table("article_likes")) {
            JsonObject o = e.getAsJsonObject();
            if ("1".equals(o.get("article_id").getAsString()) && "1".equals(o.get("u_id").getAsString())) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void likingTheArticleIsKeptAndASecondTapTakesItBack() {
        MySession.seedUser();
        final ArticleDetitalActivity article = open();
        assertEquals(R.drawable.state_detital_like_n, likeIcon(article));
        article.findViewById(R.id.ib_like).performClick();
        // The icon changes only after the server's reply, hence the wait before the table is
        // checked.
        Wait.until("liked", () -> likeIcon(article) == R.drawable.state_detital_like_s);
        assertTrue(liked());

        // A second tap removes the row and restores the unliked icon.
        article.findViewById(R.id.ib_like).performClick();
        Wait.until("unliked", () -> likeIcon(article) == R.drawable.state_detital_like_n);
        assertFalse(liked());
    }

    @Test
    public void commentOnTheArticleIsKept() {
        MySession.seedUser();
        ArticleDetitalActivity article = open();
        // ib_commen opens the input bar; ib_comment sends from it.
        article.findViewById(R.id.ib_commen).performClick();
        assertEquals(View.VISIBLE, article.findViewById(R.id.rl_dynamic).getVisibility());
        ((EditText) article.findViewById(R.id.et_comment)).setText("受益匪浅");
        article.findViewById(R.id.ib_comment).performClick();
        Wait.until("comment answered", () -> "评论成功".equals(ShadowToast.getTextOfLatestToast()));
        // The table is empty after reset, so its first row is this comment.
        JsonObject c = StubBackend.table("state_article_comments").get(0).getAsJsonObject();
        assertEquals("1", c.get("article_id").getAsString());
        assertEquals("1", c.get("u_id").getAsString());
        assertEquals("受益匪浅", c.get("content").getAsString());
    }

    @Test
    public void loggedOutActionsAskToLogInAndAnEmptyCommentIsRefused() {
        ArticleDetitalActivity article = open();
        // Signed out, like, share and send each open LoginActivity.
        for (int id : new int[]{R.id.ib_like, R.id.ib_share, R.id.ib_comment}) {
            article.findViewById(id).performClick();
            assertEquals(LoginActivity.class.getName(), shadowOf(article).getNextStartedActivity().getComponent().getClassName());
        }

        MySession.seedUser();
        ArticleDetitalActivity again = open();
        again.findViewById(R.id.ib_commen).performClick();
        // Sending with the input empty is refused locally: no request is sent and no comment is
        // stored.
        again.findViewById(R.id.ib_comment).performClick();
        assertEquals("评论不能为空!", ShadowToast.getTextOfLatestToast());
        assertTrue(StubBackend.requests().isEmpty());
        assertEquals(0, StubBackend.table("state_article_comments").size());
    }
}
