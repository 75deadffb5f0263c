/*
 * Base for stored settings. Every instance reads the same private preferences file, "SettingData",
 * so subclasses must use distinct keys.
 */
package com.teldenor.app.common;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingData {
    
    private Context context;

    public SettingData(Context context){
	this.context = context;
    }
    protected Context getContext() {
	return context;
    }
    
    protected SharedPreferences getPreferences(){
	// MODE_PRIVATE limits the file to this app; a new lookup happens on each call.
	return context.getSharedPreferences("SettingData", Context.MODE_PRIVATE);
    }
    
}
