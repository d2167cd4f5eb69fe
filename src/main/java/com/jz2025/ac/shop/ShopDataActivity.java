/*
 * Lets the user view and edit the shop's name, phone, detail address and a province, city and area
 * chosen in a bottom popup, and saves them to the server. onCreate takes the region tree from the
 * app cache, fetching it with initAddressData when the cache is empty, then calls initData to load
 * the saved shop record into shopDataRequest, which initView copies into the fields. In the popup,
 * mChooseDatas holds the picks, mSaveCitys holds the lists already shown, and addClass rebuilds
 * the tab row and the adapter's list after each pick. The title bar's "完成" text runs submit, which
 * checks the fields, writes them into shopDataRequest and posts it, closing the screen only on
 * success.
 */
package com.jz2025.ac.shop;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.requestvo.ShopDataRequest;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.JZApp;
import com.jz2025.R;
import com.jz2025.adapter.AddressAdapter;
import com.jz2025.utils.InputMethodManagerUtils;
import com.jz2025.utils.PhoneUtils;
import com.jz2025.view.PayModePopWindow;
import com.jz2025.vo.AddressProvinceVo;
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
 * Implements PayModePopWindow.ViewClickListener so that getChildView can wire up the popup's
 * inflated picker view.
 */
public class ShopDataActivity extends BaseActivity implements PayModePopWindow.ViewClickListener {

  @BindView(R.id.tv_address)
  TextView tv_address;

  @BindView(R.id.et_shop_name)
  EditText et_shop_name;

  @BindView(R.id.et_shop_phone)
  EditText et_shop_phone;

  @BindView(R.id.et_shop_address_details)
  EditText et_shop_address_details;

  /**
   * Top-level region list, where each item's getChildList gives the next level down. It is null or
   * empty until the cache or regionLoad fills it, and tapping tv_address does nothing while it is.
   */
  private List<AddressProvinceVo> addressProvinceVos;

  private AddressAdapter addressAdapter;
  /**
   * Picks in level order as the confirm button reads them: index 0 province, 1 city, 2 area. It is
   * cleared each time the popup opens.
   */
  private List<AddressProvinceVo> mChooseDatas = new ArrayList<>();
  /**
   * Tab row inside the popup, set in getChildView: one tab per pick, plus a trailing tab when the
   * last pick has a next level.
   */
  private LinearLayout                 ll_add_address_title;
  /**
   * Every list the picker has shown, starting with the province list. Tab clicks search these by
   * item name to bring back a level's list.
   */
  private List<List<AddressProvinceVo>> mSaveCitys                = new ArrayList<>();
  /**
   * Set in initData's callback, empty when the load fails, and null until then. submit() and the
   * picker's confirm button both write into it directly.
   */
  private ShopDataRequest shopDataRequest;


