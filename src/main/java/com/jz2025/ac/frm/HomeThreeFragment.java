/*
 * Builds a screen with two invitation pages in a ViewPager and a right-side drawer for filtering
 * by price, style and colour. A RxBus event of type 2 carries a category id: it is stored on the
 * shared QueryRequest, the drawer is toggled, and that category's attribute groups are loaded from
 * a per-category JSON cache or the network. initUpdata then splits the groups into style and
 * colour lists, each shown collapsed to its first three items. The confirm button gathers the
 * chosen items and prices into the same QueryRequest and posts it on RxBus. afteronCreateView must
 * run before any event or click, because it creates the request object and both adapters;
 * registObservable and unRegistObservable must be called as a pair.
 */
package com.jz2025.ac.frm;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.requestvo.QueryRequest;
import com.garnovan.jltools.statusbar.StatusBarTextCompat;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.JZApp;
import com.jz2025.MainActivity;
import com.jz2025.R;
import com.jz2025.ac.frm.invitationfrm.InvitationOneFragment;
import com.jz2025.ac.frm.invitationfrm.InvitationTwoFragment;
import com.jz2025.ac.invitation.SearchInvitationActivity;
import com.jz2025.adapter.ChooseStyleAdapter;
import com.jz2025.adapter.TitleFragmentPagerAdapter;
import com.jz2025.dialog.InviteSingleDialog;
import com.jz2025.utils.SoftKeyBoardListenerUtils;
import com.jz2025.utils.TransformUtil;
import com.jz2025.view.FlipHorizontalTransformer;
import com.jz2025.view.GridDividerItemDecorationView;
import com.jz2025.view.NoScrollViewPager;
import com.jz2025.vo.ChooseClassVo;
import com.jz2025.vo.ChooseStyleVo;
import com.jz2025.vo.RxBusVo;
import com.tortalia.common.BaseFragment;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;
import com.tortalia.common.rxvo.RxUserInfoVo;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.apache.commons.lang3.StringUtils;

public class HomeThreeFragment extends BaseFragment {

    @BindView(R.id.iv_qiehuan)
    ImageView iv_qiehuan;
    @BindView(R.id.drawer_layout)
    DrawerLayout drawer_layout;
    @BindView(R.id.ll_sliding_right)
    RelativeLayout ll_sliding_right;
    @BindView(R.id.rc_class)
    RecyclerView rc_class;
    @BindView(R.id.iv_show_style)
    ImageView iv_show_style;
    @BindView(R.id.iv_show_color)
    ImageView iv_show_color;
    @BindView(R.id.rc_color)
    RecyclerView rc_color;
    @BindView(R.id.tv_sliding_ok)
    TextView tv_sliding_ok;
    @BindView(R.id.et_low_price)
    EditText et_low_price;
    @BindView(R.id.et_high_price)
    EditText et_high_price;
    @BindView(R.id.ll_search)
    LinearLayout ll_search;
    @BindView(R.id.iv_user_img)
    ImageView iv_user_img;
    @BindView(R.id.vp_content)
    NoScrollViewPager vp_content;

    /**
     * Set in afteronCreateView; showInviteSingleDialog uses it to reach the first page.
     */
    private TitleFragmentPagerAdapter adapter;
    /**
     * Filled only while empty, so the page objects outlive a recreated view while the adapter is
     * rebuilt around them.
     */
    private List<Fragment> fragments = new ArrayList<>();

    /**
     * Recreated with each view. The category id is set from bus events, while prices and attrMap
     * are set on confirm, so one confirm also carries the category chosen by an earlier event.
     */
    private QueryRequest queryRequest;
    //风格adpter
    private ChooseStyleAdapter chooseStyleAdapter;
    //颜色adpter
    private ChooseStyleAdapter chooseColorAdapter;
    /**
     * Kept so unRegistObservable can pass the same instance back to RxBus.
     */
    private Observable<RxBusVo> rxBusVoObservable;

