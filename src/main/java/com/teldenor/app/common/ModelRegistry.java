/*
 * Builds every network model and setting object once, in the constructor, and hands them out by
 * string key. refreshAll calls refresh on each model. BaseModel.refresh only runs the onLoaded
 * hook, so refreshAll makes no requests unless a subclass overrides onLoaded.
 */
package com.teldenor.app.common;

import android.app.Activity;
import android.content.Context;

import com.teldenor.app.favoritecar.model.BasisDataModel;
import com.teldenor.app.favoritecar.model.CarsModel;
import com.teldenor.app.favoritecar.model.CityInfo;
import com.teldenor.app.favoritecar.model.DefaultPeccancyDataModel;
import com.teldenor.app.favoritecar.model.DevicesModel;
import com.teldenor.app.favoritecar.model.MerchantInfoModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ModelRegistry {
    private HashMap<String, BaseModel> models;
    private HashMap<String, SettingData> settings;
    private Context context;
    private Activity activity;
    
    /**
     * Each model's BaseModel constructor runs createData immediately, so all data objects exist
     * once this returns.
     */
    public ModelRegistry(Context context, Activity a){
	this.context = context;
	this.activity = a;
	models = new HashMap<String, BaseModel>();
	settings = new HashMap<String, SettingData>();
	initModels();
    }
    
    private void initModels(){
	// Lookups must use these exact strings, spelling included, or getModel returns null.
	models.put("NetworkBasisDataModel", new BasisDataModel(context));
	models.put("NetworkCarsDataModel", new CarsModel(context));
	models.put("NetworkDevicesDataModel", new DevicesModel(context));
	models.put("NetworkDefualtPeccancyDataModel", new DefaultPeccancyDataModel(context));
	// Only this model also receives the activity.
	models.put("NetworkMerchantDataModel", new MerchantInfoModel(context, activity));
	
	// Settings live in their own map and are read through getSettings, not getModel.
	settings.put("SettingCurrentCity", new CityInfo(context));
    }

    
    public BaseModel getModel(String key){
	return models.get(key);
    }
    
    /**
     * HashMap iteration order is unspecified, so refresh must not depend on other models
     * refreshing first.
     */
    public void refreshAll(){
	Set<Map.Entry<String, BaseModel>> set = models.entrySet();
	for(Map.Entry<String, BaseModel> entry : set){
	    entry.getValue().refresh();
	}
    }
    
    public SettingData getSettings(String key){
	return settings.get(key);
   }
    
    
}
