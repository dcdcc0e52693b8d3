package com.teldero.main.entity.base;

/**
 * An info payload that nothing reads beyond its arrival.
 */
public class SimpleInfo {
}
