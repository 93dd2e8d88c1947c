/*
 * Hosts one DynamicBasicFragment chosen by the "type" extra: "tutorial" gets the tutorial feed URL
 * and the title 教程, and any other value gets the album feed URL and the title 合集. onCreate reads
 * the type, binds the header, then adds the fragment.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.fragment.DynamicBasicFragment;
import com.evnelia.huapipi.common.ApiUrls;

/*合集，教程跳转*/
public class AllAlbumActivity extends SocialBaseActivity implements View.OnClickListener{
	
	private Intent intent;
	private LinearLayout backButton;
	private TextView titleText;
    private String type;
	private FragmentManager fragmentManager; 
	private Fragment fragment;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_all_album);
		intent = this.getIntent();
		// The extra must be present, since equals is called on type both in ensureUserInfo and in
		// setTabSelection.
		type=intent.getStringExtra("type");
		fragmentManager = getSupportFragmentManager(); 
		ensureUserInfo();
		setTabSelection();//加载内容
	}
	
	private void ensureUserInfo() {	
		titleText = (TextView) findViewById(R.id.title);
		titleText.setOnClickListener(this);
		backButton = (LinearLayout) findViewById(R.id.back_button);
		backButton.setOnClickListener(this);
		if(type.equals("tutorial")){
			titleText.setText("教程");
		}else{
			titleText.setText("合集");
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_button:
			finish();
			break;
		default:
			break;
		}

	}
	
	public void setTabSelection(){
		FragmentTransaction transaction = fragmentManager.beginTransaction();
			// The first call creates the fragment and adds it into R.id.content. Later calls only
			// show the existing one, so it is never added twice.
			if (fragment == null) {
				if(type.equals("tutorial")){
					fragment = DynamicBasicFragment.newInstanceBasic(
							ApiUrls.showRecommend33Url, "");
				}else{
				fragment = DynamicBasicFragment.newInstanceBasic(
						ApiUrls.showRecommendUrl, "");
				}
				transaction.add(R.id.content, fragment);
			} else {
			   transaction.show(fragment);
			}
		transaction.commit();
	}

}
