/*
 * Receives a stored listing as a read-only tree: text fields at the top level, two lists of
 * SelectBean, six lists of picture URLs and a list of RoomsBean floor plans. Every field is
 * private with only a getter, and there is no constructor or setter. Values therefore arrive only
 * through reflective filling such as a JSON parser, and ordinary code cannot change them
 * afterward. Many codes travel beside a second field ending in _name; the two are separate values
 * and nothing here checks that they match.
 */
package com.dortatia.global.bean;

import java.util.List;

/**
 * A stored listing as plus/get_house returns it, in the form that the listing editor's edit mode
 * reads back: the ids that were sent with the names that belong to them, the six picture lists
 * and the floor plans (rooms).
 */
public class ListingPublishBean {

    private String id;
    /**
     * verify_condition and is_publish are text, not numbers or booleans, so tests on them compare
     * Strings.
     */
    private String verify_condition;
    private String is_publish;
    private String cover_image;
    private String sell_condition;
    private String sell_condition_name;
    private String title;
    private String house_type;
    private String house_type_name;
    private String property;
    private String property_name;
    private String signed;
    /**
     * size, like deposit and payment_scale, is a String; parse it before doing arithmetic, and
     * expect null when the reply omits it.
     */
    private String size;
    private String size_type;
    private String size_type_name;
    /**
     * Two separate year and month pairs, opening_time and open_time, each held as text; neither is
     * combined into a date here.
     */
    private String opening_time_year;
    private String opening_time_month;
    private String open_time_year;
    private String open_time_month;
    /**
     * Country, state and city each come as an id plus a name; the ids are Strings, so a caller
     * needing an integer must parse them.
     */
    private String country_id;
    private String country_name;
    private String state_id;
    private String state_name;
    private String city_id;
    private String city_name;
    private String address;
    /**
     * Coordinates are text; a missing one reads back as null, so check before parsing to a double.
     */
    private String lat;
    private String lng;
    private String payment_scale;
    private String deposit;
    private String deposit_unit;
    private String deposit_unit_name;
    /**
     * facility_str is one String, not a list, unlike the tenement and buyers_purpose selections
     * below.
     */
    private String facility_str;
    private String introduce;
    /**
     * No list here is initialised, so a key the reply leaves out makes its getter return null
     * rather than an empty list.
     */
    private List<SelectBean> tenement;
    private List<SelectBean> buyers_purpose;
    /**
     * Six picture lists, one per group; each getter hands back the stored list itself, not a copy.
     */
    private List<String> design_pics;
    private List<String> pics;
    private List<String> location_pics;
    private List<String> sample_pics;
    private List<String> construction_pics;
    private List<String> surrounding_pics;
    /**
     * Floor plans in reply order; nothing here sorts or de-duplicates them.
     */
    private List<RoomsBean> rooms;

    public String getId() {
        return id;
    }

    public String getVerify_condition() {
        return verify_condition;
    }

    public String getIs_publish() {
        return is_publish;
    }

    public String getCover_image() {
        return cover_image;
    }

    public String getSell_condition() {
        return sell_condition;
    }

    public String getSell_condition_name() {
        return sell_condition_name;
    }

    public String getTitle() {
        return title;
    }

    public String getHouse_type() {
        return house_type;
    }

    public String getHouse_type_name() {
        return house_type_name;
    }

    public String getProperty() {
        return property;
    }

    public String getProperty_name() {
        return property_name;
    }

    public String getSigned() {
        return signed;
    }

    public String getSize() {
        return size;
    }

    public String getSize_type() {
        return size_type;
    }

    public String getSize_type_name() {
        return size_type_name;
    }

    public String getOpening_time_year() {
        return opening_time_year;
    }

    public String getOpening_time_month() {
        return opening_time_month;
    }

    public String getOpen_time_year() {
        return open_time_year;
    }

    public String getOpen_time_month() {
        return open_time_month;
    }

    public String getCountry_id() {
        return country_id;
    }

    public String getCountry_name() {
        return country_name;
    }

    public String getState_id() {
        return state_id;
    }

    public String getState_name() {
        return state_name;
    }

    public String getCity_id() {
        return city_id;
    }

    public String getCity_name() {
        return city_name;
    }

    public String getAddress() {
        return address;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getPayment_scale() {
        return payment_scale;
    }

    public String getDeposit() {
        return deposit;
    }

    public String getDeposit_unit() {
        return deposit_unit;
    }

    public String getDeposit_unit_name() {
        return deposit_unit_name;
    }

    public String getFacility_str() {
        return facility_str;
    }

    public String getIntroduce() {
        return introduce;
    }

    public List<SelectBean> getTenement() {
        return tenement;
    }

    public List<SelectBean> getBuyers_purpose() {
        return buyers_purpose;
    }

    public List<String> getDesign_pics() {
        return design_pics;
    }

    public List<String> getPics() {
        return pics;
    }

    public List<String> getLocation_pics() {
        return location_pics;
    }

    public List<String> getSample_pics() {
        return sample_pics;
    }

    public List<String> getConstruction_pics() {
        return construction_pics;
    }

    public List<String> getSurrounding_pics() {
        return surrounding_pics;
    }

    public List<RoomsBean> getRooms() {
        return rooms;
    }

    /**
     * One floor plan: structure_size is the plan's area, acreage_size its land area; pic holds the
     * picture URLs.
     */
    public static class RoomsBean {

        /**
         * Field names differ from LayoutBean's, for instance beds against bed and pic against
         * picLists, so moving a plan between the two must pair fields by meaning, one by one.
         */
        private String id;
        private String name;
        private String price;
        /**
         * price_type and price_type_name, like the two size types, are an id and its name held as
         * separate Strings.
         */
        private String price_type;
        private String price_type_name;
        private String structure_size;
        private String structure_size_type;
        private String structure_size_type_name;
        private String acreage_size;
        private String acreage_size_type;
        private String acreage_size_type_name;
        private String tenement;
        private String tenement_name;
        private String beds;
        private String hall;
        private String kitchen;
        private String baths;
        private String balcony;
        private String garage;
        /**
         * room_facility is a single String here, not a list.
         */
        private String room_facility;
        /**
         * Not initialised, so a plan without pictures in the reply gives null from getPic.
         */
        private List<String> pic;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getPrice_type() {
            return price_type;
        }

        public String getPrice_type_name() {
            return price_type_name;
        }

        public String getStructure_size() {
            return structure_size;
        }

        public String getStructure_size_type() {
            return structure_size_type;
        }

        public String getStructure_size_type_name() {
            return structure_size_type_name;
        }

        public String getAcreage_size() {
            return acreage_size;
        }

        public String getAcreage_size_type() {
            return acreage_size_type;
        }

        public String getAcreage_size_type_name() {
            return acreage_size_type_name;
        }

        public String getTenement() {
            return tenement;
        }

        public String getTenement_name() {
            return tenement_name;
        }

        public String getBeds() {
            return beds;
        }

        public String getHall() {
            return hall;
        }

        public String getKitchen() {
            return kitchen;
        }

        public String getBaths() {
            return baths;
        }

        public String getBalcony() {
            return balcony;
        }

        public String getGarage() {
            return garage;
        }

        public String getRoom_facility() {
            return room_facility;
        }

        public List<String> getPic() {
            return pic;
        }
    }
}
