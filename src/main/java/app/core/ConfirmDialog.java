/*
 * Builds a full-screen, two-button dialog that shows a string resource as its title and reports
 * the user's choice to a listener. The constructor does all of the setup, and show() only displays
 * the result. Each button plays a short blink, notifies the listener, then dismisses the dialog.
 * If setup throws, the listener's onAccept runs at once, as if the user had accepted, and show()
 * does nothing if the dialog object was never created.
 */
package app.core;

import app.ui.binding.RewardAdShowDialogBinding;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mimelix.puzzlekids.girlsgames.R;

public class ConfirmDialog {
    private Dialog dialog;
    private ConfirmListener listener;

    public interface ConfirmListener {
        void onReject();

        void onAccept();
    }

    /**
     * The context must be an Activity, since its layout inflater is reached through a cast.
     * message_id is a string resource id.
     */
    public ConfirmDialog(final Context context, int message_id, final ConfirmListener listener) {
        this.listener = listener;

        try {
            dialog = new Dialog(context, R.style.AlertDialogCustom);

            // The window stays non-focusable while the immersive flags and content are set, and
            // the flag is cleared again before create() so that the shown dialog can take focus.
            dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                    WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                            | View.SYSTEM_UI_FLAG_FULLSCREEN);
            RewardAdShowDialogBinding binding = RewardAdShowDialogBinding.inflate(((Activity) context).getLayoutInflater());
            dialog.setContentView(binding.getRoot());

            binding.txtTitle.setText(context.getResources().getString(message_id));
            binding.ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    animateClick(v);
                    if (ConfirmDialog.this.listener != null)
                        ConfirmDialog.this.listener.onAccept();
                    dialog.dismiss();
                }
            });

            binding.close.setOnClickListener(view -> {
                animateClick(view);
                if (ConfirmDialog.this.listener != null)
                    ConfirmDialog.this.listener.onReject();
                dialog.dismiss();
            });

            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);

            dialog.create();
        } catch (Exception e) {
            // Any failure above, including the Activity cast, counts as acceptance.
            if(listener!=null){
                listener.onAccept();
            }
        }
    }

    private void animateClick(View v) {
        Animation anim = AnimationUtils.loadAnimation(dialog.getContext(), R.anim.blink);
        anim.setDuration(100);
        v.startAnimation(anim);
    }

    public void show() {
        if (dialog != null && !dialog.isShowing())
            dialog.show();
    }
}
