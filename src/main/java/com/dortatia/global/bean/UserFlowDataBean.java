/*
 * Holds two lists read only through getters, the per-day series and the per-listing table, with
 * every value kept as a String.
 */
package com.dortatia.global.bean;

import java.util.List;

/**
 * Customers won (plus/customer_analysis): per day (echart) and per listing with its share (table).
 */
public class UserFlowDataBean {

    private List<EchartBean> echart;
    private List<TableBean> table;

    public List<EchartBean> getEchart() {
        return echart;
    }

    public List<TableBean> getTable() {
        return table;
    }

    /**
     * One point of the daily series; time and total stay unparsed text.
     */
    public static class EchartBean {
        private String time;
        private String total;

        public String getTime() {
            return time;
        }

        public String getTotal() {
            return total;
        }
    }

    /**
     * One listing row: name, count and scale as text, with no numeric check here.
     */
    public static class TableBean {
        private String name;
        private String count;
        private String scale;

        public String getName() {
            return name;
        }

        public String getCount() {
            return count;
        }

        public String getScale() {
            return scale;
        }
    }
}
