package com.evnelia.huapipi.view;

import android.view.View;
import android.widget.AdapterView;

import com.evnelia.huapipi.bean.ColoredText;
import com.evnelia.huapipi.original.utils.CollectionUtils;

/**
 * Handles taps on Other_PopuWidow's list. It reports the tapped item's text to the select listener
 * and then dismisses the popup.
 */
class PopupItemClickListener implements AdapterView.OnItemClickListener {
    final Other_PopuWidow popup;

    PopupItemClickListener(Other_PopuWidow popuwidow) {
        popup = popuwidow;
    }

    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        if (popup.selectListener != null && CollectionUtils.isNotEmpty(popup.items)) {
            // The item is looked up in popup.items by the clicked adapter position.
            popup.selectListener.selected(((ColoredText) popup.items.get(i)).getText());
        }
        // The popup is dismissed on every tap, even with no listener or no items.
        popup.dismiss();
    }
}
