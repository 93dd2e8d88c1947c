/*
 * Caches the views of one RoleAdapter row; icon is filled only when the adapter's mode is 0, so it
 * stays null otherwise.
 */
package com.evnelia.huapipi.adapter;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.view.tag.FlowLayout;

class RoleViewHolder {
    TextView nameText;
    FlowLayout traitsLayout;
    RelativeLayout container;
    TextView countText;
    ImageView icon;

    final RoleAdapter adapter;

    RoleViewHolder(RoleAdapter roleAdapter) {
        this.adapter = roleAdapter;
    }

}
