/*
 * Runs a three-step interest survey in a dialog: the user picks categories, enters a purchase
 * price range, then picks styles, and the answers are posted to the server. One click handler on
 * the submit button and one on the back button drive the wizard by reading and changing the shared
 * step counter and toggling which of the three panels is visible. Answers are collected into a
 * single request object across the steps. The category list and the style grid are filled from
 * network calls, and their adapters' item lists also hold the selection flags. Success is reported
 * through the listener interface.
 */
package com.jz2025.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garnovan.jltools.http.JlHttpUtils;
import com.garnovan.jltools.requestvo.PostInterestsRequest;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.Json;
import com.garnovan.jltools.util.ToastUtils;
import com.garnovan.jltools.vo.ChooseStyleVo;
import com.garnovan.jltools.vo.ChooseStyleVos;
import com.jz2025.R;
import com.jz2025.adapter.ChooseClassAdapter;
import com.jz2025.adapter.ChooseStyleAdapter;
import com.jz2025.view.SpacesItemDecoration;
import com.jz2025.vo.ChooseClassVo;
import com.tortalia.common.BaseActivity;
import com.tortalia.common.http.HttpSubscriber;
import com.tortalia.common.http.RespBase;
import com.tortalia.common.http.webapi.WebApiPublicService;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class InviteSingleDialog extends Dialog {

    // Current step: 0 = category, 1 = price range, 2 = style
    private int step = 0;

    private Context context;

    private TextView tv_title;
    private TextView tv_desc;
    private RecyclerView rc_class_choose;
    private LinearLayout ll_choose_price;
    private RecyclerView rc_choose_style;
    private TextView tv_submit;
    private ImageView iv_back;
    private EditText et_low_price;
    private EditText et_high_price;

    private ChooseClassAdapter chooseClassAdapter;
    private ChooseStyleAdapter chooseStyleAdapter;

    /**
     * Parsed category list from the last successful category fetch; its contents are copied into
     * the category adapter, which is what the handlers read.
     */
    private List<ChooseClassVo> mClassDatas;
    /**
     * Style values gathered from every group labelled "风格" in the latest style response; cleared
     * before each refill.
     */
    private List<ChooseClassVo> mStyleDatas = new ArrayList<>();

    /**
     * Id of the style attribute group, set only by a successful style fetch and sent with the
     * chosen values; it stays null until then.
     */
    private String attrKeyId;

    /**
     * Built in onCreate and filled step by step: prices at step 1, categories and styles at step
     * 2, then sent by submitData.
     */
    private PostInterestsRequest postInterestsRequest;

    /**
     * Optional; when null, a successful submit has no visible effect beyond the request itself.
     */
    public OnClickInviteSingleListener onClickInviteSingleListener;

    public void setOnClickInviteSingleListener(OnClickInviteSingleListener onClickInviteSingleListener) {
        this.onClickInviteSingleListener = onClickInviteSingleListener;
    }

    /**
     * The context must be a BaseActivity, since the adapters and HTTP subscribers cast it.
     */
    public InviteSingleDialog(Context context) {
        super(context, R.style.MyDialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_invite_single);
        setCanceledOnTouchOutside(false);

        postInterestsRequest = new PostInterestsRequest();

        // The fetch starts before initView assigns the adapters. This works because the result is
        // delivered on the main thread, which cannot run it until onCreate returns.
        getClassData();

        initView();
    }

    private void initView() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_desc = (TextView) findViewById(R.id.tv_desc);
        rc_class_choose = (RecyclerView) findViewById(R.id.rc_class_choose);
        ll_choose_price = (LinearLayout) findViewById(R.id.ll_choose_price);
        rc_choose_style = (RecyclerView) findViewById(R.id.rc_choose_style);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        et_low_price = (EditText) findViewById(R.id.et_low_price);
        et_high_price = (EditText) findViewById(R.id.et_high_price);

        // A layout pass that throws IndexOutOfBoundsException is logged and abandoned instead of
        // crashing the dialog.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context) {
            @Override
            public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
                try {
                    super.onLayoutChildren(recycler, state);
                } catch (IndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        rc_class_choose.setLayoutManager(linearLayoutManager);
        chooseClassAdapter = new ChooseClassAdapter((BaseActivity) context);
        rc_class_choose.setAdapter(chooseClassAdapter);

        // Styles show in a three-column grid.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        rc_choose_style.setLayoutManager(gridLayoutManager);
        rc_choose_style.addItemDecoration(new SpacesItemDecoration(context, 3, 10));
        chooseStyleAdapter = new ChooseStyleAdapter((BaseActivity) context);
        rc_choose_style.setAdapter(chooseStyleAdapter);

        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clicks for which preventFastClick returns false are ignored, so a quick double
                // tap cannot skip a step.
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }

                // Step 0 to 1 needs no check: category selection is validated only when leaving
                // step 1.
                if (step == 0) {
                    step = 1;
                    rc_class_choose.setVisibility(View.GONE);
                    ll_choose_price.setVisibility(View.VISIBLE);
                    rc_choose_style.setVisibility(View.GONE);

                    tv_submit.setText("下一步");
                    iv_back.setVisibility(View.VISIBLE);
                    tv_title.setText("你能接受的价格范围是？");
                    tv_desc.setText("此价格为能接受的价格区间，此为进货价格。");
                    tv_desc.setVisibility(View.VISIBLE);
                } else if (step == 1) {
                    // Only blankness is checked; the text is stored as typed, and the two values
                    // are not compared. The lowest price is stored even when the highest turns out
                    // blank.
                    String min = et_low_price.getText().toString();
                    if (StringUtils.isBlank(min)) {
                        ToastUtils.showCenterToast(context, "请输入最低价格");
                        return;
                    }
                    postInterestsRequest.setLowestPrice(min);
                    String max = et_high_price.getText().toString();
                    if (StringUtils.isBlank(max)) {
                        ToastUtils.showCenterToast(context, "请输入最高价格");
                        return;
                    }
                    postInterestsRequest.setHighestPrice(max);

                    boolean choose = false;
                    // The first chosen category in list order decides which styles load. Styles
                    // are fetched only while the style list is still empty, so changing categories
                    // later keeps the earlier styles.
                    for (ChooseClassVo chooseClassVo : chooseClassAdapter.getmItems()) {
                        if (chooseClassVo.isChoose()) {
                            choose = true;

                            if (chooseStyleAdapter.getmItems().size() == 0) {
                                getStyleData(chooseClassVo.getCategoryId());
                            }

                            break;
                        }
                    }
                    if (!choose) {
                        ToastUtils.showCenterToast(context, "请选择品类");
                        return;
                    }

                    // The step advances right away, without waiting for the style fetch; the grid
                    // fills when the response arrives.
                    step = 2;
                    rc_class_choose.setVisibility(View.GONE);
                    ll_choose_price.setVisibility(View.GONE);
                    rc_choose_style.setVisibility(View.VISIBLE);

                    tv_submit.setText("立即匹配");
                    iv_back.setVisibility(View.VISIBLE);
                    tv_title.setText("你感兴趣的风格是？");
                    tv_desc.setVisibility(View.GONE);
                } else {
                    // Every chosen category goes in, keyed by id. For example, two chosen entries
                    // with ids "3" and "7" give a two-entry map; a repeated id keeps the later
                    // name.
                    Map<String, String> category = new HashMap<>();
                    for (ChooseClassVo chooseClassVo : chooseClassAdapter.getmItems()) {
                        if (chooseClassVo.isChoose()) {
                            category.put(chooseClassVo.getCategoryId(), chooseClassVo.getCategoryName());
                        }
                    }
                    postInterestsRequest.setCategoryId2Name(category);

                    // Exactly one group labelled "风格" is sent, holding every checked style value;
                    // with none checked, its value list is empty.
                    List<ChooseStyleVos> styleGroups = new ArrayList<>();
                    List<ChooseClassVo> chooseClassVos = chooseStyleAdapter.getmItems();
                    ChooseStyleVos chooseStyleVos = new ChooseStyleVos();
                    chooseStyleVos.setAttrKey("风格");
                    chooseStyleVos.setAttrKeyId(attrKeyId);
                    List<ChooseStyleVo> styleValues = new ArrayList<>();
                    chooseStyleVos.setAttrValues(styleValues);
                    styleGroups.add(chooseStyleVos);
                    for (ChooseClassVo chooseClassVo : chooseClassVos) {
                        if (chooseClassVo.isChoose()) {
                            ChooseStyleVo chooseStyleVo = new ChooseStyleVo();
                            chooseStyleVo.setAttrValue(chooseClassVo.getAttrValue());
                            chooseStyleVo.setAttrValueId(chooseClassVo.getAttrValueId());
                            styleValues.add(chooseStyleVo);
                        }
                    }
                    postInterestsRequest.setExtendProperty(styleGroups);

                    // The dialog is not dismissed here; closing it is left to the listener.
                    submitData();
                }
            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!FastClickUtils.preventFastClick()) {
                    return;
                }
                // Step 0 has no previous step, so back does nothing.
                if (step == 0) {

                } else if (step == 1) {
                    step = 0;
                    rc_class_choose.setVisibility(View.VISIBLE);
                    ll_choose_price.setVisibility(View.GONE);
                    rc_choose_style.setVisibility(View.GONE);

                    tv_submit.setText("下一步");
                    iv_back.setVisibility(View.GONE);
                    tv_title.setText("你感兴趣的品类是？");
                    tv_desc.setText("可选择多个品类为感兴趣的点供后期为您推荐。");
                    tv_desc.setVisibility(View.VISIBLE);
                } else {
                    // From the style step back to the price step; the fetched styles and their
                    // checks are kept.
                    step = 1;
                    rc_class_choose.setVisibility(View.GONE);
                    ll_choose_price.setVisibility(View.VISIBLE);
                    rc_choose_style.setVisibility(View.GONE);

                    tv_submit.setText("下一步");
                    iv_back.setVisibility(View.VISIBLE);
                    tv_title.setText("你能接受的价格范围是？");
                    tv_desc.setText("此价格为能接受的价格区间，此为进货价格。");
                    tv_desc.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Replaces the category adapter's contents with the parsed response. A failed response shows
     * its message and leaves the list as it was.
     */
    private void getClassData() {
        JlHttpUtils.getInterface(WebApiPublicService.class).listTree()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber((BaseActivity) context) {
                    @Override
                    public void onNetReqResult(RespBase resp) {
                        if (!resp.isSuccess()) {
                            ToastUtils.showCenterToast(context, resp.getMsg());
                            return;
                        }

                        // The response data is cast to String and parsed as a JSON list of
                        // categories.
                        mClassDatas = Json.str2List((String) resp.getData(), ChooseClassVo.class);
                        chooseClassAdapter.getmItems().clear();
                        chooseClassAdapter.getmItems().addAll(mClassDatas);
                        chooseClassAdapter.notifyDataSetChanged();
                    }

                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase resp) {
                        super.onNetReqFinshed(isError, e, resp);
                    }
                });
    }

    /**
     * Loads the style options for one category id and replaces the grid's contents with them.
     */
    private void getStyleData(String categoryId) {
        JlHttpUtils.getInterface(WebApiPublicService.class).getByCategoryId(categoryId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber((BaseActivity) context) {
                    @Override
                    public void onNetReqResult(RespBase resp) {
                        if (!resp.isSuccess()) {
                            ToastUtils.showCenterToast(context, resp.getMsg());
                            return;
                        }

                        List<com.jz2025.vo.ChooseStyleVo> chooseStyleVos = Json.str2List((String) resp.getData(), com.jz2025.vo.ChooseStyleVo.class);
                        mStyleDatas.clear();
                        for (com.jz2025.vo.ChooseStyleVo chooseStyleVo : chooseStyleVos) {
                            // Each group labelled "风格" contributes its values, and attrKeyId takes
                            // the id of the last such group. Groups with other labels are skipped.
                            if (chooseStyleVo.getAttrKey().equals("风格")) {
                                attrKeyId = chooseStyleVo.getAttrKeyId();
                                mStyleDatas.addAll(chooseStyleVo.getAttrValueList());
                            }
                        }
                        chooseStyleAdapter.getmItems().clear();
                        chooseStyleAdapter.getmItems().addAll(mStyleDatas);
                        chooseStyleAdapter.notifyDataSetChanged();
                    }

                    // Start and finish handling is left entirely to HttpSubscriber.
                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase resp) {
                        super.onNetReqFinshed(isError, e, resp);
                    }
                });
    }

    /**
     * Posts the filled request. On success it notifies the listener if one is set; on failure it
     * only shows the server message, so the user can press submit again.
     */
    private void submitData() {
        JlHttpUtils.getInterface(WebApiPublicService.class).postInterests(postInterestsRequest)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new HttpSubscriber((BaseActivity) context) {
                    @Override
                    public void onNetReqResult(RespBase resp) {
                        if (!resp.isSuccess()) {
                            ToastUtils.showCenterToast(context, resp.getMsg());
                            return;
                        }

                        if (onClickInviteSingleListener != null) {
                            onClickInviteSingleListener.onInviteSingle();
                        }
                    }

                    @Override
                    public void onNetReqStart(Disposable d) {
                        super.onNetReqStart(d);
                    }

                    @Override
                    public void onNetReqFinshed(boolean isError, Throwable e, RespBase resp) {
                        super.onNetReqFinshed(isError, e, resp);
                    }
                });
    }

    /**
     * Implemented by the caller to react once the interests have been saved.
     */
    public interface OnClickInviteSingleListener {

        void onInviteSingle();
    }
}
