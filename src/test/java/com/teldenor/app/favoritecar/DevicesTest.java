/*
 * Robolectric tests for device management: the device list, choosing a default device, unbinding,
 * adding a night-vision device, the device info screen and the geofence. Every test logs in with
 * its own phone number and builds its data on the server through userPost (cars with addCar,
 * devices with equipment/addEquipment), so tests never see each other's devices. Each test then
 * opens an activity, drives its views, and checks the dialogs, the toasts and the rows that load.
 * A child activity started by a screen is built from the started intent. When the child finishes,
 * the test passes its result code to the parent with receiveResult, and that is how the parent
 * list gets refreshed.
 */
package com.teldenor.app.favoritecar;

import static com.teldenor.app.favoritecar.CarsTest.addCar;
import static com.teldenor.app.favoritecar.CarsTest.click;
import static com.teldenor.app.favoritecar.CarsTest.confirmCustomDialog;
import static com.teldenor.app.favoritecar.CarsTest.rows;
import static com.teldenor.app.favoritecar.CarsTest.setText;
import static com.teldenor.app.favoritecar.CarsTest.startedFrom;
import static com.teldenor.app.favoritecar.CarsTest.text;
import static com.teldenor.app.favoritecar.CarsTest.userPost;
import static com.teldenor.app.favoritecar.CarsTest.waitForToast;
import static com.teldenor.app.favoritecar.PayTest.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.teldenor.app.favoritecar.activity.DeviceFenceActivity;
import com.teldenor.app.favoritecar.activity.DeviceManageActivity;
import com.teldenor.app.favoritecar.model.CarsModel;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/** Devices: the list, default device, unbind by long press, adding one, the device info screen, the geofence. */
public class DevicesTest extends ServerTestBase {

    @Test
    public void deviceListShowsTheSeededDevice() throws Exception {
        // This number already has a seeded device, so the one row must show its car type and plate
        // and be marked as the default.
        login("13800138000");
        Activity list = Robolectric.setupActivity(DeviceManageActivity.class);
        View row = rows(list, 1).getChildAt(0);
        assertEquals("奥迪 奥迪A4L", text(row, R.id.car_manage_car_type));
        assertEquals("粤B12345", text(row, R.id.car_manage_car_num));
        assertTrue(((RadioButton) row.findViewById(R.id.main_car_check_box)).isChecked());
    }

