/*
 * Pull-to-refresh handler for UnBookActivity's record list; it moves pageNo and records and calls
 * loadRecords("1") for both pull directions.
 */
package com.teldenor.app.favoritecar.activity;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class UnBookRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
	final UnBookActivity activity;
	
	UnBookRefreshListener(UnBookActivity activity) {
		this.activity = activity;
	}

	// loads the next page
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		// pageNo rises before the request, so from page 1 it asks for page 2.
		activity.pageNo++;
		activity.loadRecords("1");
	}
	  
	// reloads from the first page
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
	   activity.records.clear();
	   activity.pageNo = 1;
	   activity.loadRecords("1");
	}
}
