package com.dl.squirrelpersonal.bean;

/**
 * Base of the data beans inside replies.
 */
public class BaseBean {
}
