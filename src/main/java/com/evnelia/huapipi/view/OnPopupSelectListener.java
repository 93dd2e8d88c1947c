package com.evnelia.huapipi.view;

public interface OnPopupSelectListener {
    /**
     * PopupItemClickListener calls this with the text of the tapped item.
     */
    void selected(String s);
}
