/*
 * Hosts five tab fragments and switches them from the tab bar, recolouring the labels. Each tab is
 * created the first time it is chosen and then kept, shown and hidden. On creation the screen also
 * starts the BaseDataServer service and posts a version check whose reply goes to
 * MainActivityUpdateCallback.
 */
package com.teldenor.app.favoritecar;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.teldenor.app.common.ApiConfig;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;

import org.json.JSONObject;

import java.util.Collections;

import app.net.PostJsonRequest;
import app.net.RequestManager;

/**
 * The main screen: the five tabs behind a tab bar. Tabs are added once, then hidden and shown,
 * since onHiddenChanged is their refresh hook.
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * The position of an id here is the tab index used by tabs and createTab, so the three must
	 * keep the same order.
	 */
	private static final int[] TAB_IDS = { R.id.main_tab_0, R.id.main_tab_1, R.id.main_tab_2,
			R.id.main_tab_3, R.id.main_tab_4 };
	/**
	 * Null until a tab is first shown; after that the same fragment is reused.
	 */
	private final Fragment[] tabs = new Fragment[5];
	/**
	 * -1 means no tab is shown yet, which spares the first showTab from hiding anything.
	 */
	private int current = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		for (int id : TAB_IDS) {
			findViewById(id).setOnClickListener(this);
		}
		showTab(0);
		startService(new Intent(this, BaseDataServer.class));
		checkVersion();
	}

	@Override
	public void onClick(View v) {
		// Maps the clicked view id to its tab index; an id not in the list does nothing.
		for (int i = 0; i < TAB_IDS.length; i++) {
			if (TAB_IDS[i] == v.getId()) {
				showTab(i);
			}
		}
	}

	private void showTab(int index) {
		// Re-tapping the visible tab commits nothing, so its hidden state and onHiddenChanged stay
		// untouched.
		if (index == current) {
			return;
		}
		FragmentTransaction transaction = getFragmentManager().beginTransaction();
		if (tabs[index] == null) {
			tabs[index] = createTab(index);
			transaction.add(R.id.main_content, tabs[index]);
		} else {
			transaction.show(tabs[index]);
		}
		// On the first call current is -1 and there is nothing to hide.
		if (current >= 0) {
			transaction.hide(tabs[current]);
		}
		transaction.commit();
		current = index;
		// The selected label gets the first colour and all others the second.
		for (int i = 0; i < TAB_IDS.length; i++) {
			((TextView) findViewById(TAB_IDS[i])).setTextColor(i == index ? 0xFF2E7D32 : 0xFF666666);
		}
	}

	private Fragment createTab(int index) {
		switch (index) {
		case 0:
			return new MainTab0();
		case 1:
			return new MainTab1();
		case 2:
			return new MainTab2();
		case 3:
			return new MainTab3();
		default:
			// Index 4, and any index past it, gives the last tab.
			return new MainTab4();
		}
	}

	/** Asks the server for the current version; a newer one brings the update dialog. */
	private void checkVersion() {
		// The version code is sent as a string, e.g. 12 becomes {"versionCode":"12"}.
		JSONObject json = new JSONObject(Collections.singletonMap("versionCode", Applications.getVersionCode(this) + ""));
		// ApiConfig.BASE_URL ends in "/", so the path joins without a separator. Failures go to
		// the default error listener with no callback.
		RequestManager.addRequest(new PostJsonRequest(201, ApiConfig.BASE_URL + "appconf/getversion.action",
				json.toString(), createListener(new MainActivityUpdateCallback(this)), createErrorListener(), this), this);
	}
}
