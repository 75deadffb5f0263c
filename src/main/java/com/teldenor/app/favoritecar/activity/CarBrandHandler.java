/*
 * On message 1, marks the brand screen's result as OK, opens the activity named by sourceActivity
 * when one is set, and then closes the screen.
 */
package com.teldenor.app.favoritecar.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

class CarBrandHandler extends Handler {

    final CarBrandActivity carBrandActivity;

    CarBrandHandler(CarBrandActivity carBrandActivity) {
        this.carBrandActivity = carBrandActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            carBrandActivity.setResult(Activity.RESULT_OK);

            if (!TextUtils.isEmpty(carBrandActivity.sourceActivity)) {
                try {
                    // sourceActivity must hold a fully qualified class name. An unknown name only
                    // prints the stack trace, and the screen still finishes.
                    Intent intent = new Intent(carBrandActivity, Class.forName(carBrandActivity.sourceActivity));
                    carBrandActivity.startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }

            carBrandActivity.finish();

        }
        super.handleMessage(msg);
    }
}
