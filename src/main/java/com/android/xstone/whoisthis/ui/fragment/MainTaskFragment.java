/*
 * Shows a list of tasks under a withdrawal-progress header, and turns a tap on a task into a
 * red-packet reward flow. A tap asks XSBusiSdk for that task's reward config, then opens either a
 * buffer dialog or a plain reward dialog. Claiming from either dialog can show a double-reward
 * dialog, posts a balance message on RxBus, marks the task finished and reloads the list. Dialogs
 * and the delayed-loading runnable are created lazily and reused. Progress numbers are read from
 * static fields on MainActivity rather than held here.
 */
package com.android.xstone.whoisthis.ui.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseFragment;
import com.android.xstone.whoisthis.base.BaseRecyclerAdapter;
import com.android.xstone.whoisthis.event.RxBus;
import com.android.xstone.whoisthis.event.UserAmountMsg;
import com.android.xstone.whoisthis.model.bean.QuizRecordBean;
import com.android.xstone.whoisthis.model.local.DBManager;
import com.android.xstone.whoisthis.ui.activity.MainActivity;
import com.android.xstone.whoisthis.ui.adapter.MainTaskAdapter;
import com.android.xstone.whoisthis.ui.dialog.DoubleRewardDialog;
import com.android.xstone.whoisthis.ui.dialog.LoadingDialog;
import com.android.xstone.whoisthis.ui.dialog.PkgBufferDialog;
import com.android.xstone.whoisthis.ui.dialog.PkgBufferFailDialog;
import com.android.xstone.whoisthis.ui.dialog.TaskRewardDialog;
import com.android.xstone.whoisthis.utils.FastClickUtil;
import com.android.xstone.whoisthis.utils.QuizValueUtil;
import com.android.xstone.whoisthis.utils.ToastUtil;
import com.umeng.analytics.MobclickAgent;
import com.valrera.android.xsbusi.XSAdSdk;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;
import com.valrera.android.xsbusi.bridge.android.RedPacketConfigCallback;
import com.valrera.android.xsbusi.bridge.android.RewardCallback;
import com.valrera.android.xsbusi.gamemodule.RedPacketRewardResult;
import com.valrera.android.xsbusi.module.RedPacketConfigResult;
import com.valrera.android.xsbusi.module.RedPacketRewardConfig;

/**
 * processLogic and the list refresh need mTaskAdapter from initWidget. The reward and loading
 * paths need mHandler from initData.
 */
public class MainTaskFragment extends BaseFragment {
    @BindView(R.id.main_task_rv)
    RecyclerView mTaskRv;
    /**
     * 页面适配器
     */
    private MainTaskAdapter mTaskAdapter;
    /**
     * RV的头部view
     */
    private HeaderItemView mHeaderView;
    /**
     * 数据库管理
     */
    private DBManager mDBManager;
    /**
     * answer相关的数据
     */
    private QuizValueUtil mValueUtil;
    /**
     * 延迟展示loading
     */
    private Handler mHandler;
    /**
     * 缓冲奖励对话框
     */
    private PkgBufferDialog mBufferDialog;
    /**
     * 缓冲失败奖励对话框
     */
    private PkgBufferFailDialog mBufferFailDialog;
    /**
     * 任务奖励对话框
     */
    private TaskRewardDialog mRewardDialog;
    private LoadingDialog mLoadingDialog;
    private DoubleRewardDialog mDoubleDialog;
    /**
     * Cached so that the same instance is both posted and removed; removeCallbacks matches by
     * identity, so a new Runnable each time would never cancel the pending one.
     */
    private Runnable mDelayLoadingRunnable;

    /**
     * Returns a new fragment on each call, with no arguments bundle set.
     */
    public static MainTaskFragment getInstance() {
        return new MainTaskFragment();
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        mDBManager = DBManager.getInstance();
        mValueUtil = QuizValueUtil.getInstance();
        // Created with no looper argument, so it posts to the looper of the thread running
        // initData. The loading delay and the buffer-reward callback both run through it.
        mHandler = new Handler();
    }

