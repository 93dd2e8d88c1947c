/*
 * Toggles one photo in the shared selectedPaths list, which is capped at three entries. Each tap
 * updates the cell's tick and overlay, as well as ImageFloderActivity's done button, whose label
 * shows the count as (n/3).
 */
package com.evnelia.huapipi.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.send.ImageFloderActivity;
import com.evnelia.huapipi.common.ToastHelper;

class ImageSelectListener implements View.OnClickListener
{
	private final String path;
	final ImageGridAdapter3 adapter;
	private final ImageView image;
	private final ImageView checkMark;

	ImageSelectListener(ImageGridAdapter3 adapter3, String path, ImageView checkMark, ImageView image)
	{
		adapter = adapter3;
		this.path = path;
		this.checkMark = checkMark;
		this.image = image;
	}

	public void onClick(View view)
	{
		// The key must be built exactly as in ImageGridAdapter3, folder path plus "/" plus file
		// name, or lookups miss.
		if (ImageGridAdapter3.selectedPaths.contains(adapter.folderPath + "/" + path))
		{
			ImageGridAdapter3.selectedPaths.remove(adapter.folderPath + "/" + path);
			checkMark.setImageResource(R.drawable.choose_normal);
			image.setColorFilter(null);
			// Removing the last selection disables the done button and drops the counter from its
			// label.
			if (ImageGridAdapter3.selectedPaths.size() < 1)
			{
				ImageFloderActivity.doneButton.setClickable(false);
				ImageFloderActivity.doneButton.setTextColor(adapter.disabledColor);
				ImageFloderActivity.doneButton.setText("完成");
				return;
			}
			ImageFloderActivity.doneButton.setTextColor(adapter .enabledColor);
			ImageFloderActivity.doneButton.setClickable(true);
			ImageFloderActivity.doneButton.setText("完成" + "(" +ImageGridAdapter3. selectedPaths.size() + "/" + 3 + ")");
			return;
		}
		// Below the cap the photo is added. For example, with two selected, a tap adds the third
		// and the label reads 完成(3/3).
		if (ImageGridAdapter3.selectedPaths.size() < 3)
		{
			ImageGridAdapter3.selectedPaths.add(adapter.folderPath + "/" + path);
			checkMark.setImageResource(R.drawable.choose_normal_tip);
			image.setColorFilter(Color.parseColor("#77000000"));
			ImageFloderActivity.doneButton.setTextColor(adapter.enabledColor);
			ImageFloderActivity.doneButton.setClickable(true);
			ImageFloderActivity.doneButton.setText("完成" + "(" + ImageGridAdapter3.selectedPaths.size() + "/" + 3 + ")");
			return;
		}
		// At the cap nothing is added; the button stays enabled and a toast says that at most
		// three photos can be chosen.
		ImageFloderActivity.doneButton.setClickable(true);
		ImageFloderActivity.doneButton.setText("完成" + "(" + ImageGridAdapter3.selectedPaths.size() + "/" + 3 + ")");
		ToastHelper.showToast("最多只能选择"+"3"+"张哟", adapter.toast, adapter.context);
	}
}
