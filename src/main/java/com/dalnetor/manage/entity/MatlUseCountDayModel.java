/*
 * Holds one material type's usage series: its key, its name, a color string and a list of entries
 * that each pair a tme label with a count. Reading the color never returns null or an empty value,
 * because the getter substitutes a fixed default.
 */
package com.dalnetor.manage.entity;

import android.text.TextUtils;

import java.util.List;

public class MatlUseCountDayModel {

    /**
     * color : #FF4610
     * seqMatlType : 6dcba1b7b79b4f1c8bb904c871a6bdce
     * matlTypeName : 香芋奶茶
     * list : [{"count":0,"tme":"18"},{"count":1,"tme":"19"}]
     */

    private String color;
    private String seqMatlType;
    private String matlTypeName;
    /**
     * Entries keep the order they were given in; nothing here sorts them by tme.
     */
    private List<ListBean> list;

    public String getColor() {
        // TextUtils.isEmpty covers both null and zero length, so either case returns the fixed
        // default instead of the stored value.
        if(TextUtils.isEmpty(color)){ return "#FF4610"; }
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getSeqMatlType() {
        return seqMatlType;
    }

    public void setSeqMatlType(String seqMatlType) {
        this.seqMatlType = seqMatlType;
    }

    public String getMatlTypeName() {
        return matlTypeName;
    }

    public void setMatlTypeName(String matlTypeName) {
        this.matlTypeName = matlTypeName;
    }

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        /**
         * count : 0
         * tme : 18
         */

        private String tme;
        private int count;

        public String getTme() {
            return tme;
        }

        public void setTme(String tme) {
            this.tme = tme;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }
    }
}
