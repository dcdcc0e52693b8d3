/*
 * Both TelderoRP and its nested Info declare no fields, so instances carry no data.
 */
package com.teldero.main.entity.shop;

import java.io.Serializable;

public class TelderoRP implements Serializable {

    public static class Info implements Serializable {
    }
}
