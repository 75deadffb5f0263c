/*
 * Runs the main screen's jobs against the server from ServerTestBase: the first-run agreement, the
 * five tabs, banners, notices, coupons and the app update. Results are read from started-activity
 * intents, dialogs, toasts and list adapters. The helpers share conventions: prefs() opens the
 * "user" store each call, startMain() marks the agreement as accepted before building
 * MainActivity, and started() and nextStarted() consume the application's queue of started
 * activities in order. The list helpers skip the pull-to-refresh list's header and footer views.
 * Most clicks are followed by a read that consumes their start, so a later read sees the right
 * screen.
 */
package com.teldenor.app.favoritecar;

import static com.teldenor.app.favoritecar.PayTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.teldenor.app.common.AppUpdater;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.ProtocolTextActivity;
import com.teldenor.app.favoritecar.activity.BannerActivity;
import com.teldenor.app.favoritecar.activity.BusinessInfoActivity;
import com.teldenor.app.favoritecar.activity.Convert_Code;
import com.teldenor.app.favoritecar.activity.LoginActivity;

import com.teldenor.app.common.NetworkActivity;
import com.teldenor.app.favoritecar.activity.AlertCenterActivity;
import com.teldenor.app.favoritecar.activity.BookActivity;
import com.teldenor.app.favoritecar.activity.BusinessFondInfoActivity;
import com.teldenor.app.favoritecar.activity.CarWashCardActivity;
import com.teldenor.app.favoritecar.activity.CheckInfoctivity;
import com.teldenor.app.favoritecar.activity.ConsumptionRecordActivity;
import com.teldenor.app.favoritecar.activity.DeviceFenceActivity;
import com.teldenor.app.favoritecar.activity.DeviceManageActivity;
import com.teldenor.app.favoritecar.activity.FilmActivity;
import com.teldenor.app.favoritecar.activity.FindCarActivity;
import com.teldenor.app.favoritecar.activity.IllegalActivity;
import com.teldenor.app.favoritecar.activity.KeepActivity;
import com.teldenor.app.favoritecar.activity.LiShi_Introduce;
import com.teldenor.app.favoritecar.activity.OilwearActivity;
import com.teldenor.app.favoritecar.activity.ParkingActivity;
import com.teldenor.app.favoritecar.activity.PrizeActivity;
import com.teldenor.app.favoritecar.activity.ShippingActivity;
import com.teldenor.app.favoritecar.activity.ShowVoucherActivity;
import com.teldenor.app.favoritecar.activity.StateActivity;
import com.teldenor.app.favoritecar.drivingrecord.DrivingrecordActivity;

import android.os.Environment;
import java.io.File;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import app.ui.PreferenceStore;

/** The jobs of the start and the five tabs, from the main screen against the replacement server. */
public class MainJobsTest extends ServerTestBase {

    // ---- helpers ----

    static PreferenceStore prefs() {
        // A new store over the "user" preferences on each call, so tests can write values before a
        // screen reads them and read what the screen saved.
        return new PreferenceStore(Applications.getInstance(), "user");
    }

    /** The main screen as the splash starts it, the agreement already accepted. */
    static MainActivity startMain() {
        // With firstOpen at 1 the agreement dialog is skipped; the first test shows that 0 brings
        // it back.
        prefs().put("firstOpen", 1);
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Logs in through the login screen; its voucher gift screen is started and set aside. */
    static void signIn(String phone) throws Exception {
        login(phone);
        // Login queues the voucher gift screen; waiting consumes it so it does not answer a later
        // started() read.
        waitFor(() -> ShowVoucherActivity.class.getName().equals(nextStarted()));
    }

    /**
     * Consumes the next start; returns null when there is none or when the intent has no
     * component, as with a dial action.
     */
    static String nextStarted() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i == null || i.getComponent() == null ? null : i.getComponent().getClassName();
    }

    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(Activity main, Class<T> cls) {
        // Runs pending transactions so the fragment of a tab that was just clicked is attached;
        // returns the first fragment of the class, or null.
        main.getFragmentManager().executePendingTransactions();
        for (Fragment f : main.getFragmentManager().getFragments()) {
            if (cls.isInstance(f)) {
                return (T) f;
            }
        }
        return null;
    }

