/*
 * Switches the value fields of the settings dialog to match the chosen selection mode. Free hides
 * every value control. Category and number show the text field and the seek-bar checkbox, reset
 * that checkbox, and load the seek range and start value from the database limits and the stored
 * choice in AppGlobal. Each instance only holds references to the dialog's views and the activity,
 * so the caller makes a fresh one per call, and the seek listener in MActEinstellung keeps
 * iSeekBarWert in step with the bar.
 */
package com.example.alfa.zitate233;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

class CHelp {
    final MActEinstellung activity;
    final EditText etWert;
    final TextView tvStrich, tvWertAkt, tvWertMax;
    final SeekBar sbWert;
    final CheckBox cbAuswahl;

    CHelp(MActEinstellung anActivity,EditText anEtWert,TextView anTvStrich,TextView anTvWertAkt,TextView anTvWertMax,SeekBar anSbWert,CheckBox anCbAuswahl) {
        activity=anActivity;
        etWert=anEtWert;
        tvStrich=anTvStrich;
        tvWertAkt=anTvWertAkt;
        tvWertMax=anTvWertMax;
        sbWert=anSbWert;
        cbAuswahl=anCbAuswahl;
    }

	/**
	 * Dispatches on the id of the clicked radio button; any other id leaves the views unchanged.
	 */
	final void processRadioClick(View v) {
			switch (v.getId()) {
			case R.id.rbFrei:
				etWert.setVisibility(View.INVISIBLE);
				cbAuswahl.setVisibility(View.INVISIBLE);
				tvStrich.setVisibility(View.INVISIBLE);
				tvWertAkt.setVisibility(View.INVISIBLE);
				tvWertMax.setVisibility(View.INVISIBLE);
				sbWert.setVisibility(View.INVISIBLE);
				break;
			case R.id.rbKategorie:
				etWert.setVisibility(View.VISIBLE);
				tvStrich.setVisibility(View.INVISIBLE);
				tvWertAkt.setVisibility(View.INVISIBLE);
				tvWertMax.setVisibility(View.INVISIBLE);
				sbWert.setVisibility(View.INVISIBLE);
				// setChecked does not fire the checkbox's click listener, so the seek-bar controls
				// are hidden directly above to match the unchecked state.
				cbAuswahl.setChecked(false);
				cbAuswahl.setVisibility(View.VISIBLE);
				// The seek range comes from the database limits; a selection below the minimum,
				// such as -1 for none, starts at the minimum. The range is set before the value,
				// because setMax reports the old progress to the listener, which sets iSeekBarWert.
				activity.myApp.iSeekBarMin=(int) activity.myApp.chDB.getMinKategorie();
				activity.myApp.iSeekBarMax=(int) activity.myApp.chDB.getMaxKategorie();
				sbWert.setMax(activity.myApp.iSeekBarMax-activity.myApp.iSeekBarMin);
				activity.myApp.iSeekBarWert=(int) activity.myApp.lWahlKategorie;
				if (activity.myApp.iSeekBarWert<activity.myApp.iSeekBarMin) activity.myApp.iSeekBarWert=activity.myApp.iSeekBarMin;
				// The bar works in offsets from the minimum: with limits 3 to 10 the bar gets max
				// 7, and a stored category of 5 becomes progress 2.
				sbWert.setProgress(activity.myApp.iSeekBarWert -activity.myApp.iSeekBarMin);
				// The texts are written here as well, because the seek listener is only called
				// when the progress actually changes.
				etWert.setText(String.valueOf(activity.myApp.iSeekBarWert));
				tvWertAkt.setText(String.valueOf(activity.myApp.iSeekBarWert));
				tvWertMax.setText(String.valueOf(activity.myApp.iSeekBarMax));
				break;
			case R.id.rbNummer:
				etWert.setVisibility(View.VISIBLE);
				tvStrich.setVisibility(View.INVISIBLE);
				tvWertAkt.setVisibility(View.INVISIBLE);
				tvWertMax.setVisibility(View.INVISIBLE);
				sbWert.setVisibility(View.INVISIBLE);
				cbAuswahl.setChecked(false);
				cbAuswahl.setVisibility(View.VISIBLE);
				// Same steps as for category, using the number limits and lWahlNummer.
				activity.myApp.iSeekBarMin=(int) activity.myApp.chDB.getMinNummer();
				activity.myApp.iSeekBarMax=(int) activity.myApp.chDB.getMaxNummer();
				sbWert.setMax(activity.myApp.iSeekBarMax-activity.myApp.iSeekBarMin);
				activity.myApp.iSeekBarWert=(int) activity.myApp.lWahlNummer;
				if (activity.myApp.iSeekBarWert<activity.myApp.iSeekBarMin) activity.myApp.iSeekBarWert=activity.myApp.iSeekBarMin;
				sbWert.setProgress(activity.myApp.iSeekBarWert -activity.myApp.iSeekBarMin);
				etWert.setText(String.valueOf(activity.myApp.iSeekBarWert));
				tvWertAkt.setText(String.valueOf(activity.myApp.iSeekBarWert));
				tvWertMax.setText(String.valueOf(activity.myApp.iSeekBarMax));
				break;
			}
		}
}
