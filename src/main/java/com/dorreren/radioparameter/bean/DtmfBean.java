/*
 * Holds five hex-string slots and turns them into a DTMF text by using each slot as an index into
 * InterphoneUtil.DTMFs, with an optional ChannelDataBean kept alongside.
 */
package com.dorreren.radioparameter.bean;

import android.text.TextUtils;

import com.dorreren.radioparameter.libinterphone.InterphoneUtil;

public class DtmfBean {

    private String byte00;
    private String byte01;
    private String byte02;
    private String byte03;
    private String byte04;

    private ChannelDataBean channelDataBean;

    public ChannelDataBean getChannelDataBean() {
        return channelDataBean;
    }

    public void setChannelDataBean(ChannelDataBean channelDataBean) {
        this.channelDataBean = channelDataBean;
    }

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

    @Override
    public String toString() {
        // A first slot of "ff" marks an empty entry, so the result is an empty string whatever the
        // other slots hold.
        if (TextUtils.equals(byte00, "ff")) {
            return "";
        }
        // Each slot is parsed as base 16 and used as an array index; later "ff" slots are skipped
        // one by one rather than ending the text, so byte00 "03", byte01 "ff", byte02 "05" yields
        // DTMFs[3] followed by DTMFs[5]. A null or non-hex slot makes Integer.parseInt throw
        // NumberFormatException, and an index past the array end throws
        // ArrayIndexOutOfBoundsException.
        return InterphoneUtil.DTMFs[Integer.parseInt(byte00, 16)] +
                (TextUtils.equals(byte01, "ff") ? "" : InterphoneUtil.DTMFs[Integer.parseInt(byte01, 16)]) +
                (TextUtils.equals(byte02, "ff") ? "" : InterphoneUtil.DTMFs[Integer.parseInt(byte02, 16)]) +
                (TextUtils.equals(byte03, "ff") ? "" : InterphoneUtil.DTMFs[Integer.parseInt(byte03, 16)]) +
                (TextUtils.equals(byte04, "ff") ? "" : InterphoneUtil.DTMFs[Integer.parseInt(byte04, 16)]);
    }
}
