/*
 * Stand-in for the appcompat library's AppCompatEditText, which can't be had: the
 * framework's EditText, built as layouts inflate it.
 */
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

public class AppCompatEditText extends EditText {
    public AppCompatEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
