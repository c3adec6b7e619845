/*
 * Draws a horizontally scrolling achievement map on a SurfaceView. It uses bitmaps and x,y
 * positions held in static fields of ChengjiuFrom1, which must be loaded before the first frame is
 * drawn. A render thread started in surfaceCreated redraws each frame scaled from design units to
 * the view, and surfaceDestroyed stops and joins it. Touches only scroll: a drag moves x_offSet
 * within -10..490, and drawing subtracts it from every map x.
 */
package com.bellebex.gameEngine.Form;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import game.CGame;
import game.config.DesignSize;

public class ChengJiuView extends SurfaceView implements
		SurfaceHolder.Callback, Runnable {
	private Paint paint = new Paint();

	/************** 定义绘图变量 ************/
	private volatile boolean isRunning; // 游戏运行标记
	private Thread renderThread;
	private SurfaceHolder sfh;
	private Canvas c_canvas = new Canvas();
	/*************** MotionEvent *****************/
	private float pointerX; // 触屏时的X座标
	private float pointerY; // 触屏时的Y座标
	private int action; // 动作标记
	/**
	 * Used without truncation, so map bitmaps can be drawn at fractional x.
	 */
	private float x_offSet; // X偏移值
	private Context context;
	private final float X_OFFSET_MIN = -10.0f;
	private final float X_OFFSET_MAX = 490.f;
	private PointF prePoint = new PointF();

	public ChengJiuView(Context context) {
		super(context);
		init(context);
	}

	public ChengJiuView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ChengJiuView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		sfh = this.getHolder(); // 获得surfaceHolder引用
		sfh.addCallback(this); // 为sfh添加一个回调函数
		this.setFocusable(true); // 键盘事件,让之获得焦点
		this.setFocusableInTouchMode(true); // 触摸事件

		paint.setTextSize(16f);
		paint.setStrokeWidth(1);
		paint.setColor(Color.WHITE);
		paint.setAntiAlias(true); // 去锯齿
	}

	public void surfaceCreated(SurfaceHolder holder) {
		isRunning = true; // 将游戏运行标记设置为true
		// A new render thread starts on every surface creation. surfaceDestroyed clears isRunning
		// to end it and waits for it to end.
		(renderThread = new Thread(this)).start(); // 启动线程
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {

		isRunning = false;
		try {
			// Waits for the render thread to leave its loop before the surface goes away.
			renderThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	// 跟线程有关的方法
	@Override
	public void run() {
		while (isRunning && sfh != null) {
			c_canvas = sfh.lockCanvas(); // 获得canvas对象
			// A null canvas ends the thread; only a new surfaceCreated starts another.
			if (c_canvas == null) {
				System.out.println("ERROR c_canvas==null");
				break;
			}
			// 以480x800为屏幕分辨率设置基准
			float scale_X = getWidth() * 1000 / DesignSize.width;
			float scale_Y = getHeight() * 1000 / DesignSize.height;
			c_canvas.scale(scale_X / 1000, scale_Y / 1000);

			paint.setColor(Color.WHITE);
			drawGameRun(c_canvas);
			paint.setColor(0xFF0000);
			sfh.unlockCanvasAndPost(c_canvas); // 将画布内容绘制到屏幕
		}
	}

	private void doGameRun() {
	}

	private void drawGameRun(Canvas canvas) {
		canvas.drawColor(Color.BLACK);
		canvas.drawColor(Color.BLACK);

		canvas.drawBitmap(ChengjiuFrom1.mapBtm[0], 0 - x_offSet, 0, paint);
		// mapBtm[1] is drawn at eight fixed map positions.
		canvas.drawBitmap(ChengjiuFrom1.mapBtm[1], 39 - x_offSet, 302, paint);
		canvas.drawBitmap(ChengjiuFrom1.mapBtm[1], 320 - x_offSet, 290, paint);
		canvas.drawBitmap(ChengjiuFrom1.mapBtm[1], 180 - x_offSet, 411, paint);
		canvas.drawBitmap(ChengjiuFrom1.mapBtm[1], 35 - x_offSet, 565, paint);
		canvas.drawBitmap(ChengjiuFrom1.mapBtm[1], 329 - x_offSet, 565, paint);
		canvas.drawBitmap(ChengjiuFrom1.mapBtm[1], 655 - x_offSet, 317, paint);
		canvas.drawBitmap(ChengjiuFrom1.mapBtm[1], 557 - x_offSet, 525, paint);
		canvas.drawBitmap(ChengjiuFrom1.mapBtm[1], 781 - x_offSet, 533, paint);

		// mapBtm[2] to mapBtm[9] are drawn at the eight pairs of objBtmXY, pair j at indices 2j
		// and 2j+1, so objBtmXY needs at least 16 entries.
		canvas.drawBitmap(ChengjiuFrom1.mapBtm[2],
				ChengjiuFrom1.objBtmXY[0] - x_offSet,
				ChengjiuFrom1.objBtmXY[1], paint);
		canvas.drawBitmap(ChengjiuFrom1.mapBtm[3],
				ChengjiuFrom1.objBtmXY[2] - x_offSet,
				ChengjiuFrom1.objBtmXY[3], paint);
		canvas.drawBitmap(ChengjiuFrom1.mapBtm[4],
				ChengjiuFrom1.objBtmXY[4] - x_offSet,
				ChengjiuFrom1.objBtmXY[5], paint);
		canvas.drawBitmap(ChengjiuFrom1.mapBtm[5],
				ChengjiuFrom1.objBtmXY[6] - x_offSet,
				ChengjiuFrom1.objBtmXY[7], paint);
		canvas.drawBitmap(ChengjiuFrom1.mapBtm[6],
				ChengjiuFrom1.objBtmXY[8] - x_offSet,
				ChengjiuFrom1.objBtmXY[9], paint);
		canvas.drawBitmap(ChengjiuFrom1.mapBtm[7],
				ChengjiuFrom1.objBtmXY[10] - x_offSet,
				ChengjiuFrom1.objBtmXY[11], paint);
		canvas.drawBitmap(ChengjiuFrom1.mapBtm[8],
				ChengjiuFrom1.objBtmXY[12] - x_offSet,
				ChengjiuFrom1.objBtmXY[13], paint);
		canvas.drawBitmap(ChengjiuFrom1.mapBtm[9],
				ChengjiuFrom1.objBtmXY[14] - x_offSet,
				ChengjiuFrom1.objBtmXY[15], paint);
		// Achievement bitmaps are laid over those positions: index 0 on pair 0, 1-2 on pair 1, 3-6
		// on pair 2, 7-9 on pair 3, 10-12 on pair 4, and 13-15 at a fixed spot. Within a group, a
		// later non-null index draws over an earlier one. The loop assumes at least 18 slots and
		// skips null ones.
		for (int i = 0; i < 18; i++) {
			if (ChengjiuFrom1.objBtm[i] != null) {
				if (i == 0)
					canvas.drawBitmap(ChengjiuFrom1.objBtm[i],
							ChengjiuFrom1.objBtmXY[0] - x_offSet,
							ChengjiuFrom1.objBtmXY[1], paint);
				else {
					if (i == 1 || i == 2) {
						canvas.drawBitmap(ChengjiuFrom1.objBtm[i],
								ChengjiuFrom1.objBtmXY[2] - x_offSet,
								ChengjiuFrom1.objBtmXY[3], paint);
					} else if (i == 3 || i == 4 || i == 5 || i == 6) {
						canvas.drawBitmap(ChengjiuFrom1.objBtm[i],
								ChengjiuFrom1.objBtmXY[4] - x_offSet,
								ChengjiuFrom1.objBtmXY[5], paint);
					} else if (i == 7 || i == 8 || i == 9) {
						canvas.drawBitmap(ChengjiuFrom1.objBtm[i],
								ChengjiuFrom1.objBtmXY[6] - x_offSet,
								ChengjiuFrom1.objBtmXY[7], paint);
					} else if (i == 10 || i == 11 || i == 12) {
						canvas.drawBitmap(ChengjiuFrom1.objBtm[i],
								ChengjiuFrom1.objBtmXY[8] - x_offSet,
								ChengjiuFrom1.objBtmXY[9], paint);
					} else if (i == 13 || i == 14 || i == 15) {
						canvas.drawBitmap(ChengjiuFrom1.objBtm[i],
								665 - x_offSet, 171, paint);
					} else if (i == 16) {
						// Besides a non-null bitmap, indices 16 and 17 need a positive
						// achievementProgress entry, index 4 and index 3 respectively.
						if (CGame.achievementProgress[4] > 0)
							canvas.drawBitmap(ChengjiuFrom1.objBtm[i],
									802 - x_offSet, 393, paint);
					} else if (i == 17) {
						if (CGame.achievementProgress[3] > 0)
							canvas.drawBitmap(ChengjiuFrom1.objBtm[i],
									344 - x_offSet, 422, paint);
					}
				}

			}
		}
	}

	// 按键操作
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		action = event.getAction(); // 获得事件类型
		// Maps view pixels into design units, the inverse of the canvas scale.
		pointerX = event.getX() * DesignSize.width / this.getWidth();
		pointerY = event.getY() * DesignSize.height / this.getHeight();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			prePoint.set(pointerX, pointerY);
			break;
		case MotionEvent.ACTION_MOVE:
			// Offset 0 and a 40-unit drag left give disPerX -40 and an offset of 40. A step that
			// would pass -10 or 490 is dropped whole, not clamped, though prePoint still moves.
			float disPerX = (pointerX - prePoint.x);
			float newOffset = x_offSet - disPerX;
			if (newOffset >= X_OFFSET_MIN && newOffset <= X_OFFSET_MAX)
				x_offSet = newOffset;
			prePoint.set(pointerX, pointerY);
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		// Returning true keeps the move and up events of the gesture coming to this view.
		return true;
	}
}
