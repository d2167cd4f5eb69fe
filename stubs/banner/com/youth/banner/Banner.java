/*
 * Stand-in for Banner 1.4 (com.youth.banner), written for this project.
 * Pages through the images it is given with a ViewPager (one page per image, made and filled by
 * the image loader), shows a row of dots for the current page, turns the pages by itself every
 * delayTime ms when auto-play is on, and reports taps on a page to the OnBannerListener.
 */
package com.youth.banner;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.loader.ImageLoaderInterface;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {

    private final ViewPager mViewPager;
    private final LinearLayout mIndicator;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<Object> mImageUrls = new ArrayList<>();
    private ImageLoaderInterface mImageLoader;
    private OnBannerListener mListener;
    private int mBannerStyle = BannerConfig.CIRCLE_INDICATOR;
    private int mIndicatorGravity = BannerConfig.CENTER;
    private int mDelayTime = 2000;
    private boolean mIsAutoPlay = true;

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        // attrs only reach FrameLayout here; the library's Banner also reads its own XML
        // attributes, such as delay time, auto-play and indicator size, from them.
        super(context, attrs);
        mViewPager = new ViewPager(context);
        mViewPager.setId(View.generateViewId());
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
        lp.bottomMargin = dp(10);
        addView(mIndicator, lp);
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                for (int i = 0; i < mIndicator.getChildCount(); i++) {
                    mIndicator.getChildAt(i).setSelected(i == position);
                }
            }
        });
    }

    public Banner isAutoPlay(boolean isAutoPlay) {
        mIsAutoPlay = isAutoPlay;
        return this;
    }

    public Banner setBannerStyle(int bannerStyle) {
        mBannerStyle = bannerStyle;
        return this;
    }

    public Banner setDelayTime(int delayTime) {
        mDelayTime = delayTime;
        return this;
    }

    public Banner setImageLoader(ImageLoaderInterface imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setIndicatorGravity(int type) {
        mIndicatorGravity = type;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        mListener = listener;
        return this;
    }

    /** Replaces the images and starts again from the first one. */
    public void update(List<?> imageUrls) {
        mImageUrls.clear();
        mImageUrls.addAll(imageUrls);
        start();
    }

    /** Makes one page per image, the dots, and starts auto-play if it is on. */
    @SuppressWarnings("unchecked")
    public Banner start() {
        Context context = getContext();
        List<View> pages = new ArrayList<>();
        for (int i = 0; i < mImageUrls.size(); i++) {
            View page = mImageLoader != null ? mImageLoader.createImageView(context) : null;
            if (page == null) {
                page = new ImageView(context);
            }
            if (page instanceof ImageView) {
                ((ImageView) page).setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            if (mImageLoader != null) {
                mImageLoader.displayImage(context, mImageUrls.get(i), page);
            }
            final int position = i;
            page.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mListener != null) {
                        mListener.OnBannerClick(position);
                    }
                }
            });
            pages.add(page);
        }
        mViewPager.setAdapter(new PagesAdapter(pages));
        createIndicator(pages.size());
        startAutoPlay();
        return this;
    }

    private void createIndicator(int count) {
        mIndicator.removeAllViews();
        // Only the dot style is drawn here; the library's number and title indicator styles end up
        // with no indicator at all in this stub, and titles are not supported.
        boolean show = mBannerStyle == BannerConfig.CIRCLE_INDICATOR && count > 1;
        mIndicator.setVisibility(show ? VISIBLE : GONE);
        if (mIndicatorGravity == BannerConfig.LEFT) {
            mIndicator.setGravity(Gravity.LEFT);
        } else if (mIndicatorGravity == BannerConfig.RIGHT) {
            mIndicator.setGravity(Gravity.RIGHT);
        } else {
            mIndicator.setGravity(Gravity.CENTER_HORIZONTAL);
        }
        for (int i = 0; i < count; i++) {
            View dot = new View(getContext());
            StateListDrawable bg = new StateListDrawable();
            bg.addState(new int[]{android.R.attr.state_selected}, oval(0xFFFFFFFF));
            bg.addState(new int[0], oval(0x88FFFFFF));
            dot.setBackgroundDrawable(bg);
            dot.setSelected(i == 0);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(8), dp(8));
            lp.leftMargin = dp(5);
            lp.rightMargin = dp(5);
            mIndicator.addView(dot, lp);
        }
    }

    private static GradientDrawable oval(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setShape(GradientDrawable.OVAL);
        d.setColor(color);
        return d;
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    public void startAutoPlay() {
        mHandler.removeCallbacks(mTask);
        mHandler.postDelayed(mTask, mDelayTime);
    }

    public void stopAutoPlay() {
        mHandler.removeCallbacks(mTask);
    }

    private final Runnable mTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = mViewPager.getAdapter();
            if (mIsAutoPlay && adapter != null && adapter.getCount() > 1) {
                int next = (mViewPager.getCurrentItem() + 1) % adapter.getCount();
                // Past the last page this jumps straight back to page 0 without animation, whereas
                // the library pads its pages so that it scrolls on seamlessly from the last page
                // to the first.
                mViewPager.setCurrentItem(next, next != 0);
                mHandler.postDelayed(this, mDelayTime);
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mIsAutoPlay) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                stopAutoPlay();
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                startAutoPlay();
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private static class PagesAdapter extends PagerAdapter {
        private final List<View> mPages;

        PagesAdapter(List<View> pages) {
            mPages = pages;
        }

        @Override
        public int getCount() {
            return mPages.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View page = mPages.get(position);
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
