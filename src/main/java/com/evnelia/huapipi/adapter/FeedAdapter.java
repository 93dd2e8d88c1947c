/*
 * Binds one feed entry (a Dynamic with its WorkItem content) per list row, looking up the poster
 * and the likers in the shared users map and tag label and color strings in tagColors. getView
 * picks which content area shows from the entry's type string, builds nested adapters for picture
 * grids, labels, likers and mentioned users, and wires click listeners that later read this
 * adapter's context, items and intent fields. Which of the two activity constructors was used
 * decides whether albumWordView shows. Rows reuse their views through a TagViewHolder kept in the
 * view's tag.
 */
package com.evnelia.huapipi.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.activity.ProDetailActivity;
import com.evnelia.huapipi.activity.ProDetailTwoActivity;
import com.evnelia.huapipi.common.ImageOptions;
import com.evnelia.huapipi.common.ScreenConfig;
import com.evnelia.huapipi.model.WorkItem;
import com.evnelia.huapipi.feed.model.Dynamic;
import com.evnelia.huapipi.feed.model.UserInfo2;
import com.evnelia.huapipi.original.utils.CollectionUtils;
import com.evnelia.huapipi.original.utils.LinkUtils;
import com.evnelia.huapipi.util.RelativeTimeFormatter;
import com.evnelia.huapipi.view.MyGridView;
import com.evnelia.huapipi.view.RoundTextViewIn;
import com.evnelia.huapipi.view.tag.TagFlowLayout;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class FeedAdapter extends BaseAdapter {
    /**
     * Feed entries by row position; listeners built in getView index into this list at click time,
     * so replacing it through setList changes what a stored position points to.
     */
    List<Dynamic> items;
    /**
     * Users keyed by uid, used for posters here and passed on to the like grid.
     */
    Map<Integer, UserInfo2> users;
    /**
     * Tag id to a "label:color" string, split apart in getView.
     */
    private Map<Integer, String> tagColors;
    Context context;
    /**
     * Written by ImageItemClickListener just before it starts an activity from context.
     */
    Intent intent;
    private SpannableString linkText;
    /**
     * Overwritten by every text or video row that is bound, so it holds the web URL of the most
     * recently bound such row, not of any particular visible one.
     */
    private String webUrl;
    /**
     * Only one of these two is set, depending on the constructor; a non-null detailActivity hides
     * albumWordView in every row.
     */
    ProDetailActivity detailActivity;
    ProDetailTwoActivity detailTwoActivity;
    Toast toast;
    /**
     * One LayoutParams instance, square at the screen width read when the adapter is built, shared
     * by every row's picView.
     */
    private RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(
            ScreenConfig.screenSize.width, ScreenConfig.screenSize.width);
    private ImageLoader imageLoader = ImageLoader.getInstance();

    public FeedAdapter(ProDetailTwoActivity detailTwoActivity,
                       List<Dynamic> items, Map<Integer, UserInfo2> users, Map<Integer, String> tagColors, Context context) {
        this.detailTwoActivity = detailTwoActivity;
        this.items = items;
        this.context = context;
        this.tagColors = tagColors;
        this.users = users;
    }

    public FeedAdapter(ProDetailActivity detailActivity,
                       List<Dynamic> items, Map<Integer, UserInfo2> users, Map<Integer, String> tagColors, Context context) {
        this.detailActivity = detailActivity;
        this.items = items;
        this.context = context;
        this.tagColors = tagColors;
        this.users = users;
    }

    /**
     * Leaves every field null; getCount then reports 0.
     */
    public FeedAdapter() {
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TagViewHolder holder;
        // Inflate and look up the row's views only for a new row; a recycled convertView already
        // carries its TagViewHolder in its tag.
        if (convertView == null) {
            holder = new TagViewHolder(this);
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.activity_fast_diy_detail, null);
            holder.headerLayout = (RelativeLayout) convertView
                    .findViewById(R.id.bar_head);
            holder.contentLayout = (LinearLayout) convertView
                    .findViewById(R.id.layout_bt);
            holder.avatarView = (ImageView) convertView
                    .findViewById(R.id.avatar);
            holder.nicknameView = (TextView) convertView
                    .findViewById(R.id.nickname);
            holder.timeView = (TextView) convertView.findViewById(R.id.time);
            holder.strokesView = (TextView) convertView
                    .findViewById(R.id.strokes);
            holder.tagLabelView = (TextView) convertView
                    .findViewById(R.id.item_tag_label);
            holder.picView = (ImageView) convertView
                    .findViewById(R.id.pagetwo_item_zone_pic);
            // Forces the main picture to the shared full-width square.
            holder.picView.setLayoutParams(imageParams);
            holder.textView = (TextView) convertView
                    .findViewById(R.id.pagetwo_item_zone_mood_word);
            holder.talkLayout = (LinearLayout) convertView
                    .findViewById(R.id.pagetwo_item_zone_mood);
            holder.picContainer = (LinearLayout) convertView
                    .findViewById(R.id.content_show_draw_layout);
            holder.picLayout = (LinearLayout) convertView
                    .findViewById(R.id.diy_item_zone_pic_layout);
            holder.picGridView = (GridView) convertView
                    .findViewById(R.id.feed_grid);
            holder.albumLayout = (LinearLayout) convertView
                    .findViewById(R.id.text_bottom_linear);
            holder.albumNameView = (TextView) convertView
                    .findViewById(R.id.open_album_name);
            holder.albumImage = (ImageView) convertView
                    .findViewById(R.id.open_album_image);
            holder.albumCountView = (ImageView) convertView.findViewById(R.id.iv_right_recomment);
            holder.albumWordView = (ImageView) convertView.findViewById(R.id.iv_middle_open_album);
            holder.likeGridView = (MyGridView) convertView
                    .findViewById(R.id.like_grid);
            holder.likeLayout = (TextView) convertView.findViewById(R.id.like_layout);
            holder.likeIconView = (ImageView) convertView.findViewById(R.id.recomend_image);
            holder.likeTagFlow = (TagFlowLayout) convertView.findViewById(R.id.tag_flow_layout_label);
            holder.commentLayout = (RelativeLayout) convertView.findViewById(R.id.layout_tag);
            holder.atTagFlow = (TagFlowLayout) convertView.findViewById(R.id.tag_flow_layout_draw_or_like);
            holder.moreLayout = (RelativeLayout) convertView.findViewById(R.id.r1_show_like_layout);
            holder.moreTextView = (TextView) convertView.findViewById(R.id.show_draw_text);
            holder.tagTextView = (RoundTextViewIn) convertView.findViewById(R.id.user_lv_txt);
            convertView.setTag(holder);
        } else {
            holder = (TagViewHolder) convertView.getTag();
        }
        // position must be within items; getCount is what bounds it for the list.
        Dynamic dynamic = items.get(position);
        // Missing entries, content and users are replaced with empty objects so the getters below
        // run on default values instead of null.
        if (dynamic == null) {
            dynamic = new Dynamic();
        }
        //动态类型
        String type = dynamic.getFtype();
        if (StringUtils.isBlank(type)) {
            // A blank type becomes "other", which matches none of the content branches below.
            type = "other";
        }
        WorkItem content = dynamic.getContent();
        if (content == null) {
            content = new WorkItem();
        }
        holder.albumCountView.setOnClickListener(new FeedActionListener(this,
                dynamic.getUid(), position, dynamic.getFtype(), content
                .getUrl(), dynamic.getId(), dynamic.getChannelId()));

        // The poster is looked up by the entry's uid; an absent uid falls back to an empty
        // UserInfo2 in the next step.
        UserInfo2 user = users.get(dynamic.getUid());
        if (user == null) {
            user = new UserInfo2();
        }
        //设置user
        holder.nicknameView.setText(user.getNickname());
        imageLoader.displayImage(user.getPortrait(), holder.avatarView,
                ImageOptions.roundedLargeOptions);

        //设置动态更新的时间
        String time = RelativeTimeFormatter.displayFormat(dynamic.getUpdateTime());
        holder.timeView.setText(time);

        // The avatar listener carries the uid of the looked-up user object, so an empty fallback
        // user supplies its default uid.
        holder.avatarView.setOnClickListener(new FeedActionListener(this, user
                .getUid()));
        //隐藏推荐按钮
        if (StringUtils.isNotBlank(content.getTracingType())) {
            // likeIconView shows only when tracingType is exactly "BLANK"; a blank or any other
            // value hides it.
            if (content.getTracingType().equals("BLANK")) {
                holder.likeIconView.setVisibility(View.VISIBLE);
            } else {
                holder.likeIconView.setVisibility(View.GONE);
            }
        } else {
            holder.likeIconView.setVisibility(View.GONE);
        }

        String tag = tagColors.get(content.getTag());
        // Two slots for label and color; a tag without a color ("New" or "New:") gets white.
        String[] tagLabels = new String[2];
        if (!TextUtils.isEmpty(tag)) {
            // For "Hot:#ff0000" the string becomes "Hot:#ff0000:#ffffff" and splits to [Hot,
            // #ff0000, #ffffff], so index 1 is the tag's own color; for "New:" it becomes
            // "New::#ffffff", and ":+" treats the double colon as one separator, giving [New,
            // #ffffff].
            tagLabels = (tag + ":#ffffff").split(":+");
        } else {
            tagLabels[0] = "";
            tagLabels[1] = "#ffffff";
        }

        // A nonzero tag replaces the stroke area with the colored label; Color.parseColor needs
        // tagLabels[1] to be a color string it accepts, otherwise it throws
        // IllegalArgumentException.
        if (content.getTag() != 0) {
            holder.contentLayout.setVisibility(View.GONE);
            holder.tagLabelView.setVisibility(View.VISIBLE);
            holder.tagLabelView.setText(tagLabels[0]);
            holder.tagLabelView.setTextColor(Color.parseColor(tagLabels[1]));
        } else {
            holder.tagLabelView.setVisibility(View.GONE);
            if (type.equals("tracing")) {
                holder.contentLayout.setVisibility(View.VISIBLE);
                // Stroke count followed by 笔, e.g. 120 strokes shows "120笔".
                holder.strokesView.setText(new StringBuilder().append(
                        content.getStrokes()).append("笔").toString());
            } else {
                holder.contentLayout.setVisibility(View.GONE);
            }
        }
        if (detailActivity != null) {
            holder.albumWordView.setVisibility(View.GONE);
        } else {
            holder.albumWordView.setVisibility(View.VISIBLE);
        }
        // Reset on every bind because a recycled row may have had these hidden by an earlier text
        // or video bind; those two branches hide them again below.
        holder.avatarView.setVisibility(View.VISIBLE);
        holder.picGridView.setVisibility(View.VISIBLE);

        // Each of the tracing, talk, pic/handDrawn, text and video branches sets which of
        // picContainer, talkLayout and picLayout is visible; tracing, text and video show the
        // single full-width picView.
        if (type.equals("tracing")) {
            holder.talkLayout.setVisibility(View.GONE);
            holder.picLayout.setVisibility(View.GONE);
            holder.picContainer.setVisibility(View.VISIBLE);
            // Tracing rows show the one image at content.getUrl in picView.
            imageLoader.displayImage(content.getUrl(),
                    holder.picView, ImageOptions.plainPlaceholderOptions);
        } else if (type.equals("talk")) {
            holder.picContainer.setVisibility(View.GONE);
            holder.picLayout.setVisibility(View.GONE);
            holder.talkLayout.setVisibility(View.VISIBLE);

            // Turns the word into a spannable with clickable links; setting LinkMovementMethod is
            // what makes those links respond to taps.
            linkText = LinkUtils
                    .makeLink(content.getWord(), context);
            holder.textView.setText(linkText);
            holder.textView.setMovementMethod(LinkMovementMethod.getInstance());
            holder.talkLayout.setBackgroundColor(context.getResources()
                    .getColor(R.color.gray_bg));
        } else if (type.equals("pic") || type.equals("handDrawn")) {
            holder.picContainer.setVisibility(View.GONE);
            holder.talkLayout.setVisibility(View.GONE);
            holder.picLayout.setVisibility(View.VISIBLE);
            holder.picLayout.setBackgroundColor(context.getResources()
                    .getColor(R.color.gray_bg));
            String picsStr = content.getUrl();
            String suffix = dynamic.getSuffix();
            // content.getUrl holds comma-separated image URLs, e.g. "a.jpg,b.jpg" gives a two-cell
            // grid, and null gives an empty grid; the click listener keeps the unsplit string and
            // the suffix for the viewer.
            String[] strArray = picsStr != null ? picsStr.split(",") : new String[0];
            holder.picGridView.setAdapter(new ImageGridAdapter2(context, strArray));
            holder.picGridView.setOnItemClickListener(new ImageItemClickListener(this, picsStr, suffix));
        } else if (type.equals("text")) {
            holder.picContainer.setVisibility(View.VISIBLE);
            holder.talkLayout.setVisibility(View.GONE);
            holder.picLayout.setVisibility(View.GONE);
            holder.albumWordView.setVisibility(View.GONE);
            holder.picView.setVisibility(View.VISIBLE);
            holder.picGridView.setVisibility(View.GONE);
            // Picture count label, e.g. picNum 3 shows "共3张"; 0 or less hides it.
            if (content.getPicNum() > 0) {
                holder.moreTextView.setVisibility(View.VISIBLE);
                holder.moreTextView.setText("共" + content.getPicNum() + "张");
            } else {
                holder.moreTextView.setVisibility(View.GONE);
            }
            imageLoader.displayImage(content.getUrl(),
                    holder.picView, ImageOptions.plainPlaceholderOptions);
            // Text and video rows hide the avatar and the picture grid and record the entry's web
            // URL in webUrl.
            holder.avatarView.setVisibility(View.GONE);
            webUrl = dynamic.getWebUrl();
        } else if (type.equals("video")) {
            holder.albumWordView.setVisibility(View.GONE);
            holder.picContainer.setVisibility(View.VISIBLE);
            holder.talkLayout.setVisibility(View.GONE);
            holder.picLayout.setVisibility(View.GONE);
            holder.moreTextView.setVisibility(View.GONE);
            holder.picView.setVisibility(View.VISIBLE);
            holder.picGridView.setVisibility(View.GONE);
            holder.avatarView.setVisibility(View.GONE);
            imageLoader.displayImage(content.getUrl(),
                    holder.picView, ImageOptions.plainPlaceholderOptions);
            webUrl = dynamic.getWebUrl();
        }

        // The last listener argument is the album name for text rows and the title for every other
        // type.
        if (type.equals("text")) {
            holder.albumWordView.setOnClickListener(new FeedActionListener(this,
                    dynamic.getUid(), dynamic.getId(), content.getWord(), user
                    .getNickname(), content.getUrl(), dynamic.getFtype(), content.getAlbumName()));

        } else {
            holder.albumWordView.setOnClickListener(new FeedActionListener(this,
                    dynamic.getUid(), dynamic.getId(), content.getWord(), user
                    .getNickname(), content.getUrl(), dynamic.getFtype(), content.getTitle()));
        }
        //设置标签
        if (CollectionUtils.isNotEmpty(dynamic.getLabels())) {
            holder.commentLayout.setVisibility(View.VISIBLE);
            // A new LabelFlowAdapter is built on every bind; it inflates each label into this
            // row's likeTagFlow.
            holder.likeTagFlow.setAdapter(new LabelFlowAdapter(this, dynamic.getLabels(), holder));
        } else {
            holder.commentLayout.setVisibility(View.GONE);
        }

        // Talk rows already show the word in textView, so likeLayout stays hidden for them; other
        // types show the linked word there only when it is not blank.
        if (type.equals("talk")) {
            holder.likeLayout.setVisibility(View.GONE);
        } else {
            if (StringUtils.isNotBlank(content.getWord())) {
                holder.likeLayout.setVisibility(View.VISIBLE);
                linkText = LinkUtils
                        .makeLink(content.getWord(), context);
                holder.likeLayout.setText(linkText);
                holder.likeLayout.setMovementMethod(LinkMovementMethod
                        .getInstance());
            } else {
                holder.likeLayout.setVisibility(View.GONE);
            }
        }

        // The like grid gets the liker uids, the users map and the total like count.
        if (CollectionUtils.isNotEmpty(dynamic.getLikeUids())) {
            holder.likeGridView.setVisibility(View.VISIBLE);
            LikeGridAdapter likeGridAdapter = new LikeGridAdapter(context, dynamic.getLikeUids(), users, dynamic.getLikes());
            holder.likeGridView.setAdapter(likeGridAdapter);
        } else {
            holder.likeGridView.setVisibility(View.GONE);
        }

        // Set even when the grid is hidden; the listener stores only position and reads the entry
        // back from items when tapped.
        holder.likeGridView.setOnItemClickListener(new LikeUserClickListener(this, position));

        holder.albumLayout.setVisibility(View.VISIBLE);
        // The album area's text is the entry's like count, e.g. 12 likes shows "12".
        holder.albumNameView.setText(new StringBuilder().append(
                dynamic.getLikes()).toString());
        // likeIn 1 marks the entry as already liked: the album area is made unclickable and drawn
        // with the completed style and dark text; any other value keeps it clickable with a
        // FeedActionListener tagged "ZONE" that also receives the layout itself.
        if (dynamic.getLikeIn() == 1) {
            holder.albumLayout.setClickable(false);
            holder.albumImage
                    .setBackgroundResource(R.drawable.lorentzos_item_album_like_complete);
            holder.albumNameView.setTextColor(context.getResources().getColor(
                    R.color.black_333));
        } else {
            holder.albumLayout.setClickable(true);
            holder.albumImage
                    .setBackgroundResource(R.drawable.fot_comment_btn);
            holder.albumNameView.setTextColor(context.getResources().getColor(
                    R.color.white));
            holder.albumLayout.setOnClickListener(new FeedActionListener(this,
                    dynamic.getChannelId(), dynamic.getFtype(), dynamic.getUid(),
                    position, dynamic.getLikeIn(), "ZONE", dynamic.getId(),
                    holder.albumLayout));
        }

        // Mentioned user ids feed TagAdapterUserNickname in atTagFlow; moreLayout hides when there
        // are none.
        if (CollectionUtils.isNotEmpty(dynamic.getAtUids())) {
            holder.moreLayout.setVisibility(View.VISIBLE);
            holder.atTagFlow.setAdapter(new TagAdapterUserNickname(this, dynamic.getAtUids(), holder));
        } else {
            holder.moreLayout.setVisibility(View.GONE);
        }
        // ident packs a 7-character color followed by the badge text: "#ff8800VIP" gives color
        // #ff8800 and text VIP. An ident shorter than 7 characters makes substring throw.
        if (user.getIdent() != null && StringUtils.isNotBlank(user.getIdent())) {
            holder.tagTextView.setVisibility(View.VISIBLE);
            String ident = user.getIdent();
            String tagColor = ident.substring(0, 7);
            String tagWord = ident.substring(7, ident.length());
            holder.tagTextView.setMultiViewText("", tagWord, "");
            holder.tagTextView.setCenterViewBGColor(Color.parseColor(tagColor));
        } else {
            holder.tagTextView.setVisibility(View.GONE);
        }

        // A long press on the talk text goes to TagLongClickListener with this row's holder.
        holder.textView.setOnLongClickListener(new TagLongClickListener(this, holder));
        return convertView;
    }

    /**
     * Swaps the backing list without notifying; call notifyDataSetChanged afterward so the list
     * redraws.
     */
    public void setList(List<Dynamic> list) {
        this.items = list;
    }
}
