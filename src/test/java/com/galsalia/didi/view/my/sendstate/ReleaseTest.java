/*
 * Tests publishing a post. setUp resets the backend and puts a picture for the Picker before each
 * test. pickPicture drives the add tile, the dialog's choice list and the picker, and returns to
 * the screen with one picture added. The first test reaches ReleaseActivity from MainActivity,
 * publishes text with one picture and checks the stored post and its upload. The second checks the
 * three local refusals and that nothing reaches the backend.
 */
package com.galsalia.didi.view.my.sendstate;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.testsupport.Picker;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.view.login.LoginActivity;
import com.galsalia.didi.view.main.MainActivity;
import com.galsalia.didi.view.my.MySession;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Publish a post (ReleaseActivity, opened by the main shell's sendState button; pictures through
 * the picker stand-in; DynamcPublishModel: api/Dynamic/uploading per picture, then
 * api/Dynamic/dynamic).
 */
@RunWith(RobolectricTestRunner.class)
public class ReleaseTest {

    @Before
    public void setUp() throws Exception {
        StubBackend.reset();
        Picker.putPicture("swing.jpg");
    }

    /** Add tile → "相册" → the picker stand-in → the picture → "完成" → back on the screen. */
    private static void pickPicture(ReleaseActivity release) {
        RecyclerView tiles = release.findViewById(R.id.ry_dynamic_publish);
        // The add tile is the last child of the tile list.
        tiles.getChildAt(tiles.getChildCount() - 1).performClick();
        ListView choices = findList(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // Clicks the second entry of the dialog's list, passing 1 as both position and id.
        choices.performItemClick(choices.getChildAt(1), 1, 1);
        Picker.pickFirst(release);
        assertEquals(2, tiles.getAdapter().getItemCount()); // the picture and the add tile
    }

    /**
     * Depth-first search of the view tree that returns the first ListView met, or null when the
     * tree holds none.
     */
    private static ListView findList(View v) {
        if (v instanceof ListView) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView l = findList(((ViewGroup) v).getChildAt(i));
                if (l != null) {
                    return l;
                }
            }
        }
        return null;
    }

    private static JsonObject newPost() {
        // The posts table holds four rows before publishing, as the second test asserts, so the
        // new post is expected under id "5".
        return StubBackend.row("posts", "id", "5");
    }

    @Test
    public void postWithTextAndPictureIsPublishedFromTheMainShell() {
        MySession.seedUser();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.sendState).performClick();
        Intent toRelease = null;
        // Drains every recorded intent and keeps the last one that names a component, skipping
        // intents without one.
        for (Intent i = shadowOf(main).getNextStartedActivity(); i != null; i = shadowOf(main).getNextStartedActivity()) {
            if (i.getComponent() != null) { // not the start-up permission request
                toRelease = i;
            }
        }
        assertEquals(ReleaseActivity.class.getName(), toRelease.getComponent().getClassName());

        final ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class, toRelease).setup().get();
        pickPicture(release);
        ((EditText) release.findViewById(R.id.et_dynamic_publish)).setText("今天的挥杆练习");
        // The counter shows characters left: the text is 7 characters, so 500 − 7 = 493.
        assertEquals("493/500", ((TextView) release.findViewById(R.id.textnumber)).getText().toString());
        release.findViewById(R.id.tv_deft).performClick();
        Wait.until("published", release::isFinishing);
        // The toast is matched exactly, including its trailing space.
        assertEquals("发布成功! ", ShadowToast.getTextOfLatestToast());
        // After publishing, the screen starts MainActivity as well as finishing.
        assertEquals(MainActivity.class.getName(), shadowOf(release).getNextStartedActivity().getComponent().getClassName());

        JsonObject post = newPost();
        assertEquals("1", post.get("u_id").getAsString());
        assertEquals("今天的挥杆练习", post.get("r_content").getAsString());
        assertEquals(1, post.getAsJsonArray("url").size());
        // The first upload row's URL must be the one stored in the post, and a positive size shows
        // picture bytes were sent.
        JsonObject upload = StubBackend.table("state_uploads").get(0).getAsJsonObject();
        assertEquals(upload.get("url").getAsString(), post.getAsJsonArray("url").get(0).getAsString());
        assertTrue(upload.get("size").getAsInt() > 0);
    }

    @Test
    public void publishNeedsALoginAPictureAndText() {
        // With no session the first tap is refused and LoginActivity is started.
        ReleaseActivity release = Robolectric.buildActivity(ReleaseActivity.class).setup().get();
        release.findViewById(R.id.tv_deft).performClick();
        assertEquals("请登陆", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginActivity.class.getName(), shadowOf(release).getNextStartedActivity().getComponent().getClassName());

        // The session is seeded on the same open screen, so the next refusal is for the missing
        // picture.
        MySession.seedUser();
        ((EditText) release.findViewById(R.id.et_dynamic_publish)).setText("只有文字");
        release.findViewById(R.id.tv_deft).performClick();
        assertEquals("您没有发布照片", ShadowToast.getTextOfLatestToast());

        ((EditText) release.findViewById(R.id.et_dynamic_publish)).setText("  ");
        // With only spaces as text plus a picture, publishing is refused for missing content.
        pickPicture(release);
        release.findViewById(R.id.tv_deft).performClick();
        assertEquals("您没有发布内容", ShadowToast.getTextOfLatestToast());
        // Runs pending main-looper work first, so the screen is seen to stay open after any posted
        // tasks.
        ShadowLooper.idleMainLooper();
        assertFalse(release.isFinishing());
        // No refusal sent a request, and the posts table still holds its four seeded rows.
        assertTrue(StubBackend.requests().isEmpty());
        assertEquals(4, StubBackend.table("posts").size());
    }
}
