/*
 * Shows a horizontally scrolling map of six big-level buttons on a SurfaceView. A render thread
 * draws the frames while the UI thread handles touches. The bitmaps live in static fields that
 * initBtm loads and destroyBtm frees, so all instances share them. initButtons runs after initBtm
 * because it takes its images from objBtm. A drag changes x_offSet, which drawing subtracts from
 * map x and hit-testing adds to touch x. Releasing on a button plays a sound and calls doBigLevel,
 * which checks the unlock state and posts message 14.
 */
package com.bellebex.gameEngine.Form;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.Zentadex.PyramidRune.engine.EngineActivity;

import game.CGame;
import game.config.DesignSize;
import game.ball.Actor;

public class BigLevelView extends SurfaceView implements
		SurfaceHolder.Callback, Runnable {
	private Paint paint = new Paint();
	public static Bitmap zhixiang;
	public static Bitmap[] mapBtm;
	/**
	 * Eighteen slots in triples: group k uses 3k, 3k+1 and 3k+2, loaded from the names with no
	 * suffix, with _hei and with _liang. A button gets 3k or 3k+1 as its first bitmap and always
	 * 3k+2 as its second.
	 */
	public static Bitmap[] objBtm;
	/**
	 * One bitmap per group, each drawn at a fixed map position in drawGameRun.
	 */
	public static Bitmap[] objName;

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
	 * Horizontal scroll of the map in design units, kept between X_OFFSET_MIN and X_OFFSET_MAX by
	 * onTouchEvent.
	 */
	private float x_offSet; // X偏移值
	private Context context;
	private final float X_OFFSET_MIN = -10.0f;
	private final float X_OFFSET_MAX = 490.f;
	/*************** Button按钮 *****************/
	private GameViewButton_Bitmap[] buttons;
	/**
	 * Last touch point in design units; each move measures its step from here.
	 */
	private PointF prePoint = new PointF();

	public BigLevelView(Context context) {
		super(context);
		init(context);
	}

	public BigLevelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BigLevelView(Context context, AttributeSet attrs, int defStyle) {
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
		initBtm();
		initButtons();
	}

	/**
	 * Loads only slots that are still null, so a later view reuses bitmaps an earlier one loaded.
	 * destroyBtm sets zhixiang to null, so it is reloaded here afterwards.
	 */
	private void initBtm() {
		if (zhixiang == null)
			zhixiang = Actor.loadBitmap("zhixiang");
		if (mapBtm == null)
			mapBtm = new Bitmap[1];

		if (mapBtm[0] == null)
			mapBtm[0] = Actor.loadBitmap("bigmap");

		if (objBtm == null)
			objBtm = new Bitmap[18];
		if (objBtm[0] == null)
			objBtm[0] = Actor.loadBitmap("one");
		if (objBtm[1] == null)
			objBtm[1] = Actor.loadBitmap("one_hei");
		if (objBtm[2] == null)
			objBtm[2] = Actor.loadBitmap("one_liang");
		if (objBtm[3] == null)
			objBtm[3] = Actor.loadBitmap("two");
		if (objBtm[4] == null)
			objBtm[4] = Actor.loadBitmap("two_hei");
		if (objBtm[5] == null)
			objBtm[5] = Actor.loadBitmap("two_liang");
		if (objBtm[6] == null)
			objBtm[6] = Actor.loadBitmap("three");
		if (objBtm[7] == null)
			objBtm[7] = Actor.loadBitmap("three_hei");
		if (objBtm[8] == null)
			objBtm[8] = Actor.loadBitmap("three_liang");
		if (objBtm[9] == null)
			objBtm[9] = Actor.loadBitmap("four");
		if (objBtm[10] == null)
			objBtm[10] = Actor.loadBitmap("four_hei");
		if (objBtm[11] == null)
			objBtm[11] = Actor.loadBitmap("four_liang");
		if (objBtm[12] == null)
			objBtm[12] = Actor.loadBitmap("five");
		if (objBtm[13] == null)
			objBtm[13] = Actor.loadBitmap("five_hei");
		if (objBtm[14] == null)
			objBtm[14] = Actor.loadBitmap("five_liang");
		if (objBtm[15] == null)
			objBtm[15] = Actor.loadBitmap("six");
		if (objBtm[16] == null)
			objBtm[16] = Actor.loadBitmap("six_hei");
		if (objBtm[17] == null)
			objBtm[17] = Actor.loadBitmap("six_liang");
		if (objName == null)
			objName = new Bitmap[6];
		if (objName[0] == null)
			objName[0] = Actor.loadBitmap("onen");
		if (objName[1] == null)
			objName[1] = Actor.loadBitmap("twon");
		if (objName[2] == null)
			objName[2] = Actor.loadBitmap("threen");
		if (objName[3] == null)
			objName[3] = Actor.loadBitmap("fourn");
		if (objName[4] == null)
			objName[4] = Actor.loadBitmap("fiven");
		if (objName[5] == null)
			objName[5] = Actor.loadBitmap("sixn");
	}

	/**
	 * For groups 1 to 4, button k tests the state of the second-to-last level before group k, at
	 * index (sum of the preceding levelCounts) - 2. It gets bitmap 3k when that state is 1, else
	 * 3k+1. Example: levelCounts[0] of 10 makes button 1 test levelStates[8][0]. Button 5 asks
	 * GameLevelUtil.isUnLock_Big(5) instead. Every position is a fixed map coordinate.
	 */
	private void initButtons() {
		if (buttons == null)
			buttons = new GameViewButton_Bitmap[6];

		if (buttons[0] == null)
			buttons[0] = new GameViewButton_Bitmap(objBtm[0], objBtm[2], 72,
					127);
		if (CGame.levelStates[CGame.levelCounts[0] - 2][0] == 1) {
			if (buttons[1] == null)
				buttons[1] = new GameViewButton_Bitmap(objBtm[3], objBtm[5], 71,
						268);
		} else {
			if (buttons[1] == null)
				buttons[1] = new GameViewButton_Bitmap(objBtm[4], objBtm[5], 71,
						268);
		}
		if (CGame.levelStates[CGame.levelCounts[0] + CGame.levelCounts[1] - 2][0] == 1) {
			if (buttons[2] == null)
				buttons[2] = new GameViewButton_Bitmap(objBtm[6], objBtm[8],
						305, 490);
		} else {
			if (buttons[2] == null)
				buttons[2] = new GameViewButton_Bitmap(objBtm[7], objBtm[8],
						305, 490);
		}
		if (CGame.levelStates[CGame.levelCounts[0] + CGame.levelCounts[1] + CGame.levelCounts[2] - 2][0] == 1) {
			if (buttons[3] == null)
				buttons[3] = new GameViewButton_Bitmap(objBtm[9], objBtm[11],
						583, 442);
		} else {
			if (buttons[3] == null)
				buttons[3] = new GameViewButton_Bitmap(objBtm[10], objBtm[11],
						583, 442);
		}
		if (CGame.levelStates[CGame.levelCounts[0] + CGame.levelCounts[1] + CGame.levelCounts[2] + CGame.levelCounts[3]
				- 2][0] == 1) {
			if (buttons[4] == null)
				buttons[4] = new GameViewButton_Bitmap(objBtm[12], objBtm[14],
						691, 208);
		} else {
			if (buttons[4] == null)
				buttons[4] = new GameViewButton_Bitmap(objBtm[13], objBtm[14],
						691, 208);
		}
		if (GameLevelUtil.isUnLock_Big(5)) {
			if (buttons[5] == null)
				buttons[5] = new GameViewButton_Bitmap(objBtm[15], objBtm[17],
						498, 137);
		} else {
			if (buttons[5] == null)
				buttons[5] = new GameViewButton_Bitmap(objBtm[16], objBtm[17],
						498, 137);
		}
	}

	/**
	 * The fields are static, so this frees the bitmaps shared by every BigLevelView.
	 */
	public static void destroyBtm() {
		CGame.releaseBitmaps(mapBtm);
		CGame.releaseBitmaps(objBtm);
		CGame.releaseBitmaps(objName);
		CGame.releaseBitmap(zhixiang);
		zhixiang = null;
		System.gc();
	}

	public void surfaceCreated(SurfaceHolder holder) {
		isRunning = true; // 将游戏运行标记设置为true
		// A new render thread starts on every surface creation. Clearing isRunning in
		// surfaceDestroyed ends its loop, and surfaceDestroyed waits for it to end.
		(renderThread = new Thread(this)).start(); // 启动线程
	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	public void surfaceDestroyed(SurfaceHolder holder) {

		isRunning = false;
		try {
			// Waits for the render thread to leave its loop, so it stops drawing before this
			// callback returns.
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
			// lockCanvas can return null, for example when the surface is not ready. The thread
			// then ends, and only a new surfaceCreated starts another.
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
		// The offset is cut to whole pixels for this drawing only, so 12.7 is drawn as 12 and the
		// stored offset keeps its fraction.
		float x_offSet = (int)this.x_offSet;
		canvas.drawColor(Color.BLACK);
		canvas.drawBitmap(mapBtm[0], 0 - x_offSet, 0, paint);
		for (int i = 0; i < buttons.length; i++) {
			if (buttons[i] != null)
				buttons[i].onDraw(canvas, paint, x_offSet);
		}
		canvas.drawBitmap(objName[0], 134 - x_offSet, 172, paint);
		canvas.drawBitmap(objName[1], 57 - x_offSet, 383, paint);
		canvas.drawBitmap(objName[2], 335 - x_offSet, 536, paint);
		canvas.drawBitmap(objName[3], 629 - x_offSet, 535, paint);
		canvas.drawBitmap(objName[4], 755 - x_offSet, 274, paint);
		canvas.drawBitmap(objName[5], 483 - x_offSet, 212, paint);
		// Only the truncated offset is tested: 49.9 becomes 49 and draws the marker, while 50.2
		// becomes 50 and hides it. The marker sits at a fixed screen spot and is not shifted by
		// the offset.
		if (Math.abs(x_offSet) < 50) {
			canvas.drawBitmap(zhixiang, 366, 368, paint);
		}
	}

	// 按键操作
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		action = event.getAction(); // 获得事件类型
		// Converts view pixels to design units, the inverse of the canvas scale in run.
		pointerX = event.getX() * DesignSize.width / this.getWidth();
		pointerY = event.getY() * DesignSize.height / this.getHeight();
		switch (action) {
		case MotionEvent.ACTION_DOWN:
			// Buttons are tested in map coordinates, pointer x plus x_offSet, because they are
			// placed on the map and not the screen.
			for (int i = 0; i < buttons.length; i++) {
				if (buttons[i] != null)
					buttons[i].onTouchEvent(action, pointerX + x_offSet,
							pointerY);
			}
			prePoint.set(pointerX, pointerY);
			break;
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < buttons.length; i++) {
				if (buttons[i] != null)
					buttons[i].onTouchEvent(action, pointerX + x_offSet,
							pointerY);
			}
			// Dragging right makes disPerX positive and lowers the offset: offset 100 and a
			// 30-unit move right give 70. A step that would leave -10..490 is dropped whole rather
			// than clamped. So offset 480 with a 20-unit move left stays 480, though prePoint
			// still moves.
			float disPerX = (pointerX - prePoint.x);
			float newOffset = x_offSet - disPerX;
			if (newOffset >= X_OFFSET_MIN && newOffset <= X_OFFSET_MAX)
				x_offSet = newOffset;
			prePoint.set(pointerX, pointerY);
			break;
		case MotionEvent.ACTION_UP:
			// Every button is told of the release, and each one that returns true opens its level,
			// in index order.
			for (int i = 0; i < buttons.length; i++) {
				if (buttons[i] == null)
					continue;
				boolean isDown = buttons[i].onTouchEvent(action, pointerX
						+ x_offSet, pointerY);
				// A true result from a button on ACTION_UP fires playSound(4) and then opens that
				// big level.
				if (isDown) {
					EngineActivity.soundPlayer.playSound(4);
					doBigLevel(i);
				}
			}
			break;
		}
		// Returning true consumes the event, so the view keeps receiving the move and up events of
		// the gesture.
		return true;
	}

	/**
	 * Level 0 always opens. Levels 1-5 open only when the second-to-last level of all preceding
	 * groups has a non-zero state. Opening sets bigLevel and sends message 14 to
	 * EngineActivity.messageHandler.
	 */
	private void doBigLevel(int levelIndex) {
		// For levelIndex k, each case sums levelCounts for groups 0..k-1 and subtracts 2, the same
		// index that initButtons tests for groups 1 to 4. An index outside 0..5 does nothing.
		switch (levelIndex) {
		case 0:
			CGame.bigLevel = levelIndex;
			Message message;
			message = new Message();
			message.what = 14;
			message.obj = null;
			EngineActivity.messageHandler.sendMessage(message);
			break;
		case 1:
			if (CGame.levelStates[CGame.levelCounts[0] - 2][0] != 0) {
				CGame.bigLevel = levelIndex;
				message = new Message();
				message.what = 14;
				message.obj = null;
				EngineActivity.messageHandler.sendMessage(message);
			}
			break;
		case 2:
			if (CGame.levelStates[CGame.levelCounts[0] + CGame.levelCounts[1] - 2][0] != 0) {
				CGame.bigLevel = levelIndex;
				message = new Message();
				message.what = 14;
				message.obj = null;
				EngineActivity.messageHandler.sendMessage(message);
			}
			break;
		case 3:
			if (CGame.levelStates[CGame.levelCounts[0] + CGame.levelCounts[1] + CGame.levelCounts[2] - 2][0] != 0) {
				CGame.bigLevel = levelIndex;
				message = new Message();
				message.what = 14;
				message.obj = null;
				EngineActivity.messageHandler.sendMessage(message);
			}
			break;
		case 4:
			if (CGame.levelStates[CGame.levelCounts[0] + CGame.levelCounts[1] + CGame.levelCounts[2]
					+ CGame.levelCounts[3] - 2][0] != 0) {
				CGame.bigLevel = levelIndex;
				message = new Message();
				message.what = 14;
				message.obj = null;
				EngineActivity.messageHandler.sendMessage(message);
			}
			break;
		case 5:
			if (CGame.levelStates[CGame.levelCounts[0] + CGame.levelCounts[1] + CGame.levelCounts[2]
					+ CGame.levelCounts[3] + CGame.levelCounts[4] - 2][0] != 0) {
				CGame.bigLevel = levelIndex;
				message = new Message();
				message.what = 14;
				message.obj = null;
				EngineActivity.messageHandler.sendMessage(message);
			}
			break;
		}
	}
}
