/*
 * Declares an empty nested ListBean that holds no fields.
 */
package com.teldero.main.entity.samecity;

import java.io.Serializable;

public class TelderoSameSearchBean implements Serializable {

    public static class ListBean implements Serializable {
    }
}
