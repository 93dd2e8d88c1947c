package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.chat.HXChatActivity;
import com.evnelia.huapipi.view.TouchImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.commons.lang3.StringUtils;

public class ImageActivty extends BasePageActivity implements
		OnClickListener {

	private TextView sendView;
	private TextView backView ;
	   private TouchImageView touchImage;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.sendImgView:
			// Send does nothing when no uri was passed; otherwise the path is returned exactly as
			// received.
			if (null != uri) {
				Intent intent = new Intent(ImageActivty.this,
						HXChatActivity.class);
				intent.putExtra("uri", uri);
				setResult(61, intent);
				finish();
			}
			break;
		case R.id.backImgView:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public String getName() {
		return "ImageActivty";
	}
	  private Bitmap bitmap;
	  private String uri;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chating_pretureshow);

		    sendView = (TextView)findViewById(R.id.sendImgView);
			backView = (TextView)findViewById(R.id.backImgView);
			sendView.setOnClickListener(this);
			backView.setOnClickListener(this);	
			sendView.setVisibility(View.VISIBLE);
			backView.setVisibility(View.VISIBLE);
			touchImage = (TouchImageView)findViewById(R.id.touchImage);
			uri = getIntent().getStringExtra("uri");
			// A blank or missing uri leaves the image view empty.
			if(StringUtils.isNotBlank(uri)){
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);				
			ImageLoader  imageLoader = ImageLoader.getInstance();			
			// loadImageSync decodes on the calling thread, so onCreate waits until the file is
			// read.
			bitmap = imageLoader.loadImageSync("file://"+uri);
			// A null bitmap means the load failed, and the failure drawable is shown as the
			// background.
			if( bitmap == null){
				touchImage.setBackgroundResource(R.drawable.default_chat_imageload_failed);
			}else{
			touchImage.setImageBitmap(bitmap);
			}
			}
	}

}
