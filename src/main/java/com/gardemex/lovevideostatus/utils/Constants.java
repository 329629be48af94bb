/*
 * Holds two shared, changeable string settings: a folder name and a request title.
 */
package com.gardemex.lovevideostatus.utils;

public class Constants {

    public static String FolderName= "Love Status";
    public static String RequestTitle= "Request Video Title";
}
