/*
 * Shows a user's profile page for the user id passed as "tuid": a header with profile details,
 * bottom tabs that switch between three PaintingsFragment instances in one container, and buttons
 * for following, chatting, groups and the level rules page. onCreate reads the launching intent
 * and stored preferences, binds the views, selects the paintings tab and then sends two requests
 * whose callbacks receive this activity. Package-private fields such as intent, userInfo,
 * userDetail and currentTab are shared with those callbacks and with PhotoPickerDialog; userInfo
 * is never assigned in this class and is always null-checked before use. Changing the background
 * runs as a chain: the picker starts a gallery or camera activity, that result starts CropActivity
 * with request 8, and the crop result starts an upload task.
 */
package com.evnelia.huapipi.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.chat.HXChatActivity;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.dialog.BigLogoDialog;
import com.evnelia.huapipi.fragment.OnCompleteListener;
import com.evnelia.huapipi.fragment.OnDeleteListener;
import com.evnelia.huapipi.fragment.PaintingsFragment;
import com.evnelia.huapipi.model.api.account.PlayerProfile;
import com.evnelia.huapipi.feed.model.UserStats;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.pull.PullToRefreshBase.Mode;
import com.evnelia.huapipi.pull.PullToRefreshScrollView;
import com.evnelia.huapipi.util.LoadingDialog;
import com.evnelia.huapipi.view.ExpandableImageView;
import com.evnelia.huapipi.view.RoundTextViewIn;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;

import java.io.File;
import java.text.DecimalFormat;

import org.apache.commons.lang3.StringUtils;

/**
 * 作品页面
 * 
 */
@SuppressLint("ClickableViewAccessibility")
public class OpusActivity extends SocialBaseActivity implements OnClickListener,OnScrollListener,OnCompleteListener,OnDeleteListener
{
    /**
     * Resolved once when the class loads; the camera output folder below is built from it and is
     * also used by PhotoPickerDialog, which creates the folder on demand.
     */
    public static final File storageRoot = Environment.getExternalStorageDirectory();
    public static final File weixinDir = new File(storageRoot, "My_weixin");
    /* 拍照图片保存目录 */
    public static final File screenshotDir = new File(weixinDir, "images/screenshots");
     
    /* botLayout */
    private LinearLayout backLayout;
    private LinearLayout tab1Layout;//图绘信息
    private LinearLayout tab4Layout;
    private LinearLayout tab5Layout;
    private LinearLayout tab2Layout;
    
    /* headerLayout */
    RelativeLayout headerLayout;
    
    GridView gridView;
    PullToRefreshScrollView refreshScrollView;
    /**
     * Each fragment is created the first time its tab is selected and kept afterwards; null means
     * that tab was never opened.
     */
    PaintingsFragment paintingFragment;
    PaintingsFragment imageTextFragment;
    PaintingsFragment collectFragment;
    
    /* 底部 */
    private TextView tab1Title;
    TextView paintingCountText;
    private TextView tab2Title;
    TextView dynamicCountText;
    private TextView tab4Title;
    /**
     * Number shown on tab 4; clearStatus never resets its colour.
     */
    TextView fansText;
    private TextView tab5Title;
    TextView collectCountText;
    /**
     * Bound to the tab3 number view; no tab 3 layout is bound or made clickable in initScreenSize.
     */
    TextView followingText;
    
    /* 顶部 */
    private TextView titleText;
    /**
     * Made clickable only on the viewer's own page, where a tap opens PhotoPickerDialog.
     */
    ImageView backgroundImage;
    private ImageView backgroundImageOverlay;
    private ImageView levelRuleImage;
    RoundTextViewIn roundLevelText;//等级
    TextView nameBadgeText;
    TextView userNameText;
    
    TextView signText;//个性签名
    TextView introText;
    
    TextView cityText;
    TextView ageText;
    TextView hobbyText;
    
    private LinearLayout followLayout;
    private LinearLayout fansLayout;
    
    ImageView portraitImage;
    ImageView vipImage;//vip图标
    
    Button followButton;
    Button chatButton;
    TextView descText;
    
