package com.teldero.main.entity.base;

import com.http.engine.TelderoEntityNoInfo;

/**
 * A reply whose data carries only code and msg.
 */
public class TelderoBaseBeanNoInfo extends TelderoEntityNoInfo {
}
