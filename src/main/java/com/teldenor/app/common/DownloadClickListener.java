/*
 * Handles the update dialog's positive button by starting a download for the owning AppUpdater.
 */
package com.teldenor.app.common;

import android.content.DialogInterface;

class DownloadClickListener implements DialogInterface.OnClickListener {
	
	final AppUpdater owner;
	
	DownloadClickListener(AppUpdater u){
	    owner = u;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
	    // DownloadTask is an inner class, so it is created through the owner instance and reads
	    // that owner's fields.
	    AppUpdater.DownloadTask task = owner.new DownloadTask();
	    task.execute(owner.apkUrl);
	}
    
    }
