/*
 * Builds an alert dialog around the dialog_about layout. The name comes from the app_name string,
 * and the version from the package manager's entry for the app's own package, fitted into the
 * about_version format. Its one button dismisses it.
 */
package com.telnetec.money.manager.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.telnetec.money.manager.R;

/**
 * Shows the app's name and the version name from its manifest.
 */
public class AboutDialog extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomDialog90PercentWidth);
        // Inflated with a null parent because AlertDialog places the view itself, so layout
        // parameters on the root of dialog_about are not applied.
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_about, null);
        TextView tvAppName = view.findViewById(R.id.tv_about_app_name);
        TextView tvVersion = view.findViewById(R.id.tv_about_version);

        tvAppName.setText(getString(R.string.app_name));
        String versionName;
        try {
            versionName = getActivity().getPackageManager()
                    .getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // The app always finds its own package; this only satisfies the checked exception.
            versionName = "";
        }
        // The version name is the format argument of about_version; when the lookup fails, the
        // empty string from the catch is used.
        tvVersion.setText(getString(R.string.about_version, versionName));

        builder.setView(view)
                .setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AboutDialog.this.dismiss();
                    }
                });
        return builder.create();
    }
}
