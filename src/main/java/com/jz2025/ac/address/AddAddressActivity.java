/*
 * Adds a new delivery address or edits or deletes an existing one, depending on whether a CityVo
 * extra came with the launch intent. The region tree comes from the JZApp cache or, when that is
 * empty, from a network fetch that then fills the cache. The region picker is a bottom popup: one
 * RecyclerView shows one level of the tree, and a row of title tabs shows the chosen path.
 * mChooseDatas holds that path, and mSaveCitys holds the lists that have been shown. Saving checks
 * the form, fills addressRequest and sends it as a new address or an update. A successful save,
 * update or delete posts an RxBus event and closes the screen.
 */
package com.jz2025.ac.address;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.requestvo.AddressRequest;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.JZApp;
import com.jz2025.R;
import com.jz2025.adapter.AddressAdapter;
import com.jz2025.dialog.OrderExitDialog;
import com.jz2025.utils.InputMethodManagerUtils;
import com.jz2025.utils.PhoneUtils;
import com.jz2025.view.MySwitchButton;
import com.jz2025.view.PayModePopWindow;
import com.jz2025.vo.AddressProvinceVo;
import com.jz2025.vo.CityVo;
import com.jz2025.vo.RxBusVo;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

/**
 * 添加地址
 */
public class AddAddressActivity extends BaseActivity implements PayModePopWindow.ViewClickListener {
    /**
     * Shown only in edit mode; in add mode onCreate hides it, so delAddress is only reached when
     * cityVo is set.
     */
    @BindView(R.id.tv_del_address)
    TextView tv_del_address;    //删除地址

    @BindView(R.id.et_name)
    EditText et_name;           //请输入您的名字
    @BindView(R.id.et_number)
    EditText et_number;         //请输入您的手机号码
    @BindView(R.id.tv_choose_city)
    TextView tv_choose_city;    //所在地区

    /**
     * Despite its prefix this is an EditText; its text is read and checked when saving.
     */
    @BindView(R.id.tv_detailed_address)
    EditText tv_detailed_address;   //详细地址
    /**
     * Its listener, set in onCreate, writes each toggle straight into addressRequest.
     */
    @BindView(R.id.switch_button)
    MySwitchButton switch_button;   //设为默认地址
    /**
     * The tab row inside the popup. It stays null until getChildView builds the popup, so addClass
     * checks for null.
     */
    private LinearLayout ll_add_address_title;

    /**
     * The address being edited, read from the intent. When null the screen is in add mode; when
     * set it supplies the id for update and delete.
     */
    private CityVo cityVo;
    private AddressAdapter addressAdapter;
    /**
     * Top level of the region tree. If it is still null or empty when the user taps the region
     * field, the picker does not open.
     */
    private List<AddressProvinceVo> addressProvinceVos;

    /**
     * The chosen region at each level, in order from the top. A new pick at a level already
     * present replaces that entry, and the confirm button reads the names from here.
     */
    private List<AddressProvinceVo> mChooseDatas = new ArrayList<>();
    /**
     * The region lists shown so far, starting with the top level, with each child list appended as
     * addClass opens it. Tab clicks search these lists by name to restore an earlier level.
     */
    private List<List<AddressProvinceVo>> mSaveCitys = new ArrayList<>();
    /**
     * The request body, filled bit by bit in onCreate, initView, the picker's confirm button and
     * the save click, then sent by saveAddress or upData.
     */
    private AddressRequest addressRequest;
    /**
     * Created on the first back press and reused after that.
     */
    private OrderExitDialog orderExitDialog;

