/*
 * Exercises the car screens under Robolectric against the test server. It covers the car list,
 * adding a car through the type picker, plate dialog and date dialog, the add form's field rules,
 * changing the default car, deleting, editing, CarBrandActivity and the oil type picker. Setup
 * goes straight to the API through userPost, which signs each post with the uid and token that
 * login stored in the "user" preferences; addCar builds on userPost. Each next screen is built
 * from the intent the previous one started (startedFrom), and results are handed back by hand with
 * receiveResult, since the shadows only record them. rows, waitForToast and waitFor wait on server
 * replies, and findList, findEdit and clickText search view trees depth first.
 */
package com.teldenor.app.favoritecar;

import static com.teldenor.app.favoritecar.PayTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.android.volley.Response;
import com.teldenor.app.common.ApiConfig;
import com.teldenor.app.common.Applications;
import com.teldenor.app.favoritecar.activity.CarBrandActivity;
import com.teldenor.app.favoritecar.model.CarsModel;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.net.PostJsonRequest;
import app.net.RequestManager;
import app.ui.PreferenceStore;

/** Cars: the list, adding one (type picker, plate, date), the default car, deleting, editing, CarBrandActivity, the oil types. */
public class CarsTest extends ServerTestBase {

    // ---- steps shared with the other slice tests ----

