/*
 * Holds the server endpoints, each formed by appending a relative api path to URL_BASE. Every
 * constant is a compile-time String constant, so its value is copied into the classes that use it,
 * and those classes must be recompiled after a change. Changing URL_BASE moves every endpoint
 * together.
 */
package com.valtevik.bim.Util;

public class SERVER_URI {

    /**
     * Must end with a slash, because each path below starts without one.
     */
    public static final String URL_BASE                = "https://server.example/";

    /**
     * Resolves to URL_BASE followed by api/token, with no separator added in between.
     */
    public static final String URL_TOKEN               = URL_BASE + "api/token";

    /**
     * Account endpoints follow. URL_LOGIN, for example, is URL_BASE followed by api/login.
     */
    public static final String URL_LOGIN               = URL_BASE + "api/login";
    public static final String URL_REGISTER            = URL_BASE + "api/register";
    public static final String URL_LUPA                = URL_BASE + "api/lupa-password";
    public static final String URL_SEND_VERIFICATION   = URL_BASE + "api/send-verification";
    public static final String URL_UPDATE_PASSWORD     = URL_BASE + "api/update-password";
    public static final String URL_DETAIL_PROFILE      = URL_BASE + "api/detail-profile";
    public static final String URL_UPDATE_PROFILE      = URL_BASE + "api/update-profile";
    /**
     * Content endpoints follow, built the same way from a relative path under api/.
     */
    public static final String URL_BANT_HITS           = URL_BASE + "api/band-hits";
    public static final String URL_POPULAR_MUSIC       = URL_BASE + "api/popular-music";
    public static final String URL_RECENT_MUSIC        = URL_BASE + "api/recent-music";
    public static final String URL_DETAIL_MUSIK        = URL_BASE + "api/detail-music";
    public static final String URL_LIKE_MUSIC          = URL_BASE + "api/like-music";
    public static final String URL_LIKE_LOAD           = URL_BASE + "api/like-load";
    public static final String URL_LOAD_COMMENT        = URL_BASE + "api/load-comment";
    public static final String URL_ADD_COMMENT         = URL_BASE + "api/add-comment";
    public static final String URL_LOAD_EVENT          = URL_BASE + "api/event";
    public static final String URL_LOAD_ACTIVITY       = URL_BASE + "api/activity";
    public static final String URL_DETAIL_EVENT        = URL_BASE + "api/detail-event";
    public static final String URL_DETAIL_BAND         = URL_BASE + "api/detail-band";
    public static final String URL_LOAD_BAND_DETAIL    = URL_BASE + "api/load-band-detail";
    public static final String URL_LOAD_LAGU_SAYA      = URL_BASE + "api/load-lagu-saya";
    public static final String URL_DELETE_MUSIC        = URL_BASE + "api/delete-music";
    public static final String URL_UPDATE_BAND         = URL_BASE + "api/update-band";
    public static final String URL_ADD_MUSIC           = URL_BASE + "api/add-music";
    public static final String URL_ADD_BAND            = URL_BASE + "api/add-band";
    public static final String URL_HUBUNGI_KAMI        = URL_BASE + "api/hubungi-kami";


}
