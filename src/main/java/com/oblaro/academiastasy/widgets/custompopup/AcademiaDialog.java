/*
 * Collects settings through chained setters on a fresh instance from getInstance. showDialog then
 * builds, shows and returns an untitled, non-cancelable Dialog from them. The style picks the
 * title text and its background colour, and the description fills the body. Each button's click
 * goes to the listener, whose default callbacks dismiss the dialog.
 */
package com.oblaro.academiastasy.widgets.custompopup;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.oblaro.academiastasy.R;
import com.oblaro.academiastasy.widgets.custompopup.listener.OnDialogButtonClickListener;

/**
 * A small message dialog built step by step: style, description, button texts, then showDialog.
 * The negative button shows only when its text was set.
 */
public class AcademiaDialog {

    private final Context context;
    private Styles style = Styles.STANDARD;
    private String description;
    private String positiveButtonText;
    private String negativeButtonText;

    private AcademiaDialog(Context context) {
        this.context = context;
    }

    public static AcademiaDialog getInstance(Context context) {
        return new AcademiaDialog(context);
    }

    public AcademiaDialog setStyle(Styles style) {
        this.style = style;
        return this;
    }

    public AcademiaDialog setDescription(String description) {
        this.description = description;
        return this;
    }

    public AcademiaDialog setPositiveButtonText(String text) {
        this.positiveButtonText = text;
        return this;
    }

    public AcademiaDialog setNegativeButtonText(String text) {
        this.negativeButtonText = text;
        return this;
    }

    public Dialog showDialog(final OnDialogButtonClickListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.academia_dialog);
        // Back presses and outside touches do nothing, so the dialog stays until a listener
        // callback or the caller dismisses it.
        dialog.setCancelable(false);

        TextView title = dialog.findViewById(R.id.academiaDialogTitle);
        // STANDARD's title and colour are the defaults. Any style other than ERROR or WARNING
        // keeps them.
        int titleText = R.string.data_dialog_title_standard;
        int titleColor = R.color.data_dialog_standard;
        if (style == Styles.ERROR) {
            titleText = R.string.data_dialog_title_error;
            titleColor = R.color.data_dialog_error;
        } else if (style == Styles.WARNING) {
            titleText = R.string.data_dialog_title_warning;
            titleColor = R.color.data_dialog_warning;
        }
        title.setText(titleText);
        title.setBackgroundColor(ContextCompat.getColor(context, titleColor));

        TextView descriptionView = dialog.findViewById(R.id.academiaDialogDescription);
        // A null description leaves the body empty.
        descriptionView.setText(description);

        Button positive = dialog.findViewById(R.id.academiaDialogPositive);
        // A null positive text falls back to the platform's OK string, so this button is never
        // hidden.
        positive.setText(positiveButtonText != null ? positiveButtonText : context.getString(android.R.string.ok));
        positive.setOnClickListener(v -> listener.onPositiveClicked(dialog));

        Button negative = dialog.findViewById(R.id.academiaDialogNegative);
        if (negativeButtonText != null) {
            negative.setText(negativeButtonText);
            negative.setOnClickListener(v -> listener.onNegativeClicked(dialog));
        } else {
            // GONE also frees the button's space in the layout, and no click handler is attached.
            negative.setVisibility(View.GONE);
        }

        dialog.show();
        return dialog;
    }
}
