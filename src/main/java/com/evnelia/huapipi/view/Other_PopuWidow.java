/*
 * Menu dialog built around a caller-supplied content view. Its list shows the given ColoredText
 * items through PopupItemAdapter, and taps go to PopupItemClickListener. Both helpers receive this
 * dialog, so they can reach selectListener, which stays null until setOnSelected sets it.
 */
package com.evnelia.huapipi.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.bean.ColoredText;

import java.util.List;

/**
 * A menu dialog: contentView's list (R.id.other_popup_listview) shows the items; choosing one
 * tells the select listener its text and closes the menu.
 */
public class Other_PopuWidow extends Dialog {

	List<ColoredText> items;
	OnPopupSelectListener selectListener;

	public Other_PopuWidow(Context context, List<ColoredText> items, View contentView, int theme) {
		super(context, theme);
		this.items = items;
		setContentView(contentView);
		// The dialog spans the full screen width and is only as tall as its content.
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// contentView must contain this list; otherwise findViewById gives null and setAdapter
		// fails.
		ListView listView = (ListView) contentView.findViewById(R.id.other_popup_listview);
		listView.setAdapter(new PopupItemAdapter(this, context, items, R.layout.row_list_other_popup));
		listView.setOnItemClickListener(new PopupItemClickListener(this));
	}

	public void setOnSelected(OnPopupSelectListener listener) {
		selectListener = listener;
	}
}
