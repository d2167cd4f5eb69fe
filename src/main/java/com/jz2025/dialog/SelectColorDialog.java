/*
 * Builds a two-page picker from attribute groups. The first page is a colour wheel. The second
 * holds a size wheel and a pair of key and value wheels for every other attribute. initView sorts
 * attrVos into string arrays and per-key value lists. The key wheel's listener refills the value
 * wheel from those lists. Tab clicks and swipes both change the ViewPager page, and its page
 * listener moves the underline. Confirm reads each wheel's current item into an AttrAllVo, passes
 * it to the listener with the chosen colour, and dismisses.
 */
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

public class SelectColorDialog extends Dialog {

    public void setOnSelectColorClickListener(OnSelectColorClickListener onSelectColorClickListener) {
        this.onSelectColorClickListener = onSelectColorClickListener;
    }

    public OnSelectColorClickListener onSelectColorClickListener;

    public interface OnSelectColorClickListener {
        void onSelectColor(String colorValue, AttrAllVo attrAllVo);
    }

    /**
     * sizePicker is built only when size values exist. keyPicker and valuePicker are built only
     * when at least one extra key was found.
     */
    private PikerView colorPicker, sizePicker, keyPicker, valuePicker;
    /**
     * An adapter stays null when its wheel is not built, and confirm tests these fields.
     */
    private TextPakerAdapter colorAdapter, sizeAdapter, keyAdapter,valueAdapter;

