package com.wellelin.teligramweb.Activities;

import kotlin.jvm.internal.Intrinsics;

import z3.j_2;

/**
 * Native ad load failures are ignored, with no retry or logging.
 */
public final class AdFailedListener extends z3.c_2 {
    @Override
    public void c(j_2 adError) {
        Intrinsics.checkNotNullParameter(adError, "adError");
    }
}
