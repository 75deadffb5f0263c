/*
 * Drives the payment screen end to end under Robolectric against the local test server: each test
 * logs in, reaches PayActivity through the merchant screens or a deal screen, picks a pay way,
 * taps pay, then checks the on-screen outcome and the order the server recorded. The static
 * helpers are also used by other test classes: openPay navigates, payAndWait clicks and pumps the
 * main looper until a toast or the share dialog appears, and post and lastOrder read server state
 * over HTTP with the app's id. Payment SDK results are steered through static hooks on PayTask and
 * WXAPIFactory. resetStandIns clears those hooks after each test.
 */
package com.teldenor.app.favoritecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.NetworkActivity;
import com.teldenor.app.favoritecar.activity.BookActivity;
import com.teldenor.app.favoritecar.activity.BusinessFondInfoActivity;
import com.teldenor.app.favoritecar.activity.BusinessInfoActivity;
import com.teldenor.app.favoritecar.activity.ConsumptionDetailActivity;
import com.teldenor.app.favoritecar.activity.DaiJinJuanActivity;
import com.teldenor.app.favoritecar.activity.PayActivity;
import com.teldenor.app.favoritecar.wxapi.WXEntryActivity;
import com.teldenor.app.favoritecar.wxapi.WXPayEntryActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.concurrent.Callable;

/** Paying a project or a booking (PayActivity) by Alipay, WeChat, CCB or the card balance. */
public class PayTest extends ServerTestBase {

    /**
     * Runs after every test because the hooks are static and outlive a test instance; without it a
     * success result or an installed flag set in one test would change the outcome of the next.
     */
    @After
    public void resetStandIns() {
        // With no result set, the tests that set nothing expect the cancelled-or-failed toast from
        // an Alipay payment.
        PayTask.setResultForTest(null);
        // 0 is the value under which the tests expect the prompt to install WeChat.
        WXAPIFactory.setInstalledForTest(0);
        // Clears the captured request so that waits on it becoming non-null only see requests made
        // by the current test.
        WXAPIFactory.lastReqForTest = null;
    }

