package com.teldenor.app.favoritecar;

import android.content.DialogInterface;

/**
 * MainTab0's twin of MainTab4NoticeDismissListener: closes the notice and shows the next one.
 */
class MainTab0NoticeDismissListener implements DialogInterface.OnClickListener {
	final MainTab0 tab;

	MainTab0NoticeDismissListener(MainTab0 tab) {
		this.tab = tab;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
		// 显示后删除当前，还有未显示的则继续显示下一条
		tab.noticeList.remove(0);
		if (tab.noticeList.size() > 0) {
			tab.showConfirmDialog(tab.noticeList.get(0).getImgUrl(), tab.noticeList.get(0).getRedUrl());
		}
	}
}
