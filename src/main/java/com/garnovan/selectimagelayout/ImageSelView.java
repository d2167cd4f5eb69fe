/*
 * Keeps beans, an ordered list of chosen images in which each sort equals the list index. updateUi
 * appends the shared addBean at the end of that list while fewer than nine images are chosen, then
 * rebuilds every child view from it. onMeasure and onLayout place the children row by row in four
 * equal square columns separated by gap. The add cell launches MultiImageSelector with a fresh
 * UUID, and the RxBus subscription made on attach accepts only the result carrying that UUID, adds
 * paths up to the limit and redraws. setActivity must be called first, or the add cell does
 * nothing.
 */
package com.garnovan.selectimagelayout;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnovan.jltools.util.RxBus;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import me.nereo.multi_image_selector.MultiImageSelector;
import me.nereo.multi_image_selector.RxSelImageResultBean;

/**
 * Grid (4 square cells a row) of chosen images, each with a delete mark, followed by an "add" cell
 * while fewer than MAX_COUNT are chosen. The add cell opens the image selector; its result comes
 * back on RxBus.
 */
public class ImageSelView extends FrameLayout {

    /**
     * Cap on chosen images; once nine are chosen the add cell is left out, so the grid never shows
     * more than nine cells.
     */
    private static final int MAX_COUNT = 9;
    private static final int COLUMNS = 4;
    /**
     * Request code handed to the selector together with requestUuid.
     */
    private static final int REQUEST_IMAGE = 0x5e1;

    private final List<ImageSelBean> beans = new ArrayList<>();
    /**
     * The single add-cell marker, recognised by identity (==); it is removed and appended again so
     * that it ends up last after each updateUi.
     */
    private final ImageSelBean addBean = new ImageSelBean(null, Integer.MAX_VALUE);
    /**
     * Spacing in pixels between cells, both across and down, fixed at construction.
     */
    private final int gap;
    private Activity activity;
    /**
     * Token of the latest selector launch; results carrying any other token, or arriving before
     * any launch, are ignored.
     */
    private String requestUuid;
    private Observable<RxSelImageResultBean> selectObservable;

    public ImageSelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gap = dp(8);
        // Builds the first grid, which holds only the add cell.
        updateUi();
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void addImageSelBean(String url) {
        // Dropping the add cell first makes the new image's sort equal its index: with two images
        // plus the add cell, the list becomes three images sorted 0 to 2. Nothing is checked
        // against the limit here, and callers must call updateUi afterwards to put the add cell
        // back and redraw.
        beans.remove(addBean);
        beans.add(new ImageSelBean(url, beans.size()));
    }

    public List<ImageSelBean> getSelectImages() {
        // Returns the live list; after updateUi it ends with addBean (null url) whenever fewer
        // than nine images are chosen.
        return beans;
    }

