/*
 * Mutable holder that pairs a name with two int values for a start icon and an end icon, each
 * readable and replaceable.
 */
package com.melnovio.camera.detector.radar.police.camera.speedlimit.model;

public class PointsList {
     String name;
     int startIcon;
     int  endIcon;

    /**
     * Arguments arrive as start icon, name, end icon, so the two ints must not be swapped.
     */
    public PointsList(int startIcon,String name,int endIcon) {

        this.name = name;
        this.startIcon = startIcon;
        this.endIcon = endIcon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getStartIcon() {
        return startIcon;
    }

    public void setStartIcon(int startIcon) {
        this.startIcon = startIcon;
    }

    public int getEndIcon() {
        return endIcon;
    }

    public void setEndIcon(int endIcon) {
        this.endIcon = endIcon;
    }
    
}
