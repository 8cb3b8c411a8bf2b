/*
 * Builds a centred horizontal row in code: a pull image, a spinner and a label. setState swaps the
 * image for the spinner while refreshing and picks the label; the two label resources come from
 * the constructor, and the refreshing label is fixed. The public setters restyle the spinner and
 * the label after construction.
 */
package com.dalvalio.zhun.tong.expandable;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dalvalio.zhun.tong.R;

/**
 * Header or footer of a pull-to-refresh view: a pull image, a progress spinner and a label that
 * follow the pull state.
 */
public class LoadingLayout extends LinearLayout {

    /**
     * Any value other than PULL or RELEASE shows the refreshing label. Only REFRESHING itself
     * swaps the image for the spinner, so an unknown value such as 5 shows the image with the
     * refreshing text.
     */
    static final int PULL = 0;
    static final int RELEASE = 1;
    static final int REFRESHING = 2;

    private final ImageView pullImage;
    private final ProgressBar progress;
    private final TextView label;
    private final int pullLabel;
    private final int releaseLabel;

    LoadingLayout(Context context, int pullLabel, int releaseLabel) {
        super(context);
        this.pullLabel = pullLabel;
        this.releaseLabel = releaseLabel;
        setGravity(Gravity.CENTER);
        // 20 dp in pixels for both the image and the spinner, for example 40 px at density 2; half
        // of it pads the label away from them.
        int size = (int) (20 * getResources().getDisplayMetrics().density);
        pullImage = new ImageView(context);
        addView(pullImage, new LayoutParams(size, size));
        progress = new ProgressBar(context, null, android.R.attr.progressBarStyleSmall);
        progress.setVisibility(View.GONE);
        addView(progress, new LayoutParams(size, size));
        label = new TextView(context);
        label.setPadding(size / 2, 0, 0, 0);
        label.setTextColor(0xFF666666);
        addView(label);
        // Starts in the pull state, so the spinner is hidden and the pull label shows.
        setState(PULL);
    }

    void setState(int state) {
        pullImage.setVisibility(state == REFRESHING ? View.GONE : View.VISIBLE);
        progress.setVisibility(state == REFRESHING ? View.VISIBLE : View.GONE);
        label.setText(state == PULL ? pullLabel : state == RELEASE ? releaseLabel : R.string.ptr_refreshing_label);
    }

    void setPullImage(int drawableResId) {
        pullImage.setImageResource(drawableResId);
    }

    public void setLoadingDrawable(Drawable drawable) {
        progress.setIndeterminateDrawable(drawable);
    }

    /** Tints the spinner shown while refreshing. */
    public void setHeaderProgress(int color) {
        // mutate gives this drawable its own state, so the tint does not reach other users of the
        // same drawable resource.
        progress.getIndeterminateDrawable().mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }

    public void setHeadTextColor(int color) {
        label.setTextColor(color);
    }
}
