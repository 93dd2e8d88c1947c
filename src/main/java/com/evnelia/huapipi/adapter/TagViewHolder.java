/*
 * Caches the views of one FeedAdapter row so recycled rows skip repeated lookups. The row spans a
 * header with avatar, nickname and time; separate layouts for tracing, talk, pictures and albums;
 * and like, comment and at-user areas. The fields are package-private and filled by the code that
 * builds the row; TagAdapterUserNickname inflates into likeTagFlow, and TagLongClickListener
 * passes textView to its popup.
 */
package com.evnelia.huapipi.adapter;

import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.view.MyGridView;
import com.evnelia.huapipi.view.RoundTextViewIn;
import com.evnelia.huapipi.view.tag.TagFlowLayout;

class TagViewHolder {
    RoundTextViewIn tagTextView;
    RelativeLayout headerLayout;
    LinearLayout contentLayout;
    ImageView avatarView;
    TextView nicknameView;
    TextView timeView;
    TextView strokesView;
    TextView tagLabelView;
    ImageView mainImage;
    LinearLayout tracingLayout;
    TextView textView;
    LinearLayout talkLayout;
    LinearLayout picLayout;
    GridView picGridView;
    LinearLayout albumLayout;
    ImageView albumImage;
    TextView albumNameView;
    ImageView likeIconView;
    ImageView moreImage;
    MyGridView likeGridView;
    TextView remarkView;
    ImageView shareImage;
    TagFlowLayout likeTagFlow;
    RelativeLayout commentLayout;
    TagFlowLayout commentFlow;
    RelativeLayout moreLayout;
    TextView moreTextView;
    ImageView picView;
    LinearLayout picContainer;
    ImageView albumCountView;
    ImageView albumWordView;
    TextView likeLayout;
    TagFlowLayout atTagFlow;
    /**
     * Lets helpers holding only this holder reach the adapter's context and user map.
     */
    final FeedAdapter outerAdapter;

    TagViewHolder(FeedAdapter feedAdapter) {
        this.outerAdapter = feedAdapter;
    }
}
