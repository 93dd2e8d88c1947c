/*
 * Shows the report and share dialogs pinned to the bottom of the screen, as wide as the screen and
 * as tall as their content.
 */
package com.evnelia.huapipi.original.utils;

import android.content.Context;
import android.view.Gravity;
import android.view.Window;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.dialog.MenuDialog;
import com.evnelia.huapipi.dialog.ReportDialog;

public class DialogUtils {

    /**
     * 举报
     */
    public static void  jubao(String type, long id, String imgUrl,String smallUrl,Context fromActivity){
        // Only this dialog gets a window animation; openShareDialog sets gravity but no animation.
        ReportDialog dialog = new ReportDialog(fromActivity, type, R.style.menu_dialog, id,imgUrl,smallUrl);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.popwin_anim_style);
        dialog.show();
        // -2 is WRAP_CONTENT for the height; the width comes from ScreenConfig.screenSize, which
        // must be filled in before either method runs.
        dialog.getWindow().setLayout(ScreenConfig.screenSize.width, -2);
    }

    /**
     * 打开画片分享对话框
     */
    public static void openShareDialog(Context context,int type,long guessId,String pic,String smallPic,String username,String drawid,String Url,String Title){
        // MenuDialog takes its arguments in its own order: Url comes before the style, and drawid
        // and Title after it.
        MenuDialog dialog = new MenuDialog(context, type, guessId, pic,smallPic, username,Url, R.style.menu_dialog,drawid,Title);
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        dialog.show();
        dialog.getWindow().setLayout(ScreenConfig.screenSize.width, -2);
    }

}
