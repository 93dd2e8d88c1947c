/*
 * Opens CharacterActivity for the tapped role in CreateHxYucGroupActivity's role list. It passes
 * the role's traits, name and max, plus the current people-count text, and expects the result back
 * under request code 12.
 */
package com.evnelia.huapipi.activity.chat;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.evnelia.huapipi.activity.CharacterActivity;
import com.evnelia.huapipi.model.RoleInfo;

class CharacterItemClickListener implements AdapterView.OnItemClickListener {
    final CreateHxYucGroupActivity activity;

    CharacterItemClickListener(CreateHxYucGroupActivity createHxYucGroupActivity) {
        this.activity = createHxYucGroupActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        Intent intent = new Intent(this.activity, CharacterActivity.class);
        // The traits extra is added only when the role has a list, so for a role without one the
        // receiver finds the key absent.
        if (((RoleInfo) this.activity.characterItems.get(position)).traits != null) {
            intent.putStringArrayListExtra("property_list", ((RoleInfo) this.activity.characterItems.get(position)).traits);
        }
        intent.putExtra("ssn", 1);
        intent.putExtra("p", position);
        intent.putExtra("sanmes", ((RoleInfo) this.activity.characterItems.get(position)).name);
        intent.putExtra("max", ((RoleInfo) this.activity.characterItems.get(position)).max);
        // max_num carries the raw display text of the people-count view, not a parsed number.
        intent.putExtra("max_num", this.activity.numPeopleTextView.getText().toString());
        this.activity.startActivityForResult(intent, 12);
    }
}
