/*
 * Generic view holder for list rows. get either inflates a new row or recovers the holder stored
 * in a recycled row's tag. getView finds each child view once and caches it by id. The setters
 * bind text or images to a child view by id and return the holder, so calls can be chained in an
 * adapter's convert step.
 */
package com.evnelia.huapipi.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.http.ImageLoaderLocal;
import com.nostra13.universalimageloader.core.ImageLoader;

public class CommonViewHolder {
	private View convertView;
	private int position;
	private final SparseArray<View> views;
	
	private CommonViewHolder(Context context,ViewGroup parent,int layoutId,int position){
		this.position = position;
		views = new SparseArray<View>();
		// Inflating with the parent but attachToRoot false applies the parent's layout params
		// without adding the row. The tag lets get find this holder again when the row is
		// recycled.
		convertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
		convertView.setTag(this);
	}
	
	public static CommonViewHolder get(Context context,View convertView,ViewGroup parent,int layoutId,int position){
		CommonViewHolder holder;
		if(convertView == null){
			holder = new CommonViewHolder(context, parent, layoutId, position);
		}else{
			// A recycled row keeps its holder and its cached views; only the position is updated.
			holder = (CommonViewHolder)convertView.getTag();
			holder.position = position;
		}
		return holder;
	}

	public View getConvertView(){
		return convertView;
	}
	
	public int getPosition(){
		return this.position;
	}
	
	@SuppressWarnings("unchecked")
	public <T extends View> T getView(int viewId){
		View view = views.get(viewId);
		if(view == null){
			// The first lookup of an id searches the row's view tree; later calls read the
			// SparseArray.
			view = convertView.findViewById(viewId);
			views.put(viewId, view);
		}
		return (T)view;
	}

	public CommonViewHolder setImageBitmap(int viewId,Bitmap bitmap){
		ImageView imageView = getView(viewId);
		imageView.setImageBitmap(bitmap);
		return this;
	}
	public CommonViewHolder setImageByUrl(int viewId,String url){
		ImageLoaderLocal.getInstance(3, ImageLoaderLocal.Type.LIFO).loadImage(url,(ImageView)getView(viewId));
		return this;
	}
	
	public CommonViewHolder setImageByUrlInternet(int viewId,String url){
		ImageLoader.getInstance().displayImage(url, (ImageView)getView(viewId), ImageOptions.roundedLargeOptions);
		return this;
	}

	
	public CommonViewHolder setImageResource(int viewId, int resId){
		ImageView imageView = getView(viewId);
		imageView.setImageResource(resId);
		return this;
	}

	public CommonViewHolder setText(int viewId,String text){
		TextView textView = getView(viewId);
		textView.setText(text);
		return this;
	}
}
