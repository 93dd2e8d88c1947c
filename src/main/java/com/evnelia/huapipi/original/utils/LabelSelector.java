/*
 * All tags share one static choice, selectedLabelId, which is 0 when nothing is chosen and the
 * chosen channel's id otherwise. clearLabelLayout is visible only while a tag is chosen. Tags
 * exist only after selectLabel, and every tap resets all tags through clearTextViewStatus before
 * marking the new one, so at most one tag is chosen.
 */
package com.evnelia.huapipi.original.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;
import com.evnelia.huapipi.model.ChannelInfo;

import java.util.List;

/**
 * Shows the channels as tags in a flow layout and keeps the one tapped as the post's channel. A
 * tag's id is 1 when it is not chosen and 2 when it is.
 */
public class LabelSelector {

    /**
     * Static, so the choice outlives the selector and is shared by every instance.
     */
    public static int selectedLabelId;

    private final Context context;
    private final List<ChannelInfo> channels;
    private final ViewGroup labelLayout;
    private final RelativeLayout clearLabelLayout;

    public LabelSelector(Context context, List<ChannelInfo> channels, ViewGroup labelLayout,
            TextView hintView, TextView labelText, RelativeLayout clearLabelLayout,
            RelativeLayout clearTextLayout) {
        this.context = context;
        this.channels = channels;
        this.labelLayout = labelLayout;
        this.clearLabelLayout = clearLabelLayout;
    }

    public void clearTextViewStatus() {
        for (int i = 0; i < labelLayout.getChildCount(); i++) {
            TextView tag = (TextView) labelLayout.getChildAt(i);
            // Resetting the id to 1 is what marks a tag as not chosen, because taps read only the
            // id.
            tag.setId(1);
            // Reapplying the style also undoes the red colour given to a chosen tag.
            tag.setTextAppearance(context, R.style.labelTextStyle);
        }
    }

    /**
     * Fills the layout with one tag per channel. Tapping a tag chooses its channel; tapping the
     * chosen tag again drops it.
     */
    public void selectLabel() {
        labelLayout.removeAllViews();
        // With no channels, the layout is left empty.
        if (channels == null) {
            return;
        }
        for (final ChannelInfo channel : channels) {
            final TextView tag = new TextView(context);
            tag.setText(channel.getChannelName());
            tag.setId(1);
            tag.setTextAppearance(context, R.style.labelTextStyle);
            tag.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tag's state must be read before the reset below, which sets every id
                    // back to 1.
                    boolean chosen = tag.getId() == 2;
                    clearTextViewStatus();
                    if (chosen) {
                        // Tapping the chosen tag leaves all tags unchosen and hides the clear
                        // control.
                        selectedLabelId = 0;
                        clearLabelLayout.setVisibility(View.GONE);
                    } else {
                        tag.setId(2);
                        // Only the text colour marks the chosen tag; the other tags keep the base
                        // style.
                        tag.setTextColor(context.getResources().getColor(R.color.red));
                        selectedLabelId = channel.getId();
                        clearLabelLayout.setVisibility(View.VISIBLE);
                    }
                }
            });
            labelLayout.addView(tag);
        }
    }
}
