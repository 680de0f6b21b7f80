/*
 * Tests the wallet balance, its history and withdrawals against StubBackend, seeded with a user
 * whose balance reads 200.00. The balance is checked first where the app stores it (the "balance"
 * preference) and then where it shows it, with main-looper time run in between. History rows exist
 * only after an explicit measure and layout of the list. Withdrawals are driven through withdraw
 * and checked on the stub user's balance and on the me_transactions table.
 */
package com.galsalia.didi.view.my.wallet;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galsalia.didi.R;
import com.galsalia.didi.common.SharedPreferencesUtil;
import com.galsalia.didi.testsupport.StubBackend;
import com.galsalia.didi.testsupport.Wait;
import com.galsalia.didi.view.main.MeFragment;
import com.galsalia.didi.view.my.MySession;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The wallet (WalletMyActivity, api/Personage/red_packet), its history (TransactionDetailsActivity,
 * api/dynamic/myjymx) and withdrawing to Alipay (ExtractingCashActivity, api/person/tixian; nothing
 * in the app starts it, so the test opens it with its extras).
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    private final Context app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        StubBackend.reset();
        MySession.seedUser();
    }

    /**
     * Casts without a check; callers pass only ids of TextViews.
     */
    private static String text(View v) {
        return ((TextView) v).getText().toString();
    }

    /**
     * Opens ExtractingCashActivity with the given price and the extras wolf and wonder set to "1",
     * fills the Alipay account and real name, and submits; the page is returned so callers can
     * await its finish or read the toast.
     */
    private static ExtractingCashActivity withdraw(String price, String account, String name) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExtractingCashActivity.class)
                .putExtra("price", price).putExtra("wolf", "1").putExtra("wonder", "1");
        ExtractingCashActivity page = Robolectric.buildActivity(ExtractingCashActivity.class, intent).setup().get();
        ((EditText) page.findViewById(R.id.et_number)).setText(account);
        ((EditText) page.findViewById(R.id.et_name)).setText(name);
        page.findViewById(R.id.bt_extracting_crash).performClick();
        return page;
    }

    @Test
    public void balanceAndHistoryAreShown() {
        MeFragment me = MySession.meTab();
        me.getView().findViewById(R.id.rl_my_wallet).performClick();
        Intent toWallet = shadowOf(me.getActivity()).getNextStartedActivity();
        WalletMyActivity wallet = Robolectric.buildActivity(WalletMyActivity.class, toWallet).setup().get();
        // The wallet stores the fetched balance in preferences; seeing it there shows the stubbed
        // request came back.
        Wait.until("balance", () -> "200.00".equals(SharedPreferencesUtil.getInstance(RuntimeEnvironment.getApplication()).getString("balance", "")));
        // Three seconds of main-looper time run before the label is read, so a delayed update of
        // the text has happened.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals("¥200.00", text(wallet.findViewById(R.id.tv_money_count)));

        wallet.findViewById(R.id.transaction_details).performClick();
        Intent toHistory = shadowOf(wallet).getNextStartedActivity();
        TransactionDetailsActivity history = Robolectric.buildActivity(TransactionDetailsActivity.class, toHistory).setup().get();
        final RecyclerView list = history.findViewById(R.id.rv_transaction);
        Wait.until("rows", () -> list.getAdapter().getItemCount() == 1);
        // Without measure and layout in a 1000 by 2000 box the list has no child views, and
        // getChildAt(0) would return null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        View row = list.getChildAt(0);
        // The seeded 200.00 top-up shows as one row with a plus sign.
        assertEquals("+200.00", text(row.findViewById(R.id.tv_wal_money)));
        assertEquals("充值", text(row.findViewById(R.id.tv_tittl)));
    }

    @Test
    public void withdrawalLeavesTheBalanceAndShowsInTheHistory() {
        ExtractingCashActivity page = withdraw("50.00", "alipay@example.com", "王小明");
        Wait.until("done", page::isFinishing);
        assertEquals("提现申请已提交", ShadowToast.getTextOfLatestToast());
        // The balance falls at once by the amount asked: 200.00 − 50.00 = 150.00.
        assertEquals("150.00", StubBackend.user(StubBackend.SEED_MOBILE).get("balance").getAsString());
        JsonArray lines = StubBackend.table("me_transactions");
        // The newest transaction is the last row; it records the withdrawal with transaction "0",
        // classify "2" and price 50.00.
        JsonObject last = lines.get(lines.size() - 1).getAsJsonObject();
        assertEquals("0", last.get("transaction").getAsString());
        assertEquals("2", last.get("classify").getAsString());
        assertEquals("50.00", last.get("price").getAsString());
    }

    @Test
    public void emptyAccountAndMoreThanTheBalanceAreRefused() {
        // An empty account is refused by a toast before anything is sent.
        ExtractingCashActivity page = withdraw("50.00", "", "王小明");
        assertEquals("请填写支付宝账号和真实姓名", ShadowToast.getTextOfLatestToast());
        // 500.00 is more than the 200.00 balance: the stub refuses, the page stays open and the
        // balance is unchanged.
        page = withdraw("500.00", "alipay@example.com", "王小明");
        Wait.until("refused", () -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(page.isFinishing());
        assertEquals("200.00", StubBackend.user(StubBackend.SEED_MOBILE).get("balance").getAsString());
    }
}
