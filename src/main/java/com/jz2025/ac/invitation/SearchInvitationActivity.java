/*
 * A search screen looks up goods by the code the user types and shows the results in a two-column
 * grid. A search starts from the keyboard's search action or from the search icon, and blank input
 * is refused with a toast. searchData calls getByGoodsCode on the io scheduler and handles the
 * reply on the main thread, where it replaces the adapter's items. After each request finishes,
 * showNotData shows or hides the no-data text. While registered, the screen also listens on RxBus
 * for RxBusInvitationVo events and updates one item's collect flag. The base title bar is hidden,
 * white and swipe-back enabled.
 */
package com.jz2025.ac.invitation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.R;
import com.jz2025.adapter.InvitationSubclassAdapter;
import com.jz2025.view.SpacesItemDecoration;
import com.jz2025.vo.InterestVo;
import com.jz2025.vo.RxBusInvitationVo;
import com.tortalia.common.BaseActivity;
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

public class SearchInvitationActivity extends BaseActivity{

    /**
     * The intent carries no extras, so the screen always opens with an empty grid until the user
     * searches.
     */
    public static void startthis(Context context){
        Intent intent=new Intent(context, SearchInvitationActivity.class);
        context.startActivity(intent);
    }

    @BindView(R.id.rc_shop_code)
    RecyclerView rc_shop_code;
    @BindView(R.id.et_search)
    EditText et_search;
    @BindView(R.id.tv_noData)
    TextView tv_noData;


    private InvitationSubclassAdapter invitationSubclassAdapter;
    /**
     * Holds the text last read from et_search; searchData sends this field, so both entry points
     * assign it before calling searchData.
     */
    private String searchCode;
    /**
     * Stored so unRegistObservable can unregister the very observable that RxBus returned at
     * registration.
     */
    private Observable<RxBusInvitationVo> rxBusInvitationVoObservable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_search_invitation);
        // The adapter is created here, before any search can be started, because both the search
        // reply and the RxBus consumer write into it.
        initRecycleView();
        initView();
    }

    private void initView() {
        et_search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for other actions leaves
                // them to the EditText's default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    searchCode = et_search.getText().toString();
                    // Blank input is refused as the search button refuses it.
                    if (StringUtils.isBlank(searchCode)){
                        ToastUtils.showCenterToast(getActivity(), "请输入货号");
                        return true;
                    }
                    searchData();
                    return true;
                }else {
                    return false;
                }
            }
        });
    }

    private void initRecycleView() {
        // Two spans per row give the two-column grid of results.
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
        rc_shop_code.setLayoutManager(layoutManager);
        rc_shop_code.addItemDecoration(new SpacesItemDecoration(getActivity(), 2, 4));
        invitationSubclassAdapter = new InvitationSubclassAdapter(getActivity(), true,"");
        rc_shop_code.setAdapter(invitationSubclassAdapter);
    }

    private void searchData() {
        // The request runs on the io scheduler and its callbacks run on the main thread, so they
        // can update the adapter and views directly.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .getByGoodsCode(searchCode)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        if (respBase.isSuccess()){
                            // A successful reply with null data returns early and leaves the
                            // previous results in the grid.
                            if (respBase.getData() == null){
                                return;
                            }
                            List<InterestVo> items =
                                    Json.str2List(respBase.getData(), InterestVo.class);
                            // Clearing before addAll replaces the old results instead of
                            // appending, so a second search never mixes with the first.
                            invitationSubclassAdapter.getmItems().clear();
                            invitationSubclassAdapter.getmItems().addAll(items);
                            invitationSubclassAdapter.notifyDataSetChanged();
                        }else {
                            // On failure the server's message is shown and the previous items are
                            // kept.
                            ToastUtils.showCenterToast(getActivity(), respBase.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);

                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable throwable, RespBase respBase) {
                        super.onNetReqFinshed(isError, throwable, respBase);
                        // showNotData runs whether or not the request failed and reflects whatever
                        // items the adapter holds at that point; for example, a failed search
                        // after one that returned 3 items keeps the hint hidden.
                        showNotData();
                    }
                });
    }

    private void showNotData() {
        // For example, an empty list makes the no-data text visible, and a list of 4 items hides
        // it with GONE, so it takes no space.
        if (invitationSubclassAdapter.getmItems().size() <= 0){
            tv_noData.setVisibility(View.VISIBLE);
        }else {
            tv_noData.setVisibility(View.GONE);
        }
    }


    @OnClick({R.id.tv_cancel, R.id.iv_search})
    public void onClick(View v) {
        // The click is dropped when FastClickUtils.preventFastClick returns false, which applies
        // to both cancel and search.
        if (!FastClickUtils.preventFastClick()) return;
        switch (v.getId()) {
            case R.id.tv_cancel:
                finish();
                break;
            case R.id.iv_search:
                // This applies the same blank check as the keyboard search action, so both paths
                // send only non-blank codes.
                searchCode = et_search.getText().toString();
                if (StringUtils.isBlank(searchCode)){
                    ToastUtils.showCenterToast(getActivity(), "请输入货号");
                    return;
                }
                searchData();
                break;
        }
    }

    @Override
    protected void registObservable() {
        super.registObservable();
        rxBusInvitationVoObservable = RxBus.get().register(RxBusInvitationVo.class);
        rxBusInvitationVoObservable.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RxBusInvitationVo>() {
                    @Override
                    public void accept(RxBusInvitationVo rxBusInvitationVo) throws Exception {
                        // Guards against an event arriving before initRecycleView has created the
                        // adapter.
                        if (rxBusInvitationVo == null || invitationSubclassAdapter == null) {
                            return;
                        }
                        // Only type 2 events with a blank categoryId are applied. For example,
                        // position 1 with a collection value sets item 1's collect flag and
                        // redraws only that row. The position is taken as an index into the
                        // adapter's current list.
                        if (rxBusInvitationVo.getType() == 2 && StringUtils.isBlank(rxBusInvitationVo.getCategoryId())){
                            InterestVo itemVo = invitationSubclassAdapter.getItem(rxBusInvitationVo.getPosition());
                            itemVo.setCollectFlag(rxBusInvitationVo.getCollection());
                            invitationSubclassAdapter.notifyItemChanged(rxBusInvitationVo.getPosition());
                        }
                    }
                });
    }

    @Override
    public void unRegistObservable() {
        super.unRegistObservable();
        // Unregisters the stored instance so this screen stops receiving events once the base
        // class unregisters.
        RxBus.get().unregister(RxBusInvitationVo.class, rxBusInvitationVoObservable);
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }

    @Override
    protected boolean showTitleBar() {
        // Hides the base title bar's text, both side layouts and bottom line before the base class
        // decides whether the bar is shown.
        xqtitle_textview.setVisibility(View.GONE);
        xqtitle_left_layout.setVisibility(View.GONE);
        xqtitle_right_layout.setVisibility(View.GONE);
        title_bottom_line.setVisibility(View.GONE);
        return super.showTitleBar();
    }

    @Override
    protected int getTitlBarColor() {
        // All three channels at 0xFF give a white title bar.
        return Color.rgb(0XFF, 0XFF, 0XFF);
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }
}
