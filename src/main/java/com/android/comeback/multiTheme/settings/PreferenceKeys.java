package com.android.comeback.multiTheme.settings;

// preferences used in this example

public class PreferenceKeys {
    /**
     * Each value is the name under which an entry is saved on disk, and keys are case-sensitive.
     * The fields are public and non-final, so reassigning one changes which entry PreferenceHelper
     * reads.
     */
    public static String okForecast = "okforcast";
    public static String okHelp = "okhelp";
    public static String firstOpen = "firstOnen";
    public static String userId = "userId";
    public static String countVideo="countVideo";
    public static String name="name";
    public static String family = "family";
    public static String money="money";
    public static String cellphone="cellphone";
    public static String date="Date";
    public static String coins="coins";
}
