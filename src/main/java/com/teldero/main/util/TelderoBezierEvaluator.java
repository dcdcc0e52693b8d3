package com.teldero.main.util;

import android.animation.TypeEvaluator;
import android.graphics.Point;

/**
 * Quadratic Bezier curve through one control point: B(t) = P0(1-t)^2 + 2 P1 t(1-t) + P2 t^2.
 * The same curve as the inner BezierEvaluator classes of TelderoBalloonView and
 * TelderoColorfulBalloonView, which need an enclosing view and so cannot be used from other views.
 */
public class TelderoBezierEvaluator implements TypeEvaluator<Point> {

    private final Point controlPoint;

    public TelderoBezierEvaluator(Point controlPoint) {
        this.controlPoint = controlPoint;
    }

    @Override
    public Point evaluate(float t, Point start, Point end) {
        float u = 1 - t;
        int x = (int) (u * u * start.x + 2 * t * u * controlPoint.x + t * t * end.x);
        int y = (int) (u * u * start.y + 2 * t * u * controlPoint.y + t * t * end.y);
        return new Point(x, y);
    }
}
