package com.teldenor.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.teldenor.app.favoritecar.R;

import java.util.ArrayList;

public class LineCharView extends View {
	
	public int originX = 120;								/** x轴原点坐标 */
	public int originY;										/** y轴原点坐标 */
	public int stepX;										/** x轴间隔*/
	public int stepY;										/** y轴间隔*/
	public int chartWidth;
	public int chartHeight;
	public String[] xLabels;
	public String[] yLabels;
	public ArrayList<String> values;
	
	public LineCharView(Context context) {
		super(context);
	}

	public LineCharView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LineCharView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * 把数值换算成 y 坐标，数值无法解析时返回 -999
	 * @param v
	 * @return
	 */
	private int valueToY(String v) {
		int intValue;
		try {
			intValue = Integer.parseInt(v);
		} catch(Exception e) {
			// -999 marks an unparseable value; callers skip the line segments that touch it.
			return -999;
		}
		try {
			// Values are scaled so that yLabels[1] lands one stepY above the origin. With stepY
			// 60, yLabels[1] "100" and a value of 250, the point is 150 px above originY. If
			// yLabels is null or too short, the raw value is returned unscaled.
			return originY - stepY * intValue / Integer.parseInt(yLabels[1]);
		} catch(Exception e) {
			return intValue;
		}
	}
	
	public void setSize(int width, int height) {
		chartHeight = height;
		chartWidth = width;
		// The chart area holds ten y steps and twelve x steps. The 200, 30 and 180 px offsets
		// reserve room for the labels below the axis; below 210 px high (42 px wide) a step is
		// zero or less and no ticks are drawn on that axis.
		stepY = (height - 200) / 10;
		stepX = (width - 30) / 12;
		originY = height - 180;
	}
	
	/**
	 * The arrays and the list are kept by reference, so later changes by the caller show up on the
	 * next draw.
	 */
	public void setChartData(String[] xLabels, String[] yLabels, ArrayList<String> values){
		this.xLabels = xLabels;
		this.yLabels = yLabels;
		this.values = values;
		invalidate();
	}
	
	/**
	 * 绘制坐标系，数据点，曲线
	 */
	@Override
	public void invalidate() {
		super.invalidate() ;
		// The Canvas here has no bitmap, so this pass draws nothing visible; only the
		// super.invalidate() call actually causes a redraw.
		Canvas canvas = new Canvas();							// 画布对象
		Paint mPaint = new Paint();						// 画笔对象
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setAntiAlias(true);	
		mPaint.setColor(getResources().getColor(R.color.bottombar_text_color));
		mPaint.setTextSize(35f);
		// 画 y 射线
		canvas.drawLine(originX, originY - chartHeight, originX, originY, mPaint);
		// 画 y 轴刻度线
		for(int i = 0; stepY > 0 && i * stepY < chartHeight; ++ i){
			canvas.drawLine(originX, originY - i * stepY, originX +5, originY - i * stepY, mPaint);
			// Any exception from missing or short label arrays is swallowed, so a tick can be
			// drawn without its label.
			try {
				// 画 y 轴数值
				canvas.drawText(yLabels[i]+"元", originX - 110, originY - stepY * i+5, mPaint);
			} catch(Exception e) {}
		}
		// 画 y 轴箭头
		canvas.drawLine(originX, 0, originX - 3, 6, mPaint);
		canvas.drawLine(originX, 0, originX + 3, 6, mPaint);
		// 画 x 轴射线
		canvas.drawLine(originX, originY, originX + chartWidth, originY, mPaint);
		// 画 x 轴刻度线
		for(int i = 0; stepX > 0 && i * stepX < chartWidth; ++ i){
			canvas.drawLine(originX + i * stepX, originY, originX + i * stepX, originY - 5, mPaint);
			// Labels and points run only while both xLabels and values have entries at i; the
			// first index that is out of bounds ends drawing for that tick.
			try {
				// 画 x 轴数值
				canvas.drawText(xLabels[i], originX + stepX * i - 20, originY + 40, mPaint);
				// 画曲线
				if(i > 0 && valueToY(values.get(i  - 1)) != -999 && valueToY(values.get(i)) != -999) {
					canvas.drawLine(originX + stepX * (i-1), valueToY(values.get(i  - 1)), originX + stepX * i, valueToY(values.get(i)), mPaint);
				}
				// 画顶点
				canvas.drawCircle(originX + stepX * i, valueToY(values.get(i)),2, mPaint);
			} catch(Exception e) {}
		}
		// 画 x 轴箭头
		canvas.drawLine(originX + chartWidth, originY, originX + chartWidth - 6, originY - 3, mPaint);
		canvas.drawLine(originX + chartWidth, originY, originX + chartWidth - 6, originY + 3, mPaint);
		mPaint.setTextSize(16f);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint mPaint = new Paint();						// 画笔对象
		mPaint.setStyle(Paint.Style.STROKE);
		mPaint.setAntiAlias(true);	
		mPaint.setColor(getResources().getColor(R.color.bottombar_text_color));
		mPaint.setTextSize(25f);
		mPaint.setTextAlign(Paint.Align.RIGHT);
		// 画 y 射线
		canvas.drawLine(originX, originY - chartHeight, originX, originY, mPaint);
		// 画 y 轴刻度线
		for(int i = 0; stepY > 0 && i * stepY < chartHeight; ++ i){
			canvas.drawLine(originX, originY - i * stepY, originX +5, originY - i * stepY, mPaint);
			try {
				// 画 y 轴数值
				canvas.drawText(yLabels[i], originX - 10, originY - stepY * i+5, mPaint);
			} catch(Exception e) {}
		}
		// 画 y 轴箭头
		canvas.drawLine(originX, 0, originX - 3, 6, mPaint);
		canvas.drawLine(originX, 0, originX + 3, 6, mPaint);
		// 画 x 轴射线
		canvas.drawLine(originX, originY, originX + chartWidth, originY, mPaint);
		// 画 x 轴刻度线
		for(int i = 0; stepX > 0 && i * stepX < chartWidth; ++ i){
			canvas.drawLine(originX + i * stepX, originY, originX + i * stepX, originY - 5, mPaint);
			try {
				// 画 x 轴数值
				canvas.drawText(xLabels[i], originX + stepX * (i + 1) - 20, originY + 40, mPaint);
				// 画曲线
				if(i > 0 && valueToY(values.get(i  - 1)) != -999 && valueToY(values.get(i)) != -999) {
					canvas.drawLine(originX + stepX * (i-1), valueToY(values.get(i  - 1)), originX + stepX * i, valueToY(values.get(i)), mPaint);
				}
				// 画顶点
				canvas.drawCircle(originX + stepX * i, valueToY(values.get(i)),2, mPaint);
			} catch(Exception e) {}
		}
		// 画 x 轴箭头
		canvas.drawLine(originX + chartWidth, originY, originX + chartWidth - 6, originY - 3, mPaint);
		canvas.drawLine(originX + chartWidth, originY, originX + chartWidth - 6, originY + 3, mPaint);
		mPaint.setTextSize(16f);
	}
}
