/*
 * Serializable counterpart of CaseBean with the same case name and device model id, but it holds
 * its records as a HashMap from Integer keys to DataByteBean rows instead of a list of
 * ChannelDataBean.
 */
package com.dorreren.radioparameter.bean;

import java.io.Serializable;
import java.util.HashMap;

public class CaseDataBean implements Serializable {

    private String caseName;
    private String deviceModelId;
    private HashMap<Integer, DataByteBean> channelDataMap;

    /**
     * Stores the passed map itself rather than a copy, so the caller and this object share one
     * map.
     */
    public CaseDataBean(String caseName, String deviceModelId, HashMap<Integer, DataByteBean> channelDataMap) {
        this.caseName = caseName;
        this.deviceModelId = deviceModelId;
        this.channelDataMap = channelDataMap;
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

    public HashMap<Integer, DataByteBean> getChannelDataMap() {
        return channelDataMap;
    }

    public void setChannelDataMap(HashMap<Integer, DataByteBean> channelDataMap) {
        this.channelDataMap = channelDataMap;
    }
}
