/*
 * Keeps SentenceActivity's remaining-character label in step with the input, counting down from
 * 40, and strips a leading space as soon as one appears.
 */
package com.evnelia.huapipi.activity;

import android.text.Editable;
import android.text.TextWatcher;

class SentenceTextWatcher implements TextWatcher {
     final SentenceActivity activity;

    SentenceTextWatcher(SentenceActivity sentenceActivity) {
        this.activity = sentenceActivity;
    }

    @Override
     //输入文字后结果
    public void afterTextChanged(Editable editable) {
        // Text starting with a space counts as empty and shows the full 40; otherwise 12
        // characters show 28 left, and 45 would show -5.
        if( editable.length()>0 && !editable.toString().substring(0, 1).equals(" ")) {
            Integer a= editable.length();
            activity.remainingCount.setText("剩余" + (40 - a) + "字");
        }else {
            activity.remainingCount.setText("剩余40字");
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
        // setText re-enters this watcher, but trimmed text no longer starts with a space, so the
        // loop stops after one pass; the trimmed text is also kept in savedSentence.
        if( s.toString().length()>0 && s.toString().substring(0, 1).equals(" ")){
            activity.savedSentence = activity.contentInput.getText().toString().trim();
            activity.contentInput.setText(activity.savedSentence);
        }
    }
}
