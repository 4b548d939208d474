/*
 * Holds one block of a stroke: its outline polygon, the triangle slices that animate it, and a
 * center line whose points are indexed in step with the slices. In plain mode each show_next_slice
 * call draws one slice. In swipe mode, calc_remote_index matches the touch point against the
 * center line, and every slice up to the matched index is drawn in a single call. reset_animation
 * rewinds the block to its first slice.
 */
package com.lee.hanzibishun;

import android.graphics.Canvas;
import android.graphics.PointF;

import java.util.ArrayList;

public class DispItemBlock {
    /**
     * Maximum distance, in the same units as surface_pos, between the touch and a center-line
     * point for a swipe to count.
     */
    protected static int SWIPE_MIN_LENGTH = 20;
    int _current_slice_index;   //当前绘制的是哪一面,每一个三角面
    public int m_revert_calc_direction;  //是否需要反向计算

    ArrayList<MPolygon> _slice_list; //每个三角面
    ArrayList<PointF> m_block_polygon; //每一个多边形

    ArrayList<PointF> _center_line_points; //此块的中心线
    public DispItemBlock(){
        m_revert_calc_direction = 0;
        _current_slice_index = 0;
        _slice_list = new ArrayList<>();
        m_block_polygon = new ArrayList<>();
        m_polyline_direction = new ArrayList<>();
        _center_line_points = new ArrayList<>();
    }

    public void ndkAddBlockPolygonPoint(float x,float y){
        m_block_polygon.add(new PointF(x,y));
    }
    ArrayList<Integer> m_polyline_direction;
    public void ndkAddPolylineDirectionIndex(int index){
        m_polyline_direction.add(index);
    }
    public void ndkAddSlicePolygon(MPolygon polygon){
        _slice_list.add(polygon);
    }
    public void ndkAddCenterLinePoint(float x,float y){
        _center_line_points.add(new PointF(x,y));
    }
    ArrayList<PointF> center_line_points(){
        return _center_line_points;
    }
    public void draw(Canvas canvas,int color) {
        DispHelper.draw_polygon(canvas, color, m_block_polygon);
    }
    /**
     * Returns -1 when the touch is more than 20 units from the center point at current_index,
     * which must be a valid index. Otherwise it walks forward while the distance does not grow and
     * stays below 20. A match within the last four points snaps to the end: with 30 points, a
     * match at 26 or later returns 29.
     */
    int calc_remote_index(int current_index, PointF redirect_point){
        PointF point_in_touch = new PointF(redirect_point.x, redirect_point.y);
        PointF point_in_current = _center_line_points.get(current_index);
        float min_distance = SWIPE_MIN_LENGTH;
        PointF diff = new PointF(point_in_touch.x - point_in_current.x, point_in_touch.y - point_in_current.y);
        float last_distance = diff.length();
        if (last_distance > min_distance){
            return -1;//触点离当前位置太远
        }
        int found_index = -1;
        for (int i = current_index; i < _center_line_points.size(); ++i){
            PointF current_pt = _center_line_points.get(i);
            diff = new PointF(current_pt.x - point_in_touch.x, current_pt.y - point_in_touch.y);
            float current_distance = diff.length();
            if (current_distance <= last_distance && current_distance < min_distance){
                found_index = i;
                last_distance = current_distance;
            }
            else {
                break;
            }
        }
        if (found_index >= _center_line_points.size() - 4){
            return _center_line_points.size() - 1;
        }
        return found_index;
    }
    /**
     * Returns false only once every slice has been drawn. In swipe mode, a touch that matches
     * nothing still returns true and draws nothing. The loop relies on the slice list being at
     * least as long as the matched center-line index.
     */
    private boolean _show_next_slice(Canvas canvas,int color, boolean allow_swipe, PointF surface_pos){
        if (_current_slice_index < 0 || _current_slice_index >= _slice_list.size()){
            return false;
        }
        
        if (allow_swipe == false){
            MPolygon item_polygon = _slice_list.get(_current_slice_index);
            DispHelper.draw_polygon(canvas, color, item_polygon.points());
            ++_current_slice_index;
            return true;
        }
        
        int remote_index = calc_remote_index(_current_slice_index, surface_pos);
        if (remote_index >= _current_slice_index){
            for (int i = _current_slice_index; i <= remote_index; ++i){
                MPolygon item_polygon = _slice_list.get(i);
                DispHelper.draw_polygon(canvas, color, item_polygon.points());
                ++_current_slice_index;
            }
        }
        
        return true;
    }

    public boolean show_next_slice(Canvas canvas,int color, boolean allow_swipe, PointF surface_pos){
        return _show_next_slice(canvas, color, allow_swipe, surface_pos);
    }

    public void reset_animation(){
        _current_slice_index = 0;
    }
}
