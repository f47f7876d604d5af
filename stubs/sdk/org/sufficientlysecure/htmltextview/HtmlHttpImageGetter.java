/*
 * Stand-in for org.sufficientlysecure:html-textview (HtmlHttpImageGetter). The library fetches <img>
 * sources over HTTP; this plain form answers an empty placeholder of no size for each, so the text shows.
 */
package org.sufficientlysecure.htmltextview;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

public class HtmlHttpImageGetter implements Html.ImageGetter {
    public HtmlHttpImageGetter(TextView textView) {
    }

    @Override
    public Drawable getDrawable(String source) {
        return new ColorDrawable();
    }
}
