/*
 * Dialog for creating a category. The user types a name, picks an icon from a two-row horizontal
 * grid and picks a colour from a one-row grid. Choosing a colour also retints the icon grid. Add
 * checks the input, passes a new Category built with the type given at construction to the
 * listener, and closes the dialog. The context stored in onAttach is used by onCreateView and by
 * the messages shown in onBtnAddClick.
 */
package com.telnetec.money.manager.ui.dialog;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.model.Category;
import com.telnetec.money.manager.core.util.category.CategoryUtil;
import com.telnetec.money.manager.ui.adapter.CategoryColorAdapter;
import com.telnetec.money.manager.ui.adapter.CategoryIconAdapter;

public class AddCategoryDialog extends DialogFragment {

    public interface Listener{
        void OnAddCategory(Category category);
    }
    /**
     * These three views are set by the matching ViewBinder during ButterKnife.bind in
     * onCreateView.
     */
    EditText edtCategoryName;

    RecyclerView lvCategoryIcon;

    RecyclerView lvCategoryColor;

    /**
     * Passed unchanged into each Category this dialog creates.
     */
    private int mType;
    private Context mContext;
    /**
     * An empty string means nothing is chosen. onCreateView fills both with the first icon and the
     * first colour.
     */
    private String mIconSelected = "";
    private String mIconColor = "";
    private CategoryIconAdapter mIconAdapter;
    private CategoryColorAdapter mColorAdapter;
    private Listener mListener;
    /**
     * Both arguments are lost when the framework re-creates the dialog, so onCreate closes a
     * re-created instance.
     */
    public AddCategoryDialog(int type, Listener listener) {
       mType = type;
       mListener = listener;
    }

    /** For the framework's re-creation after a restart, which closes the dialog (see onCreate). */
    public AddCategoryDialog() {
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created after a restart: what it was opened with did not survive, so it closes.
        if (savedInstanceState != null) dismiss();
        setStyle(DialogFragment.STYLE_NORMAL, R.style.CustomDialog90PercentWidth);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_add_category, container, false);
        ButterKnife.bind(this, view);
        // The colour array and the icon id list must each be non-empty, because index 0 is read as
        // the default. Each colour string must be in a form Color.parseColor accepts.
        String[] strColor = getResources().getStringArray(R.array.colors500);
        mIconColor = strColor[0];
        String[] iconName = CategoryUtil.getInstance().getCategoryIdList();
        mIconSelected = iconName[0];
        // init listview category icon
        GridLayoutManager manager = new GridLayoutManager(mContext, 2, GridLayoutManager.HORIZONTAL, false);
        lvCategoryIcon.setLayoutManager(manager);
        //set data and list adapter
        mIconAdapter = new CategoryIconAdapter(mContext, iconName, Color.parseColor(mIconColor), new CategoryIconAdapter.Listener() {
            @Override
            public void OnIconSelected(String res) {
                mIconSelected = res;
            }
        });
        lvCategoryIcon.setAdapter(mIconAdapter);

        // init listview category color
        // 2. set layoutManger
        GridLayoutManager colorManger = new GridLayoutManager(mContext, 1, GridLayoutManager.HORIZONTAL, false);
        lvCategoryColor.setLayoutManager(colorManger);
        // 3. set Adapter
        mColorAdapter = new CategoryColorAdapter(strColor, new CategoryColorAdapter.Listener() {
            @Override
            public void OnColorSelected(String color) {
                mIconColor = color;
                mIconAdapter.setSelectedColor(Color.parseColor(color));
            }
        });
        lvCategoryColor.setAdapter(mColorAdapter);
        return view;
    }

    public void onBtnAddClick(){
        // Checks run in order (name, then icon, then colour), and only the first failure shows a
        // message.
        if(edtCategoryName.getText().toString().length() == 0){
            Toast.makeText(mContext,mContext.getString(R.string.toast_enter_category_name),Toast.LENGTH_SHORT).show();
        }else if(mIconSelected.length() == 0){
            Toast.makeText(mContext,mContext.getString(R.string.toast_select_category_icon),Toast.LENGTH_SHORT).show();
        }else if(mIconColor.length() == 0){
            Toast.makeText(mContext,mContext.getString(R.string.toast_select_category_color),Toast.LENGTH_SHORT).show();
        }else{
            // create category object and send result then finish dialog
            Category category = new Category(edtCategoryName.getText().toString(),
                    mIconSelected, Color.parseColor(mIconColor), mType);
            mListener.OnAddCategory(category);
            dismiss();
        }
    }

    /**
     * Closes the dialog without calling the listener, so no category is created.
     */
    public void onBtnCancelClick(){
        dismiss();
    }
}
