/*
 * Wrapper over the private dramevik_Pref preferences file that stores and reads two strings: a
 * language id and a no_data text.
 */
package com.dramevik.dramevik.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPreferenceManager {

    SharedPreferences sharedPreferences;
    boolean result = false;
    private String res = "";
    private static final String PREFERENCE_FILE_NAME = "dramevik_Pref";
    private static final String language_id = "language_id";
    private static final String no_data_txt = "no_data";
    private Context context;
    private String no_data;

    public SharedPreferenceManager(Context context) {
        this.context = context;
        // MODE_PRIVATE keeps the file readable only by this app.
        sharedPreferences = context.getSharedPreferences(PREFERENCE_FILE_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Returns an empty string when nothing was saved yet, for this and getLanguageId alike.
     */
    public String getNo_data() {
        return sharedPreferences.getString(no_data_txt, "");
    }

    public void setNo_data(String no_data) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(no_data_txt, no_data);
        // commit writes synchronously and returns whether it succeeded; result keeps only the
        // latest outcome.
        result = editor.commit();
    }

    public void setlanguageId(String token) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(language_id, token);
        result = editor.commit();
    }

    public String getLanguageId() {
        return sharedPreferences.getString(language_id, "");
    }


}
