package app.listeners;

public final class AdLoadErrorListener extends z3.c_2 {
    // Failed ad loads are ignored.
    @Override
    public void c(z3.j_2 adError) {
        wb.b_2.e(adError, "adError");
    }
}
