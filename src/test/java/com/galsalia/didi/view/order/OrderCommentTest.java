/*
 * Tests reviewing an order against StubBackend after Orders.login. open builds
 * OrderCommentActivity with the extras the order list would put, and write fills the text and
 * stars and submits. Empty, short and starless reviews answer with a toast and send no request; a
 * review the stub accepts is awaited until the page finishes, then checked in the result, the
 * order's status and the play_reviews table.
 */
package com.galsalia.didi.view.order;

import android.content.Context;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import com.galsalia.didi.R;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.view.pay.Orders;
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
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Review an order (OrderCommentActivity + OrderCommentPresenter, api/Pcentre/evaluate). */
@RunWith(RobolectricTestRunner.class)
public class OrderCommentTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubBackend.reset();
        Orders.login();
    }

    /** The extras the order list puts for its row at position 0. */
    private OrderCommentActivity open(String number) {
        // Only orderid varies; s_id, source and position stay fixed for every test.
        Intent i = new Intent(app, OrderCommentActivity.class).putExtra("orderid", number)
                .putExtra("s_id", "9").putExtra("source", "5").putExtra("position", 0);
        return Robolectric.buildActivity(OrderCommentActivity.class, i).setup().get();
    }

    private static void write(OrderCommentActivity a, String text, float stars) {
        ((EditText) a.findViewById(R.id.et_commit)).setText(text);
        ((RatingBar) a.findViewById(R.id.room_ratingbar)).setRating(stars);
        a.findViewById(R.id.btn_sumbit).performClick();
    }

    @Test
    public void reviewIsKeptAndTheOrderBecomesReviewed() {
        final OrderCommentActivity a = open(Orders.TO_REVIEW);
        write(a, "泳池很干净，教练也很专业。", 4);
        // The counter shows characters typed out of 70; the text is 13 characters, punctuation
        // included.
        assertEquals("13/70", Orders.text(a, R.id.tv_input_count));
        Wait.until("review saved", a::isFinishing);

        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        // The result carries code 200 and the position from the extras, 0, back to the caller.
        assertEquals(200, shadowOf(a).getResultCode());
        assertEquals(0, shadowOf(a).getResultIntent().getIntExtra("position", -1));
        // The reviewed order's status is now 7.
        assertEquals("7", Orders.field(Orders.TO_REVIEW, "status"));
        JsonObject review = null;
        // Keeps the last row whose number matches, skipping rows without a number.
        for (JsonElement e : Orders.table("play_reviews")) {
            if (e.getAsJsonObject().has("number") && Orders.TO_REVIEW.equals(e.getAsJsonObject().get("number").getAsString())) {
                review = e.getAsJsonObject();
            }
        }
        assertNotNull(review);
        assertEquals("4", review.get("star").getAsString());
        assertEquals("4", review.get("v_id").getAsString());
    }

    @Test
    public void emptyShortAndStarlessReviewsAndAnOrderNotYetUsed() {
        final OrderCommentActivity a = open(Orders.TO_USE);
        // Text of spaces only is treated as empty.
        write(a, "  ", 3);
        assertEquals("评价不能为空哦~", ShadowToast.getTextOfLatestToast());
        // Four characters, under the six-character minimum.
        write(a, "很好很好", 3);
        assertEquals("最少输入6个字哦~", ShadowToast.getTextOfLatestToast());
        // Eight characters pass, but zero stars are refused.
        write(a, "很好很好很好很好", 0);
        assertEquals("请评论至少一星哦~", ShadowToast.getTextOfLatestToast());
        // None of the three refusals reached the stub.
        assertTrue(StubBackend.requests().isEmpty());

        // the order is still waiting to be used: the server takes no review of it
        write(a, "很好很好很好很好", 5);
        // This review passes every local check and is refused by the stub instead, so the page
        // stays open and the order keeps status 2.
        Wait.until("refusal", () -> "评价失败".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(a.isFinishing());
        assertEquals("2", Orders.field(Orders.TO_USE, "status"));
    }
}
