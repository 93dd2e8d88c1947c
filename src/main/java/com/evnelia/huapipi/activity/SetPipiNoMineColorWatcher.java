/*
 * Submit-button color check for SetPipiNOActivity when the flow may also need a new pipiNo; it
 * pairs the watched field with confirmPasswordInput.
 */
package com.evnelia.huapipi.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.evnelia.huapipi.R;

import org.apache.commons.lang3.StringUtils;

class SetPipiNoMineColorWatcher implements TextWatcher {
	
	final com.evnelia.huapipi.activity.SetPipiNOActivity activity;
		SetPipiNoMineColorWatcher(com.evnelia.huapipi.activity.SetPipiNOActivity setPipiNOActivity) {
			this.activity = setPipiNOActivity;
		}

		@Override
		public void afterTextChanged(Editable editable) {
			// de is false only when from is "mine", no pipiNo exists yet, and pipiNoInput has 5 or
			// fewer trimmed characters, so a user without a pipiNo must type at least 6 there
			// first.
			boolean de = StringUtils.equals(activity.from, "mine")&&StringUtils.isBlank(activity.pipiNo)&&activity.pipiNoInput.getText().toString().trim().length()<=5?false:true;
			// Besides de, the trimmed confirm field and the edited text must each exceed 5
			// characters for blue.
			if(de&&activity.confirmPasswordInput.getText().toString().trim().length()>5&&editable.length()>5){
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
