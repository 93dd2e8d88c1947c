/*
 * List adapter for Other_PopuWidow that writes each ColoredText's text into its row.
 */
package com.evnelia.huapipi.view;

import android.content.Context;

import com.evnelia.huapipi.adapter.BaseListAdapter;
import com.evnelia.huapipi.adapter.CommonViewHolder;
import com.evnelia.huapipi.bean.ColoredText;

import java.util.List;

class PopupItemAdapter extends BaseListAdapter<ColoredText> {
    final Other_PopuWidow popup;

    PopupItemAdapter(Other_PopuWidow popuwidow, Context context, List list, int i) {
        super(context, list, i);
        popup = popuwidow;
    }

    public void convert(CommonViewHolder commonviewholder, ColoredText coloredtext, int i) {
        // Only the text is set, in the child view with this resource id.
        commonviewholder.setText(2131166090, ((ColoredText)coloredtext).getText());
    }
}
