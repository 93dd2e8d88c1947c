/*
 * Lets the user pick one of four report reasons for an item and submit it. Each option tap records
 * a reason code and calls selectOption, which clears every option through resetOptions, highlights
 * the chosen one and enables the submit button. Submit sends the report through jubao once a
 * reason is picked; cancel dismisses the dialog and clears the highlight. onCreate sets the
 * content view and then calls initView to bind the buttons.
 */
package com.evnelia.huapipi.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.original.asny.RequestParams;

public class ReportDialog extends Dialog implements android.view.View.OnClickListener {
	private LayoutInflater inflater;
	private Button option1Button;
	private Button option2Button;
	private Button option3Button;
	private Button option4Button;
	private Button cancelButton;
	private Button submitButton;

	private TextView option1Label;
	private TextView option2Label;
	private TextView option4Label;
	private TextView option3Label;

	private View contentView;

	/**
	 * Reason code sent as the last path segment; 0 means nothing has been chosen yet.
	 */
	private int reasonType = 0;

	private String imageUrl;
	private String targetId;
	private long reportId;
	private String module;

	Handler handler = new ReportDialogHandler(this);
	Context context;

	/**
	 * This constructor leaves module, targetId, imageUrl and reportId unset, so they stay null or
	 * 0 in any request jubao builds.
	 */
	public ReportDialog(Context context) {
		super(context);
		this.inflater = LayoutInflater.from(context);
		this.context = context;
	}

	public ReportDialog(Context activity, String module, int theme, long reportId, String targetId, String imageUrl) {
		super(activity, theme);
		this.inflater = LayoutInflater.from(activity);
		this.context = activity;
		this.reportId = reportId;
		this.imageUrl = imageUrl;
		this.targetId = targetId;
		this.module = module;
	}

	/**
	 * Restores the unselected look: all labels hidden, option text black, and submit greyed out
	 * and not clickable. reasonType is left unchanged.
	 */
	private void resetOptions() {
		option1Label.setVisibility(View.INVISIBLE);
		option2Label.setVisibility(View.INVISIBLE);
		option3Label.setVisibility(View.INVISIBLE);
		option4Label.setVisibility(View.INVISIBLE);

		option1Button.setTextColor(Color.BLACK);
		option4Button.setTextColor(Color.BLACK);
		option2Button.setTextColor(Color.BLACK);
		option3Button.setTextColor(Color.BLACK);
		submitButton.setTextColor(context.getResources().getColor(R.color.light_gray));
		submitButton.setClickable(false);
	}

	/**
	 * Calls resetOptions first so that only one option appears selected, then highlights the given
	 * pair and enables submit.
	 */
	private void selectOption(Button optionButton, TextView labelView) {
		resetOptions();
		optionButton.setTextColor(context.getResources().getColor(R.color.orange));
		labelView.setVisibility(View.VISIBLE);
		submitButton.setTextColor(context.getResources().getColor(R.color.orange));
		submitButton.setClickable(true);
	}

	public void initView() {
		option1Button = (Button) findViewById(R.id.option1);
		option2Button = (Button) findViewById(R.id.option2);
		option3Button = (Button) findViewById(R.id.option3);
		option4Button = (Button) findViewById(R.id.option4);

		option4Label = (TextView) findViewById(R.id.option_label_4);
		option1Label = (TextView) findViewById(R.id.option_label_1);
		option2Label = (TextView) findViewById(R.id.option_label_2);
		option3Label = (TextView) findViewById(R.id.option_label_3);

		cancelButton = (Button) findViewById(R.id.button_report_cancel);
		submitButton = (Button) findViewById(R.id.button_submit);

		option1Button.setOnClickListener(this);
		option2Button.setOnClickListener(this);
		option3Button.setOnClickListener(this);
		option4Button.setOnClickListener(this);
		
		cancelButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
	}

	/**
	 * Posts uid, deviceId, the image url and the report id as form params to a path built from
	 * module, targetId and reasonType. For example, module "work", targetId "42" and option3 give
	 * a path ending in work/42/6. ReportResponseHandler, given this dialog, processes the
	 * response.
	 */
	public void jubao() {
		RequestParams params = new RequestParams();
		params.put("uid", AppState.userId + "");
		params.put("deviceId", AppState.deviceId + "");
		params.put("channelId", "");
		params.put("url", imageUrl);
		params.put("rid", reportId + "");
		AppState.httpClient.post("http://api.sketchapp.example/report/v3/" + module + "/" + targetId + "/" + reasonType, params, new ReportResponseHandler(this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.option1 :
				reasonType = 1;
				selectOption(option1Button, option1Label);
				break;
			case R.id.option2 :
				reasonType = 2;
				selectOption(option2Button, option2Label);
				break;
			case R.id.option3 :
				// The codes are not sequential: option3 sends 6 and option4 sends 5.
				reasonType = 6;
				selectOption(option3Button, option3Label);
				break;
			case R.id.option4 :
				reasonType = 5;
				selectOption(option4Button, option4Label);
				break;
			case R.id.button_report_cancel :
				this.dismiss();
				resetOptions();
				break;
			case R.id.button_submit :
				// With no reason picked, submit is kept unclickable and nothing is sent.
				if (reasonType == 0) {
					submitButton.setClickable(false);
				} else {
					jubao();
				}
				break;
			default :
				break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		contentView = inflater.inflate(R.layout.report_dialog_main, null);
		// Both the back key and taps outside the dialog cancel it.
		this.setCancelable(true);
		this.setCanceledOnTouchOutside(true);
		setContentView(contentView);
		initView();
	}
}
