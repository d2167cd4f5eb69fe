/*
 * Lists top-level comments, optionally preceded by one header view in slot 0, so every comment
 * sits one adapter position later whenever a header is set. Each comment row shows the avatar,
 * name, text and date, plus a reply area that starts with only the first child reply. A "more" bar
 * switches between that one reply and all replies by rebuilding the reply container in place, and
 * the arrow image's tag records which state is showing. Taps on a reply or on the comment itself
 * go to the listener with the target user, the parent comment id and the item index without the
 * header offset.
 */
package com.jz2025.adapter;

import android.support.annotation.NonNull;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnovan.jltools.adapter.JlBaseRcAdpater;
import com.garnovan.jltools.adapter.JlRcViewHodler;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.ScreenUtils;
import com.jz2025.R;
import com.jz2025.utils.TimeUtils;
import com.jz2025.vo.AddCommentVo;
import com.jz2025.vo.ChildCommentsVo;
import com.tortalia.common.BaseActivity;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.apache.commons.lang3.StringUtils;

/**
 * 描述:全部评论
 */

public class AllCommentsAdapter extends JlBaseRcAdpater<AddCommentVo> {
    
    /**
     * Gets reply taps through onChidComment and comment taps through onChidParent; when it is
     * null, taps do nothing.
     */
    public OnClickCommentChidListener onClickCommentChidListener;
    /**
     * Optional header; when it is non-null it takes adapter position 0.
     */
    private View mHeaderView;
    private BaseActivity mBaseActivity;
    
    public void setOnClickCommentChidListener(OnClickCommentChidListener onClickCommentChidListener) {
        this.onClickCommentChidListener = onClickCommentChidListener;
    }
    
    /**
     * View type ids from getItemViewType. onCreateViewHolder wraps the header view for AC_HEAD and
     * inflates a comment row for AC_CONTENT.
     */
    private static final int AC_HEAD = 0;     //头部
    private static final int AC_CONTENT = 1;   //内容
    
    public AllCommentsAdapter(BaseActivity mBaseActivity) {
        this.mBaseActivity = mBaseActivity;
    }
    
    public View getmHeaderView() {
        return mHeaderView;
    }
    
    public void setmHeaderView(View mHeaderView) {
        View old = this.mHeaderView;
        this.mHeaderView = mHeaderView;
        // Inserts or removes slot 0 when a header comes or goes, else rebinds it so the new header
        // view is picked up.
        if (old == null && mHeaderView != null) notifyItemInserted(0);
        else if (old != null && mHeaderView == null) notifyItemRemoved(0);
        else notifyItemChanged(0);
    }
    
    @Override
    public int getItemViewType(int position) {
        // Only position 0 with a header set is AC_HEAD; without a header every position, 0
        // included, is a comment.
        if (mHeaderView == null) {
            return AC_CONTENT;
        }
        if (position == 0) {
            return AC_HEAD;
        }
        return AC_CONTENT;
    }
    
    /**
     * Maps the holder's layout position to an index in getmItems(). For example, layout position 3
     * maps to item 2 when a header is set and to item 3 when there is none.
     */
    private int getRealPosition(JlRcViewHodler holder) {
        int position = holder.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }
    
    @Override
    public int getItemCount() {
        // Adds one slot for the header, so 5 comments give 5 rows without a header and 6 with one.
        return mHeaderView == null ? getmItems().size() : getmItems().size() + 1;
    }
    
