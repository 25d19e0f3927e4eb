/*
 * A numeric keypad view that inflates its own key layout and forwards each key press to one
 * registered Listener. Digit keys and the dot key pass the text shown on the key through
 * OnNumbericClick. The clear, delete, calculator and exchange keys each call their own method. The
 * listener is set through setOnKeypadClickListener before the keys are used, and enableExchange
 * greys out the exchange key and turns its clicks off or back on.
 */
package com.telnetec.money.manager.ui.helper;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.telnetec.money.manager.R;

public class CustomKeypadView extends LinearLayout {
    private Context mContext;
    private Listener mListener;

    public void setOnKeypadClickListener(Listener listener) {
        mListener = listener;
    }

    /**
     * Numeric and dot presses share OnNumbericClick, so the receiver tells them apart only by the
     * string it gets.
     */
    public interface Listener {
       void OnClearClick();
       void OnNumbericClick(String s);
       void OnExchangeClick();
       void OnCalculatorClick();
       void OnDelClick();
       void OnDelLongPress(MotionEvent motionEvent);
    }

    /**
     * Keys whose label text is sent as input; the label is reported rather than the position, so
     * the order of this array has no effect.
     */
    private int[] numericButtons = {
            R.id.btnZero, R.id.btnOne, R.id.btnTwo, R.id.btnThree,
            R.id.btnFour, R.id.btnFive, R.id.btnSix, R.id.btnSeven,
            R.id.btnEight, R.id.btnNine, R.id.btnTrippleZero };

    private View mLayout;

    /**
     * Stores the context before init, because init reads mContext to get the LayoutInflater; the
     * other constructors reach init through this one.
     */
    public CustomKeypadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        init();
    }

    public CustomKeypadView(Context context) {
        this(context, null);
    }



    public CustomKeypadView(Context context,
                            AttributeSet attrs, int defStyle) {
        this(context, null);
    }

    /**
     * The dot key reports its own label, so the text set here is the string later passed to
     * OnNumbericClick, for example a comma instead of a period.
     */
    public void setDotButtonText(String text) {
        if (mLayout != null) {
            KeypadButton keypadButton = mLayout.findViewById(R.id.btnDot);
            keypadButton.setText(text);
        }
    }


    /**
     * Colour and clickability change together; calling this after construction matters because
     * init's setOnClickListener leaves the key clickable.
     */
    public void enableExchange(boolean enable) {
        KeypadButton exchangeButton = mLayout.findViewById(R.id.btnExchange);
        if (enable) {
            exchangeButton.setIconColor(Color.parseColor("#333333"));
            exchangeButton.setClickable(true);
        } else {
            exchangeButton.setIconColor(Color.parseColor("#bbbbbb"));
            exchangeButton.setClickable(false);
        }
    }

    public void init() {
        LayoutInflater inflater = (LayoutInflater)mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, inflate adds the layout's views as children and returns this
        // view, so mLayout is the keypad itself and the lookups below search its children.
        mLayout = inflater.inflate(R.layout.custom_keypad_view, this, true);


        for (int id : numericButtons) {
            KeypadButton keypadButton = mLayout.findViewById(id);
            keypadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The cast holds because this listener is attached only to KeypadButton views.
                    KeypadButton keypadButton = (KeypadButton)view;
                    mListener.OnNumbericClick(keypadButton.getText());
                }
            });
        }

        KeypadButton keypadDot = mLayout.findViewById(R.id.btnDot);
        keypadDot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeypadButton keypadButton = (KeypadButton)view;
                mListener.OnNumbericClick(keypadButton.getText());
            }
        });

        KeypadButton keypadCalculator = mLayout.findViewById(R.id.btnCalculator);
        keypadCalculator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener!=null) {
                    mListener.OnCalculatorClick();
                }
            }
        });
        KeypadButton keypadDel = mLayout.findViewById(R.id.btnDel);
        keypadDel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener!=null) {
                    mListener.OnDelClick();
                }
            }
        });

        KeypadButton keypadClear = mLayout.findViewById(R.id.btnClear);
        keypadClear.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener!=null) {
                    mListener.OnClearClick();
                }

            }
        });

        KeypadButton keypadExchange = mLayout.findViewById(R.id.btnExchange);
        keypadExchange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mListener!=null) {
                    mListener.OnExchangeClick();
                }
            }
        });

    }
}
