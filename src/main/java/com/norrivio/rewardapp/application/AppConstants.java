/*
 * Holds shared app-wide values. The endpoint URL fields are neither final nor initialised, so each
 * reads null until some code assigns it at run time. Alongside them are fixed YES/NO flags,
 * numbered reward and content types, and the action strings used for broadcasts within the app.
 */
package com.norrivio.rewardapp.application;

/**
 * AppConstants, server endpoints (filled by SplashActivity from the "keys" library), flags,
 * reward types and broadcast actions.
 */
public class AppConstants {

    public static String URL_REG_NEW;
    public static String URL_GET_SERVER_DATE;
    public static String URL_UPDATE_TOTAL_POINTS;
    public static String URL_GET_CONTENT;
    public static String URL_UPDATE_USER_INFO;
    public static String URL_VALIDATE_REFERRAL;
    public static String URL_ALL_REFERRALS;
    public static String URL_LAUNCH_API;
    public static String URL_TOP_POINT_HOLDER;
    public static String URL_FILE_UPLOAD;

    public static final int YES = 1;
    public static final int NO = 0;

    /**
     * Type codes 1 to 7 are all distinct, so each can key its own per-type reward count, as the
     * fragments do with JOKE_TYPE and VIDEO_REWARD_TYPE.
     */
    public static final int REWARD_TYPE_DAILY = 1;
    public static final int REWARD_TYPE_PLAY = 2;
    public static final int JOKE_TYPE = 3;
    public static final int VIDEO_REWARD_TYPE = 4;
    public static final int REFERRAL_TYPE = 5;
    public static final int VUNGLE_VIDEO = 6;
    public static final int ADCOLONY_VIDEO = 7;

    public static final String ACTION_POINTS_UPDATED = "com.norrivio.rewardapp.ACTION_POINTS_UPDATED";
    public static final String ACTION_CONTENT_UPDATED = "com.norrivio.rewardapp.ACTION_CONTENT_UPDATED";
}
