package com.example.alfa.zitate233;

import android.content.Context;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;

/**
 * Reads quotes from a UTF-8 text file, one quote per line; blank lines are skipped. Every quote
 * gets the Kategorie set before reading.
 */
public class ZitateListe
   {
   private ArrayList < Zitat > liste = new ArrayList<Zitat>();
   private long lKategorie ;

   public ZitateListe ( Context context )
      {
      }

   public void setKategorie ( long lKategorie )
      {
      this.lKategorie = lKategorie ;
      }

   /**
    * On a read error the quotes read so far stay in the list.
    */
   public void zitateDatei ( String sPfad )
      {
      BufferedReader reader = null ;
      try
        {
        reader = new BufferedReader ( new InputStreamReader ( new FileInputStream ( sPfad ), "UTF-8" ) ) ;
        String sZeile ;
        while ( ( sZeile = reader.readLine() ) != null )
           {
           if ( sZeile.trim().length() > 0 )
              liste.add ( new Zitat ( lKategorie, liste.size() + 1, sZeile.trim() ) ) ;
           }
        }
      catch ( IOException e )
        {
        }
      finally
        {
        try { if ( reader != null ) reader.close() ; } catch ( IOException e ) { }
        }
      }

   public ArrayList < Zitat > getListe ( )
      {
      return liste ;
      }
   }
