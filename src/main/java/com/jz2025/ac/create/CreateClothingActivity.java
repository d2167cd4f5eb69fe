/*
 * Screen where the user fills in a custom clothing request, or edits one saved earlier, before
 * saving, submitting or updating it on the server. Every input writes into one
 * PublicClothingRequest. Price and sizes come back from dialogs, colours from an activity result,
 * and the address from a CityVo event on RxBus. In edit mode, onCreate copies the saved request
 * into the form and fetches the matching catalog item and the stored address. Save and submit run
 * uploadImage, which checks the form, uploads local images one by one and then calls submitOrsave
 * with a flag that picks save, submit or update.
 */
package com.jz2025.ac.create;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.garnovan.jltools.dialog.DataProgressDialog;
import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.requestvo.PublicClothingRequest;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ToastUtils;
import com.garnovan.selectimagelayout.ImageSelBean;
import com.garnovan.selectimagelayout.ImageSelView;
import com.jz2025.R;
import com.jz2025.ac.address.ChooseAddressActivity;
import com.jz2025.dialog.ChooseSizeDialog;
import com.jz2025.dialog.PriceDialog;
import com.jz2025.utils.SoftKeyBoardListenerUtils;
import com.jz2025.view.VerticalImageSpan;
import com.jz2025.vo.AttrValueListVo;
import com.jz2025.vo.AttributListVo;
import com.jz2025.vo.CatalogListVo;
import com.jz2025.vo.CityVo;
import com.jz2025.vo.ItemListVo;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.apache.commons.lang3.StringUtils;

/**
 * 填写订制详情
 */
public class CreateClothingActivity extends BaseActivity {


    /**
     * Set in onCreate to the most recently created instance of this screen, cleared when that one
     * is destroyed.
     */
    public static CreateClothingActivity instance;

    @BindView(R.id.tv_choose_color)
    TextView tv_choose_color;
    @BindView(R.id.tv_choose_price)
    TextView tv_choose_price;
    @BindView(R.id.tv_choose_size)
    TextView tv_choose_size;
    @BindView(R.id.tv_number)
    EditText tv_number;
    @BindView(R.id.ll_add_address)
    LinearLayout ll_add_address;
    @BindView(R.id.ll_choose_address)
    LinearLayout ll_choose_address;
    @BindView(R.id.et_clothing_name)
    EditText et_clothing_name;
    @BindView(R.id.et_description)
    EditText et_description;
    @BindView(R.id.ll_bottom)
    LinearLayout ll_bottom;
    @BindView(R.id.tv_address_name)
    TextView tv_address_name;
    @BindView(R.id.tv_details_address)
    TextView tv_details_address;
    @BindView(R.id.image_sel_view)
    ImageSelView image_sel_view;
    @BindView(R.id.tv_save)
    TextView tv_save;
    @BindView(R.id.tv_submit)
    TextView tv_submit;


    /**
     * Catalog entry for the request's category. Its attribute list feeds the size dialog, and the
     * colour and size pickers do nothing while it is null. New mode reads it from the intent; edit
     * mode sets it in initData.
     */
    private ItemListVo itemListVo;
    /**
     * The request every form input writes into, and the body sent by save, submit or update.
     */
    private PublicClothingRequest publicClothingRequest;

    /**
     * Address currently shown. uploadImage stops with a toast while it is null, and it is handed
     * to ChooseAddressActivity as the current choice.
     */
    private CityVo chosenAddress;

    /**
     * Current colour choices. They are passed to ChooseColorActivity and replaced in
     * onActivityResult.
     */
    private List<String> colorList = new ArrayList<>();
    /**
     * Current size choices. A copy seeds each new size dialog, and the list is replaced when the
     * dialog reports.
     */
    private List<String> sizeList = new ArrayList<>();
    /**
     * Values of the size attribute, taken from itemListVo when the size dialog opens.
     */
    private List<AttrValueListVo> attrValueListVos;

