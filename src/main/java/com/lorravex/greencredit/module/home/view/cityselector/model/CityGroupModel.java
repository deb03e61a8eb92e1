/*
 * Plain data holder for a named group of cities that share one first letter.
 */
package com.lorravex.greencredit.module.home.view.cityselector.model;

import com.melmemex.common.base.BaseModel;

import java.util.ArrayList;

public class CityGroupModel extends BaseModel {
    public String name;
    public String firstLetter;
    public ArrayList<CityModel> city_list;
}
