/*
 * Stores quotes in one SQLite table with an auto-incremented id, a category, a number and text,
 * and offers inserts, updates, a delete and many single-value queries over it. Each method opens
 * the database, runs its statement and closes the database again before returning, so no
 * connection outlives a call. Most methods catch exceptions and return a default such as -1, 0, 1,
 * null or an empty list. Several queries share one filter: a positive category and/or number
 * narrows the rows, and zero or less ignores that column.
 */
package com.example.alfa.zitate233;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteStatement;

import java.util.ArrayList;
import java.util.Random;

public class Datenbank extends SQLiteOpenHelper
 {
 // Datenbank
 private static final int DATABASE_VERSION = 2;
 private static final String DATABASE_NAME = "dbZitate";
 
 // Index
 private static final String KEY_ID = "id";
 
 // Tabellen & Felder
 private static final String TABELLENNAME = "tbZitate";
 private static final String KEY_KATEGORIE = "kategorie";
 private static final String KEY_NUMMER = "nummer";
 private static final String KEY_SPRUCH = "spruch";

 /**
  * Seeded from the clock, so the random picks in free mode differ between process starts.
  */
 private Random r = new Random ( System.currentTimeMillis() ) ;
 /**
  * Offset of the row last chosen by the positional getZitat; it stays -1 until that method runs
  * with at least one matching row.
  */
 private long lPos = -1 ;

 
 public Datenbank ( Context context )
    {
    super ( context, DATABASE_NAME, null, DATABASE_VERSION);
    }
    
 /**
  * Passes name, factory and version straight to the helper, so a database other than dbZitate can
  * be opened.
  */
 public Datenbank ( Context context, String name,
                   SQLiteDatabase.CursorFactory factory, int version )
    {
    super ( context, name, factory, version );
    }
 
 @Override
 public void onCreate ( SQLiteDatabase db)
     {
     // Builds the single table; id is AUTOINCREMENT, so rows inserted without an id get a fresh,
     // increasing key.
     String CREATE_ZITATE_TABLE = "CREATE TABLE " + TABELLENNAME +
                                  " ( " + KEY_ID + " INTEGER PRIMARY KEY AUTOINCREMENT, " +
                                          KEY_KATEGORIE + " INTEGER, " +
                                          KEY_NUMMER + " INTEGER, " +
                                          KEY_SPRUCH + " TEXT " + " ) ";
     db.execSQL ( CREATE_ZITATE_TABLE );
     }

 
/**
 * Any version change discards the table and every stored quote, then recreates it empty through
 * onCreate.
 */
@Override
public void onUpgrade ( SQLiteDatabase db, int oldVersion, int newVersion)
     {
     // Drop older table if existed
     db.execSQL ( " DROP TABLE IF EXISTS " + TABELLENNAME  );
     
     // Create tables again
     onCreate(db);
     }


@Override
public void onDowngrade ( SQLiteDatabase db, int oldVersion, int newVersion )
    {
    // A downgrade is handled like an upgrade, so opening with a lower version also wipes the table
    // instead of failing.
    onUpgrade(db, oldVersion, newVersion);
    }

 
/**
 * Inserts one quote including its own id and returns the new row id, or -1 when insert reports an
 * error or a SQLiteException is thrown.
 */
public long insertZitat ( Zitat zitat )
    {
    SQLiteDatabase db = null ;
    long lID = -1 ;
    try
      {
      // Get the data repository in write mode
      db = this.getWritableDatabase() ;
      
      // Create a new map of values, where column names are the keys
      ContentValues values = new ContentValues() ;
      
      // Putting the id explicitly lets the caller choose the key; an id that already exists makes
      // insert return -1 instead of replacing the row.
      values.put ( KEY_ID , zitat.getID() ) ;
      values.put ( KEY_KATEGORIE , zitat.getKategorie() ) ;
      values.put ( KEY_NUMMER , zitat.getNummer() ) ;
      values.put ( KEY_SPRUCH , zitat.getSpruch() ) ;
        
      // Insert the new row, returning the primary key value of the new row
      lID  = db.insert( TABELLENNAME , null, values) ;
      }
    catch ( SQLiteException e)
      {
      }
    finally
     {
     // db stays null if getWritableDatabase throws, so the close is skipped and the caller still
     // gets -1.
     if ( db != null )
        db.close();
     }
    return lID ;
    }

   
/**
 * Bulk insert inside one transaction with one precompiled statement; the id column is left out, so
 * SQLite assigns the keys. If any execute throws, setTransactionSuccessful is never reached,
 * endTransaction rolls back the whole batch, and the exception propagates because there is no
 * catch.
 */
public void insertFast ( ArrayList <Zitat> liste )
    {
    String sSQL =   " INSERT INTO " + TABELLENNAME + 
                     " ( " + KEY_KATEGORIE + 
                     " , " + KEY_NUMMER + 
                     " , " + KEY_SPRUCH + 
                     " ) " +   
                     " VALUES ( ?, ?, ? ) " ;
    SQLiteDatabase db = this.getWritableDatabase() ;
    db.beginTransaction() ;
    SQLiteStatement stmt = db.compileStatement ( sSQL ) ;
    try
     {
    
    for ( Zitat zitat : liste )
       {
       // Category and number are bound as strings; the INTEGER column affinity stores such numeric
       // text as integers.
       stmt.bindString(1, String.valueOf ( zitat.getKategorie() )) ;
       stmt.bindString(2, String.valueOf ( zitat.getNummer() )) ;
       stmt.bindString(3, zitat.getSpruch() ) ;
       stmt.execute() ;
       // Clears the bindings before the next row binds its own values.
       stmt.clearBindings() ;
       }
    
    db.setTransactionSuccessful() ;
     }
    finally
     {
    // Statement first, then endTransaction, which commits or rolls back, and only then the
    // database is closed.
    stmt.close() ;
    db.endTransaction() ;
    db.close() ;
     }
    }

/**
 * Looks up one quote by primary key; returns null when no row has that id or when the query
 * throws.
 */
public Zitat getZitat ( long ID ) 
   {
   Zitat zitat = null;
   SQLiteDatabase db = null ;
   
   String sSQL = " SELECT " +
                 KEY_ID + " , " +                   // DB -Spalten
                 KEY_KATEGORIE + " , " +   
                 KEY_NUMMER + " , " +   
                 KEY_SPRUCH +
                 " FROM " + TABELLENNAME +          // ... Tabellenname 
                 " WHERE " + KEY_ID + " = " + String.valueOf(ID)  ;
   
   try
     {
     db = this.getReadableDatabase() ;
     Cursor c = db.rawQuery ( sSQL , null) ;
     if ( c.moveToFirst() ) 
        {
        long lID = c.getLong(0) ;
        long lKategorie = c.getInt(1);
        long lNummer = c.getInt(2);
        String sSpruch = c.getString(3) ;
        zitat = new Zitat ( lID , lKategorie , lNummer , sSpruch ) ;
        }
     if ( c!= null )
        c.close();
     }
   catch (Exception e)
     {
     }
   finally
     {
     if ( db != null )
        db.close();
     }
   return zitat ;
   }

public long getPos()
  {
  return this.lPos ;
  }

/**
 * Picks one quote from the rows matching the category/number filter by its offset, not its id. In
 * free mode the offset is random in 0..count-1; otherwise it steps one from lAkt forward or
 * backward and wraps around. With 5 matches, lAkt 4 and bVor true gives 5, wrapped to 0; lAkt 0
 * going backward gives -1, wrapped to 4.
 */
public Zitat getZitat ( long lKategorie, long lNummer, boolean bVor, boolean bFrei, long lAkt ) 
   {
   Zitat zitat = null;
   
   // The count uses the same filter as the query built below, so the computed offset lies inside
   // that query's result.
   long lAnzahl = getAnzahl ( lKategorie, lNummer ) ;
  
   // With no matching rows no query runs, zitat stays null and lPos keeps its previous value.
   if ( lAnzahl >= 1 )
      {
      lPos= lAkt ;
      if ( bFrei == true )
         {
         // The bound is the count cast to int; the count is at least 1 here, so nextInt gets a
         // positive bound.
         lPos = r.nextInt ( (int)lAnzahl ) ;
         }
      else 
         {
         if ( bVor  == true ) 
            lPos = lAkt + 1 ;
         else
            lPos = lAkt -1 ;
       
         if ( lPos >= lAnzahl )
             lPos = 0 ;
         else if ( lPos < 0 )
             lPos = lAnzahl - 1 ;
         }
      SQLiteDatabase db = null ;
   
      String sSQL = " SELECT " +
                 KEY_ID + " , " +                   // DB -Spalten
                 KEY_KATEGORIE + " , " +   
                 KEY_NUMMER + " , " +   
                 KEY_SPRUCH +
                 " FROM " + TABELLENNAME ;          // ... Tabellenname 
                          
      // Only positive values are filtered on; with both zero or below the pick is made from the
      // whole table.
      if (( lKategorie > 0 ) && ( lNummer <= 0 ))
           sSQL = sSQL + " WHERE " + KEY_KATEGORIE + " = " + String.valueOf(lKategorie)  ;
      else if (( lNummer > 0 ) && (  lKategorie <= 0 ))
           sSQL = sSQL + " WHERE " + KEY_NUMMER + " = " + String.valueOf(lNummer)  ;
      else if (( lNummer > 0 ) && ( lKategorie > 0 ))
           sSQL = sSQL + " WHERE " + 
                         KEY_KATEGORIE + " = " + String.valueOf( lKategorie ) + 
                         " AND " + 
                         KEY_NUMMER + " = " + String.valueOf( lNummer )  ;
   
      // LIMIT offset,1 skips lPos rows and returns the next one; without ORDER BY the row order is
      // whatever SQLite yields.
      sSQL = sSQL + " LIMIT " + String.valueOf(lPos) + ",1" ;
   
      try
        {
        db = this.getReadableDatabase() ;
        Cursor c = db.rawQuery ( sSQL , null) ;
        if ( c.moveToFirst() ) 
           {
           long lID = c.getLong(0) ;
           long lKategorie2 = c.getInt(1);
           long lNummer2 = c.getInt(2);
           String sSpruch = c.getString(3) ;
           zitat = new Zitat ( lID , lKategorie2 , lNummer2 , sSpruch ) ;
           }
        if ( c!= null )
           c.close();
        }
      catch (Exception e)
        {
        }
      finally
        {
        if ( db != null )
           db.close();
        }
      }
   return zitat ;
   }


/**
 * Reads every row into a new list; an empty table or a failed query gives an empty list, never
 * null.
 */
public ArrayList <Zitat> getListe ( )
    {
    ArrayList <Zitat> liste = new ArrayList <Zitat>();
    
    SQLiteDatabase db = null ;
    
    String sSQL =   " SELECT " +
                     KEY_ID + " , " +                   // DB -Spalten
                     KEY_KATEGORIE + " , " +   
                     KEY_NUMMER + " , " +   
                     KEY_SPRUCH +
                     " FROM " + TABELLENNAME ;          // ... Tabellenname 
    
    
    try
        {
        db = this.getReadableDatabase() ;
        Cursor c = db.rawQuery ( sSQL , null) ;
         
        if ( c.moveToFirst() ) 
            {
            // do/while because moveToFirst has already placed the cursor on the first row.
            do
              {
              long lID = c.getLong(0) ;
              long lKategorie = c.getInt(1);
              long lNummer = c.getInt(2);
              String sSpruch = c.getString(3) ;
              liste.add ( new Zitat ( lID , lKategorie , lNummer , sSpruch ) );
              } while ( c.moveToNext() );
            }
        if ( c!= null )
            c.close();
        }
      catch (Exception e)
        {
        }
      finally
        {
       if ( db != null )
           db.close();
        }
      return liste ;
    }

     
/**
 * Returns the smallest category that is one above an existing category and is itself unused. With
 * categories 1, 2 and 4 the candidates are 2, 3 and 5; 2 is taken, so 3 is returned. A result read
 * as 0 is replaced by 1, so the lowest value returned is 1.
 */
public long getFreieKategorie( )
   {
   long lFrei = 1 ;
   
   String sSQL =   " SELECT MIN( " + KEY_KATEGORIE + " + 1 ) " + 
                     " FROM " + TABELLENNAME + 
                     " WHERE NOT ( " + KEY_KATEGORIE + " + 1 " + 
                     " IN " + 
                     "                   ( SELECT " + KEY_KATEGORIE +
                     "                    FROM " + TABELLENNAME +
                     "                    ))" ;
   
   
   SQLiteDatabase db = null ;
   
   try
       {
       db = this.getReadableDatabase() ;
       Cursor c = db.rawQuery ( sSQL , null) ;
       if ( c.moveToFirst() )
          {
          lFrei =  c.getInt(0);
          if ( lFrei == 0 )
             lFrei = 1;
          }
       if ( c!= null )
          c.close();
       }
     catch (SQLiteException e)
       {
       }
     finally
       {
       if ( db != null )
          db.close();
       }
     return lFrei ;
     }

/**
 * Returns the smallest number stored in the table that does not occur among the rows of category
 * lKat. With numbers 1, 2 and 3 in category 2 and number 5 only in another category, lKat 2 yields
 * 5. A result read as 0 is replaced by 1.
 */
public long getFreieNummer( long lKat )
  {
  long lFrei = 1 ;
  String sSQL =   " SELECT MIN( " + KEY_NUMMER + " ) " + 
                     " FROM " + TABELLENNAME + 
                     " WHERE NOT ( " + KEY_NUMMER + " IN " +                   
                     "                 ( SELECT " + KEY_NUMMER +
                     "                    FROM " + TABELLENNAME +
                     "                    WHERE " + KEY_KATEGORIE + " = " + String.valueOf(lKat) +
                     " ))" ;
   
   
  SQLiteDatabase db = null ;
   
  try
     {
     db = this.getReadableDatabase() ;
     Cursor c = db.rawQuery ( sSQL , null) ;
     if ( c.moveToFirst() )
        {
        lFrei = c.getInt(0);
        if ( lFrei == 0 )
           lFrei = 1;
        }
     if ( c!= null )
         c.close();
    }
   catch (SQLiteException e)
    {
    }
   finally
     {
     if ( db != null )
        db.close();
     }
  return lFrei ;
  }

/**
 * Total row count; stays 0 if the query throws.
 */
public long getAnzahl ( )
  {
  long lAnzahl = 0 ;
  String sSQL =   " SELECT COUNT(*) " + 
                  " FROM " + TABELLENNAME ;
  SQLiteDatabase db = null ;
   
  try
    {
    db = this.getReadableDatabase() ;
    Cursor c = db.rawQuery ( sSQL , null) ;
    if ( c.moveToFirst() )
       {
        lAnzahl = c.getInt(0);  
       }
   
    if ( c!= null )
       c.close();
    }
  catch (SQLiteException e)
    {
    }
  finally
    {
    if ( db != null )
       db.close();
    }
  return lAnzahl ;
  }

/**
 * Counts rows under the shared filter: lKat 3 with lNr 0 counts only category 3, lKat 3 with lNr 2
 * counts rows matching both, and lKat 0 with lNr 0 counts every row.
 */
public long getAnzahl ( long lKat , long lNr )
   {
   long lAnzahl = 0 ;
   String sSQL =   " SELECT COUNT(*) " + 
                  " FROM " + TABELLENNAME ;
           
    if (( lKat > 0 ) && ( lNr <= 0 ))
       sSQL = sSQL + " WHERE " + KEY_KATEGORIE + " = " + String.valueOf(lKat)  ;
    else if (( lNr > 0 ) && (  lKat <= 0 ))
       sSQL = sSQL + " WHERE " + KEY_NUMMER + " = " + String.valueOf(lNr)  ;
    else if (( lNr > 0 ) && ( lKat > 0 ))
       sSQL = sSQL + " WHERE " + 
               KEY_KATEGORIE + " = " + String.valueOf( lKat ) + 
               " AND " + 
               KEY_NUMMER + " = " + String.valueOf( lNr )  ;
      
    SQLiteDatabase db = null ;
   
    try
      {
      db = this.getReadableDatabase() ;
      Cursor c = db.rawQuery ( sSQL , null) ;
      if ( c.moveToFirst() )
            {
            lAnzahl = c.getInt(0);  
            }
      if ( c!= null )
             c.close();
      }
      catch (SQLiteException e)
      {
      }
      finally
      {
      if ( db != null )
           db.close();
        }
      return lAnzahl ;
    }

/**
 * Lowest id in the table, -1 if the query throws; the column is written as ID, which SQLite
 * matches to id because identifiers are case-insensitive.
 */
public long getMinID() 
  {
  long lMin = -1 ;
  String sSQL =   " SELECT MIN(ID) " + 
                  " FROM " + TABELLENNAME ;
  SQLiteDatabase db = null ;
   
  try
    {
    db = this.getReadableDatabase() ;
    Cursor c = db.rawQuery ( sSQL , null) ;
    if ( c.moveToFirst() )
       {
       lMin= c.getInt(0);  
       }
   
    if ( c!= null )
       c.close();
    }
  catch (SQLiteException e)
    {
    }
  finally
    {
    if ( db != null )
       db.close();
    }
  return lMin ;
  }

/**
 * Lowest id among the rows selected by the same filter rule as getAnzahl.
 */
public long getMinID( long lKat , long lNr )
   {
   long lMin = -1 ;
   String sSQL =   " SELECT MIN(" + KEY_ID + ") " + 
                  " FROM " + TABELLENNAME ;
           
    if (( lKat > 0 ) && ( lNr <= 0 ))
       sSQL = sSQL + " WHERE " + KEY_KATEGORIE + " = " + String.valueOf(lKat)  ;
    else if (( lNr > 0 ) && (  lKat <= 0 ))
       sSQL = sSQL + " WHERE " + KEY_NUMMER + " = " + String.valueOf(lNr)  ;
    else if (( lNr > 0 ) && ( lKat > 0 ))
       sSQL = sSQL + " WHERE " + 
                 KEY_KATEGORIE + " = " + String.valueOf( lKat ) + 
                 " AND " + 
                 KEY_NUMMER + " = " + String.valueOf( lNr )  ;
      
    SQLiteDatabase db = null ;
   
    try
      {
      db = this.getReadableDatabase() ;
      Cursor c = db.rawQuery ( sSQL , null) ;
      if ( c.moveToFirst() )
            {
            lMin= c.getInt(0);  
            }
      if ( c!= null )
             c.close();
      }
      catch (SQLiteException e)
      {
      }
      finally
      {
      if ( db != null )
           db.close();
        }
      return lMin ;
    }


/**
 * Highest id in the table, -1 if the query throws.
 */
public long getMaxID() 
  {
  long lMax = -1 ;
  String sSQL =   " SELECT MAX(ID) " + 
                  " FROM " + TABELLENNAME ;
  SQLiteDatabase db = null ;
   
  try
    {
    db = this.getReadableDatabase() ;
    Cursor c = db.rawQuery ( sSQL , null) ;
    if ( c.moveToFirst() )
       {
        lMax= c.getInt(0);  
       }
   
    if ( c!= null )
       c.close();
    }
  catch (SQLiteException e)
    {
    }
  finally
    {
    if ( db != null )
       db.close();
    }
  return lMax ;
  }

/**
 * Highest id among the rows selected by the same filter rule as getAnzahl.
 */
public long getMaxID( long lKat , long lNr )
   {
   long lMax = -1 ;
   String sSQL =   " SELECT MAX(" + KEY_ID + ") " + 
                  " FROM " + TABELLENNAME ;
           
    if (( lKat > 0 ) && ( lNr <= 0 ))
       sSQL = sSQL + " WHERE " + KEY_KATEGORIE + " = " + String.valueOf(lKat)  ;
    else if (( lNr > 0 ) && (  lKat <= 0 ))
       sSQL = sSQL + " WHERE " + KEY_NUMMER + " = " + String.valueOf(lNr)  ;
    else if (( lNr > 0 ) && ( lKat > 0 ))
       sSQL = sSQL + " WHERE " + 
                 KEY_KATEGORIE + " = " + String.valueOf( lKat ) + 
                 " AND " + 
                 KEY_NUMMER + " = " + String.valueOf( lNr )  ;
      
    SQLiteDatabase db = null ;
   
    try
      {
      db = this.getReadableDatabase() ;
      Cursor c = db.rawQuery ( sSQL , null) ;
      if ( c.moveToFirst() )
            {
            lMax= c.getInt(0);  
            }
      if ( c!= null )
             c.close();
      }
      catch (SQLiteException e)
      {
      }
      finally
      {
      if ( db != null )
           db.close();
        }
      return lMax ;
    }



/**
 * Smallest category over all rows, with no filter; -1 only if the query throws.
 */
public long getMinKategorie( )
  {
  long lMin = -1 ;
  String sSQL =   " SELECT MIN(" + KEY_KATEGORIE + ") " + 
                  " FROM " + TABELLENNAME ;
  SQLiteDatabase db = null ;
   
  try
    {
    db = this.getReadableDatabase() ;
    Cursor c = db.rawQuery ( sSQL , null) ;
    if ( c.moveToFirst() )
       {
        lMin= c.getInt(0);  
       }
   
    if ( c!= null )
       c.close();
    }
  catch (SQLiteException e)
    {
    }
  finally
    {
    if ( db != null )
       db.close();
    }
  return lMin ;
  }

/**
 * Largest category over all rows; -1 if the query throws.
 */
public long getMaxKategorie( )
  {
  long lMax = -1 ;
  String sSQL =   " SELECT MAX(" + KEY_KATEGORIE + ") " + 
                  " FROM " + TABELLENNAME ;
  SQLiteDatabase db = null ;
   
  try
    {
    db = this.getReadableDatabase() ;
    Cursor c = db.rawQuery ( sSQL , null) ;
    if ( c.moveToFirst() )
       {
        lMax= c.getInt(0);  
       }
   
    if ( c!= null )
       c.close();
    }
  catch (SQLiteException e)
    {
    }
  finally
    {
    if ( db != null )
       db.close();
    }
  return lMax ;
  }



/**
 * Smallest number over all rows; -1 if the query throws.
 */
public long getMinNummer( )
  {
  long lMin = -1 ;
  String sSQL =   " SELECT MIN(" + KEY_NUMMER + ") " + 
                  " FROM " + TABELLENNAME ;
  SQLiteDatabase db = null ;
   
  try
    {
    db = this.getReadableDatabase() ;
    Cursor c = db.rawQuery ( sSQL , null) ;
    if ( c.moveToFirst() )
       {
        lMin= c.getInt(0);  
       }
   
    if ( c!= null )
       c.close();
    }
  catch (SQLiteException e)
    {
    }
  finally
    {
    if ( db != null )
       db.close();
    }
  return lMin ;
  }

/**
 * Largest number over all rows; -1 if the query throws.
 */
public long getMaxNummer( )
  {
  long lMax = -1 ;
  String sSQL =   " SELECT MAX(" + KEY_NUMMER + ") " + 
                  " FROM " + TABELLENNAME ;
  SQLiteDatabase db = null ;
   
  try
    {
    db = this.getReadableDatabase() ;
    Cursor c = db.rawQuery ( sSQL , null) ;
    if ( c.moveToFirst() )
       {
        lMax= c.getInt(0);  
       }
   
    if ( c!= null )
       c.close();
    }
  catch (SQLiteException e)
    {
    }
  finally
    {
    if ( db != null )
       db.close();
    }
  return lMax ;
  }



/**
 * Returns the largest existing category that is not above lTest; the IN subquery keeps just the
 * categories at or below lTest. With categories 1, 3 and 7 and lTest 5 the result is 3.
 */
public long getlegalKategorie( long lTest )
    {
    long lKorr = -1;
    String sSQL =   " SELECT MAX( " + KEY_KATEGORIE + " ) " + 
                  " FROM " + TABELLENNAME + 
                  " WHERE ( " + KEY_KATEGORIE + " IN " + 
                  "                 ( SELECT " + KEY_KATEGORIE +
                  "                    FROM " + TABELLENNAME +
                  "                    WHERE " + KEY_KATEGORIE + " <= " +  String.valueOf ( lTest ) + " ))" ;
   
   
   SQLiteDatabase db = null ;
   try
     {
     db = this.getReadableDatabase() ;
     Cursor c = db.rawQuery ( sSQL , null) ;
    
     if ( c.moveToFirst() )
        {
        lKorr= c.getInt(0);  
        }
   
     if ( c!= null )
        c.close();
     }
   catch (SQLiteException e)
    {
    }
   finally
    {
    if ( db != null )
       db.close();
    }
   return lKorr ;
   }

  /**
   * Same as getlegalKategorie for numbers: with numbers 2, 4 and 9 and lTest 8 the result is 4.
   */
  public long getlegalNummer( long lTest )
    {
    long lKorr = -1;
    String sSQL =   " SELECT MAX( " + KEY_NUMMER + " ) " + 
                    " FROM " + TABELLENNAME + 
                    " WHERE ( " + KEY_NUMMER + " IN " + 
                    "                 ( SELECT " + KEY_NUMMER +
                    "                    FROM " + TABELLENNAME +
                    "                    WHERE " + KEY_NUMMER + " <= " +  String.valueOf ( lTest ) + " ))" ;
 
    SQLiteDatabase db = null ;
   try
     {
     db = this.getReadableDatabase() ;
     Cursor c = db.rawQuery ( sSQL , null) ;
    
     if ( c.moveToFirst() )
         {
         lKorr= c.getInt(0);  
         }
      if ( c!= null )
         c.close();
      }
    catch (SQLiteException e)
      {
      }
    finally
      {
      if ( db != null )
          db.close();
      }
    return lKorr ;
    }
    
/**
 * Rewrites category, number and text of the row whose id matches the quote's id; returns the count
 * of changed rows, 0 when the id is absent, or -1 on SQLiteException.
 */
public long updateInhalt ( Zitat zitat )
   {
   SQLiteDatabase db = null ;
   long lAnzahl = -1 ;
   try
     {
     // Get the data repository in write mode
     db = this.getWritableDatabase() ;
    
     // Create a new map of values, where column names are the keys
     ContentValues values = new ContentValues() ;
     values.put ( KEY_KATEGORIE , zitat.getKategorie() ) ;
     values.put ( KEY_NUMMER , zitat.getNummer() ) ;
     values.put ( KEY_SPRUCH , zitat.getSpruch() ) ;
  
    // Update quote
    lAnzahl = db.update ( TABELLENNAME,        // table
                      values,              // column/value
                      KEY_ID + " = ?",     // selections
                      new String[] { String.valueOf ( zitat.getID() ) } );   // selection args
      }  
   catch (SQLiteException e)
     {
     }
   finally
     {
     if ( db != null )
        db.close();
     }
    return lAnzahl ;
    }
   
   // delete 
   public void deleteData ( long lID   )
     {
     // No try block here: a failure to open the database or to delete propagates to the caller.
     SQLiteDatabase db = this.getWritableDatabase();
     db.delete ( TABELLENNAME, KEY_ID + " = ?", new String[] { String.valueOf ( lID ) });
     db.delete ( TABELLENNAME, KEY_ID + " =  " + String.valueOf ( lID ), null );
     db.close();
     }
 }
