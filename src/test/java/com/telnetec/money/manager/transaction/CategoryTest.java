/*
 * Checks the add-category form reached from the outcome grid's last tile, and the rule that the
 * database holds one category per name and type. The form test first saves with no name to get the
 * name toast. It then fills in name, icon and colour, saves, and finds the new category both in
 * the grid and as the last outcome row from DBProxy. The second test goes straight to DBProxy and
 * uses named() to look a category up while asserting that it appears only once.
 */
package com.telnetec.money.manager.transaction;

import static com.telnetec.money.manager.Launcher.idle;
import static com.telnetec.money.manager.Launcher.launchHome;
import static com.telnetec.money.manager.Launcher.openAddOutcome;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import com.telnetec.money.manager.Launcher;
import com.telnetec.money.manager.R;
import com.telnetec.money.manager.core.db.DBProxy;
import com.telnetec.money.manager.core.model.Category;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** A new category from the category grid's add tile, and how categories are kept apart. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp") // a phone-sized screen: the category grid gets the room left by the keypad
public class CategoryTest {

    @Test
    public void categoryAddedFromTheAddTileAppearsInTheGrid() {
        Activity add = openAddOutcome(launchHome("Ann"));
        RecyclerView grid = add.findViewById(R.id.lv_category);
        // The add tile is the grid's last child, after all the category tiles.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.btn_add).performClick();
        idle();
        DialogFragment dialog = (DialogFragment) ((AppCompatActivity) add).getSupportFragmentManager()
                .findFragmentByTag("add_category");
        View form = dialog.getView();

        // Saving with an empty name is refused with a toast and keeps the form open.
        form.findViewById(R.id.tv_add).performClick();
        idle();
        assertEquals(add.getString(R.string.toast_enter_category_name), ShadowToast.getTextOfLatestToast());

        ((EditText) form.findViewById(R.id.edt_category_name)).setText("Pets");
        RecyclerView icons = form.findViewById(R.id.lv_category_icon);
        icons.getChildAt(3).findViewById(R.id.btn_icon).performClick(); // icon_13
        RecyclerView colours = form.findViewById(R.id.lv_category_color);
        colours.getChildAt(2).performClick(); // the third of colors500
        form.findViewById(R.id.tv_add).performClick();
        idle();

        // A successful add dismisses the dialog fragment, so it is no longer added.
        assertFalse(dialog.isAdded());
        assertTrue(Launcher.texts(grid).toString(), Launcher.texts(grid).contains("Pets"));
        ArrayList<Category> outcome = DBProxy.getInstance().getCategoryListByType(1);
        // The new category is expected last in the type-1 (outcome) list.
        Category pets = outcome.get(outcome.size() - 1);
        assertEquals("Pets", pets.getName());
        assertEquals("icon_13", pets.getIconName());
        // The stored colour is the int parsed from the chosen colors500 entry, not the string
        // itself.
        assertEquals(Color.parseColor(add.getResources().getStringArray(R.array.colors500)[2]), pets.getColor());
    }

    @Test
    public void aCategoryIsOneRowPerNameAndType() {
        Context context = RuntimeEnvironment.getApplication();
        String gift = context.getString(R.string.gift); // seeded once as income and once as outcome
        int outcomeCount = DBProxy.getInstance().getCategoryListByType(1).size();

        // This has the same name and type as the seeded outcome gift, but a different icon and
        // colour.
        DBProxy.getInstance().insertCategory(new Category(gift, "icon_20", Color.BLUE, 1));

        List<Category> outcome = DBProxy.getInstance().getCategoryListByType(1);
        // The count is unchanged, so the insert replaced the existing row instead of adding one,
        // and the row's icon and colour now come from the insert.
        assertEquals(outcomeCount, outcome.size());
        Category outcomeGift = named(outcome, gift);
        assertEquals("icon_20", outcomeGift.getIconName());
        assertEquals(Color.BLUE, outcomeGift.getColor());
        // The income gift has the same name but type 0, and it keeps its own icon_5, so rows are
        // matched on name and type together.
        assertEquals("icon_5", named(DBProxy.getInstance().getCategoryListByType(0), gift).getIconName());
    }

    /**
     * Returns the only category with the given name. It fails if there are two, and returns null
     * if there are none.
     */
    private static Category named(List<Category> categories, String name) {
        Category found = null;
        for (Category category : categories) {
            if (category.getName().equals(name)) {
                assertTrue("more than one " + name, found == null);
                found = category;
            }
        }
        return found;
    }
}
