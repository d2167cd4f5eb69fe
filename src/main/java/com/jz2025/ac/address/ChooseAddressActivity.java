/*
 * Lists the user's shop addresses and marks one as chosen. onCreate reads either a CityVo or an
 * isChoose flag from the intent, starts the address request, and then builds the list. The
 * response is observed on the main thread, so it arrives after onCreate has created the adapter.
 * Entries are marked against the passed CityVo by id, or by their own default flag when none was
 * passed, and are then copied into the adapter. The empty-state text is updated when the request
 * finishes. A bus event of type 5 reruns the request, and the title bar's right button opens
 * AddAddressActivity.
 */
package com.jz2025.ac.address;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ScreenUtils;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.R;
import com.jz2025.adapter.MyAddressAdapter;
import com.jz2025.vo.CityVo;
import com.jz2025.vo.RxBusVo;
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

public class ChooseAddressActivity extends BaseActivity {

    @BindView(R.id.recycl_list)
    RecyclerView recycl_list;

    @BindView(R.id.tv_noData)
    TextView tv_noData;

    /**
     * This is the address passed in by the caller. When it is set, its id decides which entry is
     * marked; otherwise the entries' default flags decide.
     */
    private CityVo cityVo;
    /**
     * This flag is handed to the adapter and is false when the extra is absent.
     */
    private boolean isChoose;

    private MyAddressAdapter myAddressAdapter;
    private List<CityVo> cityVos;

    private Observable<RxBusVo> rxBusVoObservable;

    /**
     * Each starter puts only one extra. A screen opened here therefore has isChoose false, and one
     * opened through the other starter has cityVo null.
     */
    public static void startthis(Context context,CityVo cityVo){
        Intent intent = new Intent(context,ChooseAddressActivity.class);
        intent.putExtra("CityVo",cityVo);
        context.startActivity(intent);
    }

    public static void startthis(Context context,boolean isChoose){
        Intent intent = new Intent(context,ChooseAddressActivity.class);
        intent.putExtra("isChoose",isChoose);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.ac_choose_address);

        cityVo = (CityVo) getIntent().getSerializableExtra("CityVo");
        isChoose = getIntent().getBooleanExtra("isChoose",false);

        // The request starts before the adapter exists. This works because the result is posted to
        // the main thread and cannot be handled until onCreate has returned.
        initData();
        initRecycleView();

    }

    private void initRecycleView() {
        // The layout manager catches IndexOutOfBoundsException from a layout pass and prints the
        // stack trace instead of letting it propagate.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity()){
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try{
                    super.onLayoutChildren(recycler, state);
                }catch (IndexOutOfBoundsException e){
                    e.printStackTrace();
                }
            }
        };
        recycl_list.setLayoutManager(linearLayoutManager);
        myAddressAdapter = new MyAddressAdapter(getActivity(),isChoose);
        recycl_list.setAdapter(myAddressAdapter);
    }

    private void initData() {
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .getShopAddress()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase resp) {
                        if (resp.isSuccess()) {
                            cityVos = Json.str2List(resp.getData(),CityVo.class);
                            // Every entry is rewritten, so no earlier mark survives. For example,
                            // with a passed id of 7 and entries 3, 7 and 9, only 7 is marked; if
                            // no id matches, every entry ends up unmarked.
                            if(cityVo != null){
                                for(CityVo cityVo2 : cityVos){
                                    if(cityVo2.getId().equals(cityVo.getId())){
                                        cityVo2.setChoose(true);
                                    }else{
                                        cityVo2.setChoose(false);
                                    }
                                }
                            }else{
                                // Without a passed address, every entry whose default flag is set
                                // is marked, which can be none, one or several.
                                for(CityVo cityVo2 : cityVos){
                                    if(cityVo2.getDefaultFlag()){
                                        cityVo2.setChoose(true);
                                    }else{
                                        cityVo2.setChoose(false);
                                    }
                                }
                            }

                            // The adapter's own list is cleared before refilling, so a reload
                            // triggered by the bus replaces the rows instead of appending
                            // duplicates.
                            myAddressAdapter.getmItems().clear();
                            myAddressAdapter.getmItems().addAll(cityVos);
                            myAddressAdapter.notifyDataSetChanged();
                        } else {
                            ToastUtils.showCenterToast(ChooseAddressActivity.this.getActivity(), resp.getMsg());
                        }

                    }

                    @Override
                    public void onNetReqStart(Disposable disp) {
                        super.onNetReqStart(disp);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable error, RespBase resp) {
                        super.onNetReqFinshed(isError, error, resp);
                        // This runs after success and failure alike, so the empty text always
                        // follows the adapter's count. On failure the previous rows stay and are
                        // counted.
                        showNoData();
                    }
                });
    }

    public void showNoData() {
        if(myAddressAdapter.getItemCount() <= 0){
            tv_noData.setVisibility(View.VISIBLE);
        }else{
            tv_noData.setVisibility(View.GONE);
        }
    }


    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();

    }

    @Override
    protected boolean showTitleBar() {
        xqtitle_textview.setText("收获地址");
        // Adds a 20dp square add icon to the title bar. The click listener sits on the whole
        // right-hand layout, not just on the icon.
        ImageView imageView = new ImageView(getActivity());
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ScreenUtils.dip2px(getActivity(),20f),ScreenUtils.dip2px(getActivity(),20f));
        imageView.setLayoutParams(lp);
        imageView.setImageResource(R.mipmap.btn_add);
        xqtitle_right_layout.addView(imageView);

        xqtitle_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 添加新的地址
                AddAddressActivity.startthis(getActivity());

            }
        });

        return super.showTitleBar();
    }

    @Override
    protected void registObservable() {
        super.registObservable();
        // The returned observable is kept because unregistering must pass this same instance.
        rxBusVoObservable = RxBus.get().register(RxBusVo.class);
        rxBusVoObservable
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<RxBusVo>() {
                    @Override
                    public void accept(RxBusVo rxBusVo) throws Exception {
                        if(rxBusVo == null) return;
                        // Null events and every type other than 5 are ignored; type 5 reloads the
                        // list from the server.
                        if(rxBusVo.getType() == 5){
                            initData();
                        }
                    }
                });
    }

    @Override
    public void unRegistObservable() {
        super.unRegistObservable();
        RxBus.get().unregister(RxBusVo.class,rxBusVoObservable);
    }

    @Override
    protected int getTitlBarColor() {
        // The title bar is white.
        return Color.rgb(255, 255, 255);
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }


}
