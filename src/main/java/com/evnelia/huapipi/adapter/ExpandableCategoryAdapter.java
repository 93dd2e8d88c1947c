/*
 * Backs a two-level expandable list. Group rows show names from groupNames, and child rows show
 * GroupSummary entries from the matching inner list of childItems, so the two lists must line up
 * by index. Each child row shows a logo, name, member count, description and a tag flow built from
 * the entry's attributes. Both kinds of row reuse their views through ItemHolder and TextHolder
 * tags, and setList swaps both lists together.
 */
package com.evnelia.huapipi.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnelia.huapipi.service.background.HuapipiApplication;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.group.GroupSummary;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.view.tag.TagFlowLayout;

import java.util.List;

public class ExpandableCategoryAdapter extends BaseExpandableListAdapter {
	
	Context context;
	/**
	 * Shared by every child row; getChildView reassigns it on each call before using it.
	 */
	ItemHolder childHolder = null;
	
	private LayoutInflater inflater;
	
	private List<String> groupNames;
	
	/**
	 * The outer index is the group position and the inner index is the child position.
	 */
	private List<List<GroupSummary>> childItems;
	
	public ExpandableCategoryAdapter(List<List<GroupSummary>> list,List<String> list2,Context c)
	{	
		groupNames = list2;
		childItems = list;
		context = c;
		inflater = LayoutInflater.from(context);
	}
	
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return childItems.get(groupPosition).get(childPosition); 
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Uses the entry's group number as the child id.
		return childItems.get(groupPosition).get(childPosition).getGroupno();  
	}

	@SuppressLint("InflateParams")
	@Override
	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		
		// The five child views are looked up only when a row view is first inflated; later binds
		// read them back from the tag.
		if (convertView == null) {          
            childHolder = new ItemHolder(this);
            convertView = LayoutInflater.from(context).inflate(R.layout.category_sublist, null);
            childHolder.thumbView = (ImageView) convertView.findViewById(R.id.category_sublist_img);
            childHolder.titleView = (TextView) convertView.findViewById(R.id.category_sublist_title);
            childHolder.subtitleView= (TextView) convertView.findViewById(R.id.category_sublist_subtitle);
            childHolder.countView= (TextView) convertView.findViewById(R.id.category_sublist_num);
            childHolder.tagLayout= (TagFlowLayout) convertView.findViewById(R.id.category_sublist_taglayout);
            convertView.setTag(childHolder);
        } else {
        	childHolder = (ItemHolder) convertView.getTag();
        }
		GroupSummary childItem = (GroupSummary)getChild(groupPosition,childPosition);
		HuapipiApplication.imageLoader.displayImage(childItem.getLogoUrl() , childHolder.thumbView, ImageOptions.roundedSmallOptions);
		childHolder.titleView.setText(childItem.getName());
		// The member count is followed by the suffix 人, so 12 members shows as "12人".
		childHolder.subtitleView.setText(childItem.getMemberCount()+"人");
		childHolder.countView.setText(childItem.getDescr());
		// A new TagItemAdapter is built on every bind so that a reused row does not keep the
		// previous entry's tags.
		childHolder.tagLayout.setAdapter(new TagItemAdapter(this, childItem.getAttribute()));
		return convertView;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Returns zero when the outer list is null or empty; otherwise groupPosition must be
		// within the outer list's range.
		return CollectionUtils.isNotEmpty(childItems)?childItems.get(groupPosition).size():0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		// 取得用于显示给定分组的数据
		return groupNames.get(groupPosition);
	}

	@Override
	public int getGroupCount() {
		// 返回分组的数量
		return CollectionUtils.isNotEmpty(groupNames)?groupNames.size():0;
	}

	@Override
	public long getGroupId(int groupPosition) {
		// 获取分组的ID
		return 0;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		// 取得显示给定分组的视图
		TextHolder holder;
		// Follows the same holder pattern as the child rows, but with a single text view.
		if (convertView == null) {
			holder = new TextHolder(this);
			convertView = inflater.inflate(R.layout.category_group, null);
			holder.textView = (TextView) convertView
					.findViewById(R.id.category_group_text);
			convertView.setTag(holder);
		} else {
			holder = (TextHolder) convertView.getTag();
		}

		holder.textView.setText((String) getGroup(groupPosition));
		return convertView;
		
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// 子项是否可选中，如果需要设置子项的点击事件，需要返回true
		return true;
	}
	
	/**
	 * Replaces both lists at once; their indices must still correspond.
	 */
	public void setList(List<List<GroupSummary>> childItems,List<String> groupNames){
		this.groupNames = groupNames;
		this.childItems = childItems;
	}

}