    /**
     * Opens the screen in add mode, with no CityVo extra.
     */
    public static void startthis(Context context) {
        Intent intent = new Intent(context, AddAddressActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens the screen in edit mode. The address travels as a Serializable under the key "CityVo",
     * which onCreate reads with the same key.
     */
    public static void startthis(Context context, CityVo cityVo) {
        Intent intent = new Intent(context, AddAddressActivity.class);
        intent.putExtra("CityVo", cityVo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_add_address);
        // Must be created before initView, which copies the edited address into it.
        addressRequest = new AddressRequest();
        // Starts false; edit mode copies the address's flag, and the switch listener below follows
        // each toggle.
        addressRequest.setDefaultFlag(false);
        cityVo = (CityVo) getIntent().getSerializableExtra("CityVo");
        // The extra alone decides the mode: it prefills the form, shows the delete button and sets
        // the edit title. Without it the add title is used.
        if (cityVo != null) {
            initView();
            tv_del_address.setVisibility(View.VISIBLE);
            xqtitle_textview.setText("修改地址");
        } else {
            tv_del_address.setVisibility(View.GONE);
            xqtitle_textview.setText("新增地址");
        }
        // The network fetch runs only when the cache is empty. It is asynchronous, so a tap on the
        // region field before it finishes does nothing.
        addressProvinceVos = JZApp.getAddressProvinceVo();
        if (addressProvinceVos == null || addressProvinceVos.size() == 0) {
            initData();
        }
        switch_button.setOnCheckedChangeListener(new MySwitchButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(MySwitchButton view, boolean isChecked) {
                addressRequest.setDefaultFlag(isChecked);
            }
        });
    }

    /**
     * Prefills the form and the request from cityVo, so saving without changes sends the same
     * values back. With province P, city C and a blank area, the region label reads "P C " with a
     * trailing space.
     */
    private void initView() {
        et_name.setText(cityVo.getConsignee());
        et_number.setText(cityVo.getTelephone());
        tv_choose_city.setText(
                cityVo.getAddrProv()
                        + " " + cityVo.getAddrCity()
                        + " " + (StringUtils.isBlank(cityVo.getAddrArea()) ? "" : cityVo.getAddrArea()));
        tv_detailed_address.setText(cityVo.getAddrDetail());
        switch_button.setChecked(cityVo.getDefaultFlag());
        // Boolean.TRUE.equals makes a null flag count as false in the request.
        addressRequest.setDefaultFlag(Boolean.TRUE.equals(cityVo.getDefaultFlag()));
        addressRequest.setConsignee(cityVo.getConsignee());
        addressRequest.setTelephone(cityVo.getTelephone());
        addressRequest.setAddrDetail(cityVo.getAddrDetail());
        addressRequest.setAddrCity(cityVo.getAddrCity());
        addressRequest.setAddrArea(cityVo.getAddrArea());
        addressRequest.setAddrProv(cityVo.getAddrProv());
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }

    @Override
    protected boolean showTitleBar() {
        return super.showTitleBar();
    }

    @Override
    protected boolean enableSwipeBack() {
        return true;
    }

    /**
     * Makes the title bar white.
     */
    @Override
    protected int getTitlBarColor() {
        return Color.rgb(255, 255, 255);
    }

    /**
     * Handles save, delete and the region field. The preventFastClick check drops a click when it
     * returns false, which stops repeated taps from sending a request twice.
     */
    @OnClick({R.id.tv_save_address, R.id.tv_del_address, R.id.tv_choose_city})
    public void onClick(final View view) {
        if (!FastClickUtils.preventFastClick()) return;
        switch (view.getId()) {
            case R.id.tv_save_address:
                // The checks run in a fixed order: name, blank phone, phone format, region label,
                // detail. The first failure shows a toast and stops, but any values already
                // written to the request, such as the name, stay there.
                String name = et_name.getText().toString();
                if (StringUtils.isBlank(name)) {
                    ToastUtils.showCenterToast(getActivity(), "请输入收获人名称");
                    return;
                }
                addressRequest.setConsignee(name);
                String number = et_number.getText().toString();
                if (StringUtils.isBlank(number)) {
                    ToastUtils.showCenterToast(getActivity(), "请输入手机号");
                    return;
                }
                if (!PhoneUtils.isPhone(number)) {
                    ToastUtils.showCenterToast(getActivity(), "请输入正确的手机号");
                    return;
                }
                addressRequest.setTelephone(number);

                // Only the label is checked here. Province, city and area already sit in the
                // request, put there by the picker's confirm button or by initView.
                String city = tv_choose_city.getText().toString();
                if (StringUtils.isBlank(city)) {
                    ToastUtils.showCenterToast(getActivity(), "请选择省、市、县/区");
                    return;
                }
                String detailed = tv_detailed_address.getText().toString();
                if (StringUtils.isBlank(detailed)) {
                    ToastUtils.showCenterToast(getActivity(), "请输入详细地址");
                    return;
                }
                addressRequest.setAddrDetail(detailed);

                // The id goes into the request only in edit mode, so upData always sends it and
                // saveAddress never does.
                if (cityVo != null) {
                    addressRequest.setId(cityVo.getId());
                    upData();
                } else {
                    saveAddress();
                }
                break;
            case R.id.tv_del_address:
                //删除地址
                delAddress();
                break;
            case R.id.tv_choose_city:
                //所在地区
                mChooseDatas.clear();
                if (addressProvinceVos != null && addressProvinceVos.size() > 0) {
                    for (AddressProvinceVo data : addressProvinceVos) {
                        data.setChoose(false);
                    }
                    InputMethodManagerUtils.hideSoftInput(getActivity());    //关闭输入法
                    // This activity is passed as the popup's listener, and its getChildView builds
                    // the popup's content.
                    PayModePopWindow.newBuilder()
                            .setView(R.layout.pop_add_city)
                            .setAnimationStyle(R.style.AnimUp)
                            .setBackgroundDrawable(new BitmapDrawable())
                            .setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
                            .setViewOnClickListener(this)
                            .setBackgroundDarkEnable(true)
                            .setBackgroundAlpha(0.7f)
                            .build(this)
                            .showAsBottom(view);
                }
                break;
        }
    }

    /**
     * Builds the picker popup: a single placeholder tab, the list filled with the top level, and a
     * confirm button that copies the chosen path into the request and the region label.
     */
    @Override
    public void getChildView(final PopupWindow popupWindow, View view, int layoutResId) {
        if (layoutResId == R.layout.pop_add_city) {
            ll_add_address_title = view.findViewById(R.id.ll_add_address_title);//标题View
            // A placeholder tab shown before anything is picked, the same as addClass shows when
            // the path is empty.
            final View addressTitle = LayoutInflater.from(getActivity()).inflate(R.layout.include_add_address_title, null);
            ll_add_address_title.addView(addressTitle);
            final RecyclerView rc_address_list = view.findViewById(R.id.rc_address_list);
            final TextView iv_ok_address = view.findViewById(R.id.iv_ok_address);   //确认按钮
            iv_ok_address.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!FastClickUtils.preventFastClick()) return;
                    // Zero or one entry (province only) is rejected. Two entries write province
                    // and city and clear the area. Three write all three. Any other count writes
                    // nothing, yet the popup still closes.
                    if (mChooseDatas.size() <= 1) {
                        ToastUtils.showCenterToast(getActivity(), "请选择城市");
                        return;
                    } else if (mChooseDatas.size() == 2) {
                        addressRequest.setAddrProv(mChooseDatas.get(0).getName());
                        addressRequest.setAddrCity(mChooseDatas.get(1).getName());
                        addressRequest.setAddrArea(null);
                        tv_choose_city.setText(mChooseDatas.get(0).getName() + " " + mChooseDatas.get(1).getName());
                    } else if (mChooseDatas.size() == 3) {
                        addressRequest.setAddrProv(mChooseDatas.get(0).getName());
                        addressRequest.setAddrCity(mChooseDatas.get(1).getName());
                        addressRequest.setAddrArea(mChooseDatas.get(2).getName());
                        tv_choose_city.setText(
                                mChooseDatas.get(0).getName() + " "
                                        + mChooseDatas.get(1).getName() + " "
                                        + mChooseDatas.get(2).getName()
                        );
                    }
                    popupWindow.dismiss();
                }
            });
            // Errors during layout are caught because the adapter's list is cleared and refilled
            // in place by several click handlers, and a layout pass can run against the old count.
            rc_address_list.setLayoutManager(new LinearLayoutManager(getActivity()) {//防止刷新异常
                @Override
                public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                    try {
                        super.onLayoutChildren(recycler, state);
                    } catch (IndexOutOfBoundsException e) {
                        e.printStackTrace();
                    }
                }
            });
            // The adapter is recreated each time the popup opens, so the addClass handlers below
            // always work on the current popup's list.
            addressAdapter = new AddressAdapter(getActivity());
            rc_address_list.setAdapter(addressAdapter);

            //地址列表点击
            addressAdapter.setOnclickAddressListener(new AddressAdapter.OnclickAddressListener() {
                @Override
                public void onAddress(String cityName, String cityId, int level, AddressProvinceVo addressProvinceVo) {
                    //判断是否选择过已有的地址,将已选地址进行剪切
                    if (ll_add_address_title != null && ll_add_address_title.getChildCount() >= mChooseDatas.size()) {
                        for (int i = 0; i < ll_add_address_title.getChildCount(); i++) {
                            if (ll_add_address_title.getChildAt(i).findViewById(R.id.view_line).getVisibility() == View.VISIBLE) {
                                List<AddressProvinceVo> list = new ArrayList<>();
                                List<List<AddressProvinceVo>> listAddress = new ArrayList<>();
                                for (int j = 0; j < mChooseDatas.size(); j++) {
                                    if (j <= i) {
                                        list.add(mChooseDatas.get(j));
                                        listAddress.add(mSaveCitys.get(j));
                                    }
                                }
                                mChooseDatas.clear();
                                mChooseDatas.addAll(list);
                            }
                        }
                    }
                    //是否选择过当前选择所在的位置
                    boolean isData = false;
                    // Keeps one entry per level: a pick whose level matches an entry replaces it,
                    // and any other pick is appended. Picking another city after [P, C] gives [P,
                    // C2], not [P, C, C2].
                    if (mChooseDatas.size() != 0) {
                        for (int i = 0; i < mChooseDatas.size(); i++) {
                            if (mChooseDatas.get(i).getLevel() == level) {
                                mChooseDatas.set(i, addressProvinceVo);
                                isData = true;
                                break;
                            }
                        }
                        if (!isData) {
                            mChooseDatas.add(addressProvinceVo);
                        }
                    } else {
                        mChooseDatas.add(addressProvinceVo);
                        addressProvinceVo.setChoose(true);
                    }
                    // Marks only the tapped item, matched by id, as chosen in the list now shown.
                    for (AddressProvinceVo data : addressAdapter.getmItems()) {
                        if (data.getId().equals(cityId)) {
                            data.setChoose(true);
                        } else {
                            data.setChoose(false);
                        }
                    }
                    // Rebuilds the tabs and, when the new last choice has children, moves the list
                    // down to them.
                    addClass();
                }
            });
            // Fills the list with the top level and records it as the first stored list, so tab
            // clicks can find it again.
            addressAdapter.getmItems().clear();
            addressAdapter.getmItems().addAll(addressProvinceVos);
            addressAdapter.notifyDataSetChanged();
            mSaveCitys.add(addressProvinceVos);
        }
    }

    //动态添加View
    private void addClass() {
        if (ll_add_address_title != null) {
            ll_add_address_title.removeAllViews();
            if (mChooseDatas.size() > 0) {
                for (int i = 0; i < mChooseDatas.size(); i++) {
                    final View addressTitle = LayoutInflater.from(getActivity()).inflate(R.layout.include_add_address_title, null);
                    // The tab and its underline carry the same index as a tag, so a click can find
                    // its own underline among the rows.
                    addressTitle.setTag(i);
                    final TextView tv_title = addressTitle.findViewById(R.id.tv_title);
                    View view_line = addressTitle.findViewById(R.id.view_line);
                    // All underlines start hidden. Only the pending tab or, at a leaf, the last
                    // tab is shown as active.
                    view_line.setVisibility(View.GONE);
                    view_line.setTag(i);
                    tv_title.setText(mChooseDatas.get(i).getName());
                    ll_add_address_title.addView(addressTitle);
                    addressTitle.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!FastClickUtils.preventFastClick()) return;
                            for (int j = 0; j < ll_add_address_title.getChildCount(); j++) {
                                // Underlines only the clicked tab. onAddress reads this underline
                                // on the next pick to decide how far to cut the path.
                                if (((Integer) ll_add_address_title.getChildAt(j).findViewById(R.id.view_line).getTag()).intValue() == (int) addressTitle.getTag()) {
                                    ll_add_address_title.getChildAt(j).findViewById(R.id.view_line).setVisibility(View.VISIBLE);
                                } else {
                                    ll_add_address_title.getChildAt(j).findViewById(R.id.view_line).setVisibility(View.GONE);
                                }
                            }
                            // Finds the stored list by name, not id. Every stored list that holds
                            // the tab's name is loaded in turn with that name marked, so the last
                            // such list is the one that stays shown.
                            for (int i = 0; i < mSaveCitys.size(); i++) {
                                List<AddressProvinceVo> list = mSaveCitys.get(i);
                                for (int j = 0; j < list.size(); j++) {
                                    if (list.get(j).getName().equals(tv_title.getText().toString())) {
                                        for (AddressProvinceVo addressProvinceVo : list) {
                                            if (addressProvinceVo.getName().equals(tv_title.getText().toString())) {
                                                addressProvinceVo.setChoose(true);
                                            } else {
                                                addressProvinceVo.setChoose(false);
                                            }
                                        }
                                        addressAdapter.getmItems().clear();
                                        addressAdapter.getmItems().addAll(list);
                                        addressAdapter.notifyDataSetChanged();
                                    }
                                }
                            }
                        }
                    });

                    // Only the last choice decides whether another level follows.
                    if (i == mChooseDatas.size() - 1) {
                        //生成下一级
                        if (mChooseDatas.get(i).getChildList() != null && mChooseDatas.get(i).getChildList().size() > 0) {
                            view_line.setVisibility(View.GONE);
                            final View addressTitle1 = LayoutInflater.from(getActivity()).inflate(R.layout.include_add_address_title, null);
                            // Index i + 1 is the level this tab stands for, one below the last
                            // choice.
                            addressTitle1.setTag(i + 1);
                            final View view_line1 = addressTitle1.findViewById(R.id.view_line);
                            view_line1.setVisibility(View.VISIBLE);
                            view_line1.setTag(i + 1);
                            ll_add_address_title.addView(addressTitle1);
                            List<AddressProvinceVo> addressProvinceVolist = mChooseDatas.get(i).getChildList();
                            // Clears the flags so that no item in the new level appears chosen.
                            for (AddressProvinceVo data : addressProvinceVolist) {
                                data.setChoose(false);
                            }
                            addressAdapter.getmItems().clear();
                            addressAdapter.getmItems().addAll(addressProvinceVolist);
                            addressAdapter.notifyDataSetChanged();
                            // Stored so that later tab clicks can find this level again by name.
                            mSaveCitys.add(mChooseDatas.get(i).getChildList());
                            //生成View点击事件
                            addressTitle1.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    if (!FastClickUtils.preventFastClick()) return;
                                    for (int j = 0; j < ll_add_address_title.getChildCount(); j++) {
                                        if (((Integer) ll_add_address_title.getChildAt(j).findViewById(R.id.view_line).getTag()).intValue() == (int) addressTitle1.getTag()) {
                                            ll_add_address_title.getChildAt(j).findViewById(R.id.view_line).setVisibility(View.VISIBLE);
                                        } else {
                                            ll_add_address_title.getChildAt(j).findViewById(R.id.view_line).setVisibility(View.GONE);
                                        }
                                    }
                                    for (int i = 0; i < mSaveCitys.size(); i++) {
                                        List<AddressProvinceVo> list = mSaveCitys.get(i);
                                        for (int j = 0; j < list.size(); j++) {
                                            // The tag minus one is the last choice's index. The
                                            // list holding that name supplies the children to show
                                            // again, with none marked.
                                            if (list.get(j).getName().equals(mChooseDatas.get((int) addressTitle1.getTag() - 1).getName())) {

                                                List<AddressProvinceVo> childList = list.get(j).getChildList();
                                                for (AddressProvinceVo addressProvinceVo : childList) {
                                                    addressProvinceVo.setChoose(false);
                                                }
                                                addressAdapter.getmItems().clear();
                                                addressAdapter.getmItems().addAll(childList);
                                                addressAdapter.notifyDataSetChanged();
                                            }
                                        }
                                    }
                                }
                            });

                        } else if ((int) view_line.getTag() == i) {
                            //动态添加底部横线
                            view_line.setVisibility(View.VISIBLE);
                            // Reached when the last choice has no children. The tag check always
                            // passes because the tag was set to i above, so the final tab gets the
                            // underline, and the list is redrawn only to show the new chosen flag.
                            addressAdapter.notifyDataSetChanged();
                        }
                    }
                }
            } else {
                // With nothing picked, a single placeholder tab is shown.
                View addressTitle = LayoutInflater.from(getActivity()).inflate(R.layout.include_add_address_title, null);
                ll_add_address_title.addView(addressTitle);
            }
        }
    }

    /**
     * Fetches the whole region tree, parses it into a list and caches it in JZApp so later screens
     * skip the fetch. On a failed response the server's message is shown and the list stays unset,
     * so the picker cannot open.
     */
    private void initData() {
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .regionLoad()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase base) {
                        if (base.isSuccess()) {
                            addressProvinceVos = Json.str2List(base.getData(), AddressProvinceVo.class);
                            JZApp.saveAddressProvinceVo(addressProvinceVos);
                        } else {
                            ToastUtils.showCenterToast(getActivity(), base.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase base) {
                        super.onNetReqFinshed(isError, e, base);
                    }
                });
    }

    /**
     * Sends the request as a new address. On success it posts an RxBus event with code 5 and empty
     * text, then closes. On failure it shows the server's message and stays open so the user can
     * retry.
     */
    private void saveAddress() {
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .saveShopAddress(addressRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase base) {
                        if (base.isSuccess()) {
                            // The event is posted before finish so that subscribers can react to
                            // the changed address list.
                            RxBus.get().post(new RxBusVo(5, ""));
                            finish();
                        } else {
                            ToastUtils.showCenterToast(getActivity(), base.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase base) {
                        super.onNetReqFinshed(isError, e, base);
                    }
                });
    }

    /**
     * Sends the request as an update. It depends on the id set in the save click; on success and
     * failure it behaves like saveAddress.
     */
    private void upData() {
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .updateShopAddress(addressRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase base) {
                        if (base.isSuccess()) {
                            RxBus.get().post(new RxBusVo(5, ""));
                            finish();
                        } else {
                            ToastUtils.showCenterToast(getActivity(), base.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase base) {
                        super.onNetReqFinshed(isError, e, base);
                    }
                });
    }

    /**
     * Deletes by cityVo's id rather than through the request. cityVo is set here because the
     * delete button is visible only in edit mode.
     */
    private void delAddress() {
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .deleteShopAddress(cityVo.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase base) {
                        if (base.isSuccess()) {
                            RxBus.get().post(new RxBusVo(5, ""));
                            finish();
                        } else {
                            ToastUtils.showCenterToast(getActivity(), base.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase base) {
                        super.onNetReqFinshed(isError, e, base);
                    }
                });
    }

    //物理返回键
    @Override
    public void onBackPressed() {
        // Every back press asks for confirmation, even with no changes, and super.onBackPressed is
        // never called, so the screen closes only through the dialog. The listener is set again on
        // each press with the same effect.
        if (orderExitDialog == null) {
            orderExitDialog = new OrderExitDialog(getActivity(), "信息尚未保存，确认放弃？");
        }
        orderExitDialog.setOnOrderExitClickListener(new OrderExitDialog.OnOrderExitClickListener() {
            @Override
            public void onClick() {
                orderExitDialog.dismiss();
                finish();
            }
        });
        orderExitDialog.show();
    }

    @Override
    protected void onDestroy() {
        // Clears both picker lists.
        super.onDestroy();
        mSaveCitys.clear();
        mChooseDatas.clear();
    }
}
