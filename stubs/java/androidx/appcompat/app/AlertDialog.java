/*
 * Stand-in for the appcompat library's AlertDialog and its Builder, which can't be had: the
 * framework's AlertDialog, which shows the title, message, custom view and buttons the Builder
 * gathered and calls the buttons' listeners (a null listener just dismisses). The Builder keeps
 * what it is given in P (the library's AlertController.AlertParams, under the names the code uses),
 * themed with the theme's android:alertDialogTheme unless a theme is given. a() is the library's
 * create(); show() creates the dialog through a(), so a subclass's a() decides the dialog shown.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;

public class AlertDialog extends android.app.AlertDialog {
    protected AlertDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    public static class Builder {
        public final AlertParams P;
        private final int theme;

        public Builder(Context context) {
            this(context, 0);
        }

        public Builder(Context context, int themeResId) {
            P = new AlertParams(new ContextThemeWrapper(context, resolveDialogTheme(context, themeResId)));
            theme = themeResId;
        }

        private static int resolveDialogTheme(Context context, int themeResId) {
            if ((themeResId >>> 24) >= 1) {
                return themeResId;
            }
            TypedValue value = new TypedValue();
            context.getTheme().resolveAttribute(android.R.attr.alertDialogTheme, value, true);
            return value.resourceId;
        }

        public Builder setTitle(int titleId) {
            P.d = P.mContext.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            P.d = title;
            return this;
        }

        public Builder setMessage(int messageId) {
            P.f = P.mContext.getText(messageId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            P.f = message;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(P.mContext.getText(textId), listener);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            P.g = text;
            P.h = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            P.i = text;
            P.j = listener;
            return this;
        }

        public Builder setView(View view) {
            P.p = view;
            return this;
        }

        // The library's create()
        public AlertDialog a() {
            AlertDialog dialog = new AlertDialog(P.mContext, theme);
            if (P.d != null) {
                dialog.setTitle(P.d);
            }
            if (P.f != null) {
                dialog.setMessage(P.f);
            }
            if (P.p != null) {
                dialog.setView(P.p);
            }
            if (P.g != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, P.g, P.h);
            }
            if (P.i != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, P.i, P.j);
            }
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = a();
            dialog.show();
            return dialog;
        }
    }

    // The library's AlertController.AlertParams
    public static class AlertParams {
        public final Context mContext;
        // Title
        public CharSequence d;
        // Message
        public CharSequence f;
        // Positive button text and listener
        public CharSequence g;
        public DialogInterface.OnClickListener h;
        // Negative button text and listener
        public CharSequence i;
        public DialogInterface.OnClickListener j;
        // Custom view
        public View p;

        public AlertParams(Context context) {
            mContext = context;
        }
    }
}
