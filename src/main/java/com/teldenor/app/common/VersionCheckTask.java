package com.teldenor.app.common;

import android.os.AsyncTask;

class VersionCheckTask extends AsyncTask<String, Void, Boolean> {

	final AppUpdater owner;
	
	VersionCheckTask(AppUpdater u){
	    owner = u;
	}
	
	@Override
	protected Boolean doInBackground(String... params) {
	    // The result is always true, so every checkUpdate call leads to the update prompt.
	    return true;
	}
   
	/**
	*	Shows the update dialog when the check result is true.
	*/
	@Override
	protected void onPostExecute(Boolean result) {
	    super.onPostExecute(result);
	    if (result) {
		owner.showUpdateDialog();
	    }
	}
    }
