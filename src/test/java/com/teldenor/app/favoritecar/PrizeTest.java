/*
 * Tests the lucky draw and ticket purchase screens against the local server, reusing PayTest's
 * helpers for texts, toasts, paying and reading orders. One draw test checks that the wheel stops
 * on the sector the result popup names and that, with no chance left, the start button offers
 * tickets; another checks that no popup appears when the draw request fails or the screen is
 * already destroyed. Ticket tests check the 1 to 100 quantity bounds, the amount, and that Alipay
 * or WeChat payment leaves the ticket order unpaid. resetStandIns clears WXAPIFactory's static
 * hooks after each test.
 */
package com.teldenor.app.favoritecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.teldenor.app.common.ApiConfig;
import com.teldenor.app.favoritecar.activity.BuyTicketActivity;
import com.teldenor.app.favoritecar.activity.PrizeActivity;
import com.teldenor.widget.LuckyPrizeView;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;

/** The lucky draw (PrizeActivity) and its tickets (BuyTicketActivity). */
public class PrizeTest extends ServerTestBase {

    /** The wheel's sectors, in the order the server lists the levels 1..5, 0. */
    static final List<String> SECTORS = Arrays.asList("一等奖 精致洗车券", "二等奖 普通洗车券", "三等奖 10元代金券",
            "四等奖 5元代金券", "幸运奖 2元代金券", "谢谢参与");

    /**
     * The hooks are static, so an installed flag or a captured request would otherwise carry into
     * the next test.
     */
    @After
    public void resetStandIns() {
        WXAPIFactory.setInstalledForTest(0);
        WXAPIFactory.lastReqForTest = null;
    }

