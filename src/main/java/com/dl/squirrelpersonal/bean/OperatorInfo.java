package com.dl.squirrelpersonal.bean;

/**
 * A network operator serving a court (CourtInfo). Nothing reads its fields.
 */
public class OperatorInfo extends BaseBean {
}
