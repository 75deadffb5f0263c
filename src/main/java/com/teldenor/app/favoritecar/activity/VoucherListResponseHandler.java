/*
 * Rebuilds UnCarWashCardActivity's card list from a voucher-list response. It empties the list and
 * refreshes the adapter, then reads the voucher and group-buy counts and arrays. If both counts
 * are zero it shows the no-data view. Otherwise it shows the list, turns each voucher entry and
 * then each group-buy entry into a CarWashCard, and refreshes the adapter again.
 */
package com.teldenor.app.favoritecar.activity;

import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.bean.CarWashCard;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 洗车券列表请求回调处理器
 * 处理代金券和团购券列表数据
 */
class VoucherListResponseHandler implements BaseActivity.JsonCallback {

    final UnCarWashCardActivity activity;

    VoucherListResponseHandler(UnCarWashCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(JSONObject json) {
        // A null response is ignored, and the current cards and views stay as they are.
        if (json == null) {
            return;
        }

        // Clearing and notifying before parsing means a response that fails before the loops
        // leaves an empty list on screen instead of the previous cards.
        activity.cards.clear();
        activity.adapter.notifyDataSetChanged();

        try {
            // 解析代金券列表
            int voucherCount = json.getInt("voucherCount");
            JSONArray voucherArray = json.getJSONArray("voucherList");

            // 解析团购券列表
            int groupCount = json.getInt("ogCount");
            JSONArray groupArray = json.getJSONArray("ogList");

            // 如果两个列表都为空，显示无数据提示
            if (voucherCount == 0 && groupCount == 0) {
                activity.showNoData();
                return;
            }

            // 显示列表
            activity.showList();

            // 解析代金券数据
            for (int i = 0; i < voucherArray.length(); i++) {
                JSONObject voucherJson = voucherArray.getJSONObject(i);
                CarWashCard card = new CarWashCard();

                // Every field is read with getString, so one missing key stops parsing at that
                // card; cards already added stay in the list, but the final notifyDataSetChanged
                // is not reached.
                card.setImgUrl(voucherJson.getString("imgUrl"));
                card.setBusinessId(voucherJson.getString("businessId"));
                card.setBusinessName(voucherJson.getString("businessName"));
                card.setVoucherType(voucherJson.getString("voucherType"));
                card.setTitle(voucherJson.getString("title"));
                card.setPrice(voucherJson.getString("price"));
                card.setStatus(voucherJson.getString("status"));
                card.setVoucherDate(voucherJson.getString("voucherDate"));
                card.setProjectName(voucherJson.getString("projectName"));
                card.setVoucherNo(voucherJson.getString("voucherNo"));
                card.setDistance(voucherJson.getString("distance"));
                card.setProjectType(voucherJson.getString("projectType"));

                activity.cards.add(card);
            }

            // 解析团购券数据
            for (int i = 0; i < groupArray.length(); i++) {
                JSONObject groupJson = groupArray.getJSONObject(i);
                CarWashCard card = new CarWashCard();

                card.setImgUrl(groupJson.getString("imgUrl"));
                card.setBusinessId(groupJson.getString("businessId"));
                card.setBusinessName(groupJson.getString("businessName"));
                card.setVoucherType(groupJson.getString("voucherType"));
                card.setTitle(groupJson.getString("title"));
                card.setPrice(groupJson.getString("price"));
                card.setStatus(groupJson.getString("status"));
                card.setVoucherDate(groupJson.getString("voucherDate"));
                card.setProjectName(groupJson.getString("projectName"));
                card.setVoucherNo(groupJson.getString("voucherNo"));
                card.setDistance(groupJson.getString("distance"));
                // orderNo is read only for group-buy entries; voucher cards never have it set
                // here.
                card.setOrderNo(groupJson.getString("orderNo"));
                card.setProjectType(groupJson.getString("projectType"));

                activity.cards.add(card);
            }

            // 刷新列表界面
            activity.adapter.notifyDataSetChanged();

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
