/*
 * Stand-in for SmartRefreshLayout 1.0 (com.scwang.smartrefresh), which no registry here serves.
 * A layout around one list: pulling down at the list's top starts a refresh, pulling up at its end
 * a load-more, each lasting until its finish call. With auto load-more on, scrolling to the end
 * of the list starts a load-more too.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private final int touchSlop;
    private OnRefreshListener onRefreshListener;
    private OnLoadmoreListener onLoadmoreListener;
    private boolean refreshing;
    private boolean loading;
    private boolean enableAutoLoadmore = true;
    private float downY;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The first child is taken as the list, whereas the library also accepts header and footer
        // views among its children.
        getChildAt(0).setOnScrollChangeListener(new OnScrollChangeListener() {
            @Override
            public void onScrollChange(View v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                if (enableAutoLoadmore && v.canScrollVertically(-1) && !v.canScrollVertically(1)) {
                    startLoadmore();
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        // Any drag past the system touch slop counts here. SmartRefreshLayout itself drags out a
        // header or footer, which must be pulled past its trigger height before a release starts a
        // refresh or load-more.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && pullDirection(ev.getY() - downY) != 0;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            int direction = pullDirection(ev.getY() - downY);
            if (direction > 0 && !refreshing && !loading && onRefreshListener != null) {
                refreshing = true;
                onRefreshListener.onRefresh(this);
            } else if (direction < 0) {
                startLoadmore();
            }
        }
        return true;
    }

    /** 1 for a pull down at the list's top, -1 for a pull up at its end, else 0. */
    private int pullDirection(float dy) {
        View list = getChildAt(0);
        if (dy > touchSlop && !list.canScrollVertically(-1)) {
            return 1;
        }
        return dy < -touchSlop && !list.canScrollVertically(1) ? -1 : 0;
    }

    private void startLoadmore() {
        if (!loading && !refreshing && onLoadmoreListener != null) {
            loading = true;
            onLoadmoreListener.onLoadmore(this);
        }
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        onLoadmoreListener = listener;
    }

    public void setEnableAutoLoadmore(boolean enable) {
        enableAutoLoadmore = enable;
    }

    @Override
    public boolean isRefreshing() {
        return refreshing;
    }

    @Override
    public boolean isLoading() {
        return loading;
    }

    @Override
    public RefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public RefreshLayout finishLoadmore() {
        loading = false;
        return this;
    }
}