  /**
   * Opens this screen; no extras are passed, since onCreate loads everything itself.
   */
  public static void startthis(Context context) {
  context.startActivity(new Intent(context, ShopDataActivity.class));
}


  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.ac_shop_data);
    // When the cache is empty, initAddressData runs alongside initData without waiting for it.
    // Until it returns, the address tap is ignored by the guard in onClick.
    addressProvinceVos = JZApp.getAddressProvinceVo();
    if (addressProvinceVos == null || addressProvinceVos.size() == 0) {
      initAddressData();
    }
    initData();
  }

  @Override
  protected void afterSetContentView() {
    super.afterSetContentView();

  }


  @Override
  protected boolean showTitleBar() {
    // Adds a "完成" text to the right-hand title layout. The click listener is set on the layout, so
    // the whole right area triggers a save.
    xqtitle_textview.setText("店铺资料");
    TextView textView = new TextView(getActivity());
    textView.setLayoutParams(new  RelativeLayout.LayoutParams(
        ViewGroup.LayoutParams.WRAP_CONTENT,
        ViewGroup.LayoutParams.WRAP_CONTENT));
    textView.setText("完成");
    textView.setTextSize(15);
    textView.setTextColor(getResources().getColor(R.color.d_f9b42d));
    xqtitle_right_layout.addView(textView);
    xqtitle_right_layout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // The handler returns early whenever preventFastClick returns false, so repeated taps do
        // not send several saves.
        if (!FastClickUtils.preventFastClick()) return;
        submit();
      }
    });
    return super.showTitleBar();
  }


  @Override
  protected int getTitlBarColor() {
    return Color.rgb(255, 255, 255);
  }

  @Override
  protected boolean enableSwipeBack() {
    return true;
  }


  @OnClick({ R.id.tv_address })
  public void onClick(View view) {
    if (!FastClickUtils.preventFastClick()) return;
    switch (view.getId()) {
      case R.id.tv_address:
        // Picks from an earlier opening are dropped so the picker always starts at the province
        // level.
        mChooseDatas.clear();
        if (addressProvinceVos == null || addressProvinceVos.size() <= 0) {
          return;
        }
        // Clears selection marks left on provinces by an earlier opening. Lower levels get their
        // marks cleared when addClass shows them.
        for (AddressProvinceVo addressProvinceVo : addressProvinceVos) {
          addressProvinceVo.setChoose(false);
        }
        // Hides the soft keyboard before the popup is anchored at the bottom.
        InputMethodManagerUtils.hideSoftInput(getActivity());
        // This activity is passed as the view listener, and its getChildView builds the picker
        // inside pop_add_city.
        PayModePopWindow.newBuilder().setView(R.layout.pop_add_city) .
            setAnimationStyle(R.style.AnimUp)
            .setBackgroundDrawable(new BitmapDrawable())
            .setSize(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
            .setViewOnClickListener(this)
            .setBackgroundDarkEnable(true)
            .setBackgroundAlpha(0.7f)
            .build(this)
            .showAsBottom(view);
        break;
    }
  }

  /**
   * 保存店铺资料信息
   */
  private void submit(){
    // All three fields are read before any check, so the checks below work on the typed text, not
    // on the request.
    String name = et_shop_name.getText().toString();
    String phone = et_shop_phone.getText().toString();
    String address = et_shop_address_details.getText().toString();
    // Each non-blank field is written into shopDataRequest before the completeness check. A blank
    // field therefore leaves the loaded value in place, and values written here stay set even when
    // a later check fails.
    if (StringUtils.isNotBlank(name))
      shopDataRequest.setShopName(name);
    if (StringUtils.isNotBlank(phone)) {
      // The phone is checked only when it is not blank. For example, name "A" and phone "123": the
      // name is already written, the phone toast shows, and nothing is sent.
      if (!PhoneUtils.isPhone(phone)) {
        ToastUtils.showCenterToast(getActivity(), "请输入正确的手机号");
        return;
      }
      shopDataRequest.setPhoneNumber(phone);
    }
    if (StringUtils.isNotBlank(address))
      shopDataRequest.setAddrDetail(address);
    // Name, phone and detail text must all be non-blank, and a city must be present either from
    // the loaded record or from the picker's confirm. For example, a picked city with a blank
    // detail field shows "请完善店铺资料".
    if (StringUtils.isBlank(name) || StringUtils.isBlank(phone)
        || StringUtils.isBlank(address) || StringUtils.isBlank(shopDataRequest.getAddrCity())) {
      ToastUtils.showCenterToast(getActivity(), "请完善店铺资料");
      return;
    }
    // Posts the whole request object on an IO thread and handles the reply on the main thread.
    JlHttpUtils.getInterface(WebApiPublicService.class).saveShopInfo(shopDataRequest)
        .subscribeOn( Schedulers.io() ).observeOn(AndroidSchedulers.mainThread())
        .subscribe( new HttpSubscriber(getActivity()){

          @Override
          public void onNetReqResult(RespBase resp) {
            // A refused save shows the server's message; closing the screen is left to
            // onNetReqFinshed.
            if (!resp.isSuccess()){
              ToastUtils.showCenterToast(getActivity(), resp.getMsg());
            }
          }

          @Override
          public void onNetReqStart(Disposable d) {
            super.onNetReqStart(d);
          }

          @Override
          public void onNetReqFinshed(boolean isError, Throwable error, RespBase resp) {
            // Runs after both success and failure. The screen closes only after a successful
            // save; after a refusal or error it stays open with the entries.
            super.onNetReqFinshed(isError, error, resp);
            if (resp != null && resp.isSuccess())
              finish();
          }
        });
  }

  /**
   * Fetches the region tree and stores it in the app cache, so later openings of this screen skip
   * this request.
   */
  private void initAddressData() {
    JlHttpUtils.getInterface(WebApiPublicService.class).regionLoad()
        .subscribeOn( Schedulers.io() ).observeOn(AndroidSchedulers.mainThread())
        .subscribe( new HttpSubscriber(getActivity()){

          @Override
          public void onNetReqResult(RespBase resp) {
            if (resp.isSuccess()) {
              // 保存省市区数据到本地
              addressProvinceVos = Json.str2List(resp.getData(), AddressProvinceVo.class);
              JZApp.saveAddressProvinceVo(addressProvinceVos);
            } else {
              // On failure the list stays as it was, so the address tap keeps doing nothing.
              ToastUtils.showCenterToast(getActivity(), resp.getMsg());
            }
          }

          @Override
          public void onNetReqStart(Disposable d) {
            super.onNetReqStart(d);
          }

          @Override
          public void onNetReqFinshed(boolean isError, Throwable error, RespBase resp) {
            super.onNetReqFinshed(isError, error, resp);
          }
        });
  }

  /**
   * 加载店铺资料
   */
  private void initData(){
    JlHttpUtils.getInterface(WebApiPublicService.class).getShopInfo()
        .subscribeOn( Schedulers.io() ).observeOn(AndroidSchedulers.mainThread())
        .subscribe( new HttpSubscriber(getActivity()){

          @Override
          public void onNetReqResult(RespBase resp) {
            if (resp.isSuccess()){
              // initView runs only when the data parses to a record. When parsing yields null, the
              // fields keep their layout defaults and submit gets an empty request to write into.
              shopDataRequest = Json.str2Obj(resp.getData(), ShopDataRequest.class);
              if (shopDataRequest != null)
                initView();
              else shopDataRequest = new ShopDataRequest();
            }else {
              shopDataRequest = new ShopDataRequest();
              ToastUtils.showCenterToast(getActivity(), resp.getMsg());
            }
          }

          // Unlike the other two requests, these overrides do not call super, so HttpSubscriber's
          // own start and finish handling does not run for this load.
          @Override
          public void onNetReqStart(Disposable d) {
          }

          @Override
          public void onNetReqFinshed(boolean isError, Throwable error, RespBase resp) {
          }
        });
  }

  /**
   * Fills the form from shopDataRequest, showing blank values as empty text.
   */
  private void initView(){
    et_shop_name.setText(StringUtils.isNotBlank(shopDataRequest.getShopName()) ? shopDataRequest.getShopName() : "");
    et_shop_phone.setText(StringUtils.isNotBlank(shopDataRequest.getPhoneNumber()) ? shopDataRequest.getPhoneNumber() : "");
    // When all three region parts are blank, a grey placeholder is shown. Otherwise the parts are
    // joined with two spaces and blank parts become empty strings: province "A", city "B" and a
    // blank area give "A  B  ".
    if (StringUtils.isBlank(shopDataRequest.getAddrProv()) && StringUtils.isBlank(shopDataRequest.getAddrCity()) && StringUtils.isBlank(shopDataRequest.getAddrArea())){
      tv_address.setText("请选择省、市、区/县");
      tv_address.setTextColor(getResources().getColor(R.color.d_9e9e9e) );
    } else {
      tv_address.setText((StringUtils.isNotBlank(shopDataRequest.getAddrProv())
          ? shopDataRequest.getAddrProv() : "") + "  " + (StringUtils.isNotBlank(shopDataRequest.getAddrCity())
          ? shopDataRequest.getAddrCity() : "") + "  " + (StringUtils.isNotBlank(shopDataRequest.getAddrArea())
          ? shopDataRequest.getAddrArea() : ""));
      tv_address.setTextColor(getResources().getColor(R.color.d_2e2e2e) );
    }
    et_shop_address_details.setText(StringUtils.isNotBlank(shopDataRequest.getAddrDetail())
        ? shopDataRequest.getAddrDetail() : "");
  }

  @Override
  public void getChildView(PopupWindow popupWindow, final View view, int layoutResId) {
    // Only the pop_add_city layout is handled; other layout ids are ignored.
    if (layoutResId == R.layout.pop_add_city) {
      ll_add_address_title = view.findViewById(R.id.ll_add_address_title);
      // Before any pick, the row holds one blank tab, which addClass replaces after the first
      // pick.
      View addressTitle = LayoutInflater.from(getActivity()).inflate(R.layout.include_add_address_title, null);
      ll_add_address_title.addView(addressTitle);
      RecyclerView rc_address_list = view.findViewById(R.id.rc_address_list);
      TextView iv_ok_address       = view.findViewById(R.id.iv_ok_address);
      iv_ok_address.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          if (!FastClickUtils.preventFastClick()) return;
          // Confirming needs at least a province and a city. With zero or one pick the toast shows
          // and the popup stays open.
          if (mChooseDatas.size() <= 1) {
            ToastUtils.showCenterToast(getActivity(), "请选择城市");
            return;
          }
          // With two picks, province and city are written and any earlier area is cleared.
          if (mChooseDatas.size() == 2) {
            shopDataRequest.setAddrProv(mChooseDatas.get(0).getName());
            shopDataRequest.setAddrCity(mChooseDatas.get(1).getName());
            shopDataRequest.setAddrArea(null);
            tv_address.setText(mChooseDatas.get(0).getName() + " " + mChooseDatas.get(1).getName());
            tv_address.setTextColor(getResources().getColor(R.color.d_2e2e2e));
          } else if (mChooseDatas.size() == 3) {
            shopDataRequest.setAddrProv(mChooseDatas.get(0).getName());
            shopDataRequest.setAddrCity(mChooseDatas.get(1).getName());
            shopDataRequest.setAddrArea(mChooseDatas.get(2).getName());
            tv_address.setText(mChooseDatas.get(0).getName() + " " + mChooseDatas.get(1).getName() + " " + mChooseDatas.get(2).getName());
            tv_address.setTextColor(getResources().getColor(R.color.d_2e2e2e));
          }
          popupWindow.dismiss();

        }
      });
      // An IndexOutOfBoundsException thrown during layout, for example while the adapter's list is
      // being swapped, is printed instead of being thrown.
      rc_address_list.setLayoutManager(new LinearLayoutManager(getActivity()) {
        @Override
        public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
          try {
            super.onLayoutChildren(recycler, state);
          } catch (IndexOutOfBoundsException e) {
            e.printStackTrace();
          }
        }
      });
      addressAdapter = new AddressAdapter(getActivity());
      rc_address_list.setAdapter(addressAdapter);
      addressAdapter.setOnclickAddressListener(new AddressAdapter.OnclickAddressListener() {
        @Override
        public void onAddress(String name, String id, int level, AddressProvinceVo addressProvinceVo) {
          // When a tab is underlined, picks after that tab's index are dropped. With picks [P, C,
          // A] and tab 1 underlined, [P, C] remains. The trailing next-level tab has index equal
          // to the pick count, so when it is underlined nothing is dropped.
          if (ll_add_address_title != null && ll_add_address_title.getChildCount() >= mChooseDatas.size()) {
            for (int i = 0;i < ll_add_address_title.getChildCount() ;i ++){
              View viewChild =ll_add_address_title.getChildAt(i);
              if (((View)viewChild.findViewById(R.id.view_line)).getVisibility() == View.VISIBLE){
                List<List<AddressProvinceVo>> mSaveCitysTemp = new ArrayList<>();
                List<AddressProvinceVo> mChooseDatasTemp = new ArrayList<>();
                for (int i1 = 0; i1 < mChooseDatas.size(); i1++){
                  if (i1 <= i){
                    mChooseDatasTemp.add(mChooseDatas.get(i1));
                    mSaveCitysTemp.add(mSaveCitys.get(i1));
                  }
                }
                mChooseDatas.clear();
                mChooseDatas.addAll(mChooseDatasTemp);
              }
            }

          }
          // A pick at a level already present replaces that entry; a new level is appended. For
          // example, [P, C] plus a tap on another city C2 gives [P, C2], and a tap on an area
          // gives [P, C, A].
          if (mChooseDatas.size() != 0) {
            boolean isChoose = false;
            for (int i = 0; i < mChooseDatas.size(); i++) {
              if (mChooseDatas.get(i).getLevel() == level) {
                mChooseDatas.set(i, addressProvinceVo);
                isChoose = true;
                break;
              }
            }
            if (!isChoose){
              mChooseDatas.add(addressProvinceVo);
            }
          } else {
            mChooseDatas.add(addressProvinceVo);
            addressProvinceVo.setChoose(true);
          }
          // Within the list currently shown, only the item whose id matches the tapped id is
          // marked as chosen.
          for (AddressProvinceVo addressProvinceVoChild : addressAdapter.getmItems()) {
            if (addressProvinceVoChild.getId().equals(id)) {
              addressProvinceVoChild.setChoose(true);
            } else {
              addressProvinceVoChild.setChoose(false);
            }
          }
          // Rebuilds the tabs and moves the list on to the next level of the newest pick.
          addClass();

        }
      });
      addressAdapter.getmItems().clear();
      addressAdapter.getmItems().addAll(addressProvinceVos);
      addressAdapter.notifyDataSetChanged();
      mSaveCitys.add(addressProvinceVos);
    }
  }

  /**
   * 按已选地址重建标题栏，并刷新对应的地址列表
   */
  private void addClass() {
    if (ll_add_address_title != null) {
      // The row is rebuilt from scratch on every call. Each tab and its underline are tagged with
      // the pick's index so that click handlers can match them.
      ll_add_address_title.removeAllViews();
      if (mChooseDatas.size() > 0) {
        for (int i = 0; i < mChooseDatas.size(); i++) {
          final View addressTitle = LayoutInflater.from(getActivity()).inflate(R.layout.include_add_address_title, null);
          addressTitle.setTag(i);
          TextView tv_title = addressTitle.findViewById(R.id.tv_title);
          View view_line = addressTitle.findViewById(R.id.view_line);
          view_line.setVisibility(View.GONE);
          view_line.setTag(i);
          tv_title.setText(mChooseDatas.get(i).getName());
          ll_add_address_title.addView(addressTitle);
          // Tapping a pick's tab underlines only that tab. It then searches every saved list for
          // an item with the tab's name, marks it as chosen and shows that list. If the name
          // appears in more than one saved list, the last one searched stays shown.
          addressTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              if (!FastClickUtils.preventFastClick()) return;
              for (int j = 0; j < ll_add_address_title.getChildCount(); j++) {
                if ((int) ((View) ll_add_address_title.getChildAt(j).findViewById(R.id.view_line)).getTag() == (int) addressTitle.getTag()) {
                  ll_add_address_title.getChildAt(j).findViewById(R.id.view_line).setVisibility(View.VISIBLE);
                } else {
                  ll_add_address_title.getChildAt(j).findViewById(R.id.view_line).setVisibility(View.GONE);
                }
              }
              for (int j = 0; j < mSaveCitys.size(); j++) {
                List<AddressProvinceVo> addressProvinceVos = mSaveCitys.get(j);
                for (int m = 0; m < addressProvinceVos.size(); m++) {
                  if ((addressProvinceVos.get(m).getName().equals(tv_title.getText().toString()))){
                    for (AddressProvinceVo addressProvinceVo : addressProvinceVos) {
                      if (addressProvinceVo.getName().equals(tv_title.getText().toString())) {
                        addressProvinceVo.setChoose(true);
                      } else {
                        addressProvinceVo.setChoose(false);
                      }
                    }
                    addressAdapter.getmItems().clear();
                    addressAdapter.getmItems().addAll(addressProvinceVos);
                    addressAdapter.notifyDataSetChanged();
                  }
                }
              }
            }
          });
          // The last pick decides what follows. If it has children, a trailing tab tagged i + 1 is
          // added and underlined, and its children are shown with their marks cleared and recorded
          // in mSaveCitys. Otherwise the last pick is the deepest level, and its own tab is
          // underlined.
          if (i == mChooseDatas.size() - 1) {
            if (mChooseDatas.get(i).getChildList() != null
                && mChooseDatas.get(i).getChildList().size() > 0) {
              view_line.setVisibility(View.GONE);
              final View addressTitle1 = LayoutInflater.from(getActivity()).inflate(R.layout.include_add_address_title, null);
              addressTitle1.setTag(i + 1);
              View view_line1 = addressTitle1.findViewById(R.id.view_line);
              view_line1.setVisibility(View.VISIBLE);
              view_line1.setTag(i + 1);
              ll_add_address_title.addView(addressTitle1);
              List<AddressProvinceVo> addressProvinceVos = mChooseDatas.get(i).getChildList();
              for (AddressProvinceVo addressProvinceVo : addressProvinceVos) {
                addressProvinceVo.setChoose(false);
              }
              addressAdapter.getmItems().clear();
              addressAdapter.getmItems().addAll(addressProvinceVos);
              addressAdapter.notifyDataSetChanged();
              mSaveCitys.add(mChooseDatas.get(i).getChildList());
              // Tapping the trailing tab finds its parent pick, at index tag − 1, by name in the
              // saved lists and shows that pick's children again with their marks cleared.
              addressTitle1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  if (!FastClickUtils.preventFastClick()) return;
                  for (int j = 0; j < ll_add_address_title.getChildCount(); j++) {
                    if ((int) ((View) ll_add_address_title.getChildAt(j).findViewById(R.id.view_line)).getTag() == (int) addressTitle1.getTag()) {
                      ll_add_address_title.getChildAt(j).findViewById(R.id.view_line).setVisibility(View.VISIBLE);
                    } else {
                      ll_add_address_title.getChildAt(j).findViewById(R.id.view_line).setVisibility(View.GONE);
                    }
                  }
                  for (int j = 0; j < mSaveCitys.size(); j++) {
                    List<AddressProvinceVo> addressProvinceVos = mSaveCitys.get(j);
                    for (int k = 0; k < addressProvinceVos.size(); k++) {
                      if ((addressProvinceVos.get(k).getName().equals(mChooseDatas.get((int) addressTitle1.getTag() - 1).getName()))){
                        List<AddressProvinceVo> addressProvinceVos1 = addressProvinceVos.get(k).getChildList();
                        for (AddressProvinceVo addressProvinceVo : addressProvinceVos1) {
                          addressProvinceVo.setChoose(false);
                        }
                        addressAdapter.getmItems().clear();
                        addressAdapter.getmItems().addAll(addressProvinceVos1);
                        addressAdapter.notifyDataSetChanged();
                      }
                    }
                  }
                }
              });
            } else if ((int) view_line.getTag() == i) {
              view_line.setVisibility(View.VISIBLE);
              addressAdapter.notifyDataSetChanged();
            }
          }
        }
      } else {
        // With no picks left, the row gets a single blank tab, as when the popup first opens.
        View addressTitle = LayoutInflater.from(getActivity()).inflate(R.layout.include_add_address_title, null);
        ll_add_address_title.addView(addressTitle);
      }
    }
  }

}
