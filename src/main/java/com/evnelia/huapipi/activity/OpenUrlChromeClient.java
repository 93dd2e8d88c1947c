/*
 * Customises the web view of OpenUrlActivity. Page alerts are accepted without a dialog, and the
 * title bar follows the page title unless opusMode fixes it to a set label. File inputs open the
 * system picker for images: each file-chooser form stores the page's callback in the activity's
 * filePathCallback, then starts the picker with fileChooserRequestCode.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.net.Uri;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class OpenUrlChromeClient
  extends WebChromeClient
{
  final OpenUrlActivity activity;
  
  OpenUrlChromeClient(OpenUrlActivity paramOpenUrlActivity)
  {
    super();
    this.activity = paramOpenUrlActivity;
  }
  
  @Override
  public boolean onJsAlert(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult)
  {
    // Confirming at once and returning true tells the WebView the alert is handled, so no dialog
    // appears and the page's script carries on.
    paramJsResult.confirm();
    return true;
  }
  
  @Override
  public void onReceivedTitle(WebView paramWebView, String paramString)
  {
    super.onReceivedTitle(paramWebView, paramString);
    if (this.activity.opusMode) {
      this.activity.titleText.setText("等级说明");
    } else {
      this.activity.titleText.setText(paramString);
    }
  }
  
  /**
   * None of the three forms is marked as an override. They differ only in their extra strings,
   * which are ignored, and each replaces any callback stored earlier.
   */
  public void openFileChooser(ValueCallback<Uri> paramValueCallback)
  {
    this.activity.filePathCallback = paramValueCallback;
    Intent intent = new Intent("android.intent.action.GET_CONTENT");
    intent.addCategory("android.intent.category.OPENABLE");
    intent.setType("image/*");
    this.activity.startActivityForResult(Intent.createChooser(intent, "完成操作需要使用"), OpenUrlActivity.fileChooserRequestCode);
  }
  
  public void openFileChooser(ValueCallback<Uri> paramValueCallback, String paramString)
  {
    this.activity.filePathCallback = paramValueCallback;
    Intent intent = new Intent("android.intent.action.GET_CONTENT");
    intent.addCategory("android.intent.category.OPENABLE");
    intent.setType("image/*");
    this.activity.startActivityForResult(Intent.createChooser(intent, "完成操作需要使用"), OpenUrlActivity.fileChooserRequestCode);
  }
  
  public void openFileChooser(ValueCallback<Uri> paramValueCallback, String paramString1, String paramString2)
  {
    this.activity.filePathCallback = paramValueCallback;
    Intent intent = new Intent("android.intent.action.GET_CONTENT");
    intent.addCategory("android.intent.category.OPENABLE");
    intent.setType("image/*");
    this.activity.startActivityForResult(Intent.createChooser(intent, "完成操作需要使用"), OpenUrlActivity.fileChooserRequestCode);
  }
}
