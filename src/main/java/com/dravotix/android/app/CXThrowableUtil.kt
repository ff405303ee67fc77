package com.dravotix.android.app

fun toDetailString(throwable: Throwable): String = throwable.toDetailString()
