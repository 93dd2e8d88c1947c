/*
 * Lists roles in one of two layouts chosen by mode. In mode 0 each row shows the role's traits, a
 * used/max counter, a selected or full state, and a marker icon for the role whose id matches
 * selectedRoleId. In any other mode a row shows the traits and a label built from the role's
 * maximum. Selection is set through setSelectItem, and the rows change only when rf or
 * notifyDataSetChanged makes getView redraw them.
 */
package com.evnelia.huapipi.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.model.RoleInfo;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.view.tag.FlowLayout;

import java.util.List;

public class RoleAdapter extends BaseAdapter {
    private Context context;
    List<RoleInfo> roles;
    private LayoutInflater inflater;
    int mode = 0;
    /**
     * Shared field, overwritten on every getView call; it refers to the row currently being bound.
     */
    RoleViewHolder holder;
    /**
     * -1 matches no position, so no row starts highlighted.
     */
    private int selectedPosition = -1;// 选中的位置
    private int selectedRoleId;

    public RoleAdapter(Context context, List<RoleInfo> roles, int mode,int selectedRoleId) {
        this.context = context;
        this.roles = roles;
        this.mode = mode;
        this.selectedRoleId = selectedRoleId;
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is made on each call; a recycled row replaces it with the holder from its
        // tag, so only a newly inflated row keeps it.
        holder = new RoleViewHolder(this);

        RoleInfo role = roles.get(position);

        LayoutInflater nflater = LayoutInflater.from(context);
        if (convertView == null) {
            // 给convertview分配view
            if (mode == 0) {
                convertView = inflater.inflate(R.layout.item_role, null);
            } else {
                convertView = inflater.inflate(R.layout.item_role_exam, null);
            }
            holder.nameText = (TextView) convertView.findViewById(R.id.text_name);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.container);
            holder.traitsLayout = (FlowLayout) convertView.findViewById(R.id.main_flowlayout);
            holder.countText = (TextView) convertView.findViewById(R.id.text_count);
            // The marker icon is looked up only in mode 0, so holder.icon stays null in other
            // modes and is read only under mode == 0.
            if (mode == 0) {
                holder.icon = (ImageView) convertView.findViewById(R.id.iv_valid);
            }
            convertView.setTag(holder);
        } else {
            holder = (RoleViewHolder) convertView.getTag();
        }

        // Trait chips are cleared first because a recycled row still holds the previous role's
        // chips; then one role_trait view is added per trait.
        holder.traitsLayout.removeAllViews();
        if ((role.traits != null) && role.getTraits().size() > 0) {

            for (int j = 0; j < role.getTraits().size(); j++) {
                View convertView2 = nflater.inflate(R.layout.role_trait, null);
                LinearLayout.LayoutParams ll = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                convertView2.setLayoutParams(ll);
                TextView textView = (TextView) convertView2.findViewById(R.id.text);
                textView.setText(role.getTraits().get(j).toString());
                holder.traitsLayout.addView(convertView2);
            }
        }
        holder.nameText.setText(role.getName() + "");
        if (mode == 0) {
            // A max of 0 hides the counter and leaves only the choice between the selected and
            // normal backgrounds.
            if(role.getMax() == 0){
                holder.countText.setVisibility(View.GONE);
                if (position == selectedPosition) {
                    holder.container.setBackgroundResource(R.drawable.bg_selected);
                } else {
                    holder.container.setBackgroundResource(R.drawable.card_role_n);
                }
            }else{
                holder.countText.setVisibility(View.VISIBLE);
                holder.countText.setText(role.getUserd() + "/" + role.getMax());
                // A full role takes the disabled look even at the selected position: 3/3 is
                // disabled, 1/3 at the selected position is highlighted, and 1/3 elsewhere is
                // normal.
                if (role.getMax() != 0 && role.getUserd() == role.getMax()) {
                    holder.container.setBackgroundResource(R.drawable.bg_item_disabled);
                    holder.countText.setTextColor(context.getResources().getColor(R.color.gray5));
                    holder.countText.setBackgroundResource(R.drawable.radius50_gray5);
                } else if (position == selectedPosition) {
                    holder.container.setBackgroundResource(R.drawable.bg_selected);
                    holder.countText.setTextColor(context.getResources().getColor(R.color.yellow2));
                    holder.countText.setBackgroundResource(R.drawable.radius_yellow_1);
                } else {
                    holder.countText.setTextColor(context.getResources().getColor(R.color.yellow4));
                    holder.countText.setBackgroundResource(R.drawable.radius50_yellow4);
                    holder.container.setBackgroundResource(R.drawable.card_role_n);
                }
            }


            // 设置是否木秀于林
            if(selectedRoleId != 0 && role.getRoleId() ==  selectedRoleId){
                // The marker shows only when selectedRoleId is nonzero and equals this role's id,
                // so 0 never marks a row.
                holder.icon.setVisibility(View.VISIBLE);
            }else{
                holder.icon.setVisibility(View.GONE);
            }

        } else {
            holder.countText.setText("可选：" + role.getMax() + "次");
        }

        return convertView;
    }

    /**
     * The position argument is ignored; every visible row is redrawn.
     */
    public void rf(int position) {
        notifyDataSetChanged();
    }

    /**
     * 选中的item
     *
     * @param selectedPosition
     */
    public void setSelectItem(int selectedPosition,int selectedRoleId) {
        // Stores both values without redrawing; call rf or notifyDataSetChanged afterwards so the
        // highlight and the marker move.
        this.selectedPosition = selectedPosition;
        this.selectedRoleId = selectedRoleId;
    }
}
