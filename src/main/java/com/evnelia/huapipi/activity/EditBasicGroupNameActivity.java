/*
 * Edits a single text value for a group, with its behaviour chosen by the "from" extra. For the
 * name, notice and description tags it returns the trimmed text to the caller with result code 1,
 * 2 or 3 and finishes. For "updateMyName" it instead posts the text as the user's nickname in the
 * group and stays open while GroupNameEditCallback handles the reply. ensureUserInfo must run
 * after setContentView because it binds the views.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ApiUrls;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.util.LoadingDialog;

import org.apache.commons.lang3.StringUtils;

public class EditBasicGroupNameActivity extends BasePageActivity implements View.OnClickListener {
    
    private Intent intent;
    private String initialText, fromTag;
    private EditText inputView;
    private TextView titleView, submitView;
    TextView countView;
    private LinearLayout backLayout;
    
    /**
     * Character limit checked on submit and used for the remaining-count label. It is 500 unless
     * the tag lowers it to 10.
     */
    int maxLength = 500;
    /**
     * Read as an int extra with default 0, so a missing extra, or one stored under another type,
     * sends groupno 0.
     */
    private int groupNo;

    private void ensureUserInfo() {
        intent = getIntent();
        initialText = intent.getStringExtra("text");
        fromTag = intent.getStringExtra("from");
        groupNo = intent.getIntExtra("groupno",0);
        
        inputView = (EditText) findViewById(R.id.txt_modifyNickName);
       
        inputView.setText(StringUtils.defaultString(initialText));
        titleView = (TextView) findViewById(R.id.txt_head_title);
        submitView = (TextView) findViewById(R.id.txt_head_right);
        countView = (TextView) findViewById(R.id.txt_inputNumLen);
        
        backLayout = (LinearLayout) findViewById(R.id.lly_head_leftBtn);
        
        
        submitView.setVisibility(View.VISIBLE);
        
        // The two name tags make the input single-line and full-width, limit it to 10 characters
        // and hide the counter. The notice and description keep the multi-line layout and the
        // limit of 500.
        if (StringUtils.equals(fromTag, "updateMyName")) {
            submitView.setText("提交");
            titleView.setText("我的小组名称");
            
            maxLength = 10;
            LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			inputView.setLayoutParams(pl);
			inputView.setHint("最多10个字");
			inputView.setSingleLine();
			countView.setVisibility(View.GONE);
        } else if(StringUtils.equals(fromTag, "updateGroupName")) {
        	countView.setVisibility(View.GONE);
            submitView.setText("完成");
            titleView.setText("小组名称");
            
            maxLength = 10;
            inputView.setSingleLine();
            LinearLayout.LayoutParams pl = new LinearLayout.LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			inputView.setLayoutParams(pl);
			inputView.setHint("最多10个字");
        } else if(StringUtils.equals(fromTag, "updateGroupNotice")) {
            submitView.setText("完成");
            titleView.setText("小组公告");
        }else if(StringUtils.equals(fromTag, "updateGroupDescr")) {
            submitView.setText("完成");
            titleView.setText("小组介绍");
        }
        // Puts the cursor at the end and shows the remaining count; a limit of 500 with 120
        // existing characters shows 380. For blank starting text the label keeps its layout value.
        if (StringUtils.isNotBlank(initialText)) {
            inputView.setSelection(initialText.length());
            countView.setText("" + (maxLength - initialText.length()));
        }
        backLayout.setOnClickListener(this);
        submitView.setOnClickListener(this);
        // The watcher is attached after setText, so the initial text is not reported to it as an
        // edit.
        inputView.addTextChangedListener(new InputCountWatcher(this));
    }
    
    /**
     * Shows the loading dialog once and posts the nickname with the session credentials; the
     * screen stays open for GroupNameEditCallback.
     */
    private void submitNickname(String ownName) {
    	if(!LoadingDialog.isShowing())
    		LoadingDialog.show(this, false, false);
        RequestParams params = new RequestParams();
        params.put("uid", "" + AppState.userId);
        params.put("deviceId", "" + AppState.deviceId);
        params.put("atoken", "" + AppState.userToken);
        params.put("groupno", "" + groupNo);
        params.put("nickname", "" + ownName);
        AppState.uploadQueue.post(ApiUrls.groupApiHost + "ppgroup/userInfo", params , new GroupNameEditCallback(this));
    }
    
    

    @Override
    public String getName() {
        return "EditBasicGroupNameActivity";
    }

    @Override
    public void onClick(View v) {
    	
    	switch (v.getId()) {
		case R.id.txt_head_right:
			// The text is trimmed before the check, so leading and trailing spaces don't count
			// toward the limit and are not returned.
			String ownName = inputView.getText().toString().trim();
            if (ownName.length() > maxLength) {
                ToastHelper.showCenterToast("字数超过限制", this);
                return;
            }
            intent = new Intent();
            intent.putExtra("text", "" + ownName);
            if (StringUtils.equals(fromTag, "updateMyName")) {
            	submitNickname(ownName);
            	return;
            }else if(StringUtils.equals(fromTag, "updateGroupName")){
            	setResult(1, intent);
            }else if(StringUtils.equals(fromTag, "updateGroupNotice")){
            	setResult(2, intent);
            }else if(StringUtils.equals(fromTag, "updateGroupDescr")) {
				setResult(3, intent);
			}
            // An unknown tag finishes without setResult, so the caller gets RESULT_CANCELED and no
            // data.
            finish();
			break;
		// Back leaves without a result, so the caller receives no data and keeps its text.
		case R.id.lly_head_leftBtn:
			finish();
			break;
		default:
			break;
		}
        
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_basic_group_own_name);
        ensureUserInfo();
    }

   

}
