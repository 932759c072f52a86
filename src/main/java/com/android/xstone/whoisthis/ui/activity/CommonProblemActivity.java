/*
 * Shows a help screen with a horizontal row of categories above a vertical list of questions, both
 * filled once from the common_problem.json asset. loadProblems flattens the category-to-questions
 * map into one question list and gives each category item the list index where its questions
 * begin. Tapping a category selects it and scrolls the list to that index. The back button closes
 * the screen and the contact button opens an in-app browser on the feedback page, and both clicks
 * pass through a fast-click guard first.
 */
package com.android.xstone.whoisthis.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseActivity;
import com.android.xstone.whoisthis.model.bean.CommonProblemBean;
import com.android.xstone.whoisthis.ui.adapter.ProblemListAdapter;
import com.android.xstone.whoisthis.ui.adapter.ProblemNavAdapter;
import com.android.xstone.whoisthis.utils.FastClickUtil;
import com.android.xstone.whoisthis.utils.ScreenUtil;
import com.android.xstone.whoisthis.utils.SystemBarUtil;
import com.android.xstone.whoisthis.widget.MyStateLayout;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 常见问题：上方分类，下方问题列表（assets/common_problem.json，分类名 → 问题列表）；点分类跳到该分类的问题
 */
@SuppressLint("NonConstantResourceId")
public class CommonProblemActivity extends BaseActivity {
    // 意见反馈页（兔小巢，见 WebViewUtil.isFeedBackUrl）
    private static final String FEEDBACK_URL = "https://support.qq.com/product/000000";

    RelativeLayout mSystemBar;
    ImageView mBackBtn;
    MyStateLayout mStateLayout;
    RecyclerView mNavRv;
    RecyclerView mListRv;
    LinearLayout mContactUsBtn;

    private ProblemNavAdapter mNavAdapter;
    private ProblemListAdapter mListAdapter;

    /**
     * FLAG_ACTIVITY_NEW_TASK lets callers start this screen from a non-Activity context such as
     * the application context.
     */
    public static void intentTo(Context context) {
        Intent intent = new Intent(context, CommonProblemActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_common_problem;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        SystemBarUtil.transparentStatusBar(this);
        // Makes the placeholder bar exactly as tall as the status bar, so content starts below the
        // now-transparent status bar.
        mSystemBar.getLayoutParams().height = ScreenUtil.getStatusBarHeight();
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        mNavAdapter = new ProblemNavAdapter();
        mNavRv.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        mNavRv.setAdapter(mNavAdapter);
        mListAdapter = new ProblemListAdapter();
        LinearLayoutManager listManager = new LinearLayoutManager(this);
        mListRv.setLayoutManager(listManager);
        mListRv.setAdapter(mListAdapter);
        // Offset 0 aligns the category's first question with the top of the list, rather than just
        // scrolling it somewhere into view.
        mNavAdapter.setOnItemClickListener((view, position) -> {
            mNavAdapter.setSelectItem(position);
            listManager.scrollToPositionWithOffset(mNavAdapter.getSelectItem().getCatepryPos(), 0);
        });
        // Loading runs only after both adapters exist, because loadProblems fills them directly.
        loadProblems();
    }

    /**
     * 读出分类和问题；分类项记下它的第一个问题在列表中的位置
     */
    private void loadProblems() {
        try (Reader reader = new InputStreamReader(getAssets().open("common_problem.json"), "UTF-8")) {
            // A LinkedHashMap keeps the categories in the order the JSON lists them, and the
            // position offsets computed below depend on that order.
            Map<String, List<CommonProblemBean>> categories = new Gson().fromJson(reader,
                    new TypeToken<LinkedHashMap<String, List<CommonProblemBean>>>() {
                    }.getType());
            List<CommonProblemBean> navList = new ArrayList<>();
            List<CommonProblemBean> problemList = new ArrayList<>();
            for (Map.Entry<String, List<CommonProblemBean>> entry : categories.entrySet()) {
                CommonProblemBean nav = new CommonProblemBean();
                nav.setCategoryName(entry.getKey());
                // The list size before this category's questions are appended is its first index.
                // For categories of 3 and 2 questions, the offsets are 0 and 3 and the list ends
                // with 5 items.
                nav.setCatepryPos(problemList.size());
                navList.add(nav);
                problemList.addAll(entry.getValue());
            }
            mNavAdapter.addItems(navList);
            mListAdapter.addItems(problemList);
            mStateLayout.showFinish();
        } catch (Exception e) {
            e.printStackTrace();
            mStateLayout.showError();
        }
    }

    public void OnClick(View v) {
        // Drops taps that come too soon after the previous one.
        if (FastClickUtil.isFastClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.back_btn:
                finish();
                break;
            case R.id.problem_contact_us:
                BrowserActivity.intentTo(this, "联系我们", FEEDBACK_URL);
                break;
        }
    }
}
