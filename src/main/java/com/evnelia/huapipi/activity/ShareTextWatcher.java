/*
 * Updates ShareActivity's word counter after each edit, showing the characters left or, past
 * maxTextLength, the overflow in the warning color.
 */
package com.evnelia.huapipi.activity;

import android.text.Editable;
import android.text.TextWatcher;

import com.evnelia.huapipi.R;

class ShareTextWatcher implements TextWatcher {
	
	final ShareActivity activity;
	ShareTextWatcher(ShareActivity shareActivity){
		this.activity = shareActivity;
	}

	 @Override
  //输入文字后结果
  public void afterTextChanged(Editable editable) {
      if( editable.length()>activity.maxTextLength){
      	activity.wordCountText.setTextColor(activity.getResources().getColor(R.color.word_warning_color));
      	// If maxTextLength were 100, 103 characters would show "-3" in the warning color; 97 would
      	// show "3" in the normal color, and exactly 100 would show "0".
      	activity.wordCountText.setText("-"+(editable.length()-activity.maxTextLength));
      	
	    }else {
	    	activity.wordCountText.setTextColor(activity.getResources().getColor(R.color.text_word_count));
	    	activity.wordCountText.setText((activity.maxTextLength - editable.length()) + "");
	    }
  }

  @Override
    //输入文字前结果,即光标前面被选中的要删除的部分
  public void beforeTextChanged(CharSequence s, int start, int count,
          int after) {

  }

  @Override
   //输入文字中的状态。被改变的字符串可以作为参数传入
  public void onTextChanged(CharSequence s, int start, int before, int count) {

  }
}