    /**
     * Maps a category id to the raw JSON of its attribute groups. In this class entries are only
     * ever added, so each category is fetched at most once per fragment instance unless the
     * request fails.
     */
    private Map<String, String> mFiltrateMap = new HashMap<>();
    //风格存储类型的key
    private String styleAttrKeyId;
    //颜色存储类型的key
    private String colorAttrKeyId;

    /**
     * Full style and colour lists for the current category; initUpdata replaces them with new
     * lists.
     */
    private List<ChooseClassVo> mStyleDatas = new ArrayList<>();
    private List<ChooseClassVo> mColorDatas = new ArrayList<>();

    /**
     * Collapsed previews holding at most the first three items. They share the item objects with
     * the full lists, so an item's chosen flag carries over when the list is expanded or
     * collapsed.
     */
    private List<ChooseClassVo> mStyleThreeDatas = new ArrayList<>();
    private List<ChooseClassVo> mColorThreeDatas = new ArrayList<>();

    private InviteSingleDialog inviteSingleDialog;


    /**
     * Attaches the bundle as arguments; nothing in this class reads them.
     */
    public static HomeThreeFragment newInstance(Bundle bundle) {
        HomeThreeFragment homeThreeFragment = new HomeThreeFragment();
        homeThreeFragment.setArguments(bundle);
        return homeThreeFragment;
    }

