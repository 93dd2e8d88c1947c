/*
 * Colors SetPipiNOActivity's submit button deep blue once the entries look long enough, and gray
 * otherwise, rechecking after every edit of the watched field.
 */
package com.evnelia.huapipi.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.evnelia.huapipi.R;

class SetPipiNoColorWatcher implements TextWatcher {
	
	final com.evnelia.huapipi.activity.SetPipiNOActivity activity;
		SetPipiNoColorWatcher(com.evnelia.huapipi.activity.SetPipiNOActivity setPipiNOActivity) {
			this.activity = setPipiNOActivity;
		}

		@Override
		public void afterTextChanged(Editable editable) {
			// All three must exceed 5 characters: the password and confirm fields after trim, and
			// the edited text as it stands. For example, 6, 6 and 6 give blue, while any one at 5
			// keeps it gray.
			if(activity.passwordInput.getText().toString().trim().length()>5&&activity.confirmPasswordInput.getText().toString().trim().length()>5&&editable.length()>5){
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
