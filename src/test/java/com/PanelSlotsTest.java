/*
 * Checks the slot values the application keeps in its multiprocess shared preferences when it
 * starts. A fresh install puts nine named items, in a fixed order, at the head of the panel's home
 * grid. A second run of the application's onCreate rewrites some fixed slots but leaves a slot the
 * user picked alone.
 */
package com;

import static org.junit.Assert.assertEquals;

import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.app.dev.team.easytouchpro.R;
import com.model.Item;
import com.utils.Constants;
import com.utils.MultiprocessPreferences;

import org.junit.Test;

/**
 * The panel's slots that the application writes at its start: first-run slots and locked slots.
 */
public class PanelSlotsTest extends Harness {

    @Test
    public void freshInstallShowsTheFirstRunSlotsOnTheHomeGrid() {
        // Item names expected at positions 0 to 8 of the home grid. They are compared with each
        // Item's name, not with the label shown in its cell.
        String[] expected = { "Wifi", "Lock", "Screenshot", "Favorite", "Clean", "Device",
                "Recent", "Home", "Back" };
        GridView home = (GridView) openPanel().findViewById(R.id.gridviewHome);
        for (int i = 0; i < expected.length; i++) {
            assertEquals(expected[i], ((Item) home.getAdapter().getItem(i)).getName());
        }
        // Position 0 rendered with no convertView gives a new cell, whose label must be the
        // localised wifi string rather than the raw name.
        View cell = home.getAdapter().getView(0, null, home);
        TextView label = (TextView) cell.findViewById(R.id.grid_item_text);
        assertEquals(app.getString(R.string.wifi), label.getText().toString());
        // The same cell is passed back as convertView, so the label taken from position 0 must now
        // read the lock string. This shows that the adapter rewrites a recycled cell's text.
        home.getAdapter().getView(1, cell, home);
        assertEquals(app.getString(R.string.lock), label.getText().toString());
    }

    @Test
    public void lockedSlotsComeBackAtTheNextStartWhileChosenSlotsStay() {
        SharedPreferences prefs = MultiprocessPreferences.getDefaultSharedPreferences(app);
        // Slots 0 and 1 get user values and slots 13 and 22 get None; onCreate then runs again as
        // at a new start.
        prefs.edit().putString(Constants.PREFERENCES[0], "Home")
                .putString(Constants.PREFERENCES[1], "Sound")
                .putString(Constants.PREFERENCES[13], "None")
                .putString(Constants.PREFERENCES[22], "None").commit();
        ((EasyTouchApplication) app).onCreate();
        // Slot 0 keeps the chosen Home, while slot 1 is put back to Lock and slots 13 and 22 back
        // to switchPanel, whatever was stored in them.
        assertEquals("Home", prefs.getString(Constants.PREFERENCES[0], null));
        assertEquals("Lock", prefs.getString(Constants.PREFERENCES[1], null));
        assertEquals("switchPanel", prefs.getString(Constants.PREFERENCES[13], null));
        assertEquals("switchPanel", prefs.getString(Constants.PREFERENCES[22], null));
    }
}
