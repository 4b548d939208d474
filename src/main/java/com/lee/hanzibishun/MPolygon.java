/*
 * An ordered list of polygon vertices. points() returns the live list, which
 * DispHelper.draw_polygon draws as a closed path.
 */
package com.lee.hanzibishun;

import android.graphics.PointF;

import java.util.ArrayList;

public class MPolygon {
    protected ArrayList<PointF> _points;
    public MPolygon(){
        _points = new ArrayList<PointF>();
    }
    public ArrayList<PointF> points(){
        return _points;
    }
    public void ndkAddPoint(float x, float y){
        _points.add(new PointF(x,y));
    }
}
