/*
 * Cancel-button handler for CustomDialog: calls the stored cancel callback with which set to 0, or
 * dismisses if there is none.
 */
package com.teldenor.app.common;

import android.view.View;

class NegativeClickListener implements View.OnClickListener {
	
	final CustomDialog owner;
	
	NegativeClickListener(CustomDialog c){
	    owner = c;
	}
	
	@Override
	public void onClick(View v) {	
	    
	    if(owner.cancelListener != null){
		owner.cancelListener.onClick(owner.dialog, 0);
	    }else{
		owner.dismiss();
	    }
	    
	}
    }
