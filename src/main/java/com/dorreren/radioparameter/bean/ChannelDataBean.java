/*
 * Describes one record of radio parameter data: an integer address plus either per-channel
 * settings (ChannelInfo) or sixteen string slots (GlobalConfig), with Flag3 and BitStr packing
 * separate bit strings through MathUtil.binary2Hex. toString picks which nested object to
 * serialize from the address alone, so callers must fill the nested object that matches addr
 * before calling it. Every nested type is Serializable, so a whole record can travel inside
 * CaseBean.
 */
package com.dorreren.radioparameter.bean;

import com.lib.vinson.util.MathUtil;

import java.io.Serializable;

public class ChannelDataBean implements Serializable {

    /**
     * Record address; toString compares it with 0x07f0 to choose between channelInfo and
     * globalConfig, and nothing here keeps it consistent with which of the two has been set.
     */
    private int addr;
    private ChannelInfo channelInfo;
    private GlobalConfig globalConfig;
    private BitStr bitStr;

    public int getAddr() {
        return addr;
    }

    public void setAddr(int addr) {
        this.addr = addr;
    }

    public ChannelInfo getChannelInfo() {
        return channelInfo;
    }

    public void setChannelInfo(ChannelInfo channelInfo) {
        this.channelInfo = channelInfo;
    }

    public GlobalConfig getGlobalConfig() {
        return globalConfig;
    }

    public void setGlobalConfig(GlobalConfig globalConfig) {
        this.globalConfig = globalConfig;
    }

    public BitStr getBitStr() {
        return bitStr;
    }

    public void setBitStr(BitStr bitStr) {
        this.bitStr = bitStr;
    }

    /**
     * Joins the string fields of the nested object chosen by addr into one string, in a fixed
     * order and with no separators.
     */
    @Override
    public String toString() {
        // Addresses up to and including 0x07f0 (2032), and also zero or negative ones, take the
        // channel branch; for example addr 0x07f0 reads channelInfo while 0x0800 reads
        // globalConfig. The chosen object must be non-null or a NullPointerException is thrown,
        // and in the channel branch flag3 must be non-null too because its toString is called
        // directly.
        if (addr <= 0x07f0) {
            // Order is receive frequency 0 to 3, transmit frequency 0 to 3, receive mute, transmit
            // mute, signal code, flag1, power, then the packed flag3; reordering changes the
            // produced string. A null String field is appended as the text null rather than
            // failing.
            return channelInfo.receiveFreq0 +
                    channelInfo.receiveFreq1 +
                    channelInfo.receiveFreq2 +
                    channelInfo.receiveFreq3 +
                    channelInfo.transmitFreq0 +
                    channelInfo.transmitFreq1 +
                    channelInfo.transmitFreq2 +
                    channelInfo.transmitFreq3 +
                    channelInfo.receiveMute +
                    channelInfo.transmitMute +
                    channelInfo.signalCode +
                    channelInfo.flag1 +
                    channelInfo.power +
                    channelInfo.flag3.toString();
        } else {
            // Slots byte00 through byte15 are appended in order, the same layout
            // DataByteBean.toString builds from its own fields, and an unset slot appears as the
            // text null.
            return globalConfig.byte00 +
                    globalConfig.byte01 +
                    globalConfig.byte02 +
                    globalConfig.byte03 +
                    globalConfig.byte04 +
                    globalConfig.byte05 +
                    globalConfig.byte06 +
                    globalConfig.byte07 +
                    globalConfig.byte08 +
                    globalConfig.byte09 +
                    globalConfig.byte10 +
                    globalConfig.byte11 +
                    globalConfig.byte12 +
                    globalConfig.byte13 +
                    globalConfig.byte14 +
                    globalConfig.byte15;
        }
    }

    /**
     * 每个频道信息
     */
    public static class ChannelInfo implements Serializable {

        // 接收频率0
        private String receiveFreq0;
        // 接收频率1
        private String receiveFreq1;
        // 接收频率2
        private String receiveFreq2;
        // 接收频率3
        private String receiveFreq3;

        // 发射频率0
        private String transmitFreq0;
        // 发射频率1
        private String transmitFreq1;
        // 发射频率2
        private String transmitFreq2;
        // 发射频率3
        private String transmitFreq3;

        // 接收静噪
        private String receiveMute;
        // 发射静噪
        private String transmitMute;

        // 信令类型
        private String signalCode;

        // 标志1
        private String flag1 = "ff";

        // 功率
        private String power;

        // 标志3
        private Flag3 flag3;

