/*
 * Runs the app's main screen: four tab fragments in a pager driven by a bottom navigation bar,
 * plus a left drawer with the user's avatar, name, shop verification status and settings entries.
 * onCreate builds the tabs and drawer and shows the stored user. If that user is missing or
 * incomplete, it fetches the profile from the server instead. It then uploads the device token.
 * Later changes arrive through the RxBus subscription opened in registObservable: type 1 toggles
 * the drawer, 10 updates the shop status and 11 reloads avatar and name. Intents delivered again
 * to this instance go through onNewIntent to switch tabs.
 */
package com.jz2025;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.widget.DrawerLayout;
import android.text.Html;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.aurelhubert.ahbottomnavigation.AHBottomNavigation;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationItem;
import com.aurelhubert.ahbottomnavigation.AHBottomNavigationViewPager;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnovan.jltools.JlBaseFragment;
import com.garnovan.jltools.adapter.BaseFrgPagerAdapter;
import com.garnovan.jltools.dialog.ActionDialog;
import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.ac.frm.HomeFourFragment;
import com.jz2025.ac.frm.HomeOneFragment;
import com.jz2025.ac.frm.HomeThreeFragment;
import com.jz2025.ac.frm.HomeTwoFragment;
import com.jz2025.ac.myinfo.MyInfoActivity;
import com.jz2025.ac.sidebar.AboutMeActivity;
import com.jz2025.ac.sidebar.AccountManagementActivity;
import com.jz2025.ac.sidebar.FeedBackActivity;
import com.jz2025.ac.sidebar.NoticeSettingActivity;
import com.jz2025.utils.GlideCacheUtil;
import com.jz2025.vo.RxBusVo;
import com.jz2025.vo.UserInfoVo;
import com.tortalia.common.BaseActivity;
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

import jp.wasabeef.glide.transformations.CropCircleTransformation;

import org.apache.commons.lang3.StringUtils;

public class MainActivity extends BaseActivity {
    /**
     * The annotated view fields are filled by MainActivity_ViewBinding and set back to null by its
     * unbind, so they are usable only between those two points.
     */
    @BindView(R.id.view_pager)
    AHBottomNavigationViewPager view_pager;
    @BindView(R.id.bottom_navigation)
    AHBottomNavigation bottom_navigation;
    @BindView(R.id.drawer_layout_main)
    DrawerLayout drawer_layout;
    @BindView(R.id.rl_sliding_left)
    RelativeLayout rl_sliding_left;
    @BindView(R.id.tv_clear_the_cache)
    TextView tv_clear_the_cache;

    @BindView(R.id.iv_user_img)
    ImageView iv_user_img;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;

    @BindView(R.id.tv_shop_status)
    TextView tv_shop_status;
    @BindView(R.id.iv_shop_status)
    ImageView iv_shop_status;

    /**
     * Wraps the bottom bar; setBottomNavigation shows or removes it.
     */
    @BindView(R.id.fl_bottom_navigation)
    FrameLayout fl_bottom_navigation;


    /**
     * The tab list and fragment list are index-aligned: tab position n shows fragments.get(n), and
     * onTabSelected relies on that.
     */
    private ArrayList<AHBottomNavigationItem> bottomNavigationItems = new ArrayList<>();
    private ArrayList<JlBaseFragment> fragments = new ArrayList<>();
    /**
     * Assigned only while still null, on the first tab selection, from whatever page the adapter
     * reports as current.
     */
    private JlBaseFragment currentFragment;
    private BaseFrgPagerAdapter adapter = null;

