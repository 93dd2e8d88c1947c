/*
 * Same pipiNo-aware color check as SetPipiNoMineColorWatcher, but it pairs the watched field with
 * passwordInput instead of confirmPasswordInput.
 */
package com.evnelia.huapipi.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.evnelia.huapipi.R;

import org.apache.commons.lang3.StringUtils;

class SetPipiNoMineSecondColorWatcher implements TextWatcher {
	
	final com.evnelia.huapipi.activity.SetPipiNOActivity activity;
		SetPipiNoMineSecondColorWatcher(com.evnelia.huapipi.activity.SetPipiNOActivity setPipiNOActivity) {
			this.activity = setPipiNOActivity;
		}

		@Override
		public void afterTextChanged(Editable editable) {
			// Same gate: false only for from "mine" with a blank pipiNo and at most 5 trimmed
			// characters in pipiNoInput.
			boolean de = StringUtils.equals(activity.from, "mine")&&StringUtils.isBlank(activity.pipiNo)&&activity.pipiNoInput.getText().toString().trim().length()<=5?false:true;
			// The trimmed password field and the edited text must each exceed 5 characters; for
			// example, 8 and 6 give blue, while 8 and 5 give gray.
			if(de&&activity.passwordInput.getText().toString().trim().length()>5&&editable.length()>5){
				activity.submitButton.setTextColor(activity.getResources().getColor(R.color.article_DeepBlue));
			}else{
				activity.submitButton.setTextColor(activity.getResources().getColor(R.color.editor_gray_text));
			}
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
		}
	} ;
