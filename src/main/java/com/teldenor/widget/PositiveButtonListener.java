package com.teldenor.widget;

import android.view.View;

class PositiveButtonListener implements View.OnClickListener {
   final CustomDialog.Builder builder;

   final CustomDialog dialog;

   PositiveButtonListener(CustomDialog.Builder builder1, CustomDialog customdialog) {
      builder = builder1;
      dialog = customdialog;
   }

   @Override
   public void onClick(View view) {
      // -1 is the value of DialogInterface.BUTTON_POSITIVE.
      builder.positiveButtonListener.onClick(dialog, -1);
   }
}
