/*
 * Grid adapter that shows ImageItem thumbnails as square cells of a fixed pixel size, loading each
 * cell's picture through ImageLoader and reusing cells via ImageGridHolder.
 */
package com.evnelia.huapipi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.image.ImageItem;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {

    private List<ImageItem> items;
    private LayoutInflater inflater;
    /**
     * Side length in pixels for every cell, taken from the constructor; e.g. 200 makes each cell
     * 200 by 200.
     */
    private int imageSize = 0;

    public ImageGridAdapter(Context context, List<ImageItem> items, int size) {
        super();
        this.imageSize = size;
        this.items = items;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every cell reports id 0.
        return 0;
    }

    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ImageGridHolder holder;
        if (convertView == null) {
            holder = new ImageGridHolder(this);
            convertView = inflater.inflate(R.layout.feed_image_linear, null);
            // Square AbsListView params are set only when the cell is first inflated, since a
            // recycled cell already has them.
            convertView.setLayoutParams(new AbsListView.LayoutParams(imageSize,
                    imageSize));
            holder.image = (ImageView) convertView.findViewById(R.id.image);
            convertView.setTag(holder);
        } else {
            holder = (ImageGridHolder) convertView.getTag();
        }
        // Loads the item's getImgMURL with noMemoryOptions on every bind, recycled cells included,
        // so each cell shows its current item's picture.
        ImageLoader.getInstance().displayImage(items.get(position).getImgMURL(), holder.image, ImageOptions.noMemoryOptions);
        return convertView;
    }

    /**
     * Replaces the list without notifying; callers must call notifyDataSetChanged.
     */
    public void setList(List<ImageItem> list) {
        this.items = list;
    }
}
