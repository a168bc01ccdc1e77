/*
 * Shows PlaylistSong items as checkable rows under alphabetical section headers. Each row's check
 * box carries its song in the view tag, and clicking it flips that song's flag on the object
 * itself, so the caller's list holds the selection. setIndexer must be called before the first
 * bind, because onBindViewHolder asks the indexer which rows start a section.
 */
package com.lanlevik.perfectmusic.playlist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanlevik.perfectmusic.R;

import java.util.ArrayList;

public class PlaylistAdapter extends RecyclerView.Adapter<PlaylistAdapter.recycleholder>  {


    private ArrayList<PlaylistSong> songs;
    private LayoutInflater songInf;
    private AlphabetIndexer mIndexer;
    private int lastPosition = -1;



    public PlaylistAdapter(Context c, ArrayList<PlaylistSong> theSongs) {
        songs = theSongs;

     songInf = LayoutInflater.from(c);

    }

    @Override
    public PlaylistAdapter.recycleholder onCreateViewHolder(ViewGroup parent, int viewType) {
        // infalte  view for the row

        View v = songInf.inflate(R.layout.songchooser, parent, false);

        recycleholder rvholder = new recycleholder(v);

        return rvholder;
    }

    @Override
    public void onBindViewHolder(PlaylistAdapter.recycleholder holder, int position) {
        // bind the song details to the row
        PlaylistSong currSong = songs.get(position);//current song
        // map to song layout
        holder.songView.setText(currSong.getTitle());
        // The artist line is always hidden in this list.
        holder.artistView.setVisibility(View.GONE);

        // getFlag returns a Boolean that is unboxed here, so a null flag throws.
        holder.cb_check.setChecked(currSong.getFlag());
        // The listener reads the song from the tag at click time, so a recycled row acts on the
        // song it currently shows.
        holder.cb_check.setTag(currSong);
        // show the section header only on the first row of each section
        int section = mIndexer.getSectionForPosition(position);
        // A row shows a header only when it is the first position of its section; if section "B"
        // starts at position 4, row 4 shows the header and rows 5 onward hide it. The header text
        // is the song's own sort key.
        if(position == mIndexer.getPositionForSection(section)) {

            holder.sortKey.setText(currSong.getSortkey());
            holder.sortKeyLayout.setVisibility(View.VISIBLE);
        } else {
            holder.sortKeyLayout.setVisibility(View.GONE);
        }


        holder.cb_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                CheckBox cb = (CheckBox) v;
                PlaylistSong song= (PlaylistSong) cb.getTag();
                // The check box has already toggled itself on click; this flips the song's flag to
                // match it.
                if(song.getFlag()==true) {

                    song.setflag(false);

                }else{

                    song.setflag(true);
                }
            }
        });


    }

    @Override
    public int getItemCount() {
        return songs.size();
    }

    /**
     * Looks up the row's views once, so binds reuse them rather than searching the layout again.
     */
    public class recycleholder extends RecyclerView.ViewHolder{

        public TextView songView;
        public TextView artistView;
        public CheckBox cb_check;
        LinearLayout sortKeyLayout;
        TextView sortKey;
        LinearLayout row_item_layout;

        public recycleholder(View itemView) {
            super(itemView);
            sortKeyLayout = (LinearLayout) itemView.findViewById(R.id.sort_key_layout);
            row_item_layout = (LinearLayout) itemView.findViewById(R.id.row_item_layout);
            songView = (TextView)itemView.findViewById(R.id.song_title);
            artistView = (TextView)itemView.findViewById(R.id.song_artist);
            cb_check = (CheckBox)itemView.findViewById(R.id.cb_check);
            sortKey = (TextView)itemView.findViewById(R.id.sort_key);

        }
    }

    /**
     * Must be set before rows are bound; onBindViewHolder has no null check on it.
     */
    public void setIndexer(AlphabetIndexer indexer) {
        mIndexer = indexer;
    }
}
