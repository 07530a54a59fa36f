/*
 * Keeps all quote state in the AppGlobal instance, so the values shown survive leaving and
 * returning to the screen. onCreate wires both buttons and loads a first quote. Each button only
 * sets the direction bVor; naechstesZitat then picks the next quote, copies its fields into myApp
 * and redraws through anzeigen. The options menu starts the other activities by Intent and toggles
 * list mode in place.
 */
package com.example.alfa.zitate233;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.util.Random;

/**
 * Start screen: shows one quote and steps forwards or backwards, at random or in order, from the
 * database or, in list mode, from lsZitate. Its menu opens every other screen.
 */
public class MainActivity extends ActionBarActivity implements View.OnClickListener {
    AppGlobal myApp;

    Button btZurueck, btVor;
    TextView tvKategorie, tvNummer, tvSpruch;

    /**
     * Seeded from the clock, so random picks differ from run to run.
     */
    private Random r = new Random(System.currentTimeMillis());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        myApp = (AppGlobal) getApplication();
        tvKategorie = (TextView) findViewById(R.id.tvKategorie);
        tvNummer    = (TextView) findViewById(R.id.tvNummer);
        tvSpruch    = (TextView) findViewById(R.id.tvSpruch);
        btZurueck   = (Button) findViewById(R.id.btZurueck);
        btVor       = (Button) findViewById(R.id.btVor);

        btZurueck.setOnClickListener(this);
        btVor    .setOnClickListener(this);

        // Steps in whatever direction bVor already holds in myApp.
        naechstesZitat();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Back from another screen the current quote shows again, and "nur Liste" its state.
        anzeigen();
        // Invalidating makes onCreateOptionsMenu run again, which reads bListe.
        supportInvalidateOptionsMenu();
    }

    /**
     * In list mode (with a non-empty lsZitate) the quote comes from the list, else from the
     * database filtered by the chosen Kategorie or Nummer. Without any quote nothing changes.
     */
    private void naechstesZitat() {
        Zitat zitat;
        // The size check also keeps nextInt from getting a zero bound, which would throw.
        if (myApp.bListe && myApp.lsZitate.size() > 0) {
            int iAnzahl = myApp.lsZitate.size();
            // Random picks fall in 0 to iAnzahl-1. In order with 3 quotes, position 2 forwards
            // becomes 3 and wraps to 0, and position 0 backwards becomes -1 and wraps to 2.
            if (!myApp.bLaufend)  myApp.lAktPos = r.nextInt(iAnzahl);
            else if (myApp.bVor)  myApp.lAktPos = myApp.lAktPos + 1;
            else                  myApp.lAktPos = myApp.lAktPos - 1;
            // Wraps at both ends, as Datenbank.getZitat does.
            if (myApp.lAktPos >= iAnzahl) myApp.lAktPos = 0;
            else if (myApp.lAktPos < 0)   myApp.lAktPos = iAnzahl - 1;
            // lAktPos is a long; the wrap above keeps it within int range for the cast.
            zitat = myApp.lsZitate.get((int) myApp.lAktPos);
        }
        else {
            // Random mode goes in as !bLaufend and the current position as the start. Reading
            // getPos back lets the next step continue from where the database stopped.
            zitat = myApp.chDB.getZitat(myApp.lWahlKategorie, myApp.lWahlNummer, myApp.bVor, !myApp.bLaufend, myApp.lAktPos);
            myApp.lAktPos = myApp.chDB.getPos();
        }
        // With no quote the previous fields stay, so the screen shows the last quote again.
        if (zitat != null) {
            myApp.lAktID        = zitat.getID();
            myApp.lAktKategorie = zitat.getKategorie();
            myApp.lAktNummer    = zitat.getNummer();
            myApp.sAktSpruch    = zitat.getSpruch();
        }
        anzeigen();
    }

    private void anzeigen() {
        // A negative Kategorie or Nummer blanks its label instead of printing the value.
        tvKategorie.setText(myApp.lAktKategorie >= 0 ? "Kategorie " + myApp.lAktKategorie : "");
        tvNummer   .setText(myApp.lAktNummer >= 0 ? "Nummer " + myApp.lAktNummer : "");
        tvSpruch   .setText(myApp.sAktSpruch);
    }

    @Override
    public void onClick(View view) {
        // Any other view id falls through and does nothing.
        switch (view.getId()) {
            case R.id.btVor:
                myApp.bVor = true;
                naechstesZitat();
                break;
            case R.id.btZurueck:
                myApp.bVor = false;
                naechstesZitat();
                break;
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        menu.findItem(R.id.action_nur_liste).setChecked(myApp.bListe);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Stays null for ids not handled below, which then go to the superclass.
        Intent intWeiter = null;
        switch (item.getItemId()) {
            case R.id.action_eingabe:
                // new entry, not the edit of a selected one
                myApp.iSelected = -1;
                intWeiter = new Intent(this, MActInput.class);
                break;
            case R.id.action_liste:
                intWeiter = new Intent(this, MActList.class);
                break;
            case R.id.action_import:
                intWeiter = new Intent(this, MActImport.class);
                break;
            case R.id.action_settings:
                intWeiter = new Intent(this, MActEinstellung.class);
                break;
            case R.id.action_about:
                intWeiter = new Intent(this, MActAbout.class);
                break;
            case R.id.action_nur_liste:
                // Toggles list mode on the spot and returns before any Intent is started; the next
                // quote step reads the new value.
                myApp.bListe = !myApp.bListe;
                item.setChecked(myApp.bListe);
                return true;
        }
        if (intWeiter != null) {
            startActivity(intWeiter);
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
