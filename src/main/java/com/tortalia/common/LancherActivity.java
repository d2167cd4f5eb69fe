/*
 * onCreate reads the cached user once, starts one of two screens, then finishes itself so pressing
 * back from that screen does not come back here.
 */
package com.tortalia.common;

import android.os.Bundle;

import com.jz2025.MainActivity;
import com.jz2025.ac.login.LoginActivity;
import com.tortalia.common.rxvo.RxUserInfoVo;

/**
 * 启动页: a cached signed-in user goes on to the main screen, anyone else to login.
 */
public class LancherActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RxUserInfoVo userInfo = XhxBaseApp.getUserInfo();
        // A user cached without a session id is sent to login, the same as having no cached user.
        if (userInfo != null && userInfo.getSessionId() != null) {
            MainActivity.startthis(this);
        } else {
            LoginActivity.startthis(this);
        }
        finish();
    }
}
