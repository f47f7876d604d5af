/*
 * Keeps two SQLite tables in academia.db, one for currencies and one for translations.
 * insertAllCurrency replaces the whole currency table inside one transaction. insertAllTranslation
 * only appends, so old translations have to be removed through deleteTranslationDB or
 * deleteDatabase. getAllCurrency returns the rows as CurrencyDto objects, and getTranslations
 * folds the translation rows into one text per key. Neither table has a key or index, so duplicate
 * rows stay as stored.
 */
package com.oblaro.academiastasy.sqlitedb;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.oblaro.academiastasy.modules.dashboard.models.CurrencyDto;
import com.oblaro.academiastasy.modules.login.TranslationKeys;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * Local store for the active currencies and the UI translations fetched at login.
 */
public class DbHelper extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "academia.db";
    /**
     * Raising this runs onUpgrade, which discards every stored row.
     */
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_CURRENCY = "currencies";
    private static final String TABLE_TRANSLATION = "translations";

    public DbHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_CURRENCY + " (id TEXT, name TEXT, currencyCode TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_TRANSLATION
                + " (id TEXT, keyName TEXT, defaultValue TEXT, customerDefineValue TEXT, georgeLanguage TEXT)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // An upgrade keeps no data: both tables are dropped and recreated empty.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CURRENCY);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_TRANSLATION);
        onCreate(db);
    }

    /** Replaces the stored currencies with the given list. */
    public void insertAllCurrency(ArrayList<CurrencyDto> currencyList) {
        SQLiteDatabase db = getWritableDatabase();
        // The delete and all the inserts commit together. An exception before
        // setTransactionSuccessful rolls back the delete too, so the old rows remain.
        db.beginTransaction();
        try {
            db.delete(TABLE_CURRENCY, null, null);
            for (CurrencyDto currency : currencyList) {
                ContentValues values = new ContentValues();
                values.put("id", currency.getId());
                values.put("name", currency.getName());
                values.put("currencyCode", currency.getCurrencyCode());
                db.insert(TABLE_CURRENCY, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public ArrayList<CurrencyDto> getAllCurrency() {
        ArrayList<CurrencyDto> list = new ArrayList<>();
        // The projection order fixes the column indexes 0 to 2 read below.
        try (Cursor cursor = getReadableDatabase().query(TABLE_CURRENCY, new String[]{"id", "name", "currencyCode"},
                null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                list.add(new CurrencyDto(cursor.getString(0), cursor.getString(1), cursor.getString(2)));
            }
        }
        return list;
    }

    /**
     * Adds rows without deleting any. Calling this twice stores each key twice, and
     * getTranslations then keeps whichever duplicate it reads last.
     */
    public void insertAllTranslation(ArrayList<TranslationKeys> keys) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            for (TranslationKeys key : keys) {
                ContentValues values = new ContentValues();
                values.put("id", key.getId());
                values.put("keyName", key.getKeyName());
                values.put("defaultValue", key.getDefaultValue());
                values.put("customerDefineValue", key.getCustomerDefineValue());
                values.put("georgeLanguage", key.getGeorgeLanguage());
                db.insert(TABLE_TRANSLATION, null, values);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /**
     * The text of every stored key, by lower-cased key name: the Georgian text when asked for and
     * present, else the customer's own text when present, else the default text.
     */
    public Map<String, String> getTranslations(boolean georgian) {
        Map<String, String> texts = new HashMap<>();
        try (Cursor cursor = getReadableDatabase().query(TABLE_TRANSLATION,
                new String[]{"keyName", "defaultValue", "customerDefineValue", "georgeLanguage"},
                null, null, null, null, null)) {
            while (cursor.moveToNext()) {
                // For example, with georgian true, a georgeLanguage of "null", an empty
                // customerDefineValue and a default of "Submit", the result is "Submit".
                String text = georgian ? cursor.getString(3) : null;
                if (isBlank(text)) text = cursor.getString(2);
                if (isBlank(text)) text = cursor.getString(1);
                // Key names are lower-cased with Locale.ROOT so the map does not depend on the
                // device language; lookups must use lower-case names.
                texts.put(cursor.getString(0).toLowerCase(Locale.ROOT), text);
            }
        }
        return texts;
    }

    /** optString gives "null" for a JSON null, so that counts as no text too. */
    private static boolean isBlank(String text) {
        return text == null || text.isEmpty() || text.equals("null");
    }

    public void deleteTranslationDB() {
        // Clears only translations; currencies stay.
        getWritableDatabase().delete(TABLE_TRANSLATION, null, null);
    }

    /** Empties both tables (used at logout). */
    public void deleteDatabase() {
        SQLiteDatabase db = getWritableDatabase();
        // The two deletes run outside a transaction, each on its own.
        db.delete(TABLE_CURRENCY, null, null);
        db.delete(TABLE_TRANSLATION, null, null);
    }
}
