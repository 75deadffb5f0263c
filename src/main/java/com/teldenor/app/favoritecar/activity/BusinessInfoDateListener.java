/*
 * Answers a date tap in a Calendar on BusinessInfoActivity with a long toast only. A disabled date
 * gets a hint, and any other date is shown as year, month and day joined with Chinese date
 * characters; no selection is kept.
 */
package com.teldenor.app.favoritecar.activity;

import android.widget.Toast;

import com.teldenor.widget.Calendar;

class BusinessInfoDateListener
  implements Calendar.OnDateSelectedListener
{
  final BusinessInfoActivity activity;

  BusinessInfoDateListener(BusinessInfoActivity activity)
  {
    this.activity = activity;
  }

  @Override
  public void onDateSelected(int year, int month, int day, boolean disabled, int weekDay, int weekRow)
  {
    // a disabled date only gets a hint
    if (disabled)
      Toast.makeText(this.activity, "该日期不能选哦", Toast.LENGTH_LONG).show();
    else
      Toast.makeText(this.activity, year + "年" + month + "月" + day + "日", Toast.LENGTH_LONG).show();
  }
}
