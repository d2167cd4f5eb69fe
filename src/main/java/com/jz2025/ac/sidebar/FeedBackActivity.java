/*
 * Feedback menu screen with a white title bar and swipe-back. Its one clickable row opens the
 * proposal screen, and the fast-click check stops repeated taps from opening it twice.
 */
package com.jz2025.ac.sidebar;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.garnovan.jltools.util.FastClickUtils;
import com.jz2025.R;
import com.jz2025.ac.opinion.PutForwardProposalActivity;
import com.tortalia.common.BaseActivity;

public class FeedBackActivity extends BaseActivity {
    /**
     * Opens the screen from any context; the intent carries no extras.
     */
    public static void startthis(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected boolean showTitleBar() {
        xqtitle_textview.setText("意见反馈");
        return super.showTitleBar();
    }

    @Override
    protected int getTitlBarColor() {
        return Color.rgb(255, 255, 255);
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_feedback);
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }

    /**
     * Bound to the proposal row only; any other view id reaching this handler does nothing.
     */
    @OnClick({R.id.ll_put_forward_proposal})
    public void onClick(View view){
        // When preventFastClick returns false the tap is ignored, so a double tap does not open
        // two proposal screens.
        if (!FastClickUtils.preventFastClick()) return;
        switch (view.getId()){
            case R.id.ll_put_forward_proposal:
                PutForwardProposalActivity.startthis(getActivity());
                break;
        }
    }
}