    @Override
    protected void initWidget(Bundle bundle) {
        super.initWidget(bundle);
        mTaskAdapter = new MainTaskAdapter();
        mTaskRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mTaskRv.setAdapter(mTaskAdapter);
        mHeaderView = new HeaderItemView();
        mTaskAdapter.addHeaderView(mHeaderView);
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // num is passed on to the dialogs and later to setTaskFinish; taskid selects which reward
        // config XSBusiSdk returns.
        mTaskAdapter.setOnClickListener(new MainTaskAdapter.OnClickListener() {
            @Override
            public void OnClick(final int num, int taskid) {
                try {
                    XSBusiSdk.getAchiveTaskRewardConfig(taskid, new RedPacketConfigCallback() {
                        @Override
                        public void onRedPacketConfigGet(final RedPacketConfigResult result) {
                            // The result is moved onto the main looper before any dialog or toast
                            // is touched, whatever thread the SDK callback arrives on.
                            new Handler(Looper.getMainLooper()).post(new Runnable() {
                                @Override
                                public void run() {
                                    // A missing result, a non-zero code or a missing config all
                                    // end in the same fallback toast, and no dialog opens.
                                    if (result == null || result.code != 0 || result.config == null) {
                                        ToastUtil.showShort("红包正在路上，请继续答题");
                                        return;
                                    }
                                    // huanChongStatus picks the dialog: true goes through the
                                    // buffer dialog, false goes straight to the task reward
                                    // dialog. Both receive the same num and config.
                                    if (result.config.huanChongStatus) {
                                        getBufferDialog().setTaskNumOrBean(num);
                                        getBufferDialog().setPkgConfig(result.config);
                                        getBufferDialog().show();
                                    } else {
                                        getRewardDialog().setTaskNumOrBean(num);
                                        getRewardDialog().setPkgConfig(result.config);
                                        getRewardDialog().show();
                                    }
                                }
                            });
                        }
                    });
                } catch (Exception e) {
                    // Only exceptions thrown while issuing the request land here; failures
                    // reported through the callback are handled above.
                    ToastUtil.showShort("红包正在路上，请继续答题");
                    return;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Start and end are paired across onResume and onPause under the same page name.
        MobclickAgent.onPageStart("MainTaskFragment");
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("MainTaskFragment");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            OnRefreshList();
        }
    }

    private void OnRefreshList() {
        try {
            // The next draw point is fetched again only when draws are available and
            // mProgressAnswerNum is exactly 5. In that case it asks for the point after 6, i.e.
            // getNextDrawPoint(6). Any other progress keeps the current mNextLuckDrawNum.
            if (MainActivity.isAvailable && MainActivity.mProgressAnswerNum == 5) {
                MainActivity.mNextLuckDrawNum = XSBusiSdk.getNextDrawPoint(MainActivity.mProgressAnswerNum + 1);
            }
            // setTaskFinish records finished tasks in QuizValueUtil, so calling this after
            // setTaskFinish shows the updated list.
            mTaskAdapter.addItems(mValueUtil.getTaskList());
        } catch (Exception e) {
            ToastUtil.showShort("红包正在路上，请继续答题");
            return;
        }
    }

    /**
     * Builds one buffer dialog with enter type 2 and reuses it for every task tap.
     */
    private PkgBufferDialog getBufferDialog() {
        if (mBufferDialog == null) {
            mBufferDialog = new PkgBufferDialog(getActivity());
            mBufferDialog.setEnterType(2);
            mBufferDialog.setOnListener(new PkgBufferDialog.OnListener() {
                @Override
                public void OnRewardClose(String rewardId, final int tasknum) {
                    // The loading dialog appears only if the claim is still pending after 150 ms;
                    // the dismiss in the callback cancels it either way.
                    getDelayLoadingShow();
                    // Buffer rewards are always requested with the double flag set to true, and
                    // the result is handled on mHandler.
                    XSBusiSdk.getRedPacketReward(rewardId, true, result -> mHandler.post(() -> {
                        getDelayLoadingDismiss();
                        if (result.code == 0) {
                            // A zero or negative amount shows the fail dialog and posts no balance
                            // message. The task is still marked finished below.
                            if (result.amount <= 0.00f) {
                                getBufferFailDialog().show();
                            } else {
                                // The event and the double dialog need a live activity, but the
                                // balance message below is posted even when the activity is gone.
                                if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                                    XSSdk.onEvent("Buffer", "{\"Buffer_Quiz_Task\":\"Reward\"}");
                                    getDoubleRewardDialog().setOwnerActivity(getActivity());
                                    getDoubleRewardDialog().setPkgResult(result);
                                    getDoubleRewardDialog().show();
                                }
                                UserAmountMsg msg = new UserAmountMsg().setType(3);
                                RxBus.getInstance().post(msg);
                            }
                            // Only a zero result code reaches here, so a failed claim leaves the
                            // task unfinished and the list is not refreshed.
                            QuizValueUtil.getInstance().setTaskFinish(tasknum);
                            OnRefreshList();
                        } else {
                            ToastUtil.showShort(result.msg);
                        }
                    }));
                }

                @Override
                public void OnDirectClose(RedPacketRewardConfig config) {
                    // Closing without claiming only reloads the list.
                    OnRefreshList();
                }
            });
        }
        return mBufferDialog;
    }


    /**
     * Built once with enter type 2. On close it sends the user home through MainActivity, so the
     * host activity must be a MainActivity for the cast to hold.
     */
    private PkgBufferFailDialog getBufferFailDialog() {
        if (mBufferFailDialog == null) {
            mBufferFailDialog = new PkgBufferFailDialog(getActivity());
            mBufferFailDialog.setEnterType(2);
            mBufferFailDialog.setOnListener(new PkgBufferFailDialog.OnListener() {
                @Override
                public void OnDirectClose() {
                    if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                        ((MainActivity) getActivity()).scollToHome();
                    }
                }
            });
        }
        return mBufferFailDialog;
    }


    /**
     * The listener receives whether the user chose the double reward, and passes that choice
     * straight into the claim.
     */
    private TaskRewardDialog getRewardDialog() {
        if (mRewardDialog == null) {
            mRewardDialog = new TaskRewardDialog(getContext());
            mRewardDialog.setOnClickListener(new TaskRewardDialog.OnClickListener() {
                @Override
                public void OnClose(String rewardId, boolean isDouble, final int tasknum) {
                    try {
                        getDelayLoadingShow();
                        XSBusiSdk.getRedPacketReward(rewardId, isDouble, new RewardCallback() {
                            @Override
                            public void onRedPacketReward(final RedPacketRewardResult redPacketRewardResult) {
                                new Handler(Looper.getMainLooper()).post(new Runnable() {
                                    @Override
                                    public void run() {
                                        getDelayLoadingDismiss();
                                        if (redPacketRewardResult.code == 0) {
                                            // A claim that is not doubled shows no result dialog;
                                            // only the balance message is posted.
                                            if (isDouble) {
                                                if (getActivity() != null && !getActivity().isDestroyed() && !getActivity().isFinishing()) {
                                                    getDoubleRewardDialog().setOwnerActivity(getActivity());
                                                    getDoubleRewardDialog().setPkgResult(redPacketRewardResult);
                                                    getDoubleRewardDialog().show();
                                                }
                                            }
                                            UserAmountMsg msg = new UserAmountMsg().setType(3);
                                            RxBus.getInstance().post(msg);
                                            QuizValueUtil.getInstance().setTaskFinish(tasknum);
                                        } else {
                                            ToastUtil.showShort(redPacketRewardResult.msg);
                                        }
                                        // The interstitial check and the list refresh run after
                                        // every response, whether it succeeded or failed. The ad
                                        // callbacks are empty, so nothing waits on the ad.
                                        if (XSBusiSdk.isTaskInsertion())
                                            XSAdSdk.showInterVideo("answer_insertion_1004", new XSAdSdk.VideoRewardCallback() {
                                                @Override
                                                public void onAdCD() {

                                                }

                                                @Override
                                                public void onAdError() {

                                                }

                                                @Override
                                                public void onAdOver() {

                                                }

                                                @Override
                                                public void onAdPlay() {

                                                }
                                            });
                                        OnRefreshList();
                                    }
                                });
                            }
                        });
                    } catch (Exception e) {
                    }
                }
            });
        }
        return mRewardDialog;
    }


    private LoadingDialog getLoadingDialog() {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(getActivity());
        }
        return mLoadingDialog;
    }