    /** Opens merchant 1001 and taps buy on its first project, or book on that project's first slot. */
    static Activity openPay(boolean slot) throws Exception {
        Activity info = MerchantTest.open(BusinessInfoActivity.class, "1001", "1");
        // Row 0 is the project both branches use; the slot list and the buy button are looked up
        // inside this row view, because each row carries its own.
        View project = MerchantTest.row((ListView) info.findViewById(R.id.binding_manage_father), 0);
        if (slot) {
            // A slot's book button sits in the nested yuyue list inside the project row, so the
            // booking path goes one list deeper than the buy path.
            MerchantTest.row((ListView) project.findViewById(R.id.yuyue), 0).findViewById(R.id.buy_button1).performClick();
        } else {
            project.findViewById(R.id.buy_button).performClick();
        }
        // The click only records the intent in the shadow; building PayActivity from that intent
        // and calling setup() runs its lifecycle with the extras the click supplied.
        final Activity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(info).getNextStartedActivity()).setup().get();
        // The card balance text is filled from a server reply that lands on the main looper; once
        // it is non-empty the screen has loaded and may be read or tapped.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) pay.findViewById(R.id.lishi_num)).length() > 0;
            }
        });
        return pay;
    }

    /**
     * Reads a TextView by id as a plain String; a view of another type under that id throws
     * ClassCastException.
     */
    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Same lookup from a row or dialog view, whose children are not reached through the activity.
     */
    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** Taps pay (or another button) and waits for a toast or the share dialog. */
    static void payAndWait(Activity activity) throws Exception {
        payAndWait(activity, R.id.pay_button);
    }

    static void payAndWait(Activity activity, int button) throws Exception {
        // Without this reset a toast left by an earlier step would satisfy the wait at once,
        // before the new click has any effect.
        ShadowToast.reset();
        activity.findViewById(button).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                // Either outcome ends the wait; if neither comes, waitFor's timeout fails the
                // test.
                return toast() != null || shareDialog() != null;
            }
        });
    }

    /** The text of the latest toast, plain or in the app's own toast layout. */
    static String toast() {
        Toast toast = ShadowToast.getLatestToast();
        // The app's own toast keeps its text in a child view that getTextOfLatestToast does not
        // return, so that view is read first; plain toasts fall through to the shadow's text.
        if (toast != null && toast.getView() != null && toast.getView().findViewById(R.id.custom_toast_message_textview) != null) {
            return ((TextView) toast.getView().findViewById(R.id.custom_toast_message_textview)).getText().toString();
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** The share dialog offered after a payment, if it is showing. */
    static Dialog shareDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Only a showing dialog whose title reads 分享 counts, so other dialogs do not end
        // payAndWait's wait.
        if (dialog == null || !dialog.isShowing() || dialog.findViewById(R.id.title) == null
                || !"分享".equals(((TextView) dialog.findViewById(R.id.title)).getText().toString())) {
            return null;
        }
        return dialog;
    }

    static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(R.id.message)).getText().toString();
    }

    /** Posts to the server directly, as the account of this app, to read its state. */
    static JSONObject post(String path, String body) throws Exception {
        // setDoOutput makes HttpURLConnection send a POST to the server's base url plus the path.
        HttpURLConnection c = (HttpURLConnection) new URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        OutputStream out = c.getOutputStream();
        // The literal APPID in the body is replaced by the app's id before sending, so callers can
        // write bodies with the placeholder.
        out.write(body.replace("APPID", Applications.getAppId()).getBytes("UTF-8"));
        out.close();
        // The \A delimiter makes Scanner return the whole body as one token; an empty body would
        // make next() throw NoSuchElementException.
        return new JSONObject(new Scanner(c.getInputStream(), "UTF-8").useDelimiter("\\A").next());
    }

    /**
     * Asks for page 1 with 10 rows and takes record 0 as the order just placed.
     */
    static JSONObject lastOrder() throws Exception {
        return post("order/list.action", "{\"appId\":\"APPID\",\"pageNo\":\"1\",\"pageRow\":\"10\"}")
                .getJSONObject("pageBean").getJSONArray("recordList").getJSONObject(0);
    }

    @Test
    public void cardPaysABookingOnlyWhenTheBalanceCoversIt() throws Exception {
        login("13900002001");
        server.setCardBalance("13900002001", "30");
        Activity pay = openPay(true);
        // The balance is shown in parentheses, and with 30 on the card the card option is enabled.
        assertEquals("(30)", text(pay, R.id.lishi_num));
        assertTrue(pay.findViewById(R.id.pay_way_lishi).isEnabled());
        pay.findViewById(R.id.pay_way_lishi).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Parsed as a number so that either 25 or 25.0 on screen passes.
        assertEquals(25.0, Double.parseDouble(text(pay, R.id.end_prize)), 0);

        // The balance is lowered on the server after the screen loaded, so the screen still shows
        // 30 and the refusal can only come from the check made at pay time.
        server.setCardBalance("13900002001", "10");
        payAndWait(pay);
        assertEquals("卡余额不足", toast());
        assertNull(shareDialog());
        // The tests read status 2 as an unpaid order and status 1 as a paid one.
        assertEquals("2", lastOrder().getString("status"));

        // Restoring 30 and paying again on the same screen also shows that the refused attempt
        // left the screen usable.
        server.setCardBalance("13900002001", "30");
        payAndWait(pay);
        Dialog share = shareDialog();
        assertEquals("预约成功!快分享给小伙伴吧", message(share));
        assertEquals("1", lastOrder().getString("status"));
        // Declining the share finishes the pay screen and, for a booking, opens BookActivity.
        share.findViewById(R.id.negativeButton).performClick();
        assertTrue(pay.isFinishing());
        assertEquals(BookActivity.class.getName(), shadowOf(pay).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void voucherLowersTheAmountAndAlipayLeavesTheOrderUnpaid() throws Exception {
        login("13900002002");
        Activity pay = openPay(false);
        assertEquals("(0)", text(pay, R.id.lishi_num));
        // With a zero balance the card option is disabled.
        assertFalse(pay.findViewById(R.id.pay_way_lishi).isEnabled());
        Spinner vouchers = (Spinner) pay.findViewById(R.id.vucher_spinner);
        // Voucher position 1 is preselected and already lowers 25 to 15; position 0 brings back
        // the full 25, so the 10 reduction follows the selection both ways.
        assertEquals(1, vouchers.getSelectedItemPosition());
        assertEquals("15", text(pay, R.id.end_prize));
        assertEquals("普通洗车", text(pay, R.id.service_project));
        vouchers.setSelection(0);
        // The selection listener runs on the main looper, so it is idled before the amount is
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(25.0, Double.parseDouble(text(pay, R.id.end_prize)), 0);
        vouchers.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("15", text(pay, R.id.end_prize));

        // With no PayTask result set the payment fails: the screen closes, and the order keeps the
        // voucher amount 15 with status 2.
        payAndWait(pay);
        assertEquals("您已取消了支付或支付失败", toast());
        assertNull(shareDialog());
        assertTrue(pay.isFinishing());
        JSONObject order = lastOrder();
        assertEquals("15", order.getString("actAmount"));
        assertEquals("2", order.getString("status"));
    }

    @Test
    public void alipaySuccessShowsShareThenTheConsumptionDetail() throws Exception {
        login("13900002003");
        // With this result string the app treats the Alipay payment as successful.
        PayTask.setResultForTest("resultStatus={9000};memo={};result={}");
        Activity pay = openPay(false);
        payAndWait(pay);
        Dialog share = shareDialog();
        assertEquals("付款成功!快分享给小伙伴吧", message(share));
        share.findViewById(R.id.negativeButton).performClick();
        Intent detail = shadowOf(pay).getNextStartedActivity();
        assertEquals(ConsumptionDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail screen is handed the order number of the order just created.
        assertEquals(lastOrder().getString("orderNo"), detail.getStringExtra("orderNo"));
    }

    @Test
    public void dealQuantityStaysAboveZeroAndMultipliesTheAmount() throws Exception {
        login("13900002007");
        PayTask.setResultForTest("resultStatus={9000};memo={};result={}");
        // Reaches PayActivity by another path: merchant 1007's deal list, then DaiJinJuanActivity,
        // whose buy button starts the pay screen.
        Activity fond = MerchantTest.open(BusinessFondInfoActivity.class, "1007", "4");
        MerchantTest.row((ListView) fond.findViewById(R.id.el_list), 0).findViewById(R.id.business_item_view).performClick();
        Activity deal = Robolectric.buildActivity(DaiJinJuanActivity.class, shadowOf(fond).getNextStartedActivity()).setup().get();
        deal.findViewById(R.id.buy_button).performClick();
        Activity pay = Robolectric.buildActivity(PayActivity.class, shadowOf(deal).getNextStartedActivity()).setup().get();
        // Card payment is hidden for this kind of order.
        assertEquals(View.GONE, pay.findViewById(R.id.pay_way_lishi).getVisibility());
        // Minus at quantity 1 leaves 1, so the amount stays at the unit price 128; plus then gives
        // 2 × 128 = 256, the amount the server must record.
        pay.findViewById(R.id.btn_sub).performClick();
        assertEquals("1", text(pay, R.id.edit_num));
        assertEquals("128", text(pay, R.id.end_prize));
        pay.findViewById(R.id.btn_add).performClick();
        assertEquals("2", text(pay, R.id.edit_num));
        assertEquals("256", text(pay, R.id.end_prize));
        payAndWait(pay);
        assertEquals("付款成功!快分享给小伙伴吧", message(shareDialog()));
        assertEquals("256", lastOrder().getString("actAmount"));
    }

    @Test
    public void wechatPaysOnlyWhenInstalledThenItsAnswerAndTheShareCloseThePayScreen() throws Exception {
        login("13900002004");
        Activity pay = openPay(false);
        pay.findViewById(R.id.pay_way_wechat).performClick();
        // The hook is still 0 here, so paying only toasts the install prompt and no request
        // reaches WeChat.
        payAndWait(pay);
        assertEquals("请安装微信客户端完成支付，或选择其他方式支付", toast());
        assertNull(WXAPIFactory.lastReqForTest);

        // Marks WeChat as installed with the value the tests pass for that.
        WXAPIFactory.setInstalledForTest(570425345);
        // Clicks directly instead of payAndWait because sending the request shows neither a toast
        // nor the share dialog; the outcome arrives later through WXPayEntryActivity.
        pay.findViewById(R.id.pay_button).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return WXAPIFactory.lastReqForTest != null;
            }
        });
        // The request must carry wx followed by the number of the order just created as its prepay
        // id.
        assertEquals("wx" + lastOrder().getString("orderNo"), ((PayReq) WXAPIFactory.lastReqForTest).prepayId);
        assertNull(shareDialog());

        // errCode 0 through the pay entry screen is the answer that brings up the share dialog.
        answerWechat(0);
        assertEquals("付款成功!快分享给小伙伴吧", message(shareDialog()));
        // The share answer arrives through WXEntryActivity, and the pay screen is checked as
        // finishing only after it.
        Robolectric.buildActivity(WXEntryActivity.class,
                new Intent().putExtra(WXAPIFactory.EXTRA_ERR_CODE_FOR_TEST, 0)).setup();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("分享成功", toast());
        assertTrue(pay.isFinishing());
    }

    @Test
    public void wechatCancelAndErrorAreToldApartAndCloseThePayScreenUnpaid() throws Exception {
        login("13900002005");
        Activity pay = openPay(false);
        // -2 and -1 give different toasts; the first answer already finishes the pay screen, and
        // the second is checked after that.
        answerWechat(-2);
        assertEquals("您已取消了支付", toast());
        assertNull(shareDialog());
        assertTrue(pay.isFinishing());
        answerWechat(-1);
        assertEquals("支付失败", toast());
    }

    @Test
    public void bankPaymentOpensTheBankPageUnpaid() throws Exception {
        login("13900002006");
        final Activity pay = openPay(false);
        pay.findViewById(R.id.pay_way_bank).performClick();
        // Waits on a started activity rather than a toast, since this path opens a web page.
        pay.findViewById(R.id.pay_button).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(pay).peekNextStartedActivity() != null;
            }
        });
        Intent bank = shadowOf(pay).getNextStartedActivity();
        assertEquals(NetworkActivity.class.getName(), bank.getComponent().getClassName());
        // The page url is checked only for containing ccbpay in the PageUrl extra.
        assertTrue(bank.getExtras().getString("PageUrl").contains("ccbpay"));
        assertFalse(ShadowDialog.getLatestDialog().isShowing()); // no progress left over the bank page
        assertNull(shareDialog());
        // Opening the bank page leaves the order unpaid.
        assertEquals("2", lastOrder().getString("status"));
    }

    /**
     * Answers as WeChat would by launching WXPayEntryActivity with the error code in the extra the
     * hook reads; idling lets the handlers posted to the main looper run before the caller
     * asserts.
     */
    static void answerWechat(int errCode) {
        Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent().putExtra(WXAPIFactory.EXTRA_ERR_CODE_FOR_TEST, errCode)).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
