/*
 * Callback contract through which the city views report the city the user picked.
 */
package com.lorravex.greencredit.module.home.view.cityselector.interfaces;

import com.lorravex.greencredit.module.home.view.cityselector.model.CityModel;

public interface OnCitySelectedListener {
    void onCitySelectedListener(CityModel cityModel);
}
