/*
 * Lets the user pick images from a chosen folder on external storage and hands the selection to
 * the next screen. onCreate wires the views and starts a background task; the drop-down popup is
 * built over the folders list and calls selected() when a folder is tapped, which rebuilds the
 * grid. The selection lives in the static ImageGridAdapter3.selectedPaths, so it outlives this
 * activity. goBack clears it for some callers, and the done button reads its size to decide
 * whether to move on.
 */
package com.evnelia.huapipi.activity.send;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.BasePageActivity;
import com.evnelia.huapipi.activity.MainActivity;
import com.evnelia.huapipi.adapter.ImageGridAdapter3;
import com.evnelia.huapipi.bean.AlbumBean;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.view.popup.ImageDirPopupWindow;
import com.evnelia.huapipi.view.popup.OnImageDirSelectedListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class ImageFloderActivity
  extends BasePageActivity
  implements View.OnClickListener, OnImageDirSelectedListener
 {
  int dirIndex;
  /**
   * The popup is built over this same list object, not a copy made here.
   */
  List<AlbumBean> folders = new ArrayList<AlbumBean>();
  
  private List<String> imageNames;
  private GridView gridView;
  
  private RelativeLayout dirSelectLayout;
  private TextView dirNameText;
  private ImageDirPopupWindow dirPopup;
  ImageView arrowImage;
  ImageView maskView;
  private LinearLayout backLayout;
  /**
   * Static, so it is reached through the class rather than an instance; initView reassigns it each
   * time the activity is created.
   */
  public static Button doneButton;
  private Intent intent;
  private long did;
  private int didType = 0;
  File currentDir;
  private ImageGridAdapter3 adapter;
  private String from;
  private String tag;
  HashSet<String> scannedDirs = new HashSet<String>();

  final void ensureUserInfo()
  {
    // Within this file currentDir is only assigned in selected(); while it is null this shows a
    // toast and leaves the grid without an adapter.
    if (this.currentDir == null)
    {
    	 Toast.makeText(getApplicationContext(), "擦，一张图片没扫描到", 0).show();
    	 
      return;
    }
    // This lists the directory through the same ImageFileFilter that selected() applies.
    // Arrays.asList wraps the array, so the reverse below reorders it in place.
    this.imageNames = Arrays.asList(this.currentDir.list(new ImageFileFilter(this)));
    Collections.reverse(imageNames);
    this.adapter = new ImageGridAdapter3(getApplicationContext(), this.imageNames, R.layout.grid_item2, this.currentDir.getAbsolutePath());
    this.gridView.setAdapter(this.adapter);
  }

  @SuppressLint("HandlerLeak")
	Handler handler = new ImageFolderHandler(this);
  ProgressDialog progressDialog;

  @SuppressLint("InflateParams")
  final void initScreenSize()
  {
    // Width -1 is ViewGroup.LayoutParams.MATCH_PARENT; height is 60% of the screen height,
    // truncated, e.g. 1920 px gives 1152 px.
    this.dirPopup = new ImageDirPopupWindow(-1, (int)(0.6D * ScreenConfig.screenSize.height), this.folders, LayoutInflater.from(getApplicationContext()).inflate(R.layout.dir_popup, null));
    this.dirPopup.setOnDismissListener(new ImageFolderDismissListener(this));
    // Registers this activity, so a folder tapped in the popup arrives at selected().
    this.dirPopup.setOnImageDirSelected(this);
  }

  private void scanSdCard()
  {
    // Compares against Environment.MEDIA_MOUNTED; any other state, read-only included, counts as
    // no storage and no scan starts.
    if (!Environment.getExternalStorageState().equals("mounted")) {
      Toast.makeText(this, "暂无外部存储", 0).show();
    } else {
      this.progressDialog = ProgressDialog.show(this, null, "正在加载...");
      // The dialog is kept in a field so it can still be reached after this method has returned.
      new Thread(new LoadImageFoldersTask(this)).start();
    }
  }

  private void initView()
  {
    this.maskView = ((ImageView)findViewById(R.id.image_dir_mask));
    this.gridView = ((GridView)findViewById(R.id.gridview2));
    this.dirNameText = ((TextView)findViewById(R.id.image_dir_name));
    this.arrowImage = ((ImageView)findViewById(R.id.image_dir_arrow));
    arrowImage.setImageResource(R.drawable.image_dir_arrow1);
    doneButton = (Button)findViewById(R.id.finish_image_selected);
    // selectedPaths is static, so picks from an earlier visit still count; e.g. two kept paths
    // give the label 完成(2/3) and a clickable button.
    if(ImageGridAdapter3.selectedPaths.size() > 0)
    {
    	doneButton.setClickable(true);
        doneButton.setTextColor(getResources().getColor(R.color.normal_black));
        doneButton.setText("完成" + "(" + ImageGridAdapter3.selectedPaths.size() + "/" + 3 + ")");
    }else
    {
    	doneButton.setText("完成");
    	doneButton.setTextColor(getResources().getColor(R.color.disabled_color));
    	doneButton.setClickable(false);
    }
    backLayout = (LinearLayout)findViewById(R.id.back_layout);
    backLayout.setOnClickListener(this);
    doneButton.setOnClickListener(this);
    dirSelectLayout = (RelativeLayout)findViewById(R.id.image_dir_selector);
    dirSelectLayout.setOnClickListener(this);
  }

  private void goBack(){
	  // Only the three named 'from' values clear the selection, and only SendContentDialog also
	  // opens MainActivity; any other value leaves selectedPaths untouched.
	  if(from != null){
	    	if(from.equals("SendContentDialog")){
	    		intent = new Intent();
	    		intent.setClass(this,MainActivity.class);
	    		ImageGridAdapter3.selectedPaths.clear();
	    		startActivity(intent);
	    	}else {
	    		if(from.equals("comment")){
	    			ImageGridAdapter3.selectedPaths.clear();
	    		}else if(from.equals("handDrawn")){
	    			ImageGridAdapter3.selectedPaths.clear();
	    		}
	    	}
	    }else{
	    	finish();
	    }
	    // Every branch reaches this finish() and the exit animation.
	    this.finish();
	    overridePendingTransition(R.anim.enter_anim, R.anim.exit_anim);
  }
  
  @Override
  public String getName()
  {
    return "ImageFloderActivity";
  }

  @Override
  public void onClick(View v)
  {
    switch (v.getId())
    {
    case R.id.back_layout:
    	goBack();
      break;
    case R.id.finish_image_selected:
      {
    	  if(ImageGridAdapter3.selectedPaths.size()  > 0){
    		  // A non-null tag closes the picker only for sendPic or comment; any other tag leaves
    		  // the screen open, because this break exits the whole switch.
    		  if(tag != null){
    			  if(tag.equals("sendPic") || tag.equals("comment")){
    				  finish();
    			  }
    			  break;
    		  }
    		  intent = new Intent();
    		  // Without a tag, the comment caller goes to AddCommentPicActivity with the did/didty
    		  // values read in onCreate; every other caller, null included, goes to
    		  // SendPicActivity.
    		  if(from != null && from.equals("comment")){
    			  intent.setClass(this, AddCommentPicActivity.class);
    			  intent.putExtra("did", did);
    			  intent.putExtra("didty", didType);
    		  }else{
    			  intent.putExtra("from", from);
    			  intent.setClass(this,SendPicActivity.class);
    		  }
    		  startActivity(intent);
    		  finish();
    		  }
    	  }
      break;
    case R.id.image_dir_selector:
      dirPopup.setAnimationStyle(R.style.dir_popupwindow_anim);
      dirPopup.showAsDropDown(dirSelectLayout, 0, 0);
      maskView.setVisibility(View.VISIBLE);
      arrowImage.setImageResource(R.drawable.image_dir_arrow1);
      break;
    }
  }
  
  @Override
  protected void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_image_floder);
    initView();
    scanSdCard();
    intent = getIntent();
    from = intent.getStringExtra("from");
    tag = intent.getStringExtra("tag");
    did = intent.getLongExtra("did", 0L);
    didType = intent.getIntExtra("didty", 0);
  }

  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event)
  {
    boolean result;
    // 4 is KeyEvent.KEYCODE_BACK. The key is consumed and routed through goBack, so the same
    // clearing rules apply.
    if (keyCode == 4)
    {
      goBack();
      result = true;
    }
    else {
      result = super.onKeyDown(keyCode, event);
    }
    return result;
  }

  @Override
  public void selected(AlbumBean folder)
  {
    currentDir = new File(folder.getDir());
    imageNames = Arrays.asList(this.currentDir.list(new ImageFileFilter(this)));
    Collections.reverse(imageNames);
    adapter = new ImageGridAdapter3(getApplicationContext(), this.imageNames, R.layout.grid_item2, this.currentDir.getAbsolutePath());
    gridView.setAdapter(this.adapter);
    // Drops the first character of the folder name, e.g. '/Camera' becomes 'Camera'.
    String folderName = folder.getName().substring(1, folder.getName().length());
    dirNameText.setText(folderName);
    dirPopup.dismiss();
  }
}
