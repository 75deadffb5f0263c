/*
 * Drives the violation query screen and its result list against the server from ServerTestBase.
 * The static helpers pick spinner items, type a plate into the dialog that the plate row opens,
 * press the query button and capture the records handed to the next screen, and render list rows
 * as text. Each query test builds the detail screen directly from the captured records, so the
 * detail checks depend on what the query returned but skip a real activity start. The last test
 * sends a car-status broadcast and polls the default violation model until its summary reloads.
 */
package com.teldenor.app.favoritecar;

import static com.teldenor.app.favoritecar.PayTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.teldenor.app.common.Applications;
import com.teldenor.app.favoritecar.activity.IllegalActivity;
import com.teldenor.app.favoritecar.activity.IllegalDetailActivity;
import com.teldenor.app.favoritecar.model.DefaultPeccancyDataModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/** Violations: query form, result lists, and the default car's summary. */
public class IllegalTest extends ServerTestBase {

    /**
     * Calls the item-selected listener directly, so the choice and anything it starts run at once;
     * the position also serves as the row id, and no row view is passed.
     */
    static void select(Spinner spinner, int position) {
        spinner.getOnItemSelectedListener().onItemSelected(spinner, null, position, position);
    }

    /** Types the plate in the InputDialog that the plate row opens. */
    static void enterPlate(Activity activity, String plate) {
        // Clicking the plate row opens the input dialog, which is then read back as the latest
        // dialog Robolectric has shown.
        activity.findViewById(R.id.add_car_input_car_num).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup root = (ViewGroup) dialog.findViewById(android.R.id.content);
        ArrayList<View> views = new ArrayList<View>();
        // Finds the confirm button by its label inside the dialog content; the first match is
        // clicked at the end.
        root.findViewsWithText(views, "确定", View.FIND_VIEWS_WITH_TEXT);
        // The edit field is reached by fixed position, the second child of the first child of the
        // content's first child, so a change to the dialog layout breaks this cast.
        EditText input = (EditText) ((ViewGroup) ((ViewGroup) root.getChildAt(0)).getChildAt(0)).getChildAt(1);
        input.setText(plate);
        // Confirming writes the plate into the form; the first test expects it to appear
        // upper-cased in car_num.
        views.get(0).performClick();
    }

