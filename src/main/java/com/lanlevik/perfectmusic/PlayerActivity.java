package com.lanlevik.perfectmusic;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

/**
 * Plays the list stored under "songlist", from the index in the "currentsong" extra, and shows it
 * as a queue with the playing row flagged. Opened without that extra it shows what is playing.
 */
public class PlayerActivity extends AppCompatActivity implements AdapterInterface, MediaPlayer.OnCompletionListener {
    /**
     * One player for the whole app, so the song goes on when this screen closes.
     */
    static MediaPlayer player;
    /**
     * Index in the stored list of the song the player holds.
     */
    static int playing = -1;
    ArrayList<Songs> songList;
    playerqueadapter queadapter;
    TextView titleView;
    TextView artistView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        titleView = (TextView) findViewById(R.id.player_title);
        artistView = (TextView) findViewById(R.id.player_artist);
        songList = SongFragment.readgson(this, "songlist");
        if (songList == null) {
            songList = new ArrayList<>();
        }
        queadapter = new playerqueadapter(this, songList, this, 0);
        RecyclerView queue = (RecyclerView) findViewById(R.id.queue);
        queue.setLayoutManager(new LinearLayoutManager(this));
        queue.setAdapter(queadapter);
        int current = getIntent().getIntExtra("currentsong", -1);
        if (current >= 0 && current < songList.size()) {
            play(current);
        } else if (player != null && playing < songList.size()) {
            show(playing);
        }
    }

    /**
     * Flags the song's row the way a tap on it does, and shows its title and artist.
     */
    void show(int index) {
        songList.get(queadapter.getprevious_position()).setflag(false);
        songList.get(index).setflag(true);
        queadapter.setPosition_prev(index);
        queadapter.notifyDataSetChanged();
        playing = index;
        titleView.setText(songList.get(index).getTitle());
        artistView.setText(songList.get(index).getArtist());
        player.setOnCompletionListener(this);
    }

    void play(int index) {
        if (player == null) {
            player = new MediaPlayer();
        }
        player.reset();
        show(index);
        try {
            player.setDataSource(songList.get(index).getFilepath());
            player.prepare();
            player.start();
        } catch (Exception e) {
            Toast.makeText(this, "Cannot play " + songList.get(index).getTitle(), Toast.LENGTH_SHORT).show();
        }
    }

    public void playpause(View view) {
        if (player != null && player.isPlaying()) {
            player.pause();
        } else if (player != null) {
            player.start();
        } else if (!songList.isEmpty()) {
            play(0);
        }
    }

    public void next(View view) {
        if (playing + 1 < songList.size()) {
            play(playing + 1);
        }
    }

    public void previous(View view) {
        if (playing > 0) {
            play(playing - 1);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        next(null);
    }

    @Override
    public void buttonPressed(View view) {
        play(Integer.parseInt(view.getTag().toString()));
    }

    @Override
    public void OnitemLongclick(View view) {

    }
}
