/*
 * Handles a tap on a home-module section header. For a small-group module it opens the group list.
 * For any other module it logs an analytics event for two known list URLs, then opens a hot-list
 * screen with the module's URL and name.
 */
package com.evnelia.huapipi.adapter;

import android.content.Intent;
import android.view.View;

import com.evnelia.huapipi.activity.BasicGroupListActivity;
import com.evnelia.huapipi.activity.UserinfoHotActivity;
import com.evnelia.huapipi.model.HomeModule;
import com.tendcloud.tenddata.TCAgent;

import org.apache.commons.lang3.StringUtils;

class GroupHeaderClickListener implements View.OnClickListener {

	private final HomeModule group;
	final  GroupListAdapter owner;
	GroupHeaderClickListener(GroupListAdapter owner,HomeModule group){
		this.owner=owner;
		this.group=group;
	}

	/**
	 * StringUtils.equals is null-safe, so a module with a null type takes the non-group branch.
	 */
	@Override
	public void onClick(View view) {
		//非小圈组的头部点击事件
        if (!StringUtils.equals("ppgroup", group.getType())) {
            //非小组模块更多埋点
            if (StringUtils.isNotBlank(group.getUrl())) {
                // Keeps the text after the last slash, so a/b/paintCreator gives paintCreator.
                // With no slash lastIndexOf is -1, so the whole URL is compared.
                String url = group.getUrl().substring(group.getUrl().lastIndexOf("/") +1);
                if (url.equals("paintCreator")) {
                    TCAgent.onEvent(owner.context, "h_faxian_yuanchuang_more");
                } else if (url.equals("talkCreator")) {
                    TCAgent.onEvent(owner.context, "h_faxian_duanzi_more");
                }
            }

            // Runs even when the URL is blank, passing it through unchanged.
            Intent intent =new Intent(owner.context,UserinfoHotActivity.class);
            intent.putExtra("url",group.getUrl());
            intent.putExtra("name",group.getName());
            owner.context.startActivity(intent);
            //跳转到相应列表
        }else {
            //跳转到小组列表
            Intent intent =new Intent(owner.context,BasicGroupListActivity.class);
            owner.context.startActivity(intent);
        }
	}

}
