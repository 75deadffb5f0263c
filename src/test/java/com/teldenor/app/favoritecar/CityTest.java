/*
 * Robolectric tests, run against the test server set up by ServerTestBase, for how the app finds
 * and changes the current city. They read and write the "SettingCurrentCity" entry in the shared
 * model registry, so a city set in one step is what the activities and BaseDataServer see next.
 * One test starts BaseDataServer by hand and waits for the located city to reach the setting and
 * the home label. Another follows a picked city from SelectProviceCity back into MainActivity and
 * checks that the home list and the basis data reload. The last two cover the picker that opens
 * when the ad list is empty, and the two-list SelectCityActivity.
 */
package com.teldenor.app.favoritecar;

import static com.teldenor.app.favoritecar.MainJobsTest.list;
import static com.teldenor.app.favoritecar.MainJobsTest.rows;
import static com.teldenor.app.favoritecar.MainJobsTest.started;
import static com.teldenor.app.favoritecar.MainJobsTest.startMain;
import static com.teldenor.app.favoritecar.MainJobsTest.tab;
import static com.teldenor.app.favoritecar.MainJobsTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.ListView;

import com.teldenor.app.common.Applications;
import com.teldenor.app.favoritecar.activity.SelectCityActivity;
import com.teldenor.app.favoritecar.model.BasisDataModel;
import com.teldenor.app.favoritecar.model.CityInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** The located city, the home tab's city picker and the province/city picker. */
public class CityTest extends ServerTestBase {

    /**
     * The cast depends on the registry keeping a CityInfo under this key; the tests use this same
     * object to seed a city and to read the result.
     */
    static CityInfo city() {
        return (CityInfo) Applications.getInstance().getModelRegistry().getSettings("SettingCurrentCity");
    }

    @Test
    public void baseDataServerLocatesTheCityForTheHomeTab() throws Exception {
        // Seeding 北京 means the later wait for 深圳 can only pass if BaseDataServer overwrote the
        // setting.
        city().setCity("北京");
        MainActivity main = startMain();
        // The intent that MainActivity queued is reused at 43, so the service is created with the
        // same component and extras.
        Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        assertEquals(BaseDataServer.class.getName(), service.getComponent().getClassName());
        // the system's sticky connectivity broadcast reaches the service's receiver once it registers
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Flags are 0 and start id is 1, which amounts to a single plain start of the service.
        Robolectric.buildService(BaseDataServer.class, service).create().startCommand(0, 1);
        waitFor(() -> "深圳".equals(city().getCity()));
        waitFor(() -> "深圳".equals(text(main, R.id.text_location_city)));
    }

    @Test
    public void pickedCityRelabelsHomeAndReloadsListAndBasisData() throws Exception {
        MainActivity main = startMain();
        final MainTab0 home = tab(main, MainTab0.class);
        // Waiting for two banners and three rows first lets the later check for one row prove a
        // reload happened.
        waitFor(() -> home.bannerUrls.size() == 2 && rows(list(home.getView())) == 3);
        main.findViewById(R.id.locus_city).performClick();
        Intent pick = started();
        final SelectProviceCity picker = Robolectric.buildActivity(SelectProviceCity.class, pick).setup().get();
        assertEquals("深圳", text(picker, R.id.locationcity));
        waitFor(() -> picker.listView.getExpandableListAdapter() != null);
        assertEquals("广东", picker.listView.getExpandableListAdapter().getGroup(0));
        // In an ExpandableListView the flat position counts headers and children together: 0 is
        // the 广东 header, 1 its first city, 2 its second.
        picker.listView.performItemClick(null, 0, 0);          // 广东 opens
        assertTrue(picker.listView.isGroupExpanded(0));
        picker.listView.performItemClick(null, 2, 0);          // its second city
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals("广州", result.getStringExtra("return"));

        // The original pick intent is passed with the picker's reply so MainActivity's result
        // handling sees the request it made.
        shadowOf(main).receiveResult(pick, Activity.RESULT_OK, result);
        assertEquals("广州", text(main, R.id.text_location_city));
        final ListView list = list(home.getView());
        // The list drops from 3 rows to 1, and its first business id must be 1004 for the new
        // city.
        waitFor(() -> rows(list) == 1 && "1004".equals(home.businessList.get(0).getBusinessId()));
        final BasisDataModel basis = (BasisDataModel) Applications.getInstance().getModelRegistry().getModel("NetworkBasisDataModel");
        waitFor(() -> "天气较好，适合洗车".equals(basis.getData().text));
    }

    @Test
    public void cityPickerOpensWhenTheAdListIsEmpty() throws Exception {
        MainActivity main = startMain();
        final MainTab0 home = tab(main, MainTab0.class);
        waitFor(() -> home.bannerUrls.size() == 2);
        // With the listener cleared, the click at 82 can only open the picker if setupBanner
        // installs a new handler for the empty ad list.
        main.findViewById(R.id.locus_city).setOnClickListener(null);
        home.adUrls.clear();
        home.setupBanner(); // as after a reply with no ads
        main.findViewById(R.id.locus_city).performClick();
        assertEquals(SelectProviceCity.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void selectCityActivityListsProvincesThenCitiesAndReturnsTheCity() throws Exception {
        final SelectCityActivity select = Robolectric.buildActivity(SelectCityActivity.class, new Intent()).setup().get();
        final ListView provinces = (ListView) select.findViewById(R.id.select_car_type_list);
        // The province list holds 4 entries before a click is made.
        waitFor(() -> provinces.getAdapter().getCount() == 4);
        // A real row view from the adapter is passed here, while the city click at 94 passes null.
        provinces.performItemClick(provinces.getAdapter().getView(0, null, provinces), 0, 0);
        final ListView cities = (ListView) select.findViewById(R.id.select_car_series_list);
        waitFor(() -> cities.getAdapter().getCount() == 4);
        // Position 1 of the city list is expected to return 广州, with province 广东 and RESULT_OK.
        cities.performItemClick(null, 1, 1);
        waitFor(() -> select.isFinishing());
        assertEquals("广州", shadowOf(select).getResultIntent().getStringExtra("name"));
        assertEquals("广东", shadowOf(select).getResultIntent().getStringExtra("provinceName"));
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
    }
}
