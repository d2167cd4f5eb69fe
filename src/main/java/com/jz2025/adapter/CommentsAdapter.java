/*
 * Shows a compact list of top-level comments: avatar, name, text, date and a reply count, without
 * the replies themselves. A tap on a row passes only its position to the listener, which must look
 * up the item itself. A divider line shows under every row except the last.
 */
package com.jz2025.adapter;

import android.support.annotation.NonNull;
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
import com.jz2025.R;
import com.jz2025.utils.TimeUtils;
import com.jz2025.vo.AddCommentVo;
import com.tortalia.common.BaseActivity;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.apache.commons.lang3.StringUtils;

/**
 * 描述:评论列表
 */

public class CommentsAdapter extends JlBaseRcAdpater<AddCommentVo> {
    
    /**
     * Optional; when it is null, row taps do nothing.
     */
    public OnclickeItemListener onclickeItemListener;
    
    BaseActivity mBaseActivity;
    
    public void setOnclickeItemListener(OnclickeItemListener onclickeItemListener) {
        this.onclickeItemListener = onclickeItemListener;
    }
    
    public CommentsAdapter(BaseActivity baseActivity) {
        this.mBaseActivity = baseActivity;
    }
    
    @NonNull
    @Override
    public JlRcViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View normalView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rc_item_comments, parent, false);
        return new JlRcViewHodler(normalView);
    }
    
    @Override
    public void onBindViewHolder(@NonNull JlRcViewHodler holder, final int position) {
        ImageView iv_user_img = holder.get(R.id.iv_user_img);
        View view_line = holder.get(R.id.view_line);
        TextView iv_user_name = holder.get(R.id.iv_user_name);
        TextView tv_content = holder.get(R.id.tv_content);
        TextView tv_time = holder.get(R.id.tv_time);
        LinearLayout ll_reply = holder.get(R.id.ll_reply);
        TextView tv_reply_number = holder.get(R.id.tv_reply_number);
        
        final AddCommentVo addCommentVo = getItem(position);
        
        // A blank or null avatar URL falls back to the bundled user icon; either image is cropped
        // to a circle.
        if (StringUtils.isNotBlank(addCommentVo.getFormUserHeadImage())) {
            Glide.with(mBaseActivity).load(addCommentVo.getFormUserHeadImage()).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).into(iv_user_img);
        } else {
            Glide.with(mBaseActivity).load(R.mipmap.icon_user).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())).into(iv_user_img);
        }
        
        // A blank or null name shows the anonymous-user label.
        iv_user_name.setText(StringUtils.isNotBlank(addCommentVo.getFromUserName()) ? addCommentVo.getFromUserName() : "匿名用户");
        tv_content.setText(addCommentVo.getContent());
        tv_time.setText(TimeUtils.timeFormat(addCommentVo.getCreateTime(), "MM-dd"));
        
        // Counts all child comments, so 3 replies show "3条回复". A null or empty list hides the
        // reply bar.
        if (addCommentVo.getChildComments() != null && addCommentVo.getChildComments().size() > 0) {
            ll_reply.setVisibility(View.VISIBLE);
            tv_reply_number.setText(addCommentVo.getChildComments().size() + "条回复");
        } else {
            ll_reply.setVisibility(View.GONE);
        }
        
        // Hides the divider on the last row only; with 4 items, only position 3 hides it. The
        // check uses the item count at the moment of binding.
        if (position == getItemCount() - 1) {
            view_line.setVisibility(View.GONE);
        } else {
            view_line.setVisibility(View.VISIBLE);
        }
        
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // preventFastClick drops a tap that comes too soon after the previous one.
                if (!FastClickUtils.preventFastClick()) return;
                if (onclickeItemListener != null) {
                    onclickeItemListener.onClickItem(position);
                }
            }
        });
    }
    
    
    /**
     * pos is the adapter position of the tapped row; with no header here, it equals the item's
     * index in the list.
     */
    public interface OnclickeItemListener {
        void onClickItem(int pos);
    }
}
