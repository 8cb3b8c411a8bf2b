/*
 * Draws section headers for a RecyclerView whose items are grouped by SectionData keys.
 * getItemOffsets reserves headerHeight above each section's first item, and onDrawOver paints a
 * band with the month label and a smaller "/year" over the first visible child of each section.
 * The topmost band stays pinned to the list's top until the next section pushes it up.
 */
package com.dalvalio.zhun.tong.mmy.decoration;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.text.TextPaint;
import android.view.View;

import com.dalvalio.zhun.tong.R;

public class SectionDecoration extends RecyclerView.ItemDecoration {
    private Context context;
    private SectionData data;
    private Paint backgroundPaint;
    private TextPaint titlePaint;
    private TextPaint subtitlePaint;
    private int headerHeight;

    public SectionDecoration(Context context, SectionData data) {
        this.context = context;
        Resources resources = context.getResources();
        this.data = data;
        backgroundPaint = new Paint();
        backgroundPaint.setColor(Color.argb(0xff, 0xf0, 0xf0, 0xf0));
        titlePaint = new TextPaint();
        titlePaint.setAntiAlias(false);
        titlePaint.setTextSize(resources.getDimensionPixelSize(R.dimen.text_size_normal));
        titlePaint.setColor(Color.DKGRAY);
        titlePaint.setTextAlign(Paint.Align.LEFT);
        titlePaint.setAntiAlias(true);
        subtitlePaint = new TextPaint();
        subtitlePaint.setTextSize(resources.getDimensionPixelSize(R.dimen.text_size_small));
        subtitlePaint.setColor(Color.DKGRAY);
        subtitlePaint.setTextAlign(Paint.Align.LEFT);
        subtitlePaint.setAntiAlias(true);
        headerHeight = resources.getDimensionPixelSize(R.dimen.section_header_height);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // getChildAdapterPosition gives NO_POSITION (-1) for views without an adapter position,
        // such as items being removed; they get no offset.
        if(position < 0) {
            return;
        }
        long key = data.getSectionKey(position);
        // A negative key means no header for this item, so no space is reserved.
        if(key < 0) {
            return;
        }
        if(position ==0 || isFirstInSection(position)) {
            outRect.top = headerHeight;
        } else {
            outRect.top = 0;
        }
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(c, parent, state);

        // Starting at -1 gives the first attached child a header unless its own key is negative,
        // which produces the pinned header.
        long lastKey = -1;
        int count = state.getItemCount();
        int childCount = parent.getChildCount();
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for(int i = 0; i < childCount; i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            long key = data.getSectionKey(position);
            // every child's key becomes the previous key, drawn or not
            long previousKey = lastKey;
            lastKey = key;
            if(key < 0 || key == previousKey) {
                continue;
            }
            String[] titles = data.getSectionLabels(position);
            if(titles == null || titles.length < 2) {
                continue;
            }
            int y = child.getBottom();
            // A child lower down gets its band right above its top; one scrolled above
            // headerHeight keeps it at the top: top -100 with headerHeight 40 gives bottom 40.
            int bottom = Math.max(headerHeight, child.getTop());
            if(position + 1 < count) {
                long nextKey = data.getSectionKey(position + 1);
                // When the next item starts a new section and this child's bottom lies above the
                // pinned position, the band follows that bottom: bottom 25 draws it from -15 to
                // 25.
                if(nextKey != key && y < bottom) {
                    bottom = y;
                }
            }
            c.drawRect(left, bottom - headerHeight, right, bottom, backgroundPaint);
            String drawText1 = titles[1];
            float x = left + context.getResources().getDimension(R.dimen.section_title_left_margin);
            // The baseline sits half the leftover height above the band bottom: headerHeight 40
            // and text size 20 put it 10 px above.
            float y1 = bottom - (headerHeight - titlePaint.getTextSize()) / 2;
            c.drawText(titles[1], x, y1, titlePaint);

            Rect boundRect = new Rect();

            char[] chars = drawText1.toCharArray();
            titlePaint.getTextBounds(chars, 0, chars.length, boundRect);
            int width = boundRect.right - boundRect.left;
            int height = boundRect.bottom - boundRect.top;
            // The year label starts after the month text's measured width plus a third of its
            // height; width 30 and height 18 give a 6 px gap.
            x = x + width + height / 3;
            c.drawText("/" + titles[0], x, y1, subtitlePaint);
        }
    }

    private boolean isFirstInSection(int position) {
        // A previous key that differs marks a section start; position 0 always starts one.
        return position == 0 || data.getSectionKey(position-1) != data.getSectionKey(position);
    }
}
