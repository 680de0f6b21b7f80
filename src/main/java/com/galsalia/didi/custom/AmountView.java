/*
 * Holds a purchase quantity between 1 and a stock limit, changed by two buttons or by typing. The
 * buttons and setGoods_storage all end in setText, so afterTextChanged is the one place that
 * parses, clamps, stores amount and notifies the listener. Clamping writes the corrected text
 * back, which runs afterTextChanged once more with a valid value.
 */
package com.galsalia.didi.custom;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Quantity picker: "-" button, amount field, "+" button. The amount stays between 1 and the
 * storage set with setGoods_storage (1 before it is set); every change is reported to the
 * OnAmountChangeListener.
 */
public class AmountView extends LinearLayout implements View.OnClickListener, TextWatcher {

    private int amount = 1; //购买数量
    /**
     * Until setGoods_storage is called the limit equals the starting amount, so the + button does
     * nothing.
     */
    private int goods_storage = 1; //商品库存

    private OnAmountChangeListener mListener;

    private EditText etAmount;
    private Button btnDecrease;
    private Button btnIncrease;

    public AmountView(Context context) {
        this(context, null);
    }

    public AmountView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int w = dp(32);
        btnDecrease = makeButton(context, "-");
        etAmount = new EditText(context);
        etAmount.setInputType(InputType.TYPE_CLASS_NUMBER);
        etAmount.setGravity(Gravity.CENTER);
        etAmount.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        etAmount.setBackgroundColor(Color.TRANSPARENT);
        etAmount.setMinWidth(dp(40));
        etAmount.setPadding(0, 0, 0, 0);
        // Set before the text watcher is attached at the end of the constructor, so this first 1
        // is never reported to a listener.
        etAmount.setText(String.valueOf(amount));
        btnIncrease = makeButton(context, "+");
        addView(btnDecrease, new LayoutParams(w, w));
        addView(etAmount, new LayoutParams(LayoutParams.WRAP_CONTENT, w));
        addView(btnIncrease, new LayoutParams(w, w));
        btnDecrease.setOnClickListener(this);
        btnIncrease.setOnClickListener(this);
        etAmount.addTextChangedListener(this);
    }

    private Button makeButton(Context context, String text) {
        Button button = new Button(context);
        button.setText(text);
        button.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        button.setPadding(0, 0, 0, 0);
        button.setMinWidth(0);
        button.setMinHeight(0);
        return button;
    }

    /**
     * Converts dp to whole pixels by screen density, e.g. 32dp at density 2.0 gives 64.
     */
    private int dp(int v) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, v, getResources().getDisplayMetrics());
    }

    public void setOnAmountChangeListener(OnAmountChangeListener onAmountChangeListener) {
        this.mListener = onAmountChangeListener;
    }

    /**
     * Sets the largest amount. An amount above it is lowered to it.
     */
    public void setGoods_storage(int goods_storage) {
        this.goods_storage = goods_storage;
        // Only lowers the text; afterTextChanged then stores the new amount and notifies. Raising
        // the limit leaves the amount as it is.
        if (amount > goods_storage) {
            etAmount.setText(String.valueOf(goods_storage));
        }
    }

    @Override
    public void onClick(View v) {
        if (v == btnDecrease) {
            if (amount > 1) {
                amount--;
                // setText runs afterTextChanged, which stores the same value again and notifies
                // the listener, so a tap is reported the same way as typing.
                etAmount.setText(String.valueOf(amount));
            }
        } else if (v == btnIncrease) {
            if (amount < goods_storage) {
                amount++;
                etAmount.setText(String.valueOf(amount));
            }
        }
        etAmount.clearFocus();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        // An empty field is ignored, and amount keeps its previous value until digits are typed
        // again.
        if (s.toString().isEmpty()) {
            return;
        }
        int value;
        try {
            value = Integer.valueOf(s.toString());
        } catch (NumberFormatException e) {
            value = goods_storage;
        }
        if (value > goods_storage) {
            // Writing the limit back re-enters this method with an accepted value: typing 12 with
            // a limit of 5 shows 5, stores 5 and notifies with 5.
            etAmount.setText(String.valueOf(goods_storage));
            return;
        }
        if (value < 1) {
            etAmount.setText("1");
            return;
        }
        amount = value;
        etAmount.setSelection(etAmount.getText().length());
        if (mListener != null) {
            mListener.onAmountChange(this, amount);
        }
    }

    public interface OnAmountChangeListener {
        void onAmountChange(View view, int amount);
    }
}
