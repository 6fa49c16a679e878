// Stand-in for the Mapbox Maps SDK's marker Icon: keeps the drawable resource it was made from.
package com.mapbox.mapboxsdk.annotations;

public class Icon {
    final int resourceId;

    Icon(int resourceId) {
        this.resourceId = resourceId;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Icon && ((Icon) o).resourceId == resourceId;
    }

    @Override
    public int hashCode() {
        return resourceId;
    }
}
