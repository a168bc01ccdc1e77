/*
 * Shows a list of albums as cards, each with its name, a song count and cover art that Glide loads
 * from a file path or a built-in default image. RecyclerView inflates one card per holder and then
 * rebinds that holder for each position. Each card carries its row position as a tag, and clicks
 * and long clicks go to the AdapterInterface, which can read that tag to find the album. Helpers
 * reduce a bitmap to one color, resolve a content Uri to a file path, and slide rows in as they
 * first appear.
 */
package com.lanlevik.perfectmusic;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;

public class SongAlbumAdapter extends RecyclerView.Adapter<SongAlbumAdapter.recycycleholder> {

    Context mcontext;
    LayoutInflater layoutinflater;
    ArrayList<Album> albumlist;
    AdapterInterface buttonListener;
    Album currAlbum;
    MusicActivity musicActivity=new MusicActivity();
    private int lastPosition = -1;

    public SongAlbumAdapter(Context context, ArrayList<Album> albumlist, AdapterInterface myactivity) {
        mcontext = context;
        layoutinflater = LayoutInflater.from(mcontext);
        this.albumlist = albumlist;
        buttonListener=myactivity;

    }

    @Override
    public recycycleholder onCreateViewHolder(final ViewGroup parent, final int viewtype) {

        View view = layoutinflater.inflate(R.layout.album_list, parent, false);
        recycycleholder viewholder = new recycycleholder(view);

        return viewholder;
    }


    /**
     * Scaling to a single pixel with filtering blends the whole image into one color, so the
     * result is close to its average color rather than its most frequent one; an image that is
     * half red and half blue yields a purple-ish value.
     */
    public static int getDominantColor(Bitmap bitmap) {
        Bitmap newBitmap = Bitmap.createScaledBitmap(bitmap, 1, 1, true);
        final int color = newBitmap.getPixel(0, 0);
        return color;
    }

    @Override
    public void onBindViewHolder(final recycycleholder holder, int position) {

        // The field keeps whichever album was bound most recently, not the one on screen or the
        // one clicked.
        currAlbum = albumlist.get(position);
        holder.albumname.setText(currAlbum.getAlbum());
        // An album with 12 songs shows "12 Songs".
        holder.albumcount.setText(currAlbum.getAlbumcount()+" Songs");
        if(currAlbum.geturl()!= null)
        {
            final File f = new File(currAlbum.geturl());

            // The default image shows while the file loads and again if the file cannot be read,
            // so a cover left from a recycled holder does not stay visible.
            Glide.with(mcontext).load(f).placeholder(R.drawable.default_album).error(R.drawable.default_album). crossFade().centerCrop()
                    .into(holder.album_image);
        }
        else {
            // A null path still goes through Glide rather than setting the image directly, so any
            // earlier Glide request on this recycled ImageView is replaced.
            Glide.with(mcontext)
                    .load(R.drawable.default_album).crossFade().centerCrop()
                    .into(holder.album_image);
        }

        // The tag is set again on every bind because holders are reused for other positions, so a
        // listener can read it to tell which album was pressed.
        holder.linearlayoutsample.setTag(position);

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

                // Returning true consumes the long press, so no ordinary click is delivered after
                // it.
                return true;
            }
        });
    }

    /**
     * Looks up the file-system path stored in MediaStore's DATA column for a content Uri.
     */
    public String getRealPathFromURI(Context context, Uri contentUri)
    {
        Cursor cursor = null;
        try
        {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            // getColumnIndexOrThrow throws IllegalArgumentException instead of returning -1 when
            // the column is absent.
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            // Only the first row is read; a Uri naming a single item yields one row.
            cursor.moveToFirst();
            return cursor.getString(column_index);
        }
        finally
        {
            // The finally block closes the cursor whether the read returns or throws, and the null
            // check covers a failure before query assigned it.
            if (cursor != null)
            {
                cursor.close();
            }
        }
    }
    @Override
    public int getItemCount() {
        return albumlist.size();
    }

    public class recycycleholder extends RecyclerView.ViewHolder {

        public TextView albumcount;
        public TextView albumname;
        public LinearLayout borderlayout;
        public CardView linearlayoutsample;
        public ImageView album_image;





        /**
         * Views are looked up once per inflated card and kept, so binding does not search the
         * layout again.
         */
        public recycycleholder(View itemView) {
            super(itemView);
            albumname = (TextView) itemView.findViewById(R.id.album_name);
            albumcount = (TextView) itemView.findViewById(R.id.song_album_count);
            album_image=(ImageView) itemView.findViewById(R.id.album_image);
            borderlayout=(LinearLayout)itemView.findViewById(R.id.borderlayout);
            linearlayoutsample=(CardView) itemView.findViewById(R.id.linearlayoutsample1);
            // Turning this off keeps the card from adding inner padding to hold content clear of
            // its rounded corners.
            linearlayoutsample.setPreventCornerOverlap(false);

        }
    }
    /**
     * Animates a row once, the first time a position beyond any animated before it is shown.
     */
    public void setAnimation(View viewToAnimate, int position) {
        // If the bound view wasn't previously displayed on screen, it's animated
        if (position > lastPosition) {
            Animation animation = AnimationUtils.loadAnimation(mcontext, R.anim.bottom_up);
            // The 800 ms set here replaces the duration given in the animation resource.
            animation.setDuration(800);
            viewToAnimate.startAnimation(animation);
            lastPosition = position;
        }
    }

}