    public DoubleRewardDialog getDoubleRewardDialog() {
        if (mDoubleDialog == null) {
            mDoubleDialog = new DoubleRewardDialog(getActivity());
            mDoubleDialog.setOnListener(new DoubleRewardDialog.OnListener() {
                @Override
                public void OnClose() {
                    // Dismisses only while the activity is alive and the fragment is attached, so
                    // a close that arrives after teardown is ignored.
                    if (getActivity() != null && !getActivity().isFinishing() && isAdded() && mDoubleDialog != null) {
                        mDoubleDialog.dismiss();
                    }
                }
            });
        }
        return mDoubleDialog;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_main_task;
    }

    /**
     * Posts the show instead of calling it, so a reply within 150 ms never flashes the dialog. For
     * example, a reply at 80 ms removes the pending runnable before it runs.
     */
    private void getDelayLoadingShow() {
        mHandler.postDelayed(getDelayLoadingRunnable(), 150);
    }

    private void getDelayLoadingDismiss() {
        // Cancels a pending show first, then closes the dialog if it has already appeared.
        mHandler.removeCallbacks(getDelayLoadingRunnable());
        if (getLoadingDialog().isShowing()) {
            getLoadingDialog().dismiss();
        }
    }

    private Runnable getDelayLoadingRunnable() {
        if (mDelayLoadingRunnable == null) {
            mDelayLoadingRunnable = new Runnable() {
                @Override
                public void run() {
                    getLoadingDialog().show();
                }
            };
        }
        return mDelayLoadingRunnable;
    }

