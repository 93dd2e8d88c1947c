/*
 * Shows group avatars in BasicGroupInfoActivity. Each avatar is sized to a square from
 * AppUtil.dip2Pix(35, activity). The item "invite" is drawn as a local invite icon, and any other
 * item is loaded as an image address through the shared image loader. getCount caps the rows at
 * four, so items past the fourth are never shown.
 */
package com.evnelia.huapipi.activity;

import android.content.Context;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.evnelia.huapipi.service.background.HuapipiApplication;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.BaseListAdapter;
import com.evnelia.huapipi.adapter.CommonViewHolder;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.util.AppUtil;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

class GroupInfoAvatarAdapter extends BaseListAdapter<String> {

    final BasicGroupInfoActivity activity;

    public GroupInfoAvatarAdapter(BasicGroupInfoActivity activity, Context context, List<String> items, int itemLayoutId) {
        super(context, items, itemLayoutId);
        this.activity = activity;
        // A second reference to the same list is kept for getCount, so changes made to that list
        // object show up in the count.
        this.items2 = items;
    }

    private List<String> items2;

    @Override
    public void convert(final CommonViewHolder holder, String avatar, final int position) {
        final ImageView avatarView = (ImageView) holder.getView(R.id.avatarView);
        final int pixSize = AppUtil.dip2Pix(35, activity);
        // The same pixel size is used for width and height, giving a square avatar.
        avatarView.setLayoutParams(new LinearLayout.LayoutParams(pixSize, pixSize));
        if (StringUtils.equals(avatar, "invite")) {
            avatarView.setImageResource(R.drawable.invite_more_icon);
        } else {
            HuapipiApplication.imageLoader.displayImage(avatar, avatarView, ImageOptions.roundedLargeOptions);
        }
    }

    // Shows at most four avatars.
    @Override
    public int getCount() {
        // For example, a null or empty list gives 0, three items give 3, and seven items give 4.
        final int length = CollectionUtils.isEmpty(items2) ? 0 : items2.size() > 4 ? 4 : items2.size();
        return length;
    }

}
