/*
 * Confirms deletion of one role from CreateHxYucGroupActivity's list and refreshes the adapter. It
 * then reapplies the eight-role cap to the add control and the remaining-count hint before
 * dismissing the dialog.
 */
package com.evnelia.huapipi.activity.chat;

import android.app.Dialog;
import android.view.View;

class DeleteRoleClickListener implements View.OnClickListener {
    private final int position;
    final CharacterLongClickListener owner;
    private final Dialog dialog;

    DeleteRoleClickListener(CharacterLongClickListener characterLongClickListener, int i, Dialog dialog) {
        this.owner = characterLongClickListener;
        this.position = i;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // Removal goes by element through remove(Object), so when equal items exist, the first
        // equal one is removed rather than necessarily the one at position.
        this.owner.activity.characterItems.remove(this.owner.activity.characterItems.get(this.position));
        this.owner.activity.characterAdapter.notifyDataSetChanged();
        if (this.owner.activity.characterItems.size() > 7) {
            this.owner.activity.characterLayout.setClickable(false);
            this.owner.activity.addCharacterText.setVisibility(View.GONE);
        } else {
            this.owner.activity.characterLayout.setClickable(true);
            this.owner.activity.addCharacterText.setVisibility(View.VISIBLE);
        }
        // The hint reads "N more roles can be created"; with 3 roles left in the list it shows 5.
        this.owner.activity.hintTextView.setText("还可创建" + (8 - this.owner.activity.characterItems.size()) + "个身份");
        this.dialog.dismiss();
    }
}
