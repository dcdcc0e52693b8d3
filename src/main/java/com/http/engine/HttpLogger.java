package com.http.engine;

import com.google.gson.Gson;
import com.teldero.main.common.TelderoLogger;

import java.util.Map;

/**
 * The engine's log: TelderoLogger plus a JSON view of the request parameters.
 */
public class HttpLogger extends TelderoLogger {

    public static String jsonLog(Map<String, String> params) {
        return new Gson().toJson(params);
    }
}
