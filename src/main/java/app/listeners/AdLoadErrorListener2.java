package app.listeners;

/**
 * Ad callback whose failure handler only checks its argument.
 */
public final class AdLoadErrorListener2 extends z3.c_2 {

    /**
     * Load failures are otherwise ignored. Nothing is retried or recorded.
     */
    @Override
    public void c(z3.j_2 error) {
        wb.b_2.e(error, "adError");
    }
}
