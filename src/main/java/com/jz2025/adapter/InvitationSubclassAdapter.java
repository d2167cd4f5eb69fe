/*
 * Shows InterestVo entries in two columns, with an optional header view at row 0. The header
 * shifts every data row down by one. getItemCount adds one row, getItemViewType marks row 0 as
 * AC_HEAD, and getRealPosition and the collect callbacks subtract or add one to move between row
 * and data index. Content rows are bound like the plain invitation list, plus column margins, and
 * the collect icon acts only when isCollection is true. Image loads are tracked by a URL tag that
 * onViewRecycled resets for content rows.
 */
package com.jz2025.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnovan.jltools.adapter.JlBaseRcAdpater;
import com.garnovan.jltools.adapter.JlRcViewHodler;
import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.ScreenUtils;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.R;
import com.jz2025.ac.invitation.InvitationDetailsActivity;
import com.jz2025.view.CornerTransformView;
import com.jz2025.vo.InterestVo;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class InvitationSubclassAdapter extends JlBaseRcAdpater<InterestVo> {
    /**
     * Context used for Glide, the details screen, toasts and each HttpSubscriber.
     */
    BaseActivity mBaseActivity;

    /**
     * View types: AC_HEAD for the header row, AC_CONTENT for every data row.
     */
    private static final int AC_HEAD = 0;
    private static final int AC_CONTENT = 1;
    /**
     * Null means no header; every position calculation in this class branches on it.
     */
    private View mHeaderView;
    /**
     * Chooses the details-screen argument (2 when true, 3 when false) and whether the collect icon
     * responds to taps.
     */
    private boolean isCollection;
    /**
     * Passed unchanged to the details screen.
     */
    private String categoryId;

    public InvitationSubclassAdapter(BaseActivity mBaseActivity, boolean isCollection, String categoryId) {
        this.mBaseActivity = mBaseActivity;
        this.isCollection = isCollection;
        this.categoryId = categoryId;
    }

    public View getmHeaderView() {
        return mHeaderView;
    }

    public void setmHeaderView(View mHeaderView) {
        // The previous header is kept before the swap so the notify below can compare old and new.
        View old = this.mHeaderView;
        this.mHeaderView = mHeaderView;
        // Row 0, where the header sits, is inserted or removed when the header comes or goes, and
        // only redrawn when it is replaced.
        if (old == null && mHeaderView != null) notifyItemInserted(0);
        else if (old != null && mHeaderView == null) notifyItemRemoved(0);
        else notifyItemChanged(0);
    }

    @Override
    public int getItemViewType(int position) {
        // Without a header every row is content. With one, only row 0 is the header, so rows 0, 1
        // and 2 give AC_HEAD, AC_CONTENT and AC_CONTENT.
        if (mHeaderView == null) {
            return AC_CONTENT;
        }
        if (position == 0) {
            //第一个item应该加载Header
            return AC_HEAD;
        }
        return AC_CONTENT;
    }

    public boolean isHeaderView(int position) {
        // The same rule as getItemViewType in boolean form: true only for row 0 while a header is
        // set.
        return mHeaderView == null ? false : position == 0;
    }

    /**
     * 获取去掉Header后的真实位置
     */
    private int getRealPosition(JlRcViewHodler hodler) {
        // Uses the holder's layout position rather than the bind argument. With a header, row 3
        // maps to data index 2; without one it stays 3.
        int position = hodler.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    @Override
    public int getItemCount() {
        // With a header, 5 items give 6 rows, and an empty list still shows the header row.
        return mHeaderView == null ? getmItems().size() : getmItems().size() + 1;
    }

    @NonNull
    @Override
    public JlRcViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        //判断holder的类型是否是顶部
        if (getmHeaderView() != null && viewType == AC_HEAD) {
            return new JlRcViewHodler(getmHeaderView());
        }

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rc_item_invitation_subclass, parent, false);
        return new JlRcViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JlRcViewHodler hodler, final int position) {
        // The header row is left as it is; its content belongs to mHeaderView.
        if(getItemViewType(position) == AC_HEAD){
            //顶部布局无需绑定
        }else if(getItemViewType(position) == AC_CONTENT){
            //列表项
            ImageView ivBackground = (ImageView) hodler.get(R.id.iv_background_img);  //背景图
            TextView tvLowestCount = (TextView) hodler.get(R.id.tv_lowest_count);   //起做件数
            TextView tvPrice = (TextView) hodler.get(R.id.tv_price); //价格
            ImageView ivCollection = (ImageView) hodler.get(R.id.iv_collection); //收藏与不收藏
            TextView tvTitle = (TextView) hodler.get(R.id.tv_title);   //订单标题
            final RelativeLayout layout = (RelativeLayout) hodler.get(R.id.rl_invitation_room);
            // realPosition chooses both the item and its column.
            final int realPosition = getRealPosition(hodler);
            final InterestVo interestVo = getItem(realPosition);
            //两列布局的左右间距
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) layout.getLayoutParams();
            // Even data indexes sit on the left with a 4dp gap on their right, and odd ones on the
            // right with 4dp on their left, so a pair is 8dp apart. With a header, row 3 is data
            // index 2 and becomes a left cell. Both margins are always set because a reused holder
            // may still carry the margins of its previous row.
            if (realPosition % 2 == 0) {
                //左
                layoutParams.leftMargin = 0;
                layoutParams.rightMargin = (int) ScreenUtils.dip2px(mBaseActivity, 4);
            } else {
                //右
                layoutParams.leftMargin = (int) ScreenUtils.dip2px(mBaseActivity, 4);
                layoutParams.rightMargin = 0;
            }
            // Setting the params back applies the new margins to the layout.
            layout.setLayoutParams(layoutParams);

            // A null or empty image list shows a plain drawable in place of a photo.
            if(interestVo.getImageUrlList() == null || interestVo.getImageUrlList().size() <= 0){
                //没有图片
                Glide.with(mBaseActivity).load(R.drawable.shape_fillet_f6f6f6_topleft_topright_5dp).into(ivBackground);
            }else{
                //有图片 取第一张展示，与当前显示的相同时不重复加载
                if(!interestVo.getImageUrlList().get(0).equals(ivBackground.getTag(R.id.iv_background_img))){
                    // Same URL-tag check as the plain list. The radius is 5dp in pixels, with the
                    // two top flags false and the two bottom flags true, in the corner order noted
                    // on the next line.
                    CornerTransformView cornerTransformView = new CornerTransformView(mBaseActivity, (int) ScreenUtils.dip2px(mBaseActivity,5));
                    cornerTransformView.setExceptCorner(false, false, true, true);  //左上 右上 左下 右下
                    Glide.with(mBaseActivity)
                            .load(interestVo.getImageUrlList().get(0))
                            .apply(RequestOptions.bitmapTransform(cornerTransformView))
                            .into(ivBackground);
                    //记录当前显示的图片
                    ivBackground.setTag(R.id.iv_background_img, interestVo.getImageUrlList().get(0));
                }
            }

            tvLowestCount.setText("[" + interestVo.getLowestCount() + "件起做]");   //起做件数
            tvPrice.setText(interestVo.getPrice()); //价格
            tvTitle.setText(interestVo.getTitle());   //订单标题

            //收藏状态：null或false 未收藏，true 已收藏
            if(interestVo.getCollectFlag() == null){
                ivCollection.setImageResource(R.mipmap.icon_collect1);
            }else{
                // Null is handled first, so unboxing here never meets it; only true shows
                // icon_collection.
                if(interestVo.getCollectFlag()){
                    ivCollection.setImageResource(R.mipmap.icon_collection);
                }else{
                    ivCollection.setImageResource(R.mipmap.icon_collect1);
                }
            }

            //item的点击器 进入订单详情
            hodler.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(!FastClickUtils.preventFastClick())return;
                    // realPosition, the data index without the header, goes to the details screen.
                    // So does 2 for the collection list or 3 otherwise, plus categoryId.
                    InvitationDetailsActivity.startthis(mBaseActivity, interestVo.getSolicitId(), realPosition, isCollection?2:3, categoryId);
                }
            });

            //收藏 或取消收藏
            ivCollection.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!FastClickUtils.preventFastClick())return;
                    // Outside the collection list the tap is consumed with no request and no
                    // feedback, so there the icon only shows the state.
                    if(isCollection){     //仅收藏列表可切换收藏状态
                        if(interestVo.getCollectFlag() == null){
                            //没有收藏状态，进行添加
                            AddCollection(interestVo, interestVo.getSolicitId());
                        }else{
                            //判断是否已收藏
                            if(interestVo.getCollectFlag()){
                                //已收藏 取消
                                CancelCollection(interestVo, interestVo.getSolicitId());
                            }else{
                                //没有收藏 收藏
                                AddCollection(interestVo, interestVo.getSolicitId());
                            }
                        }
                    }
                }
            });
        }
    }

    @Override
    public void onViewRecycled(@NonNull JlRcViewHodler hodler) {
        super.onViewRecycled(hodler);
        // With a header, layout position 0 is the header and is skipped. Every other row clears
        // its Glide load and resets the URL tag so its next bind loads again.
        int layoutPosition = hodler.getLayoutPosition();
        if (mHeaderView != null) {
            if (layoutPosition > 0) {
                //清除图像
                ImageView ivBackground = (ImageView) hodler.get(R.id.iv_background_img);  //背景图
                if(ivBackground != null){
                    Glide.with(mBaseActivity).clear(ivBackground);
                    ivBackground.setTag(R.id.iv_background_img, "");
                }
            }
        } else {
            //清除图像
            ImageView ivBackground = (ImageView) hodler.get(R.id.iv_background_img);  //背景图
            if(ivBackground != null){
                Glide.with(mBaseActivity).clear(ivBackground);
                ivBackground.setTag(R.id.iv_background_img, "");
            }
        }
    }

    /*
        取消收藏
         */
    private void CancelCollection(final InterestVo interestVo, String solicitId){
        // Runs removeCollect off the main thread and handles the answer on it. On failure the
        // server message is shown and the flag is left unchanged.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .removeCollect(solicitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(mBaseActivity){

                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        // Only success sets the local flag to false before the row is redrawn.
                        if (respBase.isSuccess()){
                            //执行成功
                            interestVo.setCollectFlag(false);
                            // index is the item's data index by the time the answer comes, none
                            // when a refresh has replaced it. With a header the row sits one lower,
                            // so the notify uses index + 1; data index 3 redraws row 4.
                            int index = getmItems().indexOf(interestVo);
                            if (index >= 0) notifyItemChanged(mHeaderView == null ? index : index + 1);
                        }else{
                            ToastUtils.showCenterToast(mBaseActivity, respBase.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable error, RespBase respBase) {
                        super.onNetReqFinshed(isError, error, respBase);
                    }
                });
    }

    /*
        添加收藏
         */
    private void AddCollection(final InterestVo interestVo, String solicitId){
        // Same flow as CancelCollection but with addCollect, setting the flag to true on success.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .addCollect(solicitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(mBaseActivity){
                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        if (respBase.isSuccess()){
                            //执行成功
                            interestVo.setCollectFlag(true);
                            // Same lookup and header offset as CancelCollection: with a header
                            // set, data index 0 redraws row 1.
                            int index = getmItems().indexOf(interestVo);
                            if (index >= 0) notifyItemChanged(mHeaderView == null ? index : index + 1);
                        }else{
                            ToastUtils.showCenterToast(mBaseActivity, respBase.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable error, RespBase respBase) {
                        super.onNetReqFinshed(isError, error, respBase);
                    }
                });
    }

    @Override
    public long getItemId(int position) {
        // Ids are row positions, header row included, so they follow places rather than items.
        return position;
    }
}
