/*
 * Two-step brand and series picker. onCreate calls initViews, which binds carTypes and carSeries
 * to their adapters and click listeners, then loadUserToken posts the stored token to
 * car/getCarBrand, whose reply CarTypeResponseListener turns into carTypes. Tapping a brand makes
 * CarTypeItemClickListener store selectedPosition and call loadCarSeries, whose reply goes to
 * SeriesResponseListener; tapping a series makes CarSeriesItemClickListener return both choices.
 * Those listeners reach this activity's package-private fields directly, so selectedPosition and
 * the two lists are state shared among them.
 */
package com.teldenor.app.favoritecar;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import app.net.PostJsonRequest;
import app.net.RequestManager;
import app.ui.PreferenceStore;

import com.android.volley.Request;
import com.squareup.picasso.Picasso;
import com.teldenor.app.common.ApiConfig;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.common.ImageLoaderHelper;
import com.teldenor.widget.FastFindListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SelectCarTypeActivity extends BaseActivity implements
		android.view.View.OnClickListener {

    FastFindListView carTypeList;
    ListView carSeriesList;
    CarTypeAdapter carTypeAdapter;
    CarSeriesAdapter carSeriesAdapter;
    BaseCarAdapter baseAdapter;
    /**
     * Header and brand items are interleaved here, e.g. [header A, brand, brand, header B, brand];
     * CarTypeAdapter wraps this same list object, so listeners fill it and then call
     * notifyDataSetChanged.
     */
    ArrayList<CarTypeItem> carTypes = new ArrayList<CarTypeItem>();
    /**
     * Read by CarSeriesAdapter and by CarSeriesItemClickListener at the tapped position, so both
     * see the same list.
     */
    ArrayList<CarSeriesItem> carSeries = new ArrayList<CarSeriesItem>();
    ArrayList<BrandInfo> carTypeInfos = new ArrayList<BrandInfo>();

    /**
     * Index into carTypes of the highlighted brand, -1 for none; getView paints highlights from it
     * and CarSeriesItemClickListener reads the brand at it.
     */
    int selectedPosition = -1;
    private int savedPosition = -1;

    private FastFindListView.FindListener fastFindListener = new CarTypeSearchIndexer(this);
    private AdapterView.OnItemClickListener carTypeClickListener = new CarTypeItemClickListener(
            this);
    private AdapterView.OnItemClickListener carSeriesClickListener = new CarSeriesItemClickListener(
            this);
    /**
     * FinishHandler closes the activity when sent a message with what 1.
     */
    private Handler finishHandler = new FinishHandler(this);

    BaseActivity.JsonCallback carTypeCallback = new CarTypeResponseListener(this);
    BaseActivity.JsonCallback seriesCallback = new SeriesResponseListener(this);
    BaseActivity.JsonCallback brandCallback = new DisplacementResponseListener(this);

    /**
     * Asks for the series of a brand, e.g. 12 becomes {"brandId":"12"}.
     */
    void loadCarSeries(int brandId) {

        Map<String, String> param = new HashMap<String, String>();
        // "" + brandId gives the string form, so the JSON value is quoted text rather than a
        // number.
        param.put("brandId", "" + brandId);

        // The one-entry map becomes a JSON object whose toString is the request body.
        JSONObject jsonOb = new JSONObject(param);

        Log.d("test", "...getCarSeries...." + jsonOb.toString());
        // The reply is routed through seriesCallback to SeriesResponseListener.
        RequestManager.addRequest(new PostJsonRequest(Request.Method.POST, ApiConfig.BASE_URL + "car/getCarSeries",
                jsonOb.toString(), createListener(seriesCallback), createErrorListener(), this), this);
    }

    private void initViews() {

        findViewById(R.id.selectcar_return).setOnClickListener(this);

        carTypeList = (FastFindListView) findViewById(R.id.select_car_type_list);
        carSeriesList = (ListView) findViewById(R.id.select_car_series_list);

        // Both adapters keep the lists passed in, not copies, so changes to carTypes and carSeries
        // show after a notify.
        carTypeAdapter = new CarTypeAdapter(carTypes);
        carSeriesAdapter = new CarSeriesAdapter(carSeries);

        carTypeList.setAdapter(carTypeAdapter);
        carTypeList.setFindListener(fastFindListener);
        carTypeList.setOnItemClickListener(carTypeClickListener);

        carSeriesList.setAdapter(carSeriesAdapter);
        carSeriesList.setOnItemClickListener(carSeriesClickListener);
    }

    private void loadUserToken() {

        PreferenceStore preference = new PreferenceStore(Applications.getContext(),
                "user");
        // token + "" below turns a null token into the text "null".
        String token = preference.get("token", String.class);

        Map<String, String> params = new HashMap<String, String>();
        params.put("token", token + "");

        JSONObject jsonOb = new JSONObject(params);
        RequestManager.addRequest(new PostJsonRequest(Request.Method.POST, ApiConfig.BASE_URL + "car/getCarBrand",
                jsonOb.toString(), createListener(carTypeCallback), createErrorListener(), this), this);
    }

    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.selectcar_return) {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_selectcar);

        initViews();

        // initViews runs first so the adapter that the brand reply refreshes already exists.
        loadUserToken();
    }

    /**
     * One row of the brand list; a header row uses only isHeader, typeId (its group Id) and
     * character, a brand row the rest.
     */
    class CarTypeItem {
        public boolean isHeader = false;

        public int typeId = 0;
        public String typeCode = "";
        public String typeName = "";
        public int typeCount = 0;
        public String character = "";
        // 车型图片
        public String photos = "";
    }

    /**
     * seriesId, seriesName and carModel are the fields CarSeriesItemClickListener puts in the
     * result.
     */
    class CarSeriesItem {
        public int seriesId = 0;
        public String seriesCode = "";
        public String seriesName = "";
        public int seriesCount = 0;
        public String carModel = "";
    }

    class BrandInfo {
        public int id = 0;
        public String name = "";
        public String code = "";
    }

    /**
     * Draws carTypes with two row layouts, a letter heading for header items and a logo plus name
     * for brands, and paints the selected row's background.
     */
    class CarTypeAdapter extends BaseAdapter {
        public ArrayList<CarTypeItem> items;

        public ImageLoaderHelper imageLoader;

        public CarTypeAdapter(ArrayList<CarTypeItem> typeItems) {
            this.items = typeItems;
            imageLoader = new ImageLoaderHelper(SelectCarTypeActivity.this);
        }

        /**
         * Empty photos leaves the ImageView untouched, so a recycled row keeps its previous logo;
         * a failed load shows icon_stub.
         */
        private void loadImage(ImageView logo, String photos) {
            if (!TextUtils.isEmpty(photos)) {
                Picasso.with(Applications.getContext())
                        .load(photos)
                        .config(Bitmap.Config.ARGB_8888)
                        .error(R.drawable.icon_stub).into(logo);
            }
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * 0 for header items, 1 for brands; with getViewTypeCount returning 2, ListView only
         * recycles a view into a position of the same type, so the holder's logo exists whenever
         * the type is 1.
         */
        @Override
        public int getItemViewType(int position) {

            int type = 0;

            CarTypeItem item = items.get(position);
            if (item.isHeader) {
                type = 0;
            } else {
                type = 1;
            }

            return type;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            CarTypeItem item = items.get(position);

            View view = null;
            CarTypeViewHolder holder;
            // The holder is made only on inflation and stored as the tag; a recycled view reuses
            // it and only gets new text and image.
            if (convertView == null) {
                Log.i("asdf", "convertView is null position = " + position);
                if (getItemViewType(position) == 0) {
                    // Header rows have no logo, so their holder's logo stays null.
                    view = getLayoutInflater().inflate(R.layout.item_select_car_type_char, null);
                    holder = new CarTypeViewHolder();
                    holder.nameText = (TextView) view.findViewById(R.id.select_car_type_item_char_text);
                    holder.nameText.setText(item.character);
                } else {
                    view = getLayoutInflater().inflate(R.layout.item_select_car_type, null);
                    holder = new CarTypeViewHolder();
                    holder.logo = (ImageView) view.findViewById(R.id.select_car_type_item_img);
                    holder.nameText = (TextView) view.findViewById(R.id.select_car_type_item_text);
                    holder.nameText.setText(item.typeName);
                    // loadImage runs on both paths so a recycled brand row gets the new brand's
                    // logo when one is given.
                    loadImage(holder.logo, item.photos);
                }
                view.setTag(holder);
            } else {
                Log.i("asdf", "convertView is not null  position= " + position);
                view = convertView;
                holder = (CarTypeViewHolder) view.getTag();
                if (getItemViewType(position) == 0) {
                    holder.nameText.setText(item.character);
                    Log.i("asdf", "ViewType = 0");
                } else {
                    holder.nameText.setText(item.typeName);
                    loadImage(holder.logo, item.photos);
                    Log.i("asdf", "ViewType = 1");
                }
            }

            // Set on every bind, because a recycled view may still carry the highlight of the row
            // it showed before.
            if (selectedPosition == position) {
                view.setBackgroundColor(view.getContext().getResources()
                        .getColor(R.color.item_selected_background_car_type));
            } else {
                view.setBackgroundDrawable(view
                        .getContext()
                        .getResources()
                        .getDrawable(R.drawable.actionbar_transparent_bg_state));
            }

            return view;
        }

        @Override
        public int getViewTypeCount() {
            return 2;
        }

        /**
         * Disabled rows receive no click, so CarTypeItemClickListener only ever gets positions of
         * brand items.
         */
        @Override
        public boolean isEnabled(int position) {
            // 字母分段标题不可选中
            return !(items.get(position).isHeader);
        }

        private class CarTypeViewHolder {

            public TextView nameText;
            public ImageView logo;
        }

    }

    /**
     * Draws carSeries with one text row per item.
     */
    class CarSeriesAdapter extends BaseAdapter {
        public ArrayList<CarSeriesItem> seriesItems;

        public CarSeriesAdapter(ArrayList<CarSeriesItem> items) {
            this.seriesItems = items;
        }

        @Override
        public int getCount() {

            return seriesItems.size();
        }

        @Override
        public Object getItem(int position) {
            return seriesItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = null;
            CarSeriesViewHolder holder;
            CarSeriesItem item = seriesItems.get(position);

            if (convertView == null) {
                view = getLayoutInflater().inflate(R.layout.item_select_car_series, null);
                holder = new CarSeriesViewHolder();
                holder.nameText = (TextView) view.findViewById(R.id.select_car_series_item_text);
                holder.nameText.setText(item.seriesName);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (CarSeriesViewHolder) view.getTag();
                holder.nameText = (TextView) view.findViewById(R.id.select_car_series_item_text);
                holder.nameText.setText(item.seriesName);
            }

            return view;
        }

        private class CarSeriesViewHolder {
            public TextView nameText;
        }
    }

    /**
     * Picks the letter-heading layout for position 0 and the brand layout for other positions,
     * without setting any text; its row count is savedPosition.
     */
    class BaseCarAdapter extends BaseAdapter {

        class CarCharViewHolder {

            public TextView carCharText;
        }

        class CarViewHolder {

            public TextView nameText;
        }

        @Override
        public int getCount() {

            return savedPosition;
        }

        @Override
        public Object getItem(int position) {

            return null;
        }

        @Override
        public long getItemId(int position) {

            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View view = null;
            CarCharViewHolder charHolder;
            CarViewHolder carHolder;

            if (position == 0) {
                if (convertView == null) {
                    view = getLayoutInflater().inflate(R.layout.item_select_car_type_char, null);
                } else {
                    view = convertView;
                    charHolder = (CarCharViewHolder) view.getTag();
                }
                return view;
            } else {
                if (convertView == null) {
                    view = getLayoutInflater().inflate(R.layout.item_select_car_type, null);
                    carHolder = new CarViewHolder();
                    carHolder.nameText = (TextView) view.findViewById(R.id.select_car_type_item_text);
                    view.setTag(carHolder);
                } else {
                    view = convertView;
                    carHolder = (CarViewHolder) view.getTag();
                }
                return view;
            }
        }

    }

}
