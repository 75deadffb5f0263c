package com.teldenor.widget;

import android.view.View;

class NegativeButtonListener implements View.OnClickListener {
   final CustomDialog.Builder builder;

   final CustomDialog dialog;

   NegativeButtonListener(CustomDialog.Builder builder1, CustomDialog customdialog) {
      builder = builder1;
      dialog = customdialog;
   }

   @Override
   public void onClick(View view) {
      // -2 is the value of DialogInterface.BUTTON_NEGATIVE.
      builder.negativeButtonListener.onClick(dialog, -2);
   }
}
