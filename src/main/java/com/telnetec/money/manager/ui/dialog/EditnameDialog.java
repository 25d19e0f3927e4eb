package com.telnetec.money.manager.ui.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.util.SharedPreferenceUtil;

/**
 * Asks for a new user name, starting from the stored "user_name". The caller stores the name it
 * is given.
 */
public class EditnameDialog extends DialogFragment {

    public interface Listener {
        void OnEditName(String newName);
    }

    private Listener mListener;

    public EditnameDialog(@NonNull Listener listener) {
        mListener = listener;
    }

    /** For the framework's re-creation after a restart, which closes the dialog (see onCreate). */
    public EditnameDialog() {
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
        View view = getActivity().getLayoutInflater().inflate(R.layout.dialog_edit_name, null);
        final EditText edtName = view.findViewById(R.id.edt_edit_name);
        edtName.setText(SharedPreferenceUtil.getInstance().getString("user_name"));
        edtName.setSelection(edtName.getText().length());

        builder.setView(view)
                .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        EditnameDialog.this.dismiss();
                    }
                })
                .setPositiveButton(getString(R.string.save), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String name = edtName.getText().toString().trim();
                        // An empty name is refused and the old one stays.
                        if (name.length() == 0) {
                            Toast.makeText(getContext(), getString(R.string.edit_name_empty), Toast.LENGTH_SHORT).show();
                        } else {
                            mListener.OnEditName(name);
                        }
                        EditnameDialog.this.dismiss();
                    }
                });
        return builder.create();
    }
}
