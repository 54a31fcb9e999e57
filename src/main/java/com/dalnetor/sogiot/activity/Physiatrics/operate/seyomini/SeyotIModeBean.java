/*
 * Holds a single display name, which only the constructor sets and only the getter reads.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.seyomini;

/**
 * 流量/压力选择框里的一项：只有显示名
 */
public class SeyotIModeBean {
    private String menuName;

    public SeyotIModeBean(String menuName) {
        this.menuName = menuName;
    }

    public String getMenuName() {
        return menuName;
    }
}
