/*
 * Drives the card, voucher, consumption-record and redeem-code screens under Robolectric against
 * the test server from ServerTestBase. Each test logs in a fresh phone number and seeds state
 * through direct API posts (PayTest.post, BookingTest.payByCard) before building an activity.
 * Assertions read row views straight from list adapters, started intents from the activity
 * shadows, and the latest dialog or toast. waitForRows and waitFor wait for asynchronous replies.
 * The records test points ApiConfig at an unreachable address and must set it back to server.url()
 * before it builds the next screen.
 */
package com.teldenor.app.favoritecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.teldenor.app.favoritecar.activity.BusinessFondInfoActivity;
import com.teldenor.app.favoritecar.activity.CarWashCardActivity;
import com.teldenor.app.favoritecar.activity.ConsumptionDetailActivity;
import com.teldenor.app.favoritecar.activity.ConsumptionRecordActivity;
import com.teldenor.app.favoritecar.activity.Convert_Code;
import com.teldenor.app.favoritecar.activity.UnCarWashCardActivity;
import com.teldenor.app.favoritecar.adapter2.CarWashCardHolder;
import com.teldenor.app.favoritecar.bean.CarWashCard;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

/** Cards and vouchers, consumption records and redeem codes. */
public class CardsTest extends ServerTestBase {

