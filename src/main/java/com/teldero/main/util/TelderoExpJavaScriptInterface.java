package com.teldero.main.util;

/**
 * Object exposed to web pages as "android"; the pages shown so far call no method on it.
 */
public class TelderoExpJavaScriptInterface {
}
