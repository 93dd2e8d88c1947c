/*
 * Applies results to PiecPaperChildActivity on the main thread. Message 1 fills the user card from
 * pieceInfo, and 2 and 29 show the no-network toast. Message 3 handles an accepted request: it
 * sends a command message, sets result code 52 and finishes. Message 8 reports that the request
 * failed.
 */
package com.evnelia.huapipi.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.common.ToastHelper;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.apache.commons.lang3.StringUtils;

/**
 * PiecePaperChildHandler - PiecPaperChildActivity 内部 Handler
 *
 */
class PiecePaperChildHandler extends Handler {
    final PiecPaperChildActivity activity;

    PiecePaperChildHandler(PiecPaperChildActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1: // 用户信息加载成功
                // PiecePaperUserInfoCallback sets pieceInfo before posting 1. If it is null the
                // card cannot be filled, so the no-network toast is shown instead.
                if (this.activity.pieceInfo != null) {
                    this.activity.showNextPage();
                    this.activity.hintView.setText(this.activity.pieceInfo.getNickname());
                    this.activity.timeView.setText("LV." + this.activity.pieceInfo.getLevel());
                    if (StringUtils.isNotBlank(this.activity.pieceInfo.getSentence())) {
                        this.activity.extraView.setText(this.activity.pieceInfo.getSentence());
                    } else {
                        this.activity.extraView.setText("这家伙很懒，什么都木有留下");
                    }
                    // Sex 1 picks the male icon; any other value picks the female icon.
                    if (this.activity.pieceInfo.getSex() == 1) {
                        this.activity.avatarView.setImageResource(R.drawable.male_icon);
                    } else {
                        this.activity.avatarView.setImageResource(R.drawable.female_icon);
                    }
                    // If displayImage throws, the frame falls back to the female icon.
                    try {
                        ImageLoader.getInstance().displayImage(this.activity.pieceInfo.getPortrait(),
                                this.activity.frameView, ImageOptions.roundedLargeOptions);
                    } catch (Exception e) {
                        this.activity.frameView.setImageResource(R.drawable.female_icon);
                    }
                    // Tapping the frame opens that user's OpusActivity through
                    // OpenOpusClickListener, which reads fromUid.
                    this.activity.frameView.setOnClickListener(new OpenOpusClickListener(this));
                } else {
                    ToastHelper.nowifiToast(this.activity.toast, this.activity);
                }
                break;
            case 2: // 加载失败
            case 29:
                // 数据加载失败
                ToastHelper.nowifiToast(this.activity.toast, this.activity);
                break;
            case 3:
                // 请求成功
                this.activity.sendCmdMessage("");
                this.activity.intent = new Intent(this.activity, PiecePaperGroupActivity.class);
                // Result code 52 with an intent for PiecePaperGroupActivity is delivered to the
                // calling screen before this one finishes.
                this.activity.setResult(52, this.activity.intent);
                this.activity.finish();
                break;
            case 8:
                // 请求失败
                ToastHelper.Toastn(this.activity, "请求失败！");
                break;
            default:
                break;
        }
    }
}
