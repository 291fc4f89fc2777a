/*
 * Process-wide mutable state held in public static fields, read and written by any code without
 * synchronization or reset logic. The connection address and name start as empty strings and the
 * collections start empty, while the arrays, the ChannelDataBean slots and the remaining
 * references start null, so readers must check before use.
 */
package com.dorreren.radioparameter.bean;

import java.util.ArrayList;
import java.util.HashMap;

public class Variables {

    // 当前连接蓝牙的蓝牙地址
    public static String currBltConnMac = "";
    // 当前连接蓝牙的蓝牙设备名称
    public static String currBltConnName = "";
    // 当前设备型号
    public static String currDeviceModelId;
    // 当前方案名称
    public static String currCaseName;
    // 选中的方案名称
    public static String selCaseName;

    /**
     * These arrays stay null until assigned elsewhere; indexing or iterating them before that
     * throws NullPointerException.
     */
    public static DeviceBean[] DEVICE_MODEL;
    public static ShareResBean[] SHARE_APP;
    public static ShareResBean[] SHARE_FILE;
    public static int channelCount;

    @Deprecated
    public static ArrayList<ChannelDataBean> channelDataList = new ArrayList<>();

    /**
     * Same map type that CaseDataBean holds, DataByteBean rows keyed by Integer.
     */
    public static HashMap<Integer, DataByteBean> channelDataMap = new HashMap<>();

    // Channel names
    public static ArrayList<String> channelNameList = new ArrayList<>();

    // DTMF数据
    public static ArrayList<DtmfBean> dtmfDataList = new ArrayList<>();

    // 当前频道号
    public static int currChannelNum = 0;

    /**
     * Named after the Constants addresses 0xe20 to 0xf30 and 0xca0/0xcb0; each slot stays null
     * until set.
     */
    public static ChannelDataBean channelDataBean20E20H = null;
    public static ChannelDataBean channelDataBean20E30H = null;
    public static ChannelDataBean channelDataBean20E40H = null;

    public static ChannelDataBean channelDataBean2A_BAND_VFO_FREQ = null;
    public static ChannelDataBean channelDataBean2A_BAND_VFO_DATA = null;
    public static ChannelDataBean channelDataBean2B_BAND_VFO_FREQ = null;
    public static ChannelDataBean channelDataBean2B_BAND_VFO_DATA = null;

    public static ChannelDataBean channelDataBeanOCA0H = null;
    public static ChannelDataBean channelDataBeanOCB0H = null;

    /**
     * Defined frequency ranges, looked up by key.
     */
    public static HashMap<String, FreqDefScope> freqDefScopeMap = new HashMap<>();

    /**
     * Whether to enable the above-mentioned frequency ranges.
     */
    public static boolean isEnableFreqDefScope = false;

    /**
     * These default to false and 0 and are separate from freqDefScopeMap and isEnableFreqDefScope.
     */
    public static boolean isEnableFreqScopeVhf;
    public static boolean isEnableFreqScopeUhf;
    public static int freqScopeUhfMin;
    public static int freqScopeVhfMax;
    public static int freqScopeVhfMin;
    public static int freqScopeUhfMax;
}
