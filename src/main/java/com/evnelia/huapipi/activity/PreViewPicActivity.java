/*
 * Shows a full-screen pager over the image paths in ImageGridAdapter3.selectedPaths, opening at
 * the "position" extra (default 0). initView creates the PreviewPagerAdapter once, then sets the
 * start page and wires the close button to PreviewDeleteListener and page changes to
 * PreviewPageChangeListener.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.view.MyViewPage;
import com.evnelia.huapipi.adapter.ImageGridAdapter3;

/**
 *大图预览界面
 */
public class PreViewPicActivity extends BasePageActivity {
    PreviewPagerAdapter adapter;
    MyViewPage pager;
    private Button closeButton; 
    private Intent intent;
    int position;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
          super.onCreate(savedInstanceState);
          setContentView(R.layout.activity_pre_view);
          pager = (MyViewPage) findViewById(R.id.pre_view_pager);
          closeButton = (Button) findViewById(R.id.large_pre_close);
          intent = getIntent();
          position = intent.getIntExtra("position",0);
          initView();
    }

	@Override
	public String getName() {
		
		return "PreViewPicActivity";
	}
	
	public void initView() {
		// The adapter is created only when it is null, so repeated initView calls reuse the same
		// adapter and its path list.
		if(adapter == null)
			adapter = new PreviewPagerAdapter(this, ImageGridAdapter3.selectedPaths);
		pager.setAdapter(adapter);
		// Must come after setAdapter, since the pager has no pages before that; position is
		// expected to be an index within selectedPaths.
		pager.setCurrentItem(position);
		closeButton.setOnClickListener(new PreviewDeleteListener(this));
		pager.setOnPageChangeListener(new PreviewPageChangeListener(this));
	}
}
