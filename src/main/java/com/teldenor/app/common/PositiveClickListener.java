/*
 * OK-button handler for CustomDialog: calls the stored OK callback with which set to 0, or
 * dismisses if there is none.
 */
package com.teldenor.app.common;

import android.view.View;

class PositiveClickListener implements View.OnClickListener {
	final  CustomDialog owner;
	PositiveClickListener(CustomDialog c){
	    owner = c;
	}
	
	@Override
	public void onClick(View v) {
		if(owner.okListener != null){
		    owner.okListener.onClick(owner.dialog, 0);
		}else{
		    owner.dismiss();
		}	
	}
    }