        /**
         * ChannelInfo fields are plain strings written as-is by the outer toString; only flag1
         * starts with a value, "ff", so it contributes that even when never set.
         */
        public String getReceiveFreq0() {
            return receiveFreq0;
        }

        public void setReceiveFreq0(String receiveFreq0) {
            this.receiveFreq0 = receiveFreq0;
        }

        public String getReceiveFreq1() {
            return receiveFreq1;
        }

        public void setReceiveFreq1(String receiveFreq1) {
            this.receiveFreq1 = receiveFreq1;
        }

        public String getReceiveFreq2() {
            return receiveFreq2;
        }

        public void setReceiveFreq2(String receiveFreq2) {
            this.receiveFreq2 = receiveFreq2;
        }

        public String getReceiveFreq3() {
            return receiveFreq3;
        }

        public void setReceiveFreq3(String receiveFreq3) {
            this.receiveFreq3 = receiveFreq3;
        }

        public String getTransmitFreq0() {
            return transmitFreq0;
        }

        public void setTransmitFreq0(String transmitFreq0) {
            this.transmitFreq0 = transmitFreq0;
        }

        public String getTransmitFreq1() {
            return transmitFreq1;
        }

        public void setTransmitFreq1(String transmitFreq1) {
            this.transmitFreq1 = transmitFreq1;
        }

        public String getTransmitFreq2() {
            return transmitFreq2;
        }

        public void setTransmitFreq2(String transmitFreq2) {
            this.transmitFreq2 = transmitFreq2;
        }

        public String getTransmitFreq3() {
            return transmitFreq3;
        }

        public void setTransmitFreq3(String transmitFreq3) {
            this.transmitFreq3 = transmitFreq3;
        }

        public String getReceiveMute() {
            return receiveMute;
        }

        public void setReceiveMute(String receiveMute) {
            this.receiveMute = receiveMute;
        }

        public String getTransmitMute() {
            return transmitMute;
        }

        public void setTransmitMute(String transmitMute) {
            this.transmitMute = transmitMute;
        }

        public String getSignalCode() {
            return signalCode;
        }

        public void setSignalCode(String signalCode) {
            this.signalCode = signalCode;
        }

        public String getFlag1() {
            return flag1;
        }

        /**
         * Replaces the "ff" default; whatever is passed, including null, is what the outer
         * toString emits for this slot.
         */
        public void setFlag1(String flag1) {
            this.flag1 = flag1;
        }

        public String getPower() {
            return power;
        }

        public void setPower(String power) {
            this.power = power;
        }

        public Flag3 getFlag3() {
            return flag3;
        }

        /**
         * Unlike the other fields, leaving flag3 null makes the outer channel-branch toString
         * throw, since it calls flag3.toString() explicitly.
         */
        public void setFlag3(Flag3 flag3) {
            this.flag3 = flag3;
        }
    }

    /**
     * Seven string fields packed into one flag value; bit7, bit5 and bit4 default to "0", while
     * W_N_band, busyLockout, scanAdd and ptt_id start null and must be set before toString, or the
     * text null enters the bit string.
     */
    public static class Flag3 implements Serializable {
        private String bit7 = "0";
        private String W_N_band;
        private String bit5 = "0";
        private String bit4 = "0";
        private String busyLockout;
        private String scanAdd;
        private String ptt_id;

        public String getBit7() {
            return bit7;
        }

        public void setBit7(String bit7) {
            this.bit7 = bit7;
        }

        public String getW_N_band() {
            return W_N_band;
        }

        public void setW_N_band(String w_N_band) {
            W_N_band = w_N_band;
        }

        public String getBit5() {
            return bit5;
        }

        public void setBit5(String bit5) {
            this.bit5 = bit5;
        }

        public String getBit4() {
            return bit4;
        }

        public void setBit4(String bit4) {
            this.bit4 = bit4;
        }

        public String getBusyLockout() {
            return busyLockout;
        }

        public void setBusyLockout(String busyLockout) {
            this.busyLockout = busyLockout;
        }

        public String getScanAdd() {
            return scanAdd;
        }

        public void setScanAdd(String scanAdd) {
            this.scanAdd = scanAdd;
        }

        public String getPtt_id() {
            return ptt_id;
        }

        public void setPtt_id(String ptt_id) {
            this.ptt_id = ptt_id;
        }

        @Override
        public String toString() {
            // Concatenates leftmost-first in the order bit7, W_N_band, bit5, bit4, busyLockout,
            // scanAdd, ptt_id, so each field's position comes from this order and not from its
            // name; with the defaults and W_N_band "1", busyLockout "0", scanAdd "1", ptt_id "0"
            // the string is "0100010", which is then handed to MathUtil.binary2Hex.
            String flag = bit7 + W_N_band + bit5 + bit4 + busyLockout + scanAdd + ptt_id;
            return MathUtil.binary2Hex(flag);
        }
    }

