/*
 * Device-type menu: the night-vision button starts AddNightVisionDeviceActivity with request code
 * 1, and when that screen comes back with RESULT_OK this one also sets RESULT_OK and closes,
 * passing the success on to its own caller; the return button just finishes.
 */
package com.teldenor.app.favoritecar;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.teldenor.app.common.AppSession;
import com.teldenor.app.common.Applications;
import com.teldenor.app.common.BaseActivity;

public class SelectDeviceTypeActivity extends BaseActivity  implements View.OnClickListener
{

	private AppSession appState;

	private void initViews()
	{

		findViewById(R.id.add_bound_return).setOnClickListener(this);
		findViewById(R.id.device_type_night_vision).setOnClickListener(this);

	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{

		// Both checks are needed: a cancelled add or another request code leaves this screen open.
		if (requestCode == 1 && resultCode == RESULT_OK)
		{
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	public void onClick(View v)
	{

		switch (v.getId())
		{
		case R.id.add_bound_return:
			finish();
			break;
		case R.id.device_type_night_vision:
			Intent intent = new Intent(this, AddNightVisionDeviceActivity.class);
			startActivityForResult(intent, 1);
			break;

		default:
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_device_type);

		appState = ((Applications) getApplication()).getSession();

		initViews();
	}

	@Override
	protected void onDestroy()
	{

		super.onDestroy();
	}

	@Override
	protected void onStop()
	{

		super.onStop();
	}


}
