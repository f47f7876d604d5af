/*
 * Sets a TextView's text and text colour from a service request's status id, using string and
 * colour resources.
 */
package com.oblaro.academiastasy.helpers.objects;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.oblaro.academiastasy.R;

/**
 * Label and colour of a service request's status, by requestStatusId:
 * 1 Submitted, 2 Pending, 3 Approved, 4 Rejected, 5 Closed, 6 Withdrawn; any other id shows nothing.
 */
public final class StatusClass {

    private StatusClass() {
    }

    public static void getRequestStatus(Context context, TextView textView, int requestStatusId) {
        int text;
        int color;
        // Approved and Closed share one colour, as do Rejected and Withdrawn, so the colour alone
        // does not tell those statuses apart.
        switch (requestStatusId) {
            case 1:
                text = R.string.data_status_submitted;
                color = R.color.data_status_open;
                break;
            case 2:
                text = R.string.data_status_pending;
                color = R.color.data_status_pending;
                break;
            case 3:
                text = R.string.data_status_approved;
                color = R.color.data_status_done;
                break;
            case 4:
                text = R.string.data_status_rejected;
                color = R.color.data_status_stopped;
                break;
            case 5:
                text = R.string.data_status_closed;
                color = R.color.data_status_done;
                break;
            case 6:
                text = R.string.data_status_withdrawn;
                color = R.color.data_status_stopped;
                break;
            default:
                // An unknown id clears the text but leaves the colour from any earlier binding,
                // which matters when the view is reused in a list.
                textView.setText("");
                return;
        }
        textView.setText(text);
        // The colour resource is first resolved to a colour value for the context; the resource id
        // itself would be read as a raw colour.
        textView.setTextColor(ContextCompat.getColor(context, color));
    }
}
