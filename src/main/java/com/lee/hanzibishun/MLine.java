/*
 * Stores a segment as two points. The setters copy the given PointF, but the getters return the
 * stored object itself.
 */
package com.lee.hanzibishun;

import android.graphics.PointF;

public class MLine {
    PointF _pt1;
    PointF _pt2;
    public MLine(){
        _pt1 = null;
        _pt2 = null;
    }
    /**
     * Copies the values through the setters, so both of v's points must already be set.
     */
    public MLine(MLine v){
        this.setPt1(v.getPt1());
        this.setPt2(v.getPt2());
    }
    public void setPt1(PointF pt1){
        this._pt1 = new PointF(pt1.x,pt1.y);
    }
    public PointF getPt1(){
        return this._pt1;
    }
    public void setPt2(PointF pt2){
        this._pt2 = new PointF(pt2.x,pt2.y);
    }
    public PointF getPt2(){
        return this._pt2;
    }
}
