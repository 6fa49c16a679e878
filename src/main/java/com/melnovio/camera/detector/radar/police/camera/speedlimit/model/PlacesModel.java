/*
 * One nearby place as shown in a list row: a name, an address and an icon drawable resource id,
 * all set only in the constructor and read through getters.
 */
package com.melnovio.camera.detector.radar.police.camera.speedlimit.model;

public class PlacesModel {
     String name;
     String address;
     int icon;

    public PlacesModel(String name, String address, int icon) {
        this.name = name;
        this.address = address;
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public int getIcon() {
        return icon;
    }
}
