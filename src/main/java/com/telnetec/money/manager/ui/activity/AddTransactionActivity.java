/*
 * Screen for adding or editing one Transaction: an amount typed on a custom keypad, a note, a date
 * and a category picked from a grid. onCreate binds views and shows ads. If the intent carries
 * "extra_edit_transaction" it loads that transaction and shows Delete; otherwise it starts a new
 * one dated today with its type from "extra_add_transaction". mType then sets the colours, the
 * title and which categories are listed. The date picker, the category adapter and the save and
 * delete handlers all read or write the one shared mTransaction; saving and deleting both notify
 * AppObservable and then finish.
 */
package com.telnetec.money.manager.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.ads.AdsManager;
import com.telnetec.money.manager.core.ads.InterstitialAdListener;
import com.telnetec.money.manager.core.db.DBProxy;
import com.telnetec.money.manager.core.model.Category;
import com.telnetec.money.manager.core.model.Transaction;
import com.telnetec.money.manager.core.obvervable.AppObservable;
import com.telnetec.money.manager.core.util.LogUtil;
import com.telnetec.money.manager.core.util.SharedPreferenceUtil;
import com.telnetec.money.manager.core.util.currency.CurrencyConverter;
import com.telnetec.money.manager.core.util.currency.CurrencyFormater;
import com.telnetec.money.manager.core.util.currency.CurrencyStyle;
import com.telnetec.money.manager.type.TransactionType;
import com.telnetec.money.manager.ui.adapter.CategoryAdapter;
import com.telnetec.money.manager.ui.dialog.AddCategoryDialog;
import com.telnetec.money.manager.ui.dialog.CalculatorDialog;
import com.telnetec.money.manager.ui.dialog.ExchangeCurrencyDialog;
import com.telnetec.money.manager.ui.dialog.SimpleCustomDialog;
import com.telnetec.money.manager.ui.helper.CustomKeypadView;
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;
import com.google.android.gms.ads.AdListener;
import com.mynameismidori.currencypicker.ExtendedCurrency;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class AddTransactionActivity extends AppCompatActivity {
    /**
     * Runtime simple class name, used as the log tag.
     */
    private final String TAG = getClass().getSimpleName();

    @BindView(R.id.lv_category)
    RecyclerView lvCategory;
    @BindView(R.id.edt_note)
    EditText edtNotes;
    @BindView(R.id.edt_amount)
    EditText edtAmount;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.tv_type)
    TextView tvType;
    @BindView(R.id.tv_unit)
    TextView tvUnit;
    @BindView(R.id.custom_keypad)
    CustomKeypadView keypadView;
    @BindView(R.id.btn_save)
    TextView mBtnSave;
    @BindView(R.id.btn_delete)
    TextView mBtnDelete;
    private Context mContext;


    /**
     * Set once in onCreate; it picks the colours and title and filters the category list, and it
     * is passed to AddCategoryDialog.
     */
    private int mType; // 0-income, 1-outcome

    /**
     * In add mode this fresh instance is filled in; in edit mode onCreate replaces it with the
     * parceled transaction from the intent.
     */
    private Transaction mTransaction = new Transaction(); // transaction instance
    /**
     * dbSdf is the stored form of the created date; displaySdf is the form shown in tvDate.
     */
    private SimpleDateFormat dbSdf = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat displaySdf = new SimpleDateFormat("dd/MM/yyyy");

    @OnClick(R.id.btn_back)
    public void OnBtnBackClick() {
        finish();
    }

    @OnClick(R.id.btn_set_date)
    public void OnBtnSetDateClick() {
        // The picker shows only day of month, month and year; the hour, minute and days columns
        // are turned off.
        new SingleDateAndTimePickerDialog.Builder(this)
                .displayMinutes(false)
                .displayHours(false)
                .displayDays(false)
                .displayMonth(true)
                .displayYears(true)
                .displayDaysOfMonth(true)
                .mainColor(getResources().getColor(R.color.colorPrimaryDark))
                .listener(new SingleDateAndTimePickerDialog.Listener() {
                    @Override
                    public void onDateSelected(Date date) {
                        // Updates the label and mTransaction in their two formats, so the stored
                        // date stays in yyyy-MM-dd whatever the label shows.
                        tvDate.setText(displaySdf.format(date));
                        mTransaction.setCreated(dbSdf.format(date));
                    }
                }).display();
    }

    @OnClick(R.id.btn_delete)
    public void onBtnDeleteClick() {
        // The delete button is only made visible in edit mode, so mTransaction here is the one
        // loaded from the intent.
        DBProxy.getInstance().deleteTransaction(mTransaction);
        // This uses the same code, TRANSACTION_SET, as a save, so observers react to both changes
        // alike.
        AppObservable.getInstance().notifyChanged(AppObservable.TRANSACTION_SET);
        finish();
    }

    @OnClick(R.id.btn_save)
    public void OnBtnAddClick() {

        // if people does not leave a note, sign it empty
        if (edtNotes.getText().toString().length() == 0) {
            mTransaction.setNotes("");
        }

        //if people has not entered a amount, make a request
        if (edtAmount.getText().toString().length() == 0) {
            Toast.makeText(this, getString(R.string.toast_enter_amount), Toast.LENGTH_SHORT).show();
        } else if (mTransaction.getCategory() == null) {

            //if people does not select a category, make a request
            Toast.makeText(this, getString(R.string.toast_select_category), Toast.LENGTH_SHORT).show();
        } else {
            mTransaction.setNotes(edtNotes.getText().toString())
                    .setAmount(CurrencyFormater.toDouble(edtAmount.getText().toString()));
            // The last used date is kept under a separate preference key for each type; anything
            // not INCOME counts as outcome.
            if (mTransaction.getType() == TransactionType.INCOME) {
                SharedPreferenceUtil.getInstance().putString("last_income_date", mTransaction.getCreated());
            } else {
                SharedPreferenceUtil.getInstance().putString("last_outcome_date", mTransaction.getCreated());
            }
            // The currency is read from preferences at save time, so an edited transaction takes
            // the current currency, not the one it was saved with.
            String currency = SharedPreferenceUtil.getInstance().getString("currency");
            mTransaction.setCurrency(currency);
            DBProxy.getInstance().insertTransaction(mTransaction);
            // Observers are notified only after the insert, so they read the updated data.
            AppObservable.getInstance().notifyChanged(AppObservable.TRANSACTION_SET);
            //tell user complete his request successfully
            Toast.makeText(this, getString(R.string.toast_add_transaction_success), Toast.LENGTH_SHORT).show();
            finish();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Full screen flags are set before setContentView so the layout is shown without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_add_transaction);
        mContext = this;
        // Binding must happen before any view field is used below; until then they are null.
        ButterKnife.bind(this);
        AdsManager.getInstance().showBannerAd(findViewById(R.id.banner_ads), new AdListener());
        AdsManager.getInstance().showInterstitialAd(AdsManager.intersAds, new InterstitialAdListener() {
            @Override
            public void onAdClosed() {
            }
        });
        //initial currency symbol
        ExtendedCurrency currency = ExtendedCurrency.getCurrencyByISO(SharedPreferenceUtil.getInstance().getString("currency"));
        // The currency stored in preferences is looked up by ISO code, and its symbol is shown
        // beside the amount.
        tvUnit.setText(currency.getSymbol());

        //initial custom keypad
        setupCustomKeypad();

        // is this an editing mode or a new adding mode
        Intent intent = getIntent();
        // Edit mode: the transaction to change is passed whole in the intent.
        if (intent.hasExtra("extra_edit_transaction")) {
            mBtnDelete.setVisibility(View.VISIBLE);
            mTransaction = intent.getParcelableExtra("extra_edit_transaction");
            // The log reads the category's name, so an edited transaction is expected to carry a
            // category.
            LogUtil.i(TAG, "onEditTransaction: " + mTransaction.getCategory().getName());
            mType = mTransaction.getType();
            Date date = null;
            try {
                // The stored yyyy-MM-dd value is parsed back so it can be shown in display format.
                date = dbSdf.parse(mTransaction.getCreated());
            } catch (ParseException e) {
                e.printStackTrace();
            }
            tvDate.setText(displaySdf.format(date));
            // Shows the amount without a trailing ".0": 1500.0 becomes "1500.0",
            // stripTrailingZeros gives 1.5E+3, toPlainString gives "1500", and group then formats
            // it for display.
            edtAmount.setText(CurrencyFormater.group(BigDecimal.valueOf(mTransaction.getAmount()).stripTrailingZeros().toPlainString()));
            edtNotes.setText(mTransaction.getNotes());
        } else {
            mBtnDelete.setVisibility(View.GONE);
            // set date
            String today = displaySdf.format(new Date());
            tvDate.setText(today);
            mTransaction.setCreated(dbSdf.format(new Date()));

            // set type
            mType = getIntent().getIntExtra("extra_add_transaction", TransactionType.INCOME);
            mTransaction.setType(mType);
        }


        // INCOME gets green and the income title; every other type gets orange and the outcome
        // title.
        if (mType == TransactionType.INCOME) {
            mBtnDelete.setTextColor(getResources().getColor(R.color.colorMainGreen));
            mBtnSave.setTextColor(getResources().getColor(R.color.colorMainGreen));
            edtAmount.setTextColor(getResources().getColor(R.color.colorMainGreen));
            tvType.setText(getString(R.string.add_income));
        } else {
            mBtnDelete.setTextColor(getResources().getColor(R.color.colorMainOrange));
            mBtnSave.setTextColor(getResources().getColor(R.color.colorMainOrange));
            edtAmount.setTextColor(getResources().getColor(R.color.colorMainOrange));
            tvType.setText(getString(R.string.add_outcome));
        }

        // Categories are laid out four per row, scrolling vertically.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4, GridLayoutManager.VERTICAL, false);
        lvCategory.setLayoutManager(gridLayoutManager);

        //setup category list view
        setupCategoryView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void setupCategoryView() {
        // The adapter lists the categories of the current type; picking one writes it into
        // mTransaction.
        CategoryAdapter adapter = new CategoryAdapter(this, DBProxy.getInstance().getCategoryListByType(mType), new CategoryAdapter.Listener() {
            @Override
            public void OnCategorySelected(Category category) {
                mTransaction.setCategory(category);
            }

            @Override
            public void OnAddCategory() {
                AddCategoryDialog dialog = new AddCategoryDialog(mType, new AddCategoryDialog.Listener() {
                    @Override
                    public void OnAddCategory(Category category) {
                        // After the insert the whole adapter is rebuilt so the new category
                        // appears; the current selection is found again by name.
                        DBProxy.getInstance().insertCategory(category);
                        setupCategoryView();
                    }
                });
                dialog.show(getSupportFragmentManager(), "add_category");
            }
        });
        lvCategory.setAdapter(adapter);
        //Find select position

        int pos = findCategorySelectionPosition(mTransaction.getCategory());
        LogUtil.i(TAG, "selectPosition: " + pos);
        adapter.setSelection(pos);
    }

    // initial custom keypad and edit text
    public void setupCustomKeypad() {
        // All keypad wiring happens only on API 21 and later, where setShowSoftInputOnFocus
        // exists; on older versions none of these listeners are set and the amount field keeps the
        // system keyboard.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // The exchange key is enabled only when CurrencyConverter reports it is available.
            if (CurrencyConverter.isAvailable()) {
                keypadView.enableExchange(true);
            } else {
                keypadView.enableExchange(false);
            }

            //Check currency style
            if (CurrencyStyle.getStyle().isDotDecimal()) {
                keypadView.setDotButtonText(".");
            } else {
                keypadView.setDotButtonText(",");
            }

            //disable and hide soft keyboard
            edtAmount.setShowSoftInputOnFocus(false);
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

            //set focus and click listener for edit text
            edtAmount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // Gaining focus hides any open system keyboard and shows the keypad; losing
                    // focus hides the keypad.
                    if (hasFocus) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        slideUp(keypadView);
                    } else {
                        slideDown(keypadView);
                    }
                }
            });

            //set focus and click listener for edit text

            edtAmount.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtil.i(TAG, "setOnClickListener " + keypadView.getVisibility());
                    // A click on a field that already has focus fires no focus change, so this
                    // shows the keypad again after, for example, back has hidden it.
                    if (keypadView.getVisibility() == View.GONE) {
                        LogUtil.i(TAG, "setOnClickListener show keypad");
                        slideUp(keypadView);
                    }
                }
            });


            edtNotes.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    // The system keyboard used for notes is closed when the notes field loses
                    // focus.
                    if (!hasFocus) {
                        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            });

            keypadView.setOnKeypadClickListener(new CustomKeypadView.Listener() {
                @Override
                public void OnNumbericClick(String text) {
                    // The key is appended to the current text, grouping separators included, and
                    // the whole string is validated.
                    String amountString = edtAmount.getText().toString() + text;
                    int validType = CurrencyFormater.isValid(amountString);
                    // On any error the text is left unchanged: too many fraction digits or too
                    // many characters show a dialog, and a second separator is ignored without a
                    // message.
                    if (validType == CurrencyFormater.ERROR_MAXIMUM_FRACTION) {
                        new SimpleCustomDialog.Builder()
                                .setPositiveText(getString(R.string.ok))
                                .setMessage(getString(R.string.toast_max_fraction))
                                .build()
                                .show(getSupportFragmentManager(), "max_fraction");
                    } else if (validType == CurrencyFormater.ERROR_MANY_SEPARATOR) {
                        return;
                    } else if (validType == CurrencyFormater.ERROR_MAXIMUM_CHARACTER) {
                        new SimpleCustomDialog.Builder()
                                .setPositiveText(getString(R.string.ok))
                                .setMessage(getString(R.string.toast_maximum_character))
                                .build()
                                .show(getSupportFragmentManager(), "max_fraction");
                    } else {
                        // Valid text is regrouped and the caret moved to the end, so the next key
                        // appends there.
                        String result = CurrencyFormater.group(amountString);
                        edtAmount.setText(result);
                        edtAmount.setSelection(result.length());
                    }
                }

                @Override
                public void OnDelLongPress(MotionEvent event) {

                }

                @Override
                public void OnDelClick() {
                    String amountString = edtAmount.getText().toString();
                    if (amountString.length() > 0) {
                        // Removes the last character, which may be a grouping separator; the rest
                        // is validated and regrouped like a key press.
                        amountString = amountString.substring(0, amountString.length() - 1);
                        if (amountString.length() > 0) {
                            int validType = CurrencyFormater.isValid(amountString);
                            if (validType == CurrencyFormater.ERROR_MAXIMUM_FRACTION) {
                                new SimpleCustomDialog.Builder()
                                        .setPositiveText(getString(R.string.ok))
                                        .setMessage(getString(R.string.toast_max_fraction))
                                        .build()
                                        .show(getSupportFragmentManager(), "max_fraction");
                            } else if (validType == CurrencyFormater.ERROR_MANY_SEPARATOR) {
                                return;
                            } else if (validType == CurrencyFormater.ERROR_MAXIMUM_CHARACTER) {
                                new SimpleCustomDialog.Builder()
                                        .setPositiveText(getString(R.string.ok))
                                        .setMessage(getString(R.string.toast_maximum_character))
                                        .build()
                                        .show(getSupportFragmentManager(), "max_fraction");
                            } else {
                                String result = CurrencyFormater.group(amountString);
                                edtAmount.setText(result);
                                edtAmount.setSelection(result.length());
                            }
                        } else {
                            // Deleting the only character clears the field instead of validating
                            // an empty string.
                            edtAmount.setText("");
                        }
                    }
                }

                @Override
                public void OnClearClick() {
                    edtAmount.setText("");
                }

                @Override
                public void OnCalculatorClick() {
                    CalculatorDialog dialog = new CalculatorDialog(new CalculatorDialog.Listener() {
                        @Override
                        public void OnResult(String result) {
                            // An empty result leaves the current amount unchanged.
                            if (result.length() > 0) {
                                String finalResult = CurrencyFormater.group(result);
                                edtAmount.setText(finalResult);
                                edtAmount.setSelection(finalResult.length());
                            }
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "caculator");
                }

                @Override
                public void OnExchangeClick() {
                    ExchangeCurrencyDialog dialog = new ExchangeCurrencyDialog(new ExchangeCurrencyDialog.Listener() {
                        @Override
                        public void OnResult(String result) {
                            // As with the calculator, an empty result keeps the amount; otherwise
                            // the converted value is grouped and shown.
                            if (result.length() > 0) {
                                String finalResult = CurrencyFormater.group(result);
                                edtAmount.setText(finalResult);
                                edtAmount.setSelection(finalResult.length());
                            }
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "exchange");
                }
            });
        }
    }

    /**
     * Reloads the list for mType and matches by name, so a category object from the intent still
     * matches a freshly loaded entry; with duplicate names the first index wins.
     */
    private int findCategorySelectionPosition(Category category) {
        if (category == null) {
            return -1;
        }
        ArrayList<Category> categoryList = DBProxy.getInstance().getCategoryListByType(mType);
        for (int i = 0; i < categoryList.size(); i++) {
            LogUtil.i(TAG, "findCategorySelectionPosition: " + categoryList.get(i).getName() + " " + category.getName());
            if (categoryList.get(i).getName().equals(category.getName())) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public void onBackPressed() {
        // Back first hides the keypad if it is showing; only a second press leaves the screen.
        if (keypadView.getVisibility() == View.VISIBLE) {
            slideDown(keypadView);
            LogUtil.i(TAG, "onBackPressed");
        } else {
            super.onBackPressed();
        }
    }

    /**
     * slideUp and slideDown only switch visibility between VISIBLE and GONE, with no animation.
     */
    public void slideUp(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public void slideDown(View view) {
        view.setVisibility(View.GONE);

    }

}
