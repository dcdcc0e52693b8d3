package download;

import com.teldero.main.common.TelderoLogger;

/**
 * The download module's logger: the app's TelderoLogger, used as Logger.i(tag, msg).
 */
public class Logger extends TelderoLogger {
}
