/*
 * Empty serializable type with no fields or methods of its own.
 */
package com.teldero.main.entity.common;

import java.io.Serializable;

public class TelderoHomePageBannerBean implements Serializable {
}
