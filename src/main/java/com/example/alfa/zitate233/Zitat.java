/*
 * Holds one quote's Kategorie, Nummer and text, plus an ID kept as a boxed Long so that it can
 * stay null. The three-value constructor leaves the ID null; the four-value one chains to it and
 * then sets the ID. The getters and setters do not check any values.
 */
package com.example.alfa.zitate233;

/**
 * One quote. A quote not yet stored carries no ID (null), so the database gives it one.
 */
public class Zitat
   {
   private Long lID = null ;
   private long lKategorie ;
   private long lNummer ;
   private String sSpruch ;

   public Zitat ( long lKategorie, long lNummer, String sSpruch )
      {
      this.lKategorie = lKategorie ;
      this.lNummer = lNummer ;
      this.sSpruch = sSpruch ;
      }

   public Zitat ( long lID, long lKategorie, long lNummer, String sSpruch )
      {
      this ( lKategorie, lNummer, sSpruch ) ;
      this.lID = lID ;
      }

   /**
    * Unboxing a null result into a long throws NullPointerException.
    */
   public Long getID ( )                       { return lID ; }
   public void setID ( long lID )              { this.lID = lID ; }
   public long getKategorie ( )                { return lKategorie ; }
   public void setKategorie ( long lKategorie ) { this.lKategorie = lKategorie ; }
   public long getNummer ( )                   { return lNummer ; }
   public void setNummer ( long lNummer )      { this.lNummer = lNummer ; }
   public String getSpruch ( )                 { return sSpruch ; }
   public void setSpruch ( String sSpruch )    { this.sSpruch = sSpruch ; }
   }
