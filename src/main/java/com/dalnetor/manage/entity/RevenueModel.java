/*
 * Holds comparison figures for one device type. These are a name, a device type id, numeric profit
 * and performance values for an earlier and a current period, and text proportions, titles and an
 * amplitude. The two constructors fill different subsets. The first takes only the six text
 * fields, including the titles. The second takes the numbers, the id and the proportions but no
 * titles. Fields a constructor leaves out stay at 0.0 or null. There is no no-argument
 * constructor, so code that needs one cannot create this class.
 */
package com.dalnetor.manage.entity;

public class RevenueModel {
    private String deviceName;//设备名称

    /**
     * Numeric fields are doubles while proportions and amplitudes are Strings. A caller formats a
     * proportion such as "12%" before passing it, because this class never derives it from the
     * numbers.
     */
    private double lastMonthProfits;//上期维修以及修机数量（上月利润）
    private String lastMonthProfitsTitle;//（上月利润标题）
    private String lastMonthProfitsProportion;//占比（上月利润）
    private double immediateProfit;//本月利润（上月设备调机数量）
    private String immediateProfititle;//（本月利润标题）
    private String immediateProfitProportion;//幅度（本月利润）
    private String tvAmplitude;//幅度


    private double lastPerformance;//上期调机数量（上周利润）
    /**
     * lastPerformanceProportion and iimmediatePerformanceProportion are set by neither
     * constructor, only by their setters.
     */
    private String lastPerformanceProportion;//上期调机数量（上周利润）占比
    private double immediatePerformance;//本月性能（本设备调一月机数量）
    private String iimmediatePerformanceProportion;//本月性能（本设备调一月机数量占比）
    private String seqDeviceType;

    /**
     * Text-only form. The four double fields stay 0.0 and seqDeviceType stays null, so
     * getLastMonthProfits returns 0.0 for objects built this way.
     */
    public RevenueModel(String deviceName, String lastMonthProfitsTitle, String lastMonthProfitsProportion, String immediateProfititle, String immediateProfitProportion, String tvAmplitude) {
        this.deviceName = deviceName;
        this.lastMonthProfitsTitle = lastMonthProfitsTitle;
        this.lastMonthProfitsProportion = lastMonthProfitsProportion;
        this.immediateProfititle = immediateProfititle;
        this.immediateProfitProportion = immediateProfitProportion;
        this.tvAmplitude = tvAmplitude;
    }

    /**
     * Numeric form. lastMonthProfits and lastPerformance come before lastMonthProfitsProportion,
     * then immediateProfit and immediatePerformance come before immediateProfitProportion. Both
     * title fields stay null. Swapping two adjacent doubles still compiles, so call sites must
     * match this parameter order exactly.
     */
    public RevenueModel(String deviceName, String seqDeviceType, double lastMonthProfits, double lastPerformance, String lastMonthProfitsProportion, double immediateProfit, double immediatePerformance, String immediateProfitProportion, String tvAmplitude) {
        this.deviceName = deviceName;
        this.seqDeviceType = seqDeviceType;
        this.lastMonthProfits = lastMonthProfits;
        this.lastPerformance = lastPerformance;
        this.lastMonthProfitsProportion = lastMonthProfitsProportion;
        this.immediateProfit = immediateProfit;
        this.immediatePerformance = immediatePerformance;
        this.immediateProfitProportion = immediateProfitProportion;
        this.tvAmplitude = tvAmplitude;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public double getLastMonthProfits() {
        return lastMonthProfits;
    }

    public void setLastMonthProfits(double lastMonthProfits) {
        this.lastMonthProfits = lastMonthProfits;
    }

    public String getLastMonthProfitsTitle() {
        return lastMonthProfitsTitle;
    }

    public void setLastMonthProfitsTitle(String lastMonthProfitsTitle) {
        this.lastMonthProfitsTitle = lastMonthProfitsTitle;
    }

    public String getLastMonthProfitsProportion() {
        return lastMonthProfitsProportion;
    }

    public void setLastMonthProfitsProportion(String lastMonthProfitsProportion) {
        this.lastMonthProfitsProportion = lastMonthProfitsProportion;
    }

    public double getImmediateProfit() {
        return immediateProfit;
    }

    public void setImmediateProfit(double immediateProfit) {
        this.immediateProfit = immediateProfit;
    }

    public String getImmediateProfititle() {
        return immediateProfititle;
    }

    public void setImmediateProfititle(String immediateProfititle) {
        this.immediateProfititle = immediateProfititle;
    }

    public String getImmediateProfitProportion() {
        return immediateProfitProportion;
    }

    public void setImmediateProfitProportion(String immediateProfitProportion) {
        this.immediateProfitProportion = immediateProfitProportion;
    }

    public String getTvAmplitude() {
        return tvAmplitude;
    }

    public void setTvAmplitude(String tvAmplitude) {
        this.tvAmplitude = tvAmplitude;
    }

    public double getLastPerformance() {
        return lastPerformance;
    }

    public void setLastPerformance(double lastPerformance) {
        this.lastPerformance = lastPerformance;
    }

    public String getLastPerformanceProportion() {
        return lastPerformanceProportion;
    }

    public void setLastPerformanceProportion(String lastPerformanceProportion) {
        this.lastPerformanceProportion = lastPerformanceProportion;
    }

    public double getImmediatePerformance() {
        return immediatePerformance;
    }

    public void setImmediatePerformance(double immediatePerformance) {
        this.immediatePerformance = immediatePerformance;
    }

    public String getIimmediatePerformanceProportion() {
        return iimmediatePerformanceProportion;
    }

    public void setIimmediatePerformanceProportion(String iimmediatePerformanceProportion) {
        this.iimmediatePerformanceProportion = iimmediatePerformanceProportion;
    }

    public String getSeqDeviceType() {
        return seqDeviceType;
    }

    public void setSeqDeviceType(String seqDeviceType) {
        this.seqDeviceType = seqDeviceType;
    }

    /**
     * Prints the name, both profit values with their titles and proportions, and tvAmplitude.
     * seqDeviceType and the four performance fields do not appear, so two objects differing only
     * there print the same.
     */
    @Override
    public String toString() {
        return "RevenueModel{" +
                "deviceName='" + deviceName + '\'' +
                ", lastMonthProfits=" + lastMonthProfits +
                ", lastMonthProfitsTitle='" + lastMonthProfitsTitle + '\'' +
                ", lastMonthProfitsProportion='" + lastMonthProfitsProportion + '\'' +
                ", immediateProfit=" + immediateProfit +
                ", immediateProfititle='" + immediateProfititle + '\'' +
                ", immediateProfitProportion='" + immediateProfitProportion + '\'' +
                ", tvAmplitude='" + tvAmplitude + '\'' +
                '}';
    }
}
