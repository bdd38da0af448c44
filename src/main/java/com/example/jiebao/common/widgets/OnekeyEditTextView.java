/*
 * Builds a horizontal row from code: an EditText that takes all free width and a 24 dp clear icon
 * after it, with an 8 dp gap. Layout attributes are copied onto the inner EditText during
 * construction, before either listener is attached. After that, a TextWatcher keeps the icon's
 * visibility in step with the field and reports emptiness to the optional listener. The icon's
 * click empties the field through that same path. Callers reach the field through getEtContent or
 * the setText, setHint and setIsShow helpers.
 */
package com.example.jiebao.common.widgets;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

/**
 * An input field with a one-tap clear button at its end. The button shows only while the field
 * holds text. The inner EditText is built in code and takes android:hint, android:inputType,
 * android:textSize, android:textColor and android:textColorHint from the layout tag.
 */
public class OnekeyEditTextView extends LinearLayout {

    private EditText etContent;
    private ImageView ivClear;
    private OnOnekeyClearListener listener;

    public OnekeyEditTextView(Context context) {
        // With null attrs, readAttrs is skipped, so the field keeps plain EditText defaults,
        // including its own hint colour.
        this(context, null);
    }

    public OnekeyEditTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);

        etContent = new EditText(context);
        // Removing the background and padding lets the field sit flush in the row, with the row
        // itself giving the look.
        etContent.setBackground(null);
        etContent.setSingleLine(true);
        etContent.setPadding(0, 0, 0, 0);
        etContent.setGravity(Gravity.CENTER_VERTICAL);
        // Width 0 with weight 1 gives the field every pixel the icon and its margin leave over.
        addView(etContent, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));

        ivClear = new ImageView(context);
        ivClear.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        ivClear.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
        int size = dipToPx(24);
        LayoutParams clearParams = new LayoutParams(size, size);
        clearParams.leftMargin = dipToPx(8);
        addView(ivClear, clearParams);
        // Starts hidden because the field starts empty; only afterTextChanged shows it later.
        ivClear.setVisibility(GONE);

        if (attrs != null) {
            readAttrs(context, attrs);
        }

        ivClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing goes through the TextWatcher too, so onTextChanged(true) follows.
                etContent.setText("");
                // Keeps the keyboard target on the now-empty field, so the user can type again at
                // once.
                etContent.requestFocus();
                if (listener != null) {
                    listener.onClearKeywords();
                }
            }
        });
        etContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Null and zero length count as empty; a field holding only spaces shows the
                // button.
                boolean isEmpty = TextUtils.isEmpty(s);
                ivClear.setVisibility(isEmpty ? GONE : VISIBLE);
                if (listener != null) {
                    listener.onTextChanged(isEmpty);
                }
            }
        });
    }

    /**
     * Each attribute is read on its own, because obtainStyledAttributes expects the ids of one
     * array in ascending order.
     */
    private void readAttrs(Context context, AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.hint});
        CharSequence hint = a.getText(0);
        a.recycle();
        if (hint != null) {
            etContent.setHint(hint);
        }

        a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.inputType});
        // TYPE_NULL doubles as the "not set" value, so a layout that asks for none explicitly is
        // ignored as well.
        int inputType = a.getInt(0, InputType.TYPE_NULL);
        a.recycle();
        if (inputType != InputType.TYPE_NULL) {
            etContent.setInputType(inputType);
        }

        a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textSize});
        // The dimension arrives already in pixels, so COMPLEX_UNIT_PX stops it being scaled a
        // second time; an absent or zero size keeps the default.
        int textSize = a.getDimensionPixelSize(0, -1);
        a.recycle();
        if (textSize > 0) {
            etContent.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColor});
        ColorStateList textColor = a.getColorStateList(0);
        a.recycle();
        if (textColor != null) {
            etContent.setTextColor(textColor);
        }

        a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.textColorHint});
        ColorStateList hintColor = a.getColorStateList(0);
        a.recycle();
        if (hintColor != null) {
            etContent.setHintTextColor(hintColor);
        } else if (textColor == null) {
            etContent.setHintTextColor(Color.GRAY);
        }
    }

    public EditText getEtContent() {
        return etContent;
    }

    /**
     * One listener is held; a new call replaces it, and null stops both callbacks.
     */
    public void setListener(OnOnekeyClearListener listener) {
        this.listener = listener;
    }

    /**
     * false masks the text as a password, true shows it in clear. The cursor stays at the end.
     */
    public void setIsShow(boolean isShow) {
        if (isShow) {
            etContent.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        } else {
            etContent.setTransformationMethod(PasswordTransformationMethod.getInstance());
        }
        // The selection index equals the text length, e.g. 6 for six characters, so the cursor
        // sits after the last character in either mode.
        etContent.setSelection(etContent.getText().length());
    }

    public void setText(String text) {
        etContent.setText(text);
        // For null the field ends empty and the cursor step is skipped.
        if (text != null) {
            etContent.setSelection(etContent.getText().length());
        }
    }

    public void setHint(String hint) {
        etContent.setHint(hint);
    }

    private int dipToPx(float dipValue) {
        float scale = getContext().getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 3 dp at density 1.5 is 4.5
        // + 0.5 = 5.0, giving 5 rather than 4.
        return (int) (dipValue * scale + 0.5f);
    }

    public interface OnOnekeyClearListener {
        /**
         * Called after every text change.
         *
         * @param isEmpty true when the field is now empty
         */
        void onTextChanged(boolean isEmpty);

        /**
         * Called after the clear button emptied the field.
         */
        void onClearKeywords();
    }
}
