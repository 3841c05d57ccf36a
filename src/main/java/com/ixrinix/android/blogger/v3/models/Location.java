package com.ixrinix.android.blogger.v3.models;

/** The location for geotagged posts. */
public final class Location {

    /** Latitude for the location. */
    public Double lat;

    /** Longitude for the location. */
    public Double lng;

    /** Location name. */
    public String name;

    /** Location's viewport span. */
    public String span;

    /**
     * A boxed Double that is null when unset. Unboxing it to double then throws
     * NullPointerException.
     */
    public Double getLat() {
        return lat;
    }

    public Double getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    /**
     * Kept as an unparsed String with no format check.
     */
    public String getSpan() {
        return span;
    }

    public Location setLat(Double lat) {
        this.lat = lat;
        return this;
    }

    public Location setLng(Double lng) {
        this.lng = lng;
        return this;
    }

    public Location setName(String name) {
        this.name = name;
        return this;
    }

    public Location setSpan(String span) {
        this.span = span;
        return this;
    }
}
