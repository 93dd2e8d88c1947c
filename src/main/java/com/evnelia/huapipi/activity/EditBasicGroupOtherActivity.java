/*
 * Shows the text-editing layout shared with EditBasicGroupNameActivity without binding any views
 * or handlers, so it only displays that layout.
 */
package com.evnelia.huapipi.activity;

import android.os.Bundle;

import com.evnelia.huapipi.R;

public class EditBasicGroupOtherActivity extends BasePageActivity {
    @Override
    public String getName() {
        return "EditBasicGroupOtherActivity";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_basic_group_own_name);
    }   

}
