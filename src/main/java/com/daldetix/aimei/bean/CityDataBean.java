package com.daldetix.aimei.bean;

import java.util.List;

/**
 * A province and its cities, as the city list file holds them.
 */
public class CityDataBean {

    private String province;
    /**
     * Cities of this province. Each is wrapped in an object, as the file holds it.
     */
    private List<CitiesBean> cities;

    public String getProvince() {
        return province;
    }

    public List<CitiesBean> getCities() {
        return cities;
    }

    public static class CitiesBean {

        private String city;

        public String getCity() {
            return city;
        }
    }
}
