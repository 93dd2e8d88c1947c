/*
 * Binds each notice to a list row with a title, an icon, an info line and an agree/reject button
 * pair. Notices of type talkc show a fixed system icon and their relative creation time. Every
 * other type shows its subtitle, a remote icon loaded asynchronously, and buttons chosen by the
 * content status. Each bind attaches a new AcceptClickListener and RejectClickListener that carry
 * the content's uid, group number and row position back to the activity.
 */
package com.evnelia.huapipi.activity.chat;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evnelia.huapipi.service.background.HuapipiApplication;
import com.evnelia.huapipi.R;
import com.evnelia.huapipi.adapter.BaseListAdapter;
import com.evnelia.huapipi.adapter.CommonViewHolder;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.model.api.GroupData.Announcement;
import com.evnelia.huapipi.model.api.GroupData.GroupDetail;
import com.evnelia.huapipi.util.RelativeTimeFormatter;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

class NotifyAdapter  extends BaseListAdapter<Announcement> {
    final HxInviteNotifyActivity activity;

    public NotifyAdapter(HxInviteNotifyActivity activity, Context context, List<Announcement> lists, int layoutId){
        super(context, lists, layoutId);
        this.activity = activity;
    }

    @Override
    public void convert(CommonViewHolder viewHolder, Announcement item, int position){
        // A null item is replaced with an empty Announcement, so the title and type calls below
        // still have an object to work on.
        if (item == null){
            item = new Announcement();
        }
        TextView rejectButton = (TextView) viewHolder.getView(R.id.notify_item_reject);
        TextView agreeButton = (TextView) viewHolder.getView(R.id.notify_item_agree);
        viewHolder.setText(R.id.notify_item_title, item.getTitle());
        ImageView imageView = (ImageView) viewHolder.getView(R.id.notify_item_icon);

        // Both buttons start hidden on every bind, so a status other than 1, 3 or 4 shows neither
        // button.
        agreeButton.setVisibility(View.GONE);
        rejectButton.setVisibility(View.GONE);

        if (StringUtils.equals("talkc", item.getType())){
            //系统消息
            imageView.setImageResource(R.drawable.youcystem);
            viewHolder.setText(R.id.notify_item_info, RelativeTimeFormatter.displayFormat(item.getCreateTime()));
        }else{
            // Status 1 shows both buttons as active choices in the theme colour. Status 3 shows
            // only the agree button and status 4 only the reject button, each drawn as a flat grey
            // label.
            switch (item.getContent().getStatus()){
                case 1://待同意
                    agreeButton.setVisibility(View.VISIBLE);
                    rejectButton.setVisibility(View.VISIBLE);

                    agreeButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.notifybutton));
                    rejectButton.setBackgroundDrawable(activity.getResources().getDrawable(R.drawable.notifybutton));

                    rejectButton.setTextColor(activity.getResources().getColor(R.color.yu_theme_color));
                    agreeButton.setTextColor(activity.getResources().getColor(R.color.yu_theme_color));

                    agreeButton.setText("同意");
                    rejectButton.setText("拒绝");
                    break;
                case 3://已同意
                    agreeButton.setVisibility(View.VISIBLE);
                    agreeButton.setBackgroundColor(activity.getResources().getColor(R.color.group_notify_text_color));
                    agreeButton.setText("已同意");
                    agreeButton.setTextColor(activity.getResources().getColor(R.color.gray_04));
                    break;
                case 4://已拒绝
                    rejectButton.setVisibility(View.VISIBLE);
                    rejectButton.setBackgroundColor(activity.getResources().getColor(R.color.group_notify_text_color));
                    rejectButton.setTextColor(activity.getResources().getColor(R.color.gray_04));
                    rejectButton.setText("已拒绝");
                    break;
            }
            viewHolder.setText(R.id.notify_item_info, item.getSubtitle());
            //异步加载小头像
            HuapipiApplication.imageLoader.displayImage(item.getUrl(),
                    imageView, ImageOptions.roundedLargeOptions);
            //同意或者拒绝群邀请
            GroupDetail content = item.getContent();
            // The listeners receive the content's uid (held in the local named status) and its
            // group number. position is this row's adapter index.
            final int groupnO = content.getGroupno();
            final int status = content.getUid();
            // A new listener pair is attached on every bind, even when the buttons are hidden, so
            // each button always acts on the item currently shown in its row.
            agreeButton.setOnClickListener(new AcceptClickListener(this,status,groupnO,position));
            rejectButton.setOnClickListener(new RejectClickListener(this,status,groupnO,position));
        }
    }

    /**
     * This replaces the backing list without calling notifyDataSetChanged, so the visible rows
     * change only on a later notify or redraw.
     */
    public void setList(List<Announcement> list){
        items = list;
    }
}
