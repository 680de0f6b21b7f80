/*
 * setDrawable decides whether the icon shows, and it runs after every text change, on every focus
 * change and once at construction. onTouchEvent clears the text when a finger lifts over the
 * icon's strip. Clearing fires the text watcher, which hides the icon again.
 */
package com.galsalia.didi.custom;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * EditText with a delete icon at its right end while it has focus and text; tapping the icon
 * clears the text.
 */
public class EditTextWithDel extends AppCompatEditText {
    private Drawable imgDel;

    public EditTextWithDel(Context context) {
        super(context);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public EditTextWithDel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        // A platform icon, so no app resource is needed; the touch test below uses its intrinsic
        // width.
        imgDel = ContextCompat.getDrawable(getContext(), android.R.drawable.ic_menu_close_clear_cancel);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                setDrawable();
            }
        });
        setDrawable();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, android.graphics.Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        setDrawable();
    }

    private void setDrawable() {
        Drawable right = (length() > 0 && isFocused()) ? imgDel : null;
        // Sets all four compound drawables, so a left, top or bottom drawable given in XML is
        // replaced by null.
        setCompoundDrawablesWithIntrinsicBounds(null, null, right, null);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (imgDel != null && event.getAction() == MotionEvent.ACTION_UP && length() > 0 && isFocused()) {
            int x = (int) event.getX();
            // The hit area is a strip at the right edge as wide as the icon plus the right
            // padding: width 600, padding 20 and icon 48 accept x from 532.
            if (x >= getWidth() - getPaddingRight() - imgDel.getIntrinsicWidth()) {
                setText("");
                // Returning true skips the base EditText handling for this lift, so it does not
                // also act as a tap in the text.
                return true;
            }
        }
        return super.onTouchEvent(event);
    }
}
