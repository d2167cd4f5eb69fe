/*
 * Built in steps: construct, call builder() to inflate the layout and wire the buttons, optionally
 * setMessage() and setDialogLitner(), then show(o). setMessage() and show() use fields created by
 * builder(), so calling them first throws NullPointerException. Both click handlers read the
 * dialog, listener and object only when clicked, so values set after builder() still apply. Cancel
 * always dismisses directly, while OK goes only through the listener.
 */
package com.garnovan.jltools.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jz2025.R;

/**
 * Confirmation dialog with a message, cancel and OK. OK hands the dialog and the object given to
 * show(Object) to the listener, which dismisses it.
 */
public class ActionDialog {

    private final Context context;
    private Dialog dialog;
    private TextView tvMessage;
    /**
     * The default listener only dismisses; a replacement that does not call dismiss leaves the
     * dialog open after OK.
     */
    private SimpleActionDialogListner listner = new SimpleActionDialogListner();
    /**
     * Set by show() and handed back unchanged on OK; it stays until the next show().
     */
    private Object object;

    public ActionDialog(Context context) {
        this.context = context;
    }

    public ActionDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.jl_dialog_action, null);
        tvMessage = view.findViewById(R.id.jl_action_message);
        view.findViewById(R.id.jl_action_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.jl_action_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listner.onOkClick(dialog, object);
            }
        });
        dialog = new Dialog(context, R.style.JlActionDialog);
        dialog.setContentView(view);
        // 80% of the screen width, e.g. 1080 px wide gives 864; the height follows the content.
        int width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f);
        dialog.getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        return this;
    }

    public ActionDialog setMessage(String message) {
        tvMessage.setText(message);
        return this;
    }

    /**
     * Passing null makes the OK click throw NullPointerException.
     */
    public ActionDialog setDialogLitner(SimpleActionDialogListner listner) {
        this.listner = listner;
        return this;
    }

    public void show(Object o) {
        this.object = o;
        dialog.show();
    }

    /**
     * Overriding onOkClick replaces the dismiss; call super to keep it.
     */
    public static class SimpleActionDialogListner {

        public void onOkClick(Dialog dialog, Object o) {
            dialog.dismiss();
        }
    }
}
