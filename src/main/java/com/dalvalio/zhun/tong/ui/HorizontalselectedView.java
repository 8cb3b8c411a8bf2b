/*
 * Horizontal picker that draws the names of a FigureTag list in a row. The selected name is drawn
 * in larger text, centered over a red dot, and the other names sit one itemWidth apart on either
 * side. Dragging shifts the row by scrollOffset and moves the selection each time the drag covers
 * a full item. On release, a quick tap jumps to the tapped item, and a partial drag of half to one
 * item moves by one. selectedIndex is the state that onDraw reads and that touch, stepping and the
 * setters change; OnItemChangeListener is told only of changes made by touch and stepping.
 */
package com.dalvalio.zhun.tong.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dalvalio.zhun.tong.R;
import com.dalvalio.zhun.tong.fragment.mainpage.bean.FigureTag;
import com.dalvalio.zhun.tong.util.DeviceInfo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class HorizontalselectedView extends View {

    private TextPaint normalTextPaint;
    private Paint selectedTextPaint;
    private Paint indicatorPaint;
    private float selectedTextSize;
    private int selectedTextColor;
    private float normalTextSize;
    private int normalTextColor;
    private List<FigureTag> figureTags = new ArrayList<>();

    private int itemWidth;
    private int viewWidth;
    private int viewHeight;
    private int visibleCount = 5;

    private int selectedIndex;//选中的下标
    /**
     * Horizontal pixel shift of the whole row during a drag; it is reset to 0 on each step and on
     * release.
     */
    private float scrollOffset;
    private int offsetSteps;

    private float downX;
    private float upX;
    private boolean firstDraw = true;
    private Rect textBounds = new Rect();
    private int normalTextWidth = 0;
    private int normalTextHeight = 0;
    private int selectedTextHeight = 0;
    private OnItemChangeListener itemChangeListener;
    private Context context;
    /**
     * Set once a MOVE has stepped the selection during the current gesture, which rules out the
     * tap and partial-drag cases on release.
     */
    boolean swiped;


    public HorizontalselectedView(Context context) {
        this(context, null);
    }

    public HorizontalselectedView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalselectedView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // setWillNotDraw(false) makes sure onDraw is called; setClickable(true) makes
        // super.onTouchEvent return true, so the MOVE and UP events of a gesture keep arriving.
        setWillNotDraw(false);
        setClickable(true);
        // context is stored first because readAttributes uses it, and attributes are read before
        // initPaints because the paints take the colors and sizes set there.
        readAttributes(attrs);
        initPaints();
    }

    public void setOnItemChangeListener(OnItemChangeListener listener) {
        this.itemChangeListener = listener;
    }

    private void initPaints() {

        // normal text
        normalTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        normalTextPaint.setTextSize(normalTextSize);
        normalTextPaint.setColor(normalTextColor);
        // selected text
        selectedTextPaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        selectedTextPaint.setColor(selectedTextColor);
        selectedTextPaint.setTextSize(selectedTextSize);

        // indicator dot
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        int color = ContextCompat.getColor(context, R.color.gf_red);
        indicatorPaint.setColor(color);
        indicatorPaint.setStrokeWidth(10f);
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.HorizontalselectedView);
        visibleCount = typedArray.getInteger(R.styleable.HorizontalselectedView_HorizontalselectedViewSeesize, 5);
        selectedTextColor = typedArray.getColor(R.styleable.HorizontalselectedView_HorizontalselectedViewSelectedTextColor, context.getResources().getColor(android.R.color.black));
        normalTextColor = typedArray.getColor(R.styleable.HorizontalselectedView_HorizontalselectedViewTextColor, context.getResources().getColor(android.R.color.darker_gray));
        typedArray.recycle();
        // Text sizes are fixed at 11 dp and 12 dp whatever the attributes say.
        normalTextSize = DeviceInfo.dp2px(getContext(), 11.0F);
        selectedTextSize = DeviceInfo.dp2px(getContext(), 12.0F);
    }
    long downTime = 0;
    long upTime = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downTime = System.currentTimeMillis();
                downX = event.getX();
                swiped = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float mx = event.getX();
                // At the first or last item the row moves at two thirds of the finger distance,
                // which resists dragging past the ends.
                if (selectedIndex != 0 && selectedIndex != figureTags.size() - 1) {
                    scrollOffset = mx - downX;
                } else {
                    //当移动到左右两个极端时候，设置滑动阻力
                    scrollOffset = (float) ((mx - downX) / 1.5);
                }

                if (mx > downX) {
                    // A drag of a full item steps the selection and re-anchors downX at the
                    // finger, so later moves are measured from there. Example: with itemWidth 100,
                    // downX 300 and the finger at 410, the previous item is selected and downX
                    // becomes 410. Dragging right reveals earlier items.
                    if (mx - downX >= itemWidth) {
                        if (selectedIndex > 0) {
                            scrollOffset = 0;
                            selectedIndex--;
                            downX = mx;
                            swiped = true;
                        }
                    }
                } else {
                    if (downX - mx >= itemWidth) {
                        if (selectedIndex < figureTags.size() - 1) {
                            scrollOffset = 0;
                            selectedIndex++;
                            downX = mx;
                            swiped = true;
                        }

                    }
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:


                upX = event.getX();
                upTime = System.currentTimeMillis();
                // A tap is a release within a third of itemWidth (integer division) of downX,
                // under 200 ms after DOWN, with no step during the drag.
                if (Math.abs(upX - downX) < itemWidth / 3 && !swiped && upTime - downTime < 200) {
                    //手指点击唯一 当前click事件
                    float tempwidth = upX - getWidth() / 2;
                    float offsetSteptemp = tempwidth / itemWidth;
                    // The tap's distance from the center, in item widths and rounded half up
                    // through BigDecimal, is how many items to jump. Example: width 500, itemWidth
                    // 100 and a tap at 430 give 1.8, which rounds to 2. A jump that would land
                    // outside the list is ignored.
                    offsetSteps = new BigDecimal(String.valueOf(offsetSteptemp)).setScale(0, BigDecimal.ROUND_HALF_UP).intValue();
                    if (offsetSteps != 0) {
                        if (selectedIndex + offsetSteps >= 0 && selectedIndex + offsetSteps <= figureTags.size() - 1) {
                            selectedIndex += offsetSteps;
                            if (null != itemChangeListener) {
                                itemChangeListener.onItemSelected(selectedIndex);
                            }
                        }
                    }

                } else if (Math.abs(upX - downX) > itemWidth / 2 && Math.abs(upX - downX) < itemWidth && !swiped) {
                    if (upX - downX > 0) {
                        if (selectedIndex > 0) {
                            selectedIndex--;
                            if (null != itemChangeListener) {
                                itemChangeListener.onItemSelected(selectedIndex);
                            }
                        }
                    } else if (upX - downX < 0) {
                        if (selectedIndex < figureTags.size() - 1) {
                            selectedIndex++;
                            if (null != itemChangeListener) {
                                itemChangeListener.onItemSelected(selectedIndex);
                            }
                        }
                    }
                }
                // Steps made during MOVE are not reported there, so the final index is reported
                // once here.
                if (swiped && null != itemChangeListener) {
                    //move事件回调到再次回调
                    itemChangeListener.onItemSelected(selectedIndex);
                }
                scrollOffset = 0;
                invalidate();
                break;
        }
        return super.onTouchEvent(event);
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (firstDraw) {
            viewWidth = getWidth();
            viewHeight = getHeight();
            // itemWidth is taken once, on the first draw, as the view width split into
            // visibleCount slots; for example, 500 px and 5 give 100.
            itemWidth = viewWidth / visibleCount;
            firstDraw = false;
        }
        // Nothing is drawn for an empty list or for an index outside it.
        if (selectedIndex >= 0&&selectedIndex<=figureTags.size()-1) {
            String text = figureTags.get(selectedIndex).getTypeName();
            selectedTextPaint.getTextBounds(text, 0, text.length(), textBounds);
            int selectTextWidth = textBounds.width();
            selectedTextHeight = textBounds.height();

            //选择指示字
            canvas.drawText(figureTags.get(selectedIndex).getTypeName(),
                    getWidth() / 2 - selectTextWidth / 2 + scrollOffset,
                    getHeight() / 2 + selectedTextHeight / 2,
                    selectedTextPaint);

            //指示点
            canvas.drawCircle(getWidth() / 2, getHeight() / 2 + selectedTextHeight / 2 + 15, 6, indicatorPaint);

            // Each other item is centered (i - selectedIndex) item widths from the view center,
            // shifted by scrollOffset; for example, two items right of the selection in a 500 px
            // view with itemWidth 100 centers at 450.
            for (int i = 0; i < figureTags.size(); i++) {
                // Every unselected item uses the first tag's text height for its baseline, so all
                // of them line up even when names differ in height.
                if (i == 0) {
                    normalTextPaint.getTextBounds(figureTags.get(0).getTypeName(), 0,
                            figureTags.get(0).getTypeName().length(), textBounds);
                    normalTextHeight = textBounds.height();

                }
                if (i != selectedIndex) {
                    normalTextPaint.getTextBounds(figureTags.get(i).getTypeName(), 0,
                            figureTags.get(i).getTypeName().length(), textBounds);
                    normalTextWidth = textBounds.width();
                    canvas.drawText(figureTags.get(i).getTypeName(),
                            (i - selectedIndex) * itemWidth + getWidth() / 2 - normalTextWidth / 2 + scrollOffset,
                            getHeight() / 2 + normalTextHeight / 2,
                            normalTextPaint);

                }
            }
        }
    }

    /**
     * Counts of zero or less are ignored, and itemWidth is not recomputed here, because onDraw
     * derives it only on the first draw.
     */
    public void setSeeSize(int seeSize) {
        if (seeSize > 0) {
            this.visibleCount = seeSize;
            invalidate();
        }
    }

    /**
     * Moves one item toward the start and notifies the listener; at the first item it returns
     * without notifying or redrawing.
     */
    public void stepLeft() {
        if (selectedIndex > 0) {
            selectedIndex--;
        } else {
            return;
        }
        if (null != itemChangeListener) {
            itemChangeListener.onItemSelected(selectedIndex);
        }
        invalidate();

    }

    public void stepRight() {
        if (selectedIndex < figureTags.size() - 1) {
            selectedIndex++;
        } else {
            return;
        }
        if (null != itemChangeListener) {
            itemChangeListener.onItemSelected(selectedIndex);
        }
        invalidate();
    }

    /**
     * The list is kept by reference and its middle item is selected: 5 tags select index 2, and 4
     * tags also select 2. An empty list gives 0, which onDraw skips.
     */
    public void setData(List<FigureTag> figureTags) {
        this.figureTags = figureTags;
        selectedIndex = this.figureTags.size() / 2;
        invalidate();
    }

    /**
     * Out-of-range positions are ignored, and unlike the touch and step paths no listener is
     * called.
     */
    public void setSelectPosition(int location) {
        try {
            if (location >= 0 && location < figureTags.size()) {
                selectedIndex = location;
                invalidate();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * There is no range check here; an index outside the list makes onDraw draw nothing.
     */
    public void setClickPosition(int location) {
        selectedIndex = location;
        invalidate();
    }


    public int getSelectedPosition() {
        return selectedIndex;
    }

}
