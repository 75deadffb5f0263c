/*
 * Serializable latitude/longitude pair that carries track points in an Intent bundle.
 */
package com.teldenor.app.favoritecar.drivingrecord;

import java.io.Serializable;

public class GpsData implements Serializable {
    public double lat = 0;
    public double lng = 0;
}
