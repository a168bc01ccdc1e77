/*
 * Lists the device's songs in a RecyclerView with a side bar of letters that jumps to and
 * highlights the current initial. onCreateView finds the views, and onActivityCreated builds the
 * letter bar and starts AsyncHttpTask_allsong, which queries MediaStore off the UI thread and
 * builds a Songs list plus an AlphabetIndexer over the open cursor. Its onPostExecute swaps that
 * state into the fragment and wires the adapter, the search filter, a scroll listener and the
 * letter-bar touch listener. The scroll and touch listeners share mIndexer and
 * lastSelectedPosition, so only one letter is highlighted at a time. The list is kept as JSON in
 * SharedPreferences through writegson and readgson.
 */
package com.lanlevik.perfectmusic;

import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class SongFragment extends Fragment  implements AdapterInterface{
    public  Context context;
    ListView listView;
    Bitmap    songimage;
    private static final String STRING_VALUE = "String_key";
    View view;
    RecyclerView recyclerView;
    LinearLayoutManager linearLayoutManager;
    SongFragment songFragment;

    private ArrayList<Songs> songList=null;
    SongAdapter1 songAdt;
    Cursor musicCursor;

    private LinearLayout mIndexerLayout;
    private FrameLayout mTitleLayout;
    private RelativeLayout mSectionToastLayout;
    private TextView mTitleText;
    private SearchView mSearchView;
    private TextView mSectionToastText;
    private AlphabetIndexer mIndexer;
    /**
     * Index 0, '#', is the section for titles that do not start with A to Z; the 27 characters are
     * in the same order as the letter views added in onActivityCreated, so child i of
     * mIndexerLayout always shows alphabet.charAt(i).
     */
    static String alphabet = "#ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    /**
     * Index into alphabet of the highlighted letter, or -1 when none is highlighted yet; both the
     * scroll listener and the touch listener clear the old letter through it before moving it.
     */
    private int lastSelectedPosition = -1;


    public boolean paused=false;
    public boolean playbackPaused=false;


    /* -------------------for search layout ----------    */

    SearchView.OnQueryTextListener querylistener=new  SearchView.OnQueryTextListener()
    {


        // Returning false leaves submission to the SearchView's default handling; filtering
        // already happens while typing.
        public boolean onQueryTextSubmit(String query)
        {
            return false;
        }

        // Filters the adapter on every keystroke, so the list narrows as the query grows and
        // widens again as characters are deleted.
        public boolean onQueryTextChange(String newText)
        {
            Log.i("Action Search Query", newText);

            // songAdt cannot be null here because this listener is attached in onPostExecute only
            // after the adapter is created.
            songAdt.getFilter().filter(newText);
            Log.i("mAdapter",""+newText);
            return false;
        }
    };

    /** -------------------for search layout ----------    */





     /*--------------------beginning of INDEXER Layout code---------- */

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {
        private int lastFirstVisibleItem = -1;


        public void onScrollStateChanged(RecyclerView view, int scrollState) {


        }


        @Override
        public void onScrolled(RecyclerView view, int firstVisibleItem, int visibleItemCount) {
            int section = mIndexer.getSectionForPosition(firstVisibleItem);
            int nextSectionPosition = mIndexer.getPositionForSection(section + 1);

            if (firstVisibleItem != lastFirstVisibleItem) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTitleLayout.getLayoutParams();
                params.topMargin = 0;
                mTitleLayout.setLayoutParams(params);
                mTitleText.setText(String.valueOf(alphabet.charAt(section)));
                TextView sectionTv = (TextView)mIndexerLayout.getChildAt(section);
                sectionTv.setBackgroundColor(getResources().getColor(R.color.letter_bg_color));
                lastFirstVisibleItem = firstVisibleItem;
            }
            if (section != lastSelectedPosition) {

                if (-1 != lastSelectedPosition) {
                    TextView lastSectionTv = (TextView)mIndexerLayout.getChildAt(lastSelectedPosition);
                    lastSectionTv.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                }

                lastSelectedPosition = section;
            }
            if (nextSectionPosition == firstVisibleItem + 1) {
                View childView = view.getChildAt(0);
                if (childView != null) {
                    ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTitleLayout.getLayoutParams();
                    if (params.topMargin != 0) {
                        params.topMargin = 0;
                        mTitleLayout.setLayoutParams(params);
                    }
                }
            }
        }
    };




        /**
         * Maps a finger on the letter bar to a letter by its height alone, so it relies on every
         * letter view having equal height (weight 1, height 0 in onActivityCreated).
         */
        private View.OnTouchListener mOnTouchListener = new View.OnTouchListener() {

        public boolean onTouch(View v, MotionEvent event) {

            float alphabetHeight = mIndexerLayout.getHeight();
            float y = event.getY();
            // each letter takes an equal share of the indexer height
            float fraction = 1.0f / alphabet.length();
            // Example: with a bar 540 px tall and 27 letters, y = 100 gives 100 / 540 / (1/27) =
            // 5.0, so position 5, which is 'E'.
            int position = (int) (y / alphabetHeight / fraction);
            // A drag above or below the bar gives a y outside its height; clamping keeps the index
            // within 0..26 so charAt and getChildAt stay in range.
            if (position < 0) {
                position = 0;
            } else if (position > alphabet.length() - 1) {
                position = alphabet.length() - 1;
            }
            // Only the old letter's highlight is cleared here; the new one is coloured in the DOWN
            // and MOVE cases below.
            if (lastSelectedPosition != position) {
                if (-1 != lastSelectedPosition) {
                    TextView lastSectionTv = (TextView)mIndexerLayout.getChildAt(lastSelectedPosition);
                    lastSectionTv.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                }

                lastSelectedPosition = position;
            }
            String title = String.valueOf(alphabet.charAt(position));
            // The indexer returns the first row whose title falls in that section, or the next
            // section's start when no title does.
            int targetPosition = mIndexer.getPositionForSection(position);

            TextView sectionTv = (TextView)mIndexerLayout.getChildAt(position);

            // DOWN and MOVE act alike so the list follows the finger as it slides, while UP hides
            // the floating letter.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    sectionTv.setBackgroundColor(getResources().getColor(R.color.letter_bg_color));
                    mSectionToastLayout.setVisibility(View.VISIBLE);
                    mSectionToastText.setText(title);
                    // An offset of 0 puts the target row at the very top of the list instead of
                    // merely bringing it on screen.
                    linearLayoutManager.scrollToPositionWithOffset(targetPosition,0);


                    break;

                case MotionEvent.ACTION_UP:
                    mSectionToastLayout.setVisibility(View.GONE);
                    break;

                case MotionEvent.ACTION_MOVE:
                    sectionTv.setBackgroundColor(getResources().getColor(R.color.letter_bg_color));
                    mSectionToastLayout.setVisibility(View.VISIBLE);
                    mSectionToastText.setText(title);
                    linearLayoutManager.scrollToPositionWithOffset(targetPosition,0);
                    break;

                // Any other action, such as a cancel when the parent takes the gesture, also hides
                // the floating letter so it is not left showing.
                default:
                    mSectionToastLayout.setVisibility(View.GONE);
                    break;

            }
            // Consuming the event is what makes the bar receive the following MOVE and UP events
            // of the same gesture.
            return true;
        }
    };


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

         // attachToRoot is false because the fragment manager adds the returned view to the
         // container itself.
         view=inflater.inflate(R.layout.fragment_song,container, false);
        mIndexerLayout = (LinearLayout) view.findViewById(R.id.indexer_layout);
         mTitleLayout = (FrameLayout)view.findViewById(R.id.title_layout);
        mTitleText = (TextView) view.findViewById(R.id.title_text);
        mSectionToastLayout = (RelativeLayout)view.findViewById(R.id.section_toast_layout);
        mSectionToastText = (TextView) view.findViewById(R.id.section_toast_text    );
        mSearchView=(SearchView)view.findViewById(R.id.action_search);
        // A tap anywhere on the collapsed SearchView expands it, not just on its icon.
        mSearchView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchView.onActionViewExpanded();
            }
        });
        recyclerView = (RecyclerView)view.findViewById(R.id.song_list_fragment);
        // The fragment instance survives a configuration change, so its fields persist, while
        // onCreateView and onActivityCreated still run again for the new views.
        setRetainInstance(true);
        return view;

    }
    @Override
    public void  onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);

        // One TextView per alphabet character; the views are only added, so the bar holds 27
        // children in alphabet order.
        for (int i = 0; i < alphabet.length(); i++)
        {
            TextView indexerItem = new TextView(getActivity());
            indexerItem.setText(alphabet.charAt(i) + "");
            indexerItem.setTextSize(14);
            indexerItem.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER);
            // Height 0 with weight 1 shares the bar's height equally among the letters, which the
            // touch listener's arithmetic depends on.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT, 0, 1);
            indexerItem.setLayoutParams(layoutParams);
            indexerItem.setPadding(4, 0, 2, 0);
            indexerItem.setTextColor(getResources().getColor(R.color.colorAccent));

            mIndexerLayout.addView(indexerItem);
        }

        /*------end of code for indexing bar*/

         songList = new ArrayList<Songs>();
        // Lets RecyclerView skip relayout of itself when only the adapter's contents change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
         linearLayoutManager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(linearLayoutManager);
        // Stored so the adapter, created inside the task, can call back into this fragment as its
        // AdapterInterface.
        songFragment=this;




        AsyncHttpTask_allsong AsyncHttpTask_allsong = new  AsyncHttpTask_allsong();
        // The thread-pool executor runs this load alongside other AsyncTasks instead of queuing
        // behind them on the serial executor; no parameters are used.
        AsyncHttpTask_allsong.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (String[])null);

    }

    /**
     * Queries the media store in doInBackground off the UI thread and applies the result in
     * onPostExecute on the UI thread.
     */
    public class AsyncHttpTask_allsong extends AsyncTask<String, Void, ArrayList<Songs> > {
        private ProgressDialog progress;
        // Each load fills a list and a cursor of its own, and an indexer over that cursor, which
        // the fragment takes in onPostExecute. A load started again when the screen turns thus
        // adds nothing to another's list and moves no other cursor.
        private ArrayList<Songs> songList = new ArrayList<Songs>();
        private Cursor musicCursor;
        private AlphabetIndexer indexer;

        @Override
        
        protected ArrayList<Songs> doInBackground(String... params) {
            // Get the content resolver
            ContentResolver musicResolver = getActivity().getContentResolver();

            // Get the URI to the sound file
            Uri musicUri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
            try {
                // Case-insensitive order keeps titles such as "abba" and "ABBA" together, matching
                // the letter sections the indexer finds.
                String sortOrder = android.provider.MediaStore.Audio.AudioColumns.TITLE + " COLLATE NOCASE ASC";
                // A null projection returns every column, and the indices below are looked up by
                // name.
                musicCursor = musicResolver.query(musicUri,
                        null, // projection
                        null, // selection
                        null, // selection args
                        sortOrder); // sort order

                // With a null cursor or no rows, the list stays empty and the indexer stays null.
                if (musicCursor != null && musicCursor.moveToFirst()) {
                    // Retrieve the indices for the name, and path columns
                    int titleColumn = musicCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.TITLE);
                    int idColumn = musicCursor.getColumnIndex(android.provider.MediaStore.Audio.Media._ID);
                    int artistColumn = musicCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.ARTIST);
                    int albumart = musicCursor.getColumnIndex(android.provider.MediaStore.Audio.Media.ALBUM_ID);
                    int filepathcolumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                    int albumnamecolumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);

                    do {
                        long thisId = musicCursor.getLong(idColumn);
                        String thisTitle = musicCursor.getString(titleColumn);
                        // Example: "hello" gives "H", and "9 Lives" gives "#".
                        String sortKey = getSortKey(thisTitle);
                        String thisArtist = musicCursor.getString(artistColumn);
                        String albumName = musicCursor.getString(albumnamecolumn);
                        String thisfilepath = musicCursor.getString(filepathcolumn);
                        // The song starts unflagged.
                        Long   albumid= musicCursor.getLong(albumart);
                        Boolean   flag= false;
                        songList.add(new Songs(thisId, thisTitle, thisArtist, albumid, flag, sortKey,thisfilepath,albumName));
                        // for indexing
                        indexer = new AlphabetIndexer(musicCursor, titleColumn , alphabet);

                    }
                    while (musicCursor.moveToNext());
                }
            } catch (SecurityException e) {
                // Thrown when the app may not read external media; the load then returns an empty
                // list instead of failing.
                System.out.println("Error in allsong song for permission=" + e.getMessage());
            }
            // This load's own list, which onPostExecute gets and hands to the fragment.
            return songList;
        }

        @Override
        protected void onPostExecute(final ArrayList<Songs> songlist) {
            super.onPostExecute(songlist);
            // A screen left before the load ended takes nothing from it.
            if (!isAdded()) {
                if (musicCursor != null) {
                    musicCursor.close();
                }
                return;
            }
            // The cursor of the load before is closed as its indexer is replaced.
            if (SongFragment.this.musicCursor != null) {
                SongFragment.this.musicCursor.close();
            }
            SongFragment.this.musicCursor = musicCursor;
            SongFragment.this.songList = songlist;
            mIndexer = indexer;
            // The fragment is passed as the adapter's callback, so a tapped row reaches
            // buttonPressed.
            songAdt = new SongAdapter1(getActivity(), songlist,songFragment);
            // The search listener is attached only here, once an adapter exists to filter.
            mSearchView.setOnQueryTextListener(querylistener);
            // Only the very first load stores the list; later loads leave the stored copy alone,
            // and buttonPressed overwrites it with the current list.
            if(SongFragment.readgson(getActivity(), "songlist")==null)
            {
                SongFragment.writegson(getActivity(), songList, "songlist");
            }
            // The indexer is handed over even when it is null because the query found no rows.
            songAdt.setIndexer(mIndexer);
            // With no songs, no adapter or letter-bar touch listener is set, so the bar shows
            // letters but does nothing when touched.
            if(songList!=null && songList.size()>0) {
                recyclerView.setAdapter(songAdt);
                recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                    }

                    @Override
                    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);
                        // The first visible row decides which letter the header and the bar show.
                        int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                        // A search that matches nothing leaves no row, and no letter to show.
                        if (firstVisibleItem == RecyclerView.NO_POSITION) {
                            return;
                        }
                        int lastFirstVisibleItem = -1;
                        // Example: if row 40 is the first title starting with 'C', scrolling it to
                        // the top gives section 3, so the header shows 'C'.
                        int section = mIndexer.getSectionForPosition(firstVisibleItem);
                        int nextSectionPosition = mIndexer.getPositionForSection(section + 1);

                        if (firstVisibleItem != lastFirstVisibleItem) {
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTitleLayout.getLayoutParams();
                            params.topMargin = 0;
                            mTitleLayout.setLayoutParams(params);
                            mTitleText.setText(String.valueOf(alphabet.charAt(section)));
                            TextView sectionTv = (TextView) mIndexerLayout.getChildAt(section);
                            sectionTv.setBackgroundColor(getResources().getColor(R.color.letter_bg_color));
                        }
                        // Moving to a new section un-highlights the previous letter and records
                        // the new one for the next scroll or touch.
                        if (section != lastSelectedPosition) {

                            if (-1 != lastSelectedPosition) {
                                TextView lastSectionTv = (TextView) mIndexerLayout.getChildAt(lastSelectedPosition);
                                lastSectionTv.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                            }

                            lastSelectedPosition = section;
                        }
                        // True when the next section begins at the row just below the top one; the
                        // header's top margin is then reset to 0.
                        if (nextSectionPosition == firstVisibleItem + 1) {
                            View childView = recyclerView.getChildAt(0);
                            if (childView != null) {
                                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTitleLayout.getLayoutParams();
                                if (params.topMargin != 0) {
                                    params.topMargin = 0;
                                    mTitleLayout.setLayoutParams(params);
                                }
                            }
                        }
                    }
                });
                // Attached only after mIndexer is set, since the touch listener reads it on every
                // event.
                mIndexerLayout.setOnTouchListener(mOnTouchListener);
            }

        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }
    }








    /**
     * Closing the cursor is left until now because the indexer reads it for as long as the list is
     * shown.
     */
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        if (musicCursor != null) {
            musicCursor.close();
        }
    }
    /**
     * Takes the first character upper-cased; anything outside A to Z, such as a digit or an
     * accented letter, becomes "#". Example: "été" gives "#".
     */
    static String getSortKey(String sortKeyString) {
        String key = sortKeyString.substring(0, 1).toUpperCase();

        if (!key.matches("[A-Z]")) {
            key = "#";
        }

        return key;
    }
    /**
     * Runs the same query and wiring as AsyncHttpTask_allsong, but on the calling thread and
     * writing straight into the fragment's fields. It appends to songList instead of replacing it,
     * so songList must already be non-null and the views set up, which happens in
     * onActivityCreated.
     */
    public void getsonglist()
    {
        // Get the content resolver
        ContentResolver musicResolver = getActivity().getContentResolver();
        // Get the URI to the sound file
        Uri musicUri = android.provider.MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
        try {
              String sortOrder =  android.provider.MediaStore.Audio.AudioColumns.TITLE + " COLLATE NOCASE ASC";
            musicCursor = musicResolver.query(musicUri, null, null, null, sortOrder);

            if (musicCursor != null && musicCursor.moveToFirst()) {
                // Retrieve the indices for the name, and path columns
                int titleColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.TITLE);
                int idColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media._ID);
                int artistColumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.ARTIST);
                int albumart = musicCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM_ID);
                int filepathcolumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.DATA);
                int albumnamecolumn = musicCursor.getColumnIndex(MediaStore.Audio.Media.ALBUM);


                do {
                    long thisId = musicCursor.getLong(idColumn);
                    String thisTitle = musicCursor.getString(titleColumn);
                    String sortKey = getSortKey(thisTitle);
                    String thisArtist = musicCursor.getString(artistColumn);
                    Long   albumid= musicCursor.getLong(albumart);
                    Boolean   flag= false;
                    String albumName = musicCursor.getString(albumnamecolumn);
                    String thisfilepath = musicCursor.getString(filepathcolumn);

                    songList.add(new Songs(thisId, thisTitle, thisArtist,albumid,flag,sortKey,thisfilepath,albumName));
                    // for indexing

                     mIndexer = new AlphabetIndexer(musicCursor, titleColumn, alphabet);

                }
                while (musicCursor.moveToNext());
            }
        } catch (SecurityException e) {
            System.out.println("Error in allsong song for permission=" + e.getMessage());
        }
        // The adapter is rebuilt over the whole accumulated list each time.
        songAdt = new SongAdapter1(getActivity(), songList,songFragment);
          // As in onPostExecute, the stored copy is written only if none exists yet.
          if(SongFragment.readgson(getActivity(), "songlist")==null)
         {
             SongFragment.writegson(getActivity(), songList, "songlist");
         }

        songAdt.setIndexer(mIndexer);
        // Nothing is attached when no songs were found.
        if(songList!=null && songList.size()>0) {
            recyclerView.setAdapter(songAdt);
            recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition();
                    int lastFirstVisibleItem = -1;
                    int section = mIndexer.getSectionForPosition(firstVisibleItem);
                    int nextSectionPosition = mIndexer.getPositionForSection(section + 1);

                    if (firstVisibleItem != lastFirstVisibleItem) {
                        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTitleLayout.getLayoutParams();
                        params.topMargin = 0;
                        mTitleLayout.setLayoutParams(params);
                        mTitleText.setText(String.valueOf(alphabet.charAt(section)));
                        TextView sectionTv = (TextView) mIndexerLayout.getChildAt(section);
                        sectionTv.setBackgroundColor(getResources().getColor(R.color.letter_bg_color));
                    }
                    if (section != lastSelectedPosition) {

                        if (-1 != lastSelectedPosition) {
                            TextView lastSectionTv = (TextView) mIndexerLayout.getChildAt(lastSelectedPosition);
                            lastSectionTv.setBackgroundColor(getResources().getColor(android.R.color.transparent));
                        }

                        lastSelectedPosition = section;
                    }
                    if (nextSectionPosition == firstVisibleItem + 1) {
                        View childView = recyclerView.getChildAt(0);
                        if (childView != null) {
                            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) mTitleLayout.getLayoutParams();
                            if (params.topMargin != 0) {
                                params.topMargin = 0;
                                mTitleLayout.setLayoutParams(params);
                            }
                        }
                    }
                }
            });
            mIndexerLayout.setOnTouchListener(mOnTouchListener);
        }



    }

    private static String getCoverArtPath(long albumId, Context context) {

        Cursor albumCursor = context.getContentResolver().query(
                MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Audio.Albums.ALBUM_ART},
                MediaStore.Audio.Albums._ID + " = ?",
                new String[]{Long.toString(albumId)},
                null);
        boolean queryResult = albumCursor.moveToFirst();
        String result = null;
        if (queryResult) {
            result = albumCursor.getString(0);
        }
        albumCursor.close();
        return result;
    }


    @Override

    public void buttonPressed(View view)
    {
        // The current list is saved before the player starts, replacing any earlier stored copy.
        SongFragment.writegson(getActivity(), songList, "songlist");
        Intent To_playeractivity = new Intent(getActivity(), PlayerActivity.class);
        // Integer.parseInt throws if the tag is not a number, so the adapter must tag every row
        // with its position.
        To_playeractivity.putExtra("currentsong",Integer.parseInt(view.getTag().toString()));
        startActivity(To_playeractivity);
    }

    @Override
    public void OnitemLongclick(View view)
    {

    }

    /**
     * Serialises the list to JSON with Gson and stores it under keyname in a preferences file
     * named after the app_name string plus "Hashmap"; readgson uses the same name, so both must
     * agree.
     */
    public static void writegson(Context context, ArrayList<Songs> arrayList, String keyname)
    {
        String appname = context.getResources().getString(R.string.app_name) + "Hashmap";
        SharedPreferences prefs = context.getSharedPreferences(appname, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        String exsistingHashmapJson = gson.toJson(arrayList);
        editor.putString(keyname, exsistingHashmapJson);
        // commit writes synchronously and blocks the calling thread until the file is written.
        editor.commit();
    }

    /**
     * Returns null when nothing has been stored under keyname, which onPostExecute and getsonglist
     * rely on to detect a first load.
     */
    public static ArrayList<Songs> readgson(Context context, String keyname)
    {
        String appname = context.getResources().getString(R.string.app_name) + "Hashmap";
        SharedPreferences prefs = context.getSharedPreferences(appname, Context.MODE_PRIVATE);
        GsonBuilder builder = new GsonBuilder();
        Gson gson = builder.create();
        // A missing key gives null, and Gson returns null for null input.
        String gsonstring = prefs.getString(keyname, null);
        // The TypeToken keeps the element type, so the result is a list of Songs rather than of
        // generic maps.
        Type type = new TypeToken<ArrayList<Songs>>() {}.getType();
        ArrayList<Songs> hashmap = gson.fromJson(gsonstring, type);
        return hashmap;
    }

}
