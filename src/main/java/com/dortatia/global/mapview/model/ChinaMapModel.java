package com.dortatia.global.mapview.model;

import android.graphics.Color;
import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

/**
 * The provinces of the map, each a shape in map units (WIDTH x HEIGHT) and the colour it is
 * filled with.
 */
public class ChinaMapModel {

    public static final float WIDTH = 100;
    public static final float HEIGHT = 90;

    private final List<Province> provinces = new ArrayList<>();

    public List<Province> getProvinces() {
        return provinces;
    }

    public static class Province {
        private final String name;
        private final Path path;
        private int color = Color.rgb(221, 221, 221);

        public Province(String name, Path path) {
            this.name = name;
            this.path = path;
        }

        public String getName() {
            return name;
        }

        public Path getPath() {
            return path;
        }

        public int getColor() {
            return color;
        }

        public void setColor(int color) {
            this.color = color;
        }
    }
}
