/*
 * Gathers shared string constants: one exception message and several policy identifiers written as
 * decimal strings. Their type matches the String policy IDs held by VideoPolicyBean and
 * AudioException.
 */
package com.ralbetec.android.business1.playmodepolicy.constants;

import androidx.annotation.Keep;

@Keep
public class PlayModeConstants {

    public static String EXCEPTION_MD5_AUTH = "MD5 is no equal";

    public static final String JINSHANYUN_POLICY_ID = "1";


    public static final String IQIYI_POLICY_ID = "100";

    public static final String TENCENT_NORMAL_POLICY_ID = "8";
    public static final String TENCENT_PCDN_POLICY_ID = "9";

    public static final String ALI_NORMAL_POLICY_ID = "3";
    public static final String ALI_PCDN_POLICY_ID = "7";

    public static final String BAIDUYUN_POLICY_ID = "5";


    public interface PlayPolicy {
    }

    public static final class PLAY{
    }
}
