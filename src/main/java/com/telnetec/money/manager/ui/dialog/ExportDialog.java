/*
 * Asks the user for an export location in a text field and, when the export button is pressed,
 * passes that text as a path to the OnBackupListener given at construction. onCreateDialog binds
 * the field before either button can read it. An empty field shows a toast instead of calling the
 * listener, and the dialog closes after either outcome.
 */
package com.telnetec.money.manager.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.telnetec.money.manager.R;

public class ExportDialog extends DialogFragment{

    /**
     * Filled by ButterKnife.bind in onCreateDialog and null before that.
     */
    EditText mEdtExportLocation;

    public interface OnBackupListener{
        void OnBackup(String path);
    }

    private OnBackupListener mListener;

    public ExportDialog(@NonNull OnBackupListener listener){
        mListener = listener;
    }

    /** For the framework's re-creation after a restart, which closes the dialog (see onCreate). */
    public ExportDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created after a restart: what it was opened with did not survive, so it closes.
        if (savedInstanceState != null) dismiss();
        // Sets the fragment's own style and theme, and onCreateDialog also passes the same theme
        // to the builder.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog90PercentWidth);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomDialog90PercentWidth);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        View view = inflater.inflate(R.layout.dialog_export, null);
        ButterKnife.bind(this, view);
        builder.setView(view)
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ExportDialog.this.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.export_data), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The text is passed as typed, without trimming, so a field holding only
                        // spaces passes the length check below.
                        String backupFilePath = mEdtExportLocation.getText().toString();
                        // Only a zero-length entry counts as missing.
                        if(backupFilePath.length() == 0){
                            Toast.makeText(getContext(), getString(R.string.pick_export_location), Toast.LENGTH_SHORT).show();
                        }else {
                            mListener.OnBackup(backupFilePath);
                        }
                        // Runs on both branches, so an empty location also closes the dialog after
                        // its toast.
                        ExportDialog.this.dismiss();
                    }
                });
        return builder.create();
    }
}
