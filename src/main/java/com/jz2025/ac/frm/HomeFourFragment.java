/*
 * Shows a paged message list in a RecyclerView inside a SmartRefreshLayout, fetching pages of ten
 * through WebApiPublicService on an IO thread and applying them on the main thread.
 * Pull-to-refresh resets the page number to 0 and replaces the adapter's items, while load-more
 * advances it and appends; the shared ReqPageVo carries the page state between these calls. After
 * each refresh an empty-state panel is shown or hidden according to the item count. RxBus events
 * of type 12 trigger a refresh and events of type 13 trigger a recheck of that empty state.
 */
package com.jz2025.ac.frm;

import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.statusbar.StatusBarTextCompat;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ScreenUtils;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.R;
import com.jz2025.adapter.MessageAdapter;
import com.jz2025.view.SwipeItemLayoutView;
import com.jz2025.vo.MessageVo;
import com.jz2025.vo.ReqPageVo;
import com.jz2025.vo.RxBusVo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.tortalia.common.BaseFragment;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 消息列表
 */

public class HomeFourFragment extends BaseFragment {

	@BindView(R.id.rc_message_list)
	RecyclerView rc_message_list;
	@BindView(R.id.smart_refresh_view)
	SmartRefreshLayout smart_refresh_view;
	@BindView(R.id.tv_not_content)
	TextView tv_not_content;
	@BindView(R.id.ll_nodata)
	LinearLayout ll_nodata;
	@BindView(R.id.tv_now_custom)
	TextView tv_now_custom;
	@BindView(R.id.iv_image)
	ImageView iv_image;

	/**
	 * Kept so unRegistObservable can unregister the same observable from RxBus.
	 */
	private Observable<RxBusVo> rxBusVoObservable;
	private ReqPageVo reqPageVo;

	private MessageAdapter messageAdapter;
	

    public static HomeFourFragment newInstance(Bundle args) {
    	HomeFourFragment fragment = new HomeFourFragment();
        fragment.setArguments(args);
        return fragment;
    }

	private void initRecycleView() {
		reqPageVo = new ReqPageVo();
		reqPageVo.setPageSize(10);
		// An IndexOutOfBoundsException thrown during layout is caught and logged instead of
		// propagating out of onLayoutChildren.
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(getBaseActivity()){
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) { e.printStackTrace(); }
            }
        };
		rc_message_list.setLayoutManager(mLayoutManager);
		SwipeItemLayoutView.OnSwipeItemTouchListener mItemTouchListener = new SwipeItemLayoutView.OnSwipeItemTouchListener(getBaseActivity());
		rc_message_list.addOnItemTouchListener(mItemTouchListener);
		messageAdapter = new MessageAdapter(getBaseActivity());
		rc_message_list.setAdapter(messageAdapter);
		smart_refresh_view.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
			@Override
			public void onLoadMore(RefreshLayout refreshlayout) {
				// Load-more increments the page before requesting it, and onNetReqFinshed steps it
				// back if that request fails.
				reqPageVo.setPageNo(reqPageVo.getPageNo()+1);
				initData(false);
			}

			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				reqPageVo.setPageNo(0);
				initData(true);
			}
		});
		// autoRefresh triggers onRefresh, so the first page is requested as soon as the list is
		// set up.
		smart_refresh_view.autoRefresh();
	}
	private void initData(final boolean isrefresh) {
		JlHttpUtils.getInterface(WebApiPublicService.class)
				.getMsgList(reqPageVo.getPageNo(), reqPageVo.getPageSize())
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(new HttpSubscriber(getBaseActivity()) {
					@Override
					public void onNetReqResult(RespBase respBase) {
						if (respBase.isSuccess()) {
							// A successful response with no data returns here, leaving the items
							// unchanged even on a refresh.
							if (respBase.getData() == null) {
								return;
							}
							List<MessageVo> list = Json.str2List(
									respBase.getData(), MessageVo.class);
							// A refresh replaces the list and any other load appends;
							// notifyDataSetChanged then redraws all rows.
							if (isrefresh) {
								messageAdapter.getmItems().clear();
							}
							messageAdapter.getmItems().addAll(list);
							messageAdapter.notifyDataSetChanged();
						} else if (StringUtils.isNotBlank(respBase.getMsg())) {
							ToastUtils.showCenterToast(getActivity(),
									respBase.getMsg());
						}
					}

					@Override
					public void onNetReqStart(Disposable disposable) {

					}

					@Override
					public void onNetReqFinshed(boolean errorOccurs,
												Throwable throwable, RespBase respBase) {
						// The binding may already be cleared when the response arrives, which
						// leaves this field null.
						if (smart_refresh_view == null) {
							return;
						}
						if (isrefresh) {
							smart_refresh_view.finishRefresh();
							//刷新完成 显示空布局
							showNoData();
						} else {
							smart_refresh_view.finishLoadMore();
						}
						// errorOccurs is checked first, so respBase is not read when the request
						// failed outright. Example: pages 0 to 2 are shown, load-more sets page 3,
						// the request fails, and the page returns to 2 so the next load-more asks
						// for page 3 again.
						if(errorOccurs||!respBase.isSuccess()){
							if(!isrefresh){
								reqPageVo.setPageNo(reqPageVo.getPageNo()-1);
							}
						}
					}

				});
	}

	//显示空布局
	public void showNoData(){
		// Decides the empty state from the adapter's item count, so it must run after the items
		// are updated.
		if (messageAdapter.getItemCount()<=0){
			ll_nodata.setVisibility(View.VISIBLE);
		    tv_now_custom.setVisibility(View.GONE);
			tv_not_content.setText("暂时还没有消息哟");
			iv_image.setImageResource(R.mipmap.icon_msg_empty);
			//设置imageview的Margin属性
			LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv_image.getLayoutParams();
			// Pushes the empty-state icon 125 dp down, converted to pixels for the layout params.
			lp.topMargin = ScreenUtils.dip2px(getActivity(),125);
			iv_image.setLayoutParams(lp);

		}else{
			ll_nodata.setVisibility(View.GONE);
		}
	}

	public int frgLayoutId() {
		return R.layout.frg_main_fun4;
	}

	@Override
	public void pageSelected() {
		super.pageSelected();
		// The status bar text color call is made only on API 23 (M) and later.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			StatusBarTextCompat.setStatuBarTextColor(getBaseActivity().getWindow(), true);
		}
	}

	@Override
	public void afteronCreateView() {
		super.afteronCreateView();
		initRecycleView();
	}
	
	@Override
	public void registObservable() {
		super.registObservable();
		rxBusVoObservable = RxBus.get().register(RxBusVo.class);
		rxBusVoObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RxBusVo>() {

			@Override
			public void accept(RxBusVo rxBusVo) throws Exception {
				if(rxBusVo!=null){
					// Type 12 reloads the first page through the refresh listener; type 13 only
					// re-evaluates the empty panel against the current items.
					if(rxBusVo.getType()== 12){
						smart_refresh_view.autoRefresh();
					}
				}
				if(rxBusVo!=null){
					if(rxBusVo.getType()== 13){
						showNoData();
					}
				}
			}
		});
	}
	
	@Override
	public void unRegistObservable() {
		super.unRegistObservable();
		RxBus.get().unregister(RxBusVo.class, rxBusVoObservable);
	}
}