    private PriceDialog priceDialog;
    private ChooseSizeDialog sizeDialog;
    private DataProgressDialog dataLoadDialog;
    /**
     * True in edit mode. It makes tv_save update instead of save, and it changes what a successful
     * submit does.
     */
    private boolean isUpData;

    /**
     * Opens in new mode: onCreate builds a fresh request from this catalog item's category.
     */
    public static void startthis(Context context, ItemListVo itemListVo) {
        Intent intent = new Intent(context, CreateClothingActivity.class);
        intent.putExtra("ItemListVo", itemListVo);
        context.startActivity(intent);
    }

    /**
     * Opens with an existing request. With isUpData true, onCreate shows the request in the form
     * and later sends it as an update.
     */
    public static void startthis(Context context, PublicClothingRequest publicClothingRequest, boolean isUpData) {
        Intent intent = new Intent(context, CreateClothingActivity.class);
        intent.putExtra("PublicClothingRequest", publicClothingRequest);
        intent.putExtra("isUpData", isUpData);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(R.style.AppThemeGreen);
        setContentView(R.layout.ac_create_clothing);
        instance = this;
        // Hides the bottom button bar while the soft keyboard is up and shows it again when the
        // keyboard closes.
        SoftKeyBoardListenerUtils.setListener(CreateClothingActivity.this, new SoftKeyBoardListenerUtils.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                ll_bottom.setVisibility(View.GONE);
            }

            @Override
            public void keyBoardHide(int height) {
                ll_bottom.setVisibility(View.VISIBLE);
            }
        });
        isUpData = getIntent().getBooleanExtra("isUpData", false);
        // In edit mode itemListVo is not passed in, so initData looks it up by category. Until
        // that reply arrives, the colour and size pickers do nothing. chosenAddress likewise stays
        // null until initAddress returns, so saving before then asks for an address.
        if (isUpData) {
            publicClothingRequest = (PublicClothingRequest) getIntent().getSerializableExtra("PublicClothingRequest");
            initView();
            initData();
            initAddress();
            xqtitle_textview.setText("更新定制详情");
        } else {
            itemListVo = (ItemListVo) getIntent().getSerializableExtra("ItemListVo");
            // A new request starts with only the category id; the form fills in the rest.
            publicClothingRequest = new PublicClothingRequest();
            publicClothingRequest.setCategoryId(itemListVo.getCategoryId());
            xqtitle_textview.setText("填写定制详情");
        }
        image_sel_view.setActivity(getActivity());
        tv_number.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    publicClothingRequest.setCount("0");
                } else {
                    publicClothingRequest.setCount(s.toString());
                }
            }
        });
    }

    /**
     * Edit mode only: copies the saved request into the widgets. It also seeds sizeList and
     * colorList so the pickers open with the saved choices.
     */
    private void initView() {
        tv_save.setText("更新");
        et_clothing_name.setText(publicClothingRequest.getGoodsName());
        // A price bound is shown only when it is non-blank and above zero, and the dash only when
        // both are. For example, lowest "100" and highest "200" give "100 - 200"; lowest "0" and
        // highest "200" give "200"; two blanks give "".
        tv_choose_price.setText(new StringBuilder()
                .append(StringUtils.isNotBlank(publicClothingRequest.getLowestPrice()) && Double.parseDouble(publicClothingRequest.getLowestPrice()) > 0 ? publicClothingRequest.getLowestPrice() : "")
                .append(StringUtils.isNotBlank(publicClothingRequest.getLowestPrice()) && StringUtils.isNotBlank(publicClothingRequest.getHighestPrice())
                        && Double.parseDouble(publicClothingRequest.getLowestPrice()) > 0 && Double.parseDouble(publicClothingRequest.getHighestPrice()) > 0 ? " - " : "")
                .append(StringUtils.isNotBlank(publicClothingRequest.getHighestPrice()) && Double.parseDouble(publicClothingRequest.getHighestPrice()) > 0 ? publicClothingRequest.getHighestPrice() : "")
                .toString());
        List<String> preferSizeList = publicClothingRequest.getPreferSizeList();
        if (preferSizeList != null && preferSizeList.size() > 0) {
            sizeList.addAll(preferSizeList);
            String s = "";
            for (String ss : preferSizeList) {
                s += ss + "、";
            }
            // Sizes are joined with "、" and the trailing separator is cut off, so ["S","M"]
            // becomes "S、M、" and then "S、M". The size check above keeps the string from being
            // empty here.
            tv_choose_size.setText(s.substring(0, s.length() - 1));
        }
        List<String> preferColorList = publicClothingRequest.getPreferColorList();
        if (preferColorList != null && preferColorList.size() > 0) {
            colorList.clear();
            colorList.addAll(preferColorList);
            // Unlike the other labels, this one shows only the first colour followed by "...".
            tv_choose_color.setText(preferColorList.get(0) + "...");
        }
        tv_number.setText(StringUtils.isNotBlank(publicClothingRequest.getCount()) ? publicClothingRequest.getCount() : "");
        et_description.setText(publicClothingRequest.getDescription());
        // Each saved image URL is added to the selector, and updateUi redraws it once after all of
        // them are in.
        for (String url : publicClothingRequest.getGoodsImagesUrl()) {
            image_sel_view.addImageSelBean(url);
        }
        image_sel_view.updateUi();
    }

    /**
     * Fetches the catalog and keeps the item whose category id equals the request's. The loop does
     * not stop at a match, so the last match wins. On failure the server message is shown and
     * itemListVo stays null.
     */
    private void initData() {
        JlHttpUtils.getInterface(WebApiPublicService.class).catalogList()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {

                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqResult(RespBase o) {
                        if (o.isSuccess()) {
                            CatalogListVo catalogListVo = Json.str2Obj(o.getData(), CatalogListVo.class);
                            for (ItemListVo itemListVo : catalogListVo.getItemList()) {
                                if (publicClothingRequest.getCategoryId().equals(itemListVo.getCategoryId())) {
                                    CreateClothingActivity.this.itemListVo = itemListVo;
                                }
                            }
                        } else {
                            ToastUtils.showCenterToast(CreateClothingActivity.this.getActivity(), o.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase o) {
                        super.onNetReqFinshed(isError, e, o);
                    }
                });
    }

    /**
     * Fetches the address whose id the saved request holds. On success it shows the chosen-address
     * row, sets chosenAddress and draws the address text.
     */
    private void initAddress() {
        JlHttpUtils.getInterface(WebApiPublicService.class).getByShopAddress(publicClothingRequest.getAddressId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {

                    @Override
                    public void onNetReqStart(Disposable d) {
                    }

                    @Override
                    public void onNetReqResult(RespBase o) {
                        if (o.isSuccess()) {
                            CityVo cityVo = Json.str2Obj(o.getData(), CityVo.class);
                            if (cityVo != null) {
                                ll_add_address.setVisibility(View.GONE);
                                ll_choose_address.setVisibility(View.VISIBLE);
                                chosenAddress = cityVo;
                                tv_address_name.setText(cityVo.getConsignee() + " " + cityVo.getTelephone());
                                if (cityVo.getDefaultFlag()) {
                                    // The leading space is the one character that the span over
                                    // 0..1 replaces with the default icon. A blank area leaves two
                                    // spaces between city and detail.
                                    SpannableString spannableString = new SpannableString(" " + cityVo.getAddrProv() + " " + cityVo.getAddrCity() + " " + (StringUtils.isBlank(cityVo.getAddrArea()) ? "" : cityVo.getAddrArea()) + " " + cityVo.getAddrDetail());
                                    Drawable d = getResources().getDrawable(R.mipmap.icon_default);
                                    //必须设置图片大小，否则不显示
                                    d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                                    //VerticalImageSpan垂直居中的ImageSpan
                                    spannableString.setSpan(new VerticalImageSpan(d), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    tv_details_address.setText(spannableString);
                                } else {
                                    tv_details_address.setText(cityVo.getAddrProv() + " " + cityVo.getAddrCity() + " " + (StringUtils.isBlank(cityVo.getAddrArea()) ? "" : cityVo.getAddrArea()) + " " + cityVo.getAddrDetail());
                                }
                                // Stores the id from the reply back into the request.
                                publicClothingRequest.setAddressId(cityVo.getId());
                            }
                        } else {
                            ToastUtils.showCenterToast(CreateClothingActivity.this.getActivity(), o.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase o) {
                    }
                });
    }

    @OnClick({R.id.ll_add_address, R.id.rl_reduction, R.id.rl_add, R.id.tv_save, R.id.tv_submit,
            R.id.tv_choose_price, R.id.tv_choose_color, R.id.tv_choose_size, R.id.ll_choose_address})
    public void onClick(View view) {
        // Returns when preventFastClick reports the tap came too soon after the previous one, so a
        // double tap cannot start two uploads.
        if (!FastClickUtils.preventFastClick())  //防止多次点击
            return;
        switch (view.getId()) {
            case R.id.tv_save:
                // tv_save uses flag 3 (update) in edit mode and flag 1 (save) otherwise. tv_submit
                // always uses flag 2.
                if (isUpData) {
                    uploadImage(3);
                } else {
                    uploadImage(1);
                }
                break;
            case R.id.tv_submit: //确认提交
                uploadImage(2);
                break;
            case R.id.ll_add_address:
            case R.id.ll_choose_address:
                // The picked address does not come back here; it arrives as a CityVo event handled
                // in registObservable.
                ChooseAddressActivity.startthis(getActivity(), chosenAddress);
                break;
            case R.id.rl_add://加
                String addText = tv_number.getText().toString();
                // An empty box counts as 0, so "" becomes "1" and "4" becomes "5".
                int add = TextUtils.isEmpty(addText) ? 0 : Integer.parseInt(addText);
                tv_number.setText(add + 1 + "");
                // setText already fires the TextWatcher, which stores the same text; this call
                // writes it again.
                publicClothingRequest.setCount(tv_number.getText().toString());
                break;
            case R.id.rl_reduction://减
                String reductionText = tv_number.getText().toString();
                int reduction = TextUtils.isEmpty(reductionText) ? 0 : Integer.parseInt(reductionText);
                // The count never goes below zero: "3" becomes "2", while "0" stays "0".
                if (reduction > 0) {
                    tv_number.setText(reduction - 1 + "");
                }
                publicClothingRequest.setCount(tv_number.getText().toString());
                break;
            case R.id.tv_choose_price://选择价格
                // One price dialog is created and reused, but its listener is replaced on every
                // open.
                if (priceDialog == null) {
                    priceDialog = new PriceDialog(getActivity());
                }
                priceDialog.setOnPriceClickListener(new PriceDialog.OnPriceClickListener() {
                    @Override
                    public void onPrice(String lowestPrice, String highestPrice) {
                        tv_choose_price.setText(new StringBuilder()
                                .append(StringUtils.isNotBlank(lowestPrice) ? lowestPrice : "")
                                .append(StringUtils.isNotBlank(lowestPrice) && StringUtils.isNotBlank(highestPrice) ? " - " : "")
                                .append(StringUtils.isNotBlank(highestPrice) ? highestPrice : "")
                                .toString());
                        // A blank bound is stored as "". For example, lowest "100" with a blank
                        // highest shows "100" and stores highest as "".
                        publicClothingRequest.setHighestPrice(!StringUtils.isNotBlank(highestPrice) ? "" : highestPrice);
                        publicClothingRequest.setLowestPrice(!StringUtils.isNotBlank(lowestPrice) ? "" : lowestPrice);
                    }
                });
                priceDialog.show();
                break;
            case R.id.tv_choose_color://选择颜色
                // In edit mode the catalog item may not have loaded yet; until then the tap is
                // ignored.
                if (this.itemListVo == null) {
                    return;
                }
                ChooseColorActivity.startthis(getActivity(), colorList);
                break;
            case R.id.tv_choose_size://选择尺码
                if (this.itemListVo == null) {
                    return;
                }
                // Scans the attributes for the one keyed "尺码". The first match opens the dialog
                // and returns; with no match the tap does nothing.
                Iterator<AttributListVo> iterator = this.itemListVo.getAttributeList().iterator();
                while (iterator.hasNext()) {
                    AttributListVo next = iterator.next();
                    if (next.getAttrKey().equals("尺码")) {
                        this.attrValueListVos = next.getAttrValueList();
                        if (sizeDialog != null) {
                            sizeDialog = null;
                        }
                        // A new dialog is built on every open so it starts from a copy of the
                        // current sizeList.
                        sizeDialog = new ChooseSizeDialog(getActivity(), attrValueListVos, new ArrayList<>(sizeList), 4);
                        // When the dialog reports, the label is rebuilt with the same
                        // join-and-trim as initView, and sizeList and the request take the
                        // returned sizes.
                        sizeDialog.setOnSizeClickListener(new ChooseSizeDialog.OnSizeClickListener() {
                            @Override
                            public void onSize(List<String> sizeLists) {
                                String s = "";
                                for (String ss : sizeLists) {
                                    s += ss + "、";
                                }
                                tv_choose_size.setText(s.substring(0, s.length() - 1));
                                sizeList.clear();
                                sizeList.addAll(sizeLists);

                                publicClothingRequest.setPreferSizeList(sizeLists);

                            }
                        });
                        sizeDialog.show();
                        return;
                    }
                }
                break;
        }
    }


    /**
     * The checks run in this order: address, name, description, then images. Each failure shows a
     * toast and stops. Flag 1 saves, 2 submits and 3 updates, and the flag is passed through to
     * submitOrsave.
     */
    public void uploadImage(int flag) {
        if (chosenAddress == null) {
            ToastUtils.showCenterToast(getActivity(), "请选择地址");
            return;
        }
        String goodName = et_clothing_name.getText().toString();
        if (StringUtils.isBlank(goodName)) {
            ToastUtils.showCenterToast(getActivity(), "请输入名称");
            return;
        }
        // Name and description go into the request as soon as each passes its check, even if a
        // later check stops the call.
        publicClothingRequest.setGoodsName(goodName);
        String description = et_description.getText().toString();
        if (StringUtils.isBlank(description)) {
            ToastUtils.showCenterToast(getActivity(), "请输入描述");
            return;
        }
        publicClothingRequest.setDescription(description);
        // One progress dialog is reused. It is dismissed when no images are selected or in
        // submitOrsave's finish callback.
        if (dataLoadDialog == null) {
            dataLoadDialog = new DataProgressDialog(this);
        }
        dataLoadDialog.setCancelable(true);
        dataLoadDialog.setCanceledOnTouchOutside(false);
        if (!isXqAcDestroy() && !isFinishing()) {
            dataLoadDialog.show();
        }
        final List<String> selectImages = new ArrayList<>();
        for (ImageSelBean bean : image_sel_view.getSelectImages()) {
            // Beans whose sort is Integer.MAX_VALUE or whose URL is blank are skipped and do not
            // count toward the total.
            if (bean.getSort() == Integer.MAX_VALUE || StringUtils.isBlank(bean.getUrl())) continue;
            selectImages.add(bean.getUrl());
        }
        if (selectImages.size() == 0) {
            ToastUtils.showCenterToast(getActivity(), "请选择图片");
            dataLoadDialog.dismiss();
            return;
        }
        final List<String> images = new ArrayList<>();
        final List<String> httpImage = new ArrayList<>();
        final List<String> noHttpImage = new ArrayList<>();
        // A URL starting with "http" is already hosted and kept as it is; any other URL is treated
        // as a local file path to upload.
        for (String url : selectImages) {
            if (StringUtils.startsWith(url, "http") || StringUtils.startsWith(url, "https")) {
                httpImage.add(url);
            } else {
                noHttpImage.add(url);
            }
        }
        // Hosted URLs come first in images, and uploaded URLs are appended in the order their
        // replies arrive.
        images.addAll(httpImage);
        // Each local file gets its own multipart request with a part named "file". All uploads
        // start without waiting for one another.
        for (final String url : noHttpImage) {
            MultipartBody.Builder builder = new MultipartBody.Builder();
            //设置类型
            builder.setType(MultipartBody.FORM);
            File accessFile = new File(url);
            RequestBody body = RequestBody.create(MediaType.parse("multipart/form-data"), accessFile);
            builder.addFormDataPart("file", accessFile.getName(), body);
            JlHttpUtils.getInterface(WebApiPublicService.class).uploadImg(builder.build())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new HttpSubscriber(getActivity()) {

                        @Override
                        public void onNetReqStart(Disposable d) {
                        }

                        @Override
                        public void onNetReqResult(RespBase o) {
                            if (o.isSuccess()) {
                                images.add(o.getData());
                                // Submission waits until every selected image has a server URL.
                                // With 2 hosted and 2 local images, images grows 2 → 3 → 4, and at
                                // 4 it submits. A failed upload shows the message and adds
                                // nothing, so that attempt does not submit.
                                if (images.size() == selectImages.size()) { //如果都有网络地址了
                                    publicClothingRequest.setGoodsImagesUrl(images);
                                    submitOrsave(flag);
                                }
                            } else {
                                ToastUtils.showCenterToast(CreateClothingActivity.this.getActivity(), o.getMsg());
                            }
                        }

                        @Override
                        public void onNetReqFinshed(boolean isError, Throwable e, RespBase o) {
                        }
                    });
        }
        // With no local files, nothing is uploaded and the request is sent now. Otherwise the
        // upload reply that completes the list sends it.
        if (noHttpImage.size() == 0) {
            publicClothingRequest.setGoodsImagesUrl(images);
            submitOrsave(flag);
        }
    }


    /**
     * Flag 1 calls save, flag 2 calls submit, and any other flag calls update, all with the
     * filled-in request.
     */
    private void submitOrsave(int flag) {
        Observable<RespBase> request;
        if (flag == 1) {
            request = JlHttpUtils.getInterface(WebApiPublicService.class).save(publicClothingRequest);
        } else if (flag == 2) {
            request = JlHttpUtils.getInterface(WebApiPublicService.class).submit(publicClothingRequest);
        } else {
            request = JlHttpUtils.getInterface(WebApiPublicService.class).update(publicClothingRequest);
        }

        request.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {

                    @Override
                    public void onNetReqStart(Disposable d) {
                    }

                    @Override
                    public void onNetReqResult(RespBase o) {
                        // On save, a toast is shown and the screen stays open. On submit in edit
                        // mode, an RxBusVo with code 7 is posted and the screen closes; in new
                        // mode PublicSuccessActivity opens. On update, an RxBusVo with code 6 is
                        // posted, the screen closes and a toast is shown.
                        if (o.isSuccess()) {
                            if (flag == 1) {
                                ToastUtils.showCenterToast(CreateClothingActivity.this.getActivity(), "保存成功");
                            } else if (flag == 2) {
                                if (isUpData) {
                                    RxBus.get().post(new RxBusVo( 7, ""));
                                    CreateClothingActivity.this.finish();
                                } else
                                    PublicSuccessActivity.startthis(CreateClothingActivity.this.getActivity());
                            } else {
                                RxBus.get().post(new RxBusVo( 6, ""));
                                CreateClothingActivity.this.finish();
                                ToastUtils.showCenterToast(CreateClothingActivity.this.getActivity(), "更新成功");
                            }
                        } else {
                            ToastUtils.showCenterToast(CreateClothingActivity.this.getActivity(), o.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase o) {
                        // Runs whatever the outcome, closing the progress dialog that uploadImage
                        // opened.
                        if (dataLoadDialog != null) {
                            dataLoadDialog.dismiss();
                        }
                    }
                });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static only if it still points here, so a newer instance created in the
        // meantime is kept.
        if (instance == this) {
            instance = null;
        }
        // Cancels any dialogs so none outlive the destroyed window.
        if (priceDialog != null) {
            priceDialog.cancel();
        }
        if (sizeDialog != null) {
            sizeDialog.cancel();
        }
        if (dataLoadDialog != null) {
            dataLoadDialog.cancel();
        }
    }


    /**
     * Kept so unRegistObservable can pass the same observable back to RxBus.
     */
    private Observable<CityVo> cityVoObservable;

    @Override
    protected void registObservable() {
        super.registObservable();
        cityVoObservable = RxBus.get().register(CityVo.class);
        // Receives the address picked in ChooseAddressActivity. It draws the address the same way
        // initAddress does, stores it in chosenAddress and the request, and swaps the add row for
        // the chosen row.
        cityVoObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<CityVo>() {
            @Override
            public void accept(CityVo cityVo) throws Exception {
                if (cityVo != null) {
                    chosenAddress = cityVo;
                    tv_address_name.setText(cityVo.getConsignee() + " " + cityVo.getTelephone());
                    if (cityVo.getDefaultFlag()) {
                        SpannableString spannableString = new SpannableString(" " + cityVo.getAddrProv() + " " + cityVo.getAddrCity() + " " + (StringUtils.isBlank(cityVo.getAddrArea()) ? "" : cityVo.getAddrArea()) + " " + cityVo.getAddrDetail());
                        Drawable d = getResources().getDrawable(R.mipmap.icon_default);
                        //必须设置图片大小，否则不显示
                        d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
                        //VerticalImageSpan垂直居中的ImageSpan
                        spannableString.setSpan(new VerticalImageSpan(d), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tv_details_address.setText(spannableString);
                    } else {
                        tv_details_address.setText(cityVo.getAddrProv() + " " + cityVo.getAddrCity() + " " + (StringUtils.isBlank(cityVo.getAddrArea()) ? "" : cityVo.getAddrArea()) + " " + cityVo.getAddrDetail());
                    }
                    publicClothingRequest.setAddressId(cityVo.getId());
                    ll_add_address.setVisibility(View.GONE);
                    ll_choose_address.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void unRegistObservable() {
        super.unRegistObservable();
        // Unregisters the CityVo observable stored in registObservable.
        RxBus.get().unregister(CityVo.class, cityVoObservable);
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
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results with request code 10 and result code 1 are read. The chosen colours come in
        // the "color" extra and are joined like sizes, so ["Red","Blue"] becomes "Red、Blue".
        if (requestCode == 10 && resultCode == 1) {
            List<String> color = (List<String>) data.getSerializableExtra("color");
            if (color != null && color.size() > 0) {
                String s = "";
                for (String ss : color) {
                    s += ss + "、";
                }
                tv_choose_color.setText(s.substring(0, s.length() - 1));
                colorList.clear();
                colorList.addAll(color);

                publicClothingRequest.setPreferColorList(colorList);
            } else {
                // An empty or missing colour result clears the local list, the label and the
                // request's colours.
                colorList.clear();
                tv_choose_color.setText("");
                publicClothingRequest.setPreferColorList(colorList);
            }
        }
    }

    @Override
    protected boolean enableSwipeBack() {
        // Lets the user close the screen with a swipe back.
        return true;
    }

    @Override
    protected int getTitlBarColor() {
        // Color.rgb(255, 255, 255) gives a white title bar.
        return Color.rgb(255, 255, 255);
    }
}
