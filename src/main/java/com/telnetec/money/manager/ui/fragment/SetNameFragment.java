/*
 * Screen for editing the user's name: the EditText is bound when the view is created, and its text
 * is saved under "user_name" each time the fragment pauses. HomeFragment reads that same key for
 * its greeting. There is no explicit save action; leaving or pausing the screen stores the name.
 */
package com.telnetec.money.manager.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;

import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.util.SharedPreferenceUtil;

public class SetNameFragment extends Fragment{

    EditText edtName;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =  inflater.inflate(R.layout.fragment_set_name, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onPause() {
        // The text is saved before super.onPause, while edtName is still bound, and this runs on
        // every pause, not only when the fragment is destroyed.
        SharedPreferenceUtil.getInstance().putString("user_name", edtName.getText().toString());
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
