/*
 * Nested shape for daily usage counts. The root holds a list of device types, and each type
 * carries its code, a display name and a list of per-day entries with a date string and a count.
 * There are only getters, and any list is null unless it was filled in.
 */
package com.dalnetor.manage.entity;

import java.util.List;

/**
 * 每种设备每天的使用次数.
 */
public class DevUseCountDayModel {
    private List<DevListBean> devList;

    public List<DevListBean> getDevList() {
        return devList;
    }

    /**
     * 一种设备: 类型和每天的次数.
     */
    public static class DevListBean {
        private String typeCode;
        private String devTypeName;
        private List<ListBean> list;

        public String getTypeCode() {
            return typeCode;
        }

        public String getDevTypeName() {
            return devTypeName;
        }

        public List<ListBean> getList() {
            return list;
        }

        /**
         * 一天: 日期 yyyy-MM-dd 和次数.
         */
        public static class ListBean {
            /**
             * The day is kept as a string in tme and is never parsed here.
             */
            private String tme;
            private int count;

            public String getTme() {
                return tme;
            }

            public int getCount() {
                return count;
            }
        }
    }
}