    public void updateUi() {
        // Removing the add cell first keeps it from appearing twice and moves it to the end.
        beans.remove(addBean);
        if (beans.size() < MAX_COUNT) {
            beans.add(addBean);
        }
        // Every child view is recreated on each call, and each image is loaded again through
        // Glide.
        removeAllViews();
        for (final ImageSelBean bean : beans) {
            if (bean == addBean) {
                TextView add = new TextView(getContext());
                add.setText("+");
                add.setGravity(Gravity.CENTER);
                add.setTextSize(TypedValue.COMPLEX_UNIT_SP, 32);
                add.setTextColor(0xFF9E9E9E);
                add.setBackgroundColor(0xFFF5F5F5);
                add.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectImages();
                    }
                });
                addView(add);
                continue;
            }
            FrameLayout cell = new FrameLayout(getContext());
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cell.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            // centerCropTransform has Glide scale the bitmap to fill the square cell.
            Glide.with(getContext()).load(bean.getUrl()).apply(RequestOptions.centerCropTransform()).into(image);
            TextView delete = new TextView(getContext());
            delete.setText("×");
            delete.setGravity(Gravity.CENTER);
            delete.setTextColor(0xFFFFFFFF);
            delete.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
            GradientDrawable circle = new GradientDrawable();
            circle.setShape(GradientDrawable.OVAL);
            circle.setColor(0x99000000);
            delete.setBackground(circle);
            delete.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    removeBean(bean);
                }
            });
            // The delete mark is a 20 dp circle in the cell's top end corner, drawn over the image
            // because it is added second.
            cell.addView(delete, new LayoutParams(dp(20), dp(20), Gravity.TOP | Gravity.END));
            addView(cell);
        }
    }

    private void removeBean(ImageSelBean bean) {
        beans.remove(bean);
        // Taking the add cell out before copying keeps it out of the renumbering; updateUi puts it
        // back afterwards.
        beans.remove(addBean);
        List<ImageSelBean> rest = new ArrayList<>(beans);
        beans.clear();
        for (ImageSelBean b : rest) {
            // Renumbers in list order: deleting the second of three images sorted 0, 1, 2 leaves
            // new beans sorted 0 and 1.
            beans.add(new ImageSelBean(b.getUrl(), beans.size()));
        }
        updateUi();
    }

    private void selectImages() {
        // Without setActivity a tap on the add cell is ignored.
        if (activity == null) return;
        // Each launch gets a new token, so a result from an older launch, or from another
        // ImageSelView, does not match.
        requestUuid = UUID.randomUUID().toString();
        MultiImageSelector.create().showCamera(true).start(activity, REQUEST_IMAGE, requestUuid);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Each attach registers a fresh subject; onDetachedFromWindow unregisters it, which
        // completes the subject and ends this subscription.
        selectObservable = RxBus.get().register(RxSelImageResultBean.class);
        selectObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RxSelImageResultBean>() {
            @Override
            public void accept(RxSelImageResultBean result) {
                if (result == null || requestUuid == null || !requestUuid.equals(result.getRxRequestUUID())) return;
                for (String path : result.getResultList()) {
                    // Counts only images, not the add cell: with eight chosen and three paths
                    // returned, one path is added and the loop stops.
                    if (beans.size() - (beans.contains(addBean) ? 1 : 0) >= MAX_COUNT) break;
                    addImageSelBean(path);
                }
                // A single redraw after all additions, which restores the add cell unless nine
                // images are chosen.
                updateUi();
            }
        });
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        RxBus.get().unregister(RxSelImageResultBean.class, selectObservable);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // All children get the same exact square size. Example: 400 px width, no padding and an 8
        // dp gap at density 2 give (400 - 48) / 4 = 88 px cells.
        int cell = cellSize(width);
        int spec = MeasureSpec.makeMeasureSpec(cell, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(spec, spec);
        }
        // Rows round up, so five children give (5 + 3) / 4 = 2 rows; the height adds a gap only
        // between rows.
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        int height = getPaddingTop() + getPaddingBottom() + rows * cell + Math.max(0, rows - 1) * gap;
        // resolveSize lets an exact parent height, or a smaller maximum, win over the computed
        // height.
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Cell size is worked out again from the laid-out width, so cells match onMeasure when
        // that width equals the measured one.
        int cell = cellSize(right - left);
        for (int i = 0; i < getChildCount(); i++) {
            // Child i goes to column i % 4 and row i / 4, so the add cell follows the last image.
            int x = getPaddingLeft() + (i % COLUMNS) * (cell + gap);
            int y = getPaddingTop() + (i / COLUMNS) * (cell + gap);
            getChildAt(i).layout(x, y, x + cell, y + cell);
        }
    }

    private int cellSize(int width) {
        // Clamped at 0, so a width narrower than padding plus gaps gives empty cells and not a
        // negative size.
        return Math.max(0, (width - getPaddingLeft() - getPaddingRight() - (COLUMNS - 1) * gap) / COLUMNS);
    }

    private int dp(int value) {
        // Truncates instead of rounding: 20 dp at density 2.625 gives 52 px.
        return (int) (value * getResources().getDisplayMetrics().density);
    }
}
