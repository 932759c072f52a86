/*
 * Lists problem categories by name as a single-choice bar. The row whose position equals
 * mSelectPos has its text view selected, and getSelectItem returns that category's bean.
 */
package com.android.xstone.whoisthis.ui.adapter;

import android.widget.TextView;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseRecyclerAdapter;
import com.android.xstone.whoisthis.base.IViewHolder;
import com.android.xstone.whoisthis.base.ViewHolderImp;
import com.android.xstone.whoisthis.model.bean.CommonProblemBean;

/**
 * 常见问题的分类，单选，默认第一项
 */
public class ProblemNavAdapter extends BaseRecyclerAdapter<CommonProblemBean> {

    /**
     * Not range-checked; getSelectItem throws if it falls outside mList.
     */
    private int mSelectPos = 0;

    public void setSelectItem(int position) {
        mSelectPos = position;
        // A full rebind, so the previously selected row also clears its state.
        notifyDataSetChanged();
    }

    public CommonProblemBean getSelectItem() {
        return mList.get(mSelectPos);
    }

    class NavHolder extends ViewHolderImp<CommonProblemBean> {
        TextView mNameTv;

        @Override
        public void initView() {
            mNameTv = getItemView().findViewById(R.id.item_problem_nav_tv);
        }

        @Override
        public void onBind(CommonProblemBean item, int pos) {
            mNameTv.setText(item.getCategoryName());
            // Only the text view is marked selected here, unlike the withdrawal list, which
            // selects the whole row.
            mNameTv.setSelected(pos == mSelectPos);
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_problem_nav;
        }
    }

    @Override
    protected IViewHolder<CommonProblemBean> createViewHolder(int viewType) {
        return new NavHolder();
    }
}
