/*
 * Represents one stroke of a character as an ordered list of blocks and drives its animation and
 * guide line. Each show_next_slice call goes to the current block until that block reports it has
 * nothing left, and the item then moves to the next block. reset_animation rewinds the item and
 * all its blocks. draw_center_line builds a trimmed center line from the blocks' center-line
 * points on first use, adds an arrowhead at its end, and reuses the result on later calls.
 */
package com.lee.hanzibishun;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;

import java.util.ArrayList;

public class DispItem {
    protected ArrayList<DispItemBlock> m_item_blocks; //一笔
    public int m_is_stroke_part = 0; //不是笔画，而是部首
    int _current_block_index; //当前动画中笔，每笔由多块组成，每块再由三角面组成(用于动画)
    /**
     * Cached, trimmed center line. prepare_center_line_points builds it, and it is rebuilt only
     * while it is still empty.
     */
    ArrayList<PointF>  _refined_center_line_points;
    //箭头
    PointF[] _arrow1, _arrow2;
    public DispItem(){
        m_item_blocks = new ArrayList<DispItemBlock>();
        _refined_center_line_points = new ArrayList<PointF>();
        _arrow1 = new PointF[2];
        _arrow2 = new PointF[2];
        _arrow1[0] = new PointF();
        _arrow1[1] = new PointF();
        _arrow2[0] = new PointF();
        _arrow2[1] = new PointF();
    }
    public void ndkAddItemBlock(DispItemBlock block){
        m_item_blocks.add(block);
    }

    public void draw(Canvas canvas,int color){
        for (DispItemBlock item: m_item_blocks){
            item.draw(canvas, color);
        }
    }

    /**
     * Returns true while a block is still in progress. On the call where the current block reports
     * no more slices, nothing is drawn and only the block index advances. Strokes whose
     * m_is_stroke_part is 0 use normal_color; the others use bushou_color.
     */
    public boolean show_next_slice(Canvas canvas,int normal_color,int bushou_color, boolean allow_swipe, PointF surface_pos){
        if (_current_block_index < m_item_blocks.size() && _current_block_index >= 0){
            DispItemBlock current_block = m_item_blocks.get(_current_block_index);
            int color = (this.m_is_stroke_part == 0) ? normal_color: bushou_color;
            if (!current_block.show_next_slice(canvas, color, allow_swipe, surface_pos)){
                ++_current_block_index;
            }
            return true;
        }
        return false;
    }
    public void reset_animation(){
        _current_block_index = 0;
        for (DispItemBlock item: m_item_blocks){
            item.reset_animation();
        }
    }
    /**
     * The arrowhead is drawn as two segments that meet at _arrow1[0].
     */
    public void draw_center_line(Canvas canvas, int color){
        if (_refined_center_line_points.size() == 0){
            prepare_center_line_points();
        }
        if (_refined_center_line_points.size() >= 2){
            canvas.save();
            Paint pnt = new Paint();
            pnt.setColor(color);
            pnt.setStrokeWidth(1.0f);
            pnt.setAntiAlias(true);
            pnt.setStrokeJoin(Paint.Join.ROUND);
            pnt.setStrokeCap(Paint.Cap.ROUND);

            PointF pt1 = _refined_center_line_points.get(0);
            PointF pt2;
            for (int i = 0; i < _refined_center_line_points.size(); ++i){
                pt2 = _refined_center_line_points.get(i);
                canvas.drawLine(pt1.x,pt1.y,pt2.x,pt2.y,pnt);
                pt1 = pt2;
            }
            //draw arrow;
            canvas.drawLine(_arrow1[1].x,_arrow1[1].y,_arrow1[0].x,_arrow1[0].y,pnt);
            canvas.drawLine(_arrow1[0].x,_arrow1[0].y, _arrow2[1].x,_arrow2[1].y,pnt);
            canvas.restore();
        }
    }
    private void prepare_center_line_points(){
        PointF pt1;
        PointF pt2;
        if (_refined_center_line_points.size() > 0){
            _refined_center_line_points.clear();
        }
        int block_index = 0;
        for (DispItemBlock item: m_item_blocks){
            ArrayList<PointF> center_pts = item.center_line_points();
            if (center_pts.size() == 0){
                continue;
            }
            // Trims points from both ends of each block's center line. The first and last blocks
            // use the ON_BE counts instead. block_index counts only blocks that have center
            // points.
            int skip_be = ConstDefine.SKIP_POINTS_NUMBER - 1;
            int skip_ed = ConstDefine.SKIP_POINTS_NUMBER;
            if (block_index == 0){
                skip_be = ConstDefine.SKIP_POINTS_NUMBER_ON_BE - 2;
            }
            if (block_index == m_item_blocks.size() - 1){
                skip_ed = ConstDefine.SKIP_POINTS_NUMBER_ON_BE;
            }
            // A block too short for normal trimming keeps only its middle. With 10 points, half is
            // 5, so skip_be becomes 4 and skip_ed becomes 6, and the loop below adds only index 4.
            if (skip_be + skip_ed + 2 >= center_pts.size()){
                int half = center_pts.size() / 2;
                skip_be = half - 1;
                skip_ed = half + 1;
                if (skip_be < 0){
                    skip_be = 0;
                }
                if (skip_ed >= center_pts.size()){
                    skip_ed = center_pts.size() - 1;
                }
            }

            // The upper bound is inclusive: indices skip_be through size minus skip_ed are kept.
            for (int i = skip_be; i <= center_pts.size()-skip_ed; ++i){
                pt1 = center_pts.get(i);
                _refined_center_line_points.add(pt1);
            }
            ++block_index;
        }
        // The arrow direction comes from the last point and the point two before it, or the point
        // one before when only two exist. ndkCalcArrowTwoLines takes that segment as four floats
        // and returns eight, which are copied in order into both arrow point pairs.
        if (_refined_center_line_points.size() > 1){
                pt1 = _refined_center_line_points.get(_refined_center_line_points.size()-2);
                pt2 = _refined_center_line_points.get(_refined_center_line_points.size()-1);
                if (_refined_center_line_points.size()>2){
                    pt1 = _refined_center_line_points.get(_refined_center_line_points.size()-3);
                }
            float [] ary = new float[4];
            ary[0] = pt1.x;
            ary[1] = pt1.y;
            ary[2] = pt2.x;
            ary[3] = pt2.y;
            float [] arrow = DispFileReader.newInstance(null).ndkCalcArrowTwoLines(ary);
            _arrow1[0].x = arrow[0];
            _arrow1[0].y = arrow[1];
            _arrow1[1].x = arrow[2];
            _arrow1[1].y = arrow[3];
            _arrow2[0].x = arrow[4];
            _arrow2[0].y = arrow[5];
            _arrow2[1].x = arrow[6];
            _arrow2[1].y = arrow[7];
        }
    }

    /**
     * True once every block has been animated; show_next_slice returns false from then on.
     */
    public boolean slice_turn_completed(){
        return (_current_block_index >= m_item_blocks.size());
    }
}
