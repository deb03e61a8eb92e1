/*
 * Saves and reads two independent CityModel values as Gson JSON in the "location" preference file,
 * one under locationCity and one under homeSelectLocationCity.
 */
package com.lorravex.greencredit.sp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorravex.greencredit.module.home.view.cityselector.model.CityModel;
import com.lorravex.greencredit.utils.BasePref;

@PrefName(PrefNames.location)
public class LocationPref extends BasePref {
    public final static String LocationCity = "locationCity";

    public static void saveLocationCity(CityModel cityModel) {
        Gson gson = new Gson();
        String json = gson.toJson(cityModel);
        getPref().edit().putString(LocationCity, json).commit();
    }

    public static CityModel getLocationCity() {
        Gson gson = new Gson();
        // With nothing saved, the empty default string reaches Gson, which returns null for empty
        // input, so callers get null rather than an exception.
        String json = getPref().getString(LocationCity, "");
        return gson.fromJson(json, new TypeToken<CityModel>() {}.getType());
    }

    public final static String HomeSelectLocationCity = "homeSelectLocationCity";
    public static void saveHomeSelectLocationCity(CityModel model) {
        // Uses the same JSON format as saveLocationCity, so the matching getter also yields null
        // when nothing is saved.
        getPref().edit().putString(HomeSelectLocationCity, new Gson().toJson(model)).commit();
    }

    public static CityModel getHomeSelectLocationCity() {
        Gson gson = new Gson();
        String json = getPref().getString(HomeSelectLocationCity, "");
        return gson.fromJson(json, new TypeToken<CityModel>() {}.getType());
    }
}
