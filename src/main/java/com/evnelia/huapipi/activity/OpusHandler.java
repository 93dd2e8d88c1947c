/*
 * Fills OpusActivity's profile screen on the UI thread from data already stored on the activity,
 * chosen by message code. Code 0 ends a pull-to-refresh and shows a no-network toast. Code 1
 * renders userDetail and saves the user's name and portrait to the local HxUser table. Code 28
 * renders userInfo's counters, follow state and group grid. Whether targetUid equals the signed-in
 * AppState.userId decides if the chat button is hidden, if experience text appears and what a
 * group tap does.
 */
package com.evnelia.huapipi.activity;

import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.util.SparseBooleanArray;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.service.background.HuapipiApplication;
import com.evnelia.huapipi.common.AppState;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.common.ToastHelper;
import com.evnelia.huapipi.db.AppDatabaseHelper;
import com.evnelia.huapipi.original.db.entity.HxUser;
import com.evnelia.huapipi.original.utils.CollectionUtils;

import org.apache.commons.lang3.StringUtils;

class OpusHandler
  extends Handler
{
  final OpusActivity activity;
  
  OpusHandler(OpusActivity paramOpusActivity)
  {
    super();
    this.activity = paramOpusActivity;
  }
  
  @Override
  public void handleMessage(Message paramMessage)
  {
    switch (paramMessage.what)
    {
    case 0:
      if (this.activity.refreshScrollView.isRefreshing()) {
        this.activity.refreshScrollView.onRefreshComplete();
      }
      ToastHelper.nowifiToast(this.activity.toast, this.activity);
      break;
    case 1:
    {
      HxUser hxUser = new HxUser();
      // The uid is saved as text, so targetUid 42 becomes "42"; the nickname and portrait come
      // from userDetail.
      hxUser.setUid(this.activity.targetUid + "");
      hxUser.setNickname(this.activity.userDetail.getNickname());
      hxUser.setPortrait(this.activity.userDetail.getPortrait());
      AppDatabaseHelper.getHelper(this.activity).getHxUserDao().createOrUpdate(hxUser);
      if (this.activity.targetUid == AppState.userId) {
        this.activity.chatButton.setVisibility(8);
      } else {
        this.activity.chatButton.setVisibility(0);
      }
      // Only sex 1 gets the boy icon; any other value, including 0, gets the girl icon.
      if (this.activity.userDetail.getSex() == 1) {
        this.activity.vipImage.setImageResource(R.drawable.ico_boy);
      } else {
        this.activity.vipImage.setImageResource(R.drawable.ico_gril);
      }
      if (this.activity.userDetail.getIdent() != null && this.activity.userDetail.getIdent().length() >= 7)
      {
        // the first 7 characters are a "#RRGGBB" colour, the rest is the label
        String ident = this.activity.userDetail.getIdent();
        // An ident shorter than 7 characters, or whose prefix is not a colour, is not shown.
        String str = ident.substring(0, 7);
        // Example: ident "#3366FFMaster" gives the colour 0xFF3366FF as the badge background and
        // "Master" as its text.
        try
        {
          int color = Color.parseColor(str);
          this.activity.roundLevelText.setVisibility(0);
          this.activity.roundLevelText.setMultiViewText("", ident.substring(7, ident.length()), "");
          this.activity.roundLevelText.setCenterViewBGColor(color);
        }
        catch (IllegalArgumentException e)
        {
          // prefix is not a colour; the level badge is left as it is
        }
      }
      this.activity.signText.setText(this.activity.userDetail.getNickname());
      // The number is shown only when it has non-whitespace characters; otherwise nameBadgeText
      // keeps whatever visibility the layout gave it.
      if (StringUtils.isNotBlank(this.activity.userDetail.getPipino()))
      {
        this.activity.nameBadgeText.setVisibility(0);
        this.activity.nameBadgeText.setText("" + this.activity.userDetail.getPipino());
      }
      if (StringUtils.isNotBlank(this.activity.userDetail.getSentence()))
      {
        // The sentence goes into two views. introText is measured by the posted runnable and
        // then hidden again.
        this.activity.avatarImage.setText(this.activity.userDetail.getSentence(), new SparseBooleanArray(), 0);
        this.activity.introText.setVisibility(0);
        this.activity.introText.setText(this.activity.userDetail.getSentence());
        // OpusLineCountRunnable later hides introText and shows hobbyText only when the sentence
        // took fewer than two lines.
        this.activity.introText.post(new OpusLayoutRunnable(this));
      }
      else
      {
        this.activity.avatarImage.setText("这家伙很懒，什么都木有留下");
        // Without a sentence a default line is shown and hobbyText is made visible at once.
        this.activity.hobbyText.setVisibility(0);
      }
      // A level of 5 reads "LV.5".
      this.activity.cityText.setText("LV." + this.activity.userDetail.getLevel());
      if (AppState.userId == this.activity.targetUid)
      {
        if (this.activity.userDetail.getIsFullLevel() == 0) {
          // Shown only on the user's own profile. For example, nextExp 300 and exp 120 give
          // "距升级还需180经验", while a full level shows a fixed notice instead.
          this.activity.ageText.setText("距升级还需" + (this.activity.userDetail.getNextExp() - this.activity.userDetail.getExp()) + "经验");
        } else {
          this.activity.ageText.setText("更多等级及特权即将开放，敬请期待QWQ");
        }
      }
      HuapipiApplication.imageLoader.displayImage(this.activity.userDetail.getPortrait(), this.activity.portraitImage, ImageOptions.roundedLargeOptions);
      HuapipiApplication.imageLoader.displayImage(this.activity.userDetail.getBackground(), this.activity.backgroundImage, ImageOptions.emptyUriOptions);
      break;
    }
    case 28:
      // The pattern groups digits by three, so 1234567 likes show as "1,234,567".
      this.activity.countFormat.applyPattern("##,###,###");
      this.activity.userNameText.setText(this.activity.countFormat.format(this.activity.userInfo.getLikes()));
      this.activity.fansText.setText(this.activity.userInfo.getFans() + "");
      this.activity.followingText.setText(this.activity.userInfo.getFollows() + "");
      this.activity.paintingCountText.setText(this.activity.userInfo.getPaintings() + "");
      this.activity.dynamicCountText.setText(this.activity.userInfo.getDynamics() + "");
      this.activity.collectCountText.setText(this.activity.userInfo.getCollects() + "");
      this.activity.descText.setText("加入小组( " + this.activity.userInfo.getPpgroups() + " )");
      // The follow button's image is set only on other users' profiles; followIn 1 gets the
      // unfollow image.
      if (this.activity.targetUid != AppState.userId)
      {
        if (this.activity.userInfo.getFollowIn() == 1) {
          this.activity.followButton.setBackgroundResource(R.drawable.btn_unfollow);
        } else {
          this.activity.followButton.setBackgroundResource(R.drawable.btn_follow);
        }
      }
      if (CollectionUtils.isNotEmpty(this.activity.userInfo.getPpgroupList()))
      {
        this.activity.gridView.setAdapter(new OpusGroupAdapter(this.activity, this.activity, this.activity.userInfo.getPpgroupList(), 2130903243));
      }
      else
      {
        this.activity.headerLayout.setVisibility(8);
        this.activity.gridView.setVisibility(8);
      }
      // The click listener is attached even when the grid was hidden for having no groups.
      this.activity.gridView.setOnItemClickListener(new OpusGroupClickListener(this));
      break;
    default:
      break;
    }
  }
}
