// Stand-in for CocoaDialog (com.berwin.cocoadialog): an iOS-style alert built by a Builder, with a title, a message and
// one button per action. A tap runs the action's handler, then closes the dialog.
package com.berwin.cocoadialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class CocoaDialog extends Dialog {

    private CocoaDialog(Builder builder) {
        super(builder.context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCancelable(builder.cancelable);
        Context context = builder.context;
        float density = context.getResources().getDisplayMetrics().density;
        int padding = (int) (16 * density);

        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(12 * density);
        box.setBackground(background);
        if (builder.title != null) {
            TextView title = makeText(context, builder.title, 17, Color.BLACK, padding);
            title.setTypeface(Typeface.DEFAULT_BOLD);
            box.addView(title);
        }
        if (builder.message != null) {
            box.addView(makeText(context, builder.message, 14, Color.DKGRAY, padding));
        }
        for (final CocoaDialogAction action : builder.actions) {
            View line = new View(context);
            line.setBackgroundColor(Color.LTGRAY);
            box.addView(line, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, (int) density)));
            TextView button = makeText(context, action.title, 17, 0xff057dff, padding);
            button.setPadding(padding, padding * 3 / 4, padding, padding * 3 / 4);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (action.onClickListener != null) {
                        action.onClickListener.onClick(CocoaDialog.this);
                    }
                    dismiss();
                }
            });
            box.addView(button);
        }
        int width = Math.min((int) (280 * density), (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8f));
        setContentView(box, new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT));
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    private static TextView makeText(Context context, String text, int sizeSp, int color, int padding) {
        TextView view = new TextView(context);
        view.setText(text);
        view.setTextSize(sizeSp);
        view.setTextColor(color);
        view.setGravity(Gravity.CENTER);
        view.setPadding(padding, padding, padding, padding / 2);
        return view;
    }

    public static class Builder {

        private final Context context;
        private final List<CocoaDialogAction> actions = new ArrayList<>();
        private String title;
        private String message;
        private boolean cancelable = true;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(int titleResId) {
            this.title = context.getString(titleResId);
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        /**
         * Whether back and a tap outside close the dialog.
         */
        public Builder setCancelable(boolean cancelable) {
            this.cancelable = cancelable;
            return this;
        }

        /**
         * The style argument is ignored in this stub, and every button gets the same blue text.
         * The library draws buttons by style, such as red for destructive.
         */
        public Builder addAction(String title, CocoaDialogActionStyle style, CocoaDialogAction.OnClickListener onClickListener) {
            actions.add(new CocoaDialogAction(title, onClickListener));
            return this;
        }

        public CocoaDialog build() {
            return new CocoaDialog(this);
        }
    }
}
