/*
 * Describes one device model by a fixed name and id plus a channel count that can be changed after
 * construction.
 */
package com.dorreren.radioparameter.bean;

public class DeviceBean {

    private final String name;
    private final String id;
    // 频道数
    private int channelCount;

    public DeviceBean(String name, String id, int channelCount) {
        this.name = name;
        this.id = id;
        this.channelCount = channelCount;
    }

    public String getName() {
        return name;
    }

    public String getId() {
        return id;
    }

    public int getChannelCount() {
        return channelCount;
    }

    /**
     * Only channelCount is mutable; name and id are final and set once in the constructor.
     */
    public void setChannelCount(int channelCount) {
        this.channelCount = channelCount;
    }
}
