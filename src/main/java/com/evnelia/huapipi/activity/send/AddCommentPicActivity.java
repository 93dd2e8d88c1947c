/*
 * Lets the user reply to a dynamic with up to three local images, some text and optional
 * @-mentions. The selected image paths live in the static list ImageGridAdapter3.selectedPaths,
 * which this screen reads when it opens and after the picker (request 1) returns, shows as
 * thumbnails and clears on back. On submit, uploadImg sends the image at currentIndex, with
 * ImageUploadCallback or the AddCommentPicHandler receiving the outcome. Once currentIndex has
 * reached the end of the list, non-empty text is posted through submitTalk instead. initScreenSize
 * posts the image reply with the comma-joined imagePaths and the mentions.
 */
package com.evnelia.huapipi.activity.send;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.AtUserListActivity;
import com.evnelia.huapipi.activity.BasePageActivity;
import com.evnelia.huapipi.activity.WebActivity;
import com.evnelia.huapipi.adapter.ImageGridAdapter3;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.http.ImageLoaderLocal;
import com.evnelia.huapipi.http.ImageLoaderLocal.Type;
import com.evnelia.huapipi.original.asny.RequestParams;
import com.evnelia.huapipi.original.utils.BitmapUtils;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.util.LoadingDialog;
import com.evnelia.huapipi.view.tag.FlowLayout;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;