    /**
     * Pumps the main looper until the TextView's text equals the expected string exactly;
     * waitFor's timeout ends it otherwise.
     */
    static void waitForText(final Activity activity, final int id, final String text) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return text.equals(PayTest.text(activity, id));
            }
        });
    }

    @Test
    public void drawStopsTheWheelOnTheWonLevelThenNoChanceOffersTickets() throws Exception {
        login("13900004001");
        Activity prize = Robolectric.buildActivity(PrizeActivity.class).setup().get();
        // A fresh account starts with one chance; the count falling to 0 below shows that the draw
        // reply has arrived.
        waitForText(prize, R.id.prize_times, "你有1次机会");
        prize.findViewById(R.id.start_btn).performClick();
        waitForText(prize, R.id.prize_times, "你有0次机会");
        // Advances 5 s of looper time so the wheel animation can end and the result popup can
        // appear.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));

        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        String won = "谢谢参与";
        // A visible price_ok means a prize, and its message minus the prefix is the sector label;
        // otherwise price_no must be showing and the label is 谢谢参与.
        if (popup.getContentView().findViewById(R.id.price_ok).getVisibility() == View.VISIBLE) {
            won = ((TextView) popup.getContentView().findViewById(R.id.price_msg)).getText().toString().replace("恭喜您抽中", "");
        } else {
            assertEquals(View.VISIBLE, popup.getContentView().findViewById(R.id.price_no).getVisibility());
        }
        // prizeIndex is private to LuckyPrizeView, so reflection reads where the wheel stopped; it
        // must equal the label's position in SECTORS, for example 谢谢参与 gives 5.
        Field sector = LuckyPrizeView.class.getDeclaredField("prizeIndex");
        sector.setAccessible(true);
        assertEquals(SECTORS.indexOf(won), sector.getInt(prize.findViewById(R.id.zview)));
        popup.dismiss();

        // With 0 chances the start button opens an offer dialog instead of a draw; confirming
        // starts BuyTicketActivity with the ticket merchant, project and price 2.
        prize.findViewById(R.id.start_btn).performClick();
        Dialog offer = ShadowDialog.getLatestDialog();
        assertEquals("前往购买抽奖券！", PayTest.message(offer));
        offer.findViewById(R.id.positiveButton).performClick();
        Intent tickets = shadowOf(prize).getNextStartedActivity();
        assertEquals(BuyTicketActivity.class.getName(), tickets.getComponent().getClassName());
        assertEquals("1009", tickets.getStringExtra("businessId"));
        assertEquals("2012", tickets.getStringExtra("projectId"));
        assertEquals("2", tickets.getStringExtra("payPrice"));
    }

    @Test
    public void noPopupWithoutAReplyNorOnAClosedScreen() throws Exception {
        login("13900004004");
        ActivityController<PrizeActivity> screen = Robolectric.buildActivity(PrizeActivity.class).setup();
        waitForText(screen.get(), R.id.prize_times, "你有1次机会");
        ApiConfig.setBaseUrl("http://127.0.0.1:1/"); // the draw request fails
        screen.get().findViewById(R.id.start_btn).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        // After a failed draw request no popup has appeared, even after the animation time.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());

        // With the base url restored the next draw succeeds, then the screen is closed and
        // destroyed before the wheel stops, and no popup may appear afterwards.
        ApiConfig.setBaseUrl(server.url());
        screen.get().findViewById(R.id.start_btn).performClick();
        waitForText(screen.get(), R.id.prize_times, "你有0次机会");
        screen.get().findViewById(R.id.return_button).performClick();
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
    }

    /**
     * Starts the ticket screen directly with the extras the draw screen's offer passes.
     */
    static Activity openTickets() {
        return Robolectric.buildActivity(BuyTicketActivity.class, new Intent().putExtra("businessId", "1009")
                .putExtra("projectId", "2012").putExtra("payPrice", "2")).setup().get();
    }

    @Test
    public void ticketsStayWithinOneToAHundredAndAlipayLeavesThemUnpaid() throws Exception {
        login("13900004002");
        Activity buy = openTickets();
        // Minus at 1 toasts and keeps 1; 100 pluses from 1 reach 100 and toast at the limit, at 2
        // each giving 200; 97 minuses then leave 3 tickets, so 6.
        buy.findViewById(R.id.sub_num_but).performClick();
        assertEquals("必须大于一", PayTest.toast());
        assertEquals("1", PayTest.text(buy, R.id.ticket_num));
        for (int i = 0; i < 100; i++) {
            buy.findViewById(R.id.add_num_but).performClick();
        }
        assertEquals("一次最多购买100张", PayTest.toast());
        assertEquals("100", PayTest.text(buy, R.id.ticket_num));
        assertEquals("200", PayTest.text(buy, R.id.end_price));
        for (int i = 0; i < 97; i++) {
            buy.findViewById(R.id.sub_num_but).performClick();
        }
        assertEquals("6", PayTest.text(buy, R.id.end_price));

        PayTest.payAndWait(buy);
        assertEquals("您已取消了支付或支付失败", PayTest.toast());
        assertTrue(buy.isFinishing());
        JSONObject order = PayTest.lastOrder();
        assertEquals("6", order.getString("actAmount"));
        assertEquals("2", order.getString("status"));
        // The chance count is still 1, so the unpaid purchase added no chances.
        assertEquals("1", PayTest.post("luckydraw/getluckydraw.action", "{\"appId\":\"APPID\"}").getString("lotteryNum"));
    }

    @Test
    public void wechatTicketsAreSentToWechatUnpaid() throws Exception {
        login("13900004003");
        // Marks WeChat as installed, so the pay tap sends a request instead of the install prompt.
        WXAPIFactory.setInstalledForTest(570425345);
        final Activity buy = openTickets();
        buy.findViewById(R.id.pay_way_wechat).performClick();
        buy.findViewById(R.id.pay_button).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return WXAPIFactory.lastReqForTest != null;
            }
        });
        assertEquals("wx" + PayTest.lastOrder().getString("orderNo"), ((PayReq) WXAPIFactory.lastReqForTest).prepayId);
        // The ticket screen finishes once the request is sent, and the order is still status 2.
        assertTrue(buy.isFinishing());
        assertEquals("2", PayTest.lastOrder().getString("status"));
    }
}
