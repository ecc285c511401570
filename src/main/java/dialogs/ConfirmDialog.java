package dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;

import com.wellelin.teligramweb.R;

import app.listeners.ClickDispatcher;
import app.listeners.SwitchClickListener;

/**
 * The exit confirmation (layout dialog_exit). Each button closes the dialog and then tells the
 * listener: yes calls onConfirm, no calls onCancel. Back and outside touches do not close it, so
 * only its buttons end it.
 */
public class ConfirmDialog extends Dialog {

    public interface ConfirmListener {
        void onConfirm();

        void onCancel();
    }

    public ConfirmListener listener;

    public ConfirmDialog(Context context, ConfirmListener listener) {
        super(context);
        this.listener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_exit);
        setCancelable(false);
        findViewById(R.id.btn_exit_yes).setOnClickListener(new ClickDispatcher(this, 2));
        findViewById(R.id.btn_exit_no).setOnClickListener(new SwitchClickListener(this, 1));
    }
}
