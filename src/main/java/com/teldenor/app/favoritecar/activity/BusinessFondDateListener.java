/*
 * Answers a date tap in a Calendar on BusinessFondInfoActivity with a long toast and nothing more.
 * A disabled date gets a hint, and any other date is shown as its year, month and day joined with
 * Chinese date characters; nothing is stored.
 */
package com.teldenor.app.favoritecar.activity;

import android.widget.Toast;

import com.teldenor.widget.Calendar;

class BusinessFondDateListener
  implements Calendar.OnDateSelectedListener
{
  final BusinessFondInfoActivity activity;

  BusinessFondDateListener(BusinessFondInfoActivity activity)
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
