/*
 * A keypad key made of a text label and an icon, inflated from its own layout and set up from the
 * custom text and icon XML attributes. Callers can later change the label, text colour, icon or
 * icon tint, and getText returns the label as a plain String.
 */
package com.telnetec.money.manager.ui.helper;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telnetec.money.manager.R;

public class KeypadButton extends RelativeLayout{
    private Context mContext;
    private TextView tv;
    private ImageView icon;

    public KeypadButton(Context context) {
        this(context, null);
    }


    public KeypadButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public KeypadButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs){
        LayoutInflater inflater =
                (LayoutInflater)mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View keypadbutton = inflater.inflate(R.layout.keypad_button, this, true);
        tv = keypadbutton.findViewById(R.id.tv);
        icon = keypadbutton.findViewById(R.id.icon);
        // Missing attributes give a null label and an icon id of 0; recycle runs in finally, so
        // the TypedArray is released even if a setter throws.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.KeypadButton, 0, 0);
        try {
            String label = a.getString(R.styleable.KeypadButton_text);
            int iconId = a.getResourceId(R.styleable.KeypadButton_icon, 0);
            tv.setText(label);
            icon.setImageResource(iconId);
        } finally {
            a.recycle();
        }
    }

    public void setText(String s) {
        tv.setText(s);
    }

    public void setTextColor(int textColor) {
        tv.setTextColor(textColor);
    }

    public void setIconColor(int color) {
        // setColorFilter with a plain colour tints in SRC_ATOP mode, replacing the icon's colours
        // while keeping its transparency.
        icon.setColorFilter(color);
    }

    public String getText() {
        return tv.getText().toString();
    }

    public void setImageResource(int resId) {
        icon.setImageResource(resId);
    }
}
