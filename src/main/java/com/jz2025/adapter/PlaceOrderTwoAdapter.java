/*
 * Binds a list of AttrValueListVo rows, each showing an attribute value name and an editable count
 * with minus and plus buttons, plus an optional description line. Every count change, whether from
 * a button or from typing, is written back into the row's item. The row is then redrawn with
 * notifyItemChanged, and the optional OnPlaceOrderTwoClickListener is told through onPlaceOrder so
 * the host can react to the new counts. The isShow flag, fixed at construction, decides for all
 * rows whether the description area is visible.
 */
package com.jz2025.adapter;

import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnovan.jltools.adapter.JlBaseRcAdpater;
import com.garnovan.jltools.adapter.JlRcViewHodler;
import com.jz2025.R;
import com.jz2025.vo.AttrValueListVo;
import com.tortalia.common.BaseActivity;

public class PlaceOrderTwoAdapter extends JlBaseRcAdpater<AttrValueListVo> {

    /**
     * Optional host callback; each handler checks it for null before calling, so leaving it unset
     * just skips the notification.
     */
    public OnPlaceOrderTwoClickListener onPlaceOrderTwoClickListener;
    BaseActivity mBaseActivity;
    /**
     * Set only by the constructor; when true each bound row shows ll_desc, when false ll_desc is
     * hidden with GONE.
     */
    boolean isShow = false;

    public void setOnPlaceOrderTwoClickListener(OnPlaceOrderTwoClickListener onPlaceOrderTwoClickListener) {
        this.onPlaceOrderTwoClickListener = onPlaceOrderTwoClickListener;
    }

    public PlaceOrderTwoAdapter(BaseActivity mBaseActivity, boolean isShow) {
        this.mBaseActivity = mBaseActivity;
        this.isShow = isShow;
    }

    @NonNull
    @Override
    public JlRcViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_place_order_two, parent, false);
        return new JlRcViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JlRcViewHodler holder, final int position) {
        final EditText tv_number = holder.get(R.id.tv_number);
        ImageView iv_reduction = holder.get(R.id.iv_reduction);
        ImageView iv_add = holder.get(R.id.iv_add);
        TextView tv_sizename = holder.get(R.id.tv_sizename);
        LinearLayout ll_desc = holder.get(R.id.ll_desc);
        TextView tv_desc = holder.get(R.id.tv_desc);
        final AttrValueListVo attrValueListVo = getItem(position);
        tv_sizename.setText(attrValueListVo.getAttrValue());
        iv_reduction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The count stops at zero: a tap at 0 changes nothing and skips the redraw, but
                // the listener below is still called.
                if (attrValueListVo.getNumber() > 0) {
                    attrValueListVo.setNumber(attrValueListVo.getNumber() - 1);
                    notifyItemChanged(position);

                }
                if (onPlaceOrderTwoClickListener != null) {
                    onPlaceOrderTwoClickListener.onPlaceOrder();
                }

            }
        });
        iv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                attrValueListVo.setNumber(attrValueListVo.getNumber() + 1);
                notifyItemChanged(position);
                if (onPlaceOrderTwoClickListener != null) {
                    onPlaceOrderTwoClickListener.onPlaceOrder();
                }

            }
        });

        // A recycled holder still carries the watcher added on its previous bind in the EditText
        // tag. Removing it first stops the setText below from firing that old watcher and writing
        // this row's count into the item it used to show.
        if (tv_number.getTag() != null && tv_number.getTag() instanceof TextWatcher) {
            tv_number.removeTextChangedListener((TextWatcher) tv_number.getTag());
        }
        tv_number.setText(attrValueListVo.getNumber() + "");
        // Puts the cursor after the last digit, e.g. at index 2 for a count of 12.
        tv_number.setSelection(tv_number.getText().toString().length());
        TextWatcher textWatcher = new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            public void afterTextChanged(Editable s) {
                // Clearing the field counts as zero rather than keeping the old count.
                if (TextUtils.isEmpty(s.toString())) {
                    attrValueListVo.setNumber(0);

                } else {
                    attrValueListVo.setNumber(Integer.parseInt(s.toString()));
                }
                notifyItemChanged(position);
                if (onPlaceOrderTwoClickListener != null) {
                    onPlaceOrderTwoClickListener.onPlaceOrder();
                }
            }
        };
        tv_number.addTextChangedListener(textWatcher);
        // Kept in the tag so the next bind of this holder can find and remove it.
        tv_number.setTag(textWatcher);
        if (isShow) {
            ll_desc.setVisibility(View.VISIBLE);
            // A description containing 默认 is replaced by the fixed label 默认尺寸; any other
            // description is shown as it is.
            if (attrValueListVo.getDesc().indexOf("默认") != -1) {
                tv_desc.setText("默认尺寸");
            } else {
                tv_desc.setText(attrValueListVo.getDesc() + "");
            }
        } else {
            ll_desc.setVisibility(View.GONE);
        }

    }

    static class MyTextWatcher implements TextWatcher {
        private int position = 0;

        public MyTextWatcher(int position) {
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }


    /**
     * 自定义回调接口
     */
    public interface OnPlaceOrderTwoClickListener {
        /**
         * Called after each count change from the minus button, the plus button or typing, with no
         * arguments; the host reads the new counts from the items.
         */
        void onPlaceOrder();
    }


}
