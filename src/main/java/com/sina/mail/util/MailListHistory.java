/*
 * Stores a list of up to 30 strings as one separator-joined value under a single SharedPreferences
 * key, and loadHistory splits that value back into a list. Both methods use the same preferences
 * file, key and separator.
 */
package com.sina.mail.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.sina.mail.MailApp;

import java.util.ArrayList;
import java.util.Arrays;

public final class MailListHistory {

    private static final String SAVE_SYMBOL = "#@#";
    private static final int SAVE_SIZE = 30;


    public static void saveHistory(ArrayList<String> list) {
        ArrayList<String> saveList = new ArrayList<>();
        // Only the first SAVE_SIZE entries are kept, so a list of 35 saves entries 0 to 29.
        if (list.size() > SAVE_SIZE) {
            for (int i = 0; i < SAVE_SIZE; i++) {
                saveList.add(list.get(i));
            }
        } else{
            saveList.addAll(list);
        }
        String listString = "";
        if (saveList.size() != 0) {
            listString = saveList.get(0);
            for (int i = 1; i <saveList.size(); i++) {
                // For a, b, c the stored value is a#@#b#@#c. An entry that itself contains #@#
                // comes back as several entries.
                listString = listString + SAVE_SYMBOL + saveList.get(i);
            }
        }
        SharedPreferences settings = MailApp.getInstance().getSharedPreferences("category", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("maillistHistory", listString);
        // commit writes synchronously and blocks the caller until the value is stored.
        editor.commit();
    }

    public static ArrayList<String> loadHistory() {
        SharedPreferences settings = MailApp.getInstance().getSharedPreferences("category", Context.MODE_PRIVATE);
        String mailListHistoryString = settings.getString("maillistHistory", "");
        ArrayList<String> mailListToLoad;
        if (mailListHistoryString.equals("")) {
            mailListToLoad = new ArrayList<>();
        } else {
            // split reads the separator as a regular expression, which matches it literally here.
            // Trailing empty entries are dropped, so a saved list that ends with an empty string
            // loads without it.
            String[] saveList = mailListHistoryString.split(SAVE_SYMBOL);
            mailListToLoad = new ArrayList<>(Arrays.asList(saveList));
        }
        return mailListToLoad;
    }

}
