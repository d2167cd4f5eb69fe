/*
 * Shows the identity-verification options, currently only telephone verification. Choosing it
 * opens that screen and passes along the isLogin flag this screen was started with. The flag is
 * read from the launching intent in onCreate and is false when the extra is absent.
 */
package com.jz2025.ac.pay;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.garnovan.jltools.util.FastClickUtils;
import com.jz2025.R;
import com.tortalia.common.BaseActivity;

public class IdentityAuthenticationActivity extends BaseActivity {

    /**
     * Filled from the "isLogin" extra in onCreate and forwarded unchanged to the telephone screen.
     */
    private boolean isLogin = false;
    public static void startthis(Context context, boolean isLogin) {
        Intent intent = new Intent(context, IdentityAuthenticationActivity.class);
        // The key "isLogin" must match the one read in onCreate, or the flag falls back to false.
        intent.putExtra("isLogin", isLogin);
        context.startActivity(intent);
    }

    @OnClick({R.id.ll_tel_verification})
    public void onClick(View view) {
        if (!FastClickUtils.preventFastClick()) {
            return;
        }
        switch (view.getId()) {
            case R.id.ll_tel_verification:
                // Forwards the same flag so the telephone screen sees the caller's value.
                TelephoneAuthenticationActivity.startthis(getActivity(),isLogin);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_identity_authentication);
        // Read after setContentView, so the flag is set before any tap can reach onClick.
        isLogin = getIntent().getBooleanExtra("isLogin",false);
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }

    @Override
    protected boolean showTitleBar() {
        xqtitle_textview.setText("身份验证");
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
}
