/*
 * Lists SettlementBillVo bills grouped by payType, with an optional header view in front of them.
 * Items whose type is 1 render as title rows with a group description and a check icon; all others
 * render as content rows with goods name, due date, formatted amount and their own check icon.
 * Tapping a title chooses or clears every item sharing its payType; tapping a content row toggles
 * it and then sets the group's blank-amount rows to match the group's content rows. Each tap ends
 * in notifyDataSetChanged, and item count, view type and real position all shift by one while a
 * header is set.
 */
package com.jz2025.adapter;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garnovan.jltools.adapter.JlBaseRcAdpater;
import com.garnovan.jltools.adapter.JlRcViewHodler;
import com.jz2025.R;
import com.jz2025.utils.PriceUtils;
import com.jz2025.utils.TimeUtils;
import com.jz2025.vo.SettlementBillVo;
import com.tortalia.common.BaseActivity;

import java.math.BigDecimal;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class SettlementBillAdatper extends JlBaseRcAdpater<SettlementBillVo> {
    /**
     * Optional view for adapter position 0; while it is non-null every item position is offset by
     * one.
     */
    private View mHeaderView;
    private BaseActivity mBaseActivity;
    private LayoutInflater mInflater;
    /**
     * View type codes: 0 for the header, 1 for title rows (items with getType() == 1), 2 for every
     * other item.
     */
    private static final int AC_HEAD = 0;
    private final int TITLE_VIEW = 1;
    private final int CONTENT_VIEW = 2;
    /**
     * The inflater is built once from the activity and reused for title and content rows.
     */
    public SettlementBillAdatper(BaseActivity mActivity) {
        mBaseActivity = mActivity;
        mInflater = LayoutInflater.from(mActivity);
    }


    /**
     * The header is always at position 0, so that row is inserted or removed when the header comes
     * or goes, and only refreshed when it is replaced.
     */
    public void setmHeaderView(View mHeaderView) {
        // Replacing one header with another takes the last branch and only refreshes row 0.
        View old = this.mHeaderView;
        this.mHeaderView = mHeaderView;
        if (old == null && mHeaderView != null) notifyItemInserted(0);
        else if (old != null && mHeaderView == null) notifyItemRemoved(0);
        else notifyItemChanged(0);
    }

    /**
     * With a header set, position 0 is reported as the header type and later positions look up item
     * position - 1; for example, adapter position 3 reads item 2. Without one, position reads its
     * own item.
     */
    public int getItemViewType(int position) {
        if(mHeaderView != null && position==0)
        {
            //头布局
            return AC_HEAD;
        }

        if (getItem(mHeaderView == null ? position : position - 1).getType() == 1) {
            return TITLE_VIEW;
        } else {
            return CONTENT_VIEW;
        }
    }

    private int getRealPosition(JlRcViewHodler vh) {
        // Uses the holder's layout position rather than the bind argument; with a header, layout
        // position 1 maps to item 0.
        int position = vh.getLayoutPosition();
        return mHeaderView == null ? position : position - 1;
    }

    public View getmHeaderView() {
        return mHeaderView;
    }

    @Override
    public int getItemCount() {
        // Example: 5 items with a header give 6 rows, 5 items without one give 5.
        return mHeaderView == null ? getmItems().size() : getmItems().size() + 1;
    }

    @NonNull
    @Override
    public JlRcViewHodler onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        if (getmHeaderView() != null && viewType == AC_HEAD) {
            // The caller's header view itself becomes the holder's item view, so nothing is
            // inflated for it.
            return new JlRcViewHodler(getmHeaderView());
        }
        if (viewType == TITLE_VIEW) {
            view = mInflater.inflate(R.layout.rc_item_settlement_bill_top, parent, false);
        } else {
            view = mInflater.inflate(R.layout.rc_item_settlement_bill_content, parent, false);
        }
        return new JlRcViewHodler(view);
    }

    @Override
    public void onBindViewHolder(@NonNull JlRcViewHodler holder, int position) {
        if (getItemViewType(position) == AC_HEAD) {
            // The header is supplied whole by the caller, so there is nothing to bind.
            return;
        }
        int realPosition = getRealPosition(holder);
        if (getItemViewType(position) == TITLE_VIEW) {
            TextView tv_desc = holder.get(R.id.tv_desc);
            ImageView iv_choose_title = holder.get(R.id.iv_choose_title);
            final SettlementBillVo settlementBillVo = getItem(realPosition);
            tv_desc.setText(settlementBillVo.getDesc());
            if (settlementBillVo.isChoose()) {
                iv_choose_title.setImageResource(R.mipmap.icon_check);
            } else {
                iv_choose_title.setImageResource(R.mipmap.icon_circle);
            }
            iv_choose_title.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The title's new state is copied onto every item with the same payType, the
                    // title itself included. Example: choosing a payType 3 title also chooses each
                    // payType 3 bill under it, and tapping again clears them all.
                    if (settlementBillVo.isChoose()) {
                        settlementBillVo.setChoose(false);
                        List<SettlementBillVo> list = getmItems();
                        for (int i = 0; i < list.size(); i++) {
                            if (settlementBillVo.getPayType() == list.get(i).getPayType()) {
                                list.get(i).setChoose(false);
                            }
                        }
                    } else {
                        settlementBillVo.setChoose(true);
                        List<SettlementBillVo> list = getmItems();
                        for (int i = 0; i < list.size(); i++) {
                            if (settlementBillVo.getPayType() == list.get(i).getPayType()) {
                                list.get(i).setChoose(true);
                            }
                        }
                    }
                    // A full refresh is needed because rows other than this one may have changed.
                    notifyDataSetChanged();

                }
            });
        }


        if (getItemViewType(position) == CONTENT_VIEW) {
            TextView tv_status = holder.get(R.id.tv_status);
            TextView tv_name = holder.get(R.id.tv_name);
            TextView tv_time = holder.get(R.id.tv_time);
            TextView tv_pay_price = holder.get(R.id.tv_pay_price);
            ImageView iv_choose_content = holder.get(R.id.iv_choose_content);
            final SettlementBillVo settlementBillVo = getItem(realPosition);
            // Only content rows with payType 3 show the status label.
            if (settlementBillVo.getPayType() == 3) {
                tv_status.setVisibility(View.VISIBLE);
            } else {
                tv_status.setVisibility(View.GONE);
            }
            tv_name.setText(settlementBillVo.getGoodsName());
            tv_time.setText("还款日" + TimeUtils.timeFormat(settlementBillVo.getShouldPaymentTime(), "MM-dd"));
            // billAmount is parsed as a decimal string, e.g. "1234.5", into a BigDecimal before
            // PriceUtils.getCommaFormat formats it.
            tv_pay_price.setText("" + PriceUtils.getCommaFormat(new BigDecimal(settlementBillVo.getBillAmount())));
            if (settlementBillVo.isChoose()) {
                iv_choose_content.setImageResource(R.mipmap.icon_check);
            } else {
                iv_choose_content.setImageResource(R.mipmap.icon_circle);
            }
            iv_choose_content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (settlementBillVo.isChoose()) {
                        settlementBillVo.setChoose(false);
                    } else {
                        settlementBillVo.setChoose(true);
                    }
                    // anyChosen becomes true if any content row of this payType is chosen.
                    // anyUnchosen becomes true if any is not chosen. Rows with a null or empty
                    // billAmount do not count as content rows here.
                    List<SettlementBillVo> list = getmItems();
                    boolean anyChosen = false;
                    boolean anyUnchosen = false;
                    for (int i = 0; i < list.size(); i++) {
                        if (!(list.get(i).getBillAmount() == null || list.get(i).getBillAmount().length() <= 0)) {
                            if (settlementBillVo.getPayType() == list.get(i).getPayType()) {
                                if (list.get(i).isChoose()) {
                                    anyChosen = true;
                                    break;
                                }
                            }
                        }
                    }
                    for (int i = 0; i < list.size(); i++) {
                        if (!(list.get(i).getBillAmount() == null || list.get(i).getBillAmount().length() <= 0)) {
                            if (settlementBillVo.getPayType() == list.get(i).getPayType()) {
                                if (!list.get(i).isChoose()) {
                                    anyUnchosen = true;
                                    break;
                                }
                            }
                        }
                    }

                    // Rows of this payType with a blank billAmount follow the group: cleared if no
                    // content row is chosen, chosen if no content row is unchosen, untouched if
                    // the group is mixed. Example: two bills, one chosen, give both flags true, so
                    // these rows keep their state. If the group has no content rows, both flags
                    // stay false, so these rows are first cleared and then chosen.
                    for (int i = 0; i < list.size(); i++) {
                        if (settlementBillVo.getPayType() == list.get(i).getPayType()) {
                            if (StringUtils.isBlank(list.get(i).getBillAmount())) {
                                if (!anyChosen) {
                                    list.get(i).setChoose(false);
                                }
                                if (!anyUnchosen) {
                                    list.get(i).setChoose(true);
                                }

                            }
                        }
                    }
                    // Full refresh, since the title rows of this group may have changed along with
                    // the tapped row.
                    notifyDataSetChanged();

                }
            });
        }

    }


}
