// Stand-in for HERE reverse geocoding (not served): answers with the nearest place in places.tsv beside this file.
package com.here.android.mpa.search;

import android.os.Handler;
import android.os.Looper;

import com.here.android.mpa.common.GeoCoordinate;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Answers reverse geocoding from places.tsv with no network. The first call reads the file once
 * into a shared list. execute picks the entry with the smallest great-circle distance and posts
 * its text on the main looper, always with ErrorCode.NONE.
 */
public class ReverseGeocodeRequest {
    private static List<Place> places;

    private final GeoCoordinate coordinate;

    public ReverseGeocodeRequest(GeoCoordinate coordinate) {
        this.coordinate = coordinate;
    }

    /** Finds the place now; the listener gets it later on the main thread, as from a server. */
    public ErrorCode execute(final ResultListener<Address> listener) {
        Place nearest = null;
        double best = Double.MAX_VALUE;
        for (Place place : places()) {
            double distance = coordinate.distanceTo(place.coordinate);
            if (distance < best) {
                best = distance;
                nearest = place;
            }
        }
        // An empty table gives the listener a null address, still reported as NONE.
        final Address address = nearest == null ? null : new Address(nearest.text);
        new Handler(Looper.getMainLooper()).post(() -> listener.onCompleted(address, ErrorCode.NONE));
        return ErrorCode.NONE;
    }

    private static synchronized List<Place> places() {
        if (places == null) {
            places = readPlaces();
        }
        return places;
    }

    /** Lines of "latitude TAB longitude TAB address"; blank lines and lines starting with # are skipped. */
    private static List<Place> readPlaces() {
        List<Place> list = new ArrayList<>();
        try (InputStream in = ReverseGeocodeRequest.class.getResourceAsStream("places.tsv")) {
            if (in == null) {
                throw new IllegalStateException("places.tsv is not on the class path");
            }
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            for (String line; (line = reader.readLine()) != null; ) {
                if (line.trim().isEmpty() || line.startsWith("#")) {
                    continue;
                }
                String[] fields = line.split("\t");
                list.add(new Place(new GeoCoordinate(Double.parseDouble(fields[0]), Double.parseDouble(fields[1])),
                        fields[2]));
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read places.tsv", e);
        }
        return list;
    }

    private static final class Place {
        final GeoCoordinate coordinate;
        final String text;

        Place(GeoCoordinate coordinate, String text) {
            this.coordinate = coordinate;
            this.text = text;
        }
    }
}
