/*
 * Shared activity base that records itself as currentActivity, reports app start to the Umeng push
 * agent and wires the title bar back button to onBackPressed. It also owns one lazily created
 * progress dialog. Both show methods reuse that dialog and reset its cancelable flag on each call,
 * and onDestroy dismisses it so the dialog does not outlive the window.
 */
package com.tortalia.common;

import android.os.Bundle;
import android.view.View;

import com.garnovan.jltools.JlBaseActivity;
import com.garnovan.jltools.dialog.DataProgressDialog;
import com.garnovan.jltools.util.KeyBoardUtils;
import com.umeng.message.PushAgent;

import io.reactivex.disposables.Disposable;

/**
 * Activity 基类
 */
public class BaseActivity extends JlBaseActivity {

    protected static LancherActivity lacherActivity;
    protected BaseActivity currentActivity;
    private DataProgressDialog dataLoadDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        currentActivity = this;
        PushAgent.getInstance(currentActivity).onAppStart();
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
        // Every layout used with this base must contain xqtitle_back_button; otherwise
        // findViewById returns null and setting the listener throws.
        findViewById(R.id.xqtitle_back_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleBarBackButonClick();
            }
        });
    }

    public void titleBarBackButonClick() {
        onBackPressed();
    }

    @Override
    public void finish() {
        // The keyboard is hidden before super.finish, while this window still owns it.
        KeyBoardUtils.HideSoftKeyboard(this);
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // HttpSubscriber skips its own hide once the page is destroyed or finishing, so this
        // dismissal is what closes a still-visible dialog in that case.
        hiddenProgressBar();
        super.onDestroy();
    }

    /**
     * 隐藏进度条
     */
    public void hiddenProgressBar() {
        if (dataLoadDialog != null) {
            dataLoadDialog.dismiss();
        }
    }

    /**
     * 显示不可取消的进度条
     */
    public void showNotAllowCancelProgressBar(Disposable subscription) {
        if (dataLoadDialog == null) {
            dataLoadDialog = new DataProgressDialog(this);
        }
        if (subscription != null) {
            dataLoadDialog.setSubscription(subscription);
        }
        dataLoadDialog.setCancelable(false);
        dataLoadDialog.show();
    }

    /**
     * 显示可取消的进度条
     */
    public void showProgressBar(Disposable subscription) {

        if (dataLoadDialog == null) {
            dataLoadDialog = new DataProgressDialog(this);
        }

        if (subscription != null) {
            dataLoadDialog.setSubscription(subscription);
        }
        dataLoadDialog.setCancelable(true);
        dataLoadDialog.setCanceledOnTouchOutside(false);
        // Showing a dialog on a destroyed or finishing activity fails, so the method stops here;
        // the dialog stays configured for the next show.
        if (isXqAcDestroy() || isFinishing())
            return;
        dataLoadDialog.show();
    }

    public BaseActivity getActivity() {
        return BaseActivity.this;
    }
}
