/*
 * Shows a bottom-anchored input dialog that collects comment text and hands it to a
 * SendBackListener. The instance must be built with the hint-and-listener constructor, because
 * onCreate closes the fragment when the listener is null. onCreateDialog builds the window,
 * attaches a weighted-length filter that also updates a counter label, and wires the send button.
 * The send button rejects empty text, dismisses the dialog and then passes the text on.
 * hideSoftkeyboard reads inputDlg, so it only works after onCreateDialog has run and while an
 * activity is attached.
 */
package com.jz2025.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.R;

/**
 * 发送评论时弹出的输入框
 */
public class AddCommentsDialog extends DialogFragment {

    private Dialog dialog;
    private EditText inputDlg;// 对话框输入框
    private ProgressDialog progressDialog;// 加载进度条
    private String texthint;// 输入框提示语
    private int numconut = 300;//长度限制,一个汉子两个数
    private String tag = null;
    /**
     * Called once per successful send, after the dialog has been dismissed.
     */
    public SendBackListener sendBackListener;

    public AddCommentsDialog() {}

    public interface SendBackListener {
        void sendBack(String inputText);
    }

    /**
     * The hint and listener are kept only in fields, not in the arguments bundle; the empty
     * constructor leaves both null, so a dialog the system restores that way closes at once.
     */
    @SuppressLint("ValidFragment")
    public AddCommentsDialog(String texthint, SendBackListener sendBackListener) {
        super();
        this.texthint = texthint;
        this.sendBackListener = sendBackListener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (sendBackListener == null) {
            // Turning off setShowsDialog before dismissing keeps the fragment from trying to
            // create and show a dialog that has no listener.
            setShowsDialog(false);
            dismissAllowingStateLoss();
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        dialog = new Dialog(getActivity(), R.style.inputDialog); // 创建自定义样式dialog
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = View.inflate(getActivity(), R.layout.dialog_add_comments, null);
        dialog.setContentView(view);
        // Closing the dialog by an outside tap never calls the listener.
        dialog.setCanceledOnTouchOutside(true); // 外部点击取消

        // 设置属性
        final Window window = dialog.getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM; // 靠下
        lp.alpha = 1.0f; // 透明度
        // This dim level only takes effect because FLAG_DIM_BEHIND is added below.
        lp.dimAmount = 0.2f; // 黑暗度
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // 背景变暗
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        inputDlg = (EditText)view.findViewById(R.id.dialog_comment_content);
        inputDlg.setHint(texthint);
        final TextView sendBtn = (TextView)view.findViewById(R.id.dialog_comment_send);
        final TextView tv_content_number = (TextView)view.findViewById(R.id.tv_content_number);

        //注解editText能显示的字数
        inputDlg.setFilters(new InputFilter[]{
                new InputFilter() {
                    // Length is weighted: characters above 0xff count 2 and others count 1, so the
                    // limit of 100 allows 50 Chinese or 100 Latin characters. The text kept around
                    // the replaced range plus the insert is counted; an insert that would pass the
                    // limit is rejected whole and a toast is shown.
                    public CharSequence filter(CharSequence source, int start,
                                               int end, Spanned dest, int dstart, int dend) {
                        // Takes the current text without the range being replaced. For example, if
                        // "ab" is typed after "中": kept is "ab" with weight 2, the source has
                        // weight 2, the total is 4, which is within 100, and the counter shows
                        // 2/50.
                        String kept = dest.toString().substring(0, dstart) + dest.toString().substring(dend);
                        if(getTextLength(kept)
                                + getTextLength(source.toString())>100){
                            ToastUtils.showCenterToast(getActivity(),"最多输入50个字");
                            // Returning an empty string discards the whole insertion, so the field
                            // keeps its old text.
                            return "";
                        }else{
                            int total = (int) (getTextLength(kept)
                                    + getTextLength(source.toString()))/2;
                            // The counter is half the weighted length, rounded down; three Latin
                            // letters weigh 3 and show 1/50. It is only refreshed from inside this
                            // filter, whenever an edit is accepted.
                            tv_content_number.setText(total+"/50");
                        }
                        // Returning null accepts the source text unchanged.
                        return null;
                    }
                }
        });

        sendBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String inputMessage = inputDlg.getText().toString();
                if (TextUtils.isEmpty(inputMessage)) {
                    ToastUtils.showCenterToast(getActivity(),"输入内容为空");
                    return;
                }
                // The dialog is dismissed before the listener runs, so the listener can open other
                // UI without this dialog on top.
                dismiss();
                sendBackListener.sendBack(inputDlg.getText().toString());
            }
        });

        // 设置输入框可获取焦点
        inputDlg.setFocusable(true);
        inputDlg.setFocusableInTouchMode(true);
        // Focus is requested so the cursor is ready, but the soft keyboard is not shown here.
        inputDlg.requestFocus();

        // 添加动画
        window.setWindowAnimations(R.style.AnimUp);
        return dialog;
    }

    /**获取文字字符长度**/
    public static double getTextLength(String text){
        // Each UTF-16 unit above 0xff adds 2 and every other unit adds 1. For example, "a中" gives
        // 3, an empty string gives 0, and a surrogate pair gives 4.
        double length = 0;
        for( int i = 0 ; i < text.length() ; i++){
            length += (text.charAt(i) > 0xff )? 2 : 1;
        }
        return length;
    }

    public void hideProgressdialog() {
        // Does nothing when no progress dialog has been assigned.
        if (progressDialog != null) {
            progressDialog.cancel();
        }
    }

    public void hideSoftkeyboard() {
        // Needs an attached activity and an inputDlg built by onCreateDialog; without either, this
        // call fails.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(inputDlg.getWindowToken(), 0);
    }
}
