package com.dl.squirrelpersonal.bean;

/**
 * One province in a ProvinceResultInfo list. Nothing reads its fields.
 */
public class Province extends BaseBean {
}
