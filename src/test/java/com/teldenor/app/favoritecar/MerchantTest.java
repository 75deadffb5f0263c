/*
 * Robolectric tests for the merchant screens: the detail page, the food page and the deal page,
 * and how they hand off to calling, navigation and payment. Most tests log in and open a screen
 * through open, which waits for the merchant name and clears earlier activity starts. They then
 * click views and read the next started Intent. The first test instead feeds replies straight into
 * the screens' public callbacks, with the base URL pointed at an address whose requests fail.
 */
package com.teldenor.app.favoritecar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.teldenor.app.favoritecar.activity.BusinessFondInfoActivity;
import com.teldenor.app.favoritecar.activity.BusinessInfoActivity;
import com.teldenor.app.favoritecar.activity.DaiJinJuanActivity;
import com.teldenor.app.favoritecar.activity.NavigationActivity;
import com.teldenor.app.favoritecar.activity.PayActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

/** Merchant screens: detail (types 1-3), food and fun (4, 5) with their deals, product (7). */
public class MerchantTest extends ServerTestBase {

    /**
     * Passes the merchant id, the type and a fixed distance, waits until business_name has text,
     * and returns the screen with the started-activity queue empty.
     */
    static Activity open(Class<? extends Activity> screen, String businessId, String projectType) throws Exception {
        Intent intent = new Intent().putExtra("businessId", businessId).putExtra("projectType", projectType)
                .putExtra("distance", "1.2km");
        final Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return ((TextView) activity.findViewById(R.id.business_name)).length() > 0;
            }
        });
        // Each call removes one queued start, so the loop ends once the queue is empty and later
        // getNextStartedActivity calls see only starts caused by the test's own clicks.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drop the starts of the login
        }
        return activity;
    }

    /**
     * Builds a fresh row through the adapter with no view to reuse; the row is not attached to the
     * list, and the tests click its views directly.
     */
    static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /**
     * Registers a package under the map app's name in the shadow package manager, so a lookup of
     * that app on this activity's package manager finds it.
     */
    static void installBaiduMap(Activity activity) {
        android.content.pm.PackageInfo map = new android.content.pm.PackageInfo();
        map.packageName = "com.baidu.BaiduMap";
        shadowOf(activity.getPackageManager()).installPackage(map);
    }

    static float rating(Activity activity) {
        return ((android.widget.RatingBar) activity.findViewById(R.id.small_ratingbar)).getRating();
    }

    @Test
    public void detailsTakeAFailedRequestAndAReplyWithADecimalScoreAndEighteenProjects() throws Exception {
        // The base URL is static, so it stays changed for both screens built in this test.
        com.teldenor.app.common.ApiConfig.setBaseUrl("http://127.0.0.1:1/"); // the detail requests fail
        Intent intent = new Intent().putExtra("businessId", "1001").putExtra("projectType", "1");
        BusinessInfoActivity info = Robolectric.buildActivity(BusinessInfoActivity.class, intent).setup().get();
        info.findViewById(R.id.business_phone).performClick(); // no phone: nothing to call
        // the first project has no appointments, the 17 others one date each
        String projects = "{\"projectName\":\"p0\"}";
        // With p0 and i running from 1 to 17, the list holds 18 projects at positions 0 to 17, and
        // position i shows the date "d" + i.
        for (int i = 1; i < 18; i++) {
            projects += ",{\"projectName\":\"p" + i + "\",\"appointmentList\":[{\"date\":\"d" + i + "\",\"appointment\":[]}]}";
        }
        // The reply goes straight to the screen's listener and bypasses the network; the score
        // arrives as the string "4.5" and must become a 4.5 rating.
        info.responseListener.onResult(new org.json.JSONObject("{\"score\":\"4.5\",\"projectList\":{\"recordList\":[" + projects
                + "]},\"imgList\":{\"recordList\":[]}}"));
        assertEquals(4.5f, rating(info), 0);
        ListView list = (ListView) info.findViewById(R.id.binding_manage_father);
        View second = row(list, 1);
        assertEquals("d1", ((TextView) second.findViewById(R.id.order_calendar)).getText().toString());
        // Row 1's view is passed back as the view to reuse for row 0; because p0 has no
        // appointments, the reused row must have order_info_view hidden rather than keep row 1's
        // state.
        assertEquals(View.GONE, list.getAdapter().getView(0, second, list).findViewById(R.id.order_info_view).getVisibility());
        assertEquals("d17", ((TextView) row(list, 17).findViewById(R.id.order_calendar)).getText().toString());

        // The same intent is reused with a food merchant's id and type 4, while the base URL still
        // points at the failing address.
        intent.putExtra("businessId", "1007").putExtra("projectType", "4");
        BusinessFondInfoActivity fond = Robolectric.buildActivity(BusinessFondInfoActivity.class, intent).setup().get();
        fond.findViewById(R.id.business_phone).performClick();
        // A reply that holds only a score is enough for the food page to set its rating.
        fond.loadCallback.onResult(new org.json.JSONObject("{\"score\":\"4.5\"}"));
        assertEquals(4.5f, rating(fond), 0);
    }

    @Test
    public void detailShowsMerchantCallsNavigatesBuysAndBooksASlot() throws Exception {
        login("13900001001");
        Activity info = open(BusinessInfoActivity.class, "1001", "1");
        assertEquals("洁亮汽车美容(车公庙店)", ((TextView) info.findViewById(R.id.business_title)).getText().toString());
        assertTrue(((TextView) info.findViewById(R.id.business_score)).getText().toString().endsWith("分"));

        info.findViewById(R.id.business_phone).performClick();
        // Tapping the phone first shows a confirmation that names the number; the dial starts
        // after its positive button is clicked and the looper runs.
        AlertDialog call = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("请确认是否拨打：0755-83300001", shadowOf(call).getMessage().toString());
        call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(info).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:0755-83300001", dial.getDataString());

        info.findViewById(R.id.decevice_view).performClick();
        // Without the map app installed, navigation opens the in-app NavigationActivity with the
        // merchant's coordinates.
        Intent nav = shadowOf(info).getNextStartedActivity();
        assertEquals(NavigationActivity.class.getName(), nav.getComponent().getClassName());
        // Only checks that the latitude is above 22, which shows a real coordinate was passed
        // rather than the default 0.
        assertTrue(nav.getDoubleExtra("lat", 0) > 22);
        installBaiduMap(info); // with the map app installed, the navigation goes to it
        info.findViewById(R.id.decevice_view).performClick();
        assertEquals("com.baidu.BaiduMap", shadowOf(info).getNextStartedActivity().getPackage());

        info.findViewById(R.id.calendar_img).performClick();
        Dialog calendar = ShadowDialog.getLatestDialog();
        assertTrue(calendar.isShowing());

        ListView projects = (ListView) info.findViewById(R.id.binding_manage_father);
        assertEquals(2, projects.getAdapter().getCount());
        View first = row(projects, 0);
        assertEquals("普通洗车", ((TextView) first.findViewById(R.id.business_service_project)).getText().toString());
        first.findViewById(R.id.buy_button).performClick();
        Intent buy = shadowOf(info).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), buy.getComponent().getClassName());
        // The buy button passes the project's special price and id as strings.
        assertEquals("25", buy.getStringExtra("specialPrice"));
        assertEquals("2001", buy.getStringExtra("projectId"));

        ListView slots = (ListView) first.findViewById(R.id.yuyue);
        // Each project row nests its own list of time slots, and position 0 is the morning slot.
        View morning = row(slots, 0);
        assertEquals("上午场", ((TextView) morning.findViewById(R.id.order_service_project_name)).getText().toString());
        morning.findViewById(R.id.buy_button1).performClick();
        Intent book = shadowOf(info).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), book.getComponent().getClassName());
        // The appointment id starts with the project id 2001 followed by a dash.
        assertTrue(book.getStringExtra("appointmentId").startsWith("2001-"));
        assertEquals("9", book.getStringExtra("appointmentStartTime"));
    }

    @Test
    public void dateStepperStopsAtBothEnds() throws Exception {
        // This test opens the screen without logging in first.
        Activity info = open(BusinessInfoActivity.class, "1002", "1");
        ListView projects = (ListView) info.findViewById(R.id.binding_manage_father);
        View first = row(projects, 0);
        TextView date = (TextView) first.findViewById(R.id.order_calendar);
        String today = date.getText().toString();
        first.findViewById(R.id.sub_time).performClick();
        // At today's date the backward step is refused with the minimum-reached toast.
        assertEquals("已到最小", ShadowToast.getTextOfLatestToast());
        first.findViewById(R.id.add_time).performClick();
        // The string comparison orders dates correctly only if the shown date format sorts
        // chronologically.
        assertTrue(date.getText().toString().compareTo(today) > 0);
        // With the step above, this makes seven steps forward from today; by then the stepper must
        // have hit its upper limit and shown the maximum-reached toast.
        for (int i = 0; i < 6; i++) {
            first.findViewById(R.id.add_time).performClick();
        }
        assertEquals("已到最大", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void foodMerchantOpensDealThenPayAndFreeAmount() throws Exception {
        login("13900001002");
        Activity fond = open(BusinessFondInfoActivity.class, "1007", "4");
        assertEquals("粤香茶餐厅", ((TextView) fond.findViewById(R.id.business_title)).getText().toString());

        fond.findViewById(R.id.business_phone).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("tel:0755-83300007", shadowOf(fond).getNextStartedActivity().getDataString());
        fond.findViewById(R.id.decevice_view).performClick();
        assertEquals(NavigationActivity.class.getName(), shadowOf(fond).getNextStartedActivity().getComponent().getClassName());
        installBaiduMap(fond);
        fond.findViewById(R.id.decevice_view).performClick();
        assertEquals("com.baidu.BaiduMap", shadowOf(fond).getNextStartedActivity().getPackage());

        fond.findViewById(R.id.calendar_img).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        fond.findViewById(R.id.buy_button).performClick();
        // On the food page the buy button opens NoDiscountActivity directly rather than
        // PayActivity.
        assertEquals(NoDiscountActivity.class.getName(), shadowOf(fond).getNextStartedActivity().getComponent().getClassName());

        row((ListView) fond.findViewById(R.id.el_list), 0).findViewById(R.id.business_item_view).performClick();
        Intent deal = shadowOf(fond).getNextStartedActivity();
        assertEquals(DaiJinJuanActivity.class.getName(), deal.getComponent().getClassName());

        // The deal Intent is given to the deal screen as if it had been started, so its extras are
        // exactly the ones the food page sent.
        Activity daiJinJuan = Robolectric.buildActivity(DaiJinJuanActivity.class, deal).setup().get();
        assertEquals("双人套餐", ((TextView) daiJinJuan.findViewById(R.id.business_name)).getText().toString());
        daiJinJuan.findViewById(R.id.buy_button).performClick();
        Intent pay = shadowOf(daiJinJuan).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // Buying the deal marks the payment with xilehui 1 and carries the merchant id 1007
        // through from the food page.
        assertEquals(1, pay.getIntExtra("xilehui", 0));
        assertEquals("1007", pay.getStringExtra("businessId"));
        assertEquals("128", pay.getStringExtra("specialPrice"));
    }
}
