/*
 * Lets the user pick a backup file through the system content chooser and, when the import button
 * is pressed, passes the chosen path to the OnImportListener given at construction. Tapping
 * mTvImport starts the chooser with REQUEST_CODE_RESTORE. onActivityResult then resolves the
 * returned Uri to a path through FileUtil and writes it into mTvImport. That view's text is the
 * only place the path is kept, and the import button reads it back from there.
 */
package com.telnetec.money.manager.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import butterknife.ButterKnife;

import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.util.FileUtil;
import com.telnetec.money.manager.core.util.LogUtil;

public class ImportDialog extends DialogFragment {

    public interface OnImportListener{
        void OnImport(String filePath);
    }

    /**
     * Taken from the runtime class name, so a subclass logs under its own name.
     */
    private final String TAG = getClass().getSimpleName();

    /**
     * Compared in onActivityResult to pick out the result of this chooser among any results
     * delivered to the fragment.
     */
    private final int REQUEST_CODE_RESTORE = 1;

    private OnImportListener mListener;

    TextView mTvImport;

    public ImportDialog(@NonNull OnImportListener listener){
        mListener = listener;
    }

    /** For the framework's re-creation after a restart, which closes the dialog (see onCreate). */
    public ImportDialog() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created after a restart: what it was opened with did not survive, so it closes.
        if (savedInstanceState != null) dismiss();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity(), R.style.CustomDialog90PercentWidth);
        LayoutInflater inflater = getActivity().getLayoutInflater();
        final View view = inflater.inflate(R.layout.dialog_import, null);
        ButterKnife.bind(this, view);

        mTvImport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                // Only Excel backup files can be picked.
                intent.setType("application/vnd.ms-excel");
                Intent chooserIntent = Intent.createChooser(intent, "Select a backup file");
                // Started from the fragment, so the result comes back to this fragment's
                // onActivityResult.
                startActivityForResult(chooserIntent, REQUEST_CODE_RESTORE);
            }
        });

        builder.setView(view).setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ImportDialog.this.dismiss();
            }
        }).setPositiveButton(getString(R.string.import_data), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String backupFilePath = mTvImport.getText().toString();
                // The path counts as missing only when the view's text equals the pick_import_file
                // string; any other text, even an empty one, goes to the listener.
                if(getString(R.string.pick_import_file).equals(backupFilePath)){
                    Toast.makeText(getContext(), getString(R.string.pick_import_file), Toast.LENGTH_SHORT).show();
                }else {
                    mListener.OnImport(backupFilePath);
                }
                // Runs on both branches, so the dialog closes after the toast as well.
                ImportDialog.this.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        LogUtil.i(TAG, "onCreateDialog");
        return dialog;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.i(TAG, "onResume");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtil.d(TAG, "backup file path: ");
        // A cancelled or failed pick leaves mTvImport's text unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_RESTORE) {
                Uri uri = data.getData();
                // The resolved path replaces the view's text as returned, and the import button
                // later sends that text on.
                String filePath = FileUtil.getPath(this.getContext(), uri);
                LogUtil.d(TAG, "backup file path: " + filePath);
                mTvImport.setText(filePath);
            }
        }
    }
}
