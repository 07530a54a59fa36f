/*
 * Runs MainActivity through create, start and resume with Robolectric, then prints its title and
 * the text of five views. The buttons can be cast to TextView because Button extends it. The menu
 * is then inflated into a fresh RoboMenu by calling onCreateOptionsMenu directly, and each
 * checkable item is printed with its check state. Nothing is asserted; the printed output is the
 * result.
 */
package com.example.alfa.zitate233;

import android.view.Menu;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

/** Starts the app in Robolectric, its host here, and prints what the start screen shows: mvn -q test -Dtest=Start */
@RunWith(RobolectricTestRunner.class)
public class Start {
    @Test
    public void start() {
        MainActivity start = Robolectric.buildActivity(MainActivity.class).setup().get();
        System.out.println("Titel:     " + start.getTitle());
        for (int iId : new int[] {R.id.tvKategorie, R.id.tvNummer, R.id.tvSpruch, R.id.btZurueck, R.id.btVor})
            System.out.println(start.getResources().getResourceEntryName(iId) + ": " + ((TextView) start.findViewById(iId)).getText());
        Menu menu = new RoboMenu(start);
        start.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++)
            System.out.println("Menü:      " + menu.getItem(i).getTitle() + (menu.getItem(i).isCheckable() ? (menu.getItem(i).isChecked() ? " [x]" : " [ ]") : ""));
    }
}
