// Stand-in for the AndroidSwipeLayout library (com.daimajia.swipe, not served by Maven Central):
// a row whose last child (the surface) slides left to show the first child (the bottom view).
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Only dragging the surface leftward is supported here; the library also supports other drag edges
 * and show modes.
 */
public class SwipeLayout extends FrameLayout {

    public enum Status {
        Middle, Open, Close
    }

    /**
     * The library's listener also has onStartOpen, onStartClose, onUpdate and onHandRelease; this
     * stub calls only onOpen and onClose.
     */
    public interface SwipeListener {
        void onOpen(SwipeLayout layout);

        void onClose(SwipeLayout layout);
    }

    private final List<SwipeListener> mListeners = new ArrayList<>();
    private boolean mClickToClose;
    private boolean mRightSwipeEnabled = true;
    private float mDownX;
    private boolean mDragging;
    private final int mTouchSlop;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void addSwipeListener(SwipeListener listener) {
        mListeners.add(listener);
    }

    public void setClickToClose(boolean clickToClose) {
        mClickToClose = clickToClose;
    }

    public void setRightSwipeEnabled(boolean enabled) {
        mRightSwipeEnabled = enabled;
        if (!enabled)
            close();
    }

    private View getSurfaceView() {
        return getChildAt(getChildCount() - 1);
    }

    private int getDragDistance() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    public Status getOpenStatus() {
        View surface = getSurfaceView();
        float x = surface == null ? 0 : surface.getTranslationX();
        if (x == 0)
            return Status.Close;
        return -x >= getDragDistance() ? Status.Open : Status.Middle;
    }

    /**
     * Jumps straight to the open position, whereas the library's open() animates the surface by
     * default.
     */
    public void open() {
        if (!mRightSwipeEnabled || getSurfaceView() == null)
            return;
        getSurfaceView().setTranslationX(-getDragDistance());
        for (SwipeListener l : new ArrayList<>(mListeners))
            l.onOpen(this);
    }

    /**
     * Also unanimated, unlike the library's default close().
     */
    public void close() {
        View surface = getSurfaceView();
        if (surface == null || surface.getTranslationX() == 0)
            return;
        surface.setTranslationX(0);
        for (SwipeListener l : new ArrayList<>(mListeners))
            l.onClose(this);
    }

    @Override
    public boolean performClick() {
        if (mClickToClose && getOpenStatus() != Status.Close) {
            close();
            return true;
        }
        return super.performClick();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!mRightSwipeEnabled)
            return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
            mDragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop) {
            mDragging = true;
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View surface = getSurfaceView();
        if (!mRightSwipeEnabled || surface == null)
            return super.onTouchEvent(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                super.onTouchEvent(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (mDragging || Math.abs(ev.getX() - mDownX) > mTouchSlop) {
                    mDragging = true;
                    float start = getOpenStatus() == Status.Open ? -getDragDistance() : 0;
                    surface.setTranslationX(Math.max(-getDragDistance(), Math.min(0, start + ev.getX() - mDownX)));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    if (-surface.getTranslationX() > getDragDistance() / 2f)
                        open();
                    else {
                        surface.setTranslationX(-1);
                        close();
                    }
                    return true;
                }
                return super.onTouchEvent(ev);
        }
        return super.onTouchEvent(ev);
    }
}
