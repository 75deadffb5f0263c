/*
 * Draws a six-sector prize wheel on a SurfaceView from its own thread, started in surfaceCreated
 * and ended by clearing running in surfaceDestroyed. Each frame of about 50 ms draws the rotated
 * wheel bitmap plus each sector's text and image, turning the wheel 30° while remainingSpin is
 * above zero. At zero the angle gives resultIndex, the wheel snaps into prizeIndex's sector if
 * needed, and the thread reports defaultPrizes[resultIndex] once the rotation holds still. The
 * public methods write fields that the drawing thread reads.
 */
package com.teldenor.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.teldenor.app.favoritecar.R;

import java.util.ArrayList;

/**
 * 自定义view 显示幸运大转盘
 *
 */
public class LuckyPrizeView extends SurfaceView implements SurfaceHolder.Callback,
		Runnable {
	/** 扇区的数量 */
	private int sectorCount = 6;
	private Thread thread;
	/** 是否继续绘制界面 */
	private boolean running;
	/** 转盘的直径 */
	private int diameter;
	private int padding;
	/** 转盘中心坐标 */
	private int centerXY;
	/** 每块效果的范围 */
	private RectF bounds = new RectF();
	/** 每块颜色有Paint填充 */
	private Paint fillPaint;
	/** 绘制文字信息 */
	private Paint textPaint;
	/** 奖品信息 */
	private String[] prizeTexts;
	private Bitmap[] prizeImages;
	/** 起始角度 */
	private volatile float startAngle = 0f;
	/** 转盘背景图片 */
	private Bitmap centerBitmap = BitmapFactory.decodeResource(getResources(),
			R.drawable.lucky_prize_yuan);
	/** 文字大小 */
	private float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 15,
			getResources().getDisplayMetrics());

	private ArrayList<Bitmap> images = null;
	int prizeIndex;
	/**
	 * Frames left to turn; it counts down only while spinRequested is set, and isSpinning reports
	 * any nonzero value.
	 */
	private double remainingSpin;
	/**
	 * Set by startSpin, cleared by setTargetPrize and when the countdown ends, so setTargetPrize
	 * goes before startSpin for a counted spin; alone it leaves the wheel turning until stop or
	 * startSpin.
	 */
	private boolean spinRequested;
	private SurfaceHolder holder;
	private Context context;
	private Canvas canvas;
	/** 中奖接口 */
	private OnPrizeResultListener resultListener;
	Matrix rotationMatrix = new Matrix();
	/**
	 * Wheel angle in degrees; it grows by 30 per turning frame and is only brought back under 360
	 * by the snap.
	 */
	float rotation = 0;
	float lastRotation = 0;
	float rotationDelta = 0;
	float angleOffset = 0;
	/**
	 * -1 until the first frame with remainingSpin at zero sets it from the angle.
	 */
	int resultIndex = -1;
	/**
	 * Raised on spin frames and cleared once the listener is told, so each spin reports once.
	 */
	boolean resultPending = false;
	/** 默认奖品名称 */
	private String[] defaultPrizes = new String[] { "很遗憾未中奖", "50元抵扣券", "10元抵扣券",
			"5元抵扣券", "3元抵扣券", "1元洗车券" };

	public LuckyPrizeView(Context context) {
		this(context, null);
		this.context = context;
	}

	public LuckyPrizeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		holder = getHolder();
		holder.addCallback(this);

		setFocusable(true);
		setFocusableInTouchMode(true);
		this.setKeepScreenOn(true);
	}

	/**
	 * 沿扇形的弧线绘制奖品文字
	 * 
	 * @param startAngle
	 * @param insweep
	 * @param text
	 */
	private void drawLabelOnArc(float startAngle, float insweep, String text) {
		Path path = new Path();
		path.addArc(bounds, startAngle, insweep);
		float textLen = textPaint.measureText(text);
		// Centres the text along the sector's arc: half the arc length, pi * diameter /
		// sectorCount / 2, minus half the text width; a 600 px wheel with 100 px text gives about
		// 157 - 50 = 107.
		float hOffset = (float) (diameter * Math.PI / sectorCount / 2 - textLen / 2);
		float vOffset = diameter / 2 / 3;
		canvas.drawTextOnPath(text, path, hOffset, vOffset, textPaint);
	}

	/**
	 * 画奖品图片
	 * 
	 * @param startAngle
	 * @param imageIndex
	 */
	private void drawPrizeImage(float startAngle, int imageIndex) {
		int width = diameter / 7;
		float midAngle;
		// Adding 30° aims at the middle of a 60° sector.
		midAngle = (float) ((startAngle + 30f) * (Math.PI / 180));
		// Example: a 700 px wheel gives 100 px images centred 350 / 1.9 ≈ 184 px from the centre.
		int x = (int) (centerXY + ((diameter / 2) / 1.9) * Math.cos(midAngle));
		int y = (int) (centerXY + ((diameter / 2) / 1.9) * Math.sin(midAngle));
		Rect rect = new Rect(x - width / 2, y - width / 2, x + width / 2, y + width
				/ 2);
		this.canvas.drawBitmap(prizeImages[imageIndex], null, rect, null);
	}

	private void drawFrame() {
		// 防止canvas还没有生成的情况下使用canvas
		try {
			// lockCanvas can return null before the surface is ready; the frame is then skipped.
			canvas = holder.lockCanvas();
			if (canvas != null) {
				// drawWheel leaves the rotation matrix on the canvas, so the sector texts and
				// images below turn with the bitmap.
				drawWheel();
				// 绘制块块
				float tmpAngle = startAngle;
				float sweepAngle = 360 / sectorCount;
				// 绘制
				for (int i = 0; i < sectorCount; i++) {
					// Until setViewText and setViewImg supply six entries this throws on a null
					// array; the catch prints it and the frame is still posted with only the
					// wheel.
					drawLabelOnArc(tmpAngle, sweepAngle, prizeTexts[i]);
					drawPrizeImage(tmpAngle, i);

					tmpAngle += sweepAngle;
				}
				// 计算剩余距离
				if (spinRequested) {
					// Example: a count of 33.7 from setTargetPrize gives 34 turning frames, ending
					// at -0.3, which the next check clamps to 0.
					remainingSpin = remainingSpin - 1;
					resultPending = true;
				}
				if (remainingSpin <= 0) {
					remainingSpin = 0;
					spinRequested = false;
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (canvas != null) {
				holder.unlockCanvasAndPost(canvas);
			}
		}

	}

	/**
	 * Draw the wheel background rotated by the current angle
	 */
	private void drawWheel() {
		// The matrix is set from rotation before the step below, so each turn shows up one frame
		// later.
		rotationMatrix.setRotate(rotation, this.getWidth() / 2, this.getHeight() / 2);
		if (remainingSpin > 0) {
			rotation += 30;
		}else if (remainingSpin == 0){
			rotationDelta = rotation - lastRotation;
			lastRotation = rotation;
			// Example: rotation 1050 leaves 330, above 325, so resultIndex is 4.
			float angle = rotation % 360.0f;
			
			if(angle <= 30f || angle > 325f){
				resultIndex = 4;
			}else if(angle > 270.0f && angle <= 325.0f){
				resultIndex = 5;
			}else if(angle > 210f && angle <= 270f){
				resultIndex = 0;
			}else if(angle > 140f && angle <= 210f){
				resultIndex = 1;
			}else if(angle > 90f && angle <= 150f){
				resultIndex = 2;
			}else if(angle > 30f&& angle <= 90f){
				resultIndex = 3;
			}
			// If the wheel stopped outside the requested prize's sector, the drawn matrix and
			// rotation snap to a fixed angle inside that sector, so from the next frame on
			// resultIndex, the getter and the listener name the prize shown.
			switch (prizeIndex) {
			case 0:
				if(angle> 210f && angle <= 270f){
					
				}else{
					rotationMatrix.setRotate(rotation = 250, this.getWidth() / 2, this.getHeight() / 2);
				}
				break;
			case 1:
				if(angle> 140f && angle <= 210f){
					
				}else{
					rotationMatrix.setRotate(rotation = 160, this.getWidth() / 2, this.getHeight() / 2);
				}
				break;
			case 2:
				if(angle> 90f && angle <= 140f){
					
				}else{
					rotationMatrix.setRotate(rotation = 100, this.getWidth() / 2, this.getHeight() / 2);
				}
				break;
			case 3:
				if(angle> 30f && angle <= 90f){
					
				}else{
					rotationMatrix.setRotate(rotation = 45, this.getWidth() / 2, this.getHeight() / 2);
				}
				break;
			case 4:
				if(angle <= 30f || angle > 325f){
					
				}else{
					rotationMatrix.setRotate(rotation = 340, this.getWidth() / 2, this.getHeight() / 2);
				}
				
				break;
			case 5:
				if(angle > 270f && angle <= 325f){
					
				}else{
					rotationMatrix.setRotate(rotation = 290, this.getWidth() / 2, this.getHeight() / 2);
				}
				break;
			}
			
		} 
		// Fill the background
		canvas.drawARGB(255, 0, 125, 200);
		// Setup the matrix to transform the redraw
		canvas.setMatrix(rotationMatrix);
		// The bitmap fills a square inset by half the left padding on each side.
		canvas.drawBitmap(centerBitmap, null, new Rect(padding / 2, padding / 2,
				getMeasuredWidth() - padding / 2, getMeasuredWidth() - padding / 2), null);
	}
	
	
	public void startSpin(int prize){
		startAngle = 0;
		spinRequested = true;
		prizeIndex = prize;
	}

	public boolean isSpinning(){
		return remainingSpin != 0;
	}

	/** Ends the spin; the drawn wheel then settles in prizeIndex's sector. */
	public void stop(){
		remainingSpin = 0;
	}

	public void stopAt(int prize){
		prizeIndex = prize;
		stop();
	}
	
	public void setTargetPrize(int prize){
		float sweepAngle = 360 / sectorCount;
		float min = 270.0f - (prize + 1) * sweepAngle;
		float max = min + sweepAngle;
		// Each bound n solves n(n+1)/2 = angle + 360. With 60° sectors and prize 0, min = 210
		// gives sqrt(4561) ≈ 67.5, so min ≈ 33.3 and max = 270 gives 35 frames.
		min = (float)(Math.sqrt((min + 360) * 8 + 1) - 1) / 2;
		max = (float)(Math.sqrt((max + 360) * 8 + 1) - 1) / 2;
		// Picks a random count between the bounds; for prize 5, min = -90 and max = -30 give about
		// 22.7 to 25.2.
		remainingSpin = (float) (min + (Math.random() * (max - min)));
		spinRequested = false;
	}
	
	public String getZhongJiang(){	
		return defaultPrizes[resultIndex];
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// 默认宽高为控件的最小宽高
		int minValue = Math.min(getMeasuredWidth(), getMeasuredHeight());
		// 获取直径=min-PaddLeft-PaddingRight
		diameter = minValue - getPaddingLeft() - getPaddingRight();
		// 获取paddingleft
		padding = getPaddingLeft();
		// Example: 800 by 1000 with 20 px side padding gives minValue 800, diameter 760 and centre
		// 400.
		centerXY = minValue / 2;
		// 设置宽高
		setMeasuredDimension(minValue, minValue);
	}

	@Override
	public void run() {
		while (running) {
			long startTime = System.currentTimeMillis();
			drawFrame();
			long endTime = System.currentTimeMillis();
			// Sleeps off the rest of a 50 ms frame; a slower frame starts the next one at once.
			if (endTime - startTime < 50) {
				try {
					Thread.sleep(50 - (endTime - startTime));
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			// Waits for a frame where the snap has left rotation unchanged, so the reported prize
			// is the one drawn.
			if(resultPending && remainingSpin == 0 && lastRotation == rotation){
				if (this.resultListener != null) {
					this.resultListener.onPrizeResult(defaultPrizes[resultIndex]);
				}
				resultPending = false;
			}
		}
	}

	public void setViewImg(ArrayList<Bitmap> images) {
		this.images = images;// 把数据传过来
		// An empty list leaves prizeImages as it was; fewer than six images throws, and extra ones
		// are ignored.
		if(this.images.size() != 0){
			prizeImages = new Bitmap[sectorCount];
			for(int i = 0; i < sectorCount; i++){
				prizeImages[i] = this.images.get(i);
			}
		}
	}

	public void setViewText(ArrayList<String> strText) {
		// Only the first six strings are used; an empty list keeps the old texts and a shorter
		// non-empty one throws.
		if (strText.size() != 0) {
			prizeTexts = new String[] { strText.get(0), strText.get(1), strText.get(2),
					strText.get(3), strText.get(4), strText.get(5) };
		}

	}

	public void setzhongjiang_jiekou(OnPrizeResultListener zhongjiang) {
		this.resultListener = zhongjiang;
	}

	/**
	 * 中奖接口
	 */
	public interface OnPrizeResultListener {
		/**
		 * 结束
		 * 
		 * @param result
		 */
		void onPrizeResult(String result);
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		fillPaint = new Paint();
		fillPaint.setAntiAlias(true);
		fillPaint.setDither(true);

		textPaint = new Paint();

		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(textSize);

		bounds = new RectF(getPaddingLeft(), getPaddingLeft(), diameter
				+ getPaddingLeft(), diameter + getPaddingLeft());
		running = true;
		thread = new Thread(this);
		thread.start();
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// Only clears the flag; the loop ends after its current frame.
		running = false;
	}
}
