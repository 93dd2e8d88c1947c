/*
 * An EditText that refuses a paste when there is no clipboard text; every other context-menu
 * action, and each text change, goes straight to EditText.
 */
package com.evnelia.huapipi.original.views;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.ClipboardManager;
import android.util.AttributeSet;
import android.widget.EditText;

public class PasteEditText extends EditText {
    private Context context;

    public PasteEditText(Context context) {
        super(context);
        this.context = context;
    }

    public PasteEditText(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
    }

    public PasteEditText(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        this.context = context;
    }

    @Override
    protected void onTextChanged(CharSequence text, int start,
            int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
    }

    // 剪切板为空时不执行粘贴
    @Override
    @SuppressLint("NewApi")
    public boolean onTextContextMenuItem(int id) {
        if (id == android.R.id.paste) {
            ClipboardManager cm = (ClipboardManager) getContext()
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // Returning false reports the paste as unhandled and skips the platform paste; a
            // missing clipboard service is treated the same as empty text.
            if (cm == null || cm.getText() == null) {
                return false;
            }
            cm.getText().toString();
        }
        // Reached for non-paste items and for a paste with clipboard text, which EditText then
        // inserts.
        return super.onTextContextMenuItem(id);
    }
}
