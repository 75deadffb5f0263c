/*
 * Asks for confirmation before an appointment is cancelled. A click builds a dialog on the
 * holder's activity, and its confirm button runs RefundClickListener with this listener as owner,
 * which gives it the record and the holder.
 */
package com.teldenor.app.favoritecar.adapter2;

import android.app.AlertDialog;
import android.view.View;

import com.teldenor.app.favoritecar.bean.BookRecord;

class CancelBookClickListener implements View.OnClickListener {

    final BookRecordHolder holder;

    final BookRecord record;

    CancelBookClickListener(BookRecordHolder holder, BookRecord record) {
        this.holder = holder;
        this.record = record;
    }

    @Override
    public void onClick(View v) {

        AlertDialog.Builder builder = new AlertDialog.Builder(holder.activity)
                .setTitle("温馨提示");
        builder.setMessage("您确定要取消此次预约服务：");
        builder.setPositiveButton("确定", new RefundClickListener(CancelBookClickListener.this)).setNegativeButton("取消",
                new DismissClickListener(CancelBookClickListener.this)).show();

    }
}
