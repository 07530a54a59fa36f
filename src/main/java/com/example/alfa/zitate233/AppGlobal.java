package com.example.alfa.zitate233;

import android.app.Application;

import java.util.ArrayList;

/**
 * One instance per process, shared by all activities. None of these fields is saved, so they
 * return to these start values whenever the process restarts.
 */
public class AppGlobal extends Application
   {
   
   // Program Control 
   ArrayList < Zitat > lsZitate = new ArrayList<Zitat>();
   AdaptZitate adZitate ;   
   int iSelected = -1 ;
   
   int iSeekBarMin = 1; 
   int iSeekBarMax = 1; 
   int iSeekBarWert = 1;
   
   long lAnzahl= -1 ; 
   
   boolean bAdmin = false ; 
   boolean bAdminErlaubt = false ; // Admin-Modus erlaubt
   boolean bAdminStart = false ;   // Admin-Modus soll beim Start aktiviert sein.
   
   boolean bListe = false;
   
   boolean bVor = true  ;    // true = vor , false = zurück
   boolean bLaufend = false ; 
   boolean bAutomatik = true  ;
   boolean bFrei = true ;   
   boolean bKategorie = false ;   
   boolean bNummer = false ; 
     
   // Database
   Datenbank chDB ;
  
   // Model 
   long lAktID= -1  ;  
   long lAktPos= -1  ;  
   long lAktMax= -1  ;    
   
   long lAktListeMax = 10 ;  
   long lAktListePos = 1;
   
   long lAktKategorie= -1 ; 
   long lAktNummer= -1  ;
    
   long lWahlKategorie= -1  ;
   long lWahlNummer= -1  ;
   
   /**
    * Starts empty rather than null, so it can be shown or compared before any quote is loaded.
    */
   String sAktSpruch = "" ; 
  
   @Override
   public void onCreate ( )
      {
      super.onCreate ( ) ;
      // One database helper per process, shared by all activities.
      chDB = new Datenbank ( this ) ;
      }
   
  }
