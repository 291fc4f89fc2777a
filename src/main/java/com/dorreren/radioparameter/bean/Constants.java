/*
 * Shared compile-time values: two relative folder paths, numeric limits, and integer addresses
 * that other code can compare with record addresses.
 */
package com.dorreren.radioparameter.bean;

public class Constants {

    public static final String QQ_FILE_PATH = "tencent/QQfile_recv";
    public static final String WX_FILE_PATH = "tencent/MicroMsg/Download";

    public static final int FREQ_SCOPE = 0x1fc0;

    /**
     * Lower and upper bound of one double range, 60.0 and 259.9.
     */
    public static final double MUTE_SCOPE_MIN = 60.0;
    public static final double MUTE_SCOPE_MAX = 259.9;

    // DTMF电话号码地址
    public static final int DTMF_MIN = 0xb00;
    /**
     * DTMF_MAX lies 0xe0 (224) above DTMF_MIN, fourteen steps of 0x10.
     */
    public static final int DTMF_MAX = 0xbe0;

    /**
     * These addresses, like the VFO and 0xca0/0xcb0 pairs below, sit 0x10 apart from their
     * neighbours.
     */
    public static final int CHOOSABLE_INFO_0E20H = 0xe20;
    public static final int CHOOSABLE_INFO_0E30H = 0xe30;
    public static final int CHOOSABLE_INFO_0E40H = 0xe40;

    public static final int A_BAND_VFO_FREQ = 0xf00;
    public static final int A_BAND_VFO_DATA = 0xf10;

    public static final int B_BAND_VFO_FREQ = 0xf20;
    public static final int B_BAND_VFO_DATA = 0xf30;

    public static final int DTMF_0CA0 = 0xca0;
    public static final int DTMF_0CB0 = 0xcb0;
}
