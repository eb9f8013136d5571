/*
 * Groups visitor statistics into one gender pair and four lists of labelled entries, all read-only
 * text filled from the reply.
 */
package com.dortatia.global.bean;

import java.util.List;

/**
 * The visitors of the seller's listings (plus/user_analysis): gender split, regions, education,
 * ages and occupations. Values and scales are percentages as text.
 */
public class PortraitBean {

    private SexBean sex;
    /**
     * china_data entries pair name with value, while the other three lists pair name with scale.
     */
    private List<ChinaDataBean> china_data;
    /**
     * Education, ages and jobs entries share one shape but are distinct classes, so a list of one
     * cannot be passed where another is expected.
     */
    private List<EducationBean> education;
    private List<AgesBean> ages;
    /**
     * Lists are not initialised; a group the reply omits makes its getter return null.
     */
    private List<JobsBean> jobs;

    public SexBean getSex() {
        return sex;
    }

    public List<ChinaDataBean> getChina_data() {
        return china_data;
    }

    public List<EducationBean> getEducation() {
        return education;
    }

    public List<AgesBean> getAges() {
        return ages;
    }

    public List<JobsBean> getJobs() {
        return jobs;
    }

    public static class SexBean {
        /**
         * male and female are separate Strings; nothing here checks that they add up to a whole.
         */
        private String male;
        private String female;

        public String getMale() {
            return male;
        }

        public String getFemale() {
            return female;
        }
    }

    public static class ChinaDataBean {
        private String name;
        private String value;

        public String getName() {
            return name;
        }

        public String getValue() {
            return value;
        }
    }

    public static class EducationBean {
        private String name;
        private String scale;

        public String getName() {
            return name;
        }

        public String getScale() {
            return scale;
        }
    }

    public static class AgesBean {
        private String name;
        private String scale;

        public String getName() {
            return name;
        }

        public String getScale() {
            return scale;
        }
    }

    public static class JobsBean {
        private String name;
        private String scale;

        public String getName() {
            return name;
        }

        public String getScale() {
            return scale;
        }
    }
}
