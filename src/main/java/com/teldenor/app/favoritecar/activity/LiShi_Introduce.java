/*
 * Shows a screen whose text view holds three string resources, each followed by a blank line, and
 * whose return button closes it.
 */
package com.teldenor.app.favoritecar.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.teldenor.app.common.BaseActivity;
import com.teldenor.app.favoritecar.R;

public class LiShi_Introduce extends BaseActivity implements View.OnClickListener {

	private TextView lishiText;
	
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.return_button:
			this.finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lishi_guizhe);
		findViewById(R.id.return_button).setOnClickListener(this);
		lishiText = (TextView) findViewById(R.id.lishi_text);
		// Each tip is followed by two line breaks, so a blank line separates the tips and one
		// trails the last.
		StringBuffer sb = new StringBuffer();
		sb.append(getResources().getString(R.string.lishi_tip1))
			.append("\n").append("\n")
			.append( getResources().getString(R.string.lishi_tip2))
			.append("\n").append("\n")
			.append(getResources().getString(R.string.lishi_tip3))
			.append("\n").append("\n");
		lishiText.setText(sb.toString());
	}
}
