/*
 * Shows a list of withdrawal records, one row per record, through the shared recycler adapter
 * base. The base asks createViewHolder for a holder; the holder names its row layout, binds its
 * views in initView, and fills them in onBind from a record's amount, date, info and status. The
 * status picks the row background and the colour of the amount and tip text.
 */
package com.android.xstone.whoisthis.ui.adapter;

import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseRecyclerAdapter;
import com.android.xstone.whoisthis.base.IViewHolder;
import com.android.xstone.whoisthis.base.ViewHolderImp;
import com.valrera.android.xsbusi.module.WithdrawRecord;

public class WithdrawRecordAdapter
        extends BaseRecyclerAdapter<WithdrawRecord> {

    public class WithdrawRecordHolder extends ViewHolderImp<WithdrawRecord> {
        @BindView(R.id.withdraw_record_bg)
        RelativeLayout mWithdrawBg;
        @BindView(R.id.item_withdraw_title_tv)
        TextView mTitleTv;
        @BindView(R.id.item_withdraw_price_tv)
        TextView mPriceTv;
        @BindView(R.id.item_withdraw_tips_tv)
        TextView mTips;
        @BindView(R.id.item_withdrawtime_tv)
        TextView mTimeTv;

        @Override
        public void initView() {

            // Must run before onBind, because onBind writes to every bound field.
            ButterKnife.bind(this, getItemView());
        }

        @Override
        public void onBind(WithdrawRecord withdrawRecord, int index) {
            // Only an amount of exactly the string "0.3" gets the newcomer-only title. Any other
            // string, such as "0.30" or "1", gets the regular title, because the test compares
            // text, not numbers.
            if (withdrawRecord.amount.equals("0.3")) {
                mTitleTv.setText("新手专享提现");
            } else {
                mTitleTv.setText("常规提现");
            }
            mPriceTv.setText(withdrawRecord.amount);
            mTimeTv.setText(withdrawRecord.date);
            mTips.setText(withdrawRecord.info);

            // Status 1 uses the success background with green text, and 2 uses the failure
            // background with red text. Any other value, including 0, falls to the waiting
            // background, which also uses red text.
            if (withdrawRecord.status == 1) {
                mWithdrawBg.setBackgroundResource(R.mipmap.withdraw_img_success_bg);
                mPriceTv.setTextColor(getContext().getResources().getColor(R.color.color_FF5FC82A));
                mTips.setTextColor(getContext().getResources().getColor(R.color.color_FF5FC82A));
            } else if (withdrawRecord.status == 2) {
                mWithdrawBg.setBackgroundResource(R.mipmap.withdraw_img_fail_bg);
                mPriceTv.setTextColor(getContext().getResources().getColor(R.color.color_FFED5B42));
                mTips.setTextColor(getContext().getResources().getColor(R.color.color_FFED5B42));
            } else { //待审核
                mWithdrawBg.setBackgroundResource(R.mipmap.withdraw_img_wait_bg);
                mPriceTv.setTextColor(getContext().getResources().getColor(R.color.color_FFED5B42));
                mTips.setTextColor(getContext().getResources().getColor(R.color.color_FFED5B42));
            }

        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_withdraw_record_holder;
        }
    }

    @Override
    protected IViewHolder<WithdrawRecord> createViewHolder(int viewType) {
        // Every view type gets the same holder, so viewType is not used.
        return new WithdrawRecordHolder();
    }
}
