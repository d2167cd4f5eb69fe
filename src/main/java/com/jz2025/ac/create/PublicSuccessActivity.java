/*
 * Shows a confirmation screen after publishing. Its one action opens CustomNeedActivity and closes
 * both this screen and the clothing-creation screen.
 */
package com.jz2025.ac.create;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.garnovan.jltools.util.FastClickUtils;
import com.jz2025.R;
import com.jz2025.ac.custom.CustomNeedActivity;
import com.tortalia.common.BaseActivity;

public class PublicSuccessActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_public_success);
    }

    @OnClick({R.id.tv_look_statue})
    public void onClick(View v){
        if (!FastClickUtils.preventFastClick()) {
            return;
        }
        if(v.getId() == R.id.tv_look_statue){
            CustomNeedActivity.startthis(getActivity());
            // The static instance may be null, so the creation screen is finished only when it is
            // set.
            if(CreateClothingActivity.instance != null){
                CreateClothingActivity.instance.finish();
            }
            finish();
        }
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();

    }

    @Override
    protected boolean showTitleBar() {
        xqtitle_textview.setText("发布成功");
        return super.showTitleBar();
    }

    /**
     * 返回true表示滑动退出此Activity
     *
     * @return 是否支持左滑退出
     */
    @Override
    protected boolean enableSwipeBack() {
        return true;
    }

    @Override
    protected int getTitlBarColor() {
        return Color.rgb(255,255,255);
    }

    /**
     * Needs no extras, since the screen reads nothing from its intent.
     */
    public static  void startthis(Context context){
        Intent intent = new Intent(context, PublicSuccessActivity.class);
        context.startActivity(intent);
    }
}
