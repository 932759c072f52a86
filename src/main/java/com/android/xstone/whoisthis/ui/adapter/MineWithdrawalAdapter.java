/*
 * Shows withdrawal amounts as a single-choice list for the mine page. Each row shows the amount
 * with 元 and an optional tip, and the row at mSelectPos is drawn selected. Callers move the
 * selection with setSelectItem and read it back with getSelectItem or getCurrentSelectItem.
 */
package com.android.xstone.whoisthis.ui.adapter;

import android.view.View;
import android.widget.TextView;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseRecyclerAdapter;
import com.android.xstone.whoisthis.base.IViewHolder;
import com.android.xstone.whoisthis.base.ViewHolderImp;
import com.valrera.android.xsbusi.module.WithdrawItemV3;

/**
 * 我的页面的提现选项，单选；选中项由 setSelectItem 设置，默认第一项
 */
public class MineWithdrawalAdapter extends BaseRecyclerAdapter<WithdrawItemV3> {

    /**
     * Not range-checked; it must index an existing item before getSelectItem is called, or
     * mList.get throws.
     */
    private int mSelectPos = 0;

    public void setSelectItem(int position) {
        mSelectPos = position;
        // Rebinds every row so both the old and the new selected row update.
        notifyDataSetChanged();
    }

    public WithdrawItemV3 getSelectItem() {
        return mList.get(mSelectPos);
    }

    public int getCurrentSelectItem() {
        return mSelectPos;
    }

    /**
     * Inner, not static, so onBind reads the adapter's current mSelectPos.
     */
    class WithdrawalHolder extends ViewHolderImp<WithdrawItemV3> {
        TextView mValueTv;
        TextView mTipsTv;

        @Override
        public void initView() {
            mValueTv = getItemView().findViewById(R.id.item_withdrawal_value_tv);
            mTipsTv = getItemView().findViewById(R.id.item_withdrawal_tips_tv);
        }

        @Override
        public void onBind(WithdrawItemV3 item, int pos) {
            mValueTv.setText(item.balance + "元");
            // 0.3 元是新手专享，次数用完后提示已提现
            if (item.residue == 0) {
                mTipsTv.setText("已提现");
                mTipsTv.setVisibility(View.VISIBLE);
            } else if ("0.3".equals(item.balance)) {
                mTipsTv.setText("新手专享");
                mTipsTv.setVisibility(View.VISIBLE);
            } else {
                mTipsTv.setVisibility(View.INVISIBLE);
            }
            getItemView().setSelected(pos == mSelectPos);
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_mine_withdrawal;
        }
    }

    @Override
    protected IViewHolder<WithdrawItemV3> createViewHolder(int viewType) {
        return new WithdrawalHolder();
    }
}
