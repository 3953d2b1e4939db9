// Part of the stand-in for the AMap search and location SDKs (com.amap.api.services.*,
// com.amap.api.location.*): AMap's place data lives on its servers, so the stand-ins read a small
// place list from the class path instead: amap-places.tsv (points of interest) and
// amap-districts.tsv (provinces, cities and districts), both in stubs/resources.
package com.amap.api.services.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PlaceTable {

    /** One point of interest. */
    public static final class Place {
        public final String name;
        public final String address;
        public final String province;
        public final String city;
        public final String cityCode;
        public final String adCode;
        public final String district;
        public final double lat;
        public final double lng;

        Place(String[] f) {
            name = f[0];
            address = f[1];
            province = f[2];
            city = f[3];
            cityCode = f[4];
            adCode = f[5];
            district = f[6];
            lat = Double.parseDouble(f[7]);
            lng = Double.parseDouble(f[8]);
        }
    }

    /** One province, city or district. */
    public static final class Area {
        public final String level;
        public final String name;
        public final String adCode;
        public final String cityCode;
        public final String parentAdCode;
        public final double lat;
        public final double lng;

        Area(String[] f) {
            level = f[0];
            name = f[1];
            adCode = f[2];
            cityCode = f[3];
            parentAdCode = f[4];
            lat = Double.parseDouble(f[5]);
            lng = Double.parseDouble(f[6]);
        }
    }

    private static final double EARTH_RADIUS = 6371008.8;
    private static List<Place> places;
    private static List<Area> areas;

    private PlaceTable() {
    }

    public static synchronized List<Place> places() {
        if (places == null) {
            List<Place> list = new ArrayList<Place>();
            for (String[] f : read("amap-places.tsv", 9)) {
                list.add(new Place(f));
            }
            places = Collections.unmodifiableList(list);
        }
        return places;
    }

    public static synchronized List<Area> areas() {
        if (areas == null) {
            List<Area> list = new ArrayList<Area>();
            for (String[] f : read("amap-districts.tsv", 7)) {
                list.add(new Area(f));
            }
            areas = Collections.unmodifiableList(list);
        }
        return areas;
    }

    /** The place as a search result. */
    public static PoiItem toPoiItem(Place p) {
        PoiItem item = new PoiItem(p.adCode + "-" + p.name, new LatLonPoint(p.lat, p.lng), p.name, p.address);
        item.setProvinceName(p.province);
        item.setCityName(p.city);
        item.setCityCode(p.cityCode);
        item.setAdName(p.district);
        item.setAdCode(p.adCode);
        return item;
    }

    /** The place closest to the point, or null when the list is empty. */
    public static Place nearest(double lat, double lng) {
        Place best = null;
        double bestDistance = Double.MAX_VALUE;
        for (Place p : places()) {
            double d = distance(lat, lng, p.lat, p.lng);
            if (d < bestDistance) {
                bestDistance = d;
                best = p;
            }
        }
        return best;
    }

    /**
     * Whether the place lies in the named area. The area may be a city, province or district
     * name (with or without its 市/省/区 suffix), a telephone city code ("027") or an
     * administrative code: a district code, a city code ("420100") or a province code ("420000").
     * An empty area matches everything.
     */
    public static boolean inArea(Place p, String area) {
        if (area == null || area.trim().length() == 0) {
            return true;
        }
        String a = area.trim();
        if (a.equals(p.cityCode) || a.equals(p.adCode)) {
            return true;
        }
        if (a.length() == 6 && isDigits(a)) {
            if (a.endsWith("0000")) {
                return p.adCode.startsWith(a.substring(0, 2));
            }
            if (a.endsWith("00")) {
                return p.adCode.startsWith(a.substring(0, 4));
            }
            return false;
        }
        return sameName(p.city, a) || sameName(p.province, a) || sameName(p.district, a);
    }

    /** "武汉" and "武汉市" name the same place. */
    public static boolean sameName(String full, String name) {
        if (full == null || name == null || name.length() == 0) {
            return false;
        }
        if (full.equals(name)) {
            return true;
        }
        return name.length() >= 2 && full.length() == name.length() + 1 && full.startsWith(name)
                && "市省区县".indexOf(full.charAt(full.length() - 1)) >= 0;
    }

    /** Great-circle (haversine) distance in metres. */
    public static double distance(double lat1, double lng1, double lat2, double lng2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dLat = p2 - p1;
        double dLng = Math.toRadians(lng2 - lng1);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(p1) * Math.cos(p2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * EARTH_RADIUS * Math.asin(Math.min(1.0, Math.sqrt(h)));
    }

    private static boolean isDigits(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (!Character.isDigit(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    private static List<String[]> read(String resource, int columns) {
        List<String[]> rows = new ArrayList<String[]>();
        InputStream in = PlaceTable.class.getClassLoader().getResourceAsStream(resource);
        if (in == null) {
            throw new IllegalStateException("class-path resource missing: " + resource);
        }
        try {
            BufferedReader reader = new BufferedReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            try {
                String line;
                while ((line = reader.readLine()) != null) {
                    if (line.trim().length() == 0 || line.startsWith("#")) {
                        continue;
                    }
                    String[] f = line.split("\t", -1);
                    if (f.length != columns) {
                        throw new IllegalStateException(resource + ": expected " + columns + " columns: " + line);
                    }
                    rows.add(f);
                }
            } finally {
                reader.close();
            }
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + resource, e);
        }
        return rows;
    }
}
