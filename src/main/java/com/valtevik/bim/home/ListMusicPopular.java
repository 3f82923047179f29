package com.valtevik.bim.home;

/**
 * ListMusicRecent's screen for the popular songs: the same layout, list, refresh and tap, from
 * the popular-music address.
 */
public class ListMusicPopular extends ListMusicRecent {

    {
        KEY = "URL_POPULAR_MUSIC_ALL";
        URL = "https://music-app.example/api/popular-music";
    }
}
