/*
 * Shows a read-only list of strings under a title. isAverage chooses between a wrapping chip
 * layout and a four-column grid, and the same flag goes to the adapter. A null or empty list hides
 * the list and shows a placeholder text view instead. Only the delete icon closes it, since
 * outside taps are disabled.
 */
package com.jz2025.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.beloo.widget.chipslayoutmanager.layouter.breaker.IRowBreaker;
import com.jz2025.R;
import com.jz2025.adapter.ShowSizeOrColorAdapter;
import com.jz2025.view.GridDividerItemDecorationView;
import com.tortalia.common.BaseActivity;

import java.util.List;

public class ShowSizeOrColorDialog extends Dialog {
    private TextView tv_title, tv_not_list;
    private RecyclerView rc_size_color;
    private ShowSizeOrColorAdapter showSizeOrColorAdapter;
    private BaseActivity context;
    private List<String> mDatas;
    private String mTitle;
    private View view_line_false, view_line_true;
    /**
     * Picks the layout and which of the two underline views is visible.
     */
    private boolean isAverage;

    public ShowSizeOrColorDialog(BaseActivity context, List<String> mDatas, String mTitle, boolean isAverage) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.mDatas = mDatas;
        this.mTitle = mTitle;
        this.isAverage = isAverage;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_show_size_color);
        setCanceledOnTouchOutside(false);
        initView();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        rc_size_color = (RecyclerView) findViewById(R.id.rc_size_color);
        tv_not_list = (TextView) findViewById(R.id.tv_not_list);
        view_line_false = findViewById(R.id.view_line_false);
        view_line_true = findViewById(R.id.view_line_true);
        tv_title.setText(mTitle);
        if (isAverage) {
            view_line_false.setVisibility(View.GONE);
            view_line_true.setVisibility(View.VISIBLE);
            // Every item is centred, and the row breaker never forces a break, so rows wrap only
            // when items run out of width.
            ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(context)
                    .setChildGravity(Gravity.TOP)
                    .setScrollingEnabled(true)
                    .setGravityResolver(new IChildGravityResolver() {
                        @Override
                        public int getItemGravity(int position) {
                            return Gravity.CENTER;
                        }
                    })
                    .setRowBreaker(new IRowBreaker() {
                        @Override
                        public boolean isItemBreakRow(int position) {
                            return false;
                        }
                    })
                    .setOrientation(1)
                    .setRowStrategy(1)
                    .withLastRow(true).build();
            rc_size_color.setLayoutManager(chipsLayoutManager);
            // The adapter gets the same flag as the layout, so item styling matches the chosen
            // mode.
            showSizeOrColorAdapter = new ShowSizeOrColorAdapter(context, true);
            rc_size_color.setAdapter(showSizeOrColorAdapter);
        } else {
            view_line_false.setVisibility(View.VISIBLE);
            view_line_true.setVisibility(View.GONE);
            // Four items per row, with a white divider decoration of size 28 between cells.
            GridLayoutManager manager = new GridLayoutManager(context, 4);
            rc_size_color.setLayoutManager(manager);
            rc_size_color.addItemDecoration(new GridDividerItemDecorationView(28, context.getResources().getColor(R.color.white)));
            showSizeOrColorAdapter = new ShowSizeOrColorAdapter(context, false);
            rc_size_color.setAdapter(showSizeOrColorAdapter);
        }
        // An empty list is treated like null: the placeholder shows and the RecyclerView is
        // hidden.
        if (mDatas != null && mDatas.size() > 0) {
            tv_not_list.setVisibility(View.GONE);
            rc_size_color.setVisibility(View.VISIBLE);
            // The adapter's list is cleared before the new items are added, so it holds exactly
            // mDatas and no leftovers.
            showSizeOrColorAdapter.getmItems().clear();
            showSizeOrColorAdapter.getmItems().addAll(mDatas);
            showSizeOrColorAdapter.notifyDataSetChanged();
        } else {
            tv_not_list.setVisibility(View.VISIBLE);
            rc_size_color.setVisibility(View.GONE);
        }
        findViewById(R.id.iv_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
