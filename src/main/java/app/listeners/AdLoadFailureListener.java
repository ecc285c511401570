package app.listeners;

import wb.b_2;
import z3.c_2;
import z3.j_2;

/**
 * Ad load failures end here: adError goes only to b_2.e, and nothing is retried.
 */
public final class AdLoadFailureListener extends c_2 {
    @Override
    public void c(j_2 adError) {
        b_2.e(adError, "adError");
    }
}
