/*
 * Long-pressing a role in CreateHxYucGroupActivity opens a delete-confirmation dialog. Its confirm
 * button hands the position and dialog to DeleteRoleClickListener, and its cancel button hands the
 * dialog to DialogCancelClickListener; both dismiss the dialog when tapped.
 */
package com.evnelia.huapipi.activity.chat;

import android.app.AlertDialog;
import android.app.Dialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evnelia.huapipi.R;

class CharacterLongClickListener implements AdapterView.OnItemLongClickListener {
    final CreateHxYucGroupActivity activity;

    CharacterLongClickListener(CreateHxYucGroupActivity createHxYucGroupActivity) {
        this.activity = createHxYucGroupActivity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view, int position, long id) {
        LinearLayout dialogView = (LinearLayout) LayoutInflater.from(this.activity).inflate(R.layout.dialog_hxyuc_goup_deletecharacter, null);
        Dialog builder = new AlertDialog.Builder(this.activity).create();
        builder.setCanceledOnTouchOutside(true);
        // show() runs before setContentView, so the dialog window exists when its content is
        // replaced with the inflated layout.
        builder.show();
        builder.getWindow().setContentView(dialogView);
        ((TextView) dialogView.findViewById(R.id.dialog_ya_ok)).setOnClickListener(new DeleteRoleClickListener(this, position, builder));
        ((TextView) dialogView.findViewById(R.id.dialog_ya_cancel)).setOnClickListener(new DialogCancelClickListener(this, builder));
        // Returning true consumes the long press, so no ordinary item click follows it.
        return true;
    }
}
