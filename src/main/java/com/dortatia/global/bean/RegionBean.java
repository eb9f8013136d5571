/*
 * Holds two country lists, each country carrying its states and each state its cities, all as
 * read-only text. The nested classes are Serializable, so a country, state or city can be passed
 * whole. Serializing a country also serializes every state and city beneath it, since the lists
 * are ordinary fields.
 */
package com.dortatia.global.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Countries of plus/get_region: the popular ones (hot) and all of them, each with its states and
 * their cities. Ids and coordinates are Strings, as they travel on in String extras.
 */
public class RegionBean {

    /**
     * RegionBean itself is not Serializable, so only the nested beans can travel that way.
     */
    private List<AllBean> all;
    private List<AllBean> hot;

    public List<AllBean> getAll() {
        return all;
    }

    public List<AllBean> getHot() {
        return hot;
    }

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape; adding or
     * changing fields breaks reading copies written before.
     */
    public static class AllBean implements Serializable {

        private String id;
        private String name;
        private String name_cn;
        private String lat;
        private String lng;
        /**
         * Not initialised; a country without states in the reply returns null here, not an empty
         * list.
         */
        private List<StateBean> state;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getName_cn() {
            return name_cn;
        }

        public String getLat() {
            return lat;
        }

        public String getLng() {
            return lng;
        }

        public List<StateBean> getState() {
            return state;
        }

        public static class StateBean implements Serializable {

            private String id;
            private String name;
            private String name_cn;
            private String lat;
            private String lng;
            private List<CitysBean> citys;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getName_cn() {
                return name_cn;
            }

            public String getLat() {
                return lat;
            }

            public String getLng() {
                return lng;
            }

            public List<CitysBean> getCitys() {
                return citys;
            }

            /**
             * Cities carry no name_cn, unlike countries and states, so any code showing that name
             * must stop at the state level.
             */
            public static class CitysBean implements Serializable {

                private String id;
                private String name;
                private String lat;
                private String lng;

                public String getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public String getLat() {
                    return lat;
                }

                public String getLng() {
                    return lng;
                }
            }
        }
    }
}
