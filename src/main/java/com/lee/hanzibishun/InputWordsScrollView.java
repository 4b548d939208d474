/*
 * A LinearLayout of TextView labels that highlights whichever label the user taps or tap_word
 * names, and reports the highlighted text to the optional delegate. Touch events feed a gesture
 * detector, whose single-tap callback finds the label under the tap. Only one label is highlighted
 * at a time, and its original colors are saved so the next highlight can restore them.
 */
package com.lee.hanzibishun;

import android.content.Context;
import android.graphics.Color;
import android.graphics.RectF;
import android.support.v4.view.GestureDetectorCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.TextView;

public class InputWordsScrollView extends LinearLayout {
    public InputWordsScrollViewDelegate _delegate_input;
    TextView _hilighted_label;
    int _label_default_background_color;
    int _label_default_foreground_color;
    GestureDetectorCompat _gesture_detector;
    @Override
    public boolean onTouchEvent(MotionEvent event){
        super.onTouchEvent(event);
        this._gesture_detector.onTouchEvent(event);
        return true;
    }
    void init(){
        _delegate_input = null;
        Context context = getContext();
        this._gesture_detector = new GestureDetectorCompat(context, new MyGestureListener());
    }
    /**
     * Children are checked in order and must all be TextViews. Reaching a non-square child opens
     * the search screen wherever the tap landed, so only square labels placed before it can be
     * hit. The context must be a MainActivity.
     */
    private void do_single_tap(float x,float y){
        for (int i = 0; i < this.getChildCount(); ++i){
            TextView label = (TextView)this.getChildAt(i);
            int w = label.getWidth();
            int h = label.getHeight();
            if (w != h){
                MainActivity acy = (MainActivity)this.getContext();
                acy.start_search_activity();
                break;
            }
            RectF rect = new RectF(label.getLeft(),label.getTop(),label.getRight(),label.getBottom());
            if (rect.contains(x,y)){
                this.hilight_label(label);
                break;
            }
        }
    }
    class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            InputWordsScrollView.this.do_single_tap(e.getX(),e.getY());
            return false;
        }
    }
    public InputWordsScrollView(Context context) {
        super(context);
        this.init();
    }

    public InputWordsScrollView(Context context, AttributeSet attrs){
        super(context, attrs);
        this.init();
    }
    public interface InputWordsScrollViewDelegate {
        public void wordTapped(String word);
    }
    /**
     * Compares only the first UTF-16 char of word with each label's full text. An empty word or no
     * match changes nothing.
     */
    public void tap_word(String word){
        if (word.length() > 0){
            String one_word = word.substring(0,1);
            for (int i = 0; i < this.getChildCount(); ++i){
                TextView label = (TextView)this.getChildAt(i);
                String str = label.getText().toString();
                if (str.compareTo(one_word) == 0){
                    this.hilight_label(label);
                    break;
                }
            }
        }
    }
    /**
     * Each label's tag must hold its default background color as an Integer. The text color is
     * read back from the label, but the background is restored from the tag.
     */
    private void hilight_label(TextView label){
        if (_hilighted_label != null){
            _hilighted_label.setBackgroundColor(_label_default_background_color);
            _hilighted_label.setTextColor(_label_default_foreground_color);
        }

        _hilighted_label = label;

        _label_default_background_color = (Integer)_hilighted_label.getTag();
        _label_default_foreground_color = _hilighted_label.getCurrentTextColor();
        _hilighted_label.setTextColor(Color.argb(255, 222,222,222));
        _hilighted_label.setBackgroundColor(Color.argb(255, 0,97,203));

        if (_delegate_input != null){
            _delegate_input.wordTapped(_hilighted_label.getText().toString());
        }
    }
}
