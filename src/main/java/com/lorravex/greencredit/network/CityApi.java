package com.lorravex.greencredit.network;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lorravex.greencredit.module.home.view.cityselector.model.CityGroupModel;
import com.lorravex.greencredit.module.home.view.cityselector.model.CityModel;
import com.lorravex.greencredit.utils.FileUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * The city list of the city selector, read from assets/city.json: groups by first letter.
 */
public class CityApi {

    private static final String CITY_FILE = "city.json";

    private static List<CityGroupModel> cities;

    /**
     * The groups in file order; an unreadable file gives an empty list.
     */
    public static synchronized List<CityGroupModel> getCities() {
        if (cities == null) {
            String json = FileUtils.readStringFromAsset(CITY_FILE);
            List<CityGroupModel> list = json == null ? null
                    : new Gson().<List<CityGroupModel>>fromJson(json, new TypeToken<List<CityGroupModel>>() {}.getType());
            cities = list != null ? list : new ArrayList<>();
        }
        return cities;
    }

    /**
     * Cities whose name contains the text.
     */
    public static List<CityModel> searchCityForName(String name) {
        List<CityModel> result = new ArrayList<>();
        for (CityModel city : allCities()) {
            if (city.name != null && city.name.contains(name)) {
                result.add(city);
            }
        }
        return result;
    }

    /**
     * Cities whose pinyin starts with the text, in any case: "XI" finds 西安 and 西宁.
     */
    public static List<CityModel> searchCityForPinyin(String pinyin) {
        List<CityModel> result = new ArrayList<>();
        String prefix = pinyin.toLowerCase(Locale.ROOT);
        for (CityModel city : allCities()) {
            if (city.pinyin != null && city.pinyin.startsWith(prefix)) {
                result.add(city);
            }
        }
        return result;
    }

    private static List<CityModel> allCities() {
        List<CityModel> all = new ArrayList<>();
        for (CityGroupModel group : getCities()) {
            if (group != null && group.city_list != null) {
                all.addAll(group.city_list);
            }
        }
        return all;
    }
}
