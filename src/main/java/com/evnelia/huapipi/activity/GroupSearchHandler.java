/*
 * Switches the group search screen between its states on the UI thread, keyed by codes from the
 * search callback and the display task. Codes 8 and 4 both hide the join card and show the empty
 * layout, differing only in the image. Code 3 fills the card from the stored search result.
 */
package com.evnelia.huapipi.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.evnelia.huapipi.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.commons.lang3.StringUtils;

class GroupSearchHandler extends Handler {

    final GroupSearchActivity activity;

    GroupSearchHandler(GroupSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 8:
                activity.contentLayout.setVisibility(View.VISIBLE);
                activity.emptyImage.setImageResource(R.drawable.default_image);
                activity.joinLayout.setVisibility(View.GONE);
                break;
            // Code 3 is sent only after the group was found non-null, so the repeated getGroup
            // calls here rely on searchResult not being replaced in between.
            case 3:
                activity.joinLayout.setVisibility(View.VISIBLE);
                // A blank URL skips the loader and leaves whatever image the avatar view already
                // has.
                if (StringUtils.isNotBlank(activity.searchResult.getGroup().getUrl())) {
                    ImageLoader.getInstance().displayImage(activity.searchResult.getGroup().getUrl(),
                                                           activity.groupAvatar);
                }

                activity.groupDescView.setText("群号：" + activity.searchResult.getGroup().getGroupno());
                activity.groupNameView.setText(activity.searchResult.getGroup().getName());
                break;
            case 4:
                activity.contentLayout.setVisibility(View.VISIBLE);
                activity.emptyImage.setImageResource(R.drawable.no_network_image);
                activity.joinLayout.setVisibility(View.GONE);
                break;
        }
    }
}
