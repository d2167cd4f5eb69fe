/*
 * Stand-in for SmartRefreshLayout (com.scwang.smartrefresh 1.x), written for this project.
 * A container around one content view (the RecyclerView from XML) with a header above it and a
 * footer below it. A refresh starts with autoRefresh() or by pulling the content down from its
 * top, a load-more with autoLoadMore() or by pulling it up from its bottom; the listener is told
 * and finishRefresh()/finishLoadMore() put the content back.
 */
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.api.DefaultRefreshFooterCreator;
import com.scwang.smartrefresh.layout.api.DefaultRefreshHeaderCreator;
import com.scwang.smartrefresh.layout.api.RefreshFooter;
import com.scwang.smartrefresh.layout.api.RefreshHeader;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends ViewGroup implements RefreshLayout {

    private static final int IDLE = 0;
    private static final int REFRESHING = 1;
    private static final int LOADING = 2;
    /** Finished; the header or footer still shows its result until the layout springs back. */
    private static final int FINISHING = 3;

    private static DefaultRefreshHeaderCreator sHeaderCreator;
    private static DefaultRefreshFooterCreator sFooterCreator;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final int mTouchSlop;
    private View mContent;
    private RefreshHeader mHeader;
    private RefreshFooter mFooter;
    private OnRefreshLoadMoreListener mListener;
    private boolean mEnableLoadMore = true;
    private boolean mDisableContentWhenRefresh;
    private boolean mDisableContentWhenLoading;
    private int mState = IDLE;
    /** How far the content is moved: > 0 down (header shown), < 0 up (footer shown). */
    private int mSpinner;
    private boolean mDragging;
    private float mDownY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public static void setDefaultRefreshHeaderCreator(DefaultRefreshHeaderCreator creator) {
        sHeaderCreator = creator;
    }

    public static void setDefaultRefreshFooterCreator(DefaultRefreshFooterCreator creator) {
        sFooterCreator = creator;
    }

    public SmartRefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        mListener = listener;
        return this;
    }

    public SmartRefreshLayout setEnableLoadMore(boolean enabled) {
        mEnableLoadMore = enabled;
        if (mFooter != null) {
            mFooter.getView().setVisibility(enabled ? VISIBLE : GONE);
        }
        return this;
    }

    public SmartRefreshLayout setDisableContentWhenRefresh(boolean disable) {
        mDisableContentWhenRefresh = disable;
        return this;
    }

    public SmartRefreshLayout setDisableContentWhenLoading(boolean disable) {
        mDisableContentWhenLoading = disable;
        return this;
    }

    /**
     * Accepted for the callers: this stand-in puts the content back at once, without the
     * animation during which the real one may scroll it, so there is nothing to switch.
     */
    public SmartRefreshLayout setEnableScrollContentWhenRefreshed(boolean enabled) {
        return this;
    }

    /**
     * Shows the header and tells the listener (on the next main-loop turn) to refresh.
     *
     * @return false while a refresh or load-more is already running
     */
    public boolean autoRefresh() {
        if (!startState(REFRESHING)) {
            return false;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState == REFRESHING && mListener != null) {
                    mListener.onRefresh(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    /**
     * Shows the footer and tells the listener (on the next main-loop turn) to load more.
     *
     * @return false while load-more is off or a refresh or load-more is already running
     */
    public boolean autoLoadMore() {
        if (!mEnableLoadMore || !startState(LOADING)) {
            return false;
        }
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (mState == LOADING && mListener != null) {
                    mListener.onLoadMore(SmartRefreshLayout.this);
                }
            }
        });
        return true;
    }

    public SmartRefreshLayout finishRefresh() {
        if (mState == REFRESHING) {
            finish(mHeader.onFinish(this, true));
        }
        return this;
    }

    public SmartRefreshLayout finishLoadMore() {
        if (mState == LOADING) {
            finish(mFooter.onFinish(this, true));
        }
        return this;
    }

    private boolean startState(int state) {
        if (mState != IDLE && mState != FINISHING) {
            return false;
        }
        setUpParts();
        mHandler.removeCallbacks(mReset);
        mState = state;
        if (state == REFRESHING) {
            mHeader.onStartAnimator(this, mHeader.getView().getMeasuredHeight(), 0);
        } else {
            mFooter.onStartAnimator(this, mFooter.getView().getMeasuredHeight(), 0);
        }
        // The content jumps to its new place on the next layout, whereas the library animates the
        // header or footer open.
        requestLayout();
        return true;
    }

    private void finish(int delay) {
        mState = FINISHING;
        if (delay > 0) {
            mHandler.postDelayed(mReset, delay);
        } else {
            mReset.run();
        }
    }

    private final Runnable mReset = new Runnable() {
        @Override
        public void run() {
            if (mState == FINISHING) {
                mState = IDLE;
                requestLayout();
            }
        }
    };

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        setUpParts();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        setUpParts();
    }

    @Override
    protected void onDetachedFromWindow() {
        mHandler.removeCallbacks(mReset);
        super.onDetachedFromWindow();
    }

    /** Takes the first child as content and adds the default header and footer. */
    private void setUpParts() {
        if (mContent == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (!(child instanceof RefreshHeader) && !(child instanceof RefreshFooter)) {
                    mContent = child;
                    break;
                }
            }
        }
        // Header or footer views placed as children in XML are only kept out of the content here
        // and never used, whereas the library takes such children as the layout's header and
        // footer instead of creating the defaults.
        if (mHeader == null) {
            mHeader = sHeaderCreator != null ? sHeaderCreator.createRefreshHeader(getContext(), this)
                    : new MaterialHeader(getContext());
            addView(mHeader.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (mFooter == null) {
            mFooter = sFooterCreator != null ? sFooterCreator.createRefreshFooter(getContext(), this)
                    : new ClassicsFooter(getContext());
            addView(mFooter.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            mFooter.getView().setVisibility(mEnableLoadMore ? VISIBLE : GONE);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = 0;
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            if (child == mContent) {
                width = child.getMeasuredWidth();
                height = child.getMeasuredHeight();
            }
        }
        width += getPaddingLeft() + getPaddingRight();
        height += getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(Math.max(width, getSuggestedMinimumWidth()), widthMeasureSpec),
                resolveSize(Math.max(height, getSuggestedMinimumHeight()), heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (!mDragging) {
            if (mState == REFRESHING) {
                mSpinner = mHeader.getView().getMeasuredHeight();
            } else if (mState == LOADING) {
                mSpinner = -mFooter.getView().getMeasuredHeight();
            } else if (mState == IDLE) {
                mSpinner = 0;
            }
        }
        int left = getPaddingLeft();
        int top = getPaddingTop() + mSpinner;
        int bottom = getMeasuredHeight() - getPaddingBottom() + mSpinner;
        if (mContent != null) {
            mContent.layout(left, top, left + mContent.getMeasuredWidth(), top + mContent.getMeasuredHeight());
        }
        if (mHeader != null) {
            View header = mHeader.getView();
            header.layout(left, top - header.getMeasuredHeight(), left + header.getMeasuredWidth(), top);
        }
        if (mFooter != null) {
            View footer = mFooter.getView();
            footer.layout(left, bottom, left + footer.getMeasuredWidth(), bottom + footer.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (mState == REFRESHING) {
            return mDisableContentWhenRefresh;
        }
        if (mState == LOADING) {
            return mDisableContentWhenLoading;
        }
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
            mDragging = false;
        } else if (action == MotionEvent.ACTION_MOVE) {
            mDragging = canStartDrag(ev.getY() - mDownY);
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mState == REFRESHING || mState == LOADING) {
            return true;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - mDownY;
                if (!mDragging) {
                    mDragging = canStartDrag(dy);
                }
                if (mDragging) {
                    mSpinner = (int) (dy / 2);
                    requestLayout();
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (mDragging) {
                    mDragging = false;
                    int headerHeight = mHeader.getView().getMeasuredHeight();
                    int footerHeight = mFooter.getView().getMeasuredHeight();
                    if (mSpinner > 0 && mSpinner >= headerHeight) {
                        autoRefresh();
                    } else if (mSpinner < 0 && -mSpinner >= footerHeight) {
                        autoLoadMore();
                    }
                    if (mState == IDLE || mState == FINISHING) {
                        mState = IDLE;
                    }
                    requestLayout();
                }
                break;
        }
        return true;
    }

    /** A pull down needs the content at its top, a pull up needs it at its bottom. */
    private boolean canStartDrag(float dy) {
        if (mContent == null || mHeader == null) {
            return false;
        }
        if (dy > mTouchSlop) {
            return !mContent.canScrollVertically(-1);
        }
        // In this stub a load-more starts only from a pull past the footer's height or from
        // autoLoadMore(), whereas the library by default also starts one by itself when the
        // content is scrolled to its end.
        return dy < -mTouchSlop && mEnableLoadMore && !mContent.canScrollVertically(1);
    }
}
