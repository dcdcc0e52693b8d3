/*
 * Empty base class that combines BaseEntity with Serializable for parsed beans.
 */
package com.teldero.main.entity.base;

import com.http.engine.BaseEntity;

import java.io.Serializable;

public class TelderoBaseBean extends BaseEntity implements Serializable {
}
