/*
 * Lists chat groups for the channel stored in the user_info preferences, fetching them from the
 * group list endpoint when the screen is created and when the refresh area is tapped. Requests go
 * through the shared AppState.httpClient with callbacks that receive this activity. GroupHandler,
 * the pull-to-refresh listener and the item click listener also hold a reference to it.
 * getMoreGroup pages by sending the number of groups already loaded.
 */
package com.evnelia.huapipi.original.myactivity;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.evnelia.huapipi.canves.BaseActivity;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.util.LoadingDialog;
import com.evnelia.huapipi.model.GroupInfo;
import com.evnelia.huapipi.adapter.group.GroupListAdapter;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.utils.ListUtils;

import com.evnelia.huapipi.pull.PullToRefreshBase.Mode;
import com.evnelia.huapipi.pull.PullToRefreshListView;

import java.util.List;

/**
 * 群组类
 */
public class ChatGroupActivity extends BaseActivity implements OnClickListener {
    private SharedPreferences prefs;
    private SharedPreferences.Editor prefsEditor;

    RelativeLayout emptyLayout, refreshLayout;
    private LinearLayout backLayout;
    PullToRefreshListView listView;
    GroupListAdapter groupAdapter;
    WebView webView;

    LoadingDialog loadingDialog;
    Toast toast;

    /**
     * Loaded groups. getMoreGroup uses their count as the paging value.
     */
    List<GroupInfo> groups;
    private int channelId;

    Handler handler = new GroupHandler(this);

    /**
     * First-page request with user, device, channel and os=android, and no ver parameter.
     */
    public void getGroup() {
        RequestParams params = new RequestParams();
        params.put("uid", AppState.userId + "");
        params.put("deviceId", AppState.deviceId + "");
        params.put("channelId", channelId + "");
        params.put("os", "android");
        AppState.httpClient.get("http://api.app.example/group/list", params, new GroupListCallback(this));
    }

    public void getMoreGroup() {
        RequestParams params = new RequestParams();
        params.put("uid", AppState.userId + "");
        params.put("deviceId", AppState.deviceId + "");
        params.put("channelId", channelId + "");
        // With no groups loaded there is nothing to page from, so no request is sent. For example,
        // 20 loaded groups send ver=20. Unlike getGroup, this request sends no os parameter.
        if (!ListUtils.isEmpty(groups)) {
            params.put("ver", groups.size() + "");
            AppState.httpClient.get("http://api.app.example/group/list", params, new GroupMoreCallback(this));
        }
    }

    @Override
    public String getName() {
        return "ChatGroupActivity";
    }

    public void initView() {
        refreshLayout = (RelativeLayout) findViewById(R.id.refresh_layout);
        refreshLayout.setOnClickListener(this);

        backLayout = (LinearLayout) findViewById(R.id.back_btn_lay);
        backLayout.setOnClickListener(this);

        emptyLayout = (RelativeLayout) findViewById(R.id.empty_layout);
        listView = (PullToRefreshListView) findViewById(R.id.group_listview);
        // Built in code rather than taken from the layout, and given a download listener that
        // receives this activity.
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.requestFocus();
        webView.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webView.setDownloadListener(new GroupDownloadListener(this));
        listView.setOnItemClickListener(new GroupItemClickListener(this));
        // Mode.BOTH allows pulling from either end of the list, and GroupRefreshListener handles
        // both.
        listView.setMode(Mode.BOTH);
        listView.setOnRefreshListener(new GroupRefreshListener(this));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_btn_lay:
                finish();
                break;
            case R.id.refresh_layout:
                getGroup();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group);

        prefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        // Defaults to channel 1 when none is stored. It is read before getGroup because that
        // request includes it.
        channelId = prefs.getInt("channelId", 1);
        initView();
        getGroup();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
