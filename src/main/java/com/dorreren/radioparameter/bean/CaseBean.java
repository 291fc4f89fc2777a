/*
 * Serializable holder tying a case name and a device model id to a list of ChannelDataBean
 * records, with plain getters and setters.
 */
package com.dorreren.radioparameter.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class CaseBean implements Serializable {

    private String caseName;
    private String deviceModelId;
    private ArrayList<ChannelDataBean> caseData;

    /**
     * Keeps the passed list reference itself rather than a copy, so later changes made through the
     * caller's list show up in getCaseData; null is accepted for every argument.
     */
    public CaseBean(String caseName, String deviceModelId, ArrayList<ChannelDataBean> caseData) {
        this.caseName = caseName;
        this.deviceModelId = deviceModelId;
        this.caseData = caseData;
    }

    public String getCaseName() {
        return caseName;
    }

    public void setCaseName(String caseName) {
        this.caseName = caseName;
    }

    public String getDeviceModelId() {
        return deviceModelId;
    }

    public void setDeviceModelId(String deviceModelId) {
        this.deviceModelId = deviceModelId;
    }

    public ArrayList<ChannelDataBean> getCaseData() {
        return caseData;
    }

    public void setCaseData(ArrayList<ChannelDataBean> caseData) {
        this.caseData = caseData;
    }
}