    /**
     * Starts this screen with no extras, so a later onNewIntent on such an intent reads
     * isNotification as false and type as 0.
     */
    public static void startthis(Context context) {
        Intent intent = new Intent(context, MainActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The theme is set before setContentView so the layout is inflated with it.
        setTheme(R.style.AppThemeGreen);
        setContentView(R.layout.activity_main);
        initUi();
        initView();
        // The stored user is shown only when both avatar URL and name are non-blank; a missing
        // user or either blank value falls back to the network fetch in initUserInfo.
        RxUserInfoVo userInfo = JZApp.getUserInfo();
        if (userInfo != null && StringUtils.isNotBlank(userInfo.getHeadImageUrl()) && StringUtils.isNotBlank(userInfo.getUserName())) {


            // Crops the avatar to a circle and shows the default user icon while loading or if the
            // load fails.
            Glide.with(getActivity()).load(userInfo.getHeadImageUrl()).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())
                    .placeholder(R.mipmap.icon_user)
                    .error(R.mipmap.icon_user))
                    .into(iv_user_img);
            tv_user_name.setText(userInfo.getUserName());
        } else {
            initUserInfo();
        }
        //上传设备号
        upLoadDevice();

    }

    /**
     * Adds four tabs and four fragments in the same order, so a change to one list without the
     * other breaks the position-to-page mapping.
     */
    private void initUi() {
        AHBottomNavigationItem item1 = new AHBottomNavigationItem(R.string.tb1, R.drawable.selector_main_fun1, R.color.white);
        AHBottomNavigationItem item2 = new AHBottomNavigationItem(R.string.tb2, R.drawable.selector_main_fun2, R.color.white);
        AHBottomNavigationItem item3 = new AHBottomNavigationItem(R.string.tb3, R.drawable.selector_main_fun3, R.color.white);
        AHBottomNavigationItem item4 = new AHBottomNavigationItem(R.string.tb4, R.drawable.selector_main_fun4, R.color.white);
        bottomNavigationItems.add(item1);
        bottomNavigationItems.add(item2);
        bottomNavigationItems.add(item3);
        bottomNavigationItems.add(item4);
        bottom_navigation.addItems(bottomNavigationItems);

        bottom_navigation.setDefaultBackgroundColor(Color.TRANSPARENT);
        bottom_navigation.setForceTint(true);

        bottom_navigation.setForceTitlesDisplay(true);

        bottom_navigation.setBehaviorTranslationEnabled(true);

        bottom_navigation.setInactiveColor(Color.parseColor("#2E2E2E"));//未选中的颜色
        bottom_navigation.setAccentColor(Color.parseColor("#FEA11A"));//选中的颜色

        fragments.add(HomeOneFragment.newInstance(new Bundle()));
        fragments.add(HomeTwoFragment.newInstance(new Bundle()));
        fragments.add(HomeThreeFragment.newInstance(new Bundle()));
        fragments.add(HomeFourFragment.newInstance(new Bundle()));

        adapter = new BaseFrgPagerAdapter(getSupportFragmentManager(), fragments);
        bottom_navigation.setOnTabSelectedListener(new AHBottomNavigation.OnTabSelectedListener() {
            @Override
            public boolean onTabSelected(int position, boolean wasSelected) {
                if (currentFragment == null) {
                    currentFragment = adapter.getCurrentFragment();
                }
                // Passing false jumps straight to the page without the scroll animation.
                view_pager.setCurrentItem(position, false);
                // Selecting the third tab asks its fragment to show the invite dialog, even when
                // the tab was already selected.
                if (fragments.get(position) instanceof HomeThreeFragment) {
                    ((HomeThreeFragment) fragments.get(position)).showInviteSingleDialog();
                } else {
                }
                return true;
            }
        });
        // Keeps every page within the fragment count of the current one, so all four stay alive
        // and tab switches don't recreate them.
        view_pager.setOffscreenPageLimit(fragments.size());
        view_pager.setAdapter(adapter);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the stored intent so getIntent below reads the new extras rather than
        // those of the original launch.
        setIntent(intent);
        boolean isNotification = getIntent().getBooleanExtra("isNotification", false);
        int type = getIntent().getIntExtra("type", 0);
        // The notification flag wins over type: it posts event 12 and jumps to the fourth tab
        // (index 3), returning before type is read. For example, isNotification true with type 2
        // still lands on index 3.
        if (isNotification == true) {
            if (view_pager != null || currentFragment == null) {
                RxBus.get().post(new RxBusVo(12, ""));
                bottom_navigation.setCurrentItem(3);
            }
            return;
        }
        // type 1 selects index 1 and type 2 selects index 2; any other value leaves the current
        // tab as it is.
        if (type == 1) {
            if (view_pager != null || currentFragment == null) {
                bottom_navigation.setCurrentItem(1);
            }
        }
        if (type == 2) {
            if (view_pager != null || currentFragment == null) {
                bottom_navigation.setCurrentItem(2);
            }
        }

    }

    private void initView() {
        // Locked closed, the user can't swipe the drawer open; it opens only through openDrawer in
        // the RxBus type-1 handler.
        drawer_layout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        drawer_layout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(@NonNull View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
        //设置缓存大小
        String cacheSize = GlideCacheUtil.getInstance().getCacheSize(getActivity());
        // Shows the label in black and the current image cache size in grey, in parentheses;
        // clearCache rebuilds the same markup after clearing.
        tv_clear_the_cache.setText(Html.fromHtml("<font color='#000000'>清除缓存</font><font color='#d2d2d2'>  " + "( " + cacheSize + " )" + "</font>"));
    }

    private void initUserInfo() {
        // The request runs on an IO thread and its result is delivered on the main thread, where
        // the views are updated.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .getUserInfo()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase respBase) {
                    }

                    @Override
                    public void onNetReqStart(Disposable disposable) {
                    }

                    @Override
                    public void onNetReqResult(RespBase respBase) {
                        if (respBase.isSuccess()) {
                            // A failed parse that yields null skips every update.
                            UserInfoVo userInfoVo = Json.str2Obj(respBase.getData(), UserInfoVo.class);
                            if (userInfoVo != null) {
                                RxUserInfoVo userInfo=JZApp.getUserInfo();
                                // Each non-blank server value is shown and copied onto the stored
                                // user; the avatar change is also broadcast as event 9. The stored
                                // user is then saved.
                                if (StringUtils.isNotBlank(userInfoVo.getHeadImageUrl())) {
                                    Glide.with(MainActivity.this.getActivity()).load(userInfoVo.getHeadImageUrl()).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())
                                            .placeholder(R.mipmap.icon_user)
                                            .error(R.mipmap.icon_user))
                                            .into(iv_user_img);

                                    RxBus.get().post(new RxBusVo(9,userInfoVo.getHeadImageUrl())); //更新用户头像
                                    if(userInfo!=null){
                                        userInfo.setHeadImageUrl(userInfoVo.getHeadImageUrl());
                                    }
                                }
                                if (StringUtils.isNotBlank(userInfoVo.getNickName())) {
                                    tv_user_name.setText(userInfoVo.getNickName());
                                    if(userInfo!=null){
                                        userInfo.setUserName(userInfoVo.getNickName());
                                    }
                                }
                                JZApp.saveUserInfo(userInfo);

                            }
                        } else {
                            // On an unsuccessful response, the server's message is shown as a
                            // toast.
                            ToastUtils.showCenterToast(MainActivity.this.getActivity(), respBase.getMsg());
                        }
                    }
                });
    }

    //更新店铺状态
    private void upShopStatus(String status){
        // Maps the status string to a code from 0 to 4, then the code to a label and icon; only
        // AUTH_SUCCESS gets the approved icon. For example, "AUTHING" gives 2, the under-review
        // text and the not-approved icon. An unrecognised non-blank string keeps type at -1 and
        // changes neither view; a blank one sets the unverified text but leaves the icon as it
        // was.
        if (StringUtils.isNotBlank(status)) {
            int type = -1;
            switch (status) {
                case "NO_AUTH": //未认证
                    type = 0;
                    break;
                case "WAIT_AUTH": //待审核
                    type = 1;
                    break;
                case "AUTHING": //审核中
                    type = 2;
                    break;
                case "AUTH_SUCCESS": //认证成功
                    type = 3;
                    break;
                case "AUTH_FAIL": //认证失败
                    type = 4;
                    break;
            }

            switch (type) {
                case 1: //待审核
                    tv_shop_status.setText("店铺待审核");
                    iv_shop_status.setImageResource(R.mipmap.icon_approve_not);
                    break;
                case 2: //审核中
                    tv_shop_status.setText("店铺审核中");
                    iv_shop_status.setImageResource(R.mipmap.icon_approve_not);
                    break;
                case 3: //已认证
                    tv_shop_status.setText("店铺已认证");
                    iv_shop_status.setImageResource(R.mipmap.icon_approve);
                    break;
                case 4: //认证失败
                    tv_shop_status.setText("店铺认证失败");
                    iv_shop_status.setImageResource(R.mipmap.icon_approve_not);
                    break;
                case 0:
                    tv_shop_status.setText("店铺未认证");
                    iv_shop_status.setImageResource(R.mipmap.icon_approve_not);
                    break;
            }
        } else {
            tv_shop_status.setText("店铺未认证");
        }
    }

    @OnClick({R.id.ll_user_mange, R.id.tv_about_me, R.id.tv_phone, R.id.tv_notice_setting, R.id.tv_feedback, R.id.tv_account_management, R.id.tv_clear_the_cache, R.id.tv_version_update})
    public void onClick(View view) {
        // A click for which preventFastClick returns false is dropped before any action runs.
        if (!FastClickUtils.preventFastClick()) return; //防止快速点击
        switch (view.getId()) {
            //用户管理
            case R.id.ll_user_mange:
                MyInfoActivity.startthis(getActivity());
                break;
            //清除所有的缓存
            case R.id.tv_clear_the_cache:
                clearCache();
                break;
            //账号管理
            case R.id.tv_account_management:
                AccountManagementActivity.startthis(getActivity());
                break;
            //意见反馈
            case R.id.tv_feedback:
                FeedBackActivity.startthis(getActivity());
                break;
            //通知设置
            case R.id.tv_notice_setting:
                NoticeSettingActivity.startthis(getActivity());
                break;
            //关于我们
            case R.id.tv_about_me:
                AboutMeActivity.startthis(getActivity());
                break;
            case R.id.tv_phone:
                // Opens the dialer with a fixed number.
                diallPhone("13800000000");
                break;
            //版本更新
            case R.id.tv_version_update:
                // Only shows a fixed "no update" toast; no server check is made.
                ToastUtils.showCenterToast(getActivity(), "暂无更新版本");
                break;
        }
    }

    //调起打电话
    private void diallPhone(String phoneNum) {
        // ACTION_DIAL only fills in the dialer, and the user still has to place the call, so no
        // call permission is needed.
        Intent intent = new Intent(Intent.ACTION_DIAL);
        Uri data = Uri.parse("tel:" + phoneNum);
        intent.setData(data);
        startActivity(intent);
    }

    private void upLoadDevice() {
        String deviceToken = JZApp.getMyDeviceToken();
        // Without a stored device token nothing is sent.
        if (StringUtils.isBlank(deviceToken)) {
            return;
        }
        // Sends the token with the platform tag "ANDROID"; the response callbacks don't inspect
        // the result.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .upLoadDevice(deviceToken, "ANDROID")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase respBase) {

                    }

                    @Override
                    public void onNetReqStart(Disposable disposable) {
                    }

                    @Override
                    public void onNetReqResult(RespBase respBase) {
                    }
                });
    }

    //清除缓存
    private void clearCache() {
        // Clears the cache only after the user confirms in the dialog.
        ActionDialog dialog = new ActionDialog(getActivity()).builder();
        dialog.setMessage("确定要清除浏览生成的缓存？");
        dialog.setDialogLitner(new ActionDialog.SimpleActionDialogListner() {
            @Override
            public void onOkClick(Dialog dialog, Object o) {
                GlideCacheUtil.getInstance().clearImageDiskCache(MainActivity.this.getActivity());
                ToastUtils.show(MainActivity.this.getActivity(), "清除缓存成功!");

                // The size is read again after clearing so the label shows the new, smaller
                // figure.
                String cacheSize = GlideCacheUtil.getInstance().getCacheSize(MainActivity.this.getActivity());
                tv_clear_the_cache.setText(Html.fromHtml("<font color='#000000'>清除缓存</font><font color='#d2d2d2'>  " + "( " + cacheSize + " )" + "</font>"));
                dialog.dismiss();
            }
        });
        dialog.show(null);
    }


    /**
     * Kept so unRegistObservable can unregister the same observable instance that was registered.
     */
    private Observable<RxBusVo> rxBusVoObservable;


    @Override
    public void registObservable() {
        super.registObservable();
        rxBusVoObservable = RxBus.get().register(RxBusVo.class);
        // Observed on the main thread because every handled event type touches views.
        rxBusVoObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RxBusVo>() {
            @Override
            public void accept(RxBusVo rxBusVo) throws Exception {
                if (rxBusVo != null && rxBusVo.getType() == 1) {
                    // Toggles the drawer: it closes when the panel is showing and opens otherwise.
                    if (rl_sliding_left.isShown()) {
                        drawer_layout.closeDrawer(rl_sliding_left);
                    } else {
                        drawer_layout.openDrawer(rl_sliding_left);
                    }
                }

                if (rxBusVo!= null && rxBusVo.getType() == 10) {
                    // For event 10, the id field carries the shop status string.
                    upShopStatus(rxBusVo.getId());
                }
                // Event 11 reloads avatar and name from the stored user and re-broadcasts a
                // non-blank avatar as event 9. With no stored user, the return ends handling of
                // this event only.
                if (rxBusVo!= null && rxBusVo.getType() == 11) {
                    RxUserInfoVo userInfo = JZApp.getUserInfo();
                    if (userInfo == null) {
                        return;
                    }

                    if (StringUtils.isNotBlank(userInfo.getHeadImageUrl())) {
                        Glide.with(getActivity()).load(userInfo.getHeadImageUrl()).apply(RequestOptions.bitmapTransform(new CropCircleTransformation())
                                .placeholder(R.mipmap.icon_user)
                                .error(R.mipmap.icon_user))
                                .into(iv_user_img);

                        RxBus.get().post(new RxBusVo(9,userInfo.getHeadImageUrl())); //更新用户头像
                    }
                    if (StringUtils.isNotBlank(userInfo.getUserName())) {
                        tv_user_name.setText(userInfo.getUserName());
                    }

                }
            }
        });
    }

    @Override
    public void unRegistObservable() {
        super.unRegistObservable();
        // Unregisters the same observable kept in rxBusVoObservable.
        RxBus.get().unregister(RxBusVo.class, rxBusVoObservable);
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }

    @Override
    protected boolean showTitleBar() {
        // Hides every part of the inherited title bar, then returns whatever the base class
        // decides.
        xqtitle_textview.setVisibility(View.GONE);
        xqtitle_left_layout.setVisibility(View.GONE);
        xqtitle_right_layout.setVisibility(View.GONE);
        title_bottom_line.setVisibility(View.GONE);
        return super.showTitleBar();
    }

    /**
     * Time in epoch milliseconds of the last "press again to exit" prompt. It starts at 0, so the
     * first back press always prompts.
     */
    private long exitTime;

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms send the user home. For example, a press at t followed by one
        // at t+1500 goes home, while one at t+2500 prompts again and restarts the window.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            ToastUtils.showCenterToast(MainActivity.this, "再按一次退出程序！");
            exitTime = System.currentTimeMillis();
        } else {
            // Launches the home screen instead of finishing, so this activity stays in the
            // background task.
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
        }
    }

    public void setBottomNavigation(boolean isShow) {
        if (isShow) {
            fl_bottom_navigation.setVisibility(View.VISIBLE);
        } else {
            // GONE also frees the bar's space in the layout, unlike INVISIBLE.
            fl_bottom_navigation.setVisibility(View.GONE);
        }
    }

    @Override
    protected int getTitlBarColor() {
        // The title bar colour is white.
        return Color.rgb(255, 255, 255);
    }
}
