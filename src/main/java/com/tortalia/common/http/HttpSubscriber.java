/*
 * Base RxJava observer for API calls that hands a RespBase to onNetReqResult. When built with an
 * activity, subscribing shows the cancelable progress dialog and completion or error hides it.
 * Results are dropped if that activity is destroyed or finishing, and without an activity both
 * steps are skipped. onNext marks any code other than 200 as failed and rewrites the messages for
 * 1001 and 1030, while onError turns the exception into a failed RespBase with code -1 or 401.
 */
package com.tortalia.common.http;

import com.garnovan.jltools.util.LogUtils;
import com.garnovan.jltools.util.ToastUtils;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.XhxBaseApp;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.ConnectException;
import java.net.SocketTimeoutException;

public abstract class HttpSubscriber implements Observer<RespBase> {

    private RespBase respBase;
    private BaseActivity activity;

    public void onNetReqStart(Disposable subscription) {
        if (activity != null) {
            activity.showProgressBar(subscription);
        }
    }

    public void onNetReqFinshed(boolean isError, Throwable exception, RespBase resultObject) {

        if (activity != null) {
            activity.hiddenProgressBar();
        }
    }

    public HttpSubscriber(BaseActivity activity) {
        this.activity = activity;
    }

    public HttpSubscriber() {
        super();
    }

    @Override
    public final void onSubscribe(Disposable d) {
        onNetReqStart(d);
    }


    @Override
    public final void onComplete() {
        if (activity != null) {
            if (activity.isXqAcDestroy() || activity.isFinishing()) {
                LogUtils.error("oonComplete() 页面已销毁，不再返回数据");
                return;
            }
        }
        onNetReqFinshed(false, null, respBase);
    }

    @Override
    public final void onError(Throwable e) {

        RespBase respBase = new RespBase();
        respBase.setCode(-1);
        respBase.setSuccess(false);
        if (e instanceof ConnectException) {
            respBase.setMsg("网络连接异常");
        } else if (e instanceof SocketTimeoutException) {
            respBase.setMsg("网络连接超时");
        } else if (e.getMessage() != null && e.getMessage().indexOf("401") != -1) {
            respBase.setCode(401);
            ToastUtils.showCenterToast(activity, "登录已过期，请重新登录");
            XhxBaseApp.getAppLication().startUserLoginAcitivy(activity);
        } else {
            respBase.setMsg("系统异常");
        }

        if (activity != null) {
            if (activity.isXqAcDestroy() || activity.isFinishing()) {
                LogUtils.error("onError()，页面已销毁，不再返回数据");
                return;
            }
        }
        onNetReqResult(respBase);
        onNetReqFinshed(true, e, null);
    }

    @Override
    public final void onNext(RespBase result) {

        this.respBase = result;
        // Copies the value of getMessage into msg before anything else reads the result.
        respBase.setMsg(respBase.getMessage());

        if (activity != null) {
            if (activity.isXqAcDestroy() || activity.isFinishing()) {
                LogUtils.error("onNext()页面已销毁，不再返回数据");
                return;
            }
        }

        // For example, code 1001 sent with success true is marked unsuccessful here and then gets
        // the system error message below.
        if (result.getCode() != 200) {
            result.setSuccess(false);
        }

        if (!result.isSuccess()) {
            if (1001 == result.getCode()) {
                result.setMsg("系统异常");
            }
            if (1030 == result.getCode()) {
                result.setMsg("非法操作");
            }
        }
        onNetReqResult(result);
    }

    public abstract void onNetReqResult(RespBase result);
}
