package com.jz2025.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.garnovan.pikerview.PikerView;
import com.garnovan.pikerview.PikerViewOnChangedListener;
import com.garnovan.pikerview.text.TextPakerAdapter;
import com.jz2025.R;
import com.jz2025.adapter.OrderShowAdapter;
import com.jz2025.vo.AttrAllVo;
import com.jz2025.vo.AttrValueListVo;
import com.jz2025.vo.AttrVo;
import com.tortalia.common.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Two-page picker. Page 0 holds the colour wheel. Page 1 holds up to three wheels: size, the other
 * attribute keys, and the values of the selected key.
 */
public class SelectColorDialog extends Dialog {

    public void setOnSelectColorClickListener(OnSelectColorClickListener onSelectColorClickListener) {
        this.onSelectColorClickListener = onSelectColorClickListener;
    }

    public OnSelectColorClickListener onSelectColorClickListener;

    public interface OnSelectColorClickListener {
        void onSelectColor(String colorValue, AttrAllVo attrAllVo);
    }

    private PikerView number_pikerview, number_pikerview1, number_pikerview2, number_pikerview3;
    private TextPakerAdapter staradpter, staradpter1, staradpter2,staradpter3;

    private BaseActivity context;
    private OrderShowAdapter orderShowAdapter;
    private List<AttrVo> attrVos;
    private List<View> mViews = new ArrayList<View>();
    private ViewPager viewpage_dialog;
    private View view_line_one, view_line_two;
    private String[] allStrings, allYW, allSize,allDx;
    private List<List<AttrValueListVo>> mDatas = new ArrayList<List<AttrValueListVo>>();
    private int indext = 0;

