/*
 * Binds each Zitat of a list to one row of a ListView, filling four text fields with category,
 * number, text and id. getView inflates the row layout only when no recycled view is offered and
 * caches its TextViews in a ViewHolder stored as the view's tag, so later calls just fetch the
 * holder and set the text.
 */
package com.example.alfa.zitate233;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.List;

public class AdaptZitate extends ArrayAdapter
    {
    /**
     * Activity kept here only to obtain the layout inflater service in getView.
     */
    MActList ctx;
    /**
     * Same list handed to the superclass; getView indexes into it by position, so it must stay the
     * list the adapter counts.
     */
    List <Zitat> lsZitate;
    
    public AdaptZitate ( MActList act , int iLList, List liste )
      {
      super ( act, iLList , liste );
      this.ctx = act;
      this.lsZitate = liste;
      }
    
    static class ViewHolder
       {
       TextView tvKategorie;	 
       TextView tvNummer;	
       TextView tvSpruch;	
       TextView tvID;	
       }
    
    @Override
    public View getView (int position, View convertView, ViewGroup parent)
        {
        ViewHolder vh = null;    
        
        if ( convertView == null ) 
           {
           LayoutInflater inflater = (LayoutInflater) ctx.getSystemService ( Context.LAYOUT_INFLATER_SERVICE );
           convertView = inflater.inflate ( R.layout.dl_zitate_liste, parent, false );  
           vh = new ViewHolder();
           vh.tvKategorie = (TextView) convertView.findViewById(R.id.tvKategorie);
           vh.tvNummer  = (TextView) convertView.findViewById(R.id.tvNummer);
           vh.tvSpruch = (TextView) convertView.findViewById(R.id.tvSpruch);
           vh.tvID = (TextView) convertView.findViewById(R.id.tvID);
           convertView.setTag(vh);     
           }
      else
          {
           // A recycled view carries the holder that was attached by setTag when it was first
           // inflated.
           vh = (ViewHolder) convertView.getTag();   
          }
       
      Zitat zitat = lsZitate.get ( position ) ; 
      vh.tvKategorie.setText( String.valueOf ( zitat.getKategorie() ));
      vh.tvNummer.setText( String.valueOf ( zitat.getNummer() ));
      vh.tvSpruch.setText( zitat.getSpruch() );
      vh.tvID.setText( String.valueOf ( zitat.getID() ));
       
      return convertView;
     }
    
     
    }
