/*
 * Shows an animated searching screen while the user is matched into a group, either by creating
 * one or by joining an existing one, and gathers the data needed to open the group chat. onCreate
 * reads the launch extras, builds the status texts, starts the background search thread, and after
 * two seconds runs ReloadTask for the "create" source or RetryJoinTask for any other. The requests
 * in joinTheme, sendJoinRequest and initScreenSize post through AppState.uploadQueue, and their
 * replies arrive in handler objects built with this activity. The searching flag is shared between
 * the UI thread and the thread started in resumeSearch; onPause clears it. launchChat writes the
 * chat extras into the intent that started this activity.
 */
package com.evnelia.huapipi.activity.chat;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.BasePageActivity;
import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.model.GroupInfo;
import com.evnelia.huapipi.model.api.GroupData.GroupMembership;
import com.evnelia.huapipi.model.GroupMember;
import com.evnelia.huapipi.original.asny.RequestParams;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import pl.droidsonroids.gif.GifImageView;

public class HxJoinGroupActivity extends BasePageActivity {
    boolean pending;
    String groupId;
    int openFlag;
    GroupMembership groupInfo;
    GroupMember roleInfo;
    Toast toast;
    GroupInfo theme;
    String script, groupUrl;
    String groupName;
    String roleList;
    int themeId;
    private String exitGroupId;
    int maxUsers;
    int sqStatus = 0;
    String themeName;
    String groupNo;
    String sentence;
    String portrait;
    String background;
    int roleId;
    /**
     * Read by the thread started in resumeSearch; stopSearch sets it to false when the activity
     * pauses.
     */
    boolean searching = true;
    Intent intent;
    private int scriptId;
    private String fromSource;
    private GifImageView gifView;
    /**
     * Saved in onSaveInstanceState and restored in onCreate, so a re-created activity continues
     * from the same status index.
     */
    int currIndex = 0;
    LinearLayout textContainer;
    Animation animIn, animOut;
    Handler handler2;
    private boolean searching2;

    Handler handler = new JoinGroupHandler(this);

    final void ensureUserInfo() {
        // Runs CreatePublicGroupTask on a new thread so its work stays off the UI thread; each
        // call starts another thread.
        Thread th = new Thread(new CreatePublicGroupTask(this));
        th.start();
    }

    /**
     * 加入主题
     */
    void joinTheme(int themeId, String themeName) {

        // The themeId argument is sent, while groupId comes from the field; befGroupId is added
        // only when the exitGroupId extra was non-empty, so a plain join omits it.
        RequestParams params = new RequestParams();
        params.put("uid", AppState.userId + "");
        params.put("deviceId", AppState.deviceId);
        params.put("themeId", themeId + "");
        params.put("groupId", groupId);

        if (StringUtils.isNotEmpty(exitGroupId)) {
            params.put("befGroupId", exitGroupId);
        }
        params.put("version", "2");


        AppState.uploadQueue.get(ApiUrls.groupJoinUrl, params, new JoinGroupResponseHandler(this));
    }

    void sendJoinRequest(String groupId, String tuid) {
        // The groupId argument shadows the field; both the request and GroupTaskResponseHandler
        // use the argument, not the stored group.
        RequestParams params = new RequestParams();
        params.put("uid", AppState.userId + "");
        params.put("atoken", AppState.userToken);
        params.put("deviceId", AppState.deviceId);
        params.put("tuid", tuid);
        params.put("groupId", groupId);
        AppState.uploadQueue.post(ApiUrls.getGroupQuitUrl, params, new GroupTaskResponseHandler(this, groupId));
    }


    final void initScreenSize() {
        // Posts the creation fields read from the extras in the "create" branch of onCreate, so it
        // relies on that branch having run first.
        RequestParams params = new RequestParams();
        params.put("uid", AppState.userId + "");
        params.put("deviceId", AppState.deviceId);
        params.put("atoken", AppState.userToken);
        params.put("themeId", themeId + "");
        params.put("name", groupName);
        params.put("roleList", roleList);
        params.put("script", script);
        params.put("scriptId", scriptId + "");
        params.put("open", openFlag + "");
        params.put("maxUsers", maxUsers + "");
        params.put("groupId", groupId + "");
        params.put("version", "2");
        AppState.uploadQueue.post(ApiUrls.groupCreateUrl, params, new GroupInfoCallback2(this));

    }

