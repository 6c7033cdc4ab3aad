package com.dl.squirrelpersonal.bean;

/**
 * Reply of the convenience-store keeper's login; nothing reads more than its resultInfo.
 */
public class CvsUserResultInfo extends BaseRespObj {
}
