/*
 * Shows home-screen image cards from ItemListVo, with an optional header view placed as row 0.
 * When a header is set, the row count grows by one and each content row's layout position is
 * reduced by one to index the item list. The header row wraps the supplied view as is and binds
 * nothing. Content rows load a 20 dp rounded image, skip the load when the view's tag already
 * holds the URL, and open the clothing-creation screen for their item on tap. Recycling clears the
 * image and tag on content rows only.
 */
package com.jz2025.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnovan.jltools.adapter.JlBaseRcAdpater;
import com.garnovan.jltools.adapter.JlRcViewHodler;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.ScreenUtils;
import com.jz2025.R;
import com.jz2025.ac.create.CreateClothingActivity;
import com.jz2025.view.CornerTransformView;
import com.jz2025.vo.ItemListVo;
import com.tortalia.common.BaseActivity;

public class HomeGroupAdapter extends JlBaseRcAdpater<ItemListVo> {

    BaseActivity mBaseActivity;


    /**
     * View type codes; the header type is only returned for position 0, and only while a header
     * view is set.
     */
    private static final int AC_HEAD = 0;//头部
    private static final int AC_CONTENT = 1;//内容
    /**
     * The single header view object is wrapped directly in a holder rather than inflated.
     */
    private View mHeaderView;

    public View getmHeaderView() {
        return mHeaderView;
    }

    /**
     * With no header both before and after, the last branch still refreshes row 0, which is then
     * the first content item.
     */
    public void setmHeaderView(View mHeaderView) {
        View old = this.mHeaderView;
        this.mHeaderView = mHeaderView;
        // A header added or cleared adds or removes row 0; one replaced refreshes only row 0.
        if (old == null && mHeaderView != null) notifyItemInserted(0);
        else if (old != null && mHeaderView == null) notifyItemRemoved(0);
        else notifyItemChanged(0);
    }



    @Override
    public int getItemViewType(int position) {
        // Without a header every row, including row 0, is content.
        if(mHeaderView == null) return AC_CONTENT;
        if(position == 0) return AC_HEAD;
        return AC_CONTENT;
    }

    /**
     * Same test as the header branch of getItemViewType: true only for row 0 while a header is
     * set.
     */
    public boolean isHeaderView(int position) {
        if(mHeaderView == null) return false;
        return position == 0;
    }


    public HomeGroupAdapter(BaseActivity mBaseActivity) {
        this.mBaseActivity = mBaseActivity;
    }

    // 获取数据真实的position
    private int getRealPosition(final JlRcViewHodler holder) {
        // E.g. with a header, layout position 3 maps to item index 2; without one, it maps to
        // index 3.
        final int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }
    @Override
    public int getItemCount() {
        // E.g. 5 items and a header give 6 rows.
        return mHeaderView == null ? getmItems().size() : getmItems().size() + 1;

    }

    @NonNull
    @Override
    public JlRcViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // RecyclerView attaches this same view object as the row, so it must not already have
        // another parent.
        if (getmHeaderView() != null && viewType == AC_HEAD) {
            return new JlRcViewHodler(getmHeaderView());
        }

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_home_image, parent, false);
        return new JlRcViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JlRcViewHodler hodler, final int position) {

        // The header row needs no binding.
        if (getItemViewType(position) == AC_HEAD ){
            return;
        } else if (getItemViewType(position) == AC_CONTENT) {

            ImageView ivBackground = hodler.get(R.id.iv_background);

            // The item index comes from the holder's layout position less the header, not from the
            // position argument.
            final ItemListVo itemListVo = getItem(getRealPosition(hodler));

            // Skips the reload when the tag already holds this URL; a null or "" tag always loads.
            if (!itemListVo.getImageUrl().equals(ivBackground.getTag(R.id.iv_background))){
                CornerTransformView cornerTransformView = new CornerTransformView(mBaseActivity, ScreenUtils.dip2px(mBaseActivity, 20.0f));
                cornerTransformView.setExceptCorner(false, false, false, false);
                Glide.with(mBaseActivity).load(itemListVo.getImageUrl()).apply(RequestOptions.bitmapTransform(cornerTransformView)).into(ivBackground);
                ivBackground.setTag(R.id.iv_background,itemListVo.getImageUrl());
            }
            hodler.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps rejected as too fast are dropped; otherwise the creation screen opens
                    // with this item.
                    if (!FastClickUtils.preventFastClick()) {
                        return;
                    }
                    //定制
                    CreateClothingActivity.startthis(mBaseActivity,itemListVo);
                }
            });

        }

    }



    @Override
    public void onViewRecycled(@NonNull JlRcViewHodler holder) {
        super.onViewRecycled(holder);
        // With a header, position 0 is skipped because it belongs to the header holder; the null
        // checks guard holders whose view has no iv_background.
        final int position = holder.getLayoutPosition();
        if (mHeaderView != null) {
            if (position > 0){
                ImageView ivBackground = holder.get(R.id.iv_background);
                if (ivBackground != null){
                    Glide.with(mBaseActivity).clear(ivBackground);
                    ivBackground.setTag(R.id.iv_background,"");
                }
            }
        }else {
            ImageView ivBackground = holder.get(R.id.iv_background);
            if (ivBackground != null){
                Glide.with(mBaseActivity).clear(ivBackground);
                ivBackground.setTag(R.id.iv_background,"");
            }
        }
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, counting the header when one is set.
        return position;
    }
}
