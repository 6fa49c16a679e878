/*
 * Holds one country name, set only through the constructor and read back through its getter, since
 * there is no setter.
 */
package com.melnovio.camera.detector.radar.police.camera.speedlimit.model;

public class CountryModel {
     String countryName;


    public CountryModel(String countryName) {
        this.countryName=countryName;
    }

    public String getCountryName() {
        return countryName;
    }
}
