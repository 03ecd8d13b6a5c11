/*
 * A frameless, non-cancelable DialogFragment that shows a message with yes and no buttons in a
 * font loaded from the app's assets. prompt() is the entry point: it fills the text and listener
 * fields on a new instance and shows it. onCreate sets the frameless style, and onCreateView
 * inflates the layout, applies the caller's texts and the typeface, and clears the window
 * background. Each button dismisses the dialog and then calls the matching listener method.
 */
package com.sollenex.memery.ui.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.sollenex.memery.R;

public class ConfirmationDialog extends DialogFragment {

    private static final String TAG = ConfirmationDialog.class.getSimpleName();

    public interface IListener {
        void onPressYes();
        void onPressNo();
    }

    protected String message;
    protected String yesButton;
    protected String noButton;
    protected IListener listener;

    /**
     * The fields are set before show(), so they are in place when onCreateView reads them.
     */
    public static final void prompt(FragmentActivity activity, String message, String yesButton, String noButton, IListener listener) {
        ConfirmationDialog dialog = new ConfirmationDialog();
        dialog.message = message;
        dialog.yesButton = yesButton;
        dialog.noButton = noButton;
        dialog.listener = listener;
        dialog.show(activity.getSupportFragmentManager(), TAG);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(DialogFragment.STYLE_NO_FRAME, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        // The caller's text and listener are plain fields that no saved state keeps, so a dialog
        // recreated with its activity closes instead of showing blank text and buttons that
        // answer no one.
        if (savedInstanceState != null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_confirmation, null);

        // The typeface is created from the asset file each time the view is built; the path is
        // relative to the assets folder.
        Typeface tf = Typeface.createFromAsset(getActivity().getAssets(), "fonts/courbd.ttf");
        TextView messageText = (TextView) view.findViewById(R.id.message);
        messageText.setTypeface(tf);
        messageText.setText(message);

        Button yesBtn = (Button) view.findViewById(R.id.btnYes);
        yesBtn.setTypeface(tf);
        yesBtn.setText(yesButton);

        Button noBtn = (Button) view.findViewById(R.id.btnNo);
        noBtn.setTypeface(tf);
        noBtn.setText(noButton);

        Dialog dialog = getDialog();
        // A transparent window background together with STYLE_NO_FRAME leaves only the inflated
        // layout visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back presses and outside touches cannot close it, so one of the two buttons has to be
        // pressed.
        dialog.setCancelable(false);

        yesBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, so the dialog closes even when listener is null.
                dismiss();
                if (listener != null) {
                    listener.onPressYes();
                }
            }
        });

        noBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (listener != null) {
                    listener.onPressNo();
                }
            }
        });
        return view;
    }
}
