/*
 * Applies a MainTab0 business-list page parsed with Gson. Pages are appended to businessList
 * unless locationChanged is set, in which case the list is replaced; then the refresh ends and the
 * adapter is notified.
 */
package com.teldenor.app.favoritecar;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.teldenor.app.favoritecar.bean.Business;

class BusinessResponseListener implements Response.Listener<String> {
    final MainTab0 tab;

    BusinessResponseListener(MainTab0 tab) {
        this.tab = tab;
    }

    @Override
    public void onResponse(String response) {
        Business business = new Gson().fromJson(response.toString(), Business.class);
        if (business == null) {
            return;
        }

        // An empty page undoes the pageNo increment from pull-up, so the next pull-up requests
        // that same page again.
        if (business.getPageBean() != null && business.getPageBean().getRecordList().size() <= 0) {
            tab.pageNo -= 1;
        }

        // The flag is cleared once used, so only the first response after a location change
        // replaces the list.
        if (tab.locationChanged == true) {
            tab.locationChanged = false;
            tab.businessList.clear();
            if (business.getPageBean() != null
                    && business.getPageBean().getRecordList().size() > 0) {
                tab.businessList.addAll(business.getPageBean().getRecordList());
            }
        } else if (business.getPageBean() != null) {
            tab.businessList.addAll(business.getPageBean().getRecordList());
        }

        tab.locationChanged = false;

        tab.refreshList.onRefreshComplete();
        tab.businessAdapter.notifyDataSetChanged();
    }
}
