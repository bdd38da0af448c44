/*
 * A toolbar that inflates its own back icon, title text, action text and hidden close and more
 * icons into itself. The constructor inflates the children, forces full width and a height taken
 * from the theme, then styles them from XML attributes when any are given. Clicks on the four
 * children go through onClick: back and action go to an OnBackTitleListener, which by default
 * calls onBackPressed on an Activity context, and close and more go to the separately set
 * OnClickListener. Setters change the title, action, background and its alpha after inflation.
 */
package com.example.jiebao.common.widgets;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.jiebao.R;
import com.example.jiebao.common.utils.CommonUtil;

/**
 * 返回键Toolbar
 */

public class BackTitleBar extends Toolbar implements View.OnClickListener {

    private ImageView ivBack;
    private ImageView ivClose;
    private TextView tvAction;
    private Toolbar toolbar;
    private TextView tvTitleBar;
    private ImageView ivMore;

    /**
     * Receives close and more clicks; it stays null until setOnClickListener is called, and until
     * then those clicks do nothing.
     */
    private BackTitleBar.OnClickListener onCloseListener;
    private OnBackTitleListener onBackTitleListener;

    public BackTitleBar(Context context) {
        this(context, null);
    }

    public BackTitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BackTitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A default listener is created before init, so back clicks work without any setup by the
        // caller.
        onBackTitleListener = new OnBackTitleListener();
        init(context, attrs, defStyleAttr);
    }

    private void init(Context context, AttributeSet attrs, int defStyleAttr) {
        setId(R.id.top_toolbar);
        // Inflating with this as root attaches the layout's children straight to the toolbar, so
        // the findViewById calls below find them.
        inflate(context, R.layout.view_back_title_bar, this);
        toolbar = findViewById(R.id.top_toolbar);
        ivBack = findViewById(R.id.iv_back);
        ivClose = findViewById(R.id.iv_close);
        ivMore = findViewById(R.id.iv_more);
        tvTitleBar = findViewById(R.id.tv_title);
        tvAction = findViewById(R.id.tv_action);

        // All four children share this class's onClick, which tells them apart by view id.
        ivBack.setOnClickListener(this);
        tvAction.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        ivMore.setOnClickListener(this);

        // 状态栏透明占位
        setFitsSystemWindows(true);

        // No parent has assigned params during construction, so this may be null; params are then
        // built from the XML attributes, or as match-parent by wrap-content.
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) this.getLayoutParams();
        if (layoutParams == null) {
            layoutParams = attrs != null ? new Toolbar.LayoutParams(context, attrs)
                    : new Toolbar.LayoutParams(Toolbar.LayoutParams.MATCH_PARENT, Toolbar.LayoutParams.WRAP_CONTENT);
        }
        layoutParams.width = Toolbar.LayoutParams.MATCH_PARENT;
        // The height comes from the theme, and the default 0 is used if it does not resolve.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AppCompatTheme, defStyleAttr, 0);
        //获取actionBarSize属性
        layoutParams.height = (int) a.getDimension(5, 0);
        a.recycle();
        this.setLayoutParams(layoutParams);

        // Without XML attributes, as with the one-argument constructor, none of the styling below
        // runs and the layout's defaults stay.
        if (attrs != null) {
            TypedArray typedAttrs = context.obtainStyledAttributes(attrs, R.styleable.BackTitleBar, defStyleAttr, 0);
            try {
                // Hiding uses INVISIBLE rather than GONE, so the back slot keeps its space.
                if (typedAttrs.getBoolean(6, true)) {
                    ivBack.setVisibility(VISIBLE);
                } else {
                    ivBack.setVisibility(INVISIBLE);
                }

                int backIconResId = typedAttrs.getResourceId(4, R.mipmap.back);
                ivBack.setImageResource(backIconResId);

                String title = typedAttrs.getString(7);
                tvTitleBar.setText(title);

                String actionText = typedAttrs.getString(2);
                if (!TextUtils.isEmpty(actionText)) {
                    tvAction.setText(actionText);
                    tvAction.setVisibility(VISIBLE);
                } else {
                    tvAction.setVisibility(GONE);
                }

                // An icon alone also shows the action view, with empty text and the icon drawn to
                // the right.
                int actionIcon = typedAttrs.getResourceId(1, 0);
                if (actionIcon != 0) {
                    if (TextUtils.isEmpty(actionText)) {
                        tvAction.setText("");
                    }
                    tvAction.setVisibility(VISIBLE);
                    tvAction.setCompoundDrawablesWithIntrinsicBounds(0, 0, actionIcon, 0);
                } else {
                    tvAction.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
                }

                // A background resource also adds a 10dp right margin, converted to pixels for the
                // screen density.
                int actionTextLayout = typedAttrs.getResourceId(0, 0);
                if (actionTextLayout != 0) {
                    tvAction.setBackgroundResource(actionTextLayout);
                    Toolbar.LayoutParams layoutParam1 = (Toolbar.LayoutParams) tvAction.getLayoutParams();
                    layoutParam1.setMargins(0, 0, CommonUtil.convertDIP2PX(context, 10), 0);
                } else {
                    tvAction.setBackgroundDrawable(null);
                }

                // A color of 0 counts as unset and falls back to R.color.color_349df8.
                int actionTextColor = typedAttrs.getColor(3, 0);
                if (actionTextColor != 0) {
                    tvAction.setTextColor(actionTextColor);
                } else {
                    tvAction.setTextColor(getResources().getColor(R.color.color_349df8));
                }

                int titleColorId = typedAttrs.getColor(8, getResources().getColor(R.color.color_000000));
                tvTitleBar.setTextColor(titleColorId);

                // This index holds a color resource id, which is resolved and applied as a color;
                // without it the background is R.color.color_ffffff.
                int bgResId = typedAttrs.getResourceId(5, 0);
                if (bgResId != 0) {
                    setBackgroundColor(getResources().getColor(bgResId));
                } else {
                    setBackgroundResource(R.color.color_ffffff);
                }
            } finally {
                // Recycling in finally returns the TypedArray even if a lookup throws.
                typedAttrs.recycle();
            }
        }

    }

    public void showCloseBtn() {
        ivClose.setVisibility(VISIBLE);
    }

    public void showMoreBtn() {
        ivMore.setVisibility(VISIBLE);
    }

    /**
     * This overloads View's setOnClickListener with a different parameter type and only stores the
     * close and more listener.
     */
    public void setOnClickListener(BackTitleBar.OnClickListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    /**
     * Takes a color resource id, not a color value.
     */
    public void setBgColor(int bgColor) {
        setBackgroundColor(getResources().getColor(bgColor));
    }

    @Override
    public void setTitle(int titleId) {
        tvTitleBar.setText(titleId);
    }

    public void setTitle(String title) {
        tvTitleBar.setText(title);
    }

    /**
     * Unlike the String version, this leaves the action view's visibility as it is.
     */
    public void setActionText(int actionId) {
        tvAction.setText(actionId);
    }

    public void setActionText(String actionText) {
        showActionText(true);
        tvAction.setText(actionText);
    }

    /**
     * 设置Toolbar透明度
     */
    public void setBackgroundAlpha(int alpha) {
        // mutate() keeps the alpha change from reaching other views that share the drawable's
        // state; for example, alpha 128 makes the background about half opaque.
        Drawable background = getBackground();
        if (background != null) {
            background.mutate().setAlpha(alpha);
            ViewCompat.postInvalidateOnAnimation(BackTitleBar.this);
        }
    }

    @Override
    public void onClick(View v) {
        // If the back listener has been set to null, every click is ignored, close and more
        // included.
        if (onBackTitleListener == null) {
            return;
        }

        switch (v.getId()) {
            case R.id.iv_back:
                onBackTitleListener.onBack(BackTitleBar.this, ivBack);
                break;
            case R.id.tv_action:
                onBackTitleListener.onClickActionText(BackTitleBar.this, tvAction);
                break;

            case R.id.iv_close:
                if (onCloseListener != null) {
                    onCloseListener.onClose();
                }
                break;
            case R.id.iv_more:
                if (onCloseListener != null) {
                    onCloseListener.onMenu();
                }
                break;
            default:
                break;
        }
    }

    public void showActionText(boolean visible) {
        tvAction.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * A text id of 0 means no text, so an empty string is passed on.
     */
    public void setActionIcon(int actionIcon, int actionText) {
        setActionIcon(actionIcon, actionText != 0 ? getResources().getString(actionText) : "");
    }

    /**
     * The text is replaced even when empty, which clears any earlier action text.
     */
    public void setActionIcon(int actionIcon, String actionText) {
        if (TextUtils.isEmpty(actionText)) {
            tvAction.setText("");
        } else {
            tvAction.setText(actionText);
        }
        tvAction.setVisibility(VISIBLE);
        tvAction.setCompoundDrawablesWithIntrinsicBounds(0, 0, actionIcon, 0);
    }

    public TextView getTitleTextView() {
        return tvTitleBar;
    }

    public OnBackTitleListener getOnBackTitleListener() {
        return onBackTitleListener;
    }

    public void setOnBackTitleListener(OnBackTitleListener onBackTitleListener) {
        this.onBackTitleListener = onBackTitleListener;
    }

    public static class OnBackTitleListener {
        /**
         * Default back handling; nothing happens when the view's context is not an Activity.
         */
        public void onBack(BackTitleBar topBar, ImageView ivBack) {
            if (topBar != null && topBar.getContext() instanceof Activity) {
                ((Activity) topBar.getContext()).onBackPressed();
            }
        }

        /**
         * Empty by default; subclasses override it to handle a tap on the action.
         */
        public void onClickActionText(BackTitleBar backTitleBar, TextView tvAction) {

        }
    }

    /**
     * Callbacks for the close and more icons, both called from onClick.
     */
    public interface OnClickListener {
        void onClose();

        void onMenu();
    }
}
