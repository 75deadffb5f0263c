/*
 * Forwards a click on the dialog's positive button to the builder's positiveButtonListener, read
 * at click time, passing the dialog and DialogInterface.BUTTON_POSITIVE.
 */
package com.teldenor.widget;

import android.content.DialogInterface;
import android.view.View;

class PositiveButtonListener implements View.OnClickListener {
   final CustomDialog.Builder builder;

   final CustomDialog dialog;

   PositiveButtonListener(CustomDialog.Builder builder, CustomDialog dialog) {
      this.builder = builder;
      this.dialog = dialog;
   }

   @Override
   public void onClick(View view) {
      builder.positiveButtonListener.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
   }
}
