/*
 * Reacts to two MainTab0 broadcasts for a MerchantInfoModel. A type change stores the new project
 * type and reloads from page 1. A page-number broadcast advances to the next page and loads it,
 * unless that page would pass MaxPageNo.
 */
package com.teldenor.app.favoritecar.model;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.teldenor.app.favoritecar.MainTab0;

class MerchantTabReceiver extends   BroadcastReceiver {
  final MerchantInfoModel  model;
  MerchantTabReceiver(MerchantInfoModel  model){this.model=model;}
  @Override
  public void onReceive(Context context, Intent intent) {
	  final String action = intent.getAction();
	  if( action == MainTab0.changeBroadcast ){
		  Bundle b = intent.getExtras();
		  model.projectType = b.getString("type");
		  model.defaultPage = 1;  // 重置本地页数
		  model.pageNo = model.defaultPage;
		  model.loadMerchantList();
	  }else if( action == MainTab0.pageNoChangeBroadcast ){
		  Bundle b = intent.getExtras();
		  int maxPage= b.getInt("MaxPageNo");
		  // The counter advances even when it passes the limit. With MaxPageNo 3 at page 3 it
		  // becomes 4 and returns, and later broadcasts keep returning until a type change resets
		  // it. A missing MaxPageNo reads as 0, so nothing loads.
		  model.defaultPage++;
		  if(model.defaultPage > maxPage){
			  return;
		  }
		  model.pageNo = model.defaultPage;
		  model.loadMerchantList();
	  }
  }

}
