/*
 * Keeps two local SQLite tables of videos, one for downloads and one for likes, with the same
 * eight columns, and offers reading, inserting, existence checks and deletion by video id. Each
 * method opens the database itself through getWritableDatabase. Rows are matched by the server's
 * video id stored as text, and no unique constraint on that column stops the same video id from
 * being inserted twice, so checks and deletes then see whichever matching row comes first.
 */
package com.gardemex.lovevideostatus.database_helper;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.gardemex.lovevideostatus.model.DownloadedVideo;
import com.gardemex.lovevideostatus.model.LikedVideo;

import java.util.ArrayList;

public class database extends SQLiteOpenHelper {


    /**
     * Changing the name opens a different file, and raising the version makes SQLiteOpenHelper
     * call onUpgrade on existing installs.
     */
    private static final String DATABASE_NAME = "specialcate";
    private static final int DATABASE_VERSION = 1;

    /**
     * Column names are shared by both tables; the read methods look each one up by name, so
     * renaming one here changes the schema and the lookups together.
     */
    private static final String ID = "id";
    private static final String VIDEOID = "videoid";
    private static final String VIDEOPATH = "videopath";
    private static final String IMAGEPATH = "imagepath";
    private static final String VIDEODOWNLOAD = "download";
    private static final String VIDEOLIKED = "liked";
    private static final String VIDEOVIEW = "views";
    private static final String VIDEOTITLE = "videotitle";
    private static final String TABLE_LIKE_VIDEO = "tbl_liked_video";
    private static final String TABLE_DOWNLOAD_VIDEO = "tbl_download_video";


    public database(Context context) {

        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {

        // Every column except the key is TEXT, so views, likes and download flags are stored and
        // returned as strings; the INTEGER PRIMARY KEY column aliases SQLite's rowid and is filled
        // automatically when an insert leaves it out.
        final String TABLE_DOWNLOAD_VIDEO_CREATE = "CREATE TABLE " + TABLE_DOWNLOAD_VIDEO + "(" + ID + " INTEGER PRIMARY KEY,"
                + VIDEOID + " TEXT," + VIDEOPATH + " TEXT," + VIDEOLIKED + " TEXT,"+VIDEOVIEW+" TEXT ," +  VIDEODOWNLOAD + " TEXT," + VIDEOTITLE + " TEXT," + IMAGEPATH + " TEXT " + ")";

        db.execSQL(TABLE_DOWNLOAD_VIDEO_CREATE);


        // Built from the same column list as the download table, so one row layout serves both and
        // the two read methods differ only in the model they fill.
        final String TABLE_LIKE_VIDEO_CREATE = "CREATE TABLE " + TABLE_LIKE_VIDEO + "(" + ID + " INTEGER PRIMARY KEY,"
                + VIDEOID + " TEXT," + VIDEOPATH + " TEXT," + VIDEOLIKED + " TEXT,"+VIDEOVIEW+" TEXT ," +  VIDEODOWNLOAD + " TEXT," + VIDEOTITLE + " TEXT," + IMAGEPATH + " TEXT " + ")";

        db.execSQL(TABLE_LIKE_VIDEO_CREATE);


    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        onCreate(db);

    }

    /**
     * Reads every download row in table order into a new list, which is empty rather than null
     * when the table has no rows; the cursor starts before the first row, so each moveToNext, once
     * per counted row, lands on the next row.
     */
    public ArrayList<DownloadedVideo> onGetDownloadVideoData(){
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT * FROM " + TABLE_DOWNLOAD_VIDEO;
        Cursor cursor = db.rawQuery(query, null);
        ArrayList<DownloadedVideo> videos = new ArrayList<>();
        int count = cursor.getCount();
        if (count > 0) {
            for (int i = 0; i < count; ++i) {
                cursor.moveToNext();
                DownloadedVideo download = new DownloadedVideo();
                // getColumnIndex finds each column by name, so the column order in the table does
                // not matter here; every value, including id, comes back as a string.
                download.setID(cursor.getString(cursor.getColumnIndex(ID)));
                download.setVideoID(cursor.getString(cursor.getColumnIndex(VIDEOID)));
                download.setVideoPath(cursor.getString(cursor.getColumnIndex(VIDEOPATH)));
                download.setImagePath(cursor.getString(cursor.getColumnIndex(IMAGEPATH)));
                download.setVideoDownload(cursor.getString(cursor.getColumnIndex(VIDEODOWNLOAD)));
                download.setVideoLiked(cursor.getString(cursor.getColumnIndex(VIDEOLIKED)));
                download.setVideoView(cursor.getString(cursor.getColumnIndex(VIDEOVIEW)));
                download.setVideoTitle(cursor.getString(cursor.getColumnIndex(VIDEOTITLE)));

                videos.add(download);
            }
        }
        cursor.close();
        db.close();

        return videos;
    }


    /**
     * Same walk as the download read, but the path columns go into the video and image URL setters
     * of LikedVideo.
     */
    public ArrayList<LikedVideo> onGetLikeVideoData(){
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT * FROM " + TABLE_LIKE_VIDEO;
        Cursor cursor = db.rawQuery(query, null);
        ArrayList<LikedVideo> videos = new ArrayList<>();
        int count = cursor.getCount();
        if (count > 0) {
            for (int i = 0; i < count; ++i) {
                cursor.moveToNext();
                LikedVideo liked = new LikedVideo();
                liked.setID(cursor.getString(cursor.getColumnIndex(ID)));
                liked.setVideoID(cursor.getString(cursor.getColumnIndex(VIDEOID)));
                liked.setVideoURL(cursor.getString(cursor.getColumnIndex(VIDEOPATH)));
                liked.setImageURL(cursor.getString(cursor.getColumnIndex(IMAGEPATH)));
                liked.setVideoDownload(cursor.getString(cursor.getColumnIndex(VIDEODOWNLOAD)));
                liked.setVideoLiked(cursor.getString(cursor.getColumnIndex(VIDEOLIKED)));
                liked.setVideoView(cursor.getString(cursor.getColumnIndex(VIDEOVIEW)));
                liked.setVideoTitle(cursor.getString(cursor.getColumnIndex(VIDEOTITLE)));

                videos.add(liked);
            }
        }
        cursor.close();
        db.close();

        return videos;
    }


    /**
     * Leaves id out so SQLite assigns the next key; the parameter order differs from the table's
     * column order, so callers must pass views before download and liked, as written here.
     */
    public void InsertDownloadVideo(String videoid,String videopath, String imagepath,String views, String download, String liked,String videotitle) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(VIDEOID, videoid);
        contentValues.put(VIDEOPATH, videopath);
        contentValues.put(IMAGEPATH, imagepath);
        contentValues.put(VIDEOVIEW, views);
        contentValues.put(VIDEODOWNLOAD, download);
        contentValues.put(VIDEOLIKED, liked);
        contentValues.put(VIDEOTITLE, videotitle);

        db.insert(TABLE_DOWNLOAD_VIDEO, null, contentValues);

    }

