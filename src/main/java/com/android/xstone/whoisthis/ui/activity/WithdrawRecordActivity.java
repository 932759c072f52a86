/*
 * Lists the user's withdrawal records fetched through XSBusiSdk, with the state layout showing
 * loading, empty, error or the filled list. loadRecords runs once when the widgets are set up, and
 * again whenever the error page asks to reload.
 */
package com.android.xstone.whoisthis.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseActivity;
import com.android.xstone.whoisthis.ui.adapter.WithdrawRecordAdapter;
import com.android.xstone.whoisthis.widget.MyStateLayout;
import com.valrera.android.xsbusi.XSBusiSdk;

/**
 * 提现记录：列出服务器上的全部提现记录；没有记录显示空页，读取失败显示失败页（点一下重新读取）
 */
public class WithdrawRecordActivity extends BaseActivity {
    private MyStateLayout mStateLayout;
    private WithdrawRecordAdapter mAdapter;

    public static void intentTo(Context context) {
        context.startActivity(new Intent(context, WithdrawRecordActivity.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_withdraw_record;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        findViewById(R.id.back_btn).setOnClickListener(v -> finish());
        mStateLayout = findViewById(R.id.withdraw_record_state_layout);
        mStateLayout.setOnReloadingListener(this::loadRecords);
        mAdapter = new WithdrawRecordAdapter();
        RecyclerView recordRv = findViewById(R.id.withdraw_record_rv);
        recordRv.setLayoutManager(new LinearLayoutManager(this));
        recordRv.setAdapter(mAdapter);
        loadRecords();
    }

    /**
     * maxId 为 0：从第一条起读全部记录
     */
    private void loadRecords() {
        mStateLayout.showLoading();
        XSBusiSdk.getWithdrawRecord(0, list -> {
            // The callback arrives later, so a screen that has been closed in the meantime is left
            // untouched.
            if (isDestroyed()) {
                return;
            }
            // Code "0" means success. Any other code shows the error page even if data came back,
            // and a success with a null or empty list shows the empty page.
            if (!"0".equals(list.code)) {
                mStateLayout.showError();
            } else if (list.data == null || list.data.isEmpty()) {
                mStateLayout.showEmpty();
            } else {
                mAdapter.addItems(list.data);
                mStateLayout.showFinish();
            }
        });
    }
}
