/*
 * Shared constants: the 30-second request timeout in milliseconds, the UTF-8 body encoding, and
 * the integer codes put into RespError for unknown, offline, auth, session, server and parse
 * failures.
 */
package com.dl.squirrelpersonal.network;

/**
 *
 * base request class define err code
 *
 */
public class NetworkConst {

    public static final int TIME_OUT = 30 * 1000;// 超时时间设置

    public static final int UNKOWN_ERR_CODE = 10000;// 未知错误

    public static final int NETWORK_ERROR_CODE = 10001;// 网络未连接

    public static final String DEFAULT_ENCODING = "UTF-8";// 默认编码

    public static final int AUTH_FAILURE_ERROR_CODE = 102;

    public static final int SESSION_INVALID_CODE = 101;

    public static final int SERVER_ERROR_CODE = 103;

    public static final int PARSE_ERROR_CODE = 104;
}
