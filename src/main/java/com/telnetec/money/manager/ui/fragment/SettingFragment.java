/*
 * Runs the settings screen by filling the bound views from stored preferences and turning taps
 * into dialogs, pickers, activities and preference changes. Export, import and avatar picking go
 * through requireStoragePermision. That method runs the action at once when write permission is
 * held, or else requests it with a per-action code that onPermissionsGranted maps back to the same
 * action. onCreateView binds the views before any setup method touches them, and onResume
 * refreshes the name, avatar and password rows each time the screen returns. Currency changes and
 * finished imports are broadcast to other screens through AppObservable.
 */
package com.telnetec.money.manager.ui.fragment;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.beautycoder.pflockscreen.security.PFFingerprintPinCodeHelper;
import com.beautycoder.pflockscreen.security.PFSecurityException;
import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.alarm.AlarmUtil;
import com.telnetec.money.manager.core.obvervable.AppObservable;
import com.telnetec.money.manager.core.task.ExportImportTask;
import com.telnetec.money.manager.core.util.Constants;
import com.telnetec.money.manager.core.util.FileUtil;
import com.telnetec.money.manager.core.util.LogUtil;
import com.telnetec.money.manager.core.util.SharedPreferenceUtil;
import com.telnetec.money.manager.core.util.currency.CurrencyConverter;
import com.telnetec.money.manager.core.util.currency.CurrencyFormater;
import com.telnetec.money.manager.core.util.currency.CurrencyStyle;
import com.telnetec.money.manager.core.util.currency.FetchAllRatesListener;
import com.telnetec.money.manager.core.util.currency.InternetConnection;
import com.telnetec.money.manager.ui.activity.DisableAdsActivity;
import com.telnetec.money.manager.ui.activity.ImageCropActivity;
import com.telnetec.money.manager.ui.activity.PinCodeActivity;
import com.telnetec.money.manager.ui.dialog.AboutDialog;
import com.telnetec.money.manager.ui.dialog.EditnameDialog;
import com.telnetec.money.manager.ui.dialog.ExportDialog;
import com.telnetec.money.manager.ui.dialog.ImportDialog;
import com.telnetec.money.manager.ui.dialog.LoadingDialog;
import com.telnetec.money.manager.ui.dialog.RecoveryMailDialog;
import com.telnetec.money.manager.ui.dialog.RequestRecoveryMailDialog;
import com.telnetec.money.manager.ui.dialog.SimpleCustomDialog;
import com.telnetec.money.manager.ui.dialog.StyleMoneyLabelDialog;
import com.github.florent37.singledateandtimepicker.dialog.SingleDateAndTimePickerDialog;
import com.mynameismidori.currencypicker.CurrencyPicker;
import com.mynameismidori.currencypicker.CurrencyPickerListener;
import com.mynameismidori.currencypicker.ExtendedCurrency;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import pub.devrel.easypermissions.EasyPermissions;

