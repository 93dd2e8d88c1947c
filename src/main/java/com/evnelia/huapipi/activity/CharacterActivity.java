/*
 * Form for creating an identity from a name, up to three tags and a count. onCreate keeps the
 * launching intent, and ensureUserInfo reads its extras, wires the views and, when an existing
 * name comes in, rebuilds the tag chips from the property list. Each new tag arrives through
 * onActivityResult with request code 98 and is appended to propertyList and roleIds, with the add
 * button kept last and removed at three tags. onClick handles back, the count picker dialog, and
 * save, which returns name, p, count and tags with result code 12.
 */
package com.evnelia.huapipi.activity;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.chat.CreateHxYucGroupActivity;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.view.PickerView;
import com.evnelia.huapipi.view.tag.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class CharacterActivity extends BasePageActivity implements View.OnClickListener  {
	
	EditText nameEdit;
	private Intent intent ;
	private LinearLayout backLayout; 
	private TextView titleView;
	private String message;
	private int selectedId;
	TextView confirmButton;
	FlowLayout tagLayout;
	View addButton;
	private RelativeLayout countLayout;
	TextView countView;
	private String maxNumText;
	private int maxCount;
	private List<String> pickerData;
	String tempText;
	String countText;
	ArrayList<String> propertyList;
	/**
	 * Ids of tags picked in this session, added in step with the names that onActivityResult
	 * appends to propertyList; tags rebuilt from the incoming list add no ids.
	 */
	private ArrayList<Integer> roleIds = new ArrayList<Integer>();
	private int pValue = 0;
	
	private void ensureUserInfo(){
		
		// A blank or missing "sanmes" becomes "", so the later emptiness check needs no null case.
		message = StringUtils.defaultIfBlank(intent.getStringExtra("sanmes"), "");
		
		
		if(intent.getStringArrayListExtra("property_list")!=null){
			propertyList = intent.getStringArrayListExtra("property_list");
		}
		maxNumText = StringUtils.defaultString(intent.getStringExtra("max_num"), "");
		maxCount = intent.getIntExtra("max", 0);
		// Drops the last character of max_num, so "10" followed by one suffix character becomes
		// "10"; the count picker later parses what is left with Integer.valueOf.
		if(maxNumText.length()>0){
			maxNumText = maxNumText.substring(0, maxNumText.length()-1);
		}
		// Passed through unchanged to the save result; 9 when the launcher gives no "p" extra.
		pValue = intent.getIntExtra("p", 9);
		
		confirmButton = (TextView)this.findViewById(R.id.group_panel_save);
		confirmButton.setText("确定");	
		confirmButton.setTextColor(this.getResources().getColor(R.color.green));
		confirmButton.setOnClickListener(this);
		
		titleView = (TextView)this.findViewById(R.id.title);
		titleView.setText("创建身份");
		
		backLayout = (LinearLayout) this.findViewById(R.id.left_back);
		backLayout.setOnClickListener(this);
		
		nameEdit = (EditText)this.findViewById(R.id.character_add_name_edit);
		tagLayout = (FlowLayout)this.findViewById(R.id.character_add_flowlayout);
		countLayout = (RelativeLayout)this.findViewById(R.id.character_add_count_bottom);
		countView = (TextView)this.findViewById(R.id.character_add_count_content);
		// A positive "max" extra wins over the trimmed max_num text, e.g. max=4 shows "4";
		// otherwise the text is shown, possibly empty.
		if(maxCount>0){
			countText = new StringBuilder().append(maxCount).toString();
		}else{
			countText = maxNumText;
		}		
		countView.setText(countText);
		
		countLayout.setOnClickListener(this);
		       
		// The add button is its own inflated chip whose inner text view opens the tag picker; it
		// is removed and re-added as needed so it always sits after the tags.
		addButton = LayoutInflater.from(CharacterActivity.this).inflate(R.layout.custom_view_mark_tag_plus, null);
		addButton.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));

		TextView addThegroup = (TextView) addButton
				.findViewById(R.id.mark_tag_content_textview);		
		addThegroup.setOnClickListener(new OpenCharacterViewListener(this));
		
		tagLayout.addView(addButton);
		
		nameEdit.addTextChangedListener(new CharacterNameWatcher(this));
		nameEdit.setFocusable(true);
		
		// Toggles the soft keyboard on entry.
		InputMethodManager inputManager = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);  
		inputManager.toggleSoftInput(0,InputMethodManager.HIDE_NOT_ALWAYS);  
		
		// Tags are rebuilt only when a name came in; a property list without a name stays in
		// propertyList but is not shown.
		if(message!=null&&!message.equals("")){			
			nameEdit.setText(message);
			nameEdit.setSelection(nameEdit.getText().length());
			
			if(propertyList!=null&&propertyList.size()>0){
				tagLayout.removeView(addButton);
				for(int i=0;i<propertyList.size();i++){
					View v = LayoutInflater.from(CharacterActivity.this).inflate(R.layout.custom_view_mark_tag_content, null);
					final String name = propertyList.get(i);
					v.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));

					ImageView iconImageView = (ImageView) v
							.findViewById(R.id.temp_image);
					TextView tagContent = (TextView) v
							.findViewById(R.id.temp_content);

					tagContent.setText(name);
					// Chips rebuilt here use RemoveTagClickListener, while chips added in
					// onActivityResult use RemoveTagClickListener2.
					v.setOnClickListener(new RemoveTagClickListener(this,v,name));				
					tagLayout.addView(v);
				}
				// Three tags is the cap: with exactly three, the add button stays out of the
				// layout.
				if(propertyList.size()!=3){
					tagLayout.addView(addButton);
				}
			}		
		}
		
		
	}
	
	
	
	

	@Override
	public String getName() {
		return "CharacterActivity";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_character);
		
		
		intent = this.getIntent();
		
		ensureUserInfo();
		
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A null result intent returns early, so a picker closed without data changes nothing.
		if (null == data) {
			return;
		}
		if (requestCode == 98) {
			if (propertyList == null) {
				propertyList = new ArrayList<String>();
			}
			// The picker sends "name" and "id"; CharacterviewActivity's confirm button, for one,
			// sends the typed text with id 8.
			selectedId = data.getIntExtra("id", 0);
			View v = LayoutInflater.from(CharacterActivity.this).inflate(
					R.layout.custom_view_mark_tag_content, null);
			v.setLayoutParams(new LinearLayout.LayoutParams(-2, -2));

			ImageView iconImageView = (ImageView) v
					.findViewById(R.id.temp_image);
			TextView tagContent = (TextView)v.findViewById(R.id.temp_content);

			final String name = data.getExtras().getString("name").trim();
			
			tagContent.setText(name);
			propertyList.add(name);
			roleIds.add(selectedId);
			confirmButton.setTextColor(this.getResources().getColor(R.color.text_bg_dark));
			v.setOnClickListener(new RemoveTagClickListener2(this,v,name));
		
			tagLayout.addView(v);
			// Removing and then re-adding the button moves it behind the new chip; on the third
			// tag the size check below takes it out again.
			if (propertyList.size() > 0) {
				tagLayout.removeView(addButton);
				tagLayout.addView(addButton);
			}
			if (propertyList.size() == 3) {
				tagLayout.removeView(addButton);
			}
			
		}
	}	
	
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	@Override
	public void onClick(View v) {
		final String name = nameEdit.getText().toString().trim();
		switch (v.getId()) {
		
		case R.id.left_back:
			this.finish();
			break;
		case R.id.group_panel_save:
        	if(name.length()>0){
        		Intent intent = new Intent(CharacterActivity.this,CreateHxYucGroupActivity.class);
        		intent.putExtra("name", name);
        		intent.putExtra("p", pValue);
        		// The count text goes out twice, as "max" and "nu", and is parsed with
        		// Integer.valueOf, so it must be digits at this point.
        		if(StringUtils.isNotBlank(countView.getText().toString())){
        			intent.putExtra("max", Integer.valueOf(countView.getText().toString()));
        			intent.putExtra("nu", Integer.valueOf(countView.getText().toString()));
        		}
        		if(propertyList!=null&&propertyList.size()>0){
        			intent.putStringArrayListExtra("nlist", propertyList);
        		}
        		setResult(12,intent);
        		this.finish();
        	}else{
        		ToastHelper.Toastn(this, "好歹起个名啊！");
        	}
        	
			
			
			break;		
		case R.id.character_add_count_bottom:
			LinearLayout countSetLayout = (LinearLayout)LayoutInflater.from(this).inflate(R.layout.dialog_character_count_von, null);
			pickerData = new ArrayList<String>();
			// The dialog is shown first so its window exists when the bottom gravity, full screen
			// width and custom content are applied to it.
			Dialog cdialog =  new AlertDialog.Builder(this).create();
			cdialog.show();
			Window dialogWindow = cdialog.getWindow();
			dialogWindow.setGravity(Gravity.BOTTOM);
			dialogWindow.setLayout(ScreenConfig.screenSize.width, android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
			cdialog.getWindow().setContentView(countSetLayout);
			PickerView pvOptions = (PickerView)countSetLayout.findViewById(R.id.countPicker);
			TextView cancelCount = (TextView)countSetLayout.findViewById(R.id.seedListDetals_cancelCount);
			TextView confirmCount = (TextView)countSetLayout.findViewById(R.id.seedListDetals_confirmCount);
			// Entries run from 1 up to the number in maxNumText, each with a suffix, e.g. "3"
			// gives three entries; a blank value leaves the picker empty.
			int listMax = 0;
			if(StringUtils.isNotBlank(maxNumText)){
				listMax = Integer.valueOf(maxNumText);
			}	
			for(int i=0;i<listMax;i++){
				pickerData.add(new StringBuilder().append(i+1).append("次").toString());
			}
			pvOptions.setData(pickerData);
			// Preselects the current count: text "3" selects index 2.
			if(StringUtils.isNotBlank(countView.getText().toString())){
				pvOptions.setSelected(Integer.valueOf(countView.getText().toString())-1);
			}
			// Selection, cancel and confirm go to listeners that get this activity; cancel and
			// confirm also get the dialog so they can close it.
			pvOptions.setOnSelectListener(new SelectedRoleListener(this));
			cancelCount.setOnClickListener(new DismissDialogListener(this,cdialog));
			confirmCount.setOnClickListener(new ConfirmRoleListener(this,cdialog));
			break;
		default:
			break;
		}
	}

	
}
