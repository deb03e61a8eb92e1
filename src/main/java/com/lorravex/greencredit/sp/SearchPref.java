/*
 * Keeps per-key search histories as JSON string lists in the "search" file, each stored under
 * "search_tag" followed by the key. The single-entry setter reads the list, puts the entry at the
 * front and caps the length. It then writes the whole list back through the list setter.
 */
package com.lorravex.greencredit.sp;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorravex.greencredit.utils.BasePref;

import java.util.ArrayList;
import java.util.List;

@PrefName(PrefNames.Search)
public class SearchPref extends BasePref {
    private final static String SEARCH_TAG = "search_tag";

    public static void setSearchTag(List<String> memberInfoModels,String key) {
        Gson gson = new Gson();
        edit().putString(SEARCH_TAG+key, gson.toJson(memberInfoModels)).commit();
    }

    public static void setSearchTag(String model,String key) {
        if (TextUtils.isEmpty(model)) {
            return;
        }
        // An empty list comes back when nothing is stored; null appears only if the literal JSON
        // null was saved, which the else branch covers.
        List<String> onlineModels = getSearchTag(key);
        if (onlineModels != null && onlineModels.size() > 0) {
            for (int i = 0; i < onlineModels.size(); i++) {
                if (model.equals(onlineModels.get(i))) {
                    onlineModels.remove(i);
                    break;
                }
            }
            // Entries stay unique and capped at 10. With 10 distinct entries and a new one, the
            // last is dropped, leaving 9 before the insert. If the entry was already present, its
            // removal has already left 9.
            if (onlineModels.size() >= 10) {
                onlineModels.remove(onlineModels.size() - 1);
            }
        } else if (onlineModels == null) {
            onlineModels = new ArrayList<>();
        }
        onlineModels.add(0, model);
        setSearchTag(onlineModels, key);
    }

    public static List<String> getSearchTag(String key) {
        List<String> data = new ArrayList<>();
        Gson gson = new Gson();
        String json = getPref().getString(SEARCH_TAG+key, "");
        if (!TextUtils.isEmpty(json)) {
            data = gson.fromJson(json, new TypeToken<ArrayList<String>>() {
            }.getType());
        }
        return data;
    }
    /**
     * Stores an empty string, which getSearchTag reads as an empty list. Called through
     * SearchPref, this overload hides BasePref.clear(String), so it does not empty a whole file.
     */
    public static void clear(String key){
        edit().putString(SEARCH_TAG+key,"").commit();
    }

    public static void clear(){
        edit().clear().apply();
    }
}
