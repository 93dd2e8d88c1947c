/*
 * Connects a WebView's chrome callbacks to BasicWebActivity. JavaScript alerts become the
 * activity's own dialog, and page titles are written into titleView. File-upload requests open a
 * chooser limited to images. All three openFileChooser overloads store the ValueCallback in
 * activity.uploadMessage and start the chooser with fileChooserRequestCode, so the activity's
 * result handling must deliver the picked Uri to that callback.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class BasicWebChromeClient extends WebChromeClient {

    BasicWebChromeClient(BasicWebActivity activity) {
        this.activity = activity;
    }

    final BasicWebActivity activity;
    
    @Override
    public boolean onJsAlert(WebView view, String url, String message,
                             final JsResult result) {
        // The alert is confirmed at once and true is returned, so the page's script goes on
        // without waiting for the user to close the dialog.
        activity.showAlertDialog(message);
        result.confirm();
        return true;
    }

    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
        activity.titleView.setText(title);
    }
    
    public void openFileChooser(ValueCallback<Uri> uploadMsg) {
        activity.uploadMessage = uploadMsg;
        //先调用系统图库
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(i, "完成操作需要使用"), BasicWebActivity.fileChooserRequestCode);
    }

    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType) {
        activity.uploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(i, "完成操作需要使用"), BasicWebActivity.fileChooserRequestCode);
    }

    /**
     * acceptType and capture are both ignored here too, so this overload behaves exactly like the
     * one-argument form.
     */
    public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
        activity.uploadMessage = uploadMsg;
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        activity.startActivityForResult(Intent.createChooser(i, "完成操作需要使用"), BasicWebActivity.fileChooserRequestCode);

    }

}
