package com.dl.squirrelpersonal.bean;

import java.io.Serializable;

/**
 * Base of the data beans inside replies; they travel in intents and bundles.
 */
public class BaseBean implements Serializable {
}
