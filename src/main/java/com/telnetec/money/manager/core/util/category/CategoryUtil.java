/*
 * Seeds the category table with default expense and income categories on first run and supplies
 * the list of selectable icon ids. A lazily created single instance holds no state; init reads the
 * stored categories through DBProxy and writes the defaults back one by one, and getCategoryIdList
 * builds icon names from a fixed numeric range.
 */
package com.telnetec.money.manager.core.util.category;

import android.content.Context;
import android.graphics.Color;

import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.db.DBProxy;
import com.telnetec.money.manager.core.model.Category;
import com.telnetec.money.manager.type.TransactionType;

import java.util.ArrayList;

public class CategoryUtil {

    private static CategoryUtil instance;

    private CategoryUtil(){}

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static CategoryUtil getInstance(){
        if (instance == null){
            instance = new CategoryUtil();
        }
        return instance;
    }

    /**
     * Seeds the default categories only when the stored list is empty, so calling this again later
     * inserts nothing. The last constructor argument is the transaction type the category belongs
     * to. Colour indexes go up to 8, so colors500 needs at least nine entries.
     */
    public void init(Context context){
        // The list read from the database doubles as the collection of defaults to insert; it is
        // empty in this branch, so only the new entries are written below.
        ArrayList<Category> categories = DBProxy.getInstance().getCategoryList();
        if (categories.size() == 0){
            //first initialize category list for expense
            String[] colors500 = context.getResources().getStringArray(R.array.colors500);
            categories.add(new Category(context.getString(R.string.food), "icon_0", Color.parseColor(colors500[3]), TransactionType.OUTCOME));
            categories.add(new Category(context.getString(R.string.bills), "icon_1", Color.parseColor(colors500[6]), TransactionType.OUTCOME));
            categories.add(new Category(context.getString(R.string.telephone), "icon_2", Color.parseColor(colors500[7]), TransactionType.OUTCOME));
            categories.add(new Category(context.getString(R.string.shopping), "icon_3", Color.parseColor(colors500[4]), TransactionType.OUTCOME));
            categories.add(new Category(context.getString(R.string.transportation), "icon_4", Color.parseColor(colors500[8]), TransactionType.OUTCOME));
            categories.add(new Category(context.getString(R.string.gift), "icon_5", Color.parseColor(colors500[2]), TransactionType.OUTCOME));
            categories.add(new Category(context.getString(R.string.education), "icon_6", Color.parseColor(colors500[6]), TransactionType.OUTCOME));
            categories.add(new Category(context.getString(R.string.travel), "icon_7", Color.parseColor(colors500[1]), TransactionType.OUTCOME));
            categories.add(new Category(context.getString(R.string.healthy), "icon_8", Color.parseColor(colors500[0]), TransactionType.OUTCOME));
            categories.add(new Category(context.getString(R.string.entertainment), "icon_9", Color.parseColor(colors500[5]), TransactionType.OUTCOME));

            //second initialize category list for income
            categories.add(new Category(context.getString(R.string.salary), "icon_13", Color.parseColor(colors500[4]), TransactionType.INCOME));
            // Gift appears twice, once per transaction type, sharing icon_5 but with a different
            // colour.
            categories.add(new Category(context.getString(R.string.gift), "icon_5", Color.parseColor(colors500[5]), TransactionType.INCOME));


            for (Category category : categories){
                DBProxy.getInstance().insertCategory(category);
            }
        }
    }


    /**
     * Yields 149 names, icon_10 through icon_158, with icon_i stored at index i - 10; for example
     * index 0 holds icon_10 and index 148 holds icon_158. The seeded defaults use icon_0 to icon_9
     * and icon_13 instead.
     */
    public String[] getCategoryIdList(){
        String[] categoryIdList = new String[158 - 10 + 1];
        for (int i = 10 ; i <= 158 ; i++){
            categoryIdList[i - 10] = "icon_" + i;
        }
        return categoryIdList;
    }

}
