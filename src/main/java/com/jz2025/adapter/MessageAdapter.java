/*
 * Shows MessageVo entries with title, body and a relative time, and lets each one be deleted or
 * opened. The jump area routes on getMsgType to one of four screens. The delete icon calls
 * deleteMsg, which on success removes the item from the adapter's list, redraws the list, and
 * posts an RxBus event once the list is empty.
 */
package com.jz2025.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garnovan.jltools.adapter.JlBaseRcAdpater;
import com.garnovan.jltools.adapter.JlRcViewHodler;
import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.R;
import com.jz2025.ac.bill.SettlementBillActivity;
import com.jz2025.ac.custom.CustomNeedActivity;
import com.jz2025.ac.order.MyInvitationOrderActivity;
import com.jz2025.ac.order.MyOrderActivity;
import com.jz2025.utils.TimeUtils;
import com.jz2025.vo.MessageVo;
import com.jz2025.vo.RxBusVo;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class MessageAdapter extends JlBaseRcAdpater<MessageVo> {
    /**
     * Context used for starting screens, toasts and the HttpSubscriber.
     */
    private BaseActivity mBaseActivity;

    public MessageAdapter(BaseActivity baseActivity){
        this.mBaseActivity = baseActivity;
    }

    @NonNull
    @Override
    public JlRcViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext())
                .inflate(R.layout.rc_item_message,parent,false);
        return new JlRcViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JlRcViewHodler hodler, final  int position) {
        TextView tvMsgTitle = (TextView) hodler.get(R.id.tv_msg_title);    //消息标题
        TextView tvMsgBody = (TextView) hodler.get(R.id.tv_msg_body);     //消息内容
        TextView tvTime = (TextView) hodler.get(R.id.tv_time);
        final MessageVo messageVo = getItem(position);
        tvMsgTitle.setText(messageVo.getMsgTitle());
        tvMsgBody.setText(messageVo.getMsgBody());
        // createTime is first formatted to a string with this pattern and parsed back to a date
        // with the same pattern. TimeUtils.getTimeString then turns that date into the text shown.
        String time = TimeUtils.timeFormat(messageVo.getCreateTime(), "yyyy-MM-dd HH:mm:ss");
        tvTime.setText(TimeUtils.getTimeString(TimeUtils.getStringToDate(time, "yyyy-MM-dd HH:mm:ss")));

        //删除消息
        hodler.get(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The click goes on only when preventFastClick() returns true.
                if(!FastClickUtils.preventFastClick())return;
                // The message object is passed along so the success callback can remove that exact
                // entry.
                deleteMsg(messageVo, messageVo.getId());
            }
        });

        //根据消息类型进入对应页面
        hodler.get(R.id.ll_jump_activity).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(!FastClickUtils.preventFastClick())return;
                // String cases match exactly and are case-sensitive. SOLICT_SUCCESS falls through
                // to SOLICT_FAIL, so both open MyInvitationOrderActivity, and any other type does
                // nothing.
                switch (messageVo.getMsgType()){
                    case "CUSTOMIZE_UPDATE":
                        //定制单
                        CustomNeedActivity.startthis(mBaseActivity);
                        break;
                    case "SOLICT_SUCCESS":
                        //邀约单 成功
                    case "SOLICT_FAIL":
                        //邀约单 失败
                        MyInvitationOrderActivity.startthis(mBaseActivity);
                        break;
                    case "ORDER_UPDATE":
                        //交易单
                        MyOrderActivity.startthis(mBaseActivity);
                        break;
                    case "BILL_PAY_BACK":
                        //账单
                        SettlementBillActivity.startthis(mBaseActivity);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    //删除消息接口
    private void deleteMsg(final MessageVo messageVo, String msgId){
        // msgDelete runs on an IO thread. The callbacks below run on the main thread, where the
        // list and views may be changed.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .msgDelete(msgId)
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
                            //执行成功 更新界面
                            getmItems().remove(messageVo);
                            notifyDataSetChanged();
                            // Only the delete that empties the list posts RxBusVo(13, ""); deletes
                            // that leave rows post nothing.
                            if(getmItems().size() == 0){
                                //列表已清空，发送通知
                                RxBus.get().post(new RxBusVo(13, ""));
                            }

                        }else{
                            // On failure the list is left untouched and the server message is
                            // shown.
                            ToastUtils.showCenterToast(mBaseActivity, respBase.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable error, RespBase respBase) {
                        super.onNetReqFinshed(isError, error, respBase);
                    }
                });
    }
}
