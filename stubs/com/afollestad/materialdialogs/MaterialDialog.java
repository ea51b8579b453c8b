// Stand-in for material-dialogs (its served 0.9.x needs the old support library): a dialog with a text and one
// positive button, built with the Builder members this app calls; the button reports to the ButtonCallback.
package com.afollestad.materialdialogs;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Typeface;
import android.widget.TextView;

public class MaterialDialog extends AlertDialog {
    MaterialDialog(Context context) {
        super(context);
    }

    public abstract static class ButtonCallback {
        public void onPositive(MaterialDialog dialog) {
        }
    }

    public static class Builder {
        private final MaterialDialog dialog;
        private ButtonCallback callback;
        private Typeface contentTypeface;
        private int contentGravity;

        public Builder(Context context) {
            dialog = new MaterialDialog(context);
        }

        /** The dialog has no title; kept for the callers. */
        public Builder titleGravity(GravityEnum gravity) {
            return this;
        }

        public Builder contentGravity(GravityEnum gravity) {
            contentGravity = gravity.gravity;
            return this;
        }

        public Builder content(CharSequence content) {
            dialog.setMessage(content);
            return this;
        }

        /**
         * The medium face, which the library puts on the title and buttons, is dropped here; only
         * the content gets the regular face.
         */
        public Builder typeface(Typeface medium, Typeface regular) {
            contentTypeface = regular;
            return this;
        }

        public Builder positiveText(CharSequence text) {
            dialog.setButton(BUTTON_POSITIVE, text, (d, which) -> {
                if (callback != null) callback.onPositive(dialog);
            });
            return this;
        }

        public Builder cancelable(boolean cancelable) {
            dialog.setCancelable(cancelable);
            return this;
        }

        public Builder callback(ButtonCallback callback) {
            this.callback = callback;
            return this;
        }

        public MaterialDialog show() {
            dialog.show();
            TextView message = dialog.findViewById(android.R.id.message);
            if (message != null) {
                message.setTypeface(contentTypeface);
                message.setGravity(contentGravity);
            }
            return dialog;
        }
    }
}
