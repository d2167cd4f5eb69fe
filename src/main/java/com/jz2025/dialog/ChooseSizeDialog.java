/*
 * Shows size options in a grid, lets the user pick from them, and reports the picked names when
 * submit is pressed. The constructor stores the options, the names already chosen and the column
 * count. initView marks options that match those names, fills SizeAdapter with them and wires the
 * buttons. Each change in the adapter rebuilds sizeName from the options' choose flags. Submit
 * passes sizeName to the listener only when the list is non-empty; otherwise it shows a toast and
 * the dialog stays open.
 */
package com.jz2025.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.R;
import com.jz2025.adapter.SizeAdapter;
import com.jz2025.view.GridDividerItemDecorationView;
import com.jz2025.vo.AttrValueListVo;
import com.tortalia.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class ChooseSizeDialog extends Dialog {
    private BaseActivity context;
    private List<AttrValueListVo> attrValueListVos;
    /**
     * Starts as the caller's list and is replaced by a new list on each adapter callback, so later
     * picks never modify the caller's list.
     */
    private List<String> sizeName;
    /**
     * Used as the GridLayoutManager span count, so it must be at least 1.
     */
    private int number;//几个数量一排

    public void setOnSizeClickListener(OnSizeClickListener onSizeClickListener) {
        this.onSizeClickListener = onSizeClickListener;
    }

    public OnSizeClickListener onSizeClickListener;

    public ChooseSizeDialog(BaseActivity context, List<AttrValueListVo> attrValueListVos, List<String> sizeName,
                            int number) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.attrValueListVos = attrValueListVos;
        this.sizeName = sizeName;
        this.number = number;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_size);
        // Outside taps do not close the dialog; only iv_del or a successful submit closes it.
        setCanceledOnTouchOutside(false);
        initView();
    }

    private RecyclerView rc_size;
    private SizeAdapter sizeAdapter;

    private void initView() {
        rc_size = findViewById(R.id.rc_size);
        rc_size.setLayoutManager(new GridLayoutManager(context, number));
        rc_size.addItemDecoration(new GridDividerItemDecorationView(40, context.getResources().getColor(R.color.white)));
        sizeAdapter = new SizeAdapter(context,true);
        rc_size.setAdapter(sizeAdapter);
        sizeAdapter.setOnChooseSizeClickListener(new SizeAdapter.OnChooseSizeClickListener() {
            @Override
            public void onChooseSize(String name) {
                sizeName = new ArrayList<>();
                for(AttrValueListVo a:sizeAdapter.getmItems()){
                    if(a.isChoose()){
                        sizeName.add(a.getAttrValue());
                    }
                }

            }
        });

        if(null!=sizeName&&sizeName.size()>0){//选中已有的
            for(AttrValueListVo a:attrValueListVos){
                for(String str:sizeName){
                    // Matching uses exact, case-sensitive equality. Flags are only ever set to
                    // true here, so an option that was already chosen stays chosen.
                    if(a.getAttrValue().equals(str)){
                        a.setChoose(true);
                    }
                }
            }
        }

        // The adapter now holds the caller's own AttrValueListVo objects, so choose flags changed
        // in the grid are also visible in the caller's list.
        sizeAdapter.getmItems().clear();
        sizeAdapter.getmItems().addAll(attrValueListVos);
        sizeAdapter.notifyDataSetChanged();


        findViewById(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If the user never touches the grid, sizeName still holds the preselected names,
                // so a submit passes them on unchanged.
                if(sizeName!=null&&sizeName.size()>0){
                    if(onSizeClickListener!=null){
                        onSizeClickListener.onSize(sizeName);
                    }
                    dismiss();
                }else{
                    ToastUtils.showCenterToast(context,"请选择尺码");
                }
            }
        });

    }

    /**
     * Implemented by the caller to receive the chosen size names.
     */
    public interface OnSizeClickListener {
        void onSize(List<String> sizeName);
    }

}
