/*
 * Base activity that tracks the main-thread handlers and dialogs its subclasses create through its
 * helpers, and tears them down when it is destroyed. Only objects made through createHandler and
 * showDialog are tracked; any others are left alone.
 */
package app.core;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseActivity extends AppCompatActivity {

    private List<Handler> handlers = new ArrayList<>();
    private List<Dialog> dialogs = new ArrayList<>();

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 1. Handler’ları durdur
        for (Handler h : handlers) {
            // A null token removes every pending callback and message on this handler.
            h.removeCallbacksAndMessages(null);
        }
        handlers.clear();

        // 2. Dialog’ları kapat
        for (Dialog dlg : dialogs) {
            // Errors while dismissing are swallowed so that one bad dialog does not stop the rest
            // from being closed.
            try {
                if (dlg.isShowing()) dlg.dismiss();
            } catch (Exception ignored) {}
        }
        dialogs.clear();

        // 3. Animasyonları kapat
        View root = getWindow().getDecorView();
        root.clearAnimation();
        if (root.animate() != null) root.animate().cancel();
    }

    protected Handler createHandler() {
        Handler h = new Handler(Looper.getMainLooper());
        handlers.add(h);
        return h;
    }

    protected void showDialog(Dialog dialog) {
        dialogs.add(dialog);
        dialog.show();
    }
}
