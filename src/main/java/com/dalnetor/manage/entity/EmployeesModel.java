/*
 * Describes one employee for display: key, nickname, avatar, sex code, performance total and the
 * name of the store they were most recently at. Every member is a plain getter or setter, so
 * values come back exactly as the caller set them.
 */
package com.dalnetor.manage.entity;

public class EmployeesModel {
    private String recentlyStoreName;
    private String seqEmp;
    private String nickName;
    private double performances;
    private String headImg;
    /**
     * Kept as an int code that this class never maps to a label; it is 0 until set.
     */
    private int sex;

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getRecentlyStoreName() {
        return recentlyStoreName;
    }

    public void setRecentlyStoreName(String recentlyStoreName) {
        this.recentlyStoreName = recentlyStoreName;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getSeqEmp() {
        return seqEmp;
    }

    public void setSeqEmp(String seqEmp) {
        this.seqEmp = seqEmp;
    }

    public double getPerformances() {
        return performances;
    }

    public void setPerformances(double performances) {
        this.performances = performances;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }
}
