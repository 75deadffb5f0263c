/*
 * Binds one IllegalActivity.Queryillegal entry to a list row: time, plate, points, fine,
 * behaviour, place and paid status. createView inflates the row and finds each view once. bindData
 * fills the views from the bean's public fields and does nothing for a null bean.
 */
package com.teldenor.app.favoritecar.adapter2;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.teldenor.app.common.Applications;
import com.teldenor.app.favoritecar.R;
import com.teldenor.app.favoritecar.activity.IllegalActivity;

/**
 * 违章记录列表
 */
public class IllegalRecordHolder extends ViewHolder<IllegalActivity.Queryillegal> {

    TextView timeView;

    TextView plateView;

    TextView pointsView;

    TextView fineView;

    TextView behaviorView;

    TextView locationView;

    RelativeLayout statusLayout;

    TextView statusView;

    public IllegalRecordHolder() {

    }

    View itemView;

    @Override
    public void bindData(IllegalActivity.Queryillegal data) {
        if (data != null) {
            timeView.setText(data.time);
            plateView.setText(data.cardNo);
            // Points get a 分 suffix; for example, a score of 3 shows as 3分.
            pointsView.setText(data.score + "分");
            // Concatenating with an empty string turns the fine into a String, so the CharSequence
            // overload of setText is used rather than the one that takes a resource id.
            fineView.setText(data.price + "");
            behaviorView.setText(data.content);
            locationView.setText(data.address);
            // A handled value of 1 gives a green border and paid text; 0 gives a red border and
            // unpaid text.
            if ("1".equals(data.handled)) {
                statusLayout.setBackgroundResource(R.drawable.circle_green_border2);
                statusView.setText("已缴费");
            } else if ("0".equals(data.handled)) {
                statusLayout.setBackgroundResource(R.drawable.circle_red_border);
                statusView.setText("未缴费");
            }
        }
    }

    @Override
    public View createView() {
        itemView = View.inflate(Applications.getContext(), R.layout.item_weizhang, null);
        timeView = (TextView) itemView.findViewById(R.id.weizhang_shijian_tv);
        plateView = (TextView) itemView.findViewById(R.id.chepai_tv);
        pointsView = (TextView) itemView.findViewById(R.id.weizhang_koufen_tv);
        fineView = (TextView) itemView.findViewById(R.id.weizhang_fankuan_tv);
        behaviorView = (TextView) itemView.findViewById(R.id.weizhang_xingwei_tv);
        locationView = (TextView) itemView.findViewById(R.id.weizhang_didian_tv);
        statusLayout = (RelativeLayout) itemView.findViewById(R.id.status_rl);
        statusView = (TextView) itemView.findViewById(R.id.status_tv);
        return itemView;
    }
}
