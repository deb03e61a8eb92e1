/*
 * Checks the city data CityApi serves. Groups are keyed by a first letter, and each city in a
 * group shares that letter and has a pinyin starting with it. Pinyin search matches a prefix in
 * any case, while name search matches a fragment anywhere in the name.
 */
package com.lorravex.greencredit.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.lorravex.greencredit.module.home.view.cityselector.model.CityGroupModel;
import com.lorravex.greencredit.module.home.view.cityselector.model.CityModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CityApiTest {

    @Test
    public void citiesComeGroupedByFirstLetter() {
        List<CityGroupModel> groups = CityApi.getCities();
        assertFalse(groups.isEmpty());
        for (CityGroupModel group : groups) {
            assertFalse(group.city_list.isEmpty());
            for (CityModel city : group.city_list) {
                assertEquals(group.firstLetter, city.firstLetter);
                // The pinyin is upper-cased before the check, so a lower-case pinyin still matches
                // an upper-case group letter.
                assertTrue(city.pinyin.toUpperCase().startsWith(group.firstLetter));
            }
        }
    }

    @Test
    public void searchByPinyinPrefixInAnyCase() {
        // Results are compared as ordered lists, so the order CityApi returns matters as well as
        // which cities come back.
        assertEquals(list("厦门", "西安", "西宁"), names(CityApi.searchCityForPinyin("XI")));
        assertEquals(list("宜宾"), names(CityApi.searchCityForPinyin("yib")));
        // "an" occurs inside the pinyin of some cities yet finds nothing, which shows the search
        // matches only at the start of the pinyin.
        assertTrue(CityApi.searchCityForPinyin("an").isEmpty());
    }

    @Test
    public void searchByNameAnywhereInTheName() {
        assertEquals(list("萍乡"), names(CityApi.searchCityForName("萍")));
        // "济南" is found by its last character, so the name match is not limited to the start of
        // the name.
        assertEquals(list("济南", "南昌", "南京", "南宁"), names(CityApi.searchCityForName("南")));
        assertTrue(CityApi.searchCityForName("东京").isEmpty());
    }

    private static List<String> names(List<CityModel> cities) {
        List<String> names = new ArrayList<>();
        for (CityModel city : cities) {
            names.add(city.name);
        }
        return names;
    }

    /**
     * Builds an ArrayList so assertEquals compares a list with a list of the same type of content.
     */
    private static List<String> list(String... names) {
        List<String> result = new ArrayList<>();
        for (String name : names) {
            result.add(name);
        }
        return result;
    }
}
