/*
 * Stand-in for the appcompat library's AlertDialog and its Builder, which can't be had: the
 * framework's AlertDialog, which shows the title, message, custom view and buttons the Builder
 * gathered and calls the buttons' listeners (a null listener just dismisses). The Builder keeps
 * what it is given in P (the library's AlertController.AlertParams), themed with the theme's
 * android:alertDialogTheme unless a theme is given. show() creates the dialog through create(), so a
 * subclass's create() decides the dialog shown.
 */
package androidx.appcompat.app;

import android.content.Context;
import android.content.DialogInterface;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;

/**
 * Extends the framework AlertDialog in this stub, unlike appcompat, whose AlertDialog extends
 * AppCompatDialog and lays out its own views.
 */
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
            P.mTitle = P.mContext.getText(titleId);
            return this;
        }

        public Builder setTitle(CharSequence title) {
            P.mTitle = title;
            return this;
        }

        public Builder setMessage(int messageId) {
            P.mMessage = P.mContext.getText(messageId);
            return this;
        }

        public Builder setMessage(CharSequence message) {
            P.mMessage = message;
            return this;
        }

        public Builder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
            return setPositiveButton(P.mContext.getText(textId), listener);
        }

        public Builder setPositiveButton(CharSequence text, DialogInterface.OnClickListener listener) {
            P.mPositiveButtonText = text;
            P.mPositiveButtonListener = listener;
            return this;
        }

        public Builder setNegativeButton(CharSequence text, DialogInterface.OnClickListener listener) {
            P.mNegativeButtonText = text;
            P.mNegativeButtonListener = listener;
            return this;
        }

        public Builder setView(View view) {
            P.mView = view;
            return this;
        }

        public AlertDialog create() {
            AlertDialog dialog = new AlertDialog(P.mContext, theme);
            if (P.mTitle != null) {
                dialog.setTitle(P.mTitle);
            }
            if (P.mMessage != null) {
                dialog.setMessage(P.mMessage);
            }
            if (P.mView != null) {
                dialog.setView(P.mView);
            }
            if (P.mPositiveButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_POSITIVE, P.mPositiveButtonText, P.mPositiveButtonListener);
            }
            if (P.mNegativeButtonText != null) {
                dialog.setButton(DialogInterface.BUTTON_NEGATIVE, P.mNegativeButtonText, P.mNegativeButtonListener);
            }
            // Always cancelable and closed by an outside touch in this stub; appcompat's Builder
            // takes both from P.mCancelable, which setCancelable sets and which is true by
            // default.
            dialog.setCancelable(true);
            dialog.setCanceledOnTouchOutside(true);
            return dialog;
        }

        public AlertDialog show() {
            AlertDialog dialog = create();
            dialog.show();
            return dialog;
        }
    }

    // The library's AlertController.AlertParams
    public static class AlertParams {
        public final Context mContext;
        // Title
        public CharSequence mTitle;
        // Message
        public CharSequence mMessage;
        // Positive button text and listener
        public CharSequence mPositiveButtonText;
        public DialogInterface.OnClickListener mPositiveButtonListener;
        // Negative button text and listener
        public CharSequence mNegativeButtonText;
        public DialogInterface.OnClickListener mNegativeButtonListener;
        // Custom view
        public View mView;

        public AlertParams(Context context) {
            mContext = context;
        }
    }
}
