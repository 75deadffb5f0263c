/*
 * Finishes SelectCarTypeActivity on a message whose what is 1; every message then also goes to
 * Handler's default handling.
 */
package com.teldenor.app.favoritecar;

import android.os.Handler;
import android.os.Message;

class FinishHandler extends Handler
{
	final SelectCarTypeActivity activity;

	FinishHandler(SelectCarTypeActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg)
	{
		if (msg.what == 1)
		{
			activity.finish();
		}

		super.handleMessage(msg);
	}

}
