/*
 * Four public static strings, each starting empty, that any class can read or overwrite.
 */
package com.gardemex.lovevideostatus.Service;

public class Config {

    public static String title = "";
    public static String imageUrl = "";
    public static String gameUrl = "";
    public static String content = "";

}