    static ListView list(View root) {
        return ((PullToRefreshListView) root.findViewById(R.id.refresh_list)).getRefreshableView();
    }

    /**
     * Counts data rows only, for example an adapter count of 5 with one header and one footer
     * gives 3.
     */
    static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /**
     * Offsets i past the header views, so row(list, 0) is the first data row.
     */
    static View row(ListView list, int i) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + i, null, list);
    }

    /** Clicks the first view with a click listener in this tree. */
    static boolean clickIn(View v) {
        // Depth-first: the view itself, then its children in order; returns false when no view in
        // the tree has a click listener.
        if (v.hasOnClickListeners()) {
            return v.performClick();
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (clickIn(((ViewGroup) v).getChildAt(i))) {
                    return true;
                }
            }
        }
        return false;
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The next activity started by any screen or receiver of the app. */
    static Intent started() throws Exception {
        // Waits until a start is recorded, then consumes it, so each call returns a different
        // start.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static void pullUp(View root) {
        // The listener sits in a private field, read by reflection, and pull-up is called on it
        // directly without a touch gesture.
        PullToRefreshBase<ListView> ptr = (PullToRefreshBase<ListView>) root.findViewById(R.id.refresh_list);
        PullToRefreshBase.OnRefreshListener2<ListView> l = ReflectionHelpers.getField(ptr, "mOnRefreshListener2");
        l.onPullUpToRefresh(ptr);
    }

    /** Taps the banner page at this pager position. */
    static void tapBanner(View root, int position) {
        // instantiateItem returns the page view for that position, which is then clicked as a tap
        // would.
        ViewPager pager = (ViewPager) root.findViewById(R.id.guid_page_PagerView);
        ((View) pager.getAdapter().instantiateItem(pager, position)).performClick();
    }

    // ---- jobs ----

    @Test
    public void firstRunAgreementLinksAcceptAndDecline() throws Exception {
        // firstOpen is not set yet, so MainActivity shows the agreement dialog.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog tip = ShadowDialog.getLatestDialog();
        assertTrue(tip.isShowing());
        // The two links open ProtocolTextActivity with the user agreement and the second asset
        // page as its "path".
        tip.findViewById(R.id.text1).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(ProtocolTextActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("file:///android_asset/agreement/user_agreement.html", page.getStringExtra("path"));
        tip.findViewById(R.id.text2).performClick();
        assertEquals("file:///android_asset/agreement/p1.html", shadowOf(main).getNextStartedActivity().getStringExtra("path"));
        // Accepting hides the dialog and stores firstOpen as 1.
        tip.findViewById(R.id.yes).performClick();
        assertFalse(tip.isShowing());
        assertEquals(Integer.valueOf(1), prefs().get("firstOpen", Integer.class));

        // With firstOpen back at 0 the dialog shows again, and declining finishes the activity.
        prefs().put("firstOpen", 0);
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.no).performClick();
        assertTrue(again.isFinishing());
    }

    @Test
    public void homeListsMerchantsByCategoryPagesAndOpensARow() throws Exception {
        MainActivity main = startMain();
        final View root = tab(main, MainTab0.class).getView();
        final ListView list = list(root);
        // The first page holds three merchants, and the first has project type "1".
        waitFor(() -> rows(list) == 3);
        assertEquals("1", ((com.teldenor.app.favoritecar.bean.Business.PageBeanEntity.RecordListEntity)
                list.getAdapter().getItem(list.getHeaderViewsCount())).getProjectType());
        // pull-up: page 2 is empty, the list stays and the page steps back
        MainTab0 tab = tab(main, MainTab0.class);
        // The tab's list is shared with the adapter, so a row rendered after this change shows 4.5
        // stars.
        tab.businessList.get(0).setScore("4.5"); // a decimal score shows as many stars
        assertEquals(4.5f, ((android.widget.RatingBar) row(list, 0).findViewById(R.id.small_ratingbar)).getRating(), 0);
        // pageNo rises to 2 at once; page 2 comes back empty, so it falls back to 1 and the three
        // rows stay.
        pullUp(root);
        assertEquals(2, tab.pageNo);
        waitFor(() -> tab.pageNo == 1);
        assertEquals(3, rows(list));
        // a row opens the merchant
        clickIn(row(list, 0));
        // A row opens BusinessInfoActivity with its projectType and businessId extras.
        Intent info = started();
        assertEquals(BusinessInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals("1", info.getStringExtra("projectType"));
        assertNotNull(info.getStringExtra("businessId"));
        // wax and upkeep
        main.findViewById(R.id.tab0_car_wax).performClick();
        waitFor(() -> rows(list) == 1 && "1005".equals(((com.teldenor.app.favoritecar.bean.Business.PageBeanEntity.RecordListEntity)
                list.getAdapter().getItem(list.getHeaderViewsCount())).getBusinessId()));
        main.findViewById(R.id.tab0_car_upkeep).performClick();
        waitFor(() -> rows(list) == 1 && "1006".equals(((com.teldenor.app.favoritecar.bean.Business.PageBeanEntity.RecordListEntity)
                list.getAdapter().getItem(list.getHeaderViewsCount())).getBusinessId()));
    }

    @Test
    public void homeWhoseBannersFailedOutlivesATabSwitch() throws Exception {
        // Port 1 on the local host refuses connections, so every request fails and a toast
        // appears.
        com.teldenor.app.common.ApiConfig.setBaseUrl("http://127.0.0.1:1/favoritecar/");
        MainActivity main = startMain();
        waitFor(() -> toast() != null);
        main.findViewById(R.id.main_tab_2).performClick();
        tab(main, MainTab2.class);
        main.findViewById(R.id.main_tab_0).performClick();
        // the home pager was never bound, so auto play must not start on showing the tab again
        shadowOf(main.getMainLooper()).idleFor(java.time.Duration.ofSeconds(6));
    }

    @Test
    public void homeListErrorShowsToastAndStepsPageBack() throws Exception {
        MainActivity main = startMain();
        MainTab0 tab = tab(main, MainTab0.class);
        waitFor(() -> rows(list(tab.getView())) == 3);
        // The base URL changes only after the first page has loaded, so only the pull-up request
        // fails.
        com.teldenor.app.common.ApiConfig.setBaseUrl("http://127.0.0.1:1/favoritecar/");
        pullUp(tab.getView());
        waitFor(() -> tab.pageNo == 1 && toast() != null);
        assertEquals("网络繁忙，请您稍后再试！", toast());
        // The failure sets pageNo back to 1 and keeps the three rows already shown.
        assertEquals(3, rows(list(tab.getView())));
    }

    @Test
    public void bannersOpenTheirPageOrTheCodeScreenAfterLogin() throws Exception {
        MainActivity main = startMain();
        final MainTab0 home = tab(main, MainTab0.class);
        // The banner URLs load asynchronously; two are expected before any tap.
        waitFor(() -> home.bannerUrls.size() == 2);
        ViewPager pager = (ViewPager) home.getView().findViewById(R.id.guid_page_PagerView);
        // pages 0 and 2, on either side of the second banner, each have their own view
        assertFalse(pager.getAdapter().instantiateItem(pager, 0) == pager.getAdapter().instantiateItem(pager, 2));
        tapBanner(home.getView(), 0);
        Intent page = started();
        assertEquals(BannerActivity.class.getName(), page.getComponent().getClassName());
        // Tapping a banner opens BannerActivity with a URL carrying from=banner and the user's
        // mobile number parameter.
        assertTrue(page.getStringExtra("url").startsWith(server.url() + "page/wash.html?from=banner&h5_mobileNo="));
        BannerActivity banner = Robolectric.buildActivity(BannerActivity.class, page).setup().get();
        android.webkit.WebView web = (android.webkit.WebView) banner.findViewById(R.id.protocol_activity_web_view);
        // BannerActivity's web view loads exactly the URL it was given.
        assertEquals(page.getStringExtra("url"), shadowOf(web).getLastLoadedUrl());
        tapBanner(home.getView(), 1);
        // The second banner needs a login first, so LoginActivity starts with Convert_Code as its
        // target.
        Intent login = started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(Convert_Code.class.getName(), login.getStringExtra("Activity"));

        main.findViewById(R.id.main_tab_2).performClick();
        final MainTab2 joy = tab(main, MainTab2.class);
        // The joy and services tabs each load two ad links, and tapping one opens its page with
        // from=banner.
        waitFor(() -> joy.adLinkUrls.size() == 2);
        tapBanner(joy.getView(), 0);
        assertTrue(started().getStringExtra("url").endsWith("page/joy.html?from=banner"));

        main.findViewById(R.id.main_tab_3).performClick();
        final MainTab3 services = tab(main, MainTab3.class);
        waitFor(() -> services.adUrls.size() == 2);
        tapBanner(services.getView(), 0);
        assertTrue(started().getStringExtra("url").endsWith("page/service.html?from=banner"));
    }

    @Test
    public void couponEntryOpensItsPageLoggedInElsePromptsForLogin() throws Exception {
        MainActivity main = startMain();
        final View prize = main.findViewById(R.id.tab0_prize);
        // The coupon entry stays hidden until the home data shows it, so the click waits for it.
        waitFor(() -> prize.getVisibility() == View.VISIBLE);
        prize.performClick();
        // When not logged in, the click opens a prompt whose positive button starts LoginActivity.
        Dialog prompt = ShadowDialog.getLatestDialog();
        assertEquals("你还没有登陆", text(prompt.getWindow().getDecorView(), R.id.message));
        prompt.findViewById(R.id.positiveButton).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());

        signIn("13900000101");
        prize.performClick();
        Intent page = started();
        assertEquals(NetworkActivity.class.getName(), page.getComponent().getClassName());
        // Once logged in, it opens NetworkActivity with the coupon page URL carrying the current
        // appId.
        assertEquals(server.url() + "page/coupon.html?appId=" + Applications.getAppId(), page.getStringExtra("PageUrl"));
    }

    @Test
    public void storedAppIdBringsVoucherGiftAndNoticesOneAfterAnother() throws Exception {
        // Binding over HTTP stores an appId without the login screen, so the main screen starts as
        // an existing user.
        prefs().put("appId", bindByHttp("13900000102"));
        MainActivity main = startMain();
        Intent gift = started();
        assertEquals(ShowVoucherActivity.class.getName(), gift.getComponent().getClassName());
        assertEquals("恭喜获得新人礼包", gift.getStringExtra("title"));
        // The gift screen carries the two new-user vouchers in "vocherListInfo".
        assertEquals(2, ((java.util.List<?>) gift.getSerializableExtra("vocherListInfo")).size());
        // The notice dialog follows the gift and is known by its sure button.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.sure) != null);
        Dialog notice = ShadowDialog.getLatestDialog();
        // Tapping the notice image opens its page; pressing sure closes the dialog and leaves the
        // tab's notice list empty.
        notice.findViewById(R.id.image).performClick();
        assertTrue(started().getStringExtra("url").endsWith("page/notice1.html"));
        notice.findViewById(R.id.sure).performClick();
        assertFalse(notice.isShowing());
        assertTrue(tab(main, MainTab0.class).noticeList.isEmpty());
    }

    @Test
    public void carTilesAskForLoginThenCarThenOpenTheirScreens() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.main_tab_1).performClick();
        tab(main, MainTab1.class);
        main.findViewById(R.id.car_state_find).performClick();
        // With no login, a car tile asks for login and returns to MainActivity afterwards.
        Intent login = started();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertEquals(MainActivity.class.getName(), login.getStringExtra("Activity"));

        signIn("13900000103");
        // A fresh MainActivity is built so the car tab reads the new login.
        main = startMain();
        main.findViewById(R.id.main_tab_1).performClick();
        tab(main, MainTab1.class);
        // An account with no car gets a bind-car prompt that opens CarManageActivity; the check
        // button reports a missing device.
        main.findViewById(R.id.car_state_fence).performClick();
        Dialog bind = ShadowDialog.getLatestDialog();
        assertEquals("你还没有绑定车辆", text(bind.getWindow().getDecorView(), R.id.message));
        bind.findViewById(R.id.positiveButton).performClick();
        assertEquals(CarManageActivity.class.getName(), started().getComponent().getClassName());
        main.findViewById(R.id.check_button).performClick();
        assertEquals("设备不存在，请检查你的设备", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.message));

        // This account has a car and a device, so each tile opens its screen, paired by index with
        // screens.
        signIn("13800138000");
        main = startMain();
        main.findViewById(R.id.main_tab_1).performClick();
        tab(main, MainTab1.class);
        int[] tiles = { R.id.car_state_find, R.id.car_state_fence, R.id.car_state_alert, R.id.car_state_locus,
                R.id.car_state_oil, R.id.car_state_traffic, R.id.check_button };
        Class<?>[] screens = { FindCarActivity.class, DeviceFenceActivity.class, AlertCenterActivity.class,
                DrivingrecordActivity.class, OilwearActivity.class, StateActivity.class, CheckInfoctivity.class };
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            assertEquals(screens[i].getName(), started().getComponent().getClassName());
        }
    }

    @Test
    public void carTabFollowsTheCarAndDeviceBoundInTheApp() throws Exception {
        prefs().put("firstOpen", 1);
        // One controller is kept through login and binding; pause and resume make the same screen
        // re-read its state.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        main.findViewById(R.id.main_tab_1).performClick();
        tab(main, MainTab1.class);
        main.findViewById(R.id.car_state_find).performClick();
        assertEquals(LoginActivity.class.getName(), started().getComponent().getClassName());
        signIn("13900000106");
        c.pause().resume();

        main.findViewById(R.id.car_state_find).performClick();
        // With no car, the prompt's positive button starts the car screen; that intent builds the
        // car list after the car is added through the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.positiveButton).performClick();
        Intent cars = started();
        String carId = CarsTest.addCar("粤B70104");
        CarsTest.rows(Robolectric.buildActivity(CarManageActivity.class, cars).setup().get(), 1);
        c.pause().resume();

        // With a car but no device, the fence tile asks for a device; one is then bound to the new
        // carId through the server.
        main.findViewById(R.id.car_state_fence).performClick();
        Dialog bind = ShadowDialog.getLatestDialog();
        assertEquals("你还没有绑定设备", text(bind.getWindow().getDecorView(), R.id.message));
        bind.findViewById(R.id.positiveButton).performClick();
        Intent devices = started();
        CarsTest.userPost("equipment/addEquipment", "eType", "1", "uniqueId", "E0070104", "carId", carId);
        CarsTest.rows(Robolectric.buildActivity(DeviceManageActivity.class, devices).setup().get(), 1);
        c.pause().resume();

        // With both a car and a device bound, the tile opens FindCarActivity.
        main.findViewById(R.id.car_state_find).performClick();
        assertEquals(FindCarActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void joyTabListsFoodLeisureAndShopAndGatesFilmAndPrize() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.main_tab_2).performClick();
        final MainTab2 joy = tab(main, MainTab2.class);
        final ListView list = list(joy.getView());
        // The food list shows merchant 1007; the score change below shows on a freshly rendered
        // row, as on the home tab.
        waitFor(() -> rows(list) == 1 && "1007".equals(joy.records.get(0).getBusinessId()));
        joy.records.get(0).setScore("4.5"); // a decimal score shows as many stars
        assertEquals(4.5f, ((android.widget.RatingBar) row(list, 0).findViewById(R.id.small_ratingbar)).getRating(), 0);
        // Pull-up finds no more rows and pageNo returns to 1.
        pullUp(joy.getView());
        waitFor(() -> joy.pageNo == 1);
        clickIn(row(list, 0));
        assertEquals(BusinessFondInfoActivity.class.getName(), started().getComponent().getClassName());
        // The leisure and shop buttons reload the list with 1008 and then 1009; a shop row opens
        // ShippingActivity.
        joy.getView().findViewById(R.id.tab2_joy_happy).performClick();
        waitFor(() -> rows(list) == 1 && "1008".equals(joy.records.get(0).getBusinessId()));
        joy.getView().findViewById(R.id.tab2_joy_shop).performClick();
        waitFor(() -> rows(list) == 1 && "1009".equals(joy.records.get(0).getBusinessId()));
        clickIn(row(list, 0));
        assertEquals(ShippingActivity.class.getName(), started().getComponent().getClassName());

        // When not logged in, film and prize ask for login with MainActivity and PrizeActivity as
        // targets.
        joy.getView().findViewById(R.id.tab2_joy_film).performClick();
        assertEquals(MainActivity.class.getName(), started().getStringExtra("Activity"));
        joy.getView().findViewById(R.id.prize_button).performClick();
        assertEquals(PrizeActivity.class.getName(), started().getStringExtra("Activity"));
        signIn("13900000104");
        joy.getView().findViewById(R.id.tab2_joy_food).performClick();
        // the reload lands here, not in the next test
        waitFor(() -> rows(list) == 1 && "1007".equals(joy.records.get(0).getBusinessId()));
        // After login the same buttons open FilmActivity and PrizeActivity directly.
        joy.getView().findViewById(R.id.tab2_joy_film).performClick();
        assertEquals(FilmActivity.class.getName(), started().getComponent().getClassName());
        joy.getView().findViewById(R.id.prize_button).performClick();
        assertEquals(PrizeActivity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void servicesTabOpensEntriesAndShowsServiceNumbers() throws Exception {
        MainActivity main = startMain();
        main.findViewById(R.id.main_tab_3).performClick();
        final MainTab3 services = tab(main, MainTab3.class);
        // The violation entry asks for login with IllegalActivity as its target.
        main.findViewById(R.id.wz_chaxun_img).performClick();
        assertEquals(IllegalActivity.class.getName(), started().getStringExtra("Activity"));
        main.findViewById(R.id.add_oil).performClick();
        assertEquals(KeepActivity.class.getName(), started().getComponent().getClassName());
        main.findViewById(R.id.packing).performClick();
        assertEquals(ParkingActivity.class.getName(), started().getComponent().getClassName());
        // Parallel arrays: tile i shows phones[i] in its popup.
        int[] tiles = { R.id.jiuyuan, R.id.car_service_proxy, R.id.service_proxy };
        String[] phones = { "400-800-1234", "400-800-5678", "400-800-9012" };
        for (int i = 0; i < tiles.length; i++) {
            // Cleared before each click so the wait sees the new tile's popup, not the one left
            // from the previous tile.
            services.popupWindow = null;
            main.findViewById(tiles[i]).performClick();
            waitFor(() -> services.popupWindow != null && services.popupWindow.isShowing());
            // The popup's second child holds the dial text.
            TextView dial = (TextView) ((ViewGroup) services.popupWindow.getContentView()).getChildAt(1);
            assertEquals("拨打：" + phones[i], dial.getText().toString());
        }
        ((ViewGroup) services.popupWindow.getContentView()).getChildAt(1).performClick();
        Intent dial = started();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-800-9012", dial.getDataString());
    }

    @Test
    public void meTabShowsPersonalDataDialsHotlinesAndOpensShortcuts() throws Exception {
        signIn("13900000105");
        MainActivity main = startMain();
        main.findViewById(R.id.main_tab_4).performClick();
        final MainTab4 me = tab(main, MainTab4.class);
        // The hotlines load asynchronously; the customer number is the one waited for before the
        // rest are checked.
        waitFor(() -> "400-888-0003".equals(text(me.getView(), R.id.call_custom_phone)));
        assertEquals("400-888-0001", text(me.getView(), R.id.call_safest_phone));
        assertEquals("400-888-0002", text(me.getView(), R.id.call_trouble_phone));
        // Card count 2, bookings 0, points 0, two new messages; the referral row is hidden and the
        // name shows the phone number.
        assertEquals("2", text(me.getView(), R.id.mycard_count_tv));
        assertEquals("0", text(me.getView(), R.id.mybook_count_tv));
        assertEquals("0", text(me.getView(), R.id.lishi_total));
        assertEquals("+2", text(me.getView(), R.id.msg_remind));
        assertEquals(View.GONE, me.getView().findViewById(R.id.me_zhongchuangma).getVisibility());
        assertEquals("13900000105", text(me.getView(), R.id.user_name_tv));

        main.findViewById(R.id.call_custom_service).performClick();
        // The customer-service tap asks for confirmation first, and only the positive button
        // starts the dial.
        AlertDialog confirm = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("请确认是否拨打：400-888-0003", shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        assertEquals("tel:400-888-0003", started().getDataString());

        // Parallel arrays: entry i opens screens[i]; both agreement entries open
        // ProtocolTextActivity.
        int[] entries = { R.id.buy_addr, R.id.consumption_record_rl, R.id.youhui_code, R.id.wash_card_ll, R.id.book_ll,
                R.id.btn_lishi, R.id.yhxy, R.id.ysxy };
        Class<?>[] screens = { ShippingAddressActivity.class, ConsumptionRecordActivity.class, Convert_Code.class,
                CarWashCardActivity.class, BookActivity.class, LiShi_Introduce.class, ProtocolTextActivity.class,
                ProtocolTextActivity.class };
        for (int i = 0; i < entries.length; i++) {
            main.findViewById(entries[i]).performClick();
            assertEquals(screens[i].getName(), started().getComponent().getClassName());
        }
    }

    @Test
    public void newerServerVersionBringsUpdateDialogAndDownload() throws Exception {
        // Setting the installed versionCode to 0 makes the server's version newer, so the update
        // dialog appears.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 0;
        // With external storage mounted, the download is saved there.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        final MainActivity main = startMain();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && "软件更新".equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle())));
        AlertDialog update = (AlertDialog) ShadowDialog.getLatestDialog();
        update.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The activity finishes once the download is done; the saved file holds the HTML page the
        // server returns for this download.
        waitFor(() -> main.isFinishing());
        File apk = new File(Environment.getExternalStorageDirectory(), "app-release.apk");
        assertTrue(new String(java.nio.file.Files.readAllBytes(apk.toPath()), "UTF-8").contains("<html>"));
    }

    @Test
    public void updateWithoutExternalStorageGoesToAppFilesAndAFailedDownloadIsTold() throws Exception {
        // With external storage unmounted, the download goes to the app's files directory.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
        final MainActivity main = startMain();
        // A path the server does not have gives the failure toast, and the main screen stays open.
        update(main, "apk/none.apk");
        waitFor(() -> "版本更新失败，请稍后重试".equals(toast()));
        assertFalse(main.isFinishing());
        // A path that exists downloads, finishes the screen and saves into getFilesDir().
        update(main, "page/download.html");
        waitFor(() -> main.isFinishing());
        File apk = new File(main.getFilesDir(), "app-release.apk");
        assertTrue(new String(java.nio.file.Files.readAllBytes(apk.toPath()), "UTF-8").contains("<html>"));
    }

    /** Offers the download at this server path as an update and takes it. */
    static void update(Activity activity, String path) throws Exception {
        // Offers this URL as an update, waits for the update dialog to be showing, and accepts it.
        new AppUpdater().checkUpdate(activity, server.url() + path, "2", "2.0");
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing()
                && "软件更新".equals(String.valueOf(shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle())));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /** An account made through the server's own SMS code and bind paths; returns its appId. */
    static String bindByHttp(String phone) throws Exception {
        // Asks the server for a bind code, then binds with the code it recorded and an empty
        // giCode; the appId comes from the JSON reply.
        post("user/getMsgCode.action", "{\"mobileNo\":\"" + phone + "\",\"codeType\":\"bind\"}");
        return new JSONObject(post("user/bind.action", "{\"mobileNo\":\"" + phone + "\",\"msgCode\":\""
                + server.lastSmsCode(phone) + "\",\"giCode\":\"\"}")).getString("appId");
    }

    static String post(String path, String body) throws Exception {
        // Plain POST: the body is sent as UTF-8 and the whole reply is read back as UTF-8; an
        // error status makes getInputStream throw.
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url() + path).openConnection();
        c.setDoOutput(true);
        c.getOutputStream().write(body.getBytes("UTF-8"));
        return new String(c.getInputStream().readAllBytes(), "UTF-8");
    }
}
