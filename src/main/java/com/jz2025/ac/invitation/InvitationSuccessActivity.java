/*
 * Confirmation screen that reads a solicit id and goods details from its intent. When its single
 * button is tapped, it opens ParticipateDetailsActivity with them, finishes any live
 * InvitationDetailsActivity, then finishes itself. startthis is the entry point; it puts the two
 * extras under the keys onCreate reads.
 */
package com.jz2025.ac.invitation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.garnovan.jltools.util.FastClickUtils;
import com.jz2025.R;
import com.jz2025.vo.GoodsDetailsVo;
import com.tortalia.common.BaseActivity;

public class InvitationSuccessActivity extends BaseActivity {
    private String solicitId;
    private GoodsDetailsVo goodsDetailsVo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_invitation_success);
        solicitId=getIntent().getStringExtra("SolicitId");
        // Cast back from the Serializable extra. This is null if startthis got null or the
        // activity was started without it.
        goodsDetailsVo= (GoodsDetailsVo) getIntent().getSerializableExtra("GoodsDetailsVo");
    }

    public static void startthis(Context context, String solicitId, GoodsDetailsVo goodsDetailsVo) {
        Intent it = new Intent(context, InvitationSuccessActivity.class);
        it.putExtra("SolicitId", solicitId);
        it.putExtra("GoodsDetailsVo", goodsDetailsVo);
        context.startActivity(it);
    }
    @OnClick({R.id.tv_look_statue})
    public void onClick(View view) {
        // When FastClickUtils.preventFastClick returns false, the tap is ignored and nothing below
        // runs.
        if (!FastClickUtils.preventFastClick()) {
            return;
        }
        if (view.getId() == R.id.tv_look_statue) {
            ParticipateDetailsActivity.startthis(getActivity(),solicitId,goodsDetailsVo);
            // The static instance may be null when that screen is not tracked, so it is checked
            // before finish is called on it.
            if(InvitationDetailsActivity.instance!=null){
                InvitationDetailsActivity.instance.finish();
            }
            this.finish();
        }
    }


    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }

    @Override
    protected boolean showTitleBar() {
        xqtitle_textview.setText("参与成功");
        return super.showTitleBar();
    }

    @Override
    protected int getTitlBarColor() {
        return Color.rgb(255,255,255);
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }
}
