/*
 * Read-only holder for one insight answer, with each list being one section: return_date_arr holds
 * the trend points, and developer_data, city_data and four_data the three rankings. Every number
 * arrives as a String, so a reader parses score, count, price_rmb and ranking itself. A list that
 * nothing set stays null rather than empty.
 */
package com.dortatia.global.bean;

import java.util.List;

/**
 * Market insight for a country and period (plus/insight): the visit trend by date and the
 * developer, city and listing rankings. big_or_small is ">" (up on the period before), "<" or "=".
 */
public class InsightBean {

    private String describe_date;
    private List<ReturnDateArrBean> return_date_arr;
    private List<DeveloperDataBean> developer_data;
    private List<CityDataBean> city_data;
    private List<FourDataBean> four_data;

    public String getDescribe_date() {
        return describe_date;
    }

    public List<ReturnDateArrBean> getReturn_date_arr() {
        return return_date_arr;
    }

    public List<DeveloperDataBean> getDeveloper_data() {
        return developer_data;
    }

    public List<CityDataBean> getCity_data() {
        return city_data;
    }

    public List<FourDataBean> getFour_data() {
        return four_data;
    }

    /**
     * One trend point: a date and the visit count for it.
     */
    public static class ReturnDateArrBean {
        private String date;
        private String count;

        public String getDate() {
            return date;
        }

        public String getCount() {
            return count;
        }
    }

    /**
     * A developer ranking row: easyname, logo image and score, with big_or_small giving the
     * direction against the period before.
     */
    public static class DeveloperDataBean {
        private String easyname;
        private String logo;
        private String score;
        private String big_or_small;

        public String getEasyname() {
            return easyname;
        }

        public String getLogo() {
            return logo;
        }

        public String getScore() {
            return score;
        }

        public String getBig_or_small() {
            return big_or_small;
        }
    }

    /**
     * A city ranking row with the same score and direction fields as the developer rows.
     */
    public static class CityDataBean {
        private String name;
        private String score;
        private String big_or_small;

        public String getName() {
            return name;
        }

        public String getScore() {
            return score;
        }

        public String getBig_or_small() {
            return big_or_small;
        }
    }

    /**
     * A listing ranking row: English title, country and city names, price_rmb, image, score,
     * direction and its ranking position.
     */
    public static class FourDataBean {
        private String title_en;
        private String country_name;
        private String city_name;
        private String price_rmb;
        private String img;
        private String score;
        private String big_or_small;
        private String ranking;

        public String getTitle_en() {
            return title_en;
        }

        public String getCountry_name() {
            return country_name;
        }

        public String getCity_name() {
            return city_name;
        }

        public String getPrice_rmb() {
            return price_rmb;
        }

        public String getImg() {
            return img;
        }

        public String getScore() {
            return score;
        }

        public String getBig_or_small() {
            return big_or_small;
        }

        public String getRanking() {
            return ranking;
        }
    }
}
