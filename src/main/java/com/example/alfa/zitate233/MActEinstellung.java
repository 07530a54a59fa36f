/*
 * Settings screen that shows the quote state held in the shared AppGlobal object and lets the user
 * change admin rights, the running order and whether quotes are picked freely, by category or by
 * number. onCreate binds the labels and calls auswerten, which fills them and, outside list mode,
 * replaces a chosen category or number with the value the database returns for it. The settings
 * button or menu item opens a dialog whose value fields are driven by CHelp and a seek-bar
 * listener through iSeekBarMin, iSeekBarMax and iSeekBarWert in AppGlobal. Save writes the dialog
 * state back to AppGlobal and runs auswerten again.
 */
package com.example.alfa.zitate233;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.DisplayMetrics;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

public class MActEinstellung extends ActionBarActivity implements View.OnClickListener {
    AppGlobal myApp;
    TextView tvAdmin, tvListe, tvRichtung, tvID, tvPos, tvKategorie, tvNummer, tvWahlKategorie, tvWahlNummer;
    ImageButton ibSettings, ibShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mact_einstellung);

        // All settings live in the Application object, so they outlast this activity and are
        // shared with the import screen.
        myApp=(AppGlobal)this.getApplication();
        tvAdmin=(TextView)findViewById(R.id.tvAdmin);
		tvListe=(TextView)findViewById(R.id.tvListe);
		tvRichtung=(TextView)findViewById(R.id.tvRichtung);
		tvID=(TextView)findViewById(R.id.tvID);
		tvPos=(TextView)findViewById(R.id.tvPosition);
		tvKategorie=(TextView)findViewById(R.id.tvKategorie);
		tvNummer=(TextView)findViewById(R.id.tvNummer);
		tvWahlKategorie=(TextView)findViewById(R.id.tvWahlKategorie);
		tvWahlNummer=(TextView)findViewById(R.id.tvWahlNummer);

        ibSettings=(ImageButton)findViewById(R.id.ibSettings);
		ibShow=(ImageButton)findViewById(R.id.ibShow);
		ibSettings.setOnClickListener(this);
		ibShow.setOnClickListener(this);

        LinearLayout llAnzeige=(LinearLayout) findViewById(R.id.llAnzeige);
		LinearLayout llAdmin=(LinearLayout) findViewById(R.id.llAdmin);
		// Without admin permission the whole admin row leaves the layout, which is why auswerten
		// only writes tvAdmin when bAdminErlaubt is set.
		if (!myApp.bAdminErlaubt) llAnzeige.removeView(llAdmin);

		auswerten();
    }

    @Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.ibSettings:
			showDialog();
			break;
		case R.id.ibShow:
            finish();
            break;
		}
	}

	/**
	 * Fills the labels from AppGlobal and may correct the stored category or number; it is called
	 * on start, after Save and when the list prompt is declined.
	 */
	private void auswerten() {
		if(myApp.bAdminErlaubt) {
			if(myApp.bAdmin) {
				tvAdmin.setText("Adminrechte");
				// When admin is on but bAdminStart is not, a toast warns that admin rights apply
				// only after a restart.
				if (!myApp.bAdminStart) Toast.makeText(this, "Admin wirkt sich erst bei Neustart aus! ", Toast.LENGTH_SHORT).show();
			} else
				tvAdmin.setText("nein");
		}

		// sicherListe only shows a dialog and returns at once, so the labels below are set before
		// the user answers; "Nein" switches bListe off and runs auswerten again.
		if (myApp.bListe && myApp.lsZitate.size()==0) sicherListe();

		if (myApp.bListe)
			tvListe.setText("nur Liste");
		else
			tvListe.setText("Datenbank");

		if (myApp.bLaufend)
			if (myApp.bVor)
				tvRichtung.setText("vorwärts");
			else
				tvRichtung.setText("rückwärts");
		else
			tvRichtung.setText("zufällig");


        // Zero or negative values show as empty labels, so an id or position of -1 leaves the
        // field blank.
        if (myApp.lAktID>0)
			tvID.setText(String.valueOf(myApp.lAktID));
		else
			tvID.setText("");
		if (myApp.lAktPos>0)
			tvPos.setText("Nr."+String.valueOf(myApp.lAktPos));
		else
			tvPos.setText("");
		if (myApp.lAktKategorie>0)
			tvKategorie.setText(String.valueOf(myApp.lAktKategorie));
		else
			tvKategorie.setText("");
		if (myApp.lAktNummer>0)
			tvNummer.setText(String.valueOf(myApp.lAktNummer));
		else
			tvNummer.setText("");

		// List mode skips the database check and shows no chosen category. Otherwise
		// getlegalKategorie returns the value to use, and if it differs (for example 12 becomes 9)
		// a toast reports it and lWahlKategorie is overwritten.
		if (myApp.lWahlKategorie>0 && !myApp.bListe) {
            long lKategorieNeu= myApp.chDB.getlegalKategorie(myApp.lWahlKategorie);
			if (myApp.lWahlKategorie!=lKategorieNeu) {
                Toast.makeText(this, "Kategorie korrigiert von " + String.valueOf(myApp.lWahlKategorie) + " auf " + String.valueOf(lKategorieNeu), Toast.LENGTH_SHORT).show();
                myApp.lWahlKategorie= lKategorieNeu;
			}
			tvWahlKategorie.setText(String.valueOf(myApp.lWahlKategorie));
		}
		else
			tvWahlKategorie.setText("");

		// Same check for the chosen number through getlegalNummer.
		if (myApp.lWahlNummer>0 && !myApp.bListe) {
            long lNummerNeu= myApp.chDB.getlegalNummer(myApp.lWahlNummer);
			if (myApp.lWahlNummer!=lNummerNeu) {
                Toast.makeText(this, "Nummer korrigiert von " + String.valueOf(myApp.lWahlNummer) + " auf " + String.valueOf(lNummerNeu), Toast.LENGTH_SHORT).show();
                myApp.lWahlNummer = lNummerNeu;
			}
			tvWahlNummer.setText(String.valueOf(myApp.lWahlNummer));
		}
		else
			tvWahlNummer.setText("");
	}

	/**
	 * Builds a new dialog on each call: finds its views, wires the save, cancel, seek-bar,
	 * checkbox and radio listeners, shows it, and only then sets the radio state and the size.
	 */
	private void showDialog() {
		final Dialog dialog=new Dialog(this);
		dialog.setContentView(R.layout.dlg_zitate_einstellungen_dialog);
		dialog.setTitle("Eingabe");

		Button btSave=(Button)dialog.findViewById(R.id.btSave);
		Button btCancel=(Button)dialog.findViewById(R.id.btCancel);
		final TextView tvStrich=(TextView)dialog.findViewById(R.id.tvStrich);
		final TextView tvWertAkt=(TextView)dialog.findViewById(R.id.tvWertAkt);
		final TextView tvWertMax=(TextView)dialog.findViewById(R.id.tvWertMax);
		final CheckBox swAdmin=(CheckBox)dialog.findViewById(R.id.swAdmin);
		final CheckBox swLaufend=(CheckBox)dialog.findViewById(R.id.swLaufend);
		LinearLayout llDialog=(LinearLayout)dialog.findViewById(R.id.llDialog);
		// The removed swAdmin still exists and is still checked from bAdmin, so Save leaves bAdmin
		// unchanged when admin is not allowed.
		if (!myApp.bAdminErlaubt) llDialog.removeView(swAdmin);
		swAdmin.setChecked(myApp.bAdmin);
		swLaufend.setChecked(myApp.bLaufend);
		final RadioButton rbFrei=(RadioButton)dialog.findViewById(R.id.rbFrei);
		final RadioButton rbKategorie=(RadioButton)dialog.findViewById(R.id.rbKategorie);
		final RadioButton rbNummer=(RadioButton)dialog.findViewById(R.id.rbNummer);
		final EditText etWert=(EditText)dialog.findViewById(R.id.etWert);
		final SeekBar sbWert=(SeekBar)dialog.findViewById(R.id.sbWert);
		final CheckBox cbAuswahl=(CheckBox)dialog.findViewById(R.id.cbAuswahl);

		View.OnClickListener ocl_dlg=new View.OnClickListener() {
			@Override
			public void onClick(View v){
				// Stays 0 when the text field is empty or does not parse, so the seek value can
				// take over below.
				int iWert=0;

				switch (v.getId()) {
				case R.id.btSave:
					myApp.bAdmin=swAdmin.isChecked();
					myApp.bLaufend=swLaufend.isChecked();
					// In list mode the radio flags are not stored, but the chosen value below
					// still follows whichever radio is checked.
					if (!myApp.bListe) {
						myApp.bFrei=rbFrei.isChecked();
						myApp.bKategorie=rbKategorie.isChecked();
						myApp.bNummer=rbNummer.isChecked();
					}
					if (etWert.getText().length()>0) {
						try {
							iWert=Integer.parseInt(etWert.getText().toString());
						} catch (NumberFormatException e) {e.printStackTrace();}
					}
					// Free clears both choices. Category or number clears the other choice and
					// keeps the value only if it lies within the database limits, else stores -1.
					// Example: empty text, iSeekBarWert 4 and category limits 1 to 9 give
					// lWahlKategorie 4.
					if (rbFrei.isChecked()) {
						myApp.lWahlKategorie=-1;
						myApp.lWahlNummer=-1;
					} else if (rbKategorie.isChecked()) {
						myApp.lWahlNummer=-1;
						if (iWert<=0 && myApp.iSeekBarWert>0) iWert=myApp.iSeekBarWert;
                        if (iWert>=myApp.chDB.getMinKategorie() && iWert<=myApp.chDB.getMaxKategorie())
							myApp.lWahlKategorie=iWert;
						else
							myApp.lWahlKategorie=-1;
					} else if (rbNummer.isChecked()) {
						myApp.lWahlKategorie=-1;
						if (iWert<=0 && myApp.iSeekBarWert>0) iWert=myApp.iSeekBarWert;
                        if (iWert>=myApp.chDB.getMinNummer() && iWert<=myApp.chDB.getMaxNummer())
							myApp.lWahlNummer=iWert;
						else
							myApp.lWahlNummer=-1;
					}
					// Refreshes the labels before the dialog closes, which also runs the database
					// correction on the new choice.
					auswerten();
					dialog.dismiss();
					break;
				case R.id.btCancel:
					dialog.dismiss();
					break;
				}
			}
		};

		btSave.setOnClickListener(ocl_dlg);
		btCancel.setOnClickListener(ocl_dlg);

		SeekBar.OnSeekBarChangeListener osbl_dlg=new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) { }
			@Override
			public void onStartTrackingTouch(SeekBar seekBar) { }

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
				switch (seekBar.getId()) {
				case R.id.sbWert:
					// Progress is an offset, so the value is the minimum plus progress: minimum 3
					// and progress 4 give 7. fromUser is ignored, so setProgress calls from CHelp
					// and the checkbox listener update the fields the same way.
					myApp.iSeekBarWert= myApp.iSeekBarMin+progress;
					etWert.setText(String.valueOf(myApp.iSeekBarWert));
					tvWertAkt.setText(String.valueOf(myApp.iSeekBarWert));
					tvWertMax.setText(String.valueOf(myApp.iSeekBarMax));
					break;
				}
			}
		};
		sbWert.setOnSeekBarChangeListener(osbl_dlg);

		View.OnClickListener ocbl_dlg=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int iWert = 0;
				if (cbAuswahl.isChecked()) {
					etWert.setVisibility(View.INVISIBLE);
					if (etWert.getText().length() > 0) {
						try {
							iWert = Integer.parseInt(etWert.getText().toString());
						} catch (NumberFormatException e) {e.printStackTrace();}
					}
					// A typed value outside the current range, or one that does not parse, moves
					// the bar to progress 0, which is the minimum: with limits 3 to 10 a text of
					// 12 puts the bar at 3.
					if (iWert >= myApp.iSeekBarMin && iWert <= myApp.iSeekBarMax)
						sbWert.setProgress(iWert - myApp.iSeekBarMin);
					else
						sbWert.setProgress(0);
					tvStrich.setVisibility(View.VISIBLE);
					tvWertAkt.setVisibility(View.VISIBLE);
					tvWertMax.setVisibility(View.VISIBLE);
					sbWert.setVisibility(View.VISIBLE);
				} else {
					// Unchecking copies the seek value into the text field, so Save reads the
					// value the bar showed.
					etWert.setText(String.valueOf(myApp.iSeekBarWert));
					etWert.setVisibility(View.VISIBLE);
					tvStrich.setVisibility(View.INVISIBLE);
					tvWertAkt.setVisibility(View.INVISIBLE);
					tvWertMax.setVisibility(View.INVISIBLE);
					sbWert.setVisibility(View.INVISIBLE);
				}
			}
		};
		cbAuswahl.setOnClickListener(ocbl_dlg);

		View.OnClickListener orbl_dlg=new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// CHelp keeps no state of its own, so a new one per click works on the same dialog
				// views.
				new CHelp(MActEinstellung.this,etWert,tvStrich,tvWertAkt,tvWertMax,sbWert,cbAuswahl).processRadioClick(v);
			}
		};
		rbFrei.setOnClickListener(orbl_dlg);
		rbKategorie.setOnClickListener(orbl_dlg);
		rbNummer.setOnClickListener(orbl_dlg);

		dialog.show();

		// In list mode the radios cannot be changed and are not set from bFrei, bKategorie and
		// bNummer, so save keeps those fields.
		if (myApp.bListe) {
			rbFrei.setEnabled(false);
			rbKategorie.setEnabled(false);
			rbNummer.setEnabled(false);
		} else {
			rbFrei.setEnabled(true);
			rbKategorie.setEnabled(true);
			rbNummer.setEnabled(true);

			// The stored mode is replayed through processRadioClick so that the value fields, seek
			// range and start value match it when the dialog opens.
			rbFrei.setChecked(myApp.bFrei);
			rbKategorie.setChecked(myApp.bKategorie);
			rbNummer.setChecked(myApp.bNummer);
			if (myApp.bFrei) {
				new CHelp(this,etWert,tvStrich,tvWertAkt,tvWertMax,sbWert,cbAuswahl).processRadioClick(rbFrei);
			} else if (myApp.bKategorie) {
				new CHelp(this,etWert,tvStrich,tvWertAkt,tvWertMax,sbWert,cbAuswahl).processRadioClick(rbKategorie);
			}
			if (myApp.bNummer) {
				new CHelp(this,etWert,tvStrich,tvWertAkt,tvWertMax,sbWert,cbAuswahl).processRadioClick(rbNummer);
			}
		}

		// Example: a 1080 by 1920 pixel screen gives a dialog of 1026 by 1824 pixels.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics); //damit die Maße bei den verschiedenen Bildschirmgrößen funktionieren
		dialog.getWindow().setLayout((int)(metrics.widthPixels*0.95f), (int)(metrics.heightPixels*0.95f)); //zwei Parameter:width / hight
	}

	/**
	 * Asks whether to load the list from the database. The prompt cannot be cancelled with back or
	 * an outside tap, so one of the two buttons decides.
	 */
	private void sicherListe() {
		AlertDialog.Builder builder=new AlertDialog.Builder(this);

		builder.setTitle("Setzen Liste?");
		builder.setMessage("Soll die Liste geladen werden?");
		builder.setCancelable(false);
		builder.setPositiveButton("Ja", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				// Loading keeps bListe on and does not redraw the labels, which already show list
				// mode.
				doLoadListe();
			}
		}).setNegativeButton("Nein", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				myApp.bListe=false;
				auswerten();
				dialog.cancel();
			}
		});
		AlertDialog dialog=builder.create();
		dialog.show();
	}

	private void doLoadListe() {
        // Replaces the shared list with the one from the database and resets iSelected to -1 along
        // with it; the toast reports the new count.
        myApp.lsZitate=myApp.chDB.getListe();	// Liste holen
		myApp.iSelected=-1;
		Toast.makeText(this, "Liste geladen, es sind " + myApp.lsZitate.size() + " Zitate vorhanden", Toast.LENGTH_SHORT).show();
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_mact_einstellung, menu);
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
            // The menu item opens the same dialog as the settings button.
            showDialog();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
