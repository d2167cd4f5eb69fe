/*
 * Shows the details of one custom-made need and lets the user move it forward. The need id, a
 * status and an address id come from the launching intent. Two independent requests then fetch the
 * need and the shop address, and each fills its own views when it answers. The loaded need's
 * status drives the rest: initTopView sets the status text, fills a five-step progress bar up to
 * the current step and styles the submit button, and onClick uses it to choose the button's
 * action. Publishing sets the local status to 5 and redraws the top area; confirming or ordering
 * opens the order screen with the goods id, this need's id and the address id.
 */
package com.jz2025.ac.custom;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.requestvo.CancelRequest;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.ScreenUtils;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.R;
import com.jz2025.ac.order.OrderShowActivity;
import com.jz2025.dialog.ShowSizeOrColorDialog;
import com.jz2025.view.CornerTransformView;
import com.jz2025.view.VerticalImageSpan;
import com.jz2025.vo.CityVo;
import com.jz2025.vo.CustomNeedVo;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CustomNeedDetailsActivity extends BaseActivity {

    @BindView(R.id.tv_create_time)
    TextView tv_create_time;
    @BindView(R.id.tv_statue)
    TextView tv_statue;
    @BindView(R.id.tv_goods_status_decs)
    TextView tv_goods_status_decs;
    /**
     * The five circles, the lines between them and the five labels below form the progress bar
     * that initTopView fills up to the current status.
     */
    @BindView(R.id.iv_oval_one)
    ImageView iv_oval_one;
    @BindView(R.id.ll_line_one)
    LinearLayout ll_line_one;
    @BindView(R.id.line_one)
    View line_one;
    @BindView(R.id.iv_oval_two)
    ImageView iv_oval_two;
    @BindView(R.id.line_two)
    View line_two;
    @BindView(R.id.iv_oval_three)
    ImageView iv_oval_three;
    @BindView(R.id.line_three)
    View line_three;
    @BindView(R.id.iv_oval_four)
    ImageView iv_oval_four;
    @BindView(R.id.line_four)
    View line_four;
    @BindView(R.id.iv_oval_five)
    ImageView iv_oval_five;

    @BindView(R.id.tv_statue_one)
    TextView tv_statue_one;
    @BindView(R.id.tv_statue_two)
    TextView tv_statue_two;
    @BindView(R.id.tv_statue_three)
    TextView tv_statue_three;
    @BindView(R.id.tv_statue_four)
    TextView tv_statue_four;
    @BindView(R.id.tv_statue_five)
    TextView tv_statue_five;

    @BindView(R.id.iv_goods_image)
    ImageView iv_goods_image;

    @BindView(R.id.tv_goods_name)
    TextView tv_goods_name;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_color)
    TextView tv_color;
    @BindView(R.id.tv_size)
    TextView tv_size;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_desc)
    TextView tv_desc;

    @BindView(R.id.tv_address_name)
    TextView tv_address_name;
    @BindView(R.id.tv_details_address)
    TextView tv_details_address;
    /**
     * Its text and background are set per status by initTopView, and its taps go through onClick,
     * which acts only for loaded statuses 4, 8 and 9.
     */
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    /**
     * Replaced by a newly built dialog on every color or size tap.
     */
    private ShowSizeOrColorDialog showSizeOrColorDialog;

    /**
     * Stays null until the details request succeeds, and onClick ignores taps until then.
     * publishGoods changes its status locally without refetching.
     */
    private CustomNeedVo customNeedVo;

    /**
     * The need id from the intent. It is sent with the details, publish and confirm requests and
     * passed on to the order screen.
     */
    private String id;

    /**
     * The status passed in the intent, 0 when absent. It is separate from the loaded need's status
     * and only matters for status 9: it picks the button text and whether ordering is allowed.
     */
    private int status;

    public static CustomNeedDetailsActivity instance;

    /**
     * Used to fetch the shop address and forwarded unchanged to the order screen.
     */
    private String addressId;

    /**
     * Puts the three extras under the keys onCreate reads back, so both must use the same key
     * names.
     */
    public static void startthis(Context context, String id,int status,String addressId){
        Intent i = new Intent(context, CustomNeedDetailsActivity.class);
        i.putExtra("id", id);
        i.putExtra("status", status);
        i.putExtra("addressId", addressId);
        context.startActivity(i);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_custom_need_details);
        // The extras are read before the two requests below, which both depend on them.
        id = getIntent().getStringExtra("id");
        status = getIntent().getIntExtra("status",0);
        addressId = getIntent().getStringExtra("addressId");
        // The static field points at the most recently created instance, so other classes can
        // reach this screen. onDestroy clears it.
        instance = this;
        // The two requests run independently and may answer in either order. That is fine because
        // initView reads only the need and the address callback writes only the address views.
        initData();
        initAddress(addressId);
    }

    private void initData(){
        // Runs the request on the io scheduler and handles the answer on the main thread, where
        // views may be changed. On success the data is parsed into the need and the screen is
        // filled; otherwise the server message is shown as a toast.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .details(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase baseResp) {
                        if (baseResp.isSuccess()) {
                            customNeedVo = Json.str2Obj(baseResp.getData(), CustomNeedVo.class);
                            initView();
                        } else {
                            ToastUtils.showCenterToast(getActivity(), baseResp.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase baseResp) {
                        super.onNetReqFinshed(isError, e, baseResp);
                    }
                });
    }

    private void initAddress(String id){
        // The parameter is the address id passed in from onCreate, not the need id held in the
        // field of the same name.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .getByShopAddress(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase baseResp) {
                        if (baseResp.isSuccess()) {
                            CityVo cityVo = Json.str2Obj(baseResp.getData(),CityVo.class );
                            // A successful answer that parses to nothing leaves the address views
                            // as they were.
                            if (cityVo != null) {
                                tv_address_name.setText(cityVo.getConsignee()+" "+cityVo.getTelephone());
                                if (cityVo.getDefaultFlag()) {
                                    // The leading space is a placeholder that the span below
                                    // covers with the default-address icon. A blank area becomes
                                    // an empty string, so province A, city B, blank area and
                                    // detail D give " A B  D", with two spaces before D.
                                    SpannableString spannableString = new SpannableString(" "+cityVo.getAddrProv()+" "+cityVo.getAddrCity()+" "+(StringUtils.isBlank(cityVo.getAddrArea())?"":cityVo.getAddrArea())+" "+cityVo.getAddrDetail());
                                    Drawable drawable = getResources().getDrawable(R.mipmap.icon_default);
                                    // The drawable's bounds are set to its minimum width and
                                    // height before it is handed to the span.
                                    drawable.setBounds(0,0,drawable.getMinimumWidth(),drawable.getMinimumHeight());
                                    VerticalImageSpan span = new VerticalImageSpan(drawable);
                                    // The span covers only index 0, the leading placeholder space.
                                    spannableString.setSpan(span,0,1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                                    tv_details_address.setText(spannableString);
                                }
                                else {
                                    tv_details_address.setText(cityVo.getAddrProv()+" "+cityVo.getAddrCity()+" "+(StringUtils.isBlank(cityVo.getAddrArea())?"":cityVo.getAddrArea())+" "+cityVo.getAddrDetail());
                                }
                            }
                        } else {
                            ToastUtils.showCenterToast(getActivity(), baseResp.getMsg());
                        }
                    }

                    // Unlike the other requests in this class, these overrides do not call super,
                    // so the base start and finish handling does not run for the address request.
                    @Override
                    public void onNetReqStart(Disposable d) {

                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase baseResp) {

                    }
                });
    }

    private void initView(){
        // Keeps the first ten characters of the creation time. The value must be at least ten
        // characters long, or substring throws.
        tv_create_time.setText("创建时间："+customNeedVo.getCreateTime().substring(0,10));
        // Drawn first so the status area reflects the loaded status before the goods fields are
        // filled.
        initTopView();

        CornerTransformView cornerTransformView = new CornerTransformView(getActivity(), ScreenUtils.dip2px(getActivity(), 5));
        cornerTransformView.setExceptCorner(false, false, false, false);
        // Only the first image URL is loaded, so the image list must be non-empty. The corner
        // radius is 5dp converted to pixels.
        Glide.with(getActivity())
                .load(customNeedVo.getGoodsImagesUrl().get(0))
                .apply(RequestOptions.bitmapTransform(cornerTransformView)) //圆角
                .into(iv_goods_image);

        tv_goods_name.setText(customNeedVo.getGoodsName());

        // With both prices positive the text is the lowest price plus ".00", a dash, then the
        // highest price plus ".00". With only one positive, just that one appears. With neither
        // positive the text is empty.
        tv_price.setText((customNeedVo.getLowestPrice() > 0 ? customNeedVo.getLowestPrice() + ".00" : "") + (customNeedVo.getHighestPrice() > 0 && customNeedVo.getLowestPrice() > 0 ? "-" : "") + (customNeedVo.getHighestPrice() > 0 ? customNeedVo.getHighestPrice() + ".00" : ""));

        List<String> color = customNeedVo.getPreferColorList();
        List<String> size = customNeedVo.getPreferSizeList();
        // Each entry is followed by "、" and the last character is then cut off, so ["Red","Blue"]
        // becomes "Red、Blue、" and then "Red、Blue". A null or empty list leaves the layout's text.
        if (color!=null&&color.size()>0){
            String text ="";
            for (String str:color) {
                text +=str+"、";
            }
            tv_color.setText(text.substring(0,text.length()-1));
        }
        if (size!=null&&size.size()>0){
            String text ="";
            for (String str:size) {
                text +=str+"、";
            }
            tv_size.setText(text.substring(0,text.length()-1));
        }
        // The count is shown in its string form.
        tv_count.setText(StringUtils.isNotBlank(""+customNeedVo.getCount())?""+customNeedVo.getCount():"");
        tv_desc.setText(customNeedVo.getDescription());
    }

    @OnClick({R.id.tv_submit,R.id.tv_color,R.id.tv_size})
    public void onClick(View view){
        // A false result from preventFastClick drops the tap.
        if (!FastClickUtils.preventFastClick()) {
            return;
        }
        // Until the details have loaded there is nothing to act on or show.
        if (customNeedVo == null) {
            return;
        }
        switch (view.getId()){
            // Each loaded status runs at most one of the three checks below: 4 publishes, 8
            // confirms (which then opens the order page) and 9 orders.
            case R.id.tv_submit:
                if (customNeedVo.getStatus() == 4){
                    publishGoods();
                }
                if (customNeedVo.getStatus() == 8){
                    confirmGoods();
                }
                // Ordering also needs the status passed in the intent to be 0, as it is from the
                // completed tab or when the caller gave none (onCreate reads it with a default of 0).
                if (status == 0 && customNeedVo.getStatus() == 9) {
                    OrderShowActivity.startthis(getActivity(), customNeedVo.getGoodsId(), id,addressId);
                }
                break;
            case R.id.tv_color:
                // The earlier dialog reference is dropped and a new one is built from the current
                // list. The boolean is true for colors and false for sizes.
                if (showSizeOrColorDialog!=null) {
                    showSizeOrColorDialog = null;
                }
                showSizeOrColorDialog = new ShowSizeOrColorDialog(getActivity(),customNeedVo.getPreferColorList(),"产品颜色",true);
                showSizeOrColorDialog.show();
                break;
            case R.id.tv_size:
                if (showSizeOrColorDialog!=null) {
                    showSizeOrColorDialog = null;
                }
                showSizeOrColorDialog = new ShowSizeOrColorDialog(getActivity(),customNeedVo.getPreferSizeList(),"产品尺码",false);
                showSizeOrColorDialog.show();
                break;
        }
    }

    private void initTopView(){
        // Sets the status text and description. Statuses 2 to 4 share the pending text and 7 and 8
        // share the sample-sent text. Status 10 sets only the status text and keeps the layout's
        // description, and any other value changes neither.
        switch (customNeedVo.getStatus()){
            case 2:
            case 3:
            case 4:
                tv_statue.setText("待处理");
                tv_goods_status_decs.setText("*等待工厂与您核对订制需求~");
                break;
            case 5:
                tv_statue.setText("已核对");
                tv_goods_status_decs.setText("*订制需求已核对，确认需求工厂即可开始生产样品~");
                break;
            case 6:
                tv_statue.setText("开样中");
                tv_goods_status_decs.setText("*样品生产中，请耐心等待~");
                break;
            case 7:
            case 8:
                tv_statue.setText("已出样");
                tv_goods_status_decs.setText("*样品已完成生产，工作人员正在快马加鞭送往您的商铺~");
                break;
            case 9:
                tv_statue.setText("已完样");
                tv_goods_status_decs.setText("*订制产品信息已完善，可直接下单生产~");
                break;
            case 10:
                tv_statue.setText("已取消");
                break;
        }
        // Each case enlarges the current step's circle to 13dp and colors every circle, line and
        // label up to it: 2 to 4 reach step one, 5 step two, 6 step three, 7 and 8 step four, and
        // 9 step five. Status 10 and other values leave the bar untouched. Views are only ever
        // set, never reset. So after publishGoods moves 4 to 5, the enlarged first circle from the
        // earlier pass stays and step two is added.
        switch (customNeedVo.getStatus()){
            case 2:
            case 3:
                LinearLayout.LayoutParams ruleParams1 = (LinearLayout.LayoutParams) iv_oval_one.getLayoutParams();
                ruleParams1.width = ScreenUtils.dip2px(getActivity(), 13);
                ruleParams1.height = ScreenUtils.dip2px(getActivity(), 13);
                iv_oval_one.setLayoutParams(ruleParams1);
                iv_oval_one.setImageResource(R.drawable.shape_fillet_oval_f9b42d_13dp);
                ll_line_one.setVisibility(View.VISIBLE);
                tv_statue_one.setTextColor(getResources().getColor(R.color.d_2e2e2e));
                break;
            case 4:
                LinearLayout.LayoutParams ruleParams2 = (LinearLayout.LayoutParams) iv_oval_one.getLayoutParams();
                ruleParams2.width = ScreenUtils.dip2px(getActivity(), 13);
                ruleParams2.height = ScreenUtils.dip2px(getActivity(), 13);
                iv_oval_one.setLayoutParams(ruleParams2);
                iv_oval_one.setImageResource(R.drawable.shape_fillet_oval_f9b42d_13dp);
                ll_line_one.setVisibility(View.VISIBLE);
                tv_statue_one.setTextColor(getResources().getColor(R.color.d_2e2e2e));
                // Status 4 gets the highlighted button background, as 8 and 9 do, because these
                // are the statuses onClick acts on. Statuses 5 to 7 get the grey background.
                tv_submit.setBackgroundResource(R.drawable.shape_fillet_all_f9b42d_5dp);
                break;
            case 5:
                LinearLayout.LayoutParams ruleParams3 = (LinearLayout.LayoutParams) iv_oval_two.getLayoutParams();
                ruleParams3.width = ScreenUtils.dip2px(getActivity(), 13);
                ruleParams3.height = ScreenUtils.dip2px(getActivity(), 13);
                iv_oval_two.setLayoutParams(ruleParams3);
                iv_oval_one.setImageResource(R.drawable.shape_fillet_oval_f9b42d_13dp);
                iv_oval_two.setImageResource(R.drawable.shape_fillet_oval_f9b42d_13dp);
                line_one.setBackgroundColor(getResources().getColor(R.color.d_f9b42d));
                // Only this case hides ll_line_one; statuses 6 to 9 leave it as the layout or an
                // earlier pass set it.
                ll_line_one.setVisibility(View.GONE);
                tv_statue_one.setTextColor(getResources().getColor(R.color.d_2e2e2e));
                tv_statue_two.setTextColor(getResources().getColor(R.color.d_2e2e2e));
                tv_submit.setBackgroundResource(R.drawable.shape_fillet_all_d2d2d2_5dp);
                break;
            case 6:
                LinearLayout.LayoutParams ruleParams4 = (LinearLayout.LayoutParams) iv_oval_three.getLayoutParams();
                ruleParams4.width = ScreenUtils.dip2px(getActivity(), 13);
                ruleParams4.height = ScreenUtils.dip2px(getActivity(), 13);
                iv_oval_three.setLayoutParams(ruleParams4);
                iv_oval_one.setImageResource(R.drawable.shape_fillet_oval_f9b42d_13dp);
                iv_oval_two.setImageResource(R.drawable.shape_fillet_oval_f9b42d_13dp);
                iv_oval_three.setImageResource(R.drawable.shape_fillet_oval_f9b42d_13dp);
                line_one.setBackgroundColor(getResources().getColor(R.color.d_f9b42d));
                line_two.setBackgroundColor(getResources().getColor(R.color.d_f9b42d));
                tv_statue_one.setTextColor(getResources().getColor(R.color.d_2e2e2e));
                tv_statue_two.setTextColor(getResources().getColor(R.color.d_2e2e2e));
                tv_statue_three.setTextColor(getResources().getColor(R.color.d_2e2e2e));
                tv_submit.setBackgroundResource(R.drawable.shape_fillet_all_d2d2d2_5dp);
                tv_submit.setText("确认样品");
                break;
            case 7:
            case 8:
                LinearLayout.LayoutParams ruleParams5 = (LinearLayout.LayoutParams) iv_oval_four.getLayoutParams();
                ruleParams5.width = ScreenUtils.dip2px(getActivity(), 13);
                ruleParams5.height = ScreenUtils.dip2px(getActivity(), 13);
                iv_oval_four.setLayoutParams(ruleParams5);
                iv_oval_one.setImageResource(R.drawable.shape_fillet_oval_f9b42d_13dp);
                iv_oval_two.setImageResource(R.drawable.shape_fillet_oval_f9b42d_13dp);
                iv_oval_three.setImageResource(R.drawable.shape_fillet_oval_f9b42d_13dp);
                iv_oval_four.setImageResource(R.drawable.shape_fillet_oval_f9b42d_13dp);
                line_one.setBackgroundColor(getResources().getColor(R.color.d_f9b42d));
                line_two.setBackgroundColor(getResources().getColor(R.color.d_f9b42d));
                line_three.setBackgroundColor(getResources().getColor(R.color.d_f9b42d));
                tv_statue_one.setTextColor(getResources().getColor(R.color.d_2e2e2e));
                tv_statue_two.setTextColor(getResources().getColor(R.color.d_2e2e2e));
                tv_statue_three.setTextColor(getResources().getColor(R.color.d_2e2e2e));
                tv_statue_four.setTextColor(getResources().getColor(R.color.d_2e2e2e));
                // Status 7 keeps a grey button because onClick only confirms at status 8.
                if (customNeedVo.getStatus() == 7) {
                    tv_submit.setBackgroundResource(R.drawable.shape_fillet_all_d2d2d2_5dp);
                }else {
                    tv_submit.setBackgroundResource(R.drawable.shape_fillet_all_f9b42d_5dp);
                }
                tv_submit.setText("确认样品");
                break;
            case 9:
                LinearLayout.LayoutParams ruleParams6 = (LinearLayout.LayoutParams) iv_oval_five.getLayoutParams();
                ruleParams6.width = ScreenUtils.dip2px(getActivity(), 13);
                ruleParams6.height = ScreenUtils.dip2px(getActivity(), 13);
                iv_oval_five.setLayoutParams(ruleParams6);
                iv_oval_one.setImageResource(R.drawable.shape_fillet_oval_f9b42d_13dp);
                iv_oval_two.setImageResource(R.drawable.shape_fillet_oval_f9b42d_13dp);
                iv_oval_three.setImageResource(R.drawable.shape_fillet_oval_f9b42d_13dp);
                iv_oval_four.setImageResource(R.drawable.shape_fillet_oval_f9b42d_13dp);
                iv_oval_five.setImageResource(R.drawable.shape_fillet_oval_f9b42d_13dp);
                line_one.setBackgroundColor(getResources().getColor(R.color.d_f9b42d));
                line_two.setBackgroundColor(getResources().getColor(R.color.d_f9b42d));
                line_three.setBackgroundColor(getResources().getColor(R.color.d_f9b42d));
                line_four.setBackgroundColor(getResources().getColor(R.color.d_f9b42d));
                tv_statue_one.setTextColor(getResources().getColor(R.color.d_2e2e2e));
                tv_statue_two.setTextColor(getResources().getColor(R.color.d_2e2e2e));
                tv_statue_three.setTextColor(getResources().getColor(R.color.d_2e2e2e));
                tv_statue_four.setTextColor(getResources().getColor(R.color.d_2e2e2e));
                tv_statue_five.setTextColor(getResources().getColor(R.color.d_2e2e2e));
                tv_submit.setBackgroundResource(R.drawable.shape_fillet_all_f9b42d_5dp);
                // An intent status of 0 shows the order text. Any other value shows the
                // confirm-sample text, and for that combination onClick does nothing.
                if (status==0) {
                    tv_submit.setText("下单");
                }else {
                    tv_submit.setText("确认样品");
                }
                break;
        }
    }

    //提交需求，成功后状态置为已核对
    private void publishGoods(){
        // Sends the need id in a CancelRequest. On success only the local status and the top area
        // are updated; the details are not fetched again.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .publish(new CancelRequest(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase baseResp) {
                        if (baseResp.isSuccess()) {
                            // After this the loaded status is no longer 4, so a second tap does
                            // not publish again.
                            customNeedVo.setStatus(5);
                            initTopView();
                        } else {
                            ToastUtils.showCenterToast(getActivity(), baseResp.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase baseResp) {
                        super.onNetReqFinshed(isError, e, baseResp);
                    }
                });
    }

    //确认样品，成功后跳转下单页并关闭当前页
    private void confirmGoods(){
        // On success it opens the order screen and finishes this one, so going back skips this
        // page. On failure it shows the server message and stays.
        JlHttpUtils.getInterface(WebApiPublicService.class)
                .confirm(new CancelRequest(id))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber(getActivity()) {
                    @Override
                    public void onNetReqResult(RespBase baseResp) {
                        if (baseResp.isSuccess()) {
                            OrderShowActivity.startthis(getActivity(), customNeedVo.getGoodsId(), id,addressId);
                            finish();
                        } else {
                            ToastUtils.showCenterToast(getActivity(), baseResp.getMsg());
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase baseResp) {
                        super.onNetReqFinshed(isError, e, baseResp);
                    }
                });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static reference is cleared only if it still points here, so a newer instance
        // created before this one is destroyed keeps its reference.
        if (instance == this) {
            instance = null;
        }
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();
    }

    @Override
    protected int getTitlBarColor() {
        // The title bar color is opaque white.
        return Color.rgb(255, 255, 255);
    }

    @Override
    protected boolean showTitleBar() {
        // The title text is set before the base class decides whether the bar is shown.
        xqtitle_textview.setText("订制详情");
        return super.showTitleBar();
    }

    @Override
    protected boolean enableSwipeBack() {
        // Swipe-back is turned on for this screen.
        return true;
    }

}
