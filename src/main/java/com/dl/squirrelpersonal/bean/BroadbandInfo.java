package com.dl.squirrelpersonal.bean;

/**
 * One broadband offer in a BroadbandResultInfo list. Nothing reads its fields.
 */
public class BroadbandInfo extends BaseBean {
}
