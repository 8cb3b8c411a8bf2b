package com.dalvalio.zhun.tong.expandable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.dalvalio.zhun.tong.R;

/**
 * A vertical layout of header, refreshable view and footer. Pulling the view down at its top (or up
 * at its bottom, in Mode.BOTH) opens the header (footer); released past its full height it starts a
 * refresh that lasts until onRefreshComplete.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        PULL_FROM_START(false), BOTH(true);

        final boolean fromEnd;

        Mode(boolean fromEnd) {
            this.fromEnd = fromEnd;
        }
    }

    private final T refreshableView;
    private final LoadingLayout headerLayout;
    private final LoadingLayout footerLayout;
    /** Height of an open header or footer, and the pull needed to start a refresh. */
    private final int refreshHeight;
    private final int touchSlop;
    private Mode mode = Mode.PULL_FROM_START;
    private OnPullRefreshListener<T> listener;
    private float initialY;
    /** The header or footer being pulled open, null when no pull is under way. */
    private LoadingLayout pulling;
    private boolean refreshing;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        refreshHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerLayout = new LoadingLayout(context, R.string.ptr_pull_down_label, R.string.ptr_release_label);
        footerLayout = new LoadingLayout(context, R.string.ptr_pull_up_label, R.string.ptr_release_more_label);
        refreshableView = createRefreshableView(context, attrs);
        super.addView(headerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        super.addView(refreshableView, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
        super.addView(footerLayout, -1, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** True when the content shows its very top, so a downward pull opens the header. */
    protected abstract boolean isReadyForPullStart();

    /** True when the content shows its very bottom, so an upward pull opens the footer. */
    protected abstract boolean isReadyForPullEnd();

    /** Children written inside the widget in XML go into the refreshable view. */
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        ((ViewGroup) refreshableView).addView(child, index, params);
    }

    public T getRefreshableView() {
        return refreshableView;
    }

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnPullRefreshListener<T> listener) {
        this.listener = listener;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    /** Closes the header and footer; harmless when no refresh runs. */
    public void onRefreshComplete() {
        refreshing = false;
        setOpenHeight(headerLayout, 0);
        setOpenHeight(footerLayout, 0);
    }

    public LoadingLayout getHeaderLayout() {
        return headerLayout;
    }

    public LoadingProxy getLoadingProxy() {
        return new LoadingProxy(headerLayout, footerLayout);
    }

    public void setPullDownDrawable(int drawableResId) {
        headerLayout.setPullImage(drawableResId);
    }

    public void setPullUpDrawable(int drawableResId) {
        footerLayout.setPullImage(drawableResId);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            initialY = ev.getY();
            pulling = null;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing && pulling == null) {
            float dy = ev.getY() - initialY;
            if (dy > touchSlop && isReadyForPullStart()) {
                pulling = headerLayout;
            } else if (dy < -touchSlop && mode.fromEnd && isReadyForPullEnd()) {
                pulling = footerLayout;
            }
        }
        return pulling != null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (pulling == null) {
            // A touch the content did not take: watch it for a pull as well.
            return onInterceptTouchEvent(ev) || ev.getActionMasked() == MotionEvent.ACTION_DOWN;
        }
        int action = ev.getActionMasked();
        // Half the finger's travel, counted in the direction that opens the pulled layout.
        float travel = (ev.getY() - initialY) / 2;
        int distance = Math.max(0, (int) (pulling == headerLayout ? travel : -travel));
        if (action == MotionEvent.ACTION_MOVE) {
            setOpenHeight(pulling, Math.min(distance, 2 * refreshHeight));
            pulling.setState(distance >= refreshHeight ? LoadingLayout.RELEASE : LoadingLayout.PULL);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            LoadingLayout released = pulling;
            pulling = null;
            if (action == MotionEvent.ACTION_UP && distance >= refreshHeight) {
                refreshing = true;
                setOpenHeight(released, refreshHeight);
                released.setState(LoadingLayout.REFRESHING);
                if (listener != null && released == headerLayout) {
                    listener.onPullDownToRefresh(this);
                } else if (listener != null) {
                    listener.onPullUpToRefresh(this);
                }
            } else {
                setOpenHeight(released, 0);
            }
        }
        return true;
    }

    private void setOpenHeight(View layout, int height) {
        layout.getLayoutParams().height = height;
        layout.requestLayout();
    }
}
