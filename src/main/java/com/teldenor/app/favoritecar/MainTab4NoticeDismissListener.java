/*
 * Closes the current notice dialog and removes its entry from the front of the tab's noticeList.
 * If entries remain, it shows the next notice's image and redirect URLs.
 */
package com.teldenor.app.favoritecar;

import android.content.DialogInterface;

class MainTab4NoticeDismissListener implements DialogInterface.OnClickListener {
	final MainTab4 tab;
	
	MainTab4NoticeDismissListener(MainTab4 tab) {
		this.tab = tab;
	}
	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();

			// 显示后删除当前，否则一直在该list中
			tab.noticeList.remove(0);
			if (tab.noticeList.size() > 0 ) {      // 还有未显示的则继续显示下一条
				tab.showPromptDialog(tab.noticeList.get(0).getImgUrl(),tab.noticeList.get(0).getRedUrl());
			}

	}
}
