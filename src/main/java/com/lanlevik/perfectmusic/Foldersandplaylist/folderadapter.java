/*
 * RecyclerView adapter that shows one card for each folder entry, with its name, using folder_list
 * rows. Each bound card is tagged with its position and passes long presses to the
 * AdapterInterface given at construction. That receiver can map the tag back to the list.
 */
package com.lanlevik.perfectmusic.Foldersandplaylist;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlevik.perfectmusic.AdapterInterface;
import com.lanlevik.perfectmusic.R;

import java.util.ArrayList;

public class folderadapter extends RecyclerView.Adapter<folderadapter.recycycleholder> {

    Context mcontext;
    ArrayList<folder> folder_list;
    LayoutInflater layoutInflater;
    AdapterInterface adapterInterface;
    /**
     * Holds whichever entry was bound last; every bind overwrites it.
     */
    folder folder;

    public folderadapter(Context context, ArrayList<folder> folder, AdapterInterface adapterInterface) {

        mcontext = context;
        // Keeps the caller's list object, so the item count and contents follow that list.
        folder_list = folder;
        layoutInflater = LayoutInflater.from(context);
        this.adapterInterface = adapterInterface;
    }

    @Override
    public recycycleholder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = layoutInflater.inflate(R.layout.folder_list, parent, false);
        recycycleholder Viewholder = new recycycleholder(view);
        return Viewholder;
    }

    @Override
    public void onBindViewHolder(recycycleholder holder, int i) {
        folder = folder_list.get(i);
        holder.foldername.setText(folder.getFoldername());
        // The tag is the position at bind time, which the receiver parses to find the folder.
        // Returning true below consumes the long press, so no ordinary click follows it.
        holder.linearLayout.setTag(i);
        holder.linearLayout.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                adapterInterface.OnitemLongclick(view);
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        return folder_list.size();
    }

    /**
     * Holds the row's name text and the card that carries the position tag and the long-press
     * listener.
     */
    public class recycycleholder extends RecyclerView.ViewHolder {
        public TextView foldername;
        public TextView folderpath;
        public CardView linearLayout;


        public recycycleholder(View itemView) {
            super(itemView);
            foldername = itemView.findViewById(R.id.foldername);
            linearLayout = itemView.findViewById(R.id.folder_linear);

        }
    }

}
