// Stands in for the ViewFlow carousel widget (org.taptwo.android.widget): shows the adapter's view
// for the current position, moves one position on a horizontal swipe or on the auto-flow timer.
package org.taptwo.android.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.Adapter;
import android.widget.FrameLayout;

public class ViewFlow extends FrameLayout {

    private static final long FLOW_INTERVAL = 4000;

    private Adapter mAdapter;
    private int mCurrent;
    private int mSideBuffer = 1;
    private CircleFlowIndicator mIndicator;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private float mDownX;

    private final Runnable mFlow = new Runnable() {
        @Override
        public void run() {
            setSelection(mCurrent + 1);
            mHandler.postDelayed(this, FLOW_INTERVAL);
        }
    };

    public ViewFlow(Context context) {
        this(context, null);
    }

    public ViewFlow(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setAdapter(Adapter adapter) {
        mAdapter = adapter;
        setSelection(0);
    }

    /** Shows the adapter's view for the position (ignored past the adapter's end). */
    public void setSelection(int position) {
        if (mAdapter == null || position < 0 || position >= mAdapter.getCount()) {
            return;
        }
        mCurrent = position;
        removeAllViews();
        addView(mAdapter.getView(position, null, this));
        updateIndicator();
    }

    /** The number of real items: the indicator shows this many dots. */
    public void setmSideBuffer(int sideBuffer) {
        mSideBuffer = sideBuffer;
        updateIndicator();
    }

    public void setFlowIndicator(CircleFlowIndicator indicator) {
        mIndicator = indicator;
        updateIndicator();
    }

    /** Moves to the next position every few seconds until the view leaves its window. */
    public void startAutoFlowTimer() {
        mHandler.removeCallbacks(mFlow);
        mHandler.postDelayed(mFlow, FLOW_INTERVAL);
    }

    private void updateIndicator() {
        if (mIndicator != null) {
            mIndicator.setState(mSideBuffer, mCurrent);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mHandler.removeCallbacks(mFlow);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownX = ev.getX();
        }
        // A clickable child keeps taps; a horizontal move is taken here.
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - mDownX) > mTouchSlop;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(ev.getX() - mDownX) > mTouchSlop && getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            case MotionEvent.ACTION_UP:
                float dx = ev.getX() - mDownX;
                if (dx < -mTouchSlop) {
                    setSelection(mCurrent + 1);
                } else if (dx > mTouchSlop) {
                    setSelection(mCurrent - 1);
                }
                break;
        }
        return true;
    }
}
