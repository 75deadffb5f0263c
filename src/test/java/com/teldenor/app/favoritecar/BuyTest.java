/*
 * Robolectric tests for buying a product on BuyPayActivity, reached through the buy button of
 * merchant 1009's ShippingActivity. The Alipay reply is set through PayTask.setResultForTest and a
 * sent WeChat request is read from WXAPIFactory.lastReqForTest. The @After method clears both
 * after each test. The first test picks an address through ShippingAddressActivity, changes the
 * quantity and cancels the Alipay payment, then reads the order back from the server. The second
 * relies on a saved default address and tries WeChat without its app before a successful Alipay
 * payment leads to the order detail.
 */
package com.teldenor.app.favoritecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.teldenor.app.favoritecar.activity.BuyPayActivity;
import com.teldenor.app.favoritecar.activity.ConsumptionDetailActivity;
import com.teldenor.app.favoritecar.activity.ShippingActivity;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.concurrent.Callable;

/** Buying a product (BuyPayActivity): quantity, delivery address, Alipay or WeChat. */
public class BuyTest extends ServerTestBase {

    /**
     * Both values are static, so without this one test's payment result would carry over into the
     * next.
     */
    @After
    public void resetStandIns() {
        PayTask.setResultForTest(null);
        WXAPIFactory.lastReqForTest = null;
    }

    /** Opens product merchant 1009 and taps buy. */
    static Activity openBuyPay() throws Exception {
        // The merchant screen's buy button must start BuyPayActivity, whose intent builds the
        // screen under test.
        Activity shipping = MerchantTest.open(ShippingActivity.class, "1009", "7");
        shipping.findViewById(R.id.buy_button).performClick();
        Intent buy = shadowOf(shipping).getNextStartedActivity();
        assertEquals(BuyPayActivity.class.getName(), buy.getComponent().getClassName());
        return Robolectric.buildActivity(BuyPayActivity.class, buy).setup().get();
    }

    /**
     * Saves a default address (def 1) straight on the server, bypassing the address screens.
     */
    static void saveAddress() throws Exception {
        PayTest.post("user/addcustomeraddress.action", "{\"appId\":\"APPID\",\"id\":\"\",\"contact\":\"张三\",\"mobileNo\":\"13912345678\","
                + "\"address\":\"深圳市南山区\",\"houseNo\":\"科技园1号\",\"def\":\"1\"}");
    }

    @Test
    public void addressIsPickedQuantityStaysAboveZeroAndCancelledAlipayIsNotPaid() throws Exception {
        login("13900003001");
        final Activity buy = openBuyPay();
        assertEquals("车载手机支架", PayTest.text(buy, R.id.wupin_name));
        // Paying before any address is chosen is refused with a toast.
        PayTest.payAndWait(buy);
        assertEquals("请添加收货人的详细地址", PayTest.toast());

        saveAddress();
        buy.findViewById(R.id.add_address).performClick();
        Intent pick = shadowOf(buy).getNextStartedActivity();
        final Activity addresses = Robolectric.buildActivity(ShippingAddressActivity.class, pick).setup().get();
        final ListView list = (ListView) addresses.findViewById(R.id.addr_listview);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getCount() > 0;
            }
        });
        // Tapping the row finishes the list; its result intent is handed back to the buy screen as
        // the answer to the pick request.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        shadowOf(buy).receiveResult(pick, Activity.RESULT_OK, shadowOf(addresses).getResultIntent());
        assertEquals(View.VISIBLE, buy.findViewById(R.id.address_info).getVisibility());
        assertEquals("张三", PayTest.text(buy, R.id.address_name));

        // One item costs 39: one more gives 78, and two taps down from 2 stop at 1, not 0.
        buy.findViewById(R.id.btn_add).performClick();
        assertEquals("2", PayTest.text(buy, R.id.edit_num));
        assertEquals("78", PayTest.text(buy, R.id.wupin_sj_price));
        buy.findViewById(R.id.btn_sub).performClick();
        buy.findViewById(R.id.btn_sub).performClick();
        assertEquals("1", PayTest.text(buy, R.id.edit_num));
        assertEquals("39", PayTest.text(buy, R.id.wupin_sj_price));

        // A cancelled Alipay reply: the screen toasts, shows no share dialog and closes.
        PayTask.setResultForTest("resultStatus={6001};memo={用户取消};result={}");
        PayTest.payAndWait(buy);
        assertEquals("您已取消了支付或支付失败", PayTest.toast());
        assertNull(PayTest.shareDialog());
        assertTrue(buy.isFinishing());
        // The order still exists on the server, with status 2 and the contact and joined address
        // it was placed with.
        JSONObject order = PayTest.lastOrder();
        assertEquals("2", order.getString("status"));
        JSONObject detail = PayTest.post("order/detail.action", "{\"appId\":\"APPID\",\"orderNo\":\"" + order.getString("orderNo") + "\"}");
        assertEquals("张三", detail.getString("contract"));
        assertEquals("深圳市南山区科技园1号", detail.getString("deliveryAddress"));
    }

    @Test
    public void savedAddressIsShownWechatNeedsTheAppAndAlipaySuccessLeadsToTheDetail() throws Exception {
        login("13900003002");
        saveAddress();
        final Activity buy = openBuyPay();
        // The saved default address is filled in by itself once loaded, and the add-address button
        // is hidden.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return buy.findViewById(R.id.address_info).getVisibility() == View.VISIBLE;
            }
        });
        assertEquals("张三", PayTest.text(buy, R.id.address_name));
        assertEquals(View.GONE, buy.findViewById(R.id.add_address).getVisibility());

        // WeChat is refused before any request is sent, as the null request below shows.
        buy.findViewById(R.id.pay_way_wechat).performClick();
        PayTest.payAndWait(buy);
        assertEquals("请安装微信客户端完成支付，或选择其他方式支付", PayTest.toast());
        assertNull(WXAPIFactory.lastReqForTest);

        buy.findViewById(R.id.pay_way_ali).performClick();
        // A successful Alipay reply opens the share dialog; closing it with the negative button
        // opens the detail of the newest order.
        PayTask.setResultForTest("resultStatus={9000};memo={};result={}");
        PayTest.payAndWait(buy);
        PayTest.shareDialog().findViewById(R.id.negativeButton).performClick();
        Intent detail = shadowOf(buy).getNextStartedActivity();
        assertEquals(ConsumptionDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(PayTest.lastOrder().getString("orderNo"), detail.getStringExtra("orderNo"));
    }
}
