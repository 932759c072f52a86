/*
 * Builds each row of a VerticalScrollLayout. It inflates a user row, sets the avatar from a local
 * drawable resource and takes the text from getContent, which subclasses override to change the
 * sentence.
 */
package com.android.xstone.whoisthis.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.xstone.whoisthis.R;
import com.android.xstone.whoisthis.model.bean.UserBean;
import com.android.xstone.whoisthis.widget.VerticalScrollLayout;

/**
 * 滚动条里的用户动态：本地头像加一句提现动态
 */
public class UserVerticalScroollAdapter extends VerticalScrollLayout.Adapter<UserBean> {

    @Override
    protected View getView(VerticalScrollLayout parent, int position) {
        // A fresh view is inflated on every call; false leaves it unattached to the parent.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_scroll_user, parent, false);
        UserBean bean = getItem(position);
        ImageView headIv = view.findViewById(R.id.item_scroll_user_iv);
        TextView contentTv = view.findViewById(R.id.item_scroll_user_tv);
        headIv.setImageResource(bean.getLocalimg());
        contentTv.setText(getContent(bean));
        return view;
    }

    /**
     * Subclasses replace only this text; the layout and avatar binding stay in getView.
     */
    protected String getContent(UserBean bean) {
        return bean.getUsername() + "刚刚提现成功";
    }
}