    /**
     * Eight independent bit strings with no defaults; every one must be set before toString, or
     * the text null is placed in the string passed to MathUtil.binary2Hex.
     */
    public static class BitStr implements Serializable {
        private String bit07;
        private String bit06;
        private String bit05;
        private String bit04;
        private String bit03;
        private String bit02;
        private String bit01;
        private String bit00;

        public String getBit07() {
            return bit07;
        }

        public void setBit07(String bit07) {
            this.bit07 = bit07;
        }

        public String getBit06() {
            return bit06;
        }

        public void setBit06(String bit06) {
            this.bit06 = bit06;
        }

        public String getBit05() {
            return bit05;
        }

        public void setBit05(String bit05) {
            this.bit05 = bit05;
        }

        public String getBit04() {
            return bit04;
        }

        public void setBit04(String bit04) {
            this.bit04 = bit04;
        }

        public String getBit03() {
            return bit03;
        }

        public void setBit03(String bit03) {
            this.bit03 = bit03;
        }

        public String getBit02() {
            return bit02;
        }

        public void setBit02(String bit02) {
            this.bit02 = bit02;
        }

        public String getBit01() {
            return bit01;
        }

        public void setBit01(String bit01) {
            this.bit01 = bit01;
        }

        public String getBit00() {
            return bit00;
        }

        public void setBit00(String bit00) {
            this.bit00 = bit00;
        }

        @Override
        public String toString() {
            // Appends bit07 down to bit00, so bit07 lands leftmost; for example bit07 "1" with the
            // rest "0" gives "10000000" before conversion.
            return MathUtil.binary2Hex(bit07 + bit06 + bit05 + bit04 + bit03 + bit02 + bit01 + bit00);
        }
    }

    /**
     * 整机设定
     */
    public static class GlobalConfig implements Serializable {
        /**
         * Sixteen string slots, byte00 to byte15, read in order by the outer toString when addr is
         * above 0x07f0; none has a default.
         */
        private String byte00;
        private String byte01;
        private String byte02;
        private String byte03;
        private String byte04;
        private String byte05;
        private String byte06;
        private String byte07;
        private String byte08;
        private String byte09;
        private String byte10;
        private String byte11;
        private String byte12;
        private String byte13;
        private String byte14;
        private String byte15;

        public String getByte00() {
            return byte00;
        }

        public void setByte00(String byte00) {
            this.byte00 = byte00;
        }

        public String getByte01() {
            return byte01;
        }

        public void setByte01(String byte01) {
            this.byte01 = byte01;
        }

        public String getByte02() {
            return byte02;
        }

        public void setByte02(String byte02) {
            this.byte02 = byte02;
        }

        public String getByte03() {
            return byte03;
        }

        public void setByte03(String byte03) {
            this.byte03 = byte03;
        }

        public String getByte04() {
            return byte04;
        }

        public void setByte04(String byte04) {
            this.byte04 = byte04;
        }

        public String getByte05() {
            return byte05;
        }

        public void setByte05(String byte05) {
            this.byte05 = byte05;
        }

        public String getByte06() {
            return byte06;
        }

        public void setByte06(String byte06) {
            this.byte06 = byte06;
        }

        public String getByte07() {
            return byte07;
        }

        public void setByte07(String byte07) {
            this.byte07 = byte07;
        }

        public String getByte08() {
            return byte08;
        }

        public void setByte08(String byte08) {
            this.byte08 = byte08;
        }

        public String getByte09() {
            return byte09;
        }

        public void setByte09(String byte09) {
            this.byte09 = byte09;
        }

        public String getByte10() {
            return byte10;
        }

        public void setByte10(String byte10) {
            this.byte10 = byte10;
        }

        public String getByte11() {
            return byte11;
        }

        public void setByte11(String byte11) {
            this.byte11 = byte11;
        }

        public String getByte12() {
            return byte12;
        }

        public void setByte12(String byte12) {
            this.byte12 = byte12;
        }

        public String getByte13() {
            return byte13;
        }

        public void setByte13(String byte13) {
            this.byte13 = byte13;
        }

        public String getByte14() {
            return byte14;
        }

        public void setByte14(String byte14) {
            this.byte14 = byte14;
        }

        public String getByte15() {
            return byte15;
        }

        public void setByte15(String byte15) {
            this.byte15 = byte15;
        }
    }
}