    @Test
    public void setDefaultDeviceAfterConfirm() throws Exception {
        login("13900002001");
        String first = addCar("粤B60001");
        String second = addCar("粤B60002");
        userPost("equipment/addEquipment", "uniqueId", "D0000011", "carId", first, "eType", "0");
        userPost("equipment/addEquipment", "uniqueId", "D0000012", "carId", second, "eType", "0");
        Activity list = Robolectric.setupActivity(DeviceManageActivity.class);
        // Row index 1 holds the device added second, the one bound to 粤B60002.
        RadioButton box = (RadioButton) rows(list, 2).getChildAt(1).findViewById(R.id.main_car_check_box);
        box.setChecked(true);
        // Checking the box does not stick: the screen sets it back and asks for confirmation, so
        // it shows checked only after the server accepts the change at 171.
        assertFalse(box.isChecked());
        assertEquals("确定要更改默认设备为 粤B60002 吗？",
                text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.id_custom_dialog_message));
        confirmCustomDialog();
        waitForToast("更改默认设备成功！");
        waitFor(() -> ((RadioButton) rows(list, 2).getChildAt(1).findViewById(R.id.main_car_check_box)).isChecked());
    }

    @Test
    public void unbindDeviceByLongPress() throws Exception {
        login("13900002002");
        userPost("equipment/addEquipment", "uniqueId", "D0000021", "carId", addCar("粤B60003"), "eType", "0");
        final Activity list = Robolectric.setupActivity(DeviceManageActivity.class);
        // A long press on the action bar asks whether to unbind, while a plain click at 226 opens
        // the info screen.
        rows(list, 1).getChildAt(0).findViewById(R.id.car_action_bar).performLongClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("您是否要对此设备解除绑定？", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitForToast("删除设备成功");
        waitFor(() -> list.findViewById(R.id.binding_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void addDeviceThroughTheTypeScreen() throws Exception {
        login("13900002003");
        addCar("粤B60004");
        Activity list = Robolectric.setupActivity(DeviceManageActivity.class);
        click(list, R.id.add_binding_device_button);
        Activity types = startedFrom(list, SelectDeviceTypeActivity.class);
        click(types, R.id.device_type_night_vision);
        final AddNightVisionDeviceActivity add = startedFrom(types, AddNightVisionDeviceActivity.class);
        final Spinner cars = (Spinner) add.findViewById(R.id.add_night_vision_select_car_spinner);
        // Two entries: the account's one car, plus the "其它车辆" entry at index 1 that leads to
        // adding a car.
        waitFor(() -> cars.getAdapter().getCount() == 2);
        assertEquals("其它车辆", ((CarsModel.CarInfo) cars.getAdapter().getItem(1)).CarNo);

        // With the device id still empty, submitting shows the empty-id hint before anything else
        // is checked.
        click(add, R.id.add_bound_submit);
        assertEquals(add.getString(R.string.hint_input_device_id_is_null), toast());
        setText(add, R.id.night_device_id, "E0000031");
        cars.setSelection(1); // "其它车辆" opens the add-car form
        // The idle gives the spinner's selection callback time to run and start AddCarActivity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals(AddCarActivity.class.getName(), shadowOf(add).getNextStartedActivity().getComponent().getClassName());
        // While "其它车辆" is selected no real car is chosen, so submitting gives the missing-car
        // hint.
        click(add, R.id.add_bound_submit);
        assertEquals(add.getString(R.string.hint_input_bound_car_is_null), toast());
        // Cancelling the add-car form sets the spinner back to position 0, the real car, so the
        // submit at 211 goes through.
        shadowOf(add).receiveResult(new Intent(add, AddCarActivity.class), Activity.RESULT_CANCELED, null);
        assertEquals(0, cars.getSelectedItemPosition());

        click(add, R.id.add_bound_submit);
        waitForToast("添加设备成功！");
        waitFor(() -> add.isFinishing());
        // The results pass up the chain: the add screen's code goes to the type screen, which then
        // finishes, and its code goes to the list, which reloads to show the plate.
        shadowOf(types).receiveResult(new Intent(types, AddNightVisionDeviceActivity.class), shadowOf(add).getResultCode(), null);
        assertTrue(types.isFinishing());
        shadowOf(list).receiveResult(new Intent(list, SelectDeviceTypeActivity.class), shadowOf(types).getResultCode(), null);
        assertEquals("粤B60004", text(rows(list, 1).getChildAt(0), R.id.car_manage_car_num));
    }

    @Test
    public void deviceInfoChangesTheBoundCarAndUnbinds() throws Exception {
        login("13900002004");
        userPost("equipment/addEquipment", "uniqueId", "D0000041", "carId", addCar("粤B60005"), "eType", "0");
        addCar("粤B60006");
        final Activity list = Robolectric.setupActivity(DeviceManageActivity.class);
        rows(list, 1).getChildAt(0).findViewById(R.id.car_action_bar).performClick();
        final ShowDeviceInfoActivity info = startedFrom(list, ShowDeviceInfoActivity.class);
        assertEquals("D0000041", text(info.getWindow().getDecorView(), R.id.edit_obd));
        final Spinner cars = (Spinner) info.findViewById(R.id.add_night_vision_select_car_spinner);
        // Three entries: the bound car, the second car and "其它车辆".
        waitFor(() -> cars.getAdapter().getCount() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Save stays disabled while the spinner shows the car already bound, and is enabled once
        // position 1, a different car, is selected.
        assertFalse(info.findViewById(R.id.night_vision_info_save).isEnabled());
        cars.setSelection(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(info.findViewById(R.id.night_vision_info_save).isEnabled());
        click(info, R.id.night_vision_info_save);
        waitForToast("修改绑定汽车成功！");
        waitFor(() -> info.isFinishing());
        shadowOf(list).receiveResult(new Intent(list, ShowDeviceInfoActivity.class), shadowOf(info).getResultCode(), null);
        // After the list reloads, the only device row shows the newly bound car.
        waitFor(() -> "粤B60006".equals(text(rows(list, 1).getChildAt(0), R.id.car_manage_car_num)));

        rows(list, 1).getChildAt(0).findViewById(R.id.car_action_bar).performClick();
        final ShowDeviceInfoActivity again = startedFrom(list, ShowDeviceInfoActivity.class);
        // This save button unbinds the device instead of rebinding it, and the screen closes after
        // the toast.
        click(again, R.id.update_obd_info_save);
        waitForToast("解绑成功");
        assertTrue(again.isFinishing());
        shadowOf(list).receiveResult(new Intent(list, ShowDeviceInfoActivity.class), shadowOf(again).getResultCode(), null);
        waitFor(() -> list.findViewById(R.id.binding_empty).getVisibility() == View.VISIBLE);
    }

    @Test
    public void deviceInfoStaysOpenWhenTheBindIsRefused() throws Exception {
        login("13900002008");
        userPost("equipment/addEquipment", "uniqueId", "D0000081", "carId", addCar("粤B60081"), "eType", "0");
        String other = addCar("粤B60082");
        Activity list = Robolectric.setupActivity(DeviceManageActivity.class);
        rows(list, 1).getChildAt(0).findViewById(R.id.car_action_bar).performClick();
        final ShowDeviceInfoActivity info = startedFrom(list, ShowDeviceInfoActivity.class);
        final Spinner cars = (Spinner) info.findViewById(R.id.add_night_vision_select_car_spinner);
        waitFor(() -> cars.getAdapter().getCount() == 3);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        cars.setSelection(1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Deleting the chosen car after selecting it makes the server refuse the bind with
        // "设备或车辆不存在".
        userPost("car/deleteCar", "carId", other); // the picked car is deleted meanwhile
        // Clearing earlier toasts means the wait at 267 can only end on the reply to this save.
        ShadowToast.reset();
        click(info, R.id.night_vision_info_save);
        waitFor(() -> toast() != null);
        assertEquals("设备或车辆不存在", toast());
        // On a refused bind the screen stays open, so the user can pick another car.
        assertFalse(info.isFinishing());
    }

    @Test
    public void fenceReadsTheRadiusDisarmsAndArmsFromTheGrid() throws Exception {
        login("13900002005");
        userPost("equipment/addEquipment", "uniqueId", "D0000051", "carId", addCar("粤B60007"), "eType", "0");
        // The radius is set to 500 on the server first, so the screen must read it back when it
        // opens and label itself "500m".
        userPost("equipment/fence", "type", "set", "radius", "500");
        final DeviceFenceActivity fence = Robolectric.setupActivity(DeviceFenceActivity.class);
        waitFor(() -> "500m".equals(text(fence.getWindow().getDecorView(), R.id.fence_distance)));
        assertEquals("撤防", text(fence.getWindow().getDecorView(), R.id.device_text));

        // While the fence is armed the button reads 撤防, and one tap disarms it directly: the
        // radius becomes 0 both on screen and on the server.
        click(fence, R.id.device_text);
        waitForToast("撤防成功");
        assertEquals("0m", text(fence.getWindow().getDecorView(), R.id.fence_distance));
        assertEquals("设防", text(fence.getWindow().getDecorView(), R.id.device_text));
        assertEquals("0", userPost("equipment/fence", "type", "get").getJSONObject("result").getString("radius"));

        // While disarmed, the same button opens a popup whose grid offers 8 radius choices.
        click(fence, R.id.device_text);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        GridView grid = (GridView) popup.getContentView().findViewById(R.id.lv_dialog);
        assertEquals(8, grid.getAdapter().getCount());
        // Grid position 2 is the 300m choice, and saving it arms the fence at 300 on the server
        // and closes the popup.
        grid.performItemClick(grid.getAdapter().getView(2, null, grid), 2, 2); // 300m
        popup.getContentView().findViewById(R.id.save_button).performClick();
        waitForToast("设防成功");
        assertFalse(popup.isShowing());
        assertEquals("300m", text(fence.getWindow().getDecorView(), R.id.fence_distance));
        assertEquals("撤防", text(fence.getWindow().getDecorView(), R.id.device_text));
        assertEquals("300", userPost("equipment/fence", "type", "get").getJSONObject("result").getString("radius"));
    }
}
