package com.http.engine;

public final class R {

    private R() {
    }
}
