/*
 * Imports quotes from a file the user picks. onCreate opens a file chooser rooted under the
 * external storage directory, and choosing a file starts a background task and finishes the
 * activity at once. The task reads the file through ZitateListe into a category supplied by
 * getFreieKategorie, numbers the quotes from 1, appends them to the shared list in AppGlobal and
 * inserts them into the database. The status label shows the list size on resume, on progress and
 * at the end.
 */
package com.example.alfa.zitate233;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;

public class MActImport extends ActionBarActivity implements View.OnClickListener {
    AppGlobal myApp;
    private Button btBack;
    private TextView tvStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mact_import);

        myApp=(AppGlobal)this.getApplication();
		btBack=(Button)findViewById(R.id.btBack);
        btBack.setOnClickListener(this);
		tvStatus=(TextView)findViewById(R.id.tvStatus);

        File mPath = new File(Environment.getExternalStorageDirectory() + "//DIR//");        //Wurzelverzeichnis
        FileDialog fileDialog = new FileDialog(this, mPath);
        fileDialog.addFileListener(new FileDialog.FileSelectedListener() {
            public void fileSelected(File file) {
                // An AsyncTask is not bound to the activity, so the import goes on after finish()
                // and its toast still appears.
                doLoadAsync task = new doLoadAsync();
                task.execute(file.toString());
                finish();
            }
        });
        fileDialog.showDialog();
    }

    @Override
	protected void onResume()
	{
	    super.onResume();
    	// Shows the size of the shared list, for example Aktuell:35.
    	tvStatus.setText("Aktuell:"+myApp.lsZitate.size());
	}

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_mact_import, menu);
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
	public void onClick(View v) {
		Intent intent = null;
		boolean bActive = false;
		switch(v.getId()) {
		case R.id.btBack:
	           finish();
			break;
		}
		if (bActive) {
			startActivity(intent);
		}
	}

	private class doLoadAsync extends AsyncTask<String, Integer, String> {
        protected String doInBackground(String... params) {
            String sStatus="";
            // Every imported quote gets the same category and the numbers 1, 2, 3 in file order,
            // and its ID is set to -1 before insertFast.
            long lNummer=1;
            long lKategorie= myApp.chDB.getFreieKategorie();
            ZitateListe myLesen = new ZitateListe(MActImport.this);
            myLesen.setKategorie(lKategorie);
            myLesen.zitateDatei(params[0]);
            ArrayList<Zitat> importListe= myLesen.getListe();
            for (Zitat zitat:importListe) {
                zitat.setNummer(lNummer++);
                zitat.setID(-1);
                myApp.lsZitate.add(zitat);
            }
            myApp.chDB.insertFast(importListe);

            // Publishes the new list size once; onProgressUpdate shows it with a trailing slash,
            // so 120 quotes show as 120/.
            publishProgress(myApp.lsZitate.size());
            sStatus="Aktualisiert:"+myApp.lsZitate.size();
            // iSelected is reset to -1 once the shared list has grown.
            myApp.iSelected=-1;
            return sStatus;
        }
        /**
         * Runs on the UI thread after the import and replaces the progress text with the returned
         * status, for example Aktualisiert:120.
         */
        protected void onPostExecute(String result) {
            Toast.makeText(MActImport.this, "Laden erfolgreich, es sind " + myApp.lsZitate.size() + " Zitate vorhanden.", Toast.LENGTH_SHORT).show();
            tvStatus.setText(result);
        }
        protected void onProgressUpdate(Integer... values) {
            String sStatus="";
    		for (Integer ii : values) sStatus+=ii+"/";
            tvStatus.setText(sStatus);
            super.onProgressUpdate(values);
        }
    }
}