public class SettingFragment extends Fragment implements
        EasyPermissions.PermissionCallbacks {
    /**
     * Uses the runtime class name, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();
    /**
     * These permission request codes are compared in both requireStoragePermision and
     * onPermissionsGranted, so the three values must stay distinct.
     */
    private final int WRITE_EXTERNAL_STORAGE_PERM_EXPORT = 1;
    private final int WRITE_EXTERNAL_STORAGE_PERM_IMPORT = 2;
    private final int WRITE_EXTERNAL_STORAGE_PERM_CROP = 3;
    /**
     * Activity request codes checked in onActivityResult. They must differ from each other.
     */
    private final int PICK_IMAGE = 1000;
    private final int CODE_REQUEST_CHANGE_RECOVERY_EMAIL = 1001;
    /**
     * Set in onAttach and used as the Context for intents, file paths, alarms and toasts
     * throughout the fragment.
     */
    private Context mContext;
    /**
     * These fields have no access modifier so that the binder in the same package can assign them
     * during onCreateView and its unbinder can null them.
     */
    TextView mTvYourName;
    ImageView mImgAvatar;
    TextView mTvReminderTime;
    Switch mSwtReminder;
    TextView mTvCurrencyName;
    ImageView mIconCurrency;
    TextView mTvMoneyStyle;

    TextView mTvCreatePass;
    TextView mTvChangePass;
    TextView mTvRemovePass;
    TextView mTvRecoveryEmail;

    LinearLayout mRowRecoveryEmail;
    LinearLayout mRowChangePass;
    LinearLayout mRowRemovePass;

    /**
     * Goes through the storage permission check first, so the gallery picker opens only once write
     * access is held.
     */
    public void onAvatarClick() {
        requireStoragePermision(WRITE_EXTERNAL_STORAGE_PERM_CROP);
    }

    /**
     * The new name is both shown and stored under user_name, and onResume reads it back from that
     * key every time the screen returns.
     */
    public void onBtnEditNameClick() {
        new EditnameDialog(new EditnameDialog.Listener() {
            @Override
            public void OnEditName(String newName) {
                mTvYourName.setText(newName);
                SharedPreferenceUtil.getInstance().putString("user_name",
                        mTvYourName.getText().toString());
            }
        }).show(getFragmentManager(), "edit_name");
    }

    /**
     * The picker shows only hours, minutes and AM/PM, matching the time-of-day text that is shown
     * and stored.
     */
    public void setupReminder() {
        new SingleDateAndTimePickerDialog.Builder(mContext)
                .displayMinutes(true)
                .displayHours(true)
                .displayAmPm(true)
                .displayDays(false)
                .displayMonth(false)
                .displayYears(false)
                .displayDaysOfMonth(false)
                .mainColor(getResources().getColor(R.color.colorPrimary))
                .listener(new SingleDateAndTimePickerDialog.Listener() {
                    @Override
                    public void onDateSelected(Date date) {
                        // The pattern hh:mm a gives a 12-hour time with a marker, so a choice of
                        // 21:05 becomes 09:05 PM in an English locale. The switch listener in
                        // setupReminderSetting parses this same pattern back.
                        SimpleDateFormat format = new SimpleDateFormat("hh:mm a");
                        String time = format.format(date);
                        // The text is set before the switch is checked. If the switch was off,
                        // setChecked fires its listener, which reads this text, stores it and
                        // starts the reminder again from the parsed time. If the switch was
                        // already on, no callback runs, and the two lines below do that work
                        // alone.
                        mTvReminderTime.setText(time);
                        mSwtReminder.setChecked(true);
                        SharedPreferenceUtil.getInstance().putString("reminder",
                                time);
                        AlarmUtil.getInstance().startReminder(mContext, date);
                    }
                })
                .display();
    }


    /**
     * On confirmation only the preview label is redrawn. setupMoneyStyle reads the style itself
     * back through CurrencyStyle.getStyle.
     */
    public void changeMoneyLabelStyle() {
        new StyleMoneyLabelDialog(new StyleMoneyLabelDialog.Listener() {
            @Override
            public void OnSetStyleMoney() {
                setupMoneyStyle();
            }
        }).show(getFragmentManager(), "money_label_style");
    }

    /**
     * A connection is required because choosing a currency fetches rates. When offline, an info
     * dialog is shown and nothing changes.
     */
    public void changeCurrency() {
        if (!InternetConnection.checkConnection(getContext())) {
            new SimpleCustomDialog.Builder()
                    .setMessage(getString(R.string.setting_currency_condition))
                    .setPositiveText(getString(R.string.ok))
                    .build()
                    .show(getFragmentManager(), "change_currency");
        } else {
            final CurrencyPicker picker = CurrencyPicker
                    .newInstance(getString(R.string.select_currency));
            picker.setListener(new CurrencyPickerListener() {
                @Override
                public void onSelectCurrency(final ExtendedCurrency currency) {
                    // The flag and name update at once, but the stored code changes only when the
                    // rate fetch reports back. Until then the label shows the new currency while
                    // the preference still holds the old one.
                    mIconCurrency.setImageResource(currency.getFlag());
                    mTvCurrencyName.setText(currency.getName() + " (" + currency.getSymbol() + ")");
                    final LoadingDialog loadingDialog = new LoadingDialog(getString(R.string.converting));
                    loadingDialog.show(getFragmentManager(), "loading");
                    // rates are fetched for the new currency before it is stored
                    CurrencyConverter.fetchAllRates(currency.getCode(), new FetchAllRatesListener() {
                        @Override
                        public void OnFetchAllRates() {
                            loadingDialog.dismiss();
                            SharedPreferenceUtil.getInstance().putString("currency",
                                    currency.getCode());
                            // Observers are notified with CURRENCY_CHANGE only after the new code
                            // is stored, so anything they re-read sees the new currency.
                            AppObservable.getInstance().notifyChanged(AppObservable.CURRENCY_CHANGE);
                        }
                    });
                }
            });
            picker.show(getFragmentManager(), "CURRENCY_PICKER");
        }
    }

    public void exportToExcel() {
        requireStoragePermision(WRITE_EXTERNAL_STORAGE_PERM_EXPORT);
    }

    public void importFromExcel() {
        requireStoragePermision(WRITE_EXTERNAL_STORAGE_PERM_IMPORT);
    }

    /**
     * Sends plain text to any app that accepts ACTION_SEND. The text is the share title followed
     * by the store page address built from this package name.
     */
    public void share() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.putExtra(Intent.EXTRA_TEXT, getResources().getString(
                R.string.share_title)
                + " http://play.google.com/store/apps/details?id="
                + mContext.getPackageName());
        shareIntent.setType("text/plain");
        startActivity(shareIntent);
    }

    /**
     * Tries the market: scheme first. When no app handles it, startActivity throws
     * ActivityNotFoundException and the same page opens over http instead. The flags launch the
     * store as a separate document task that is not kept in history.
     */
    public void rate() {
        Uri uri = Uri.parse("market://details?id=" + mContext.getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                | Intent.FLAG_ACTIVITY_NEW_DOCUMENT
                | Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            startActivity(new Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("http://play.google.com/store/apps/details?id="
                            + mContext.getPackageName())));
        }
    }

    public void about() {
        new AboutDialog().show(getFragmentManager(), "about_us");
    }

    public void feedback() {
        Intent intent = new Intent(Intent.ACTION_SENDTO);
        intent.setData(Uri.parse("mailto:" + getString(R.string.dev_email))); // only email apps should handle this
        startActivity(Intent.createChooser(intent, getString(R.string.setting_feedback_title)));
    }

    public void privacyPolicy() {
        Intent browserIntent =
                new Intent(Intent.ACTION_VIEW, Uri.parse("https://app-policies.example/privacypolicy/pregnancy-diary-global"));
        startActivity(browserIntent);
    }

    public void showDisableAdsActivity() {
        Intent disableAdsActivity = new Intent(mContext, DisableAdsActivity.class);
        startActivity(disableAdsActivity);
    }

    /**
     * The context is captured here, before onCreateView, because the setup methods and every
     * listener use mContext.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(R.layout.fragment_setting, container, false);
        // Binding must come before the setup calls below, since all of them read the bound fields.
        ButterKnife.bind(this, view);

        // When the vip preference is true, the whole disable-ads card is set to GONE, so it takes
        // no space in the layout.
        boolean vip = SharedPreferenceUtil.getInstance().getBoolean("vip");
        if (vip) {
            CardView cardView = view.findViewById(R.id.row_disable_ads);
            cardView.setVisibility(View.GONE);
        }

        setupPasswordSetting();
        setupReminderSetting();
        setupCurrencySetting();
        setupMoneyStyle();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

        // The avatar is read from profile.jpg in internal storage and decoded on every resume, so
        // a file written while another screen was open shows on return. If the file is missing,
        // the current image is left as it is.
        File avatarFile = new File(mContext.getFilesDir(), "profile.jpg");
        LogUtil.i(TAG, "profile: " + avatarFile.getAbsolutePath());

        mTvYourName
                .setText(SharedPreferenceUtil.getInstance().getString("user_name"));
        if (avatarFile.exists()) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Default options decode the image at full size.
            Bitmap profile = BitmapFactory.decodeFile(avatarFile.getAbsolutePath(),
                    options);

            mImgAvatar.setImageBitmap(profile);
        }

        // Password rows are recomputed here so that returning from PinCodeActivity reflects
        // whether a pin key now exists.
        setupPasswordSetting();
    }

    /**
     * Opens the gallery picker for images. The result arrives in onActivityResult under
     * PICK_IMAGE, which then starts ImageCropActivity.
     */
    private void requestCrop() {
        Intent gallery = new Intent(Intent.ACTION_PICK,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        startActivityForResult(gallery, PICK_IMAGE);
    }

    /**
     * This runs from both onCreateView and onResume. Each call replaces the click listeners rather
     * than adding more, since a View holds a single OnClickListener. recoveryMail is final because
     * the create-password listener captures the value read at this call.
     */
    private void setupPasswordSetting() {
        final String recoveryMail = SharedPreferenceUtil.getInstance().getString(
                "recovery_mail");
        // A null or empty preference hides the address text, and any other value is shown.
        if (recoveryMail == null || "".equals(recoveryMail)) {
            mTvRecoveryEmail.setVisibility(View.GONE);
        } else {
            mTvRecoveryEmail.setVisibility(View.VISIBLE);
            mTvRecoveryEmail.setText(recoveryMail);
        }

        try {
            // Whether a pin key exists decides which rows show. Without one, only the create entry
            // is visible; with one, the change, remove and recovery-email rows replace it. If the
            // check throws, the stack trace is printed and visibility stays as it was.
            if (!PFFingerprintPinCodeHelper.getInstance().isPinCodeEncryptionKeyExist()) {
                mTvCreatePass.setVisibility(View.VISIBLE);
                mRowChangePass.setVisibility(View.GONE);
                mRowRemovePass.setVisibility(View.GONE);
                mRowRecoveryEmail.setVisibility(View.GONE);
            } else {
                mTvCreatePass.setVisibility(View.GONE);
                mRowChangePass.setVisibility(View.VISIBLE);
                mRowRemovePass.setVisibility(View.VISIBLE);
                mRowRecoveryEmail.setVisibility(View.VISIBLE);
            }
        } catch (PFSecurityException e) {
            e.printStackTrace();
        }

        mTvCreatePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the address captured when this listener was set, so it reflects the
                // preference as of the last onCreateView or onResume. With an address present, pin
                // creation starts directly; otherwise the dialog below is shown first.
                if(recoveryMail != null && recoveryMail.length() > 0) {
                    Intent intent = new Intent(mContext, PinCodeActivity.class);
                    intent.putExtra("password_request", Constants.CREATE_PASSWORD);
                    startActivity(intent);
                } else {
                    // a recovery mail is required before a password can be created
                    new RequestRecoveryMailDialog(new RequestRecoveryMailDialog.OnSaveRecoveryEmailListener() {
                        @Override
                        public void OnSaveRecoveryEmail(String newEmail) {
                            Intent intent = new Intent(mContext, PinCodeActivity.class);
                            intent.putExtra("password_request", Constants.CREATE_PASSWORD);
                            
                            startActivity(intent);
                        }
                    }).show(getFragmentManager(), "request_recovery_mail");
                }
            }
        });

        // Each password row opens PinCodeActivity with a Constants value under password_request
        // that selects the operation to run.
        mTvChangePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PinCodeActivity.class);
                intent.putExtra("password_request",
                        Constants.CHANGE_PASSWORD);
                startActivity(intent);
            }
        });
        mTvRemovePass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PinCodeActivity.class);
                intent.putExtra("password_request",
                        Constants.REMOVE_PASSWORD);
                startActivity(intent);
            }
        });

        mRowRecoveryEmail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, PinCodeActivity.class);
                intent.putExtra("password_request",
                        Constants.CHANGE_RECOVERY_EMAIL);
                // Started for a result, so only a RESULT_OK return opens the recovery mail dialog
                // in onActivityResult.
                startActivityForResult(intent, CODE_REQUEST_CHANGE_RECOVERY_EMAIL);
            }
        });
    }

    /**
     * An empty stored reminder means off, so the default time string is shown and the switch is
     * unchecked. Both are set before the listener is attached, so restoring state here does not
     * fire it.
     */
    private void setupReminderSetting() {
        String reminder = SharedPreferenceUtil.getInstance().getString(
                "reminder");
        if (reminder.length() == 0) {
            reminder = mContext.getString(R.string.reminder_time_default);
            mSwtReminder.setChecked(false);
        } else {
            mSwtReminder.setChecked(true);
        }
        mTvReminderTime.setText(reminder);

        mSwtReminder.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Turning the switch on re-arms the reminder from the time text on screen. Turning
                // it off stores an empty string, which setupReminderSetting later reads as off,
                // and cancels the alarm.
                if (isChecked) {
                    String reminder = mTvReminderTime.getText().toString();
                    SharedPreferenceUtil.getInstance().putString("reminder",
                            reminder);

                    SimpleDateFormat format = new SimpleDateFormat("hh:mm a");
                    try {
                        // Parsing hh:mm a fills only the time of day, and the date fields fall
                        // back to the epoch day in the default time zone. Text that does not match
                        // the pattern throws ParseException. By then the string is already stored,
                        // and no reminder is started.
                        Date date = format.parse(reminder);
                        AlarmUtil.getInstance().startReminder(mContext, date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                } else {
                    SharedPreferenceUtil.getInstance().putString("reminder", "");
                    AlarmUtil.getInstance().cancelReminder(mContext);
                }
            }
        });
    }

    /**
     * With no stored currency, the default locale's currency code is used; for example, a US
     * locale gives USD. The stored or default ISO code is then looked up to get the flag, name and
     * symbol.
     */
    private void setupCurrencySetting() {
        Currency defaultCurrency = Currency.getInstance(Locale.getDefault());
        String currencyCode = SharedPreferenceUtil.getInstance().getString("currency",
                defaultCurrency.getCurrencyCode());
        ExtendedCurrency currency = ExtendedCurrency.getCurrencyByISO(currencyCode);
        mIconCurrency.setImageResource(currency.getFlag());
        mTvCurrencyName.setText(currency.getName() + " (" + currency.getSymbol() + ")");
    }

    /**
     * Shows the fixed amount 9999.25 formatted in the currently chosen style.
     */
    private void setupMoneyStyle() {
        mTvMoneyStyle.setText(CurrencyFormater.format(CurrencyStyle.getStyle(), 9999.25));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK are ignored for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == CODE_REQUEST_CHANGE_RECOVERY_EMAIL) {
                // Once PinCodeActivity confirms, this dialog asks for the new address, and its
                // callback shows that address.
                new RecoveryMailDialog(new RecoveryMailDialog.OnSaveRecoveryEmailListener() {
                    @Override
                    public void OnSaveRecoveryEmail(String newEmail) {
                        mTvRecoveryEmail.setVisibility(View.VISIBLE);
                        mTvRecoveryEmail.setText(newEmail);
                    }
                }).show(getFragmentManager(), "recovery_mail");
            } else if (requestCode == PICK_IMAGE) {
                // The picked content URI is resolved to a file path, which ImageCropActivity
                // receives under crop_image_path.
                String path = FileUtil.getPath(mContext, data.getData());
                LogUtil.i(TAG, "path: " + path);
                Intent intent = new Intent(mContext, ImageCropActivity.class);
                intent.putExtra("crop_image_path", path);
                startActivity(intent);
            }
        }
    }

    /**
     * export data to the chosen location
     */
    private void backupData() {
        // The chosen folder is created, including any missing parents, before the export task
        // runs.
        ExportDialog dialog = new ExportDialog(new ExportDialog.OnBackupListener() {
            @Override
            public void OnBackup(String filePath) {
                File backupFolder = new File(filePath);
                if (!backupFolder.exists()) {
                    backupFolder.mkdirs();
                }
                final LoadingDialog loadingDialog = new LoadingDialog(
                        getString(R.string.please_wait_export));
                loadingDialog.show(getFragmentManager(), "loading");
                // Not cancelable, so it stays up while the task runs. It is dismissed in
                // OnSuccessful or OnFailed.
                loadingDialog.setCancelable(false);

                // The task starts with execute and reports back through OnSuccessful or OnFailed.
                // Each callback dismisses the loading dialog and shows a toast.
                new ExportImportTask(ExportImportTask.TaskType.EXPORT, filePath, new ExportImportTask.OnExportImportListener() {
                    @Override
                    public void OnSuccessful() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        Toast.makeText(mContext, getString(R.string.toast_export_successful),
                                Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void OnFailed() {
                        loadingDialog.dismiss();
                        Toast.makeText(mContext, getString(R.string.toast_export_failed),
                                Toast.LENGTH_SHORT).show();
                    }
                }).execute();
            }
        });
        dialog.show(getFragmentManager(), "export");
    }

    /**
     * import data from the chosen file
     */
    private void restoreData() {
        // No folder is prepared here; the path from the dialog goes straight to the IMPORT task.
        ImportDialog dialog = new ImportDialog(new ImportDialog.OnImportListener() {
            @Override
            public void OnImport(String filePath) {
                final LoadingDialog loadingDialog = new LoadingDialog(getString(R.string.please_wait_import));
                loadingDialog.show(getFragmentManager(), "loading");
                loadingDialog.setCancelable(false);
                new ExportImportTask(ExportImportTask.TaskType.IMPORT, filePath, new ExportImportTask.OnExportImportListener() {
                    @Override
                    public void OnSuccessful() {
                        if (loadingDialog != null) {
                            loadingDialog.dismiss();
                        }
                        Toast.makeText(mContext, getString(R.string.toast_import_successful),
                                Toast.LENGTH_SHORT).show();
                        // Observers are notified with TRANSACTION_SET after a successful import,
                        // once the toast has been shown.
                        AppObservable.getInstance().notifyChanged(AppObservable.TRANSACTION_SET);
                    }

                    @Override
                    public void OnFailed() {
                        loadingDialog.dismiss();
                        Toast.makeText(mContext, getString(R.string.toast_import_failed),
                                Toast.LENGTH_SHORT).show();
                    }
                }).execute();

            }
        });
        dialog.show(getFragmentManager(), "restore");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the platform result to EasyPermissions, which then calls onPermissionsGranted
        // or onPermissionsDenied on this fragment.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
        // Maps a granted request code back to the action that asked for it. An action resumed
        // after a prompt therefore behaves the same as one whose permission was already held.
        if (requestCode == WRITE_EXTERNAL_STORAGE_PERM_EXPORT) {
            backupData();
        } else if (requestCode == WRITE_EXTERNAL_STORAGE_PERM_IMPORT) {
            restoreData();
        } else if (requestCode == WRITE_EXTERNAL_STORAGE_PERM_CROP) {
            requestCrop();
        }
    }

    /**
     * A denial does nothing, and the action that asked for the permission is dropped.
     */
    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
    }

    /**
     * request permission to write file to external storage( e.g sdcard)
     */
    private void requireStoragePermision(int code) {
        // All three branches share one shape: run the action if WRITE_EXTERNAL_STORAGE is held, or
        // else request it with the matching code so onPermissionsGranted can resume it. Any code
        // other than export or import falls into the crop branch.
        String[] perms = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        if (code == WRITE_EXTERNAL_STORAGE_PERM_EXPORT) {
            if (EasyPermissions.hasPermissions(mContext, perms)) {
                LogUtil.i(TAG, "has permission");
                backupData();
            } else {
                LogUtil.i(TAG, "request permisison");
                EasyPermissions
                        .requestPermissions(this, getString(R.string.rationale_storage),
                                WRITE_EXTERNAL_STORAGE_PERM_EXPORT, perms);
            }
        } else if (code == WRITE_EXTERNAL_STORAGE_PERM_IMPORT) {
            if (EasyPermissions.hasPermissions(mContext, perms)) {
                LogUtil.i(TAG, "has permission");
                restoreData();
            } else {
                LogUtil.i(TAG, "request permisison");
                EasyPermissions
                        .requestPermissions(this, getString(R.string.rationale_storage),
                                WRITE_EXTERNAL_STORAGE_PERM_IMPORT, perms);
            }
        } else {
            if (EasyPermissions.hasPermissions(mContext, perms)) {
                LogUtil.i(TAG, "has permission");
                requestCrop();
            } else {
                LogUtil.i(TAG, "request permisison");
                EasyPermissions
                        .requestPermissions(this, getString(R.string.rationale_storage),
                                WRITE_EXTERNAL_STORAGE_PERM_CROP, perms);

            }
        }
    }
}
