package com.teldero.main.entity.base;

import com.http.engine.TelderoEntityNoInfo;

/**
 * A reply read for data's code and msg.
 */
public class TelderoBaseResponse extends TelderoEntityNoInfo {
}
