/*
 * A vertical index bar that draws its letters (A to Z unless replaced) in equal cells, centered in
 * the view, and maps touch Y to a letter. cellHeight and lettersTop feed both onDraw and
 * onTouchEvent, so a touch picks exactly the drawn cell. The listener fires on every touch-down
 * and whenever a drag enters a new letter; the highlighted index choose is shared by drawing,
 * touch and setChoose.
 */
package com.dalnetor.common.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 右侧字母索引条：按下或滑到某个字母时回调该字母，选中的字母高亮
 */
public class SideBarView extends View {
    private static final int CHOOSE_COLOR = Color.parseColor("#F66B42");
    private static final int NORMAL_COLOR = Color.parseColor("#666666");

    private List<String> letters = new ArrayList<>();
    /**
     * -1 means nothing highlighted; setLetter resets to it because an old index could point at a
     * different letter or past the end.
     */
    private int choose = -1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float maxTextSize;
    /** 每个字母占的最大高度 */
    private final float maxCellHeight;
    private OnTouchingLetterChangedListener onTouchingLetterChangedListener;

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s);
    }

    public SideBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (char c = 'A'; c <= 'Z'; c++) {
            letters.add(String.valueOf(c));
        }
        maxCellHeight = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        paint.setTextAlign(Paint.Align.CENTER);
        maxTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics());
    }

    public void setLetter(List<String> letters) {
        // A null list becomes empty; the given list is kept, not copied, so changing it later
        // alters the bar.
        this.letters = letters == null ? new ArrayList<String>() : letters;
        choose = -1;
        // Layout is requested because the measured height depends on the letter count.
        requestLayout();
        invalidate();
    }

    /**
     * 高亮第 index 个字母，超出范围时不变
     */
    public void setChoose(int index) {
        if (index >= 0 && index < letters.size() && index != choose) {
            choose = index;
            invalidate();
        }
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener onTouchingLetterChangedListener) {
        this.onTouchingLetterChangedListener = onTouchingLetterChangedListener;
    }

    private float cellHeight() {
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // The smaller of the 20 dp cap and an even share: 400 px of content with 26 letters gives
        // about 15.4 px per letter; an empty list gives 0.
        return letters.isEmpty() ? 0 : Math.min(maxCellHeight, contentHeight / (float) letters.size());
    }

    /** 字母区在控件内竖直居中 */
    private float lettersTop() {
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Centers the letter block when cells hit the cap: 5 letters of 60 px in 800 px of content
        // start 250 px below the top padding.
        return getPaddingTop() + (contentHeight - cellHeight() * letters.size()) / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Desired width is 1.2 cells and height is one full cell per letter; resolveSize lets the
        // parent shrink both, after which cellHeight shrinks the cells.
        int width = (int) (maxCellHeight * 1.2f) + getPaddingLeft() + getPaddingRight();
        int height = (int) (maxCellHeight * letters.size()) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellHeight();
        float top = lettersTop();
        float x = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2f;
        // 字母多、控件矮时缩小字号，免得重叠
        paint.setTextSize(Math.min(maxTextSize, cell * 0.8f));
        for (int i = 0; i < letters.size(); i++) {
            paint.setColor(i == choose ? CHOOSE_COLOR : NORMAL_COLOR);
            paint.setFakeBoldText(i == choose);
            // Subtracting the average of ascent and descent moves the baseline so each glyph's
            // middle sits on its cell's middle.
            float y = top + cell * i + cell / 2f - (paint.ascent() + paint.descent()) / 2f;
            canvas.drawText(letters.get(i), x, y, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (letters.isEmpty()) {
            return false;
        }
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            float cell = cellHeight();
            // A zero-height view has no cells, so any touch maps to the first letter.
            int index = cell <= 0 ? 0 : (int) Math.floor((event.getY() - lettersTop()) / cell);
            // Clamping maps touches above or below the letters to the first or last one.
            index = Math.max(0, Math.min(index, letters.size() - 1));
            // 按下时总回调；滑动时只在换了字母时回调
            if (action == MotionEvent.ACTION_DOWN || index != choose) {
                choose = index;
                invalidate();
                if (onTouchingLetterChangedListener != null) {
                    onTouchingLetterChangedListener.onTouchingLetterChanged(letters.get(index));
                }
            }
            if (getParent() != null) {
                // Stops a scrolling parent from taking the gesture while the finger drags along
                // the bar.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        // Claiming every event with letters present keeps later MOVE events coming; the highlight
        // stays after the finger lifts.
        return true;
    }
}