    /** Posts as the logged-in user (uid and token from the "user" preferences) and returns the reply. */
    static JSONObject userPost(String path, String... keysAndValues) throws Exception {
        // This reads the credentials saved by login, so it only works after login. keysAndValues
        // alternate key and value and must come in pairs.
        PreferenceStore prefs = new PreferenceStore(Applications.getInstance(), "user");
        JSONObject body = new JSONObject().put("uid", prefs.get("uid", String.class)).put("token", prefs.get("token", String.class));
        for (int i = 0; i < keysAndValues.length; i += 2) {
            body.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        // A one-slot array lets the anonymous listener hand back the reply. The error listener is
        // null, so only a successful response fills the slot and ends the wait.
        final String[] reply = new String[1];
        RequestManager.addRequest(new PostJsonRequest(201, ApiConfig.BASE_URL + path, body.toString(),
                new Response.Listener<String>() {
                    public void onResponse(String response) {
                        reply[0] = response;
                    }
                }, null, null), "test");
        waitFor(() -> reply[0] != null);
        return new JSONObject(reply[0]);
    }

    /** Adds a 宝马 宝马3系 with this plate for the logged-in user; returns its carId. */
    static String addCar(String plate) throws Exception {
        // Posts the car, reloads the list and returns the id of the last entry, which relies on
        // the new car being appended last.
        userPost("car/addCar", "carNo", plate, "brandId", "2", "seriesId", "201");
        JSONObject cars = userPost("car/getCars").getJSONObject("result");
        return cars.getJSONArray("cars").getJSONObject(cars.getJSONArray("cars").length() - 1).getString("carId");
    }

    static void waitForToast(final String text) throws Exception {
        // Compares against the latest toast, so an identical toast left over from an earlier step
        // would also match.
        waitFor(() -> text.equals(toast()));
    }

    static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    static void setText(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Clicks the OK button of the latest common.CustomDialog. */
    static void confirmCustomDialog() {
        // Only the latest dialog is examined, so the dialog to confirm must be the last one shown.
        ShadowDialog.getLatestDialog().findViewById(R.id.id_custom_dialog_button_ok).performClick();
    }

    /** The rows of a car or device list screen, once it holds the given number. */
    static ViewGroup rows(Activity activity, final int count) throws Exception {
        // The car and device screens both fill binding_manage_father with one child per entry.
        // Waiting for an exact count therefore also shows whether a row was removed or kept.
        final LinearLayout list = (LinearLayout) activity.findViewById(R.id.binding_manage_father);
        waitFor(() -> list.getChildCount() == count);
        return list;
    }

    static <T extends Activity> T startedFrom(Activity from, Class<T> type) {
        // Takes the next started intent off the shadow's queue, checks its target class and builds
        // the screen from it. Each call consumes one start.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(type, next).setup().get();
    }

    // ---- jobs ----

    @Test
    public void carListShowsTheSeededCar() throws Exception {
        // The server seeds this number's account with one default car, so the empty placeholder
        // must be hidden.
        login("13800138000");
        Activity list = Robolectric.setupActivity(CarManageActivity.class);
        View row = rows(list, 1).getChildAt(0);
        assertEquals("奥迪 奥迪A4L", text(row, R.id.car_manage_car_type));
        assertEquals("粤B12345", text(row, R.id.car_manage_car_num));
        assertTrue(((RadioButton) row.findViewById(R.id.main_car_check_box)).isChecked());
        assertEquals(View.GONE, list.findViewById(R.id.binding_empty).getVisibility());
    }

    @Test
    public void addCarThroughTypePickerPlateDialogAndDate() throws Exception {
        login("13900001002");
        final Activity list = Robolectric.setupActivity(CarManageActivity.class);
        // A new account has no cars, so the empty placeholder shows once the list has loaded.
        waitFor(() -> list.findViewById(R.id.binding_empty).getVisibility() == View.VISIBLE);
        click(list, R.id.id_binding_add_device);
        AddCarActivity form = startedFrom(list, AddCarActivity.class);

        click(form, R.id.add_car_select_car_type);
        final SelectCarTypeActivity picker = startedFrom(form, SelectCarTypeActivity.class);
        final ListView brands = findList(picker.findViewById(R.id.select_car_type_list));
        waitFor(() -> brands.getAdapter().getCount() > 0);
        // Entry 0 of the brand list is the letter heading A, which is why the first brand is
        // clicked at position 1.
        assertEquals("A", ((SelectCarTypeActivity.CarTypeItem) brands.getAdapter().getItem(0)).character);
        brands.performItemClick(brands.getAdapter().getView(1, null, brands), 1, 1); // 奥迪
        final ListView series = (ListView) picker.findViewById(R.id.select_car_series_list);
        waitFor(() -> series.getAdapter().getCount() == 2);
        series.performItemClick(series.getAdapter().getView(1, null, series), 1, 1); // 奥迪Q5L
        assertTrue(picker.isFinishing());
        // The picker's result is delivered by hand. The form then shows brand and series joined by
        // two spaces, while the list row later uses one.
        shadowOf(form).receiveResult(new Intent(form, SelectCarTypeActivity.class), Activity.RESULT_OK,
                shadowOf(picker).getResultIntent());
        assertEquals("奥迪  奥迪Q5L", text(form.getWindow().getDecorView(), R.id.add_car_select_car_type_text));

        click(form, R.id.add_car_input_car_num);
        Dialog plate = ShadowDialog.getLatestDialog();
        EditText input = findEdit(plate.getWindow().getDecorView());
        // The plate is typed with a lower-case letter and must come back upper-cased.
        input.setText("粤b66889");
        clickText(plate.getWindow().getDecorView(), "确定");
        assertEquals("粤B66889", text(form.getWindow().getDecorView(), R.id.add_car_input_car_num_text));

        click(form, R.id.add_car_buy_time);
        // Confirming the date dialog without changes must fill the field with a date in yyyy-MM-dd
        // form.
        ShadowDialog.getLatestDialog().findViewById(R.id.input_car_num_ok).performClick();
        assertTrue(text(form.getWindow().getDecorView(), R.id.add_car_buy_time_text).matches("\\d{4}-\\d{2}-\\d{2}"));

        setText(form, R.id.add_car_frame_num, "LFV123456");
        click(form, R.id.add_car_submit);
        waitForToast("添加汽车成功！");
        waitFor(() -> form.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());

        // Handing RESULT_OK back to the list must make it reload and show the new car.
        shadowOf(list).receiveResult(new Intent(list, AddCarActivity.class), Activity.RESULT_OK, null);
        View row = rows(list, 1).getChildAt(0);
        assertEquals("奥迪 奥迪Q5L", text(row, R.id.car_manage_car_type));
        assertEquals("粤B66889", text(row, R.id.car_manage_car_num));
    }

    @Test
    public void addCarFormChecksEachField() throws Exception {
        login("13900001003");
        AddCarActivity form = Robolectric.setupActivity(AddCarActivity.class);
        // Each case is one refused submit, and the plate doubles as the assertion message so
        // failing cases can be told apart. Five-character frame and engine numbers are refused. An
        // empty plate and a six-character plate get the same message. A plate starting with Latin
        // letters gets hint_input_car_is_big.
        String[][] cases = {
            // type, plate, frame, engine, expected toast
            {"", "粤B12345", "", "", form.getString(R.string.hint_input_car_type_is_null)},
            {"宝马 宝马3系", "粤B12345", "12345", "", "请输入车架号后6位"},
            {"宝马 宝马3系", "粤B12345", "", "12345", "请输入发动机号后6位"},
            {"宝马 宝马3系", "", "", "", form.getString(R.string.hint_input_car_number_is_null)},
            {"宝马 宝马3系", "粤B1234", "", "", form.getString(R.string.hint_input_car_number_is_null)},
            {"宝马 宝马3系", "AB12345", "", "", form.getString(R.string.hint_input_car_is_big)},
        };
        for (String[] c : cases) {
            // Every field is set on each pass, so no value carries over from one case into the
            // next.
            setText(form, R.id.add_car_select_car_type_text, c[0]);
            setText(form, R.id.add_car_input_car_num_text, c[1]);
            setText(form, R.id.add_car_frame_num, c[2]);
            setText(form, R.id.add_car_engine_num, c[3]);
            // Toasts are reset so that a case which shows no toast fails instead of matching the
            // previous case's toast.
            ShadowToast.reset();
            click(form, R.id.add_car_submit);
            assertEquals(c[1], c[4], toast());
        }
        // Accepted: an army plate, six-character frame and engine numbers; then the same plate again is refused by the server.
        setText(form, R.id.add_car_input_car_num_text, "WJ12345");
        setText(form, R.id.add_car_frame_num, "123456");
        setText(form, R.id.add_car_engine_num, "654321");
        click(form, R.id.add_car_submit);
        waitForToast("添加汽车成功！");
        // A second form with the same plate passes the local checks, is refused by the server and
        // stays open.
        AddCarActivity again = Robolectric.setupActivity(AddCarActivity.class);
        setText(again, R.id.add_car_select_car_type_text, "宝马 宝马3系");
        setText(again, R.id.add_car_input_car_num_text, "WJ12345");
        click(again, R.id.add_car_submit);
        waitForToast("该车辆已添加");
        assertFalse(again.isFinishing());
    }

    @Test
    public void setDefaultCarAfterConfirm() throws Exception {
        login("13900001004");
        addCar("粤B10001");
        addCar("粤B10002");
        Activity list = Robolectric.setupActivity(CarManageActivity.class);
        RadioButton second = (RadioButton) rows(list, 2).getChildAt(1).findViewById(R.id.main_car_check_box);
        // The check on the second car is undone at once, and a confirm dialog naming its plate
        // appears. The default changes only after OK.
        second.setChecked(true);
        assertFalse(second.isChecked());
        assertEquals("确定要更改默认汽车为 粤B10002 吗？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.id_custom_dialog_message));
        confirmCustomDialog();
        waitForToast("更改默认汽车成功！");
        // Row views are fetched again after the change. The test then waits until the second car's
        // button is checked and the first car's is not.
        final RadioButton reloaded = (RadioButton) rows(list, 2).getChildAt(1).findViewById(R.id.main_car_check_box);
        waitFor(() -> reloaded.isChecked());
        assertFalse(((RadioButton) rows(list, 2).getChildAt(0).findViewById(R.id.main_car_check_box)).isChecked());
    }

    @Test
    public void whileADeviceIsBoundTheDefaultStaysAndItsCarIsNotDeleted() throws Exception {
        login("13900001005");
        String carId = addCar("粤B20001");
        addCar("粤B20002");
        // Binding a device to the first car is what must block both changing the default and
        // deleting that car.
        userPost("equipment/addEquipment", "uniqueId", "C0FFEE05", "carId", carId, "eType", "0");
        Activity list = Robolectric.setupActivity(CarManageActivity.class);
        ViewGroup rows = rows(list, 2);
        RadioButton second = (RadioButton) rows.getChildAt(1).findViewById(R.id.main_car_check_box);
        // The attempt is refused with an immediate toast and the button stays unchecked.
        second.setChecked(true);
        assertEquals("已绑定设备不能更改默认车辆", toast());
        assertFalse(second.isChecked());

        // A long press on a row's action bar asks to delete that car. After OK the server refuses,
        // and rows(list, 2) confirms both cars remain.
        rows.getChildAt(0).findViewById(R.id.car_action_bar).performLongClick();
        confirmCustomDialog();
        waitForToast("该车辆已绑定设备，请先解绑");
        rows(list, 2);
    }

    @Test
    public void deleteCarByLongPress() throws Exception {
        login("13900001006");
        addCar("粤B30001");
        addCar("粤B30002");
        Activity list = Robolectric.setupActivity(CarManageActivity.class);
        // Deleting the second car leaves only the first, whose plate is read from the single
        // remaining row.
        rows(list, 2).getChildAt(1).findViewById(R.id.car_action_bar).performLongClick();
        assertEquals("确定要删除汽车 粤B30002 吗？", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.id_custom_dialog_message));
        confirmCustomDialog();
        waitForToast("删除汽车成功");
        assertEquals("粤B30001", text(rows(list, 1).getChildAt(0), R.id.car_manage_car_num));
    }

    @Test
    public void editCarSavesOnlyAfterAChange() throws Exception {
        login("13900001007");
        addCar("粤B40001");
        final Activity list = Robolectric.setupActivity(CarManageActivity.class);
        // A tap on the action bar, unlike a long press, opens the car's details in
        // ShowCarInfoActivity.
        rows(list, 1).getChildAt(0).findViewById(R.id.car_action_bar).performClick();
        ShowCarInfoActivity info = startedFrom(list, ShowCarInfoActivity.class);
        assertEquals("粤B40001", text(info.getWindow().getDecorView(), R.id.add_car_input_car_num_text));
        assertEquals("", text(info.getWindow().getDecorView(), R.id.add_car_buy_time_text)); // no date: the field shows its hint
        assertEquals("请选择保险时间", ((TextView) info.findViewById(R.id.add_car_buy_time_text)).getHint().toString());

        ShadowToast.reset();
        click(info, R.id.show_car_info_finish); // nothing changed: just closes
        assertTrue(info.isFinishing());
        assertEquals(null, toast());

        rows(list, 1).getChildAt(0).findViewById(R.id.car_action_bar).performClick();
        info = startedFrom(list, ShowCarInfoActivity.class);
        // Changing only the engine number is enough for the finish button to save.
        setText(info, R.id.add_car_engine_num, "E12345678");
        click(info, R.id.show_car_info_finish);
        waitForToast("修改汽车成功！");
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());

        // After RESULT_OK reaches the list, each row's tag holds the reloaded CarsModel.CarInfo.
        // Its engineNo is polled until the new value arrives.
        shadowOf(list).receiveResult(new Intent(list, ShowCarInfoActivity.class), Activity.RESULT_OK, null);
        waitFor(() -> "E12345678".equals(((CarsModel.CarInfo) rows(list, 1).getChildAt(0).findViewById(R.id.car_action_bar).getTag()).engineNo));
        rows(list, 1).getChildAt(0).findViewById(R.id.car_action_bar).performClick();
        info = startedFrom(list, ShowCarInfoActivity.class);
        assertEquals("E12345678", text(info.getWindow().getDecorView(), R.id.add_car_engine_num));
        assertEquals("1970-01-01", ((CarsModel.CarInfo) info.getIntent().getSerializableExtra("car")).purchaseDate); // still no date
    }

    @Test
    public void carBrandFormAddsTheCarAndOpensTheNamedScreen() throws Exception {
        login("13900001008");
        // The Activity extra names the screen that CarBrandActivity starts after a successful add.
        Intent intent = new Intent(Applications.getInstance(), CarBrandActivity.class).putExtra("Activity", CarManageActivity.class.getName());
        final CarBrandActivity form = Robolectric.buildActivity(CarBrandActivity.class, intent).setup().get();
        click(form, R.id.add_car_select_car_type);
        assertEquals(SelectCarTypeActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // The type result is supplied directly, brand 5 丰田 and series 501 凯美瑞, instead of going
        // through the picker.
        shadowOf(form).receiveResult(new Intent(form, SelectCarTypeActivity.class), Activity.RESULT_OK,
                new Intent().putExtra("CarTypeId", 5).putExtra("CarTypeName", "丰田").putExtra("CarSeriesId", 501).putExtra("CarSeriesName", "凯美瑞"));
        setText(form, R.id.add_car_input_car_num_text, "粤B50001");
        click(form, R.id.add_car_submit);
        waitForToast("添加汽车成功！");
        waitFor(() -> form.isFinishing());
        assertEquals(CarManageActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // The car is checked on the server as well: the account's first car must have brandName
        // 丰田.
        assertEquals("丰田", userPost("car/getCars").getJSONObject("result").getJSONArray("cars").getJSONObject(0).getString("brandName"));
    }

    @Test
    public void oilTypePickerListsTheTypesAndReturnsThePick() throws Exception {
        // The oil type picker is used without logging in.
        final SelcectOilTypeActivity picker = Robolectric.setupActivity(SelcectOilTypeActivity.class);
        final ListView list = (ListView) picker.findViewById(R.id.select_oil_type_list);
        waitFor(() -> list.getAdapter().getCount() == 4);
        assertEquals("92(93)号汽油", text(list.getAdapter().getView(0, null, list), R.id.select_oil_type_item_text));
        // Position 3, the fourth and last type, must come back named 0号柴油 with id "4", one more
        // than its position.
        list.performItemClick(null, 3, 3);
        waitFor(() -> picker.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals("0号柴油", shadowOf(picker).getResultIntent().getStringExtra("OilTypeName"));
        assertEquals("4", shadowOf(picker).getResultIntent().getStringExtra("OilTypeId"));
    }

    // ---- view lookups ----

    static ListView findList(View view) {
        // Searches depth first in child order and returns the first ListView found, including the
        // view itself, or null if there is none.
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static EditText findEdit(View view) {
        // Runs the same depth-first search as findList, but for the first EditText, such as the
        // plate dialog's input.
        if (view instanceof EditText) {
            return (EditText) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                EditText found = findEdit(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static boolean clickText(View view, String label) {
        // Clicks a TextView whose text equals label exactly. performClick returns false when no
        // click listener is set, in which case the search moves on to later views; the method
        // returns true once a click was handled.
        if (view instanceof TextView && label.equals(((TextView) view).getText().toString())) {
            return view.performClick();
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (clickText(((ViewGroup) view).getChildAt(i), label)) {
                    return true;
                }
            }
        }
        return false;
    }
}