    private BaseActivity context;
    private OrderShowAdapter orderShowAdapter;
    private List<AttrVo> attrVos;
    private List<View> mViews = new ArrayList<View>();
    private ViewPager viewpage_dialog;
    private View view_line_one, view_line_two;
    /**
     * allYW holds extra key names in attrVos order. allDx holds the values of the key the value
     * wheel currently shows.
     */
    private String[] allColors, allYW, allSize,allDx;
    /**
     * One value list per extra key, in the same order as allYW, so key-wheel position n maps to
     * mDatas.get(n).
     */
    private List<List<AttrValueListVo>> mDatas = new ArrayList<List<AttrValueListVo>>();
    /**
     * Write cursor into allYW. It starts at 0 and only initView advances it.
     */
    private int extraKeyIndex = 0;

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
        // Set once any extra key is seen, and gates building the key and value wheels.
        boolean isYW = false;
        // Attributes other than colour and size are listed by key on the second page
        int extraKeyCount = 0;
        // Counted first so allYW gets exactly one slot per key that the else branch below fills.
        // Both loops must use the same test, or extraKeyIndex runs past the array.
        for (int k = 0; k < attrVos.size(); k++) {
            if (!attrVos.get(k).getAttrKey().equals("颜色") && !attrVos.get(k).getAttrKey().equals("尺码")) {
                extraKeyCount++;
            }
        }
        allYW = new String[extraKeyCount];
        for (int j = 0; j < attrVos.size(); j++) {
            if (attrVos.get(j).getAttrKey().equals("颜色")) {
                // A second colour group would replace this array, so only the last colour group's
                // values are shown. The same holds for size.
                allColors = new String[attrVos.get(j).getAttrValueList().size()];
                for (int m = 0; m < attrVos.get(j).getAttrValueList().size(); m++) {
                    allColors[m] = attrVos.get(j).getAttrValueList().get(m).getAttrValue();
                }
            } else if (attrVos.get(j).getAttrKey().equals("尺码")) {
                allSize = new String[attrVos.get(j).getAttrValueList().size()];
                for (int m = 0; m < attrVos.get(j).getAttrValueList().size(); m++) {
                    allSize[m] = attrVos.get(j).getAttrValueList().get(m).getAttrValue();
                }
            } else {
                allYW[extraKeyIndex] = attrVos.get(j).getAttrKey();
                extraKeyIndex++;
                mDatas.add(attrVos.get(j).getAttrValueList());
                // Rebuilt for each extra key but always from mDatas.get(0). After the loop it
                // holds the first key's values, which match the key wheel's start position 0.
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

        // Page one holds only the colour wheel.
        View view = LayoutInflater.from(context).inflate(R.layout.item_choose_one, null);
        LinearLayout mWheelView = (LinearLayout) view.findViewById(R.id.mWheelView);
        colorPicker = new PikerView(context);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // Fixed pixel size 148 by 310, which replaces the MATCH_PARENT passed to the constructor.
        params.width = 148;
        params.height = 310;
        colorPicker.setLayoutParams(params);
        mWheelView.addView(colorPicker);
        colorPicker.setValueTextSize(15);
        colorPicker.setLabelTextSize(15);
        // Built without a null test, unlike the page-two wheels, and confirm reads colorAdapter
        // without one either.
        colorAdapter = new TextPakerAdapter(allColors);
        colorPicker.setAdapter(colorAdapter);

        View view1 = LayoutInflater.from(context).inflate(R.layout.item_choose_three, null);
        LinearLayout mWheelView1 = (LinearLayout) view1.findViewById(R.id.mWheelView1);
        // Without size values, sizeAdapter stays null and confirm reports "" for size.
        if (allSize != null && allSize.length > 0) {
            sizePicker = new PikerView(context);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params1.width = 148;
            params1.height = 310;
            params1.rightMargin = 15;
            // Wheels are added to mWheelView1 in the order size, key, value, so the outer margins
            // of 30 fall at the row's two ends when all three are present.
            params1.leftMargin = 30;
            params1.weight = 1;
            sizePicker.setLayoutParams(params1);
            mWheelView1.addView(sizePicker);
            sizePicker.setValueTextSize(15);
            sizePicker.setLabelTextSize(15);
            sizeAdapter = new TextPakerAdapter(allSize);
            sizePicker.setAdapter(sizeAdapter);
        }
        if (isYW) {
            // The key wheel lists the extra key names from allYW.
            keyPicker = new PikerView(context);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params1.width = 148;
            params1.height = 310;
            params1.weight = 1;
            params1.leftMargin = 15;
            params1.rightMargin = 15;
            keyPicker.setLayoutParams(params1);
            mWheelView1.addView(keyPicker);
            keyPicker.setValueTextSize(15);
            keyPicker.setLabelTextSize(15);
            keyAdapter = new TextPakerAdapter(allYW);
            keyPicker.setAdapter(keyAdapter);
            keyPicker.addChangingListener(new PikerViewOnChangedListener() {
                @Override
                public void onChanged(PikerView picker, int oldVal, int newVal) {
                    // Moving the key wheel swaps in a new adapter for the value wheel. For
                    // example, moving to key 2 loads mDatas.get(2). valuePicker is created
                    // further down, even for an empty first list, and is only read when this
                    // fires, after initView has finished.
                    allDx = new String[mDatas.get(newVal).size()];
                    for (int n = 0; n < mDatas.get(newVal).size(); n++) {
                        allDx[n] = mDatas.get(newVal).get(n).getAttrValue();
                    }
                    valueAdapter = new TextPakerAdapter(allDx);
                    valuePicker.setAdapter(valueAdapter);
                }
            });
        }
        if (isYW) {
            // Added after keyPicker so it sits to its right. Its first list is allDx as left by
            // the loop, which is the first key's values.
            valuePicker = new PikerView(context);
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params1.width = 148;
            params1.height = 310;
            params1.weight = 1;
            params1.leftMargin = 15;
            params1.rightMargin = 30;
            valuePicker.setLayoutParams(params1);
            mWheelView1.addView(valuePicker);
            valuePicker.setValueTextSize(15);
            valuePicker.setLabelTextSize(15);
            valueAdapter = new TextPakerAdapter(allDx);
            valuePicker.setAdapter(valueAdapter);
        }

        // Page 0 is the colour wheel and page 1 is the size, key and value wheels. Tab positions
        // below rely on this order.
        mViews.add(view);
        mViews.add(view1);
        orderShowAdapter = new OrderShowAdapter(context, mViews);
        viewpage_dialog.setAdapter(orderShowAdapter);
        // Keeps both pages alive so the wheel positions survive swiping between them.
        viewpage_dialog.setOffscreenPageLimit(2);
        viewpage_dialog.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only one underline shows at a time: line one on page 0, line two on page 1.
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
                attrAllVo.setSizeValue(sizeAdapter != null ? sizeAdapter.getValue(sizePicker.getCurrentItem()) : "");
                attrAllVo.setWaistValue(keyAdapter != null ? keyAdapter.getValue(keyPicker.getCurrentItem()) : "");
                attrAllVo.setMeasureValue(valueAdapter != null && valueAdapter.getItemsCount() > 0 ? valueAdapter.getValue(valuePicker.getCurrentItem()) : "");
                if (onSelectColorClickListener != null) {
                    // Colour travels as its own argument rather than inside AttrAllVo. With no
                    // listener the choice is dropped, but the dialog still dismisses.
                    onSelectColorClickListener.onSelectColor(colorAdapter.getValue(colorPicker.getCurrentItem()), attrAllVo);
                }
                dismiss();
            }
        });
        // A tab click only changes the page. onPageSelected then updates the underlines, just as a
        // swipe does.
        findViewById(R.id.ll_left).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
