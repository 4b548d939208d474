/*
 * Holds a whole character (its strokes, bounding box and readings) and draws either the full glyph
 * or a stroke-order animation on a practice grid. show_next_slice passes each call to the current
 * stroke, moves to the next stroke when that one finishes, and reports progress through the
 * optional delegate. _current_bh_item_index is shared by the animation,
 * draw_center_line_for_current_block and increase_bh_item_index. reset_animation rewinds it
 * together with every stroke.
 */
package com.lee.hanzibishun;

import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;

import java.util.ArrayList;

public class DispWord {
    protected RectF m_bounding_box;
    public int m_code;
    protected ArrayList<DispItem> m_bh_items; //每一笔
    protected ArrayList<String> m_duyin_list; //读音数组

    int _current_bh_item_index; //当前显示到第几笔
    Paint _paint_bound;
    Paint _paint_dash_line;
    public DispWordDelegate delegate;
    public DispWord() {
        m_bounding_box = new RectF();
        m_code = 0;
        m_bh_items = new ArrayList<DispItem>();
        m_duyin_list = new ArrayList<>();
        _current_bh_item_index = 0;
        delegate = null;

        _paint_dash_line = new Paint();
        _paint_dash_line.setStrokeCap(Paint.Cap.SQUARE);
        // Dashes of 10 units with 5-unit gaps, used for the grid's center guides.
        _paint_dash_line.setPathEffect(new DashPathEffect(new float[]{10, 5}, 0));
        _paint_dash_line.setStyle(Paint.Style.STROKE);
        _paint_dash_line.setAntiAlias(false);

        _paint_bound = new Paint();
        _paint_bound.setStrokeCap(Paint.Cap.SQUARE);
        _paint_bound.setStrokeWidth(2.0f);
        _paint_bound.setStyle(Paint.Style.STROKE);
        _paint_bound.setAntiAlias(false);
    }
    public void ndkAddItem(DispItem item){
        m_bh_items.add(item);
    }
    public void ndkSetBoundingBox(float minx,float miny,float maxx,float maxy){
        m_bounding_box.set( minx,miny,maxx,maxy);
    }
    public void ndkAddDuYin(String duyin){
        m_duyin_list.add(duyin);
    }
    public RectF bounding_box(){
        return m_bounding_box;
    }
    public ArrayList<String> duyin_list(){
        return m_duyin_list;
    }
    /**
     * Draws a square of side 2 * MATTS_HALF_SIZE centered on the bounding box, with dashed
     * horizontal and vertical midlines and a solid 2-unit border.
     */
    public void draw_matts(Canvas canvas, int color){
        canvas.save();
        PointF center = new PointF(m_bounding_box.centerX(), m_bounding_box.centerY());
        _paint_dash_line.setColor(color);
        RectF mrect = new RectF(center.x - ConstDefine.MATTS_HALF_SIZE,center.y - ConstDefine.MATTS_HALF_SIZE,center.x + ConstDefine.MATTS_HALF_SIZE,center.y + ConstDefine.MATTS_HALF_SIZE);
        canvas.drawLine(mrect.left, mrect.centerY(), mrect.right, mrect.centerY(), _paint_dash_line);
        canvas.drawLine(mrect.centerX(), mrect.top, mrect.centerX(), mrect.bottom, _paint_dash_line);
        _paint_bound.setColor(color);
        canvas.drawLine(mrect.left, mrect.top, mrect.right, mrect.top, _paint_bound);
        canvas.drawLine(mrect.right, mrect.top, mrect.right, mrect.bottom, _paint_bound);
        canvas.drawLine(mrect.right, mrect.bottom, mrect.left, mrect.bottom, _paint_bound);
        canvas.drawLine(mrect.left, mrect.bottom, mrect.left, mrect.top, _paint_bound);
        canvas.restore();
    }
    public void draw(Canvas canvas,int color_matts,int color_word){
        draw_matts(canvas, color_matts);
        draw_full_word(canvas, color_word);
    }
    public void draw_full_word(Canvas canvas,int color){ //没笔顺的
        canvas.save();
        for (DispItem item: m_bh_items){
            item.draw(canvas, color);
        }
        canvas.restore();
    }

    /**
     * Returns false once all strokes are done. When a stroke finishes, one_bh_drawn_ended receives
     * the new index, which also equals the count of finished strokes. In plain mode start_draw_bh
     * fires on every call; after the last stroke it receives an index equal to the stroke count.
     */
    public boolean show_next_slice(Canvas canvas,int normal_color,int bushou_color, boolean allow_swipe, PointF surface_pos){
        if ( _current_bh_item_index < 0 || _current_bh_item_index >= m_bh_items.size()){
            return false;
        }
        DispItem current_item = m_bh_items.get(_current_bh_item_index);
        if(!current_item.show_next_slice(canvas, normal_color, bushou_color, allow_swipe, surface_pos)){
            ++_current_bh_item_index;
            if (delegate != null){
                delegate.one_bh_drawn_ended(_current_bh_item_index, allow_swipe);
            }
            
        }
        if (delegate != null && !allow_swipe){
            delegate.start_draw_bh(_current_bh_item_index);
        }
        return true;
    }
    public void reset_animation(){
        _current_bh_item_index = 0;

        for (DispItem item: m_bh_items){
            item.reset_animation();
        }
    }

    /**
     * Draws only the strokes whose m_is_stroke_part is nonzero, in bushou_color.
     */
    public void draw_bushou(Canvas canvas,int bushou_color){
        for (DispItem item: m_bh_items){
            if (item.m_is_stroke_part != 0){
                item.draw(canvas, bushou_color);
            }
        }
    }
    /**
     * Draws the guide for the stroke currently being animated. Does nothing once all strokes are
     * done.
     */
    public void draw_center_line_for_current_block(Canvas canvas, int color){
        if (_current_bh_item_index >= 0 && _current_bh_item_index < m_bh_items.size()){
            DispItem item = m_bh_items.get(_current_bh_item_index);
            item.draw_center_line(canvas, color);
        }
    }

    /**
     * Skips the current stroke without resetting it, so the next show_next_slice starts from the
     * following stroke.
     */
    public void increase_bh_item_index(){
        ++_current_bh_item_index;
    }

    public boolean slice_turn_completed(){
        return ( _current_bh_item_index >= m_bh_items.size() );
    }
    /**
     * Callbacks invoked by show_next_slice. They are optional because delegate may be null.
     */
    public interface DispWordDelegate {
        public void one_bh_drawn_ended(int index,boolean allow_swipe);
        public void start_draw_bh(int index);//开始绘制第几笔
    }
}