    public void InsertLikedVideo(String videoid,String videopath, String imagepath, String views,String download, String liked,String videotitle) {

        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(VIDEOID, videoid);
        contentValues.put(VIDEOPATH, videopath);
        contentValues.put(IMAGEPATH, imagepath);
        contentValues.put(VIDEOVIEW, views);
        contentValues.put(VIDEODOWNLOAD, download);
        contentValues.put(VIDEOLIKED, liked);
        contentValues.put(VIDEOTITLE, videotitle);
        db.insert(TABLE_LIKE_VIDEO, null, contentValues);

    }

    /**
     * Finds the first liked row for the video id and then deletes by its key, so when several rows
     * share the video id only one is removed per call; when none match, rowId stays "0" and the
     * DELETE matches only a row whose id is 0.
     */
    public void DeleteLikedVideo(String videoID){
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT * FROM " + TABLE_LIKE_VIDEO + " WHERE videoid = ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(videoID)});
        cursor.moveToNext();
        String rowId = "0";
        // moveToFirst returns false on an empty result, and that is what keeps the default key.
        if(cursor.moveToFirst()){
            rowId = cursor.getString(cursor.getColumnIndex(ID));
        }
        cursor.close();

        db.execSQL("DELETE FROM " +TABLE_LIKE_VIDEO+" WHERE id='"+rowId+ "'");
        db.close();
    }

    /**
     * Does the same lookup and single-row delete as DeleteLikedVideo.
     */
    public void onRemoveFavourite(String videoID) {
        SQLiteDatabase db = this.getWritableDatabase();
        String query = "SELECT * FROM " + TABLE_LIKE_VIDEO + " WHERE videoid = ?";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(videoID)});
        cursor.moveToNext();
        String  rowId ="0";
        if(cursor.moveToFirst()){
            rowId = cursor.getString(cursor.getColumnIndex(ID));
        }
        cursor.close();

        db.execSQL("DELETE FROM " +TABLE_LIKE_VIDEO+" WHERE id='"+rowId+ "'");
        db.close();
    }


    /**
     * Returns true when any download row holds this video id, so two matching rows still give
     * true. The id is passed as a bound argument rather than spliced into the SQL, and
     * String.valueOf turns a null id into the text "null".
     */
    public boolean Checkdownload(String id) {

        SQLiteDatabase db = this.getWritableDatabase();

        String query = "SELECT * FROM " + TABLE_DOWNLOAD_VIDEO + " " +
                " WHERE videoid = ? ";

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(id)});

        if (cursor.getCount() > 0) {
            cursor.close();
            db.close();
            return true;
        } else {
            cursor.close();
            db.close();
            return false;
        }
    }

    /**
     * Same existence test against the liked table; the row count is also written to the verbose
     * log under the tag getcountt.
     */
    public boolean CheckLikedVideo(String id) {

        SQLiteDatabase db = this.getWritableDatabase();

        String query = "SELECT * FROM " + TABLE_LIKE_VIDEO + " " +
                " WHERE videoid = ? ";

        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(id)});
        Log.v("getcountt",""+cursor.getCount());
        if (cursor.getCount() > 0) {
            cursor.close();
            db.close();
            return true;
        } else {
            cursor.close();
            db.close();
            return false;
        }
    }

    public void CheckLikedVideoo(String id) {

        SQLiteDatabase db = this.getWritableDatabase();

        String query = "SELECT * FROM " + TABLE_LIKE_VIDEO + " " +
                " WHERE videoid = ? ";
        Cursor cursor = db.rawQuery(query, new String[]{String.valueOf(id)});
        cursor.close();
        db.close();
    }


}
