package com.external.umeng;

public final class R {

    private R(){}
}