    /**
     * Returns the records the query screen passes on, so a test can assert on them or feed them to
     * the detail screen.
     */
    static ArrayList<IllegalActivity.Queryillegal> query(final Activity activity) throws Exception {
        // Consumes every activity start already recorded, such as those left by login, so the
        // start read after the click is the query's own.
        while (shadowOf(activity).getNextStartedActivity() != null) {
            // drops what the login started
        }
        activity.findViewById(R.id.select_btn).performClick();
        // The query is answered asynchronously; this peeks without consuming, so the start is
        // still there for the read below.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return shadowOf(activity).peekNextStartedActivity() != null;
            }
        });
        // Records travel as the "data" parcelable list; taking the intent off the queue leaves it
        // empty for a second query call.
        return shadowOf(activity).getNextStartedActivity().getParcelableArrayListExtra("data");
    }

    /**
     * Each row gets a fresh view and adds "plate status;", so one list compares as one string; an
     * empty adapter gives "".
     */
    static String rows(ListView list) {
        String s = "";
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            s += ((TextView) row.findViewById(R.id.chepai_tv)).getText() + " "
                    + ((TextView) row.findViewById(R.id.status_tv)).getText() + ";";
        }
        return s;
    }

    @Test
    public void queryFromProvinceCityAndPlateToPaidAndUnpaidLists() throws Exception {
        login("13900007001");
        final Activity activity = Robolectric.buildActivity(IllegalActivity.class).setup().get();
        final Spinner province = (Spinner) activity.findViewById(R.id.spinner_province);
        final Spinner city = (Spinner) activity.findViewById(R.id.spinner_city);
        // The province adapter fills asynchronously; selecting before its four entries arrive
        // would hit an empty list.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return province.getAdapter() != null && province.getAdapter().getCount() == 4;
            }
        });
        // Choosing the first province fills the city spinner with four entries, and choosing a
        // city loads the vin and engine hints waited for below.
        select(province, 0);
        assertEquals(4, city.getAdapter().getCount());
        select(city, 0);
        final EditText vin = (EditText) activity.findViewById(R.id.et_vin);
        final EditText engine = (EditText) activity.findViewById(R.id.et_engine);
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return vin.getHint() != null && "请输入6位车架号".equals(vin.getHint().toString());
            }
        });
        assertEquals("请输入6位发动机号", engine.getHint().toString());

        // The plate is typed in lower case, so the next check shows the form upper-cases it.
        enterPlate(activity, "粤b12345");
        assertEquals("粤B12345", ((TextView) activity.findViewById(R.id.car_num)).getText().toString());
        vin.setText("LFV2A21K8L3000001");
        engine.setText("123456");
        assertEquals(3, query(activity).size());
        // a repeat query gives the same three records, not six
        ArrayList<IllegalActivity.Queryillegal> records = query(activity);
        assertEquals(3, records.size());

        // The intent is built by hand with the same "data" extra the query screen would start
        // with.
        Activity detail = Robolectric.buildActivity(IllegalDetailActivity.class,
                new Intent(activity, IllegalDetailActivity.class).putParcelableArrayListExtra("data", records)).setup().get();
        ListView list = (ListView) detail.findViewById(R.id.illegal_lv);
        // The three records split into one paid row shown first, and two unpaid rows that
        // isPay_btn switches to, giving 1 + 2 = 3.
        assertEquals("粤B12345 已缴费;", rows(list));
        detail.findViewById(R.id.isPay_btn).performClick();
        assertEquals("粤B12345 未缴费;粤B12345 未缴费;", rows(list));
    }

    @Test
    public void plateVinAndEngineAreCheckedAndUnknownPlateShowsEmptyView() throws Exception {
        login("13900007002");
        Activity activity = Robolectric.buildActivity(IllegalActivity.class).setup().get();
        // With no plate entered, the first check fires; idling the main looper lets the toast post
        // before it is read.
        activity.findViewById(R.id.select_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("请输入完整的车牌号", toast());
        // A plate without a leading province character passes the completeness check but fails the
        // format check, so a different toast follows.
        enterPlate(activity, "AB12345");
        activity.findViewById(R.id.select_btn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("车牌号格式不正确", toast());
        // With a valid plate, the vin and then the engine number are checked in that order, one
        // toast per press.
        enterPlate(activity, "粤B99999");
        activity.findViewById(R.id.select_btn).performClick();
        assertEquals("请填写车驾号", toast());
        ((EditText) activity.findViewById(R.id.et_vin)).setText("LFV2A21K8L3000009");
        activity.findViewById(R.id.select_btn).performClick();
        assertEquals("请填写发动机号", toast());
        ((EditText) activity.findViewById(R.id.et_engine)).setText("654321");

        // An unknown plate returns zero records; the detail screen then shows its empty view and
        // sets no adapter on the list.
        ArrayList<IllegalActivity.Queryillegal> records = query(activity);
        assertEquals(0, records.size());
        Activity detail = Robolectric.buildActivity(IllegalDetailActivity.class,
                new Intent(activity, IllegalDetailActivity.class).putParcelableArrayListExtra("data", records)).setup().get();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.wuwz_view).getVisibility());
        assertNull(((ListView) detail.findViewById(R.id.illegal_lv)).getAdapter());
    }

    @Test
    public void peccancySummaryReloadsOnCarStatusChange() throws Exception {
        login(MapsTest.SEEDED);
        // The poll below reads fields of this same object, so the reload has to update it in place
        // for the test to see the change.
        final DefaultPeccancyDataModel.PeccancyInfo info = (DefaultPeccancyDataModel.PeccancyInfo) Applications.getInstance()
                .getModelRegistry().getModel("NetworkDefualtPeccancyDataModel").getData();
        // as CarsModel announces a car change
        RuntimeEnvironment.getApplication().sendBroadcast(
                new Intent("com.teldenor.app.favoritecar.model.CarsModel.CHANGESTATUS_BROADCAST").putExtra("status", 2));
        // The reload is asynchronous; status turning to 1 marks it done before the summary fields
        // are read.
        waitFor(new Callable<Boolean>() {
            public Boolean call() {
                return info.status == 1;
            }
        });
        assertEquals("粤B12345", info.carNo);
        assertEquals("您有2条新的违章", info.message);
        // After the reload, the old statistics hold one record while the message reports two new
        // ones.
        assertEquals(1, info.oldStats.count);
    }
}
