/*
 * Progress dialog tied to one RxJava Disposable: setSubscription() stores it and cancel() disposes
 * it before closing. Only cancel() disposes; plain dismiss() is not overridden.
 */
package com.garnovan.jltools.dialog;

import android.app.Dialog;
import android.content.Context;

import com.jz2025.R;

import io.reactivex.disposables.Disposable;

/**
 * Loading dialog of a request; cancelling it disposes the request.
 */
public class DataProgressDialog extends Dialog {

    private Disposable subscription;

    public DataProgressDialog(Context context) {
        super(context, R.style.JlProgressDialog);
        setContentView(R.layout.jl_dialog_progress);
    }

    public void setSubscription(Disposable subscription) {
        this.subscription = subscription;
    }

    @Override
    public void cancel() {
        // Null when no subscription was set; an already disposed one is skipped.
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
        super.cancel();
    }
}