    // data
    String userKey;
    /**
     * userSpace, userKey, userDomain and lastSyncTime are loaded from the user_info preferences in
     * onCreate, as "" or 0 when a key is absent.
     */
    String userSpace;
    String userDomain;
    /**
     * Path returned by CropActivity; it is set just before the background upload task is started.
     */
    String uploadPath;
    private SharedPreferences userPrefs;
    Toast toast;
    /**
     * Id of the profile shown, from the "tuid" extra and 0 when absent; it is sent with every
     * request and compared with AppState.userId to decide whether this is the viewer's own page.
     */
    int targetUid;
    
    long lastSyncTime;
    /**
     * Reused for each outgoing intent; onCreate first stores the launching intent here, and
     * PhotoPickerDialog overwrites it when starting the gallery.
     */
    Intent intent;
    DecimalFormat countFormat;
 
    private Button groupButton;
    ExpandableImageView avatarImage;//头像
    
    // managers
    private FragmentManager fragmentManager;
    private FrameLayout fragmentContainer;
    
    /**
     * Tab indices for setTabSelection; tabThird has no case there, and tabFour only clears the tab
     * colours without showing a fragment.
     */
    private final int tabPainting = 1;
    private final int tabImageText = 2;
    private final int tabThird = 3;
    private final int tabFour = 4;
    private final int tabCollect = 5;
    
    UserStats userInfo;
    PlayerProfile userDetail;
    
    /**
     * Stays 0 until onCreate selects tab 1; talkingData and ondelete dispatch on it, so it must
     * only hold a tab whose fragment has been created.
     */
    int currentTab = 0;
    private int pendingTab;
    
    int loadCount = 0;
    private int colorSelected;
    private int colorNormal;
    /**
     * Sent as "cty" when opening the follows list and reset to 0 when that list returns result 9.
     */
    private int followSource = 0;
    
    /**
     * Static so that PhotoPickerDialog can record the camera file name it requested and
     * onActivityResult can rebuild the same path under screenshotDir.
     */
    static String lastPhotoName = "";
    /**
     * From the "contact" extra; when it is non-blank, leaving the page returns result 3 carrying
     * it back instead of a plain finish.
     */
    String contactSource;
    
    @SuppressLint("HandlerLeak")
    Handler handler = new OpusHandler(this);

