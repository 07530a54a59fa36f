/*
 * Screen for adding a new Zitat or changing the one at AppGlobal.iSelected, working on state
 * shared through the application object: the list lsZitate, the selection index iSelected and the
 * database helper chDB. onCreate picks the mode once from iSelected, where any value of 0 or more
 * means edit, then fills the fields and shows or hides the delete button. In edit mode, saving or
 * deleting writes to chDB, updates lsZitate, resets iSelected to -1 and closes the screen. In new
 * mode, each save inserts a row, appends it to lsZitate and clears the form for the next entry.
 * The show button opens MActList.
 */
package com.example.alfa.zitate233;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

public class MActInput extends ActionBarActivity implements View.OnClickListener {
    /**
     * Application object holding the shared list, selection index and database helper; every read
     * and write of entries in this screen goes through it.
     */
    AppGlobal myApp;

    Button btInsert, btDelete, btShow, btBack;
    EditText etKategorie, etNummer, etSpruch;
    TextView tvTopic, tvStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mact_input);

        myApp = (AppGlobal) getApplication();
        btInsert = (Button) findViewById(R.id.btInsert);
        btDelete = (Button) findViewById(R.id.btDelete);
        btShow   = (Button) findViewById(R.id.btShow);
        btBack   = (Button) findViewById(R.id.btBack);

        etKategorie = (EditText) findViewById(R.id.etKategorie);
        etNummer    = (EditText) findViewById(R.id.etNummer);
        etSpruch    = (EditText) findViewById(R.id.etSpruch);

        // The number is assigned through chDB when a new entry is inserted and is only displayed
        // here, so the field is read-only and doSave never reads it.
        etNummer.setEnabled(false);
        etNummer.setFocusable(false);

        tvTopic  = (TextView) findViewById(R.id.tvTopic);
        tvStatus = (TextView) findViewById(R.id.tvStatus);


        // In edit mode iSelected must be below lsZitate.size(), because get is called with it
        // directly.
        if (myApp.iSelected >= 0) {
            // Eintrag ist zu editieren.
            Zitat elem =  myApp.lsZitate.get(myApp.iSelected);

            etKategorie .setText(String.valueOf(elem.getKategorie()));
            etNummer    .setText(String .valueOf(elem.getNummer()));
            etSpruch    .setText(elem.getSpruch());

            btDelete.setVisibility(View.VISIBLE);
            tvTopic.setText(getString(R.string.sDatenAendern));
            // iSelected is 0-based, so the first entry shows as 0/size; onResume replaces this
            // text whenever the list is not empty.
            tvStatus.setText("Aktuell:" + myApp.iSelected + "/" + myApp.lsZitate.size());
        }
        else {
            // neue Eingabe
            btDelete .setVisibility(View.INVISIBLE);
            tvTopic  .setText(getString(R.string.sDatenEingabe));
            tvStatus .setText("Vorhanden:" + myApp.lsZitate.size());
        }

        btInsert.setOnClickListener(this);
        btDelete.setOnClickListener(this);
        btShow  .setOnClickListener(this);
        btBack  .setOnClickListener(this);
    }
    private void doSave() {
        // alle Daten holen.
        String sKategorie = etKategorie
                .getText()
                .toString();

        long lKategorie = 0;
        // Empty or non-numeric input leaves the category at 0 instead of failing, e.g. "abc" or ""
        // is saved as category 0, and so is a value outside int range.
        try {lKategorie = Integer.parseInt(sKategorie);} catch(NumberFormatException nfe) {}

        String sSpruch = etSpruch.getText().toString();

        // Edit mode makes no empty-field check, so a cleared category is stored as 0 and an empty
        // text is saved as it is.
        if (myApp.iSelected >= 0) {
            // Eintrag umändern
            Zitat elem = myApp.lsZitate.get(myApp.iSelected);
            // The object inside lsZitate is changed in place, so the list shows the new values
            // without reading the database again; its number and ID stay as they were.
            elem.setKategorie(lKategorie);
            elem.setSpruch(sSpruch);

            myApp.chDB.updateInhalt(elem);
            // Resetting the selection makes the next fresh start of this screen open in new-entry
            // mode.
            myApp.iSelected = -1;
            finish();
        }
        else {
            // check ob alle Felder gefüllt
            if (sKategorie.length() == 0 || sSpruch.length() == 0)
            {
                Toast.makeText(this, "Alle Felder müssen gefüllt werden.", Toast.LENGTH_SHORT).show();
            }
            else {

                // The number is fetched per category before the insert, and the key returned by
                // insertZitat goes into the list copy so later updates and deletes can address the
                // row by its ID.
                long lNummer       = myApp.chDB.getFreieNummer(lKategorie);

                long lNewKey = myApp.chDB.insertZitat(new Zitat(lKategorie, lNummer, sSpruch));

                myApp.lsZitate.add(new Zitat(lNewKey, lKategorie, lNummer, sSpruch));

                // alles löschen
                etKategorie.setText("");
                etNummer   .setText("");
                etSpruch   .setText("");
            }
        }
    }
    /**
     * Removes the selected entry from the database, then from lsZitate, and closes. If removal
     * throws, the screen stays open and iSelected keeps its value.
     */
    private void doDelete() {
        try {
            // The ID is read from the list before the element is removed; if deleteData throws,
            // the list is not changed either.
            myApp.chDB.deleteData(myApp.lsZitate.get(myApp.iSelected).getID());
            myApp.lsZitate.remove(myApp.iSelected);
            myApp.iSelected = -1;
            finish();
        }
        catch (Exception e) {}
    }
    /**
     * Confirmation dialog that cannot be dismissed with back or an outside touch; only Ja runs
     * doDelete, and Nein just closes it.
     */
    private void sicherDelete() {
        // create alert dialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MActInput.this);

        // set title
        alertDialogBuilder.setTitle("Sicher");

        // set dialog message
        alertDialogBuilder
                .setMessage("Element wirklich löschen?")
                .setCancelable(false)
                .setPositiveButton("Ja",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        doDelete();
                    }
                })
                .setNegativeButton("Nein",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        dialog.cancel();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_mact_input, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onClick(View view) {
        // Only btShow sets an intent; the other buttons act directly, so no activity is started
        // for them.
        Intent intWeiter = null;
        switch (view.getId()) {
            case R.id.btBack:
                // Closing here leaves iSelected untouched, so a selection made for editing stays
                // set in AppGlobal.
                finish();
                break;
            case R.id.btInsert:
                doSave();
                break;
            case R.id.btDelete:
                sicherDelete();
                break;
            case R.id.btShow:
                intWeiter = new Intent(this, MActList.class);
                break;
        }
        if (intWeiter != null) {
            startActivity(intWeiter);
        }
    }

    @Override
    protected void onResume() {
        // onResume also runs after onCreate, so with a non-empty list it replaces the status text
        // set there with the plain entry count.
        super.onResume();
        if (myApp.lsZitate.size() > 0) {
            tvStatus.setText("Aktuell:" + myApp.lsZitate.size());
        }
    }
}