    /**
     * The status bar call is limited to API 23 (Android 6.0) and later, where the platform lets
     * status bar text colour change.
     */
    @Override
    public void pageSelected() {
        super.pageSelected();
        //修改状态栏字体颜色
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarTextCompat.setStatuBarTextColor(getBaseActivity().getWindow(), true);
        }
    }

    @Override
    public int frgLayoutId() {
        return R.layout.frg_main_fun3;
    }

    /**
     * Wires the keyboard listener, pager, drawer, filter lists and avatar. The keyboard callbacks
     * cast the host to MainActivity, so this fragment must live inside that activity.
     */
    @Override
    public void afteronCreateView() {
        super.afteronCreateView();
        //键盘监听
        SoftKeyBoardListenerUtils.setListener(getBaseActivity(), new SoftKeyBoardListenerUtils.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // Hides the confirm button and the bottom navigation while the keyboard is up for
                // price entry, and restores both when it hides.
                tv_sliding_ok.setVisibility(View.GONE);
                ((MainActivity) getBaseActivity()).setBottomNavigation(false);
            }

            @Override
            public void keyBoardHide(int height) {
                tv_sliding_ok.setVisibility(View.VISIBLE);
                ((MainActivity) getBaseActivity()).setBottomNavigation(true);
            }
        });

        // A fresh request per view, so filters chosen before a view was recreated are dropped.
        queryRequest = new QueryRequest();

        //屏蔽recycleview滑动
        rc_class.setNestedScrollingEnabled(false);
        // With nested scrolling off, both grids scroll with the drawer as a whole.
        rc_color.setNestedScrollingEnabled(false);

        // A recreated view keeps the two pages it made first: the child manager still holds them.
        if (fragments.isEmpty()) {
            fragments.add(InvitationOneFragment.newInstance(new Bundle()));
            fragments.add(InvitationTwoFragment.newInstance(new Bundle()));
        }
        adapter = new TitleFragmentPagerAdapter(getChildFragmentManager(), fragments);
        vp_content.setAdapter(adapter);
        // With only two pages, a limit of 2 keeps both pages alive, so switching pages does not
        // rebuild them.
        vp_content.setOffscreenPageLimit(2);
        TransformUtil.reverse(vp_content, new FlipHorizontalTransformer());

        //关闭手势滑动
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View view, float v) {

            }

            @Override
            public void onDrawerOpened(@NonNull View view) {

            }

            @Override
            public void onDrawerClosed(@NonNull View view) {

            }

            @Override
            public void onDrawerStateChanged(int i) {

            }
        });

        //初始化两个recycleview
        initRecycleView();

        // The avatar is drawn once here, cropped to a circle, with icon_user as placeholder and
        // error image. A blank URL or no user leaves whatever the layout shows; later changes
        // arrive as type 9 bus events.
        RxUserInfoVo userInfo = JZApp.getUserInfo();
        if (userInfo!=null){
            if (StringUtils.isNotBlank(userInfo.getHeadImageUrl())){
                Glide.with(getBaseActivity()).load(userInfo.getHeadImageUrl())
                        .apply(RequestOptions.bitmapTransform(new CropCircleTransformation()).placeholder(R.mipmap.icon_user).error(R.mipmap.icon_user)).into(iv_user_img);
            }
        }

        vp_content.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                //背景颜色修改
                if (i == 0) {
                    // Page 0 uses the backgrounp colour with a white search box. Page 1 uses a
                    // white background with an f5f5f5 search box, so the box still stands out.
                    drawer_layout.setBackgroundColor(getResources().getColor(R.color.backgrounp));
                    ll_search.setBackgroundResource(R.drawable.shape_fillet_ffffff_12dp);
                } else {
                    drawer_layout.setBackgroundColor(getResources().getColor(R.color.white));
                    ll_search.setBackgroundResource(R.drawable.shape_fillet_f5f5f5_12dp);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    /**
     * Handles the page toggle, search, expand/collapse of the style and colour grids, and the
     * drawer's confirm button.
     */
    @OnClick({R.id.iv_qiehuan, R.id.ll_search, R.id.iv_show_style, R.id.iv_show_color, R.id.tv_sliding_ok})
    public void onClick(View view) {
        if (!FastClickUtils.preventFastClick()) {
            return;
        } // 快速点击判断  毫秒  ；返回false：不可以进行点击操作

        switch (view.getId()) {
            case R.id.iv_qiehuan:
                // The icon's tag records which page is showing, so the layout must give it an
                // initial tag. "qiehuan_one" means page 0, so a click moves to page 1; any other
                // tag moves back to page 0.
                if (iv_qiehuan.getTag().toString().equals("qiehuan_one")) {
                    iv_qiehuan.setTag("qiehuan_two");
                    iv_qiehuan.setImageResource(R.mipmap.icon_qiehuan2);
                    vp_content.setCurrentItem(1);
                } else {
                    iv_qiehuan.setTag("qiehuan_one");
                    iv_qiehuan.setImageResource(R.mipmap.icon_qiehuan);
                    vp_content.setCurrentItem(0);
                }

                break;
            //搜索
            case R.id.ll_search:
                SearchInvitationActivity.startthis(getBaseActivity());
                break;
            case R.id.iv_show_style:
                // Tag "iv_style" means the grid is collapsed, so a click shows every style and
                // switches the tag; any other tag collapses it back to the first three. The colour
                // case below works the same way with "iv_color".
                if (iv_show_style.getTag().toString().equals("iv_style")){
                    chooseStyleAdapter.getmItems().clear();
                    chooseStyleAdapter.getmItems().addAll(mStyleDatas);
                    chooseStyleAdapter.notifyDataSetChanged();
                    iv_show_style.setTag("iv_show_style");
                    iv_show_style.setImageResource(R.mipmap.icon_path);
                }else {
                    chooseStyleAdapter.getmItems().clear();
                    chooseStyleAdapter.getmItems().addAll(mStyleThreeDatas);
                    chooseStyleAdapter.notifyDataSetChanged();
                    iv_show_style.setTag("iv_style");
                    iv_show_style.setImageResource(R.mipmap.icon_path_down);
                }

                break;

            case R.id.iv_show_color:
                if (iv_show_color.getTag().toString().equals("iv_color")){
                    chooseColorAdapter.getmItems().clear();
                    chooseColorAdapter.getmItems().addAll(mColorDatas);
                    chooseColorAdapter.notifyDataSetChanged();
                    iv_show_color.setTag("iv_show_color");
                    iv_show_color.setImageResource(R.mipmap.icon_path);
                }else {
                    chooseColorAdapter.getmItems().clear();
                    chooseColorAdapter.getmItems().addAll(mColorThreeDatas);
                    chooseColorAdapter.notifyDataSetChanged();
                    iv_show_color.setTag("iv_color");
                    iv_show_color.setImageResource(R.mipmap.icon_path_down);
                }
                break;
            //确定
            case R.id.tv_sliding_ok:
                // Closes the drawer if it is open, then builds the filter from the price fields
                // and the chosen grid items.
                if (ll_sliding_right.isShown()) {
                    drawer_layout.closeDrawer(ll_sliding_right);
                }
                String mlowPrice = et_low_price.getText().toString();
                String mHighPrice = et_high_price.getText().toString();

                // Reads each adapter's current items, so a collapsed grid can contribute only its
                // first three items.
                List<ChooseClassVo> mStyleItems = chooseStyleAdapter.getmItems();
                List<ChooseClassVo> mColorItems = chooseColorAdapter.getmItems();

                //特征map
                Map<String, List<String>> attrMap = new HashMap<>();
                List<String> mStyleList = new ArrayList<>();
                List<String> mColorList = new ArrayList<>();

                for (ChooseClassVo chooceStyles : mStyleItems) {
                    if (chooceStyles.isChoose()) {
                        // Sends the value id when it is non-empty, otherwise the value text. For
                        // example, an item with id "12" adds "12"; an item with an empty id and
                        // value "red" adds "red".
                        if (chooceStyles.getAttrValueId()!=null && chooceStyles.getAttrValueId().length()>0){
                            mStyleList.add(chooceStyles.getAttrValueId());
                        }else {
                            mStyleList.add(chooceStyles.getAttrValue());
                        }

                    }
                }

                for (ChooseClassVo chooseColores : mColorItems) {
                    if (chooseColores.isChoose()) {
                        if (chooseColores.getAttrValueId()!=null&&chooseColores.getAttrValueId().length()>0){
                            mColorList.add(chooseColores.getAttrValueId());
                        }else {
                            mColorList.add(chooseColores.getAttrValue());
                        }

                    }
                }

                //最低价格
                queryRequest.setLowestPrice(StringUtils.isNotBlank(mlowPrice) ? mlowPrice : "");
                //最高价格
                queryRequest.setHighestPrice(StringUtils.isNotBlank(mHighPrice) ? mHighPrice : "");

                // A group with nothing chosen is left out of the map. The keys are the attribute
                // key ids saved by the last initUpdata, and a new map per confirm replaces earlier
                // choices.
                if (mColorList.size() > 0) {
                    attrMap.put(colorAttrKeyId, mColorList);
                }
                if (mStyleList.size() > 0) {
                    attrMap.put(styleAttrKeyId, mStyleList);
                }

                // The price fields are cleared after reading, so a later confirm without retyping
                // sends "" for both prices.
                et_low_price.setText("");
                et_high_price.setText("");

                queryRequest.setAttrMap(attrMap);
                // Posts the same request instance each time, carrying the category id from the
                // latest type 2 event.
                RxBus.get().post(queryRequest);

                break;
        }
    }


    /**
     * Runs only when the saved user type is 0. The dialog is created once and reused, and both
     * listeners are set again on each call.
     */
    public void showInviteSingleDialog() {
        if (JZApp.getUserInfo().getType() == 0) {
            if (inviteSingleDialog==null){
                inviteSingleDialog = new InviteSingleDialog(getBaseActivity());
            }
            inviteSingleDialog.show();

            inviteSingleDialog.setOnClickInviteSingleListener(new InviteSingleDialog.OnClickInviteSingleListener() {
                @Override
                public void onInviteSingle() {
                    // Asks the first pager page to reload with true, after an instanceof check on
                    // what the adapter returns.
                    Fragment item = adapter.getItem(0);
                    if (item instanceof InvitationOneFragment){
                        ((InvitationOneFragment) item).initRequestData(true);
                    }

                    inviteSingleDialog.dismiss();
                }
            });

            inviteSingleDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // Any dismissal, including the one that follows the invite button, sets the
                    // user type to 1 and saves it, so the type 0 check no longer passes.
                    RxUserInfoVo userInfo = JZApp.getUserInfo();
                    userInfo.setType(1);
                    JZApp.saveUserInfo(userInfo);
                }
            });


        }
    }

    //RxBus
    @Override
    public void registObservable() {
        super.registObservable();
        // Events are observed on the main thread because both handled types change views. Type 2
        // carries a category id in getId; type 9 carries an avatar URL in getId.
        rxBusVoObservable = RxBus.get().register(RxBusVo.class);

        rxBusVoObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RxBusVo>() {
            @Override
            public void accept(RxBusVo rxBusVo) throws Exception {
                //筛选条件信号接收
                if (rxBusVo != null && rxBusVo.getType() == 2) {
                    String outletsClassId = rxBusVo.getId();
                    if (!StringUtils.isBlank(outletsClassId)) {
                        queryRequest.setCategoryId(outletsClassId);

                        // Uses isShown to decide the drawer's state, so the same event opens a
                        // closed drawer and closes an open one.
                        if (ll_sliding_right.isShown()) {
                            drawer_layout.closeDrawer(ll_sliding_right);
                        } else {
                            drawer_layout.openDrawer(ll_sliding_right);
                        }

                        // Unseen categories go to the network. A cached one is parsed again from
                        // its stored JSON, because the loop stops only on the key equal to the id.
                        if (!mFiltrateMap.containsKey(outletsClassId)) {
                            getStyleData(outletsClassId);
                        } else {
                            for (String key : mFiltrateMap.keySet()) {
                                if (outletsClassId.equals(key)) {
                                    String valueJson = mFiltrateMap.get(key);
                                    List<ChooseStyleVo> data = Json.str2List(valueJson, ChooseStyleVo.class);
                                    initUpdata(data);
                                }
                            }
                        }
                    }
                }

                if (rxBusVo!=null&&rxBusVo.getType()==9){
                    // Skips the load when the image field is null or the URL is blank.
                    if (iv_user_img!=null){
                        if (StringUtils.isNotBlank(rxBusVo.getId())){
                            Glide.with(getBaseActivity()).load(rxBusVo.getId())
                                    .apply(RequestOptions.bitmapTransform(new CropCircleTransformation()).placeholder(R.mipmap.icon_user).error(R.mipmap.icon_user)).into(iv_user_img);
                        }
                    }

                }
            }
        });

    }

    /**
     * Rebuilds all four lists from the parsed groups. Groups whose attrKey is "风格" feed the style
     * list and those with "颜色" feed the colour list; if several groups share a key, their values
     * are appended and the key id from the last one wins. Example: 5 styles and 2 colours give a
     * style preview of items 0–2 and a colour preview of both colours. If no group matches, the
     * list is empty and the old key id stays.
     */
    private void initUpdata(List<ChooseStyleVo> data) {
        mStyleDatas = new ArrayList<>();
        mColorDatas = new ArrayList<>();

        mStyleThreeDatas = new ArrayList<>();
        mColorThreeDatas = new ArrayList<>();


        for (ChooseStyleVo chooseStyleVo : data) {
            if (chooseStyleVo.getAttrKey().equals("风格")) {
                styleAttrKeyId = chooseStyleVo.getAttrKeyId();
                mStyleDatas.addAll(chooseStyleVo.getAttrValueList());
            }
        }

        if (mStyleDatas.size()>3){
            for (int i = 0; i <3 ; i++) {
                mStyleThreeDatas.add(mStyleDatas.get(i));
            }
        }else {
            mStyleThreeDatas.addAll(mStyleDatas);
        }

        // Each adapter is reset to its three-item preview; the expand icons' tags are left as they
        // were.
        chooseStyleAdapter.getmItems().clear();
        chooseStyleAdapter.getmItems().addAll(mStyleThreeDatas);
        chooseStyleAdapter.notifyDataSetChanged();

        for (ChooseStyleVo chooseStyleVo : data) {
            if (chooseStyleVo.getAttrKey().equals("颜色")) {
                colorAttrKeyId = chooseStyleVo.getAttrKeyId();
                mColorDatas.addAll(chooseStyleVo.getAttrValueList());
            }
        }

        if (mColorDatas.size()>3){
            for (int i = 0; i <3 ; i++) {
                mColorThreeDatas.add(mColorDatas.get(i));
            }
        }else {
            mColorThreeDatas.addAll(mColorDatas);
        }

        chooseColorAdapter.getmItems().clear();
        chooseColorAdapter.getmItems().addAll(mColorThreeDatas);
        chooseColorAdapter.notifyDataSetChanged();

    }

    /**
     * Fetches the category's attribute groups on the io scheduler and handles the result on the
     * main thread.
     */
    private void getStyleData(final String outletsClassId) {
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .getByCategoryId(outletsClassId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getBaseActivity()) {
                    @Override
                    public void onNetReqResult(RespBase t) {
                        if (t.isSuccess()) {
                            // The raw data string is cached before parsing, so later events for
                            // this id skip the network. A failed response only shows the server
                            // message and caches nothing, so the next event tries again.
                            mFiltrateMap.put(outletsClassId, t.getData());
                            List<ChooseStyleVo> data = Json.str2List(t.getData(), ChooseStyleVo.class);
                            initUpdata(data);
                        } else {
                            ToastUtils.showCenterToast(getBaseActivity(), t.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable disposable) {
                        super.onNetReqStart(disposable);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable ex, RespBase tRespBase) {
                        super.onNetReqFinshed(isError, ex, tRespBase);
                    }
                });
    }

    //初始化两个recycleview
    private void initRecycleView() {
        //风格
        //设置布局显示类型
        GridLayoutManager styleLayoutManager = new GridLayoutManager(getBaseActivity(), 3);
        // Both grids use three columns and a 40-unit white divider. This method must run before
        // initUpdata or onClick, since both use the adapters it creates.
        rc_class.setLayoutManager(styleLayoutManager);
        //添加自定义分割线
        GridDividerItemDecorationView divider = new GridDividerItemDecorationView(40, getBaseActivity().getResources().getColor(R.color.white));
        rc_class.addItemDecoration(divider);
        //初始化适配器
        chooseStyleAdapter = new ChooseStyleAdapter(getBaseActivity());

        //设置适配器
        rc_class.setAdapter(chooseStyleAdapter);

        //颜色
        //设置布局显示类型
        GridLayoutManager colorLayoutManager = new GridLayoutManager(getBaseActivity(), 3);
        rc_color.setLayoutManager(colorLayoutManager);
        //添加自定义分割线
        GridDividerItemDecorationView colorDivider = new GridDividerItemDecorationView(40, getBaseActivity().getResources().getColor(R.color.white));
        rc_color.addItemDecoration(colorDivider);
        //初始化适配器
        chooseColorAdapter = new ChooseStyleAdapter(getBaseActivity());

        //设置适配器
        rc_color.setAdapter(chooseColorAdapter);

    }

    //销毁观察者
    @Override
    public void unRegistObservable() {
        // Hands back the stored observable so this fragment stops getting RxBusVo events.
        super.unRegistObservable();
        RxBus.get().unregister(RxBusVo.class, rxBusVoObservable);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The field is non-null only after showInviteSingleDialog has run; the dialog is cancelled
        // along with the view.
        if (inviteSingleDialog!=null){
            inviteSingleDialog.cancel();
        }
    }
}
