/*
 * Lets the user build a list of unique color strings, shows them as chips in a RecyclerView, and
 * returns the list to the caller as the activity result when leaving with back. A caller starts it
 * through startthis, which passes any existing colors under the "colors" extra. onCreate reads
 * them into mDatas, and initRecyclerView copies them into the adapter's own list. From then on the
 * adapter's list is the one that adding, the duplicate check and the result all use, and leaving
 * is refused while the adapter holds more than ten items. An RxBus subscription, registered in
 * registObservable and released in unRegistObservable, changes the heading text when an event of
 * type 15 arrives.
 */
package com.jz2025.ac.create;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.beloo.widget.chipslayoutmanager.layouter.breaker.IRowBreaker;
import com.garnovan.jltools.util.FastClickUtils;
import com.garnovan.jltools.util.RxBus;
import com.garnovan.jltools.util.ToastUtils;
import com.jz2025.R;
import com.jz2025.adapter.ChooseColorAdatper;
import com.jz2025.vo.RxBusVo;
import com.tortalia.common.BaseActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class ChooseColorActivity extends BaseActivity {


    @BindView(R.id.et_add_color)
    EditText et_add_color;

    @BindView(R.id.rc_color)
    RecyclerView rc_color;

    @BindView(R.id.tv_add_desc)
    TextView tv_add_desc;

    /**
     * Colors received from the caller, or null when the extra is absent; read once, only to seed
     * the adapter's list.
     */
    private List<String> mDatas;

    private ChooseColorAdatper chooseColorAdatper;

    /**
     * Kept so that unRegistObservable can unregister the same observable that registObservable
     * obtained from RxBus.
     */
    private Observable<RxBusVo> rxBusVoObservable;


    /**
     * Uses request code 10 so the caller's onActivityResult can recognise the reply; the list is
     * cast to Serializable, so a List implementation that is not serializable fails here with a
     * ClassCastException.
     */
    public static  void startthis(BaseActivity activity, List<String> colors){
        Intent intent = new Intent(activity, ChooseColorActivity.class);
        intent.putExtra("colors",(Serializable) colors);
        activity.startActivityForResult(intent,10);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ac_choose_color);

        // Unchecked cast of the extra written by startthis; the result is null when the activity
        // was started without it, which initRecyclerView tolerates.
        mDatas = (List<String>)getIntent().getSerializableExtra("colors");

        initRecyclerView();
    }

    private void initRecyclerView(){
        // The resolver below centres every chip and the breaker never forces a row break, so chips
        // wrap onto new rows only by width.
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(getActivity())
                //set vertical gravity for all items in a row
                .setChildGravity(Gravity.TOP)
                //whether RecyclerView can scroll
                .setScrollingEnabled(true)
                //set gravity resolver where you can determine gravity for item in position.
                //This method have priority over previous one
                .setGravityResolver(new IChildGravityResolver() {
                    @Override
                    public int getItemGravity(int position) {
                        return Gravity.CENTER;
                    }
                })
                //you are able to break row due to your conditions. Row breaker should return true for that views
                .setRowBreaker(new IRowBreaker() {
                    @Override
                    public boolean isItemBreakRow(final int position) {
                        return false;
                    }
                })
                //a layout orientation
                .setOrientation(1)
                //row strategy for views in completed row
                .setRowStrategy(1)
                // whether strategy is applied to last row
                .withLastRow(true)
                .build();

        rc_color.setLayoutManager(chipsLayoutManager);
        chooseColorAdatper = new ChooseColorAdatper(getActivity());
        rc_color.setAdapter(chooseColorAdatper);
        // Only when the caller passed at least one color is the list copied in and the heading
        // switched to the added-colors text; a null or empty list keeps the layout's default
        // heading.
        if(mDatas != null && mDatas.size() > 0){
            chooseColorAdatper.getmItems().addAll(mDatas);
            chooseColorAdatper.notifyDataSetChanged();
            tv_add_desc.setText("已添加的颜色");
        }
    }

    @OnClick({R.id.tv_add_color})
    public void onClick(View v){
        // Ignores the tap when FastClickUtils reports it came too soon after the previous one, on
        // top of the binding's own debouncing.
        if (!FastClickUtils.preventFastClick()) {
            return;
        }
        if(v.getId() == R.id.tv_add_color){
            // Empty or whitespace-only input is rejected with a toast; any other input is stored
            // exactly as typed, surrounding spaces included.
            if(StringUtils.isBlank(et_add_color.getText().toString())){
                ToastUtils.showCenterToast(getActivity(),"请输入添加的颜色");
                return;
            }
            // The duplicate check is an exact, case-sensitive match: with "Red" listed, "Red" is
            // refused but "red" or " Red" is added.
            List<String> items = chooseColorAdatper.getmItems();
            if(items != null && items.size() > 0){
                for(String key : items){
                    if(key.equals(et_add_color.getText().toString())){
                        ToastUtils.showCenterToast(getActivity(),"已添加了该颜色，请添加其他颜色");
                        return;
                    }
                }
            }
            // Appends to the adapter's list, refreshes the chips, switches the heading and clears
            // the input so the next color can be typed.
            chooseColorAdatper.getmItems().add(et_add_color.getText().toString());
            chooseColorAdatper.notifyDataSetChanged();
            tv_add_desc.setText("已添加的颜色");
            et_add_color.setText("");
        }
    }

    @Override
    protected void afterSetContentView() {
        super.afterSetContentView();

    }

    @Override
    protected boolean showTitleBar() {
        // Sets the title text before deferring to BaseActivity for whether the title bar is shown.
        xqtitle_textview.setText("预定颜色");
        return super.showTitleBar();
    }

    /**
     * 返回true表示滑动退出此Activity
     *
     * @return 是否支持左滑退出
     */
    @Override
    protected boolean enableSwipeBack() {
        return true;
    }

    @Override
    protected int getTitlBarColor() {
        return Color.rgb(255,255,255);
    }

    @Override
    public void onBackPressed() {
        // The limit is checked on leaving, not on adding: with 11 items, back shows the limit
        // toast and stays, and one item must be deleted before the list is returned under the
        // "color" extra with result code 1.
        if(chooseColorAdatper.getItemCount() <= 10){
            Intent intent = new Intent();
            intent.putExtra("color",(Serializable) chooseColorAdatper.getmItems());
            setResult(1, intent);
            super.onBackPressed();
        }else{
            ToastUtils.showCenterToast(getActivity(),"最多添加10个颜色");
        }
    }

    @Override
    protected void registObservable() {
        super.registObservable();
        rxBusVoObservable = RxBus.get().register(RxBusVo.class);
        // Delivers events on the main thread because the handler writes to a TextView.
        rxBusVoObservable.observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<RxBusVo>() {
            @Override
            public void accept(RxBusVo rxBusVo) throws Exception {
                if(rxBusVo != null){
                    // 15: a color was deleted
                    if(rxBusVo.getType() == 15){
                        // Sets the empty heading on every type 15 event, whether or not colors
                        // remain in the adapter.
                        tv_add_desc.setText("暂无添加颜色");
                    }
                }
            }
        });
    }

    @Override
    public void unRegistObservable() {
        super.unRegistObservable();
        // Releases the subscription so that the bus stops delivering events to this activity's
        // handler.
        RxBus.get().unregister(RxBusVo.class, rxBusVoObservable);
    }
}
