/*
 * Robolectric tests that drive the profile editing screens end to end against StubBackend. Each
 * test reaches the edit screen the way a user would, from the Me tab. It then follows the recorded
 * intents into the name or phone screen and builds each next activity from the captured intent.
 * Finally it checks both the text on screen and the rows StubBackend stores. Backend answers
 * arrive asynchronously, so helpers and tests poll with Wait.until before asserting.
 */
package com.galsalia.didi.view.my.edit;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.testsupport.Picker;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.view.main.MeFragment;
import com.galsalia.didi.view.my.MySession;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Edit the profile (MyEditActivity, api/Personage/redact, api/Personage/headimgurl), the nickname
 * (EditNameActivity, api/Personage/redactName) and the phone (EditPhoneActivity,
 * api/Personage/yzm and api/Personage/updatephone).
 */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest {

    /**
     * Eleven-digit target for the phone change; the invalid-format case below types the same
     * digits minus the last one, ten in all.
     */
    private static final String NEW_MOBILE = "13600136000";

    @Before
    public void setUp() {
        // Reset runs before seeding so the seeded user lands in an empty backend, with no rows or
        // recorded requests left from an earlier test.
        StubBackend.reset();
        MySession.seedUser();
    }

    /**
     * Taps the avatar on the Me tab, builds MyEditActivity from the recorded intent and returns
     * only once the profile response has filled the phone field, so callers can read loaded values
     * straight away.
     */
    private static MyEditActivity openFromMeTab() {
        MeFragment me = MySession.meTab();
        me.getView().findViewById(R.id.civ_me_head).performClick();
        // Robolectric records started activities instead of launching them, so each next screen is
        // built by hand from the captured intent.
        Intent toEdit = shadowOf(me.getActivity()).getNextStartedActivity();
        final MyEditActivity edit = Robolectric.buildActivity(MyEditActivity.class, toEdit).setup().get();
        // The phone field showing SEED_MOBILE is the sign that the profile request has been
        // answered.
        Wait.until("profile", () -> StubBackend.SEED_MOBILE.equals(
                ((TextView) edit.findViewById(R.id.tv_person_phone)).getText().toString()));
        return edit;
    }

    /**
     * Taps the phone row, checks the extras the edit screen sends (state "2" and the current
     * number as oldPhone), then builds the phone screen from that same intent.
     */
    private static EditPhoneActivity phoneScreen(MyEditActivity edit) {
        edit.findViewById(R.id.rl_phone).performClick();
        Intent toPhone = shadowOf(edit).getNextStartedActivity();
        assertEquals("2", toPhone.getStringExtra("state"));
        assertEquals(StubBackend.SEED_MOBILE, toPhone.getStringExtra("oldPhone"));
        return Robolectric.buildActivity(EditPhoneActivity.class, toPhone).setup().get();
    }

    /**
     * Types NEW_MOBILE and asks for a code, returning once StubBackend has recorded a code for
     * that number; tests then read it back with lastSmsCode.
     */
    private static void getCode(EditPhoneActivity phone) {
        ((EditText) phone.findViewById(R.id.et_new_phone)).setText(NEW_MOBILE);
        phone.findViewById(R.id.btn_get_code).performClick();
        Wait.until("code made", () -> StubBackend.lastSmsCode(NEW_MOBILE) != null);
    }

    /**
     * Fills password and code and taps OK without waiting, so each caller polls for the outcome it
     * expects.
     */
    private static void submit(EditPhoneActivity phone, String pwd, String code) {
        ((EditText) phone.findViewById(R.id.et_edit_pwd)).setText(pwd);
        ((EditText) phone.findViewById(R.id.et_edit_code)).setText(code);
        phone.findViewById(R.id.btn_ok).performClick();
    }

    @Test
    public void newNicknameIsKeptAndShownBackOnTheProfile() {
        MyEditActivity edit = openFromMeTab();
        assertEquals("球友小王", ((TextView) edit.findViewById(R.id.tv_person_name)).getText().toString());
        edit.findViewById(R.id.rl_name).performClick();
        Intent toName = shadowOf(edit).getNextStartedActivity();
        assertEquals("球友小王", toName.getStringExtra("oldName"));
        final EditNameActivity name = Robolectric.buildActivity(EditNameActivity.class, toName).setup().get();
        // The clear button is tapped before the new name is typed in.
        name.findViewById(R.id.ib_detele).performClick();
        ((EditText) name.findViewById(R.id.et_name)).setText(" 老王 ");
        // The name was typed with a space on each side, and the stored nickname has none, so the
        // name is trimmed before it is saved.
        name.findViewById(R.id.btn_ok).performClick();
        // The name screen finishing is the sign that the save request succeeded.
        Wait.until("name saved", name::isFinishing);
        assertEquals("老王", StubBackend.user(StubBackend.SEED_MOBILE).get("nickname").getAsString());
    }

    @Test
    public void phoneIsChangedWithCodeAndPassword() {
        EditPhoneActivity phone = phoneScreen(openFromMeTab());
        assertEquals(StubBackend.SEED_MOBILE, ((TextView) phone.findViewById(R.id.tv_old_phone)).getText().toString());
        getCode(phone);
        submit(phone, StubBackend.SEED_PASSWORD, StubBackend.lastSmsCode(NEW_MOBILE));
        Wait.until("phone saved", () -> StubBackend.user(NEW_MOBILE) != null);
        // The row under the new number keeps id "1", so the seeded account itself was changed and
        // no second account was made.
        assertEquals("1", StubBackend.user(NEW_MOBILE).get("id").getAsString());
        Wait.until("screen closes", phone::isFinishing);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the picker decodes and crops the picture for real
    public void pickedAvatarIsUploadedForTheAccount() throws Exception {
        MyEditActivity edit = openFromMeTab();
        // The old avatar URL is kept so the wait below accepts any new URL the upload produces.
        final String before = StubBackend.user(StubBackend.SEED_MOBILE).get("headimgurl").getAsString();
        // The picture is put in place before the click, so the picker has something to return.
        Picker.putPicture("avatar.jpg");
        edit.findViewById(R.id.rl_my_info_icon).performClick();
        Picker.pickFirst(edit);
        Wait.until("avatar stored", () -> !before.equals(
                StubBackend.user(StubBackend.SEED_MOBILE).get("headimgurl").getAsString()));
    }

    @Test
    public void emptyNameAndBadPhoneInputsAndWrongPasswordAreRefused() {
        // Local refusals run one after another on the same screens; each assertion reads only the
        // most recent toast.
        EditNameActivity name = Robolectric.buildActivity(EditNameActivity.class,
                new Intent().putExtra("oldName", "x")).setup().get();
        ((EditText) name.findViewById(R.id.et_name)).setText("   ");
        name.findViewById(R.id.btn_ok).performClick();
        assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());

        // Built directly with state "1" rather than reached from the edit screen.
        EditPhoneActivity phone = Robolectric.buildActivity(EditPhoneActivity.class,
                new Intent().putExtra("state", "1")).setup().get();
        phone.findViewById(R.id.btn_get_code).performClick();
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        ((EditText) phone.findViewById(R.id.et_new_phone)).setText("1360013600");
        phone.findViewById(R.id.btn_get_code).performClick();
        // Ten digits fail the format check before any code is requested.
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        // A correct password with an empty code is still refused locally.
        submit(phone, StubBackend.SEED_PASSWORD, "");
        assertEquals("请勿输入空值", ShadowToast.getTextOfLatestToast());
        // None of the refused inputs above produced a backend request.
        assertTrue(StubBackend.requests().isEmpty());

        // A real code with a wrong password does reach the server and is refused there; the
        // expected toast ends with a space and is matched exactly.
        getCode(phone);
        submit(phone, "wrong-password", StubBackend.lastSmsCode(NEW_MOBILE));
        Wait.until("refused", () -> "修改手机号失败 ".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the screen stays open and no user exists under the new number.
        assertFalse(phone.isFinishing());
        assertEquals(null, StubBackend.user(NEW_MOBILE));
    }
}
