/*
 * RecyclerView adapter for a list of Songs; each row uses the song layout and shows the title and
 * artist. The constructor keeps the list it is given as the same object, so Foldersong's songlist
 * and this adapter share it. Each card is tagged with its position. On a long press it calls the
 * current AdapterInterface, which Foldersong uses to index songlist.
 */
package com.lanlevik.perfectmusic.Foldersandplaylist;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.SparseBooleanArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlevik.perfectmusic.AdapterInterface;
import com.lanlevik.perfectmusic.MusicActivity;
import com.lanlevik.perfectmusic.R;
import com.lanlevik.perfectmusic.SongFragment;
import com.lanlevik.perfectmusic.Songs;

import java.util.ArrayList;

public class foldersongadater extends RecyclerView.Adapter<foldersongadater.recycycleholder> {

    Context mcontext;
    ArrayList<Songs> Songs;
    LayoutInflater layoutinflater;
    /**
     * The song bound most recently; each bind replaces it.
     */
    Songs currSong;
    MusicActivity musicActivity = new MusicActivity();
    SongFragment songfragment = new SongFragment();
    AdapterInterface adapterInterface;
    SparseBooleanArray selectedItems;


    public foldersongadater(Context context, ArrayList<Songs> songs, AdapterInterface adapterInterface) {
        mcontext = context;
        layoutinflater = LayoutInflater.from(context);
        // Stores the caller's list reference rather than a copy, so later changes to that list
        // show through getItemCount.
        Songs = songs;
        selectedItems = new SparseBooleanArray();
        this.adapterInterface = adapterInterface;

    }

    @Override
    public recycycleholder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = layoutinflater.inflate(R.layout.song, parent, false);
        recycycleholder viewholder = new recycycleholder(view);
        return viewholder;
    }

    /**
     * Looks up the title and artist texts and the card that carries the position tag and the
     * long-press listener.
     */
    public class recycycleholder extends RecyclerView.ViewHolder {
        public TextView songView;
        public TextView artistView;
        public ImageView imageview_list;
        public CardView linearlayoutsample;

        public recycycleholder(View itemView) {
            super(itemView);
            songView = itemView.findViewById(R.id.song_title);
            artistView = itemView.findViewById(R.id.song_artist);
            linearlayoutsample = itemView.findViewById(R.id.linearlayoutsample);
        }
    }

    @Override
    public void onBindViewHolder(recycycleholder holder, int i) {

        currSong = Songs.get(i);

        holder.songView.setText(currSong.getTitle());
        holder.artistView.setText(currSong.getArtist());
        // OnitemLongclick reads this position tag by calling Integer.parseInt on its string form;
        // for example, row 3 gives "3" and then songlist.get(3).
        holder.linearlayoutsample.setTag(i);


        // The listener reads the adapterInterface field when the press happens, so a later
        // setinterface call also redirects rows already bound. Returning true consumes the press.
        holder.linearlayoutsample.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {

                adapterInterface.OnitemLongclick(view);

                return true;
            }

        });
    }

    /**
     * Replaces the long-press receiver; passing null would make a later long press throw
     * NullPointerException.
     */
    public void setinterface(AdapterInterface adapterInterface) {
        this.adapterInterface = adapterInterface;
    }

    @Override
    public int getItemCount() {
        // Reads the size of the shared list each time it is called.
        return Songs.size();
    }

}
