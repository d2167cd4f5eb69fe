/*
 * Shows a grid of selectable attribute values with number columns and preselects the entries whose
 * value equals sizeName. Submit scans the adapter's items for the first one flagged chosen,
 * reports its value and id to the listener, and dismisses. If none is flagged, the caller's toast
 * text shows and the dialog stays open. Taps outside do not close it.
 */
package com.jz2025.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.R;
import com.jz2025.adapter.SizeAdapter;
import com.jz2025.view.SpacesItemDecoration;
import com.jz2025.vo.AttrValueListVo;
import com.tortalia.common.BaseActivity;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SizeDialog extends Dialog {

    public void setOnSizeClickListener(OnSizeClickListener onSizeClickListener) {
        this.onSizeClickListener = onSizeClickListener;
    }

    public OnSizeClickListener onSizeClickListener;

    public interface OnSizeClickListener {
        void onSize(String sizeValue, String valueId);
    }

    private BaseActivity context;
    private RecyclerView rc_size;
    private SizeAdapter sizeAdapter;
    private TextView tv_title;
    private List<AttrValueListVo> attrValueListVos;
    private String sizeName;
    /**
     * Column count, used both by the grid and by the spacing decoration, so the spacing matches
     * the columns.
     */
    private int number;
    private String toast;
    private String title;

    public SizeDialog(BaseActivity context, List<AttrValueListVo> attrValueListVos, String sizeName, int number, String toast, String title) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.attrValueListVos = attrValueListVos;
        this.sizeName = sizeName;
        this.number = number;
        this.toast = toast;
        this.title = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_size);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        rc_size = (RecyclerView) findViewById(R.id.rc_size);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText(title);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, number);
        rc_size.setLayoutManager(gridLayoutManager);
        rc_size.addItemDecoration(new SpacesItemDecoration(context, number, 10));
        sizeAdapter = new SizeAdapter(context);
        rc_size.setAdapter(sizeAdapter);
        // A blank sizeName skips preselection, leaving the flags as the caller supplied them.
        if (!StringUtils.isBlank(sizeName)) {
            for (AttrValueListVo attrValueListVo : attrValueListVos) {
                if (attrValueListVo.getAttrValue().equals(sizeName)) {
                    // The flag is set on the caller's own objects. Every entry with that value is
                    // marked, and flags already true are not cleared first.
                    attrValueListVo.setChoose(true);
                }
            }
        }
        sizeAdapter.getmItems().clear();
        sizeAdapter.getmItems().addAll(attrValueListVos);
        sizeAdapter.notifyDataSetChanged();
        findViewById(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Items are scanned in list order, so if several are chosen the first one wins.
                for (AttrValueListVo attrValueListVo : sizeAdapter.getmItems()) {
                    if (attrValueListVo.isChoose()) {
                        if (onSizeClickListener != null) {
                            onSizeClickListener.onSize(attrValueListVo.getAttrValue(), attrValueListVo.getAttrValueId());
                        }
                        dismiss();
                        return;
                    }
                }
                // Reached only when nothing is chosen, and shows the message passed to the
                // constructor.
                ToastUtils.showCenterToast(context, toast);
            }
        });
    }
}
