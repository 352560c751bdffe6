/*
 * Static database helpers for the shayari table. getShayari runs a query and decrypts the text
 * column with get, skipping rows it cannot decode. addToFavourite flips one row's favourite flag.
 * upgrade compares a stored preference version with DBVERSION, and onUpgrades replaces the
 * database file with the bundled asset while carrying over the favourite ids. Every method
 * constructs a DatabaseShayariHelper first so that its static DB_PATH is set before openDataBase
 * is used.
 */
package com.dorraro.util;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Base64;
import android.util.Log;

import com.dorraro.model.Shayari;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class Utils {

    /**
     * Target database version: when the stored preference is lower, upgrade replaces the database
     * file.
     */
    static int DBVERSION = 2;
    /**
     * Its bytes form the AES key used by get.
     */
    public static String KEY_POSITION = "keyisinvalid";
    /**
     * Intent extra name read by LoadShayariList; value 2 means favourites.
     */
    public static String SHAYARI_TYPE = "sayari";

    public static List<Shayari> getAllShayari(Context context) {
        return getShayari("select * from shayari", context);
    }

    public static int prev = 1;

    // Decrypts a Base64 AES value stored in the database; on failure the input is returned unchanged.
    public static String get(String stringToDecrypt) {
        // A null result makes getShayari skip the row entirely.
        if (stringToDecrypt == null || stringToDecrypt.length() < 4) {
            return null;
        }

        try {
            byte[] keyArray = KEY_POSITION.getBytes();
            byte[] encryptionKey = new byte[16];
            // Keys shorter than 16 bytes are zero-padded, and longer ones are cut to 16, giving an
            // AES-128 key.
            System.arraycopy(keyArray, 0, encryptionKey, 0, Math.min(keyArray.length, 16));
            byte[] byteEncryptedText = Base64.decode(stringToDecrypt, Base64.DEFAULT);

            SecretKeySpec secretKeySpec = new SecretKeySpec(encryptionKey, "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, secretKeySpec);

            byte[] decryptedValue = cipher.doFinal(byteEncryptedText);
            return new String(decryptedValue);

        } catch (Exception e) {
            e.printStackTrace();
            return stringToDecrypt;
        }

    }

    public static boolean addToFavourite(Shayari shayari, Context context) {

        DatabaseShayariHelper databaseHelper = new DatabaseShayariHelper(context);
        try {
            databaseHelper.createDataBase();
            SQLiteDatabase mDb = DatabaseShayariHelper.openDataBase();
            ContentValues value = new ContentValues();
            // Writes the opposite of the in-memory flag, making this a toggle; the Shayari object
            // itself is not changed.
            value.put("favourite", shayari.isFavourite ? 0 : 1);
            // True only when a row with that _id exists.
            int updatedRows = mDb.update("shayari", value, "_id=" + shayari.id, null);
            DatabaseShayariHelper.closedatabase();
            return updatedRows > 0;
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            DatabaseShayariHelper.closedatabase();
        }
        return false;
    }

    public static List<Shayari> getFavouriteShayari(Context context) {
        return getShayari("select * from shayari where favourite=1", context);

    }

    private static List<Shayari> getShayari(String query, Context context) {
        List<Shayari> items = new ArrayList<>();
        DatabaseShayariHelper databaseHelper = new DatabaseShayariHelper(context);
        try {


            databaseHelper.createDataBase();
            SQLiteDatabase mDb = DatabaseShayariHelper.openDataBase();
            Cursor mCur = mDb.rawQuery(query, null);

            if (mCur.getCount() > 0) {
                mCur.moveToFirst();
                for (int j = 0; j < mCur.getCount(); j++) {

                    // Column 3 holds the encrypted text, column 0 the id and column 4 the
                    // favourite flag, where 1 means true.
                    String decryptedText = get(mCur.getString(3));
                    if (null != decryptedText) {
                        Shayari shayari = new Shayari(mCur.getInt(0), decryptedText,
                                mCur.getInt(4) == 1);
                        items.add(shayari);
                    }

                    mCur.moveToNext();

                }
            }
            mCur.close();
            mDb.close();
            Log.e("size", "" + items.size());
            DatabaseShayariHelper.closedatabase();
        } catch (Exception ex) {
        } finally {
            DatabaseShayariHelper.closedatabase();
        }
        return items;
    }

    public static void upgrade(Activity activity) {

        // A missing preference counts as version 1, so with DBVERSION 2 the first run always
        // enters the check.
        int oldversion = activity.getSharedPreferences("database", Activity.MODE_PRIVATE)
                .getInt("version", 1);
        if (oldversion >= DBVERSION)
            return;

        try {
            PackageInfo packageInfo = activity.getPackageManager().getPackageInfo(
                    activity.getPackageName(), PackageManager.GET_META_DATA);
            // On a fresh install the two times are equal and the freshly copied asset is already
            // current, so only the version is recorded.
            if (packageInfo.lastUpdateTime > packageInfo.firstInstallTime) {
                // The version is stored only if replacement succeeded, so a failed attempt is
                // retried on the next call.
                if (onUpgrades(activity, oldversion, DBVERSION)) {
                    activity.getSharedPreferences("database", Activity.MODE_PRIVATE).edit()
                            .putInt("version", DBVERSION).commit();
                }
            } else {
                activity.getSharedPreferences("database", Activity.MODE_PRIVATE).edit()
                        .putInt("version", DBVERSION).commit();
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }

    private static boolean onUpgrades(Context myContext, int oldVersion, int newVersion) {

        if (oldVersion < DBVERSION) {

            try {
                String DB_PATH = "/data/data/"
                        + myContext.getPackageName() + "/databases/";

                try {
                    DB_PATH = myContext
                            .getDatabasePath(DatabaseShayariHelper.DB_NAME)
                            .getParent() + "/";
                } catch (Exception e) {

                }

                // Favourites must be read before the file is deleted, or the user's marks would be
                // lost.
                List<Shayari> oldFavourites = getFavouriteShayari(myContext);

                String outFileName = DB_PATH + DatabaseShayariHelper.DB_NAME;
                File f = new File(outFileName);
                if (f.exists()) {
                    f.delete();
                }
                // Both the raw file delete and deleteDatabase run, so that side files the
                // framework keeps are removed as well.
                myContext.deleteDatabase(DatabaseShayariHelper.DB_NAME);

                DatabaseShayariHelper dataBaseHelper = new DatabaseShayariHelper(
                        myContext);

                dataBaseHelper.createDataBase();
                SQLiteDatabase mDb = DatabaseShayariHelper.openDataBase();
                // Ids are assumed stable across asset versions; ids missing from the new file
                // update nothing.
                for (Shayari shayari : oldFavourites) {
                    ContentValues value = new ContentValues();
                    value.put("favourite", 1);
                    mDb.update("shayari", value, "_id=" + shayari.id, null);
                }

                DatabaseShayariHelper.closedatabase();

            } catch (Exception e) {
                // Returning false leaves the stored version unchanged, so upgrade tries again
                // later.
                return false;
            }
            return true;
        }

        return false;
    }


}
