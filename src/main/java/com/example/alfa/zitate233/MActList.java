/*
 * Scrollable list of all entries in AppGlobal.lsZitate, with buttons that move the list by fixed
 * steps and a status line showing a 1-based position. Its adapter is stored in AppGlobal.adZitate
 * so the list can be refreshed after changes. Tapping an entry stores its index in iSelected and
 * offers edit or delete. Edit opens MActInput, which reads iSelected and starts in edit mode;
 * delete asks for confirmation and then removes the entry from the database and the list. onResume
 * refreshes the adapter so that changes made in MActInput appear on return.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

public class MActList extends ActionBarActivity implements AdapterView.OnItemClickListener, View.OnClickListener {
    AppGlobal myApp;

    TextView tvStatus;
    ListView lvEintraege;

    Button btScrollP10, btScrollP100, btScrollP1000, btScrollM100;
    /**
     * Step sizes for the three scroll buttons, with index 0 to 2 matching btScrollP10,
     * btScrollP100 and btScrollP1000; the normal set applies above 1000 entries and the short set
     * otherwise.
     */
    int[] iSchritteNormal = {10, 100, 1000};
    int[] iSchritteKurz   = {-10, 10, 100};
    /**
     * 1-based position shown in the status line; it is tracked apart from the list's real scroll
     * position and is clamped only in doScroll.
     */
    long lStatusPos;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mact_list);

        myApp = (AppGlobal) getApplication();
        tvStatus = (TextView) findViewById(R.id.tvStatus);

        btScrollP10    = (Button) findViewById(R.id.btScrollP10);
        btScrollP100   = (Button) findViewById(R.id.btScrollP100);
        btScrollP1000  = (Button) findViewById(R.id.btScrollP1000);
        btScrollM100   = (Button) findViewById(R.id.btScrollM100);

        btScrollP10.setOnClickListener(this);
        btScrollP100.setOnClickListener(this);
        btScrollP1000.setOnClickListener(this);
        btScrollM100.setOnClickListener(this);


        lvEintraege = (ListView) findViewById(R.id.lvEintraege);
        // The adapter is given lsZitate and is kept in AppGlobal so that doDelete and onResume can
        // call notifyDataSetChanged on it.
        myApp.adZitate = new AdaptZitate(this, R.layout.dl_zitate_liste, myApp.lsZitate);

        lvEintraege.setAdapter(myApp.adZitate);
        lvEintraege.setOnItemClickListener(this);

        tvStatus.setText("Vorhanden:" + myApp.lsZitate.size());
        // With no selection iSelected is -1, which gives 0 here, so the first scroll counts from
        // 0; for example, a step of +10 shows 10.
        lStatusPos = myApp.iSelected + 1;


        // With 1000 entries or fewer the labels switch to the short steps, matching iSchritteKurz,
        // which onClick uses under the same size test.
        if (myApp.lsZitate.size() <= 1000) {
            // kurze Variante verwenden
            btScrollP10  .setText(getString(R.string.sScrollM10));
            btScrollP100 .setText(getString(R.string.sScrollP10));
            btScrollP1000.setText(getString(R.string.sScrollP100));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // MActInput can add, change or delete entries in lsZitate while this screen is hidden, so
        // the adapter is told to redraw on return.
        myApp.adZitate.notifyDataSetChanged();
        if (myApp.lsZitate.size() > 0) {
            tvStatus.setText("Aktuell: " + myApp.lsZitate.size());
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_mact_show, menu);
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
        boolean bWeiter = false;
        Intent intWeiter = null;
        switch (view.getId()) {
            case R.id.btScrollP10:
                // The step set is chosen from the current size at each click, e.g. with 500
                // entries this button scrolls by -10, and with 2000 entries by +10.
                if (myApp.lsZitate.size() > 1000) doScroll(iSchritteNormal[0]);
                else                              doScroll(iSchritteKurz  [0]);
                break;
            case R.id.btScrollP100:
                if (myApp.lsZitate.size() > 1000) doScroll(iSchritteNormal[1]);
                else                              doScroll(iSchritteKurz  [1]);
                break;
            case R.id.btScrollP1000:
                if (myApp.lsZitate.size() > 1000) doScroll(iSchritteNormal[2]);
                else                              doScroll(iSchritteKurz  [2]);
                break;
            case R.id.btScrollM100:
                // This button moves back 100 whatever the list size is.
                doScroll(-100);
                break;
        }

        if (bWeiter) {
            startActivity(intWeiter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long l) {
        // pos is the 0-based index into lsZitate, which doDelete and MActInput later read through
        // iSelected.
        myApp.iSelected = pos;
        fragenDelete();
    }
    private void fragenDelete() {
        // Shown 1-based, e.g. tapping the third row shows "3 / size".
        lStatusPos = myApp.iSelected + 1;
        tvStatus.setText("Aktuell: " + lStatusPos + " / " + myApp.lsZitate.size());

        // create alert dialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MActList.this);

        // set title
        alertDialogBuilder.setTitle("Frage");

        // set dialog message
        alertDialogBuilder
                .setMessage("Element bearbeiten oder löschen?")
                .setCancelable(true)
                .setPositiveButton("Bearbeiten",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        doEdit();
                    }
                })
                .setNegativeButton("Löschen",new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        sicherDelete();
                    }
                });

        // create alert dialog
        AlertDialog alertDialog = alertDialogBuilder.create();

        // show it
        alertDialog.show();
    }
    private void sicherDelete() {
        // create alert dialog
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(MActList.this);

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
    private void doEdit() {
        // No extras are passed; MActInput finds the entry only through AppGlobal.iSelected, set in
        // onItemClick.
        Intent intWeiter = new Intent(this, MActInput.class);
        startActivity(intWeiter);
    }
    private void doScroll(int iDiff) {
        // The scroll target is based on the first visible row, while the status counter moves from
        // its own last value, so the two can differ after the user scrolls by hand.
        lvEintraege.setSelection(lvEintraege.getFirstVisiblePosition() + iDiff);
        lStatusPos      = lStatusPos + iDiff;
        // Clamping keeps the counter within 1 to size, e.g. at 5 a step of -10 gives -5, shown as
        // 1; at 95 of 100 a step of +10 gives 105, shown as 100.
        if (lStatusPos < 1)                 lStatusPos = 1;
        if (lStatusPos > myApp.lsZitate.size()) lStatusPos = myApp.lsZitate.size();
        tvStatus.setText("Sroll: " + lStatusPos + " / " + myApp.lsZitate.size());
    }
    private void doDelete() {
        // The row is deleted in the database by its ID before it leaves the list, and the adapter
        // is notified last so the ListView redraws the shortened list.
        Zitat elem = myApp.lsZitate.get(myApp.iSelected);
        myApp.chDB.deleteData(elem.getID());
        myApp.lsZitate.remove(myApp.iSelected);
        // Resetting to -1 keeps the removed index from being used as a selection afterwards, e.g.
        // by the edit mode of MActInput.
        myApp.iSelected = -1;
        myApp.adZitate.notifyDataSetChanged();
    }
}
