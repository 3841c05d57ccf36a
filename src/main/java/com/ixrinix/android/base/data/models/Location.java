package com.ixrinix.android.base.data.models;

/**
 * Where a post was written, kept in the loc_ columns of the posts table. A null coordinate is
 * stored as NULL, not as 0.
 */
public class Location {
    private Double lat;
    private Double lng;
    private String name;
    private String span;

    public Double getLat() {
        return lat;
    }

    public void setLat(Double lat) {
        this.lat = lat;
    }

    public Double getLng() {
        return lng;
    }

    public void setLng(Double lng) {
        this.lng = lng;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSpan() {
        return span;
    }

    public void setSpan(String span) {
        this.span = span;
    }
}
