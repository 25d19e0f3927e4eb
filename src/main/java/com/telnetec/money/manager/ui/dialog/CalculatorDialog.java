package com.telnetec.money.manager.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.telnetec.money.manager.R;

import net.objecthunter.exp4j.Expression;
import net.objecthunter.exp4j.ExpressionBuilder;

/**
 * Calculator whose screen text is the expression, evaluated with exp4j; OK hands the value
 * to the listener.
 */
public class CalculatorDialog extends DialogFragment{

    private Listener mListener;
    public interface Listener {
        public void OnResult(String result);
    }
    public CalculatorDialog(Listener listener){
        mListener = listener;
    }

    /** For the framework's re-creation after a restart, which closes the dialog (see onCreate). */
    public CalculatorDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created after a restart: what it was opened with did not survive, so it closes.
        if (savedInstanceState != null) dismiss();
    }

    private Context mContext;
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    private TextView txtScreen;

    /**
     * lastNumeric: last input was a digit. stateError: screen shows "Error". lastDot: current
     * number already has a dot. finishCal: next digit starts a new entry.
     */
    private boolean lastNumeric = false;
    private boolean stateError = false;
    private boolean lastDot = false;
    private boolean finishCal=false;

    private int[] numericButtons = {R.id.btnZero, R.id.btnOne, R.id.btnTwo,
            R.id.btnThree, R.id.btnFour, R.id.btnFive, R.id.btnSix,
            R.id.btnSeven, R.id.btnEight, R.id.btnNine};
    private int[] operatorButtons = {R.id.btnAdd, R.id.btnSubtract,
            R.id.btnMultiply, R.id.btnDivide};

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomDialog90PercentWidth);
        // Get the layout inflater
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Null root because the AlertDialog supplies the parent; the lint warning is suppressed
        // for that.
        @SuppressLint("InflateParams") View v = inflater.inflate(R.layout.dialog_calculator, null);
        txtScreen = v.findViewById(R.id.txtScreen);
        setNumericOnClickListener(v);
        setOperatorOnClickListener(v);
        builder.setView(v)
                // Add action buttons
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        CalculatorDialog.this.getDialog().cancel();
                    }
                })
                // Add action buttons
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Evaluates as = does; an expression = can't evaluate returns nothing.
                        onEqual();
                        if (lastNumeric && !stateError) {
                            mListener.OnResult(txtScreen.getText().toString());
                        }
                        CalculatorDialog.this.dismiss();
                    }
                });
        return builder.create();
    }

    private void setNumericOnClickListener(final View v) {
        // Create a common OnClickListener
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Just append/set the text of clicked button
                if(finishCal){
                    // After = or Clear, a digit starts fresh instead of extending the result.
                    finishCal = false;
                    txtScreen.setText("");
                }
                Button button = (Button) v;
                if (stateError) {
                    // If current state is Error, replace the error message
                    txtScreen.setText(button.getText());
                    stateError = false;
                } else{
                    // The button's own label is appended, so digit buttons must be labelled with
                    // digits.
                    txtScreen.append(button.getText());
                }
                lastNumeric = true;
            }
        };

        // Assign the listener to all the numeric buttons
        for (int id : numericButtons) {
            v.findViewById(id).setOnClickListener(listener);
        }
    }

    private void setOperatorOnClickListener(View v) {
        // Create a common OnClickListener for operators
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the current state is Error do not append the operator
                // If the last input is number only, append the operator
                if(finishCal){
                    // An operator after = keeps the result and continues from it, since
                    // lastNumeric is still true then.
                    finishCal = false;
                }
                // Operators only follow a digit, so "3+" cannot become "3+*" and an expression
                // never starts with one.
                if (lastNumeric && !stateError) {
                    Button button = (Button) v;
                    // The label becomes part of the exp4j expression, so operator buttons must
                    // show symbols it parses, such as + - * /.
                    txtScreen.append(button.getText());
                    lastNumeric = false;
                    lastDot = false; // Reset the DOT flag
                }
            }
        };

        // Assign the listener to all the operator buttons
        for (int id : operatorButtons) {
            v.findViewById(id).setOnClickListener(listener);
        }
        // Decimal point
        v.findViewById(R.id.btnDot).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A dot needs a digit before it and none already in the current number; an
                        // operator resets that.
                        if (lastNumeric && !stateError && !lastDot) {
                            txtScreen.append(".");
                            lastNumeric = false;
                            lastDot = true;
                        }
                    }
                });
        // Clear button
        v.findViewById(R.id.btnClear).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finishCal=true;
                        txtScreen.setText("");
                        lastNumeric = false;
                        stateError = false;
                        lastDot = false;
                    }
                });
        // Equal button
        v.findViewById(R.id.btnEqual).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) { onEqual(); }
                });

    }
    private void onEqual() {
        // If the current state is error, nothing to do.
        // If the last input is a number only, solution can be found.
        if (lastNumeric && !stateError) {
            // Read the expression
            String txt = txtScreen.getText().toString();
            // Create an Expression (A class from exp4j library)
            Expression expression = new ExpressionBuilder(txt).build();
            try {

                // Calculate the result and display
                double result = expression.evaluate();
                // Whole results drop the fraction: 6.0 shows "6", 2.5 stays "2.5".
                if(result % 1 == 0.0){
                    txtScreen.setText(String.valueOf((long)result));
                }else{
                    txtScreen.setText(Double.toString(result));
                }
                lastDot = true; // No decimal point may follow a result

            } catch (ArithmeticException ex) {
                // Display an error message
                txtScreen.setText("Error");
                // exp4j reports division by zero as ArithmeticException; this flag makes the next
                // digit replace the message and keeps OK from returning it.
                stateError = true;
                lastNumeric = false;
            }
        }
        // Set even when nothing was evaluated, so the next digit always replaces the screen.
        finishCal=true;
    }
}
