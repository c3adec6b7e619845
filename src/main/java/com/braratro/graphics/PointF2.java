/*
 * Mutable pair of public float coordinates, x and y.
 */
package com.braratro.graphics;

public final class PointF2 // 二维浮点坐标点
{
  public float x;
  public float y;
}
