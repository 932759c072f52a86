/*
 * Binds common-problem entries to rows that each show a question and its answer text, using one
 * holder type and one layout for every row.
 */
package com.android.xstone.whoisthis.ui.adapter;

import android.widget.TextView;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseRecyclerAdapter;
import com.android.xstone.whoisthis.base.IViewHolder;
import com.android.xstone.whoisthis.base.ViewHolderImp;
import com.android.xstone.whoisthis.model.bean.CommonProblemBean;

/**
 * 常见问题列表：问题和解答
 */
public class ProblemListAdapter extends BaseRecyclerAdapter<CommonProblemBean> {

    class ProblemHolder extends ViewHolderImp<CommonProblemBean> {
        TextView mQuestionTv;
        TextView mContentTv;

        @Override
        public void initView() {
            mQuestionTv = getItemView().findViewById(R.id.item_problem_question_tv);
            mContentTv = getItemView().findViewById(R.id.item_problem_content_tv);
        }

        @Override
        public void onBind(CommonProblemBean item, int pos) {
            // Values are copied from the bean on each bind, so a recycled holder always shows the
            // item at its current position.
            mQuestionTv.setText(item.getQuestion());
            mContentTv.setText(item.getContent());
        }

        @Override
        protected int getItemLayoutId() {
            return R.layout.item_problem_list;
        }
    }

    @Override
    protected IViewHolder<CommonProblemBean> createViewHolder(int viewType) {
        // viewType is ignored, so every row gets a ProblemHolder and the item_problem_list layout.
        return new ProblemHolder();
    }
}
