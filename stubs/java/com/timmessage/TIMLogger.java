// Stand-in for the maker's IM module over Tencent TIM: its logger is the app's own TelderoLogger.
package com.timmessage;

import com.teldero.main.common.TelderoLogger;

public class TIMLogger extends TelderoLogger {
}