    @NonNull
    @Override
    public JlRcViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The header view is wrapped as it is instead of inflating a layout.
        if (getmHeaderView() != null && viewType == AC_HEAD) {
            return new JlRcViewHodler(getmHeaderView());
        }
        View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_all_comments, parent, false);
        return new JlRcViewHodler(normalView);
    }
    
    @Override
    public void onBindViewHolder(@NonNull JlRcViewHodler holder, int position) {
        // The header's content belongs to whoever set the view, so nothing is bound for it.
        if (getItemViewType(position) == AC_HEAD) {
            return;
        }
        if (getItemViewType(position) == AC_CONTENT) {
            ImageView iv_user_img = holder.get(R.id.iv_user_img);
            TextView iv_user_name = holder.get(R.id.iv_user_name);
            TextView tv_desc = holder.get(R.id.tv_desc);
            TextView tv_time = holder.get(R.id.tv_time);
            LinearLayout ll_child = holder.get(R.id.ll_child);
            LinearLayout ll_child_more = holder.get(R.id.ll_child_more);
            TextView tv_child_number = holder.get(R.id.tv_child_number);
            LinearLayout ll_child_content = holder.get(R.id.ll_child_content);
            LinearLayout ll_comment = holder.get(R.id.ll_comment);
            ImageView iv_more = holder.get(R.id.iv_more);
            
            // Uses the holder's layout position rather than the position argument. The click
            // listeners below capture pos and pass it on as the item index.
            final int pos = getRealPosition(holder);
            final AddCommentVo addCommentVo = getItem(pos);
            
            // A blank or null avatar URL falls back to the bundled user icon; both are cropped to
            // a circle.
            if (StringUtils.isNotBlank(addCommentVo.getFormUserHeadImage())) {
                Glide.with(mBaseActivity).load(addCommentVo.getFormUserHeadImage()).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).into(iv_user_img);
            } else {
                Glide.with(mBaseActivity).load(R.mipmap.icon_user).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).into(iv_user_img);
            }
            
            // A blank or null name shows the anonymous-user label.
            iv_user_name.setText(StringUtils.isNotBlank(addCommentVo.getFromUserName()) ? addCommentVo.getFromUserName() : "匿名用户");
            tv_desc.setText(addCommentVo.getContent());
            tv_time.setText(TimeUtils.timeFormat(addCommentVo.getCreateTime(), "MM-dd"));
            
            // A null or empty reply list hides the whole reply block.
            if (addCommentVo.getChildComments() != null && addCommentVo.getChildComments().size() > 0) {
                ll_child.setVisibility(View.VISIBLE);
                // The container is cleared first because a recycled row still holds the reply
                // views of the item it showed before.
                ll_child_content.removeAllViews();
                
                // Collapsed state shows only the first reply as one styled HTML line: the
                // replier's name, the word for reply, the replied-to name in bold, then the text.
                // Blank names fall back to the anonymous label.
                final ChildCommentsVo childCommentsVo = addCommentVo.getChildComments().get(0);
                TextView textView = new TextView(mBaseActivity);
                textView.setTextSize(15);
                textView.setText(Html.fromHtml("<font color='#376aa3'>" + (StringUtils.isNotBlank(childCommentsVo.getFromUserName()) ? childCommentsVo.getFromUserName() : "匿名用户") + "</font><font color='#2e2e2e'>回复</font><font color='#000000'><b>" + (StringUtils.isNotBlank(childCommentsVo.getToUserName()) ? childCommentsVo.getToUserName() : "匿名用户") + "</b>:</font><font color='#2e2e2e'>" + childCommentsVo.getContent() + "</font>"));
                ll_child_content.addView(textView);
                // Adds 15dp below the single reply only when the more bar follows it. The cast
                // works because addView has already given the TextView the LinearLayout's default
                // params.
                if (addCommentVo.getChildComments().size() > 1) {
                    LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) textView.getLayoutParams(); //取控件textView当前的布局参数
                    linearParams.bottomMargin = ScreenUtils.dip2px(mBaseActivity, 15);
                    textView.setLayoutParams(linearParams); //使设置好的布局参数应用到控件textView
                }
                
                textView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!FastClickUtils.preventFastClick()) return;
                        if (onClickCommentChidListener != null) {
                            onClickCommentChidListener.onChidComment(childCommentsVo.getFromUserName(), childCommentsVo.getFromUserId(), addCommentVo.getId(), pos);
                        }
                    }
                });
                
                // With exactly one reply there is nothing more to show. Otherwise the bar shows
                // the number of hidden replies (4 replies give "3条回复") and the tag is reset to
                // collapsed, because a recycled row may have been left expanded.
                if (addCommentVo.getChildComments().size() <= 1) {
                    ll_child_more.setVisibility(View.GONE);
                } else {
                    iv_more.setImageResource(R.mipmap.icon_child_down);//更多
                    iv_more.setTag("iv_more");
                    ll_child_more.setVisibility(View.VISIBLE);
                    tv_child_number.setText((addCommentVo.getChildComments().size() - 1) + "条回复");//更多
                }
                
                ll_child_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!FastClickUtils.preventFastClick()) return;
                        // The tag on iv_more holds the expand state: "iv_more" means collapsed and
                        // "iv_more_up" means expanded. Each tap flips it and rebuilds
                        // ll_child_content to match.
                        if (iv_more.getTag().toString().equals("iv_more")) {
                            //展开
                            ll_child_content.removeAllViews();
                            iv_more.setTag("iv_more_up");
                            iv_more.setImageResource(R.mipmap.icon_child_up);
                            tv_child_number.setText("收起");
                            
                            // Expanded state lists every reply, the first one included. Each reply
                            // gets a 15dp bottom margin and its own tap listener that reports that
                            // reply's author.
                            for (final ChildCommentsVo vo : addCommentVo.getChildComments()) {
                                TextView textView = new TextView(mBaseActivity);
                                textView.setTextSize(15);
                                textView.setText(Html.fromHtml("<font color='#376aa3'>" + (StringUtils.isNotBlank(vo.getFromUserName()) ? vo.getFromUserName() : "匿名用户") + "</font><font color='#2e2e2e'>回复</font><font color='#000000'><b>" + (StringUtils.isNotBlank(vo.getToUserName()) ? vo.getToUserName() : "匿名用户") + "</b>:</font><font color='#2e2e2e'>" + vo.getContent() + "</font>"));
                                ll_child_content.addView(textView);
                                
                                LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) textView.getLayoutParams(); //取控件textView当前的布局参数
                                linearParams.bottomMargin = ScreenUtils.dip2px(mBaseActivity, 15);
                                textView.setLayoutParams(linearParams); //使设置好的布局参数应用到控件textView
                                
                                textView.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (!FastClickUtils.preventFastClick()) return;
                                        if (onClickCommentChidListener != null) {
                                            onClickCommentChidListener.onChidComment(vo.getFromUserName(), vo.getFromUserId(), addCommentVo.getId(), pos);
                                        }
                                    }
                                });
                            }
                            
                        } else {
                            //收起
                            iv_more.setTag("iv_more");
                            // Collapsing rebuilds what the first bind showed when there were
                            // several replies: only the first reply with its 15dp margin, the
                            // hidden-reply count and the down arrow.
                            ll_child_content.removeAllViews();
                            iv_more.setImageResource(R.mipmap.icon_child_down);//更多
                            tv_child_number.setText((addCommentVo.getChildComments().size() - 1) + "条回复");//更多
                            
                            final ChildCommentsVo childCommentsVo = addCommentVo.getChildComments().get(0);
                            TextView textView = new TextView(mBaseActivity);
                            textView.setTextSize(15);
                            textView.setText(Html.fromHtml("<font color='#376aa3'>" + (StringUtils.isNotBlank(childCommentsVo.getFromUserName()) ? childCommentsVo.getFromUserName() : "匿名用户") + "</font><font color='#2e2e2e'>回复</font><font color='#000000'><b>" + (StringUtils.isNotBlank(childCommentsVo.getToUserName()) ? childCommentsVo.getToUserName() : "匿名用户") + "</b>:</font><font color='#2e2e2e'>" + childCommentsVo.getContent() + "</font>"));
                            ll_child_content.addView(textView);
                            
                            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) textView.getLayoutParams(); //取控件textView当前的布局参数
                            linearParams.bottomMargin = ScreenUtils.dip2px(mBaseActivity, 15);
                            textView.setLayoutParams(linearParams); //使设置好的布局参数应用到控件textView
                            
                            textView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!FastClickUtils.preventFastClick()) return;
                                    if (onClickCommentChidListener != null) {
                                        onClickCommentChidListener.onChidComment(childCommentsVo.getFromUserName(), childCommentsVo.getFromUserId(), addCommentVo.getId(), pos);
                                    }
                                }
                            });
                        }
                    }
                });
            } else {
                ll_child.setVisibility(View.GONE);
            }
            
            // A tap on the comment body reports the comment's own author as the target, while
            // reply taps report the reply's author. Both pass the parent comment's id.
            ll_comment.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!FastClickUtils.preventFastClick()) return;
                    if (onClickCommentChidListener != null) {
                        onClickCommentChidListener.onChidParent(addCommentVo.getFromUserName(), addCommentVo.getFromUserId(), addCommentVo.getId(), pos);
                    }
                }
            });
        }
    }
    
    /**
     * toName and toId identify whose message is being answered. commentId is the id of the
     * top-level comment and pos is its index in the item list.
     */
    public interface OnClickCommentChidListener {
        void onChidComment(String toName, String toId, String commentId, int pos);
        
        void onChidParent(String toName, String toId, String commentId, int pos);
    }
}
