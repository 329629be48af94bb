package com.gardemex.lovevideostatus.api;

/**
 * These are public, static and not final, so any code can reassign them at runtime.
 */
public class Confige {

    // Api Keys
    public static String ApiKey = "YOUR_API_KEY";
    // App Id
    public static String App_ID = "2";
    // Ads Id
    public static String Ads_Id = "2";

}
