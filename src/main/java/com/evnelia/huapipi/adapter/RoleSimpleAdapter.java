/*
 * Lists roles with their traits and a used/max counter, using item_role_write in mode 0 and
 * item_role_exam otherwise. Unlike RoleAdapter, the counter and selection states apply in every
 * mode and there is no marker icon. Rows reuse a RoleSimpleViewHolder from the view tag. The
 * highlighted row is the position last passed to setSelectItem, shown after rf or
 * notifyDataSetChanged.
 */
package com.evnelia.huapipi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.model.RoleInfo;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.view.tag.FlowLayout;

import java.util.List;

public class RoleSimpleAdapter extends BaseAdapter {
    private Context context;
    private List<RoleInfo> roles;
    private LayoutInflater inflater;
    int mode = 0;

    public RoleSimpleAdapter(Context context, List<RoleInfo> roles, int mode) {
        this.context = context;
        this.roles = roles;
        this.mode = mode;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return CollectionUtils.isEmpty(roles) ? 0 : roles.size();
    }

    @Override
    public Object getItem(int position) {
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Shared field, overwritten on each getView call; it refers to the row currently being bound.
     */
    RoleSimpleViewHolder holder;
    /**
     * -1 matches no position, so nothing is highlighted until setSelectItem is called.
     */
    private int selectedPosition = -1;// 选中的位置

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row replaces this with the holder from its tag; only a newly inflated row
        // keeps this instance.
        holder = new RoleSimpleViewHolder(this);

        RoleInfo role = roles.get(position);
        LayoutInflater nflater = LayoutInflater.from(context);
        if (convertView == null) {
            // 给convertview分配view
            if (mode == 0) {
                convertView = inflater.inflate(R.layout.item_role_write, null);
            } else {
                convertView = inflater.inflate(R.layout.item_role_exam, null);
            }
            holder.nameText = (TextView) convertView.findViewById(R.id.text_name);
            holder.container = (LinearLayout) convertView.findViewById(R.id.ll_container);
            holder.traitsLayout = (FlowLayout) convertView.findViewById(R.id.main_flowlayout);
            holder.countText = (TextView) convertView.findViewById(R.id.text_count);
            convertView.setTag(holder);
        } else {
            holder = (RoleSimpleViewHolder) convertView.getTag();
        }

        // Cleared first because a recycled row still carries the previous role's chips; each trait
        // then adds one role_trait_2 view sized to its content.
        holder.traitsLayout.removeAllViews();
        if (CollectionUtils.isNotEmpty(role.getTraits())) {

            for (int j = 0; j < role.getTraits().size(); j++) {
                View convertView2 = nflater.inflate(R.layout.role_trait_2, null);
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                convertView2.setLayoutParams(ll);
                TextView textView = (TextView) convertView2.findViewById(R.id.text);
                textView.setText(role.getTraits().get(j).toString());
                holder.traitsLayout.addView(convertView2);
            }
        }
        holder.nameText.setText(role.getName() + "");

        // A max of 0 hides the counter and leaves only the choice between the selected and plain
        // backgrounds.
        if(role.getMax() == 0){
            holder.countText.setVisibility(View.GONE);
            if (position == selectedPosition) {
                holder.container.setBackgroundResource(R.drawable.bg_selected);
            } else {
                holder.container.setBackgroundResource(R.drawable.card_role_n_none);
            }
        }else{
            holder.countText.setVisibility(View.VISIBLE);
            // The counter reads used/max, for example 1/3.
            holder.countText.setText(role.getUserd() + "/" + role.getMax());
            // A full role gets the disabled background but keeps the same counter colours as the
            // selected state. Fullness wins over selection, so 2/2 at the selected position still
            // shows the disabled background.
            if (role.getMax() != 0 && role.getUserd() == role.getMax()) {
                holder.container.setBackgroundResource(R.drawable.bg_item_disabled);
                holder.countText.setTextColor(context.getResources().getColor(R.color.yellow2));
                holder.countText.setBackgroundResource(R.drawable.radius_yellow_1);
            } else if (position == selectedPosition) {
                holder.container.setBackgroundResource(R.drawable.bg_selected);
                holder.countText.setTextColor(context.getResources().getColor(R.color.yellow2));
                holder.countText.setBackgroundResource(R.drawable.radius_yellow_1);
            } else {
                holder.container.setBackgroundResource(R.drawable.card_role_n_none);
                holder.countText.setBackgroundResource(R.drawable.radius50_yellow4);
                holder.countText.setTextColor(context.getResources().getColor(R.color.yellow4));
            }
        }

        return convertView;
    }

    /**
     * The argument is not used; the whole list is redrawn.
     */
    public void rf(int position) {
        notifyDataSetChanged();
    }

    /**
     * 选中的item
     *
     * @param selectedPosition
     */
    public void setSelectItem(int selectedPosition) {
        // Takes effect only after the next redraw, such as one triggered through rf.
        this.selectedPosition = selectedPosition;
    }
}
