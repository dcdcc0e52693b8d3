package com.teldero.main.common;

import com.http.engine.ErrorCode;

/**
 * The app's name for the engine's result codes.
 */
public class TelderoErrorCode extends ErrorCode {
}
