package com.allelor.entities.widget;

/**
 * The current-weather answer of the OpenWeatherMap API, as Gson reads it.
 */
public class OpenWeatherData {
    public String name;
    public Coord coord;
    public Main main;
    public Sys sys;
    public Wind wind;
    public Weather[] weather;

    public static class Coord {
        public double lat;
        public double lon;
    }

    public static class Main {
        public double temp;
        public int humidity;
        public int pressure;
        public double temp_min;
        public double temp_max;
    }

    public static class Sys {
        public String country;
        public long sunrise;
        public long sunset;
    }

    public static class Wind {
        public double speed;
    }

    public static class Weather {
        public int id;
    }
}
