/*
 * Stores the app's user settings as strings in the default SharedPreferences, with one static
 * getter and one static setter per key from PreferenceKeys. Each call looks up the preferences
 * again from the given Context, so no state is kept in this class. Numbers such as coins or money
 * are saved as text, and callers must convert them.
 */
package com.android.comeback.multiTheme.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class PreferenceHelper {


    /**
     * Returns null when coins was never saved, so callers must check for null before parsing.
     */
    public static String getCoins(Context context){
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return  settings.getString(PreferenceKeys.coins,null);
    }
    /**
     * apply() updates the in-memory value at once and writes to disk in the background. The
     * returned true therefore does not mean the disk write succeeded.
     */
    public  static boolean setCoins(String coins,Context context){
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PreferenceKeys.coins,coins);
        editor.apply();
        return true;

    }

    /**
     * Returns null until setCountVideo has stored a value.
     */
    public static String getCountVideo(Context context){
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return  settings.getString(PreferenceKeys.countVideo,null);
    }
    /**
     * Passing null to putString removes the key, so the next getCountVideo returns null again.
     */
    public  static boolean setCountVideo(String countVideo,Context context){
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PreferenceKeys.countVideo,countVideo);
        editor.apply();
        return true;

    }

    /**
     * Reads the family entry, which is null by default.
     */
    public static String getFamily(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getString(PreferenceKeys.family, null);
    }

    /**
     * This works the same way as the other setters: the write is queued with apply() and true is
     * returned in every case.
     */
    public static boolean setFamily(String family, Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PreferenceKeys.family, family);
        editor.apply();
        return true;
    }

    /**
     * Returns whatever string was stored under the firstOpen key, or null before the first save.
     * Checking for null is one way to detect a first launch.
     */
    public static String getFirstOpen(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getString(PreferenceKeys.firstOpen, null);
    }

    public static boolean setFirstOpen(String firstOpen, Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PreferenceKeys.firstOpen, firstOpen);
        editor.apply();
        return true;
    }

    public static String getName(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getString(PreferenceKeys.name, null);
    }

    public static boolean setName(String name, Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PreferenceKeys.name, name);
        editor.apply();
        return true;
    }

    /**
     * Returns null until setOkForecast has stored a value.
     */
    public static String getOkForecast(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getString(PreferenceKeys.okForecast, null);
    }

    public static boolean setOkForecast(String okForecast, Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PreferenceKeys.okForecast, okForecast);
        editor.apply();
        return true;
    }

    public static String getOkHelp(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getString(PreferenceKeys.okHelp, null);
    }

    public static boolean setOkHelp(String okHelp, Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PreferenceKeys.okHelp, okHelp);
        editor.apply();
        return true;
    }

    /**
     * The cellphone value is kept exactly as given, with no format checks.
     */
    public static String getCellphone(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getString(PreferenceKeys.cellphone, null);
    }

    public static boolean setCellphone(String cellphone, Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PreferenceKeys.cellphone, cellphone);
        editor.apply();
        return true;
    }

    /**
     * The date is stored as free text, so parsing it is up to the caller.
     */
    public static String getDate(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getString(PreferenceKeys.date, null);
    }

    public static boolean setDate(String date, Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PreferenceKeys.date,date);
        editor.apply();
        return true;
    }

    /**
     * Returns null when no user id has been saved yet.
     */
    public static String getUserId(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getString(PreferenceKeys.userId, null);
    }

    public static boolean setUserId(String userId, Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PreferenceKeys.userId,userId);
        editor.apply();
        return true;
    }

    /**
     * money is a string; a call like setMoney("150", ctx) followed by getMoney(ctx) returns "150",
     * which must be parsed before doing arithmetic.
     */
    public static String getMoney(Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        return settings.getString(PreferenceKeys.money, null);
    }

    /**
     * Because apply() writes asynchronously, a reader in another process may briefly see the old
     * value.
     */
    public static boolean setMoney(String money, Context context) {
        SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString(PreferenceKeys.money, money);
        editor.apply();
        return true;
    }
}
