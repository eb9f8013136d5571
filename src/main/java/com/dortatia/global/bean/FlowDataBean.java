/*
 * Read-only holder for one analysis answer: echart is the daily series and data the period totals.
 * Each count stays a String as received. Both nested classes are static, so a parser can create
 * them without an outer instance.
 */
package com.dortatia.global.bean;

import java.util.List;

/**
 * Page views of a listing (plus/flow_analysis): per day by client (echart) and the period's
 * PC, mobile and total counts with their shares (data).
 */
public class FlowDataBean {

    private List<EchartBean> echart;
    private DataBean data;

    public List<EchartBean> getEchart() {
        return echart;
    }

    public DataBean getData() {
        return data;
    }

    /**
     * One day of the series: time labels the point, and total, pc and mobile are that day's
     * counts.
     */
    public static class EchartBean {
        private String time;
        private String total;
        private String pc;
        private String mobile;

        public String getTime() {
            return time;
        }

        public String getTotal() {
            return total;
        }

        public String getPc() {
            return pc;
        }

        public String getMobile() {
            return mobile;
        }
    }

    /**
     * Each *_scale field is the share belonging to the count of the same prefix, kept as text.
     */
    public static class DataBean {
        private String pc;
        private String pc_scale;
        private String mobile;
        private String mobile_scale;
        private String total;
        private String total_scale;

        public String getPc() {
            return pc;
        }

        public String getPc_scale() {
            return pc_scale;
        }

        public String getMobile() {
            return mobile;
        }

        public String getMobile_scale() {
            return mobile_scale;
        }

        public String getTotal() {
            return total;
        }

        public String getTotal_scale() {
            return total_scale;
        }
    }
}