    @Override
    public void onClick(View v) 
    {
        // Every listener registered in initScreenSize routes here by view id; unmatched ids do
        // nothing.
        switch (v.getId()) 
        {
        /* 图绘信息 */
        case R.id.tab1_layout:
            setTabSelection(tabPainting);
            break;

        /* 动态信息 */
        case R.id.tab2_layout:
            setTabSelection(tabImageText);
            break;

        case R.id.tab4_layout:
        	setTabSelection(tabFour);
            break;

        // 我的收藏
        case R.id.tab5_layout:
            setTabSelection(tabCollect);
            break;

        /* 背景图：选择相册或拍照 */
        case R.id.background_container_image:
            // Reachable only on the viewer's own page, because initScreenSize registers the
            // background listener only then; the dialog starts request 4 (gallery) or 2 (camera).
            new PhotoPickerDialog(this, this, 2131296267).show();
            break;

        /* 头像 */
        case R.id.user_portrait_image:
        	// Creates an empty profile when none is loaded yet, so the portrait and suffix getters
        	// below are never called on null.
        	if (userDetail == null) 
            {
        		userDetail = new PlayerProfile();
            }
        	
        	BigLogoDialog bigLogoDialog = new BigLogoDialog(OpusActivity.this,R.style.gif_dialogStyle,this.userDetail.getPortrait(), this.userDetail.getSuffix());
            bigLogoDialog.getWindow().setGravity(Gravity.CENTER);
            bigLogoDialog.show();
            // Sets the window to the stored full-screen size once the dialog is showing.
            bigLogoDialog.getWindow().setLayout(ScreenConfig.screenSize.width, ScreenConfig.screenSize.height);
        	
            break;

        /* 回到顶部 */
        case R.id.title_text:
        	((ScrollView) refreshScrollView.getRefreshableView()).scrollTo(0, 0);
            break;

        /* 关注列表 */
        case R.id.follow_layout:
             // Started with request code 9 so a returned list can trigger a count refresh; the
             // fans list below is started without a result.
             intent = new Intent();
             intent.setClass(this, ContactActivity.class);
             intent.putExtra("type", "follows");
             intent.putExtra("tuid", targetUid);
             intent.putExtra("cty", followSource);
             startActivityForResult(intent, 9);
            break;
        /* 粉丝列表 */
        case R.id.fans_layout:
        	    intent = new Intent();
             intent.setClass(this, ContactActivity.class);
             intent.putExtra("type", "fans");
             intent.putExtra("tuid", targetUid);
             startActivity(intent);
        	break;
            
        /* 关注/取消关注 */
        case R.id.up_button:
            // Does nothing until userInfo is set; its follow state decides the followSrc sent by
            // follow().
            if (userInfo != null) 
            {
                follow(userInfo.getFollowIn());
            }
            break;
        
        /* 私信 */
        case R.id.down_button:
        	
        	// Needs userDetail for the chat nickname, so with no profile loaded the tap does
        	// nothing; when the chat SDK is not logged in, loginChat runs instead of opening the
        	// chat.
        	if(userDetail !=null) 
            {
             	if (EMChat.getInstance().isLoggedIn()) 
                 {
             		intent = new Intent();
                     intent.setClass(this, HXChatActivity.class);
                     intent.putExtra("toChatUserName", userDetail.getNickname());
                     intent.putExtra("chatType", 1);
                     // Appending "" sends targetUid as its decimal text.
                     intent.putExtra("toChatId", targetUid+"");
       
                     startActivity(intent);
                 }else 
                 {
                     loginChat();
                 }
            }
            break;
        
        /* 等级规则页面 */
        case R.id.level_info_btn:
        	intent = new Intent(this,OpenUrlActivity.class);
			intent.putExtra("url", "http://www.paintbox.example/user/levelRule.html");
			intent.putExtra("opus", true);
			intent.putExtra("title", "等级说明");
			
			startActivity(intent);
        	
        	break;

        /* 返回 */
        case R.id.back_layout:
        	
        	// Same exit path as the back key in onKeyDown; return skips the plain finish below.
        	if(StringUtils.isNotBlank(contactSource) ) 
        	{
        		finishWithResult(3);
        		
        		return;
            }
        	this.finish();
            break;
        
        case R.id.group_button:
        	intent = new Intent(this,PiGroupMyListActivity.class);
			intent.putExtra("tuid", targetUid);
			
			startActivity(intent);
			break;
        

        default:
            break;

        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) 
    {
        
    }

    @Override
    public void onScrollStateChanged(AbsListView arg0, int arg1) 
    {
        
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) 
    {
        // Request codes 4 and 2 come from PhotoPickerDialog; both pass an image path to
        // CropActivity through the static AppState.selectedTag and start it with request 8. The
        // later branches are keyed on resultCode: 8 with data uploads the cropped path, 9 or 3
        // with data reload the appended info. A resultCode of 0 (cancelled) matches none of the
        // branches.
        super.onActivityResult(requestCode, resultCode, data);
        
        // 4: 相册选图, 2: 拍照, 之后进入裁剪页面
        if(requestCode == 4 && resultCode != 0) 
        {
           intent = new Intent(this,CropActivity.class);
           intent.putExtra("from", "mine");
           
           // getImagePath turns the picked content Uri into a file path, falling back to the Uri
           // text when the query fails.
           AppState.selectedTag = getImagePath(data.getData());
           startActivityForResult(intent, 8);
        }else if(requestCode == 2 && resultCode != 0) 
        {
           // Rebuilds the camera output path from the name the dialog stored before launching the
           // camera.
           File file = new File(screenshotDir,lastPhotoName);
        	
           intent = new Intent(this,CropActivity.class);
           intent.putExtra("from", "mine");
           
           AppState.selectedTag = file.getAbsolutePath();
           
           startActivityForResult(intent, 8);
           
        }else if(resultCode == 8 && resultCode != 0) 
	    {
    	
	            if(data != null) 
	            {
                	uploadPath = data.getStringExtra("path");
                	
                    // An empty or missing path skips the upload and leaves the loading dialog
                    // untouched.
                    if (!TextUtils.isEmpty(uploadPath))
                    {
                        // Shows the loading dialog only when none is up, so a second one is never
                        // stacked.
                        if (!LoadingDialog.isShowing()) 
                        {
                              LoadingDialog
                                      .show(this, "上传中...", true, false);
                        }
                        
                         new UploadBackgroundTask(OpusActivity.this).execute();
                    }
        	
	          }
	        }else if(resultCode == 9 && resultCode != 0) 
	        {
	            if (data != null) 
    	        {
	                // followSource goes back to 0 before the counts are reloaded after the follows
	                // list returns.
	                followSource = 0;
	                getAppend();
    	        }
	        }else if (resultCode == 3 && resultCode != 0) 
	        {
	            if (data != null) 
	            {
	                getAppend();
	            }
	           
            }
        
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) 
    {
        // Back is fully consumed here and super never sees it; every other key falls through to
        // the default handling.
        boolean handled = false;

        if (keyCode == KeyEvent.KEYCODE_BACK) 
        {
        	if(StringUtils.isNotBlank(contactSource) ) 
        	{
        		finishWithResult(3);
        	}else 
        	{
        		this.finish();
        	}
            
            handled = true;
        }

        if (!handled) 
        {
            handled = super.onKeyDown(keyCode, event);
        }

        return handled;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        countFormat = new DecimalFormat();
        setContentView(R.layout.activity_opus);
        
        fragmentManager = getSupportFragmentManager();
        
        intent = getIntent();
        
        // 0 when the extra is missing, and that 0 is then sent as the target id in later requests.
        targetUid = intent.getIntExtra("tuid", 0);
        contactSource = intent.getStringExtra("contact");
        
        // Mode 0 is the private mode; missing keys read as "" or 0.
        userPrefs = getSharedPreferences("user_info", 0);
        userSpace = userPrefs.getString("huapp-user_space", "");
        userKey = userPrefs.getString("huapp-user_key", "");
        userDomain = userPrefs.getString("huapp-user_domain", "");
        lastSyncTime = userPrefs.getLong("time", 0);
        
        // The colours must be loaded before setTabSelection, which paints the selected tab with
        // them.
        colorSelected = getResources().getColor(R.color.opus_blue_selected);
        colorNormal = getResources().getColor(R.color.white);
        
        // Views must be bound before setTabSelection touches the tab texts and the fragment
        // container.
        initScreenSize();
        // Selecting tab 1 here also creates paintingFragment, which talkingData relies on when
        // onResume runs.
        setTabSelection(tabPainting);
       
        // Two independent requests; neither waits for the other, and each callback receives this
        // activity.
        getAppend();
        
        getHisBasicInfo();
    }

    @Override
    protected void onPause() 
    {
        super.onPause();
        // Tells the visible tab's fragment that the page paused; onResume sends true.
        talkingData(false);
    }

    @Override
    protected void onResume() 
    {
        super.onResume();
        talkingData(true);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initScreenSize() 
    {
        /* 个性签名 */
        signText = (TextView) findViewById(R.id.user_sign_text);
        headerLayout = (RelativeLayout) findViewById(R.id.header_layout);
        descText = (TextView) findViewById(R.id.topic_desc_text);
        
        groupButton = (Button) findViewById(R.id.group_button);
        groupButton.setOnClickListener(this);
        
        /* 等级 */
        roundLevelText = (RoundTextViewIn) findViewById(R.id.level_text);
        
        /* 背景图 */
        backgroundImage = (ImageView) findViewById(R.id.background_container_image);
        backgroundImageOverlay = (ImageView) findViewById(R.id.background_container_overlay_image);
        
        // Background and overlay are made square, both sides equal to the screen width.
        backgroundImage.setLayoutParams(new FrameLayout.LayoutParams(ScreenConfig.screenSize.width, ScreenConfig.screenSize.width));
        backgroundImageOverlay.setLayoutParams(new FrameLayout.LayoutParams(ScreenConfig.screenSize.width, ScreenConfig.screenSize.width));
        
        userNameText = (TextView)findViewById(R.id.user_name_text);
        
        /* 标题 */
        titleText = (TextView) findViewById(R.id.title_text);
        titleText.setText(getResources().getString(R.string.opus_tag));
        titleText.setOnClickListener(this);
        
        /* container-paintings */
        fragmentContainer = (FrameLayout) findViewById(R.id.fragment_container);
        backLayout = (LinearLayout) findViewById(R.id.back_layout);
        
        /* scroll view */
        refreshScrollView = (PullToRefreshScrollView) findViewById(R.id.refresh_scroll_view);
        
        /* 关注/粉丝 */
        followLayout = (LinearLayout) findViewById(R.id.follow_layout);
        fansLayout = (LinearLayout) findViewById(R.id.fans_layout);
        hobbyText = (TextView)findViewById(R.id.user_hobby_text);
        
        followLayout.setOnClickListener(this);
        fansLayout.setOnClickListener(this);
        
        portraitImage = (ImageView) findViewById(R.id.user_portrait_image);
        vipImage = (ImageView) findViewById(R.id.up_vip_image);
        nameBadgeText = (TextView)findViewById(R.id.opus_user_name);
        levelRuleImage = (ImageView)findViewById(R.id.level_info_btn);
        
        /* 关注/聊天 */
        followButton = (Button) findViewById(R.id.up_button);
        chatButton = (Button) findViewById(R.id.down_button);
        
        introText = (TextView) findViewById(R.id.user_intro_text);
        
        /* hobby-3 cityText*/
        cityText = (TextView) findViewById(R.id.user_city_text);
        ageText = (TextView) findViewById(R.id.user_age_text);
        
        /* 头像 */
        avatarImage = (ExpandableImageView) findViewById(R.id.user_head_image);
        
        /* 底部按钮 */
        tab1Layout = (LinearLayout) findViewById(R.id.tab1_layout);
        tab2Layout = (LinearLayout) findViewById(R.id.tab2_layout);
        tab4Layout = (LinearLayout) findViewById(R.id.tab4_layout);
        tab5Layout = (LinearLayout) findViewById(R.id.tab5_layout);

        /* 底部数据-图绘信息 */
        tab1Title = (TextView) findViewById(R.id.tab1_title_text);
      
        paintingCountText = (TextView) findViewById(R.id.tab1_number_text);
        
        /* 底部数据-动态信息 */
        tab2Title = (TextView) findViewById(R.id.tab2_title_text);
        dynamicCountText = (TextView) findViewById(R.id.tab2_number_text);
        
        tab4Title = (TextView) findViewById(R.id.tab4_title_text);
        /* 粉丝数 */
        fansText = (TextView) findViewById(R.id.tab4_number_text);
        
        /* 底部数据-我的收藏 */
        tab5Title = (TextView) findViewById(R.id.tab5_title_text);
        collectCountText = (TextView) findViewById(R.id.tab5_number_text);
        
        /* 关注数 */
        followingText = (TextView) findViewById(R.id.tab3_number_text);
 
        /* grid view */
        gridView = (GridView) findViewById(R.id.paintings_grid_view);
        
        /* setListener */
        tab1Layout.setOnClickListener(this);
        tab4Layout.setOnClickListener(this);
        
        /* 我的收藏 */
        tab5Layout.setOnClickListener(this);
        tab2Layout.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        
        /* 等级说明 */
        levelRuleImage.setOnClickListener(this);
        /* 私信 */
        chatButton.setOnClickListener(this);
        /* 关注/取消关注 */
        followButton.setOnClickListener(this);
        /* 头像 */
        portraitImage.setOnClickListener(this);
       
        // 只有自己的主页才能更换背景
        if (AppState.userId == targetUid) 
        {
            backgroundImage.setOnClickListener(this);
        } 
        
        // 刷新
        refreshScrollView.setMode(Mode.BOTH);
        refreshScrollView.setOnRefreshListener(new OpusPullListener(this));
    }
    
    final void loginChat() 
    {
        // Shows the loading dialog only if none is already up, then logs in with the stored chat
        // credentials; OpusChatCallback receives the outcome. Appending "" converts the values to
        // text, so a null value would be sent as "null".
        if (!LoadingDialog.isShowing()) 
        {
                LoadingDialog.show(this, false, false);
        }
       
        EMChatManager.getInstance().login(AppState.easeUsername+"", AppState.easePassword+"",new OpusChatCallback(this));
    }

    /**
     * 根据传入的index参数来设置选中的tab页。
     * 
     * @param index
     *            每个tab页对应的下标。1表示图绘，2表示动态，5表示收藏。
     */
    public void setTabSelection(int index) 
    {
        // One transaction per call: hide every existing fragment, reset the tab colours, then add
        // or show the chosen fragment and commit.
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        hideAllFragments(transaction);
        clearStatus();
        
        switch (index) 
        {
        
        /* 图绘信息 */
        case tabPainting:
            currentTab = tabPainting;
            tab1Title.setTextColor(colorSelected);
            
            paintingCountText.setTextColor(colorSelected);
            
            // The first visit adds the fragment to the container; later visits only show it again,
            // keeping whatever it already loaded.
            if (paintingFragment == null) 
            {
            	paintingFragment = (PaintingsFragment) PaintingsFragment
            			.newInstanceCom("home", targetUid, "painting",false);
            	
                transaction.add(R.id.fragment_container, paintingFragment);
                transaction.commit();
            } else 
            {
                transaction.show(paintingFragment);
                transaction.commit();
            }
            
            break;
        
        /* 动态信息 */
        case tabImageText:
            currentTab = tabImageText;
            tab2Title.setTextColor(colorSelected);
            
            dynamicCountText.setTextColor(colorSelected);
            
            if (imageTextFragment == null) 
            {
                imageTextFragment = (PaintingsFragment) PaintingsFragment
                        .newInstanceCom("home", targetUid, "imageText",false);
                
                transaction.add(R.id.fragment_container, imageTextFragment);
                transaction.commit();
                
                // 修改tab状态
                new Handler().postDelayed(new OpusTabOneStatusRunnable(this), 500);
            } else 
            {
                transaction.show(imageTextFragment);
                transaction.commit();
            }
            
            break;

        /* 我的收藏 */
        case tabCollect:
            currentTab = tabCollect;
            tab5Title.setTextColor(colorSelected);
            collectCountText.setTextColor(colorSelected);
            
            if (collectFragment == null) 
            {
                collectFragment = (PaintingsFragment) PaintingsFragment
                        .newInstanceCom("home", targetUid, "collect",false);
                
                transaction.add(R.id.fragment_container, collectFragment);
                transaction.commit();
                new Handler().postDelayed(new OpusTabTwoStatusRunnable(this), 500);
            } else 
            {
            	transaction.show(collectFragment);
                transaction.commit();
                
                // On a revisit the collect list reloads when AppState.retryCount is 1, or when the
                // known collect count is 0; otherwise it keeps its current content.
                if (AppState.retryCount == 1) 
                {
                    collectFragment.initPaintsData1();
                }else 
                {
                    if (this.userInfo!=null&&this.userInfo.getCollects() == 0) 
                    {
                    	collectFragment.initPaintsData1();
                    }
                }
            }
            break;

        default:
            break;
        }
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     * 
     * @param transaction
     *            用于对Fragment执行操作的事务
     */
    private void hideAllFragments(FragmentTransaction transaction) 
    {
    	if (paintingFragment != null) 
    	{
    		transaction.hide(paintingFragment);
        }
        if (imageTextFragment != null) 
        {
            transaction.hide(imageTextFragment);
        }
        if (collectFragment != null) 
        {
            transaction.hide(collectFragment);
        }
    }

    /**
     * 清除底部标签的选中状态。
     */
    public void clearStatus() 
    {
        // Resets the titles of tabs 1, 2, 4 and 5 to white and the numbers of tabs 1, 2 and 5 to
        // the number colour.
        tab4Title.setTextColor(colorNormal);
       
        tab5Title.setTextColor(colorNormal);
        collectCountText.setTextColor(getResources().getColor(R.color.opus_number_text));
        
        tab1Title.setTextColor(colorNormal);
        paintingCountText.setTextColor(getResources().getColor(R.color.opus_number_text));
        
        tab2Title.setTextColor(colorNormal);
        dynamicCountText.setTextColor(getResources().getColor(R.color.opus_number_text));
    }


    /**
     * 根据Uri获取图片的路径
     */
    private String getImagePath(Uri uri) 
    {
        // Queries the Uri's _data column and reads the first row; any exception, such as a null
        // cursor or a missing column, falls back to the Uri text without its first five
        // characters.
        String imgPath;

        try 
        {
            Cursor cursor = managedQuery(uri, new String[] { "_data" }, null, null, null);
            int columnIndex = cursor.getColumnIndexOrThrow("_data");
            cursor.moveToFirst();
            imgPath = cursor.getString(columnIndex);
        } catch (Exception e) 
        {
            // Example: file:/sdcard/a.jpg has the five-character prefix file: removed and becomes
            // /sdcard/a.jpg.
            imgPath = uri.toString().substring(5);
        }

        return imgPath;
    }

    public void talkingData(boolean isResume) 
    {
        // Relies on the current tab's fragment existing, which setTabSelection guarantees for tabs
        // 1, 2 and 5; any other currentTab value does nothing.
        if (currentTab == tabPainting) 
        {
            paintingFragment.statusChange(isResume);
        } else if (currentTab == tabImageText) 
        {
            imageTextFragment.statusChange(isResume);
        } else if (currentTab == tabCollect) 
        {
            collectFragment.statusChange(isResume);
        }
       
    }

    @Override
    public void complete() {
        // Ends the pull-to-refresh animation only if one is running, so a call while idle changes
        // nothing.
        if (refreshScrollView.isRefreshing()) 
        {
        	refreshScrollView.onRefreshComplete();
        }
    }
    
    /**
     * Same behaviour as complete(), under a separate name.
     */
    public void  concomplete() {
        if (refreshScrollView.isRefreshing()) 
        {
        	refreshScrollView.onRefreshComplete();
        }
    }
    
    public void updateBackground(String url) 
    {
        // Sends the viewer's own id, device id and token with the new background url;
        // UpdateBackgroundCallback receives the reply.
        RequestParams params = new RequestParams();
        params.put("uid", AppState.userId+"");
        params.put("deviceId", AppState.deviceId);
        params.put("atoken", AppState.userToken);
        params.put("url", url);
 
        AppState.uploadQueue.post("http://user.paintbox.example/userinfo/v2/updateBackground.do",params, new UpdateBackgroundCallback(this));
        
    }

    /**
     * @param mindex 为1时关注来源为0，否则为1
     */
    public void follow(int mindex) 
    {
        RequestParams params = new RequestParams();
        
        params.put("uid", AppState.userId+"");
        params.put("deviceId", AppState.deviceId);
        params.put("atoken", AppState.userToken);
        
        // Example: a getFollowIn() of 1 sends followSrc "0" and any other value sends "1"; the
        // target id goes in the path, and the same mindex is passed to FollowCallback2.
        if(mindex == 1) 
        {
        	params.put("followSrc", "0");
        }else 
        {
        	params.put("followSrc", "1");
        }
    	
        AppState.uploadQueue.post(
        		"http://api.paintbox.example/follow/" + targetUid, params,new FollowCallback2(this,mindex));
    }
    
    public void getHisBasicInfo() 
    {
         RequestParams params = new RequestParams();
       
         // Only the target id is sent, with no viewer credentials; BasicInfoCallback receives the
         // reply.
         params.put("uid", targetUid+"");
        
         AppState.downloadQueue.get("http://user.paintbox.example/userinfo/basic.do", params ,new BasicInfoCallback(this));
    }
    
    public void getAppend() 
    {
        RequestParams params = new RequestParams();
        
        // Sends both the target id and the viewer id, unlike getHisBasicInfo.
        params.put("tuid", targetUid+"");
        params.put("uid", AppState.userId+"");
        
        AppState.uploadQueue.get("http://api.paintbox.example/userinfo/v2/append.do",params, new AppendInfoCallback(this));
    }

    @Override
    public void ondelete() 
    {
        
        // Refreshes the current tab's count after a delete; nothing happens while userInfo is
        // null. Paintings and dynamics take the fragment's countInfo total when present, otherwise
        // the old userInfo count is shown again.
        if (userInfo!=null) 
        {
        	
        	if(currentTab == tabPainting) 
        	{
        			if (paintingFragment.countInfo !=null) 
        			{
        				userInfo.setPaintings(paintingFragment.countInfo.getTotal());
        			}
        		 paintingCountText.setText(userInfo.getPaintings()+"");
        	}else if(currentTab == tabImageText) 
        	{
        			if (imageTextFragment.countInfo !=null) 
	        		{
	        			userInfo.setDynamics(imageTextFragment.countInfo.getTotal());
				    }
           dynamicCountText.setText(userInfo.getDynamics()+"");
        	}else if(currentTab == tabCollect) 
        	{
        	    if (this.userInfo != null) 
        	    {
            		// Shows one less than the stored count, floored at 0: 3 shows "2" and 0 shows
            		// "0"; userInfo itself is left unchanged.
            		if (userInfo.getCollects()>0) 
            		{
            			collectCountText.setText((userInfo.getCollects() - 1) + "");
            		}else 
            		{
            			collectCountText.setText("0");
            		}
        	    }else 
        	    {
        		  collectCountText.setText("0");
        	    }
        		 
        	}
        }
    }
    
    /**
     * Returns result code 3 with the contact value echoed back under "contact", then closes the
     * page.
     */
    private void finishWithResult(int result) 
    {
		Intent intent = new Intent();
	
		intent.putExtra("contact", contactSource);
		
		setResult(result, intent);
		
		finish();
	}
}
