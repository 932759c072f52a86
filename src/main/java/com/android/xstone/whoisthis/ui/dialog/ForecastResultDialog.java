/*
 * Shows a dialog with the user's avatar, a vertically scrolling list of ten entries and a randomly
 * drawn number, and closes through its confirm button. initWidget fills the avatar through
 * initUser and hands the adapter a fixed list built from bundled head images and masked names.
 * processLogic picks the number. The avatar comes from the JSON that XSSdk.getUserInfo() returns
 * when XSBusiSdk.isWXBind() is true; otherwise a default head is used.
 */
package com.android.xstone.whoisthis.ui.dialog;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.base.BaseDialog;
import com.android.xstone.whoisthis.model.bean.UserBean;
import com.android.xstone.whoisthis.ui.adapter.ForecastScroollAdapter;
import com.android.xstone.whoisthis.utils.FastClickUtil;
import com.android.xstone.whoisthis.widget.VerticalScrollLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestOptions;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.XSSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class ForecastResultDialog extends BaseDialog {

    @BindView(R.id.forecast_user_head_iv)
    ImageView mUserHeadIv;
    @BindView(R.id.forecast_next_num)
    TextView mNextNumTv;
    @BindView(R.id.forecast_confirm_btn)
    ImageView mConfirmBtn;
    @BindView(R.id.forecast_scroll_layout)
    VerticalScrollLayout mScrollLayout;
    public ForecastResultDialog(Context context) {
        super(context, R.style.NormalDialog);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        initUser();
        ForecastScroollAdapter adapter = new ForecastScroollAdapter();
        mScrollLayout.setAdapter(adapter);
        // Each entry carries only a local image resource and a display name.
        List<UserBean> list = new ArrayList<>();
        list.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head1).setUsername("由**"));
        list.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head2).setUsername("马**"));
        list.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head3).setUsername("聂**"));
        list.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head4).setUsername("杨**"));
        list.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head5).setUsername("杜**"));
        list.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head6).setUsername("王**"));
        list.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head7).setUsername("赵**"));
        list.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head8).setUsername("李**"));
        list.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head9).setUsername("朱**"));
        list.add(new UserBean().setLocalimg(R.mipmap.user_img_default_head10).setUsername("韩**"));
        adapter.setList(list);
    }

    @Override
    protected void initClick() {
        super.initClick();
        mConfirmBtn.setOnClickListener(view -> {
            if (FastClickUtil.isFastClick()){
                return;
            }
            dismiss();
        });
    }

    /**
     * If the user info is not valid JSON, the stack trace is printed and the head view keeps
     * whatever image the layout gave it, because the default head is set only in the else branch.
     */
    private void initUser() {
        if (XSBusiSdk.isWXBind()) {
            try {
                JSONObject json = new JSONObject(XSSdk.getUserInfo());
                // optString gives an empty string when wx_uavatar is absent. The placeholder shows
                // while the image loads, and CircleCrop trims the image to a circle.
                Glide.with(getContext())
                        .load(json.optString("wx_uavatar"))
                        .apply(new RequestOptions()
                                .transform(new CircleCrop()))
                        .placeholder(R.mipmap.setting_img_default_head)
                        .into(mUserHeadIv);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            mUserHeadIv.setImageResource(R.mipmap.setting_img_default_head);
        }
    }

    @Override
    protected void processLogic() {
        super.processLogic();
        // nextInt(10) yields 0 to 9, so num falls in 40 to 49; a draw of 7 shows 47.
        int num = new Random().nextInt(10) + 40;
        // Joining with an empty string passes text to setText, whereas setText(int) would treat 47
        // as a string resource id.
        mNextNumTv.setText("" + num);
    }


    @Override
    protected int getLayoutId() {
        return R.layout.dialog_forecast_result;
    }
}