    public SelectColorDialog(BaseActivity context, List<AttrVo> attrVos) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.attrVos = attrVos;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_selected);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        boolean isYW = false;
        // Attributes other than colour and size are listed by key on the second page
        int kk = 0;
        // Counted first so allYW gets exactly one slot per key that the else branch below fills.
        // Both loops must use the same test, or indext runs past the array.
        for (int k = 0; k < attrVos.size(); k++) {
            if (!attrVos.get(k).getAttrKey().equals("颜色") && !attrVos.get(k).getAttrKey().equals("尺码")) {
                kk++;
            }
        }
        allYW = new String[kk];
        for (int j = 0; j < attrVos.size(); j++) {
            if (attrVos.get(j).getAttrKey().equals("颜色")) {
                // If several entries carry the colour key, the last one's values win. The same
                // holds for size.
                allStrings = new String[attrVos.get(j).getAttrValueList().size()];
                for (int m = 0; m < attrVos.get(j).getAttrValueList().size(); m++) {
                    allStrings[m] = attrVos.get(j).getAttrValueList().get(m).getAttrValue();
                }
            } else if (attrVos.get(j).getAttrKey().equals("尺码")) {
                allSize = new String[attrVos.get(j).getAttrValueList().size()];
                for (int m = 0; m < attrVos.get(j).getAttrValueList().size(); m++) {
                    allSize[m] = attrVos.get(j).getAttrValueList().get(m).getAttrValue();
                }
            } else {
                // allYW and mDatas are filled in the same order, so a position on the key wheel
                // indexes the matching value list in mDatas.
                allYW[indext] = attrVos.get(j).getAttrKey();
                indext++;
                mDatas.add(attrVos.get(j).getAttrValueList());
                // The value wheel always starts with the first extra key's values, matching the
                // key wheel's initial position.
                allDx = new String[mDatas.get(0).size()];
                for (int m = 0; m < mDatas.get(0).size(); m++) {
                    allDx[m] = mDatas.get(0).get(m).getAttrValue();
                }
                isYW = true;
            }
        }
        view_line_one = findViewById(R.id.view_line_one);
        view_line_two = findViewById(R.id.view_line_two);
        viewpage_dialog = (ViewPager) findViewById(R.id.viewpage_dialogs);

        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_one, null);
        LinearLayout mWheelView = (LinearLayout) view.findViewById(R.id.mWheelView);
        number_pikerview = new PikerView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // LayoutParams sizes are raw pixels, not dp.
        params.width = 148;
        params.height = 310;
        number_pikerview.setLayoutParams(params);
        mWheelView.addView(number_pikerview);
        number_pikerview.setValueTextSize(15);
        number_pikerview.setLabelTextSize(15);
        staradpter = new TextPakerAdapter(allStrings);
        number_pikerview.setAdapter(staradpter);

        View view1 = LayoutInflater.from(context).inflate(R.layout.item_choose_three, null);
        LinearLayout mWheelView1 = (LinearLayout) view1.findViewById(R.id.mWheelView1);
        if (allSize != null && allSize.length > 0) {
            number_pikerview1 = new PikerView(context);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params1.width = 148;
            params1.height = 310;
            params1.rightMargin = 15;
            params1.leftMargin = 30;
            params1.weight = 1;
            number_pikerview1.setLayoutParams(params1);
            mWheelView1.addView(number_pikerview1);
            number_pikerview1.setValueTextSize(15);
            number_pikerview1.setLabelTextSize(15);
            staradpter1 = new TextPakerAdapter(allSize);
            number_pikerview1.setAdapter(staradpter1);
        }
        if (isYW) {
            number_pikerview2 = new PikerView(context);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params1.width = 148;
            params1.height = 310;
            params1.weight = 1;
            params1.leftMargin = 15;
            params1.rightMargin = 15;
            number_pikerview2.setLayoutParams(params1);
            // Wheels are added in the order size, key, value, which fixes their left-to-right
            // order on page 1.
            mWheelView1.addView(number_pikerview2);
            number_pikerview2.setValueTextSize(15);
            number_pikerview2.setLabelTextSize(15);
            staradpter2 = new TextPakerAdapter(allYW);
            number_pikerview2.setAdapter(staradpter2);
            number_pikerview2.addChangingListener(new PikerViewOnChangedListener() {
                @Override
                public void onChanged(PikerView picker, int oldVal, int newVal) {
                    // Moving the key wheel swaps in a new adapter for the value wheel. For
                    // example, moving to key 2 loads mDatas.get(2). number_pikerview3 is created
                    // further down, even for an empty first list, and is only read when this
                    // fires, after initView has finished.
                    allDx = new String[mDatas.get(newVal).size()];
                    for (int n = 0; n < mDatas.get(newVal).size(); n++) {
                        allDx[n] = mDatas.get(newVal).get(n).getAttrValue();
                    }
                    staradpter3 = new TextPakerAdapter(allDx);
                    number_pikerview3.setAdapter(staradpter3);
                }
            });
        }
        if (isYW) {
            number_pikerview3 = new PikerView(context);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params1.width = 148;
            params1.height = 310;
            params1.weight = 1;
            params1.leftMargin = 15;
            params1.rightMargin = 30;
            number_pikerview3.setLayoutParams(params1);
            mWheelView1.addView(number_pikerview3);
            number_pikerview3.setValueTextSize(15);
            number_pikerview3.setLabelTextSize(15);
            staradpter3 = new TextPakerAdapter(allDx);
            number_pikerview3.setAdapter(staradpter3);
        }

        mViews.add(view);
        mViews.add(view1);
        orderShowAdapter = new OrderShowAdapter(context, mViews);
        viewpage_dialog.setAdapter(orderShowAdapter);
        // With two pages, this keeps both pages built, so wheel positions survive switching
        // between them.
        viewpage_dialog.setOffscreenPageLimit(2);
        viewpage_dialog.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // The underline follows the page being shown.
                switch (position) {
                    case 0:
                        view_line_one.setVisibility(View.VISIBLE);
                        view_line_two.setVisibility(View.GONE);
                        break;
                    case 1:
                        view_line_one.setVisibility(View.GONE);
                        view_line_two.setVisibility(View.VISIBLE);
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        findViewById(R.id.tv_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AttrAllVo attrAllVo = new AttrAllVo();
                // A wheel that was not built, or holds no values, contributes an empty string. The
                // waist slot receives the chosen key name from allYW, and the measure slot receives
                // the chosen value under that key.
                attrAllVo.setSizeValue(staradpter1 != null ? staradpter1.getValue(number_pikerview1.getCurrentItem()) : "");
                attrAllVo.setWaistValue(staradpter2 != null ? staradpter2.getValue(number_pikerview2.getCurrentItem()) : "");
                attrAllVo.setMeasureValue(staradpter3 != null && staradpter3.getItemsCount() > 0 ? staradpter3.getValue(number_pikerview3.getCurrentItem()) : "");
                if (onSelectColorClickListener != null) {
                    // The colour adapter is always built, so its value is read without a null
                    // check.
                    onSelectColorClickListener.onSelectColor(staradpter.getValue(number_pikerview.getCurrentItem()), attrAllVo);
                }
                dismiss();
            }
        });
        findViewById(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tabs only move the pager; the underlines are updated through onPageSelected.
                viewpage_dialog.setCurrentItem(0);
            }
        });
        findViewById(R.id.ll_right).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                viewpage_dialog.setCurrentItem(1);
            }
        });
    }
}
