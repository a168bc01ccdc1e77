/*
 * Shows artists as cards with name, song count and album count, and puts a letter header above the
 * first artist of each alphabetic section. An AlphabetIndexer given through setIndexer maps
 * positions to sections and must be in place before any row is bound. As in the album list, each
 * card carries its position as a tag and passes clicks and long clicks to the AdapterInterface,
 * and getArtistName maps a position back to a name.
 */
package com.lanlevik.perfectmusic;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AlphabetIndexer;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class SongArtistAdapter extends RecyclerView.Adapter<SongArtistAdapter.recycycleholder> {

    Context mcontext;
    LayoutInflater layoutinflater;
    ArrayList<Artist> artistlist;
    AdapterInterface buttonListener;
    private AlphabetIndexer mIndexer;
    Artist currArtist;
    MusicActivity musicActivity=new MusicActivity();
    private int lastPosition = -1;

    Artistsong artistfragment=new Artistsong();

    public SongArtistAdapter(Context context, ArrayList<Artist> artistlist, AdapterInterface myactivity) {
        mcontext = context;
        layoutinflater = LayoutInflater.from(mcontext);
        this.artistlist = artistlist;
        buttonListener=myactivity;
    }

    @Override
    public recycycleholder onCreateViewHolder(final ViewGroup parent, final int viewtype) {

        View view = layoutinflater.inflate(R.layout.artist_list, parent, false);
        recycycleholder viewholder = new recycycleholder(view);

        return viewholder;
    }

    @Override
    public void onBindViewHolder(final recycycleholder holder, int position) {

        currArtist = artistlist.get(position);
        holder.artistname.setText(currArtist.getArtist());
        holder.artistcount.setText(currArtist.getArtistcount()+" Songs");
        // With 9 songs and 2 albums the card reads "9 Songs" and "2 Album".
        holder.song_artist_album_count.setText(currArtist.getartistalbum()+" Album");
        holder.linearlayoutsample.setTag(position);

        // This reads mIndexer, so setIndexer has to run before the first bind.
        final int section= mIndexer.getSectionForPosition(position);

        // check if current positon is first one
        // or check if section letter has changed for current positon
        if (position==mIndexer.getPositionForSection(section)){
            holder.sortKey.setText(currArtist.getSortkey());
            holder.sortKeyLayout.setVisibility(View.VISIBLE);
        }else{
            // The header is hidden explicitly because a recycled holder may still show it from a
            // row that started a section.
            holder.sortKeyLayout.setVisibility(View.GONE);
        }

        holder.linearlayoutsample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonListener.buttonPressed(v);
            }
        });


        holder.linearlayoutsample.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                buttonListener.OnitemLongclick(v);
                // Returning true consumes the long press so no click follows it.
                return true;
            }
        });



    }

    /**
     * Also overwrites currArtist. The position must lie inside the list.
     */
    public String getArtistName(int position) {
            currArtist = artistlist.get(position);
            return  currArtist.getArtist();
    }

    @Override
    public int getItemCount() {
        return artistlist.size();
    }

    public class recycycleholder extends RecyclerView.ViewHolder {
        TextView sortKey;
        public TextView artistcount;
        public TextView song_artist_album_count;
        LinearLayout sortKeyLayout;
        public TextView artistname;
        public CardView linearlayoutsample;

        /**
         * Each card's views are found once here and reused on every bind.
         */
        public recycycleholder(View itemView) {

            super(itemView);
            artistname = (TextView) itemView.findViewById(R.id.artist_name);
            artistcount = (TextView) itemView.findViewById(R.id.song_artist_count);
            linearlayoutsample=(CardView) itemView.findViewById(R.id.linearlayoutsample2);
            song_artist_album_count=(TextView) itemView.findViewById(R.id.song_artist_album_count);
            sortKeyLayout=(LinearLayout) itemView.findViewById(R.id.sort_key_layout);
            sortKey = (TextView) itemView.findViewById(R.id.sort_key);

        }
    }

    public void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mcontext, R.anim.bottom_up);
            animation.setDuration(800);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }
    /**
     * The indexer must cover the list in the same order as artistlist, or the headers land on the
     * wrong rows.
     */
    public void setIndexer(AlphabetIndexer indexer) {
        // Rows already on screen keep their headers until rebound, since nothing here asks the
        // list to refresh.
        mIndexer = indexer;
    }
}