public class AddCommentPicActivity extends BasePageActivity implements
        OnClickListener {
    int maxLength = 140;
    private long dynamicId;
    private long paintId;
    private TextView titleView;
    private TextView backView;
    private EditText commentEdit;
    TextView tipView;
    TextView submitView;
    Toast toast;
    List<String> atList = new ArrayList<String>();
    String[] atIds;
    private String[] atNames;
    private ImageView addImageView;
    /**
     * Size of selectedPaths at the last refresh; refreshImages draws this many thumbnails and
     * hides the add button once it reaches 3.
     */
    private int imageCount;
    Intent launchIntent;
    /**
     * Read by initScreenSize, which drops its last character, so it is expected to end with a
     * separator; emptied together with the reset of currentIndex when new images are picked.
     */
    StringBuilder imagePaths = new StringBuilder();
    /**
     * Index into selectedPaths of the image uploadImg sends next; onClick posts text only once
     * this reaches the list size.
     */
    int currentIndex = 0;
    @SuppressLint("HandlerLeak")
    Handler mHandler = new AddCommentPicHandler(this);
    private FlowLayout imageLayout;
    private RelativeLayout atLayout;
    private TextView atNamesView;
    SharedPreferences prefs;
    /**
     * From the "didty" extra; 1 makes the back button return result 2 carrying didty=1.
     */
    int sourceType = 0;

    @Override
    public String getName() {
        return "AddCommentPicActivity";
    }

    /**
     * Restores the saved mention list only when it belongs to the logged-in user, binds views and
     * listeners, and draws thumbnails for any paths already in selectedPaths when the screen
     * opens.
     */
    private void ensureUserInfo() {
        prefs = getSharedPreferences("user_info", Context.MODE_PRIVATE);
        String atListStr = prefs.getString("atlist_at", "");
        String atUserid = prefs.getString("at_user", "");
        if (atUserid != null
            && atUserid.equals(String.valueOf(AppState.userId))) {
            // An empty saved string splits into [""], which the isNotBlank check below keeps out
            // of atList.
            String[] strArray = atListStr.split(",");
            if (StringUtils.isNotBlank(atListStr) && strArray != null
                && strArray.length > 0) {
                List<String> arrayToList = Arrays.asList(strArray);
                if (CollectionUtils.isNotEmpty(arrayToList)) {
                    atList.addAll(arrayToList);
                }
            }
        }

        atLayout = (RelativeLayout) findViewById(R.id.atLayout);
        atLayout.setOnClickListener(this);
        atNamesView = (TextView) findViewById(R.id.atNamesView);
        imageLayout = (FlowLayout) findViewById(R.id.tagLayout);
        tipView = (TextView) findViewById(R.id.tipView);
        backView = (TextView) findViewById(R.id.backView);
        titleView = (TextView) findViewById(R.id.titleText);
        titleView.setText("回复图文");
        submitView = (TextView) findViewById(R.id.submitView);
        commentEdit = (EditText) findViewById(R.id.commentEdit);
        // In the shared paint layout, pickPaintView serves here as the add-image button.
        addImageView = (ImageView) findViewById(R.id.pickPaintView);
        addImageView.setOnClickListener(this);

        submitView.setOnClickListener(this);
        backView.setOnClickListener(this);
        // Because selectedPaths is static, any paths already in it at launch are shown right away.
        imageCount = ImageGridAdapter3.selectedPaths.size();
        refreshImages();

        commentEdit.addTextChangedListener(new AddCommentPicTextWatcher(this));
    }

    /**
     * Posts a text-only reply for the dynamic; onClick uses it when no image upload is pending.
     * Unlike initScreenSize, it sends no pid and no url.
     */
    private void submitTalk(String comment) {

        RequestParams params = new RequestParams();
        params.put("uid", String.valueOf(AppState.userId));
        params.put("deviceId", AppState.deviceId);
        params.put("atoken", AppState.userToken);
        params.put("did", String.valueOf(dynamicId));
        // Collapses every run of two or more newlines into exactly two: "a\n\n\n\nb" becomes
        // "a\n\nb", while a single newline is left alone.
        Pattern p = Pattern.compile("\\n\n\n*");
        Matcher m = p.matcher(comment);
        comment = m.replaceAll("\n\n");
        params.put("word", comment);
        if (atIds != null && atIds.length > 0) {
            StringBuffer atInfo = new StringBuffer();
            for (int i = 0; i < atIds.length; i++) {
                atInfo.append(atIds[i] + ",");
            }
            String atStr = atInfo.toString();
            // Removes the trailing comma, so ["7","9"] is sent as "7,9".
            atStr = atStr.substring(0, atStr.length() - 1);
            params.put("atUids", atStr);
        }
        AppState.uploadQueue.post("http://api.sketchboard.example/dynamic/l2/save/talk", params,
                new AddCommentPicResultCallback(this));

    }

    /**
     * Posts the image reply with pid, the trimmed text and the collected image list. imagePaths
     * must not be empty here, since a length of 0 gives substring an end index of -1, which
     * throws.
     */
    final void initScreenSize() {

        RequestParams params = new RequestParams();
        params.put("uid", String.valueOf(AppState.userId));
        params.put("deviceId", AppState.deviceId);
        params.put("atoken", AppState.userToken);
        params.put("did", String.valueOf(dynamicId));
        params.put("pid", String.valueOf(paintId));
        String content = commentEdit.getText().toString().trim();
        params.put("word", content);
        params.put("url", imagePaths.substring(0, imagePaths.length() - 1));
        // 如果没有填写@信息的时候，就不需要传值的
        if (atIds != null && atIds.length > 0) {
            StringBuffer atInfo = new StringBuffer();
            for (int i = 0; i < atIds.length; i++) {
                atInfo.append(atIds[i] + ",");
            }
            String atStr = atInfo.toString();
            atStr = atStr.substring(0, atStr.length() - 1);
            params.put("atUids", atStr);
        }
        AppState.uploadQueue.post("http://api.sketchboard.example/dynamic/l2/save/pic", params,
                new AddCommentPicCallback(this));
    }

    /**
     * Appends one thumbnail per selected path without clearing the layout first, so a caller that
     * redraws must call removeAllViews beforehand, as onActivityResult does.
     */
    private void refreshImages() {
        if (imageCount > 0) {
            LayoutInflater layoutInflater = LayoutInflater.from(this);
            for (int i = 0; i < imageCount; i++) {
                ImageView childView = (ImageView) layoutInflater.inflate(
                        R.layout.tag_paint_image, imageLayout, false);
                ImageLoaderLocal.getInstance(3, Type.LIFO).loadImage(
                        ImageGridAdapter3.selectedPaths.get(i), childView);
                imageLayout.addView(childView);
                // Each view's id is set to its image's position in selectedPaths.
                childView.setId(i);
                childView.setOnClickListener(new OpenPicPreviewListener(this));
            }
        }
        // The cap is three images: the add button hides once imageCount reaches 3.
        if (imageCount < 3) {
            addImageView.setVisibility(View.VISIBLE);
        } else {
            addImageView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs whenever the image picker (request 1) returns, whatever the result code: it
        // recounts selectedPaths and rebuilds the thumbnails from scratch.
        if (requestCode == 1 && requestCode == 1) {

            imageCount = ImageGridAdapter3.selectedPaths.size();
            if (imageLayout.getChildCount() != 0) {
                imageLayout.removeAllViews();

            }
            refreshImages();

        }
        // Request 2 is AtUserListActivity; the ids are kept for atUids and the names shown
        // comma-joined, with an empty result clearing the label.
        if (requestCode == 2 && resultCode == 2 && data != null) {
            StringBuffer atInfo = new StringBuffer();
            atIds = data.getStringArrayExtra("at_id");
            atNames = data.getStringArrayExtra("at_name");
            if (atNames != null && atNames.length > 0) {
                for (int i = 0; i < atNames.length; i++) {
                    atInfo.append(atNames[i] + ",");
                }
                String atStr = atInfo.toString();
                atStr = atStr.substring(0, atStr.length() - 1);
                atNamesView.setText(atStr);
            } else {
                atNamesView.setText("");
            }

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.backView:
            // Clearing the static list on back keeps these picks from appearing the next time a
            // screen reads it.
            ImageGridAdapter3.selectedPaths.clear();
            if (sourceType == 1) {
                launchIntent = new Intent(this, WebActivity.class);
                launchIntent.putExtra("didty", 1);
                // Hands result 2 with didty=1 back to the activity that started this one.
                setResult(2, launchIntent);
            }
            finish();
            overridePendingTransition(R.anim.zoom_in, R.anim.zoom_out);
            break;
        case R.id.submitView:
            String content = commentEdit.getText().toString().trim();
            if (!LoadingDialog.isShowing()) {
                LoadingDialog.show(this, false, false);
            }
            // While images remain to be uploaded, submit starts or continues the upload. Only when
            // none remain does it look at the text, rejecting an empty text with a toast and
            // closing the dialog.
            if (currentIndex < ImageGridAdapter3.selectedPaths.size()) {
                uploadImg();
            } else {
                if (content.length() > 0) {
                    submitTalk(content);
                } else {
                    if (LoadingDialog.isShowing()) {
                        LoadingDialog.dismiss();
                    }
                    ToastHelper.Toastn(this, "内容不能为空");
                }

            }
            break;
        case R.id.pickPaintView:
            // A new pick resets the upload progress and the collected paths, because the new
            // selection replaces the old one.
            currentIndex = 0;
            imagePaths.delete(0, imagePaths.length());
            launchIntent = new Intent();
            launchIntent.setClass(this, ImageFloderActivity.class);
            launchIntent.putExtra("tag", "comment");
            startActivityForResult(launchIntent, 1);
            break;
        case R.id.atLayout:
            launchIntent = new Intent(this, AtUserListActivity.class);
            launchIntent.putExtra("type_all", "add1");
            launchIntent.putExtra("at_id", atIds);
            launchIntent.putExtra("at_name", atNames);
            startActivityForResult(launchIntent, 2);
            break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_comment_paint);
        launchIntent = getIntent();
        dynamicId = launchIntent.getLongExtra("did", 0L);
        paintId = launchIntent.getLongExtra("pid", 0L);
        sourceType = launchIntent.getIntExtra("didty", 0);
        ensureUserInfo();
    }

    /**
     * Uploads the image at currentIndex with the session fields, its MD5 as imgName and the file
     * itself; ImageUploadCallback handles the response. This method never advances currentIndex.
     */
    public void uploadImg() {
        RequestParams params = new RequestParams();
        params.put("uid", String.valueOf(AppState.userId));
        params.put("deviceId", String.valueOf(AppState.deviceId));
        params.put("atoken", AppState.userToken);
        File file = new File(ImageGridAdapter3.selectedPaths.get(currentIndex));
        // A missing or zero-length file posts nothing and sends 29 to the handler instead.
        if (!file.exists() || file.length() <= 0) {
            // 图片文件不存在或为空
            mHandler.sendEmptyMessage(29);
            return;
        } else {
            // Files over 5 * 1024 * 1024 = 5,242,880 bytes are replaced by a scaled bitmap saved
            // to a new file, and that file's hash and content are sent in place of the original.
            if (file.length() > 5 * 1024 * 1024) {
                File mPxImgFile = com.evnelia.huapipi.util.BitmapUtils
                        .savaBitmap(BitmapUtils
                                .getSmallBitmap(ImageGridAdapter3.selectedPaths
                                        .get(currentIndex)));
                try {
                    // If hashing throws, the exception is only printed, and the post below still
                    // goes out without imgName and imgFile.
                    params.put("imgName", BitmapUtils.md5(mPxImgFile));
                    params.put("imgFile", mPxImgFile);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                try {
                    params.put("imgName", BitmapUtils.md5(file));
                    params.put("imgFile", file);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            AppState.uploadQueue.post("http://ims.sketchboard.example/dynamic/upload/img", params,
                    new ImageUploadCallback(this));
        }
    }
}
