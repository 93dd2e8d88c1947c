/*
 * Single-choice picker for the number of participants: 5, 10, 15 or 30 people. Each option has a
 * row layout and a checkbox, and both route to onClick. The "numpop" extra pre-checks the option
 * whose label it matches exactly. Choosing an option stores its label, returns it as the
 * "numpeople" extra with result code 14, and finishes at once. Back finishes without a result,
 * because selectedCount is still null at that point.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.chat.CreateHxYucGroupActivity;

public class NumPeopleActivity extends BasePageActivity implements
		View.OnClickListener {

	private LinearLayout backLayout;
	private TextView titleText;
	private RelativeLayout option5Layout, option10Layout, option15Layout,
			option30Layout;
	private CheckBox option5Check, option10Check, option15Check, option30Check;
	/**
	 * Null until an option is tapped; submitSelection returns a result only when this is
	 * non-empty.
	 */
	private String selectedCount = null;
	private String initialNum = "";

	private void ensureUserInfo() {
		initialNum = getIntent().getStringExtra("numpop");
		titleText = (TextView) findViewById(R.id.tittle_text);
		titleText.setText("参与人数");
		backLayout = (LinearLayout) findViewById(R.id.backLayout);
		backLayout.setOnClickListener(this);
		option5Layout = (RelativeLayout) findViewById(R.id.option5Layout);
		option10Layout = (RelativeLayout) findViewById(R.id.option10Layout);
		option15Layout = (RelativeLayout) findViewById(R.id.option15Layout);

		option5Check = (CheckBox) findViewById(R.id.option5Check);
		option10Check = (CheckBox) findViewById(R.id.option10Check);
		option15Check = (CheckBox) findViewById(R.id.option15Check);
		option30Layout = (RelativeLayout) findViewById(R.id.option30Layout);
		option30Check = (CheckBox) findViewById(R.id.option30Check);
		option30Check
				.setOnClickListener((android.view.View.OnClickListener) this);
		option30Layout.setOnClickListener(this);

		option5Layout.setOnClickListener(this);
		option10Layout.setOnClickListener(this);
		option15Layout.setOnClickListener(this);
		option5Check.setOnClickListener(this);
		option10Check.setOnClickListener(this);
		option15Check.setOnClickListener(this);

		// Matches exact labels such as "10人"; a value that matches none leaves every box
		// unchecked.
		if (initialNum.equals("5人")) {
			option5Check.setChecked(true);
		}
		if (initialNum.equals("10人")) {
			option10Check.setChecked(true);
		}
		if (initialNum.equals("15人")) {
			option15Check.setChecked(true);
		}
		if (initialNum.equals("30人")) {
			option30Check.setChecked(true);
		}

	}

	/**
	 * Runs before each click is handled. It unchecks the 5, 10 and 15 boxes so that only the newly
	 * chosen box ends up checked.
	 */
	private void initScreenSize() {
		option5Check.setChecked(false);
		option10Check.setChecked(false);
		option15Check.setChecked(false);
		option30Check.setClickable(false);
	}

	/**
	 * Sets result code 14 with the label only when a selection exists, then always finishes.
	 */
	private void submitSelection() {
		if (selectedCount != null && selectedCount.length() > 0) {
			Intent newIntent = new Intent(this, CreateHxYucGroupActivity.class);
			newIntent.putExtra("numpeople", selectedCount);
			setResult(14, newIntent);
		}
		finish();
	}

	private void select5() {
		option5Check.setChecked(true);
		selectedCount = "5人";
	}

	private void select10() {
		option10Check.setChecked(true);
		selectedCount = "10人";
	}

	private void select15() {
		option15Check.setChecked(true);
		selectedCount = "15人";
	}

	private void select30() {
		option30Check.setChecked(true);
		selectedCount = "30人";
	}

	@Override
	public String getName() {
		return "NumPeopleActivity";
	}

	@Override
	public void onClick(View v) {

		// This also runs for the back button, just before the screen closes.
		initScreenSize();
		switch (v.getId()) {
		// return and break have the same effect here, because nothing follows the switch.
		case R.id.backLayout: {
			submitSelection();
			return;
		}

		case R.id.option5Layout: {
			select5();
			submitSelection();
			break;
		}
		case R.id.option5Check: {
			select5();
			submitSelection();
			break;
		}

		case R.id.option10Layout: {
			select10();
			submitSelection();
			break;
		}
		case R.id.option10Check: {
			select10();
			submitSelection();
			break;
		}

		case R.id.option15Layout: {
			select15();
			submitSelection();
			break;
		}
		case R.id.option15Check: {
			select15();
			submitSelection();
			break;
		}

		case R.id.option30Layout: {
			select30();
			submitSelection();
			break;
		}
		case R.id.option30Check: {
			select30();
			submitSelection();
			break;
		}

		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.actvities_numpeople);
		ensureUserInfo();

	}

}
