/*
 * RecyclerView adapter for the playback queue, showing each song's title and artist and marking
 * the current song with a play icon and an overlay. The song marked current is the one whose flag
 * is true, and position_prev holds its index. A tap on a row clears the flag at position_prev,
 * sets it on the tapped song, rebinds every row, and then passes the view to the AdapterInterface
 * listener. The tapped row's card carries its position as a tag, so the listener can tell which
 * song was chosen.
 */
package com.lanlevik.perfectmusic;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class playerqueadapter extends RecyclerView.Adapter<playerqueadapter.recycycleholder> {

   /**
    * Reused scratch reference to whichever song was last bound or changed.
    */
   Songs currSong;
/**
 * Index of the song currently marked as playing. It is set by the constructor and
 * setPosition_prev, and also in onBindViewHolder whenever a flagged row is bound.
 */
int position_prev;
    Context mcontext;
    LayoutInflater layoutinflater;
    ArrayList<Songs> Songs;
    SparseBooleanArray selectedItems;
    MusicActivity musicActivity = new MusicActivity();
    SongFragment songfragment = new SongFragment();
    AdapterInterface buttonlistener;
    public playerqueadapter(Context context, final ArrayList<Songs> Songs, AdapterInterface buttonlistener, int position_prev){
        this.mcontext=context;
        this.layoutinflater = LayoutInflater.from(context);
        this.Songs = Songs;
        selectedItems = new SparseBooleanArray();
        this.buttonlistener=buttonlistener;
        this.position_prev=position_prev;
    }
/**
 * Lets the caller sync the marked index when the current song changes outside this adapter.
 */
public void setPosition_prev(int prev)
{
    this.position_prev=prev;
}
    /*
        holder class which is responsible for storing the curr list item
     * with the item with index in the recyclerview
         */
    public class recycycleholder extends RecyclerView.ViewHolder {
        public TextView songView,artistView;
        public CardView linearlayoutsample;
        public LinearLayout linearLayout;
        public ImageView imageview_play;
        public recycycleholder(View itemView) {

            super(itemView);
            songView = (TextView)itemView.findViewById(R.id.song_title);
            artistView = (TextView)itemView.findViewById(R.id.song_artist);
            linearlayoutsample=(CardView) itemView.findViewById(R.id.linearlayoutsample);
            linearLayout=(LinearLayout)itemView.findViewById(R.id.customview);
            imageview_play=(ImageView)itemView.findViewById(R.id.customimage);
        }
    }

    @Override
    public recycycleholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;

                /*
                 * inflate the playerque layout for a single queue row
                 */
        view = layoutinflater.inflate(R.layout.playerque, parent, false);
        recycycleholder viewholder= new recycycleholder(view);

        return viewholder;
    }
    public int getprevious_position()
    {
        return this.position_prev;
    }
    @Override
    public void onBindViewHolder(final recycycleholder holder, final int position) {

        currSong=Songs.get(position);
        holder.songView.setText(currSong.getTitle());
        holder.artistView.setText(currSong.getArtist());
        // The position is set as the card's tag so the listener's buttonPressed can read which row
        // was tapped.
        holder.linearlayoutsample.setTag(position);
        // A flagged row shows the play icon and overlay; other rows use INVISIBLE, which hides
        // them but keeps their space, so rows stay the same height.
        if (currSong.getFlag() == true ) {
            holder.imageview_play.setVisibility(View.VISIBLE);
            holder.linearLayout.setVisibility(View.VISIBLE);
            position_prev=position;

        }
        else
        {
            holder.imageview_play.setVisibility(View.INVISIBLE);
            holder.linearLayout.setVisibility(View.INVISIBLE);

        }
        holder.linearlayoutsample.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // Example: with position_prev 2, tapping row 5 clears song 2's flag, sets song
                 // 5's flag and makes position_prev 5, so one song stays marked.
                 currSong=Songs.get(position_prev);
                currSong.setflag(false);

                position_prev=position;
                currSong=Songs.get(position);
                currSong.setflag(true);
                // Every row is rebound, so both the old row and the new row redraw with their
                // updated flags.
                notifyDataSetChanged();




                // The listener is called only after the flags and position_prev have been updated,
                // so it already sees the new selection.
                buttonlistener.buttonPressed(v);


            }
        });

    }

    @Override
    public int getItemCount() {

        return Songs.size();

    }


}
