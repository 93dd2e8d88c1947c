/*
 * Turns each string into a flow_tag TextView for a FlowLayout. getView reads owner.context and
 * owner.childHolder when it runs, so the owning adapter must have both set before tags are drawn.
 * The view is inflated with attachToRoot false, so the parent supplies only layout params and the
 * FlowLayout adds the view itself.
 */
package com.evnelia.huapipi.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.view.tag.FlowLayout;
import com.evnelia.huapipi.view.tag.TagAdapter;

import java.util.List;

class TagItemAdapter extends TagAdapter<String> {

    final ExpandableCategoryAdapter owner;

    TagItemAdapter(ExpandableCategoryAdapter expandableCategoryAdapter, List<String> strings) {
        super(strings);
        owner = expandableCategoryAdapter;
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        TextView tv = (TextView) LayoutInflater.from(owner.context).inflate(R.layout.flow_tag,
                owner.childHolder.tagLayout, false);
        tv.setText(s);
        return tv;
    }
}
