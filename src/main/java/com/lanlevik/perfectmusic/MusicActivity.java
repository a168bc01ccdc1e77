/*
 * Hosts the library as three swipeable pages: songs, albums and artists. One array holds the
 * fragments and a parallel array holds the titles. The pager adapter indexes both arrays by page,
 * and the TabLayout takes its tab labels from getPageTitle. The floating button opens
 * PlayerActivity with no "currentsong" extra. That screen's default of -1 makes it show what is
 * already playing instead of starting a song.
 */
package com.lanlevik.perfectmusic;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

/**
 * The library: Songs, Albums and Artists tabs, and a button to the player.
 */
public class MusicActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_music);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // Both arrays must keep the same order, since getItem and getPageTitle use the same
        // position. FragmentPagerAdapter asks getItem only for pages that the fragment manager
        // does not hold yet.
        final Fragment[] tabs = {new SongFragment(), new Albumsong(), new Artistsong()};
        final String[] titles = {"Songs", "Albums", "Artists"};
        ViewPager viewPager = (ViewPager) findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return tabs[position];
            }

            @Override
            public int getCount() {
                return tabs.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        ((TabLayout) findViewById(R.id.tabs)).setupWithViewPager(viewPager);
        // No extra is sent, so PlayerActivity keeps the current song.
        findViewById(R.id.fab).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(MusicActivity.this, PlayerActivity.class));
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The Up arrow enabled above is handled as Back, so it returns to the screen underneath
        // instead of starting a new one.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
