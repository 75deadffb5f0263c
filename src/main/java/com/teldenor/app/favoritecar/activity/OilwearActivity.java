/*
 * Shows monthly fuel use and a price chart for a chosen month and fuel type. onCreate restores the
 * last fuel type from the "oil" preferences, binds the views and posts the user's uid and token to
 * the oil-wear endpoint, with the reply going to OilwearResponseListener. buildChartData turns
 * oilRecords into one price series per fuel type and leads through buildMonthLabels to
 * refreshDisplay, which fills the text views and calls refreshChart to redraw the line chart. Two
 * popup lists offer month and fuel-type choices, and the chosen fuel type is saved again when
 * leaving by the return button or the back key.
 */
package com.teldenor.app.favoritecar.activity;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.net.PostJsonRequest;
import app.net.RequestManager;
import app.ui.DateUtils;
import app.ui.PreferenceStore;
import com.android.volley.Request;
import com.teldenor.app.common.ApiConfig;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.R;
import com.teldenor.widget.LineCharView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class OilwearActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout dialogView;
    private ListView dialogList;
    TextView monthText;
    TextView oilText;
    LineCharView chartView;
    private TextView monthOilPrice;
    private TextView monthOilUse;
    private TextView monthOilAdv;

    /**
     * Month names for the month popup, built once from oilRecords in the same order, so an index
     * into one also indexes the other.
     */
    ArrayList<String> monthLabels = new ArrayList<String>();
    /**
     * Fuel-type names, filled by refreshDisplay in a fixed order that selectedOilType indexes.
     */
    ArrayList<String> oilTypeLabels = new ArrayList<String>();

    /**
     * One chart series per fuel type; each starts with a "0" and then holds one value per record.
     */
    private ArrayList<String> dieselPrices = new ArrayList<String>();
    private ArrayList<String> prices90 = new ArrayList<String>();
    private ArrayList<String> prices92 = new ArrayList<String>();
    private ArrayList<String> prices95 = new ArrayList<String>();

    ArrayList<OilRecord> oilRecords = new ArrayList<OilRecord>();

    /**
     * -1 until refreshDisplay picks a month; after that an index into monthLabels and oilRecords.
     */
    int selectedMonth = -1;
    /**
     * Index into oilTypeLabels, restored from and saved to the "oil_index" preference.
     */
    int selectedOilType = 0;

    PopupWindow oilPopup;
    PopupWindow monthPopup;

    /**
     * One month of figures from the reply, all kept as strings and parsed only when shown.
     */
    class OilRecord {
        String month;
        String useLiters;
        String advLiters;
        String dieselPrice;
        String price90;
        String price92;
        String price95;
    }

    /**
     * Handed to createListener in requestOilwear to receive the reply.
     */
    BaseActivity.JsonCallback responseCallback = new OilwearResponseListener(this);
    
    int chartWidth;
    int chartHeight;
    ArrayList<String> axisValues = new ArrayList<String>();
    /**
     * The series being drawn; refreshChart points it at one of the four price lists, not at a
     * copy.
     */
    private ArrayList<String> currentValues;

    /**
     * Inflates the list layout, binds monthLabels, shows the popup under the anchor and dims the
     * window; a pick goes to OilwearMonthSelectListener and dismissal to
     * OilwearWindowDismissListener.
     */
    private void showMonthDropdown(TextView anchor) {
        LayoutInflater l = LayoutInflater.from(this);
        dialogView = (LinearLayout) l.inflate(R.layout.month_list_view, null);
        dialogList = (ListView) dialogView.findViewById(R.id.lv_dialog);
        dialogList.setAdapter(new ArrayAdapter<String>(OilwearActivity.this,
                R.layout.month_text, R.id.tv_text, monthLabels));
        monthPopup = new PopupWindow(dialogView, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        monthPopup.setFocusable(true);
        monthPopup.setBackgroundDrawable(new BitmapDrawable(null, ""));
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        int width = display.getWidth();
        monthPopup.showAsDropDown(anchor, width, 0);
        // Lowering the activity window's alpha to 0.6 dims the screen behind the popup; this
        // method does not restore it.
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = 0.6f;
        this.getWindow().setAttributes(lp);
        dialogList.setOnItemClickListener(new OilwearMonthSelectListener(this));
        monthPopup.setOnDismissListener(new OilwearWindowDismissListener(this));
    }

    // Fills the ten y-axis labels, each step being a tenth of the largest value rounded up.
    private void computeChartScale(ArrayList<String> values) {
        ArrayList<Integer> v = new ArrayList<Integer>();
        for (int i = 0; i < values.size(); i++) {
            // parseInt throws on any value that is not a plain integer string, and v.get(0) below
            // needs at least one value; buildChartData's leading "0" gives each price list one.
            v.add(Integer.parseInt(values.get(i)));
        }
        int largest = v.get(0);
        for (int i = 0; i < v.size(); i++) {
            if (largest < v.get(i)) {
                largest = v.get(i);
            }
        }
        // A largest value of 0 or below is treated as 100, giving steps of 10.
        if (largest <= 0) {
            largest = 100;
        }
        int offset = 0;
        // Example: largest 73 gives 73 / 10 + 1 = 8, so labels 8, 16 up to 80; largest 50 divides
        // evenly into 5, so labels 5 up to 50.
        if (largest % 10 == 0) {
            offset = largest / 10;
        } else {
            offset = largest / 10 + 1;
        }
        // Rebuilt on every redraw; refreshChart reads the first ten.
        axisValues.clear();
        for (int i = 1; i <= 10; i++) {
            axisValues.add((offset * i) + "");
        }
    }

    /**
     * Reads uid and token from the "user" preferences and posts them as a JSON body to
     * ApiConfig.BASE_URL + "obd/getOilwear"; the reply is handled later by responseCallback.
     */
    private void requestOilwear() {
        PreferenceStore p = new PreferenceStore(Applications.getInstance(), "user");
        String id = p.get("uid", String.class);
        String token = p.get("token", String.class);
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", id);
        map.put("token", token);
        JSONObject jsonObject = new JSONObject(map);
        RequestManager.addRequest(new PostJsonRequest(Request.Method.POST, ApiConfig.BASE_URL + "obd/getOilwear",
                jsonObject.toString(), createListener(responseCallback), createErrorListener(), this), this);
    }

    /**
     * Same popup setup as showMonthDropdown, but listing oilTypeLabels and using
     * OilwearTypeSelectListener and OilwearPopupDismissListener.
     */
    private void showOilTypeDropdown(TextView anchor) {
        LayoutInflater l = LayoutInflater.from(this);
        dialogView = (LinearLayout) l.inflate(R.layout.month_list_view, null);
        dialogList = (ListView) dialogView.findViewById(R.id.lv_dialog);
        dialogList.setAdapter(new ArrayAdapter<String>(OilwearActivity.this,
                R.layout.month_text, R.id.tv_text, oilTypeLabels));
        oilPopup = new PopupWindow(dialogView, LayoutParams.MATCH_PARENT,
                LayoutParams.WRAP_CONTENT);
        oilPopup.setFocusable(true);
        oilPopup.setBackgroundDrawable(new BitmapDrawable(null, ""));
        Display display = ((WindowManager) getSystemService(Context.WINDOW_SERVICE))
                .getDefaultDisplay();
        int width = display.getWidth();
        oilPopup.showAsDropDown(anchor, width, 0);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.alpha = 0.6f;
        this.getWindow().setAttributes(lp);
        dialogList.setOnItemClickListener(new OilwearTypeSelectListener(this));
        oilPopup.setOnDismissListener(new OilwearPopupDismissListener(this));
    }

    private void initViews() {
        monthOilPrice = (TextView) findViewById(R.id.month_oil_price);
        monthOilUse = (TextView) findViewById(R.id.month_oil_use);
        monthOilAdv = (TextView) findViewById(R.id.month_oil_adv);
        findViewById(R.id.return_button).setOnClickListener(this);

        monthText = (TextView) findViewById(R.id.month_text);
        monthText.setOnClickListener(this);

        oilText = (TextView) findViewById(R.id.oil_text);
        oilText.setOnClickListener(this);
        chartView = (LineCharView) findViewById(R.id.test);
        // MeasureOnPreDrawListener is called before the chart is drawn and receives this activity.
        chartView.getViewTreeObserver().addOnPreDrawListener(
                new MeasureOnPreDrawListener(this));

        // An empty list until refreshChart selects a price series.
        currentValues = new ArrayList<String>();

    }

    /**
     * monthLabels is built only on the first call, so later calls keep the existing labels; every
     * call then refreshes the display.
     */
    private void buildMonthLabels() {
        if (monthLabels.size() == 0) {
            for (OilRecord r : oilRecords) {
                monthLabels.add(r.month + "月份");
            }
        }
        refreshDisplay();
    }

    /**
     * Returns without drawing when there are no records. The leading "0" fills the chart's first x
     * position, so record k lands at x index k + 1, which lines up with the 13-entry axis where
     * index 2 is "2月".
     */
    final void buildChartData() {
        if (oilRecords.size() == 0) {
            return;
        }
        dieselPrices.add("0");
        prices90.add("0");
        prices92.add("0");
        prices95.add("0");
        for (OilRecord r : oilRecords) {
            // Each price passes through DateUtils.stripDecimal before it enters its series;
            // computeChartScale later parses these values with Integer.parseInt.
            String dieselPrice = DateUtils.stripDecimal(r.dieselPrice);
            String price90 = DateUtils.stripDecimal(r.price90);
            String price92 = DateUtils.stripDecimal(r.price92);

            String price95 = DateUtils.stripDecimal(r.price95);
            dieselPrices.add(dieselPrice);
            prices90.add(price90);
            prices92.add(price92);
            prices95.add(price95);
        }
        buildMonthLabels();
    }

    /**
     * Chooses the series by matching oilText's shown text against the four label strings; if none
     * matches, currentValues keeps its previous list.
     */
    private void refreshChart() {
        if (oilText.getText().equals("柴油")) {
            currentValues = dieselPrices;
        }
        if (oilText.getText().equals("90油品")) {
            currentValues = prices90;
        }
        if (oilText.getText().equals("92(93)油品")) {
            currentValues = prices92;
        }
        if (oilText.getText().equals("95(97)油品")) {
            currentValues = prices95;
        }
        computeChartScale(currentValues);
        // 13 x positions: index 0 is the origin and only even months are labelled, so index m is
        // month m.
        String[] xAxis = { "", "", "2月", "", "4月", "", "6月", "", "8月", "", "10月",
                "", "12月" };
        // 11 y labels: "0" at the origin followed by the ten scale steps.
        String[] yAxis = { "0", axisValues.get(0), axisValues.get(1),
                axisValues.get(2), axisValues.get(3), axisValues.get(4),
                axisValues.get(5), axisValues.get(6), axisValues.get(7),
                axisValues.get(8), axisValues.get(9), };
        chartView.setChartData(xAxis, yAxis, currentValues);

    }

    /**
     * Fills the month, fuel-type, use and price texts for selectedMonth and selectedOilType, then
     * redraws the chart; the month default applies only while selectedMonth is -1.
     */
    final void refreshDisplay() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH is zero-based, so in March this is 2, and on first display
        // monthLabels.get(2) and oilRecords.get(2), the third record, are used.
        int currentMonth = calendar.get(Calendar.MONTH);
        if (selectedMonth == -1) {
            if (monthLabels.size() != 0) {
                selectedMonth = currentMonth;
                monthText.setText(monthLabels.get(selectedMonth));
            }
        }
        // Added only when empty, so repeated refreshes keep exactly four labels.
        if (oilTypeLabels.size() == 0) {
            oilTypeLabels.add("92(93)油品");
            oilTypeLabels.add("95(97)油品");
            oilTypeLabels.add("90油品");
            oilTypeLabels.add("柴油");
        }
        oilText.setText(oilTypeLabels.get(selectedOilType));
        // Needs selectedMonth to be already chosen and within oilRecords' range.
        OilRecord record = oilRecords.get(selectedMonth);
        DecimalFormat df = new DecimalFormat("#######0.00");
        // Values containing a point are rounded to two places, e.g. "7.456" shows as "7.46" and
        // "7.5" as "7.50"; values without one are shown as received, so "40" becomes "40升".
        if (record.advLiters.contains(".")) {
            monthOilAdv.setText(df.format(Double.parseDouble(record.advLiters))
                    + "升");
        } else {
            monthOilAdv.setText(record.advLiters + "升");
        }
        if (record.useLiters.contains(".")) {
            monthOilUse.setText(df.format(Double.parseDouble(record.useLiters))
                    + "升");
        } else {
            monthOilUse.setText(record.useLiters + "升");
        }
        // The price branches follow oilTypeLabels: 0 = 92, 1 = 95, 2 = 90, 3 = diesel.
        if (selectedOilType == 3) {
            if (!record.dieselPrice.contains(".")) {
                monthOilPrice.setText(record.dieselPrice + "元");
            } else {
                monthOilPrice
                        .setText(df.format(Double.parseDouble(record.dieselPrice))
                                + "元");
            }
        } else if (selectedOilType == 2) {
            if (!record.price90.contains(".")) {
                monthOilPrice.setText(record.price90 + "元");
            } else {
                monthOilPrice.setText(df.format(Double.parseDouble(record.price90))
                        + "元");
            }
        } else if (selectedOilType == 0) {
            if (!record.price92.contains(".")) {
                monthOilPrice.setText(record.price92 + "元");
            } else {
                monthOilPrice.setText(df.format(Double.parseDouble(record.price92))
                        + "元");
            }
        } else if (selectedOilType == 1) {
            if (!record.price95.contains(".")) {
                monthOilPrice.setText(record.price95 + "元");
            } else {
                monthOilPrice.setText(df.format(Double.parseDouble(record.price95))
                        + "元");
            }
        }
        refreshChart();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.month_text:
            // The month popup opens only after buildMonthLabels has produced labels.
            if (monthLabels.size() != 0)
                showMonthDropdown(monthText);
            break;
        case R.id.oil_text:
            showOilTypeDropdown(oilText);
            break;
        case R.id.return_button:
            // Saves the fuel-type index so onCreate restores it next time; the back key in
            // onKeyDown does the same.
            PreferenceStore p = new PreferenceStore(Applications.getInstance(), "oil");
            p.put("oil_index", selectedOilType);
            finish();
            break;
        default:
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_oilwear);
        PreferenceStore p = new PreferenceStore(Applications.getInstance(), "oil");
        // The null check skips a missing preference and keeps the default 0, the first label.
        if (null != p.get("oil_index", Integer.class)) {
            selectedOilType = p.get("oil_index", Integer.class);
        }
        initViews();
        requestOilwear();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event of the back key is consumed; other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getAction() == KeyEvent.ACTION_DOWN) {
            PreferenceStore p = new PreferenceStore(Applications.getInstance(), "oil");
            p.put("oil_index", selectedOilType);
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }
}
