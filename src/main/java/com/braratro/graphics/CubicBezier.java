/*
 * Evaluates a cubic Bezier curve from four control points and writes each result into one shared
 * PointF2.
 */
package com.braratro.graphics;

public final class CubicBezier {
    /**
     * Reused on every evaluate call, so callers must copy the coordinates before calling again.
     */
    PointF2 result = new PointF2();
    private PointF2 controlPoints[];

    // Four control points: the curve starts at point 0 and ends at point 3.
    public CubicBezier(PointF2 controlPoints[])
    {
        this.controlPoints = controlPoints;
    }

    // 按参数t计算三次贝塞尔曲线上的点
    public final PointF2 evaluate(float t)
    {
        // Power-basis coefficients: t 0 yields point 0, and t 1 yields point 3 because cx + bx +
        // ax equals point 3 minus point 0.
        float cx = (controlPoints[1].x - controlPoints[0].x) * 3F;
        float bx = (controlPoints[2].x - controlPoints[1].x) * 3F - cx;
        float ax = controlPoints[3].x - controlPoints[0].x - cx - bx;
        float cy = (controlPoints[1].y - controlPoints[0].y) * 3F;
        float by = (controlPoints[2].y - controlPoints[1].y) * 3F - cy;
        float ay = controlPoints[3].y - controlPoints[0].y - cy - by;
        float t2 = t * t;
        float t3 = t2 * t;
        result.x = cx * t + (bx * t2 + ax * t3) + controlPoints[0].x;
        result.y = ay * t3 + by * t2 + cy * t + controlPoints[0].y;
        return result;
    }
};
