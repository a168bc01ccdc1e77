/*
 * Shows songs in a RecyclerView with title, artist and an alphabet section header, and narrows the
 * rows by title through a Filter. Two list references are kept: Songs holds the rows shown and is
 * replaced by each filter result, while Songsforsearch keeps the full list that filtering searches
 * and that row tags index into. Taps are forwarded to the AdapterInterface given at construction.
 */
package com.lanlevik.perfectmusic;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AlphabetIndexer;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class SongAdapter1 extends RecyclerView.Adapter<SongAdapter1.recycycleholder> implements Filterable {
    LayoutInflater layoutinflater;
    ArrayList<Songs> Songs;
    ArrayList<Songs> Songsforsearch;
    Context mcontext;
    Songs currSong;
    MusicActivity musicActivity = new MusicActivity();
    SongFragment songfragment = new SongFragment();
    private AlphabetIndexer mIndexer;
    private int lastPosition = -1;
    AdapterInterface buttonListener;

    public SongAdapter1(Context c, ArrayList<Songs> theSongs, AdapterInterface buttonListener) {
        mcontext = c;
        layoutinflater = LayoutInflater.from(c);
        Songs = theSongs;
        // Both fields start as the same list object; only publishResults reassigns Songs, so
        // Songsforsearch stays the full list.
        Songsforsearch = theSongs;
        this.buttonListener = buttonListener;

    }

    @Override
    public recycycleholder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = layoutinflater.inflate(R.layout.song1, parent, false);
        recycycleholder viewholder = new recycycleholder(view);
        return viewholder;
    }

    @Override
    public void onBindViewHolder(recycycleholder holder, final int position) {
        // currSong is a shared field overwritten on each bind, so it holds the last bound song,
        // not the tapped one.
        currSong = Songs.get(position);
        holder.songView.setText(currSong.getTitle());
        holder.artistView.setText(currSong.getArtist());
        // The tag carries the song's index in the full list, which the listener plays from, so a
        // tap plays the tapped song while a search shows fewer rows.
        holder.linearlayoutsample.setTag(Songsforsearch.indexOf(currSong));

        // The header shows only on the first row of its section: for titles Apple, Avocado,
        // Banana, rows 0 and 2 show one, row 1 hides it. setIndexer must be called before any row
        // is bound.
        int section = mIndexer.getSectionForPosition(position);
        if (position == mIndexer.getPositionForSection(section)) {
            holder.sortKey.setText(currSong.getsortkey());
            holder.sortKeyLayout.setVisibility(View.VISIBLE);
        } else {
            holder.sortKeyLayout.setVisibility(View.GONE);

        }

        // A new listener is set on each bind and passes the tapped view, whose tag holds the
        // full-list index.
        holder.linearlayoutsample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buttonListener.buttonPressed(v);
            }
        });

    }

    @Override
    public int getItemCount() {
        return Songs.size();
    }

    public class recycycleholder extends RecyclerView.ViewHolder {
        public TextView songView;
        public TextView artistView;
        public CardView linearlayoutsample;
        TextView sortKey;
        LinearLayout sortKeyLayout;
        public ImageView imageview_list;

        public recycycleholder(View itemView) {
            super(itemView);
            songView = (TextView) itemView.findViewById(R.id.song_title1);
            artistView = (TextView) itemView.findViewById(R.id.song_artist1);
            linearlayoutsample = (CardView) itemView.findViewById(R.id.linearlayoutsample5);
            sortKeyLayout = (LinearLayout) itemView.findViewById(R.id.sort_key_layout);
            sortKey = (TextView) itemView.findViewById(R.id.sort_key);
        }
    }

    /**
     * Animates a row only when its position is past the furthest one animated so far, so scrolling
     * back does not replay it.
     */
    public void setAnimation(View viewToAnimate, int position) {
        if (position > lastPosition) {
            Animation animation1 = AnimationUtils.loadAnimation(mcontext, R.anim.bottom_up);
            animation1.setDuration(800);
            viewToAnimate.startAnimation(animation1);
            lastPosition = position;
        }
    }

    public void setIndexer(AlphabetIndexer mIndexer) {
        this.mIndexer=mIndexer;
    }

    //Function to search tune from the filtered list and update to view
    Filter myFilter = new Filter() {
        @Override
        public void publishResults(CharSequence constraint, FilterResults results) {
            // Swaps in the filtered list and redraws; Songsforsearch is left as it was.
            Songs = (ArrayList<Songs>) results.values;
            notifyDataSetChanged();
        }

        @Override
        public FilterResults performFiltering(CharSequence constraint) {
            FilterResults filterResults = new FilterResults();
            ArrayList<Songs> filteredList = new ArrayList<Songs>();
            // Matching is a case-insensitive substring test on the title, so "love" matches
            // "Lovely Day" and an empty constraint keeps every song.
            if (constraint != null && Songsforsearch != null) {
                int length = Songsforsearch.size();
                Songs item = null;
                Log.i("Filtering", "glossaries size" + length);
                for (int i = 0; i < length; i++) {
                    item = Songsforsearch.get(i);
                    if (item.getTitle().toLowerCase().contains(constraint.toString().toLowerCase()))
                        filteredList.add(item);
                }
                filterResults.values = filteredList;
                filterResults.count = filteredList.size();
                Log.i("Filtering", "Filter result count size" + filterResults.count);
            }
            return filterResults;
        }

    };

    @Override
    public Filter getFilter() {
        return myFilter;
    }
}
