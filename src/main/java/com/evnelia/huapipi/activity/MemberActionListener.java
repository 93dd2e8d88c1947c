/*
 * Maps the popup text chosen for the member at position to a postUserSetting code. "设置管理员" sends
 * 7, "踢出小组" sends 5 and "取消管理员" sends 8. Any other text, including null, does nothing, because
 * StringUtils.equals is null-safe.
 */
package com.evnelia.huapipi.activity;

import com.evnelia.huapipi.view.OnPopupSelectListener;

import org.apache.commons.lang3.StringUtils;

class MemberActionListener implements OnPopupSelectListener {
    final BasicGroupMemberActivity activity;
    private final int position;

    MemberActionListener(final BasicGroupMemberActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void selected(String action) {
        if (StringUtils.equals("设置管理员", action)) {
            activity.postUserSetting(7, position);
        } else if (StringUtils.equals("踢出小组", action)) {
            activity.postUserSetting(5, position);
        } else if (StringUtils.equals("取消管理员", action)) {
            activity.postUserSetting(8, position);
        }
    }
}
