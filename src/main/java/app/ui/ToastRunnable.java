/*
 * Shows a custom toast centred on screen with the given message and duration. The previous toast,
 * held in the static ListViewUtils.toast, is cancelled first, so only the latest toast stays
 * visible. As a Runnable it can be posted to a looper thread such as the UI thread, which creating
 * a Toast requires.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.teldenor.app.favoritecar.R;

final class ToastRunnable implements Runnable {
	final Activity activity;
	final String message;
	final int duration;

	ToastRunnable(Activity activity, String message, int duration) {
		this.activity = activity;
		this.message = message;
		this.duration = duration;
	}

	@Override
	public void run() {
		// Cancelling the shared toast first makes the new one replace it instead of waiting behind
		// it in the toast queue.
		if (ListViewUtils.toast != null) {
			ListViewUtils.toast.cancel();
			ListViewUtils.toast = null;
		}
		// The toast and inflater use the application context; the activity only supplies that
		// context.
		ListViewUtils.toast = new Toast(activity.getApplicationContext());
		LayoutInflater inflater = (LayoutInflater) activity
				.getApplicationContext().getSystemService(
						Context.LAYOUT_INFLATER_SERVICE);
		View layout = inflater.inflate(R.layout.custom_toast_message, null);
		TextView textView = (TextView) layout
				.findViewById(R.id.custom_toast_message_textview);
		textView.setText(message);
		ListViewUtils.toast.setView(layout);
		// Toast accepts LENGTH_SHORT or LENGTH_LONG here.
		ListViewUtils.toast.setDuration(duration);
		ListViewUtils.toast.setGravity(Gravity.CENTER, 0, 0);
		ListViewUtils.toast.show();
	}
}