    private void initStatusViews() {
        textContainer = (LinearLayout) findViewById(R.id.textContainer);
        animIn = AnimationUtils.loadAnimation(this, R.anim.chat_item_in);
        animOut = AnimationUtils.loadAnimation(this, R.anim.chat_item_out);
        List<String> statusList = new ArrayList<>();
        statusList.add("搜索中");
        statusList.add("发现外星人目标");

        statusList.add("发现目标");
        statusList.add("正在接入");
        statusList.add("准备，启航");
        // One hidden TextView per status string gets id 10000 + index, so the five views get ids
        // 10000 to 10004; for example "发现目标" at index 2 gets 10002.
        for (int index = 0; index < statusList.size(); index++) {
            TextView contentView = new TextView(this);
            android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.CENTER;
            contentView.setGravity(Gravity.CENTER);
            contentView.setText(statusList.get(index));
            contentView.setId(10000 + index);
            contentView.setVisibility(View.GONE);
            textContainer.addView(contentView);
        }

        handler2 = new AnimationHandler(this);

    }

    /**
     * 退出当前搜索
     */
    final void stopSearch() {
        searching = false;
    }

    private void resumeSearch() {
        // The flag is set before the thread starts, so ChildHighlightRunnable sees true from its
        // first read.
        searching = true;
        Thread thread = new Thread(new ChildHighlightRunnable(this));
        thread.start();
    }

    final void launchChat() {
        // Only fills the stored launch intent with chat extras and starts nothing; theme and
        // roleInfo must already be set, or the getter calls throw NullPointerException.
        intent.putExtra("chatType", 2);
        intent.putExtra("toChatUserName", theme.getName());
        intent.putExtra("toChatId", groupId);
        intent.putExtra("themeId", theme.getThemeId());
        intent.putExtra("groupName", theme.getName());
        intent.putExtra("role", roleInfo.getRole());
        intent.putExtra("rolename", roleInfo.getName());
        intent.putExtra("sex", roleInfo.getSex());
        intent.putExtra("groupurl", theme.getUrl());
        intent.putExtra("script", theme.getScript());
        intent.putExtra("from", "talkc");
        intent.putExtra("open", openFlag);
        intent.putExtra("sqsta", sqStatus);
        intent.putExtra("allgroup", searching2);
        intent.putExtra("groupno", groupNo);
        intent.putExtra("themeName", themeName);
        intent.putExtra("maxUsers", theme.getMaxUser());
        intent.putExtra("sentence", sentence);
        intent.putExtra("portrait", portrait);
        intent.putExtra("background", background);
        intent.putExtra("roleId", roleId);
    }

    @Override
    public String getName() {
        return "HxJoinGroupActivity";
    }

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.chat_join_group_inflater);
        gifView = (GifImageView) findViewById(R.id.match_gif);
        // On API 21 and above the GIF view is hidden; on older versions the match drawable is set
        // as its background.
        if (Build.VERSION.SDK_INT > 20)
            gifView.setVisibility(View.GONE);
        else
            gifView.setBackgroundResource(R.drawable.match);
        intent = getIntent();
        // A missing or blank "from" extra becomes "other", so the equals check below never sees
        // null.
        fromSource = StringUtils.defaultIfBlank(intent.getStringExtra("from"), "other");
        themeId = intent.getIntExtra("themeId", 0);
        exitGroupId = intent.getStringExtra("exitGroupId");
        searching2 = intent.getBooleanExtra("allgroup", false);
        sqStatus = intent.getIntExtra("sqsta", 0);
        themeName = intent.getStringExtra("theme_text");
        // On re-creation currIndex is restored from saved state; the status views are set up
        // every time.
        if (arg0 != null) {
            currIndex = arg0.getInt("currIndex");
        }
        initStatusViews();
        resumeSearch();
        // The "create" source keeps the group-creation fields; every other source reads only
        // groupId. Either way the follow-up task runs after 2000 ms.
        if (fromSource.equals("create")) {


            groupName = intent.getStringExtra("name");
            roleList = intent.getStringExtra("roleList");
            script = intent.getStringExtra("script");
            groupUrl = intent.getStringExtra("groupUrl");
            scriptId = intent.getIntExtra("scriptId", 0);
            openFlag = intent.getIntExtra("open", 0);
            maxUsers = intent.getIntExtra("maxUsers", 0);
            // Handler() with no looper binds to the calling thread's looper, which here in
            // onCreate is the main thread.
            new android.os.Handler().postDelayed(new ReloadTask(this), 2000);
        } else {
            groupId = intent.getStringExtra("groupId");
            new android.os.Handler().postDelayed(new RetryJoinTask(this), 2000);
        }


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed while this screen shows, so the user cannot leave mid-search with the
        // back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The search stops on pause; onResume does not restart it, and only onCreate calls
        // resumeSearch.
        stopSearch();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }


    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("currIndex", currIndex);

    }

}
