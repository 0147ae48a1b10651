/*
 * Shows a Material dialog that the user cannot dismiss, built from the dialog_progress layout with
 * an optional line of text. newInstance stores the message on the instance, and onCreateDialog
 * reads it when it builds the dialog. A null or empty message hides the text view and leaves the
 * rest of the layout visible.
 */
package pl.alvenex.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.DialogFragment;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;

import pl.alvenex.NApp;
import pl.alvenex.R;

public class ProgressDialog extends DialogFragment {

    public String message;

    public static ProgressDialog newInstance(String message) {
        ProgressDialog pd = new ProgressDialog();
        pd.message = message;
        return pd;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // setCancelable(false) means back presses and outside taps do not close the dialog, so the
        // caller must dismiss the fragment itself.
        MaterialAlertDialogBuilder dialog = new MaterialAlertDialogBuilder(getActivity(), NApp.Companion.getStyle());
        ((AlertDialog.Builder) dialog).setCancelable(false);

        View rootView = View.inflate(getContext(), R.layout.dialog_progress, null);

        ((TextView) rootView.findViewById(R.id.textViewLoading)).setText(message);

        if (message == null || message.isEmpty())
            rootView.findViewById(R.id.textViewLoading).setVisibility(View.GONE);

        ((AlertDialog.Builder) dialog).setView(rootView);
        return dialog.create();
    }

}
