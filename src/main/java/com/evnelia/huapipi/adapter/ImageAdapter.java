package com.evnelia.huapipi.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.original.myactivity.sendcontent.ImageFloderActivity;
import com.evnelia.huapipi.util.AppUtil;

import java.util.LinkedList;
import java.util.List;

/**
 * Three-column grid of the images in one folder for the older picture picker. Up to three images
 * can be picked; the picks are full paths kept in the static selectedImages, shared by every
 * instance and kept across folders, and the picker's next button shows their count.
 */
public class ImageAdapter extends BaseListAdapter<String> {

	public static List<String> selectedImages = new LinkedList<String>();
	private final String folderPath;

	public ImageAdapter(Context context, List<String> names, int layoutId, String folderPath) {
		super(context, names, layoutId);
		this.folderPath = folderPath;
	}

	@Override
	public void convert(CommonViewHolder holder, String name, int position) {
		final String path = folderPath + "/" + name;
		holder.setImageResource(R.id.grid_itemChild_image, R.drawable.default_selectphoto);
		holder.setImageByUrl(R.id.grid_itemChild_image, path);
		final ImageView image = (ImageView) holder.getView(R.id.grid_itemChild_image);
		final ImageView checkMark = (ImageView) holder.getView(R.id.grid_itemChild_checkMark);
		int padding = AppUtil.dip2Pix(3, context);
		int side = (ScreenConfig.screenSize.width - AppUtil.dip2Pix(24, context)) / 3;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(side, side);
		params.setMargins(padding, padding * 2, padding, 0);
		image.setLayoutParams(params);
		showSelected(path, image, checkMark);
		image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectedImages.contains(path)) {
					selectedImages.remove(path);
				} else if (selectedImages.size() < 3) {
					selectedImages.add(path);
				} else {
					ToastHelper.showCenterToast("最多只能选择3张哟", context);
					return;
				}
				showSelected(path, image, checkMark);
				updateNextButton();
			}
		});
	}

	private void showSelected(String path, ImageView image, ImageView checkMark) {
		if (selectedImages.contains(path)) {
			checkMark.setImageResource(R.drawable.choose_normal_tip);
			image.setColorFilter(Color.parseColor("#77000000"));
		} else {
			checkMark.setImageResource(R.drawable.choose_normal);
			image.setColorFilter(null);
		}
	}

	private void updateNextButton() {
		Button next = ImageFloderActivity.nextButton;
		if (next == null) {
			return;
		}
		boolean any = selectedImages.size() > 0;
		next.setClickable(any);
		next.setTextColor(context.getResources().getColor(any ? R.color.white : R.color.text_light_gray));
		next.setText(any ? "下一步(" + selectedImages.size() + "/3)" : "下一步");
	}
}
