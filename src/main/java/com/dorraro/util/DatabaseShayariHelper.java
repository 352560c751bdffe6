/*
 * Manages the single SQLite file that holds the shayari. On first use it copies the prepackaged
 * asset of the same name into the databases directory. Callers construct a helper, which sets the
 * static DB_PATH, then call createDataBase, then use the static openDataBase and closedatabase.
 * Those two methods share one static connection. The SQLiteOpenHelper callbacks only repeat the
 * asset copy, and an empty onUpgrade leaves any version change to Utils.upgrade.
 */
package com.dorraro.util;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class DatabaseShayariHelper extends SQLiteOpenHelper {

    public static String DB_NAME = "Dard_Shayari.db";
    private final Context myContext;
    private static final int VERSION = 1;
    /**
     * Static and assigned by each constructor, so openDataBase relies on at least one helper
     * having been built first.
     */
    public static String DB_PATH;
    /**
     * One connection shared by every caller; closedatabase closes it for all of them.
     */
    public static SQLiteDatabase _database;

    public DatabaseShayariHelper(final Context context) {
        super(context, DatabaseShayariHelper.DB_NAME, null, VERSION);
        this.myContext = context;
        try {
            // getParent drops the file name, so the trailing slash is needed before DB_NAME is
            // appended.
            DB_PATH = myContext.getDatabasePath(DB_NAME).getParent() + "/";
        } catch (Exception e) {
            // Fallback path used only if asking the context for the database path throws.
            DB_PATH = "/data/data/" + context.getPackageName() + "/databases/";
        }
    }

    /**
     * The asset is copied only when no database file exists, so later schema changes need
     * Utils.upgrade to delete the file first.
     */
    public void createDataBase() {
        boolean dbExist = checkDataBase();
        if (!dbExist) {
            try {
                this.copyDataBase();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    private boolean checkDataBase() {
        File dbFile = myContext.getDatabasePath(DatabaseShayariHelper.DB_NAME);
        return dbFile.exists();
    }

    /**
     * Creates the databases directory first, since FileOutputStream does not. On an IOException
     * partway through, the streams stay open and a partial file can be left, which checkDataBase
     * then treats as present.
     */
    public void copyDataBase() throws IOException {
        final InputStream myInput = myContext.getAssets().open(DB_NAME);

        final String outFileName = DB_PATH + DB_NAME;
        new File(DB_PATH).mkdirs();

        final OutputStream myOutput = new FileOutputStream(outFileName);

        final byte[] buffer = new byte[2048];

        int length;
        // read returns -1 at end of stream, which ends the loop; a zero-length read also ends it.
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    /**
     * Reuses the shared connection while it is open. CREATE_IF_NECESSARY would create an empty
     * file if none existed, which is why callers run createDataBase first.
     */
    public static SQLiteDatabase openDataBase() throws SQLException {
        if (_database == null || !_database.isOpen()) {
            _database = SQLiteDatabase.openDatabase(DB_PATH + DB_NAME, null, SQLiteDatabase.CREATE_IF_NECESSARY);
        }
        return _database;
    }

    public static void closedatabase() {
        if (_database != null && _database.isOpen()) {
            _database.close();
        }
    }

    /**
     * Runs only if the framework opens the file itself and finds no schema version; errors from
     * the copy are swallowed.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        try {
            this.createDataBase();
        } catch (Exception ex) {

        }
    }

    /**
     * Left empty: schema replacement is handled by deleting and recopying the file in Utils.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
