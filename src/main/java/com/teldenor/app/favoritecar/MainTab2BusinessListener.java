/*
 * Applies a business-list page parsed with Gson to MainTab2's records and list view. When
 * projectType is "7", records are shown through a ServiceProjectAdapter, otherwise through a
 * BusinessListAdapter; creating either adapter nulls the other field. The static
 * MainTab0.newCitySelected flag, set by CityChildClickListener, is read and cleared here.
 */
package com.teldenor.app.favoritecar;

import com.android.volley.Response;
import com.google.gson.Gson;
import com.teldenor.app.favoritecar.activity.BusinessListAdapter;
import com.teldenor.app.favoritecar.activity.ServiceProjectAdapter;
import com.teldenor.app.favoritecar.bean.Business;

class MainTab2BusinessListener implements Response.Listener<String> {
    final MainTab2 tab;

    MainTab2BusinessListener(MainTab2 tab) {
        this.tab = tab;
    }

    @Override
    public void onResponse(String response) {
        Business business = new Gson().fromJson(response.toString(), Business.class);
        if (business == null) {
            return;
        }

        // An empty page rolls back the pageNo increment made by pull-up, so the same page is asked
        // for next time.
        if (business.getPageBean() != null && business.getPageBean().getRecordList().size() <= 0) {
            tab.pageNo -= 1;
        }

        if (tab.projectType.equals("7")) {

            if (business.getPageBean() != null) {
                tab.records.addAll(business.getPageBean().getRecordList());
                // The first "7" response creates and attaches the adapter; later ones append to
                // the shared records list and only notify.
                if (tab.menuAdapter == null) {
                    tab.adapter = null;
                    tab.menuAdapter = new ServiceProjectAdapter(tab.getActivity(), tab.records);
                    tab.listView.setAdapter(tab.menuAdapter);
                } else
                    tab.menuAdapter.notifyDataSetChanged();

            }
        } else {
            // MainTab0.newCitySelected set by a city change makes this response replace the list instead
            // of appending.
            if (MainTab0.newCitySelected) {
                // Cleared before the list is rebuilt, so only this response replaces records
                // instead of appending.
                MainTab0.newCitySelected = false;
                tab.records.clear();

                if (business.getPageBean() != null
                        && business.getPageBean().getRecordList().size() > 0) {
                    tab.records.addAll(business.getPageBean().getRecordList());
                    if (tab.adapter == null) {
                        tab.menuAdapter = null;
                        tab.adapter = new BusinessListAdapter(tab.getActivity(), tab.records);
                        tab.listView.setAdapter(tab.adapter);
                    }
                }

                // Notifying here also runs when the new page was empty, so an existing adapter
                // redraws the cleared list as empty.
                if (tab.adapter != null) {
                    tab.adapter.notifyDataSetChanged();
                }

            } else if (business.getPageBean() != null) {
                tab.records.addAll(business.getPageBean().getRecordList());
                if (tab.adapter == null) {
                    tab.menuAdapter = null;
                    tab.adapter = new BusinessListAdapter(tab.getActivity(), tab.records);
                    tab.listView.setAdapter(tab.adapter);
                } else {
                    tab.adapter.notifyDataSetChanged();
                }
            }
            // Cleared on every non-"7" response, so a set flag affects only the next such
            // response.
            MainTab0.newCitySelected = false;
        }

        // Ends the pull-to-refresh state in both branches; a null parse result returns earlier and
        // skips it.
        tab.listView.onRefreshComplete();
    }
}