    /**
     * Waits until the list shows exactly rows data rows. The adapter count of a ListView includes
     * its headers and footers, so they are subtracted: with one header and three cards the count
     * is 4, and 4 - 1 - 0 matches rows = 3. A null adapter means the screen has not loaded yet.
     */
    static void waitForRows(final ListView list, final int rows) throws Exception {
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null
                        && list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == rows;
            }
        });
    }

    @Test
    public void groupBuyVoucherIsRefundedAndOpensItsMerchantAndAUsedVoucherIsHistory() throws Exception {
        login("13900006001");
        server.setCardBalance("13900006001", "500");
        // Paying by card at merchant 1007 for project 2009 gives the groupon row checked below.
        // The first status-1 voucher listed is kept as welcome and is spent on a separate order,
        // so it ends up in the used list opened at the end.
        BookingTest.payByCard("1007", "2009", "1", "");
        JSONObject welcome = PayTest.post("voucher/list.action", "{\"appId\":\"APPID\",\"status\":\"1\",\"pageNo\":\"1\",\"pageRow\":\"100\"}")
                .getJSONArray("voucherList").getJSONObject(0);
        // Ordering with actVoucherNo and then paying with paymentType 4 consumes the welcome
        // voucher. Without both posts the used list would not reach the one row awaited at the
        // end.
        PayTest.post("pay/addOrder.action", "{\"appId\":\"APPID\",\"businessId\":\"1001\",\"projectId\":\"2001\",\"paymentType\":\"4\","
                + "\"price\":\"15\",\"orderType\":\"1\",\"actVoucherNo\":\"" + welcome.getString("voucherNo") + "\"}");
        PayTest.post("pay/payReq.action", "{\"appId\":\"APPID\",\"orderNo\":\"" + PayTest.lastOrder().getString("orderNo")
                + "\",\"paymentType\":\"4\",\"orderType\":\"1\"}");

        Activity cards = Robolectric.buildActivity(CarWashCardActivity.class).setup().get();
        final ListView list = (ListView) cards.findViewById(R.id.lv);
        // Three rows are expected. The groupon row is then found by its project name rather than
        // by a fixed position, because the row order is not asserted.
        waitForRows(list, 3);
        int row = 0;
        while (!"双人套餐".equals(PayTest.text(list.getAdapter().getView(row, null, list), R.id.projectName_tv))) {
            row++;
        }
        final int food = row;
        // the welcome gift left is tied to no merchant (businessId 9999): tapping it opens nothing
        while (shadowOf(cards).getNextStartedActivity() != null) {
            // the login's screens
        }
        int gift = 0;
        while (!"保养代金券".equals(PayTest.text(list.getAdapter().getView(gift, null, list), R.id.title_tv))) {
            gift++;
        }
        list.performItemClick(list.getAdapter().getView(gift, null, list), gift, gift);
        assertEquals(null, shadowOf(cards).getNextStartedActivity());
        View groupon = list.getAdapter().getView(food, null, list);
        assertEquals("退款", PayTest.text(groupon, R.id.tuijuan));
        // a groupon row without a price offers no refund
        CarWashCardHolder noPrice = (CarWashCardHolder) list.getAdapter().getView(food, null, list).getTag();
        noPrice.setData(new Gson().fromJson("{\"voucherType\":\"4\",\"voucherDate\":\"2030-01-01\"}", CarWashCard.class));
        assertEquals(View.GONE, noPrice.getRootView().findViewById(R.id.tuijuan).getVisibility());
        // The refund goes through the row view taken earlier and its confirm dialog. The button
        // text changes asynchronously, so waitFor keeps re-reading a new view of the food row
        // until it shows 退款处理中.
        groupon.findViewById(R.id.tuijuan).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("你确定要退购团购券么，退券后我们将在24小时之内返还退款。", PayTest.message(confirm));
        confirm.findViewById(R.id.positiveButton).performClick();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return "退款处理中".equals(PayTest.text(list.getAdapter().getView(food, null, list), R.id.tuijuan));
            }
        });
        // On the server, the order record at index 1 must now carry status 4.
        assertEquals("4", PayTest.post("order/list.action", "{\"appId\":\"APPID\",\"pageNo\":\"1\",\"pageRow\":\"10\"}")
                .getJSONObject("pageBean").getJSONArray("recordList").getJSONObject(1).getString("status"));

        // A plain tap on the groupon row starts BusinessFondInfoActivity with the card's merchant
        // id 1007 as a string extra.
        list.performItemClick(groupon, food, food);
        Intent merchant = shadowOf(cards).getNextStartedActivity();
        assertEquals(BusinessFondInfoActivity.class.getName(), merchant.getComponent().getClassName());
        assertEquals("1007", merchant.getStringExtra("businessId"));
        // a type with no merchant screen (6) opens nothing
        ((com.teldenor.app.favoritecar.bean.CarWashCard) list.getAdapter().getItem(food)).setProjectType("6");
        list.performItemClick(groupon, food, food);
        assertEquals(null, shadowOf(cards).getNextStartedActivity());

        cards.findViewById(R.id.book2_btn).performClick();
        // The used-card screen is built from the intent that book2_btn started, so it receives
        // that intent's extras.
        Activity history = Robolectric.buildActivity(UnCarWashCardActivity.class, shadowOf(cards).getNextStartedActivity()).setup().get();
        ListView used = (ListView) history.findViewById(R.id.lv);
        waitForRows(used, 1);
        assertEquals(welcome.getString("title"), PayTest.text(used.getAdapter().getView(0, null, used), R.id.title_tv));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void recordsArePagedAndARowOpensItsDetail() throws Exception {
        login("13900006002");
        // Eleven orders of 22 at merchant 1002 overflow one page. The first load is expected to
        // show ten rows, and one pull-up adds the eleventh.
        for (int i = 0; i < 11; i++) {
            PayTest.post("pay/addOrder.action", "{\"appId\":\"APPID\",\"businessId\":\"1002\",\"projectId\":\"2003\",\"paymentType\":\"2\","
                    + "\"price\":\"22\",\"orderType\":\"1\"}");
        }
        final Activity records = Robolectric.buildActivity(ConsumptionRecordActivity.class).setup().get();
        PullToRefreshListView refresh = (PullToRefreshListView) records.findViewById(R.id.lv);
        ListView list = refresh.getRefreshableView();
        waitForRows(list, 10);
        // No gesture is simulated. Instead, the pull-up is triggered by reading the private
        // listener field of PullToRefreshBase through reflection and calling it.
        Field pull = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener2");
        pull.setAccessible(true);
        ((PullToRefreshBase.OnRefreshListener2<ListView>) pull.get(refresh)).onPullUpToRefresh(refresh);
        waitForRows(list, 11);
        // the empty third page steps the page number back from 3 to 2 and adds no row
        ((PullToRefreshBase.OnRefreshListener2<ListView>) pull.get(refresh)).onPullUpToRefresh(refresh);
        // pageNo is private to the activity. It is polled through reflection because the empty
        // page adds no row that waitForRows could wait for.
        final Field page = ConsumptionRecordActivity.class.getDeclaredField("pageNo");
        page.setAccessible(true);
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return page.getInt(records) == 2;
            }
        });
        waitForRows(list, 11);

        String orderNo = PayTest.lastOrder().getString("orderNo");
        // The first data row sits after the headers, so it is clicked at position
        // getHeaderViewsCount(). It must hold the most recently added order.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        Intent open = shadowOf(records).getNextStartedActivity();
        assertEquals(orderNo, open.getStringExtra("orderNo"));
        final Activity detail = Robolectric.buildActivity(ConsumptionDetailActivity.class, open).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return PayTest.text(detail, R.id.dingdanhao).length() > 0;
            }
        });
        assertEquals(orderNo, PayTest.text(detail, R.id.dingdanhao));
        assertEquals("普通洗车", PayTest.text(detail, R.id.projectName_tv));
        assertEquals("22元", PayTest.text(detail, R.id.actAmount_tv));
        assertEquals("4分", PayTest.text(detail, R.id.score_tv)); // the merchant's score, and as many stars
        // score_ll holds one child per star, so a score of 4 gives four children.
        assertEquals(4, ((android.widget.LinearLayout) detail.findViewById(R.id.score_ll)).getChildCount());

        // a booking's detail keeps its appointment time; its merchant row does nothing while the detail request fails
        server.setCardBalance("13900006002", "100");
        // The slot string is the 2001 also passed as project, then today's date without dashes,
        // then a trailing 0. For 2030-01-01 it is 2001-20300101-0, and the detail must then show
        // 2030-01-01 9:00-12:00.
        String day = java.time.LocalDate.now().toString();
        open = new Intent().putExtra("orderNo", BookingTest.payByCard("1001", "2001", "2", "2001-" + day.replace("-", "") + "-0"));
        // Port 1 on the loopback address refuses connections, so every request from the next
        // screen fails.
        com.teldenor.app.common.ApiConfig.setBaseUrl("http://127.0.0.1:1/");
        Activity failed = Robolectric.buildActivity(ConsumptionDetailActivity.class, open).setup().get();
        while (shadowOf(failed).getNextStartedActivity() != null) {
            // the login's screens
        }
        failed.findViewById(R.id.business_id_ll).performClick();
        assertEquals(null, shadowOf(failed).getNextStartedActivity());
        // The base URL must be restored before the second detail screen is built; otherwise its
        // detail request would fail too.
        com.teldenor.app.common.ApiConfig.setBaseUrl(server.url());
        final Activity booking = Robolectric.buildActivity(ConsumptionDetailActivity.class, open).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return PayTest.text(booking, R.id.dingdanhao).length() > 0;
            }
        });
        assertEquals(day + " 9:00-12:00", PayTest.text(booking, R.id.paymentTime_tv2));
    }

    @Test
    public void redeemTakesEightCharactersAndAGoodCodeOnce() throws Exception {
        login("13900006003");
        Activity redeem = Robolectric.buildActivity(Convert_Code.class).setup().get();
        EditText code = (EditText) redeem.findViewById(R.id.wallet_set_pay_pwd_input);
        // A six-character code is refused locally with a toast.
        code.setText("FC8A2B");
        redeem.findViewById(R.id.business_duihuan).performClick();
        assertEquals("请输入8位的优惠码", PayTest.toast());

        // An eight-character code that the server does not know gets the server's refusal toast
        // and leaves the screen open.
        code.setText("ZZ000000");
        PayTest.payAndWait(redeem, R.id.business_duihuan);
        assertEquals("兑换码无效或已被使用", PayTest.toast());
        assertFalse(redeem.isFinishing());

        // A code the server accepts shows the success toast and finishes the activity.
        code.setText("FC8A2B6C");
        PayTest.payAndWait(redeem, R.id.business_duihuan);
        assertEquals("兑换成功", PayTest.toast());
        assertTrue(redeem.isFinishing());
    }
}
