/*
 * Shows a list of image addresses in a swipeable pager and keeps an "n/total" counter in step with
 * the visible page. A caller starts it through startthis with the list as a JSON string and a
 * zero-based start index. onCreate reads both back from the Intent, and initView builds the
 * adapter, jumps to the start index and adds a page listener that updates current and the counter.
 * The back button's click reaches onClick through the generated binding.
 */
package com.jz2025.ac.image;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnovan.jltools.util.Json;
import com.jz2025.R;
import com.jz2025.adapter.PicturesAdapter;
import com.tortalia.common.BaseActivity;

import java.util.List;

/**
 * 图片浏览页面
 */
public class PicturesShowActivity extends BaseActivity {


    @BindView(R.id.viewpager)
    ViewPager viewpager;

    @BindView(R.id.tv_image_number)
    TextView tv_image_number;

    private PicturesAdapter picturesAdapter;

    /**
     * Filled once in onCreate from the JSON extra. Its size is the denominator of the counter.
     */
    private List<String>mPics;

    /**
     * Zero-based index of the visible page, shown plus one, so index 2 of 5 pictures reads "3/5".
     */
    private int current = 0;


    /**
     * @param context 上下文
     */
    public static void startthis(Context context, String mPics,int current) {
        // mPics must be a JSON array string, since onCreate parses it back with Json.str2List.
        // current is a zero-based page index.
        Intent intent = new Intent(context, PicturesShowActivity.class);
        intent.putExtra("mPics", mPics);
        intent.putExtra("current", current);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_pictures_show);
        // Parsed before initView, because both the adapter and the counter text need the list.
        mPics = Json.str2List(getIntent().getStringExtra("mPics"),String.class);
        // Falls back to the first page when the extra is absent.
        current = getIntent().getIntExtra("current",0);
        initView();
    }

    private void initView() {
        picturesAdapter = new PicturesAdapter(mPics,getActivity());
        viewpager.setAdapter(picturesAdapter);
        // The page listener is only added below, so the counter for the starting page is set by
        // hand on the next line.
        viewpager.setCurrentItem(current);
        // current + 1 is evaluated as an integer before the string joins begin, so current 0 with
        // 4 pictures gives "1/4", not "01/4".
        tv_image_number.setText(current + 1 + "/" + mPics.size());
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                // Stores the new page so current always matches what the pager shows.
                current = i;
                tv_image_number.setText(current + 1 + "/" + mPics.size());
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }


    @Override
    protected boolean needFixAnroid54971() {
        return false;
    }


    @Override
    protected boolean showTitleBar() {
        return false;
    }

    @Override
    protected int getTitlBarColor() {
        return Color.rgb(0, 0, 0);
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }

    @OnClick({ R.id.rl_back_button})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_back_button:
                // Hands the back press to the base activity's title-bar back handling.
                titleBarBackButonClick();
                break;
        }
    }

}
