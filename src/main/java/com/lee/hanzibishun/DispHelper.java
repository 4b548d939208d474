/*
 * Fills and then outlines a closed polygon on a Canvas, using two shared static paints that each
 * call recolors before use.
 */
package com.lee.hanzibishun;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;

import java.util.ArrayList;

public class DispHelper {
    /**
     * Fill paint. Every draw_polygon call overwrites its color.
     */
    static Paint _paint = new Paint();
    static Paint _paint_stroke;

    static {
        _paint.setStyle(Paint.Style.FILL);

        _paint_stroke = new Paint();
        _paint_stroke.setAntiAlias(true);
        _paint_stroke.setStyle(Paint.Style.STROKE);
    }

    /**
     * Requires at least one point, because the path starts at points.get(0). The anti-aliased
     * outline is stroked after the fill, so it gives the filled shape a smooth edge.
     */
    public static void draw_polygon(Canvas canvas, int color, ArrayList<PointF> points) {
        canvas.save();
        DispHelper._paint.setColor(color);
        Path path = new Path();
        PointF current_pt;
        current_pt = points.get(0);
        path.moveTo(current_pt.x, current_pt.y);
        for (int i = 0; i < points.size(); ++i) {
            current_pt = points.get(i);
            path.lineTo(current_pt.x, current_pt.y);
        }

        path.close();
        canvas.drawPath(path, DispHelper._paint);
        DispHelper._paint_stroke.setColor(color);
        canvas.drawPath(path, DispHelper._paint_stroke);
        canvas.restore();
    }
}
