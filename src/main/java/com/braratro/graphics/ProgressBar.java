/*
 * Draws a countdown bar from static state and, each time the level's duration elapses, converts
 * random board pieces. init loads the three sprites and starts the clock. update is called once
 * per frame to advance and draw, and release frees the sprites.
 */
package com.braratro.graphics;

import com.a.c.TextureSprite;
import com.a.c.ViewportRenderer;
import game.CGame;
import game.ball.ChessBoard;
import game.input.TouchController;

public final class ProgressBar 
{
  public static int durationSeconds = 5;
  private static TextureSprite bgImage;
  private static TextureSprite fillImage;
  public static int barX;
  public static int barY;
  private static long startTime;
  private static long nowTime;
  private static long lastTime;
  private static float progressWidth = 0.0F;
  private static TextureSprite thumbImage;

  public static void update() {
	  if (bgImage != null)
    {
      durationSeconds = ChessBoard.level.params[8];
      // 暂停或动画期间计时不前进
      if (TouchController.animating || TouchController.swapped || CGame.paused || CGame.gameState == 0 || CGame.gameState == 2)
        startTime += System.currentTimeMillis() - lastTime;
      // Shifting startTime forward by the time since the previous update freezes elapsed time
      // while paused or animating.
      lastTime = System.currentTimeMillis();

      if (bgImage != null)
        ViewportRenderer.drawAt(bgImage, barX, barY);
      nowTime = System.currentTimeMillis();
      // Once elapsed time exceeds the duration, the clock restarts, but pieces convert only when
      // play is live.
      if (nowTime - startTime > durationSeconds * 1000)
      {
        startTime = nowTime;
        if (!TouchController.animating && !TouchController.swapped && !CGame.paused && CGame.gameState != 0 && CGame.gameState != 2) {
          ChessBoard.convertRandomPieces();
        }
      }
      // Width advances in 100 ms steps toward 426 pixels: with 5 seconds each step is 426 / 50 =
      // 8.52, so 2,350 ms gives 23 steps, about 196 pixels.
      progressWidth = 426.0f / (durationSeconds*10) * ((nowTime - startTime) / 100L);

      if (fillImage != null) {
        ViewportRenderer.drawRegion(fillImage, 0, 0, (int)progressWidth, 24, 0, barX, barY, 0);
      }
      if (thumbImage != null)
        ViewportRenderer.drawAt(thumbImage, (int)progressWidth + barX - 10, barY - 7);
    }
  }

  public static void init() {
    bgImage = new TextureSprite("bin/progressBg.png");
    fillImage = new TextureSprite("bin/progress2.png");
    thumbImage = new TextureSprite("bin/pb3.png");
    barX = 22;
    barY = 132;
    startTime = System.currentTimeMillis();
    lastTime = System.currentTimeMillis();
  }

  // Nulled images are skipped by update, so the bar draws nothing until init runs again.
  public static void release() {
	if (bgImage != null) bgImage.dispose();
	bgImage = null;
	CGame.collectGarbage();
	if (fillImage != null) fillImage.dispose();
	fillImage = null;
	CGame.collectGarbage();
	if (thumbImage != null) thumbImage.dispose();
	thumbImage = null;
	CGame.collectGarbage();
  }
}
