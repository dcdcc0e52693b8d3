/*
 * Empty serializable type carrying no fields or behavior of its own.
 */
package com.teldero.main.entity.bobao;

import java.io.Serializable;

public class TelderoWuLiu implements Serializable {
}
