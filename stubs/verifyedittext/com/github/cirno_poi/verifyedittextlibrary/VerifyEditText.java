// Stand-in for VerifyEditText (com.github.cirno_poi), not served by any registry.
package com.github.cirno_poi.verifyedittextlibrary;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * Verification code input: a plain EditText whose content is the typed digits.
 */
public class VerifyEditText extends EditText {

    public VerifyEditText(Context context) {
        super(context);
    }

    public VerifyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public String getContent() {
        Editable text = getText();
        return text == null ? "" : text.toString().replaceAll("[^0-9]", "");
    }
}
