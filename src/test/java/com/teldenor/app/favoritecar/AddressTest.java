/*
 * Robolectric tests run against the test server from ServerTestBase, using its login and waitFor.
 * The first three drive ShippingAddressActivity and Add_ShippingAddress_Activity: adding with
 * field checks and editing, picking an address as a result, and deleting through a long press. The
 * last two build NoDiscountActivity through form and check the amounts the screen recomputes as
 * each field is typed. Each address test logs in with its own phone number, so it starts from its
 * own address list, and the helpers come from CarsTest, MerchantTest and PayTest.
 */
package com.teldenor.app.favoritecar;

import static com.teldenor.app.favoritecar.CarsTest.click;
import static com.teldenor.app.favoritecar.CarsTest.setText;
import static com.teldenor.app.favoritecar.CarsTest.startedFrom;
import static com.teldenor.app.favoritecar.CarsTest.text;
import static com.teldenor.app.favoritecar.MerchantTest.row;
import static com.teldenor.app.favoritecar.PayTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.teldenor.app.common.Applications;
import com.teldenor.app.favoritecar.activity.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Delivery addresses (list, add, edit, pick) and the no-discount pay form. */
public class AddressTest extends ServerTestBase {

    @Test
    public void addAndEditAnAddressFromTheMeTab() throws Exception {
        // A fresh user, so the wait below for an empty list also proves no address exists yet.
        login("13900004001");
        Intent intent = new Intent(Applications.getInstance(), ShippingAddressActivity.class).putExtra("maintab4", true);
        final ShippingAddressActivity list = Robolectric.buildActivity(ShippingAddressActivity.class, intent).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.addr_listview);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 0);

        click(list, R.id.add_address);
        final Add_ShippingAddress_Activity add = startedFrom(list, Add_ShippingAddress_Activity.class);
        setText(add, R.id.edit_name, "张三");
        setText(add, R.id.edit_phone, "12345");
        click(add, R.id.save_addr);
        // Name and a five-digit phone are set, so the phone check fails first.
        assertEquals(add.getString(R.string.hint_input_phone_is_error), toast());
        setText(add, R.id.edit_phone, "13912345678");
        // The region field starts the province and city picker; its answer is fed back as a result
        // with the two names as extras.
        click(add, R.id.edit_quyu);
        assertEquals(SelectProviceCity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        shadowOf(add).receiveResult(new Intent(add, SelectProviceCity.class), Activity.RESULT_OK,
                new Intent().putExtra("shengfen", "广东").putExtra("return", "深圳"));
        // The screen joins the two names with the suffixes 省 and 市.
        assertEquals("广东省深圳市", text(add.getWindow().getDecorView(), R.id.edit_quyu));
        click(add, R.id.save_addr);
        // With the region set, the empty street is the next check that fails.
        assertEquals("详细地址不能为空", toast());
        setText(add, R.id.edit_addr, "科技园1号");
        click(add, R.id.save_addr);
        waitFor(() -> add.isFinishing());
        // The add screen's result code is handed back to the list as if it had returned, which
        // makes the list load again.
        shadowOf(list).receiveResult(new Intent(list, Add_ShippingAddress_Activity.class), shadowOf(add).getResultCode(), null);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        View first = row(rows, 0);
        assertEquals("张三", text(first, R.id.addr_name));
        assertEquals("13912345678", text(first, R.id.addr_phone));
        assertEquals("广东省深圳市科技园1号", text(first, R.id.addr_address));
        // The moren_image marker is shown on the sole address.
        assertEquals(View.VISIBLE, first.findViewById(R.id.moren_image).getVisibility()); // the only one is the default

        // The row's edit button reopens the form filled with the saved street.
        first.findViewById(R.id.addr_edit).performClick();
        final Add_ShippingAddress_Activity edit = startedFrom(list, Add_ShippingAddress_Activity.class);
        assertEquals("科技园1号", text(edit.getWindow().getDecorView(), R.id.edit_addr));
        click(edit, R.id.save_addr);
        // Saving an unchanged address is refused with a toast.
        assertEquals("地址没有被修改", toast());
        setText(edit, R.id.edit_addr, "科技园2号");
        click(edit, R.id.save_addr);
        waitFor(() -> edit.isFinishing());
        shadowOf(list).receiveResult(new Intent(list, Add_ShippingAddress_Activity.class), shadowOf(edit).getResultCode(), null);
        // After the edit the list still has one row, so an edit replaces the address instead of
        // adding one.
        waitFor(() -> rows.getAdapter().getCount() == 1 && text(row(rows, 0), R.id.addr_address).equals("广东省深圳市科技园2号"));
    }

    @Test
    public void theListPicksAnAddressForThePayScreen() throws Exception {
        login("13900004002");
        Intent intent = new Intent(Applications.getInstance(), ShippingAddressActivity.class);
        // This first list is only used to reach the add screen.
        final ShippingAddressActivity first = Robolectric.buildActivity(ShippingAddressActivity.class, intent).setup().get();
        waitFor(() -> ((ListView) first.findViewById(R.id.addr_listview)).getAdapter() != null);
        click(first, R.id.add_address);
        final Add_ShippingAddress_Activity add = startedFrom(first, Add_ShippingAddress_Activity.class);
        setText(add, R.id.edit_name, "李四");
        setText(add, R.id.edit_phone, "13987654321");
        setText(add, R.id.edit_quyu, "广东省广州市");
        setText(add, R.id.edit_addr, "天河路8号");
        click(add, R.id.save_addr);
        waitFor(() -> add.isFinishing());

        // A fresh list built from the same intent loads the saved address from the server instead
        // of relying on a returned result.
        final ShippingAddressActivity picker = Robolectric.buildActivity(ShippingAddressActivity.class, intent).setup().get();
        final ListView rows = (ListView) picker.findViewById(R.id.addr_listview);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        rows.performItemClick(row(rows, 0), 0, 0);
        // Without the maintab4 extra, tapping a row finishes the list and returns the address in
        // the result intent.
        assertTrue(picker.isFinishing());
        Intent picked = shadowOf(picker).getResultIntent();
        assertEquals("李四", picked.getStringExtra("name"));
        assertEquals("13987654321", picked.getStringExtra("phone"));
        assertEquals("广东省广州市", picked.getStringExtra("quyu"));
        assertEquals("天河路8号", picked.getStringExtra("address"));
        // def is "1" because the only address is the default one.
        assertEquals("1", picked.getStringExtra("def"));
    }

    @Test
    public void longPressDeletesAnAddressOnlyWhenConfirmed() throws Exception {
        login("13900004003");
        // Both addresses are created straight through the server endpoint, using the appId stored
        // at login.
        String appId = MainJobsTest.prefs().get("appId", String.class);
        for (String street : new String[] {"海岸路1号", "海岸路2号"}) {
            MainJobsTest.post("user/addcustomeraddress.action", "{\"appId\":\"" + appId
                    + "\",\"contact\":\"王五\",\"mobileNo\":\"13911112222\",\"address\":\"广东省深圳市\",\"houseNo\":\"" + street + "\"}");
        }
        Intent intent = new Intent(Applications.getInstance(), ShippingAddressActivity.class).putExtra("maintab4", true);
        final ShippingAddressActivity list = Robolectric.buildActivity(ShippingAddressActivity.class, intent).setup().get();
        final ListView rows = (ListView) list.findViewById(R.id.addr_listview);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);

        // The long-click listener is called directly; cancelling its dialog must leave both
        // addresses.
        rows.getOnItemLongClickListener().onItemLongClick(rows, row(rows, 0), 0, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.id_custom_dialog_button_cancel).performClick();
        // Idling the main looper lets any queued delete run before the count is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertEquals(2, list.addressList.size());

        // The second row is confirmed for deletion, so the remaining row must be the first street.
        rows.getOnItemLongClickListener().onItemLongClick(rows, row(rows, 1), 1, 1);
        CarsTest.confirmCustomDialog();
        waitFor(() -> "删除地址成功".equals(ShadowToast.getTextOfLatestToast()) && rows.getAdapter().getCount() == 1);
        assertEquals("广东省深圳市海岸路1号", text(row(rows, 0), R.id.addr_address));
    }

    /**
     * Only the rule fields vary; the merchant, project and rebate extras are the same for every
     * form.
     */
    static NoDiscountActivity form(String ruleType, String discount, String least, String sub, String max) {
        Intent intent = new Intent(Applications.getInstance(), NoDiscountActivity.class)
                .putExtra("businessName", "星光洗车").putExtra("customerRebate", "5").putExtra("ruleMark", "到店消费8折")
                .putExtra("rulesDiscount", discount).putExtra("rulefLeastAmount", least).putExtra("rulefSubAmount", sub)
                .putExtra("ruleType", ruleType).putExtra("rulefMaxAmount", max).putExtra("projectType", "1")
                .putExtra("projectId", "2001").putExtra("businessId", "1001");
        return Robolectric.buildActivity(NoDiscountActivity.class, intent).setup().get();
    }

    @Test
    public void noDiscountPartIsPaidInFullAndTheRestAtTheDiscount() throws Exception {
        // Rule type 2 with discount 8: of a total of 100, 20 is paid in full and 80 at 8/10 is 64,
        // so 84 is payable and 16 is saved.
        NoDiscountActivity pay = form("2", "8", "", "", "");
        View root = pay.getWindow().getDecorView();
        assertEquals("星光洗车", text(root, R.id.title_tx));
        setText(pay, R.id.edit_total, "100");
        setText(pay, R.id.edit_buxiang, "20");
        assertEquals("16.00", text(root, R.id.buy_sub));
        assertEquals("84.00", text(root, R.id.buy_money));
        click(pay, R.id.sure_buy);
        // Confirming starts PayActivity with the payable amount as specialPrice and the rule text
        // as the project name.
        Intent next = shadowOf(pay).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("84.00", next.getStringExtra("specialPrice"));
        assertEquals("到店消费8折", next.getStringExtra("projectName"));
        assertEquals("星光洗车", next.getStringExtra("businessName"));
        assertEquals("1", next.getStringExtra("mprojectType"));
        assertEquals("2001", next.getStringExtra("projectId"));
        assertEquals("1001", next.getStringExtra("businessId"));
        assertEquals("5", next.getStringExtra("customerRebate"));
        assertEquals(2, next.getIntExtra("xilehui", 0));
    }

    @Test
    public void fullReductionRulesAndBadAmounts() throws Exception {
        // Rule type 1: each full 100 of the total takes 10 off, up to 30.
        NoDiscountActivity pay = form("1", "", "100", "10", "30");
        View root = pay.getWindow().getDecorView();
        // Confirming with no total is refused with a toast.
        click(pay, R.id.sure_buy);
        assertEquals("请输入消费总额", toast());
        // The exact text is pinned, so the one-decimal forms for no reduction and for the cap are
        // expected as they are: 250 holds two full 100s, 20 off, 230 payable; 350 holds three, 30
        // off, which is the cap.
        String[][] cases = { // total, payable, reduction
            {"50", "50.0", "0"},        // below the threshold: no reduction
            {"250", "230.00", "20.00"}, // twice 10
            {"350", "320.00", "30.0"},  // capped at 30
        };
        for (String[] c : cases) {
            setText(pay, R.id.edit_total, c[0]);
            assertEquals(c[0], c[1], text(root, R.id.buy_money));
            assertEquals(c[0], c[2], text(root, R.id.buy_sub));
        }
        setText(pay, R.id.edit_total, "250");
        // 600 exceeds the total of 250, so the screen drops the last typed digit and keeps 60.
        setText(pay, R.id.edit_buxiang, "600"); // more than the total: the last digit is taken back
        assertEquals("60", text(root, R.id.edit_buxiang));
        // 250 - 60 = 190 holds one full 100, so 10 off and 240 payable.
        assertEquals("10.00", text(root, R.id.buy_sub)); // only 190 counts for the reduction
        assertEquals("240.00", text(root, R.id.buy_money));
        // A total starting with a dot is refused and the confirm button is disabled.
        setText(pay, R.id.edit_total, ".5");
        assertEquals("数据不能以\".\"开始", toast());
        assertFalse(pay.findViewById(R.id.sure_buy).isEnabled());
    }
}
