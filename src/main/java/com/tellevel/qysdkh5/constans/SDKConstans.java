/*
 * Integer result codes for unknown, failed and successful outcomes.
 */
package com.tellevel.qysdkh5.constans;

public class SDKConstans {
    public static final int UNKNOW = -1;
    public static final int FAILED = 0;
    public static final int SUCCESS = 1;
}