    /**
     * Header row that shows withdrawal progress. Views are found in onCreateView and filled in
     * onBindView from the quiz record and MainActivity's static counters.
     */
    public class HeaderItemView implements BaseRecyclerAdapter.ItemView {
        /**
         * 距离下次提现的icon
         */
        ImageView mConfirmBtn;
        /**
         * 提现还差距离
         */
        TextView mDistanceTv;
        /**
         * 提现进度
         */
        ProgressBar mTaskPb;
        /**
         * 提现红包金额
         */
        TextView mRewardTv;
        private QuizRecordBean mQuizRecordBean;

        @SuppressLint("SetTextI18n")
        @Override
        public View onCreateView(ViewGroup viewGroup) {
            View view = LayoutInflater.from(getActivity()).inflate(R.layout.item_task_header_holder, viewGroup, false);
            mDistanceTv = view.findViewById(R.id.item_task_distance_tv);
            mTaskPb = view.findViewById(R.id.item_task_pb);
            mRewardTv = view.findViewById(R.id.item_task_reward_tv);
            mConfirmBtn = view.findViewById(R.id.item_confirm_btn);
            return view;
        }

        @SuppressLint("SetTextI18n")
        @Override
        public void onBindView(View view) {
            // A missing record is replaced by a new bean, so the code below never reads from null.
            mQuizRecordBean = mDBManager.getQuizRecord();
            if (mQuizRecordBean == null) {
                mQuizRecordBean = new QuizRecordBean();
            }
            // The bar runs from 0 to mNextLuckDrawNum, with mProgressAnswerNum as the filled part.
            mTaskPb.setMax(MainActivity.mNextLuckDrawNum);
            mTaskPb.setProgress(MainActivity.mProgressAnswerNum);
            // The remaining count is the next draw point minus total correct answers; for example,
            // 10 - 7 shows 3.
            mDistanceTv.setText(MainActivity.mNextLuckDrawNum - mQuizRecordBean.getTotalTrueAnswer() + "");
            // There are three button images: at the draw point and available, at the draw point
            // but not available, and not yet at the draw point.
            if (MainActivity.mProgressAnswerNum == MainActivity.mNextLuckDrawNum) {
                if (MainActivity.isAvailable) {
                    mConfirmBtn.setImageResource(R.mipmap.reward_img_withdrawal_btn2);
                } else {
                    mConfirmBtn.setImageResource(R.mipmap.reward_img_withdrawal_btn4);
                }
            } else {
                mConfirmBtn.setImageResource(R.mipmap.reward_img_withdrawal_btn3);
            }
            mConfirmBtn.setOnClickListener(view1 -> {
                if (FastClickUtil.isFastClick()) {
                    return;
                }
                // When draws are available, only a tap at the draw point posts a type 2 message,
                // and other taps do nothing. When they are not available, the toast shows the same
                // remaining count as mDistanceTv.
                if (MainActivity.isAvailable) {
                    if (MainActivity.mProgressAnswerNum == MainActivity.mNextLuckDrawNum) {
                        UserAmountMsg msg = new UserAmountMsg().setType(2);
                        RxBus.getInstance().post(msg);
                    }
                } else {
                    ToastUtil.showShort("还差" + (MainActivity.mNextLuckDrawNum - mQuizRecordBean.getTotalTrueAnswer()) + "道题即可提现");
                }
            });
        }
    }
}
