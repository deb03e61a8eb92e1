/*
 * Plain data holder for one city's province and city codes, display name, pinyin and first letter.
 */
package com.lorravex.greencredit.module.home.view.cityselector.model;

import com.melmemex.common.base.BaseModel;

public class CityModel extends BaseModel {
    public String provinceCode;
    public String cityCode;
    public String name;
    public String pinyin;
    public String firstLetter;

    /**
     * Builds a new instance on each call, so a caller may change the returned object without
     * affecting later calls.
     */
    public static CityModel getDefault(){
        CityModel city = new CityModel();
        city.provinceCode = "1";
        city.cityCode = "456";
        city.name = "北京市";
        city.pinyin = "beijingshi";
        city.firstLetter = "B";
        return city;
    }
}
