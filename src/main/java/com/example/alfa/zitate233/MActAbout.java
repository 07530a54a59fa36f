package com.example.alfa.zitate233;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

/**
 * Shows the about page. Its only button closes it.
 */
public class MActAbout extends ActionBarActivity implements View.OnClickListener
   {
   // Views
   Button btBack;
   @Override
   protected void onCreate ( Bundle savedInstanceState )
        {
        super.onCreate ( savedInstanceState );
        setContentView( R.layout.activity_mact_about );
        btBack = (Button) findViewById ( R.id.btBack);
        btBack.setOnClickListener ( this );
        }

    @Override
    public boolean onCreateOptionsMenu ( Menu menu )
        {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater ( ).inflate ( R.menu.menu_mact_about , menu );
        return true;
        }

    @Override
    public boolean onOptionsItemSelected ( MenuItem item )
        {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if ( id == R.id.action_settings )
            {
            return true;
            }

        return super.onOptionsItemSelected ( item );
        }
 
    @Override
    public void onClick ( View v )
        {
        int id = v.getId();
        // Stays null in every case handled below, so no activity is started. Only the back button
        // is handled here.
        Intent intent = null ;
          
        switch ( id )
            {
             case R.id.btBack : 
               // Closes this screen and returns to the activity that opened it.
               finish();
               break ;    
                 
             }
          if ( intent != null )
               startActivity ( intent ) ;
         }
     
    }
