/*
 * Turns a voucher list reply into CarWashCard objects for CarWashCardActivity. The activity's
 * shared cards list is rebuilt from two arrays, voucherList and then ogList, and the adapter is
 * then told to redraw. Depending on the two counts in the reply, the activity shows either its
 * empty view or its list.
 */
package com.teldenor.app.favoritecar.activity;

import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.bean.CarWashCard;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CarWashCardResponseListener implements BaseActivity.JsonCallback {
    final CarWashCardActivity activity;

    CarWashCardResponseListener(CarWashCardActivity activity){
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject response) {
        if (response == null) {
            return;
        }
        // Clearing comes before any parsing, so each reply replaces the list instead of adding to
        // it; a null reply returns earlier and keeps the old cards.
        activity.cards.clear();
        try {
            // getInt and getJSONArray throw when a key is missing; the catch below then skips
            // everything after that point, including the adapter notification.
            int voucherCount = response.getInt("voucherCount");
            JSONArray voucherList = response.getJSONArray("voucherList");

            int ogCount = response.getInt("ogCount");
            JSONArray ogList = response.getJSONArray("ogList");

            // The empty view depends on the two counts, not on the array lengths: voucherCount 0
            // with ogCount 2 still shows the list.
            if (  voucherCount == 0&& ogCount == 0) {
                activity.showEmpty();
                return;
            } else {
                activity.showList();
            }

            for (int i = 0; i < voucherList.length(); i++) {
                JSONObject object = voucherList.getJSONObject(i);
                CarWashCard card = new CarWashCard();
                card.setImgUrl(object.getString("imgUrl"));
                card.setBusinessId(object.getString("businessId"));
                card.setBusinessName(object.getString("businessName"));
                card.setVoucherType(object.getString("voucherType"));
                card.setTitle(object.getString("title"));
                card.setPrice(object.getString("price"));
                card.setStatus(object.getString("status"));
                card.setVoucherDate(object.getString("voucherDate"));
                card.setProjectName(object.getString("projectName"));
                card.setVoucherNo(object.getString("voucherNo"));
                card.setDistance(object.getString("distance"));
                card.setProjectType(object.getString("projectType"));
                activity.cards.add(card);
            }


            // ogList entries are appended after every voucherList entry, so vouchers come first in
            // cards; only these entries set orderNo.
            for (int i = 0; i < ogList.length(); i++) {
                JSONObject object = ogList.getJSONObject(i);
                CarWashCard card = new CarWashCard();
                card.setImgUrl(object.getString("imgUrl"));
                card.setBusinessId(object.getString("businessId"));
                card.setBusinessName(object.getString("businessName"));
                card.setVoucherType(object.getString("voucherType"));
                card.setTitle(object.getString("title"));
                card.setPrice(object.getString("price"));
                card.setStatus(object.getString("status"));
                card.setVoucherDate(object.getString("voucherDate"));
                card.setProjectName(object.getString("projectName"));
                card.setVoucherNo(object.getString("voucherNo"));
                card.setDistance(object.getString("distance"));
                card.setOrderNo(object.getString("orderNo"));
                card.setProjectType(object.getString("projectType"));
                activity.cards.add(card);
            }
            // The adapter is notified only after both loops finish without a JSONException; a bad
            // field in any entry leaves the view stale.
            activity.adapter.notifyDataSetChanged();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
