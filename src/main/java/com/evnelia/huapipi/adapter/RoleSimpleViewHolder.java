/*
 * Caches the name, counter, container and trait layout of one RoleSimpleAdapter row; the adapter
 * keeps it in the row's tag and reads it back on reuse.
 */
package com.evnelia.huapipi.adapter;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnelia.huapipi.view.tag.FlowLayout;

class RoleSimpleViewHolder {
    TextView nameText;
    TextView countText;
    LinearLayout container;
    FlowLayout traitsLayout;

    final RoleSimpleAdapter adapter;

    RoleSimpleViewHolder(RoleSimpleAdapter roleSimpleAdapter) {
        this.adapter = roleSimpleAdapter;
    }

}
