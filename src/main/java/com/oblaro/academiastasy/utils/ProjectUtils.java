/*
 * Static helpers shared by the app's screens: input and email checks, widget enable/disable
 * styling, keyboard and runtime-permission handling, URI-to-file/bitmap conversion, OkHttp clients
 * with longer timeouts, and formatting of amounts, currencies, colours and countdown text. Most
 * helpers hold no state and act only on their arguments. Two pieces of static state are shared:
 * one cached Toast reused by showLong, and the nested Utils currency-to-locale map, built once
 * when Utils is first loaded. Currency lookups take a currency id, find its CurrencyDto code, and
 * then ask Utils for a display symbol.
 */
package com.oblaro.academiastasy.utils;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.ParcelFileDescriptor;
import android.provider.OpenableColumns;
import android.text.Editable;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.ANRequest;
import com.oblaro.academiastasy.R;
import com.oblaro.academiastasy.fastnetworking.CampusServerInterceptor;
import com.oblaro.academiastasy.helpers.Logger;
import com.oblaro.academiastasy.helpers.enums.ClientType;
import com.oblaro.academiastasy.modules.dashboard.models.CurrencyDto;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Currency;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.SortedMap;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.OkHttpClient;

import org.json.JSONArray;
import org.json.JSONObject;

public class ProjectUtils {

    /**
     * Log tag used by the Logger calls in the file-handling and event helpers below.
     */
    public static final String TAG = "ProjectUtility";
    /**
     * Single Toast reused by showLong, so a new message replaces the text on screen rather than
     * queueing a second toast; it keeps the Context it was first created with.
     */
    private static Toast toast = null;

    /**
     * color_id is a colour resource id resolved through ContextCompat, not a packed ARGB value.
     */
    public static void changeStatusBarColorNew(Activity activity, int color_id) {

        Window window = activity.getWindow();
// let the window draw the system bar backgrounds:
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
// finally change the color
        window.setStatusBarColor(ContextCompat.getColor(activity, color_id));

    }

    /**
     * Precondition: s must be non-empty, because substring(0, -1) throws on an empty string; "abc"
     * becomes "ab".
     */
    public static String removeLastChar(String s) {
        return s.substring(0, s.length() - 1);
    }

    /**
     * Null messages are ignored; a null context is tolerated only after a toast already exists.
     * Both paths use the short duration, because the cached toast is created with LENGTH_SHORT.
     */
    public static void showLong(Context activity, String message) {
        if (message == null) {
            return;
        }
        if (toast == null && activity != null) {

            toast = Toast.makeText(activity, message, Toast.LENGTH_SHORT);
        }
        if (toast != null) {
            toast.setText(message);
            toast.show();
        }
    }

    public static boolean isEmailValid(String email) {
        if (Pattern.compile("^[_A-Za-z0-9-]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$",
                Pattern.CASE_INSENSITIVE).matcher(email).matches()) {
            return true;
        } else if (email.equals("")) {
            return false;
        } else {
            return false;
        }
    }

    public static boolean isValidEmail(String target) {
        String EMAIL_PATTERN = "^[A-Za-z0-9+_.-]+@[A-Za-z0-9.-]+\\.(com|org|net|biz|info|in|co.in|org.in|net.in|gov.in|edu.in|ac.in|nic.in)$";
        return target.matches(EMAIL_PATTERN);
    }

    /**
     * Checks length only, inclusive at both ends, and does not check that the characters are
     * digits; with min 5 and max 10, "12345" passes.
     */
    public static boolean isPhoneNumberValid(int min, int max, String phoneNumber) {

        if (phoneNumber.length() >= min && phoneNumber.length() <= max) {
            return true;
        }
        return false;
    }
 /**
  * Accepts only ASCII letters and whitespace; the * quantifier means an empty field also passes,
  * while an apostrophe or a digit fails.
  */
 public static boolean isNameValid(EditText editText) {
        String name = editText.getText().toString();

        Pattern mobPattern = Pattern.compile(new String("^[a-zA-Z\\s]*$"));
        Matcher mobMatcher = mobPattern.matcher(name);
        if (mobMatcher.matches()) {
            return true;

        } else {
            return false;
        }
    }

    /**
     * Text made only of whitespace counts as not filled, because it is trimmed before the length
     * check.
     */
    public static boolean isEditTextFilled(EditText editText) {
        if (editText.getText() != null && editText.getText().toString().trim().length() > 0) {

            return true;
        } else {

            return false;
        }
    }

    public static boolean hasNougat() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N;
    }

    public static boolean hasAndroid10() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }

    public static boolean hasAndroid11() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    public static boolean hasAndroid12() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.S;
    }

    public static boolean hasAndroid13() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }

    /**
     * This is the one upper-bound version check: it is true on API 34 and lower, unlike the
     * others, which are lower bounds.
     */
    public static boolean hasAndroid14AndBelow() {
        return Build.VERSION.SDK_INT <= Build.VERSION_CODES.UPSIDE_DOWN_CAKE;
    }

    public static boolean hasAndroid15() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.VANILLA_ICE_CREAM;
    }

    /**
     * Every message goes out at error level, whatever its content.
     */
    public static void showLog(String TAG, String message) {
        Log.e(TAG, message);
    }

    /**
     * Uses the window token of the activity's content root, so the keyboard closes whichever view
     * in that window has focus.
     */
    public static void hideKeyboard(Activity activity) {
        View view = activity.findViewById(android.R.id.content);
        if (null != view) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    //hide keyboard for the given view
    public static void hideKeyboard2(Context contex, View view) {
        // view must be non-null and attached, since its window token identifies the window whose
        // keyboard is hidden.
        InputMethodManager imm = (InputMethodManager) contex.getSystemService(Activity.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
    /**
     * Treats null, the literal text "null" in any case, "" and a single space as empty and returns
     * ""; any other text, including longer whitespace, is returned unchanged.
     */
    public static String getCorrectedString(String message) {
        if (message != null && !message.equalsIgnoreCase("null") && !message.equalsIgnoreCase("") && !message.equalsIgnoreCase(" ")) {
            return message;
        } else {
            return "";
        }
    }

    /**
     * Same as getCorrectedString, except that the placeholder " - " is blanked instead of a single
     * space.
     */
    public static String getCorrectedString2(String message) {
        if (message != null && !message.equalsIgnoreCase("null") && !message.equalsIgnoreCase("") && !message.equalsIgnoreCase(" - ")) {
            return message;
        } else {
            return "";
        }
    }

    /**
     * Null and NaN both become 0.0; infinities are returned as they are.
     */
    public static Double getCorrectedDouble( Double amount){
        if (amount != null && !Objects.requireNonNull(amount).isNaN()){
            return amount;
        }else {
            return 0.0;
        }
    }
    /**
     * The share text is followed by a blank line and a link; the store listing replaces the portal
     * link only when Flags.IS_APP_LIVE is true.
     */
    public static void shareApp(Context mContext, String shareText) {
        String shareSub = mContext.getString(R.string.app_name);
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        sharingIntent.setType("text/plain");
        String storeLink = "https://campus-portal.example/";

        if (Flags.IS_APP_LIVE == Boolean.TRUE) {
            storeLink = ("https://play.google.com/store/apps/details?id=com.oblaro.academiastasy");
        }
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, shareSub);
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareText + "\n\n" + storeLink);
        mContext.startActivity(Intent.createChooser(sharingIntent, "Share with"));
    }

    /**
     * The first character is upper-cased and the rest lower-cased, so "hELLO" becomes "Hello"; an
     * empty string comes back unchanged.
     */
    public static String capitalize(String line) {
        if (line.length() > 1) {
            line = Character.toUpperCase(line.charAt(0)) + line.substring(1).toLowerCase();
        } else if (line.length() == 1) {
            return line.toUpperCase();
        }
        return line;
    }

    /**
     * Disables the view and re-enables it 500 ms later on the view's own message queue, so a quick
     * second tap is ignored.
     */
    public static void preventTwoClick(final View view) {
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), 500);
    }

    /**
     * Same as preventTwoClick, but the view stays disabled for 1000 ms.
     */
    public static void preventTwoClick2(final View view) {
        view.setEnabled(false);
        view.postDelayed(() -> view.setEnabled(true), 1000);
    }

    /**
     * Removes ASCII spaces only, not tabs or other whitespace. Text is replaced only when a space
     * was found, and the cursor is moved to the end. If this runs from a watcher on the same
     * field, the second pass finds nothing to change and stops.
     */
    public static void hideSpace(Editable s, EditText etConPassword) {
        String check = s.toString();
        String str_with_spaces_removed = check.replaceAll(" ", "");
        if (!s.toString().equals(str_with_spaces_removed)) {
            etConPassword.setText(str_with_spaces_removed);
            etConPassword.setSelection(str_with_spaces_removed.length());
        }
    }

    /**
     * The extension is taken after the last dot, and only when that dot is not the first
     * character, so ".pdf" and "readme" both get the default icon. "report.final.PDF" gives "PDF"
     * and the pdf icon.
     */
    public static int showDocIcon(String docName) {
        String ext = "";
        int index = docName.lastIndexOf('.');
        if (index > 0) {
            ext = docName.substring(index + 1);
        }

        int icon = R.drawable.default_doc;

        switch (ext.toUpperCase()) {
            case "DOC":
            case "DOCX":
            case "GIF":
                icon = R.drawable.doc;
                break;

            case "XLSX":
            case "XLXV":
            case "XLS":
            case "CSV":
                icon = R.drawable.xls;
                break;

            case "HTML":
            case "HTM":
                icon = R.drawable.html;
                break;

            case "JPEG":
                icon = R.drawable.jpeg;
                break;

            case "JPG":
                icon = R.drawable.jpg;
                break;

            case "PDF":
                icon = R.drawable.pdf;
                break;

            case "PPT":
            case "PPTX":
                icon = R.drawable.ppt;
                break;

            case "PNG":
                icon = R.drawable.png;
                break;

            case "RAR":
                icon = R.drawable.rar;
                break;

            case "TXT":
                icon = R.drawable.txt;
                break;

            case "ZIP":
                icon = R.drawable.zip;
        }
        return icon;
    }

    /**
     * True for any character other than ASCII letters and digits, so a space, '@' and also an
     * accented letter all count as special. A null argument throws.
     */
    public static boolean isSpecialCharacter(Character ch) {
        return !Pattern.compile("[a-zA-Z0-9]*").matcher(ch.toString()).matches();
    }

    /**
     * The pattern matches one non-digit, so the negation is true only for '0' to '9'.
     */
    public static boolean isNumericDigit(Character ch) {
        Pattern mobPattern = Pattern.compile("[^0-9]");
        Matcher mobMatcher = mobPattern.matcher(ch.toString());
        return !mobMatcher.matches();
    }

    public static boolean isCapitalChar(Character ch) {
        return Character.isUpperCase(ch);
    }

    /**
     * Splits the string into one-character strings; "@#" becomes ["@", "#"], and an empty input
     * gives an empty array.
     */
    public static String[] getSpecialCharacterArray(String seedString) {

        String[] newResult = new String[seedString.length()];
        for (int i = 0; i < seedString.length(); i++) {
            newResult[i] = String.valueOf(seedString.charAt(i));
        }

        return newResult;
    }

    /**
     * Collects every character that is neither a Unicode letter nor a digit, and returns true only
     * if each of them is in patternString. For example, "ab@#1" with ["@", "#"] is true, while "a
     * b" with ["@"] is false because of the space. When no such characters exist, or patternString
     * is null, the result is true.
     */
    public static Boolean isSplCharContains(String seedString, String
            patternString[]) {

        Boolean isSplChar = true;
        String splChar = splitSplCharString(seedString);
        String[] result = getSpecialCharacterArray(splChar);

        if (patternString != null && !splChar.equalsIgnoreCase("")) {

            isSplChar = ProjectUtils.checkArrayContains(patternString, result);

        }
        return isSplChar;
    }

    /**
     * Uses Character.isDigit and isAlphabetic, which accept any script, so accented letters are
     * kept out of the result here even though isSpecialCharacter counts them as special.
     */
    private static String splitSplCharString(String string) {
        StringBuffer mStringBuffer = new StringBuffer();
        for (int i = 0; i < string.length(); i++) {
            if (!Character.isDigit(string.charAt(i)) && !Character.isAlphabetic(string.charAt(i))) {
                mStringBuffer.append(string.charAt(i));
            }
        }
        return mStringBuffer.toString();
    }

    /**
     * Repeated entries in seedStringArray do not matter, and an empty seed array always yields
     * true.
     */
    public static boolean checkArrayContains(String[] allowedSplCharArray, String[] seedStringArray) {

        List<String> a = Arrays.asList(allowedSplCharArray);
        List<String> b = Arrays.asList(seedStringArray);

        if (a.containsAll(b)) {
            return true;
        }

        return false;
    }

    /**
     * all permission check, requesting them if any is not granted
     */
    public static boolean hasPermissionInManifest(Activity activity, int requestCode, String[] permissionName) {
        // On the first permission that is not granted, the whole array is requested under
        // requestCode and false is returned; the outcome arrives later in the activity's
        // permission-result callback. An empty array returns true.
        for (String aPermission : permissionName) {
            if (ContextCompat.checkSelfPermission(activity, aPermission) != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(activity, permissionName, requestCode);

                return false;
            }
        }
        return true;
    }

    /**
     * all permission check
     */
    public static boolean hasPermissionInManifest2(Fragment fragment, int requestCode, String[] permissionName) {
        for (String aPermission : permissionName) {
            // The fragment must be attached, since its activity is used for the check; the request
            // goes through the fragment, so the fragment receives the result callback.
            if (ContextCompat.checkSelfPermission(fragment.getActivity(), aPermission) != PackageManager.PERMISSION_GRANTED) {
                fragment.requestPermissions(permissionName, requestCode);

                return false;
            }
        }
        return true;
    }

    public static void openBrowser(Context mContext, String url) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        mContext.startActivity(browserIntent);
    }

    /**
     * The spinner is enabled only when there is more than one entry to choose from; with zero or
     * one entry it is disabled and gets the plain background.
     */
    public static void spinnerModified(int listSize, Spinner spinnerName) {
        if (listSize > 1) {
            spinnerName.setEnabled(true);
            spinnerName.setBackgroundResource(R.drawable.spinner_bg);
        } else {
            spinnerName.setEnabled(false);
            spinnerName.setBackgroundResource(R.drawable.spinner_bg_normal);
        }
    }

    public static void disableSpinner(Spinner spinnerName) {

        spinnerName.setEnabled(false);
        spinnerName.setBackgroundResource(R.drawable.spinner_bg_normal);

    }

    public static void disableSpinner2(Spinner spinnerName, boolean flag) {
        if (flag == true) {
            spinnerName.setEnabled(true);
            spinnerName.setBackgroundResource(R.drawable.spinner_bg);
        } else {
            spinnerName.setEnabled(false);
            spinnerName.setBackgroundResource(R.drawable.spinner_bg_normal);
        }

    }

    public static void disableTextViewBG(TextView view, boolean flag) {
        if (flag == true) {
            view.setEnabled(true);
            view.setBackgroundResource(R.drawable.spinner_bg);
        } else {
            view.setEnabled(false);
            view.setBackgroundResource(R.drawable.spinner_bg_normal);
        }

    }

    /**
     * Unlike disableSpinner, this keeps the normal spinner_bg background while blocking both the
     * enabled state and clicks, so the spinner looks active but does not respond.
     */
    public static void disableSpinner3(Spinner spinnerName) {

        spinnerName.setEnabled(false);
        spinnerName.setClickable(false);
        spinnerName.setBackgroundResource(R.drawable.spinner_bg);

    }


    public static void enableButton(Button btnName, boolean flag) {
        btnName.setEnabled(flag);
    }

    public static void showHideFloating(RecyclerView recyclerView, final View view) {
        // Each call adds another listener, so calling it twice for one list doubles the work.
        // Downward scrolling (dy > 0) hides the view and upward scrolling shows it again;
        // INVISIBLE keeps the view's layout space.
        recyclerView.addOnScrollListener( new RecyclerView.OnScrollListener() {
            @Override public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                if (dy > 0 && view.getVisibility() == View.VISIBLE) {
                    view.setVisibility(View.INVISIBLE);
                } else      if (dy < 0 && view.getVisibility() != View.VISIBLE) {
                    view.setVisibility(View.VISIBLE);

                }


            }
        });
    }


    /**
     * Writes the bitmap as a PNG into the app's own external pictures folder, using a millisecond
     * timestamp in the name to keep files apart, and returns that File, or null after an
     * IOException. The quality value 90 has no effect for PNG, which is lossless.
     */
    public static File getLocalBitmapUri(Bitmap bmp, Context context) {
        File bmpUri = null;
        try {
            File file = new File(context.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "share_image_" + System.currentTimeMillis() + ".png");
            FileOutputStream out = new FileOutputStream(file);
            bmp.compress(Bitmap.CompressFormat.PNG, 90, out);
            out.close();
            bmpUri = file;
        } catch (IOException e) {
            Logger.e(TAG, e.getMessage());
        }
        return bmpUri;
    }

    /**
     * Queries every column of the URI and reads DISPLAY_NAME from the first row. It throws
     * IllegalArgumentException when there is no row, and getColumnIndexOrThrow throws the same
     * when the column is absent.
     */
    public static String getRealFileName(Uri uri, Context context) throws IllegalArgumentException {
        String result;
        ContentResolver contentResolver = context.getContentResolver();
        Cursor cursor = contentResolver.query(uri, null, null, null, null);

        if (cursor.getCount() <= 0) {
            cursor.close();
            throw new IllegalArgumentException("Can't obtain file name, cursor is empty");
        }

        cursor.moveToFirst();

        String fileName = cursor.getString(cursor.getColumnIndexOrThrow(OpenableColumns.DISPLAY_NAME));

        cursor.close();

        result = fileName;

        return result;
    }

    /**
     * Returns null when the descriptor cannot be opened, and BitmapFactory also yields null when
     * the content is not a decodable image.
     */
    public static Bitmap uriToBitmap(Context context, Uri selectedFileUri) {
        try {
            ParcelFileDescriptor parcelFileDescriptor =
                    context.getContentResolver().openFileDescriptor(selectedFileUri, "r");
            FileDescriptor fileDescriptor = parcelFileDescriptor.getFileDescriptor();
            Bitmap image = BitmapFactory.decodeFileDescriptor(fileDescriptor);

            parcelFileDescriptor.close();
            return image;
        } catch (IOException e) {
            Logger.e(TAG, e.getMessage());
            return null;
        }
    }

    /**
     * Takes a bare extension without the dot, compared case-insensitively: png, jpeg and jpg give
     * 1, the listed document types give 2, and anything else, such as "csv", gives 0.
     */
    public static int getExtensionType(String displayName) {


        return !displayName.equalsIgnoreCase("png") && !displayName.equalsIgnoreCase("jpeg")
                && !displayName.equalsIgnoreCase("jpg")
                ? (!displayName.equalsIgnoreCase("pdf") && !displayName.equalsIgnoreCase("doc")
                && !displayName.equalsIgnoreCase("docx")
                && !displayName.equalsIgnoreCase("xls") && !displayName.equalsIgnoreCase("xlsx")
                && !displayName.equalsIgnoreCase("ppt") && !displayName.equalsIgnoreCase("pptx")
                && !displayName.equalsIgnoreCase("txt")
                && !displayName.equalsIgnoreCase("html") ? 0 : 2) : 1;
    }

    /**
     * Matches ids case-insensitively and keeps scanning, so if ids repeat the last match wins; ""
     * is returned when nothing matches.
     */
    public static String getCurrencyCode(String id, ArrayList<CurrencyDto> currencyList) {
        String currencyCode = "";
        for (CurrencyDto currency : currencyList) {
            if (currency.getId().equalsIgnoreCase(id)) {
                currencyCode = currency.getCurrencyCode();
            }
        }
        return currencyCode;
    }

    /**
     * Same lookup as getCurrencyCode, but the matched code is turned into a display symbol through
     * Utils.getCurrencySymbol.
     */
    public static String getCurrencySymbol(String id, ArrayList<CurrencyDto> currencyList) {
        String currencySymbol = "";
        for (CurrencyDto currency : currencyList) {
            if (currency.getId().equalsIgnoreCase(id)) {
                currencySymbol = Utils.getCurrencySymbol(currency.getCurrencyCode());
            }
        }
        return currencySymbol;
    }

    /**
     * For full-day events, 86,340,000 ms (23 h 59 min) is added to start_long, so a start at 00:00
     * ends at 23:59. The event objects are changed in place and shared with the new array. Every
     * entry must be a JSON object.
     */
    public static JSONArray correctEventArray(JSONArray jsonArray) {
        JSONArray newEventArray = new JSONArray();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject event = jsonArray.optJSONObject(i);
            boolean isFullDay = event.optBoolean("isCompleteDay");
            long startTime = event.optLong("start_long");
            long endTime;
            if (isFullDay) {
                // end at 23:59 of the start day
                endTime = startTime + 86340000;
                try {
                    event.put("end_long", endTime);
                } catch (Exception e) {
                    Logger.e(TAG, e.getMessage());
                }

            }

            newEventArray.put(event);
        }
        return newEventArray;
    }

    /**
     * Returns 1 once now is past the end, 2 while now is before the start, and 0 in between,
     * inclusive at both edges. Both arguments are unboxed and must be non-null.
     */
    public static Integer getEventStatus(Long startTime, Long endTime) {
        Integer eventStatus = 0;
        long currentTimestamp = System.currentTimeMillis();
        if (currentTimestamp > endTime) {
            eventStatus = 1;
        } else if (currentTimestamp < startTime) {
            eventStatus = 2;
        }
        return eventStatus;
    }

    /**
     * Takes the last five digits of the current millisecond time, so the result is 0 to 99999; a
     * time ending in ...04217 gives 4217 because parseInt drops the leading zero.
     */
    public static int getRandomNumber() {
        String ts = String.valueOf(new Date().getTime());

        return Integer.parseInt(ts.substring(ts.length() - 5));
    }


    /**
     * return multipart upload builder with extended timeouts
     */
    public static ANRequest.MultiPartBuilder androidNetworkingUploadMultiPart(String seedUrl) {
        // newBuilder starts from the shared client's configuration, such as interceptors, and
        // leaves that client unchanged; only this upload gets 90-second connect, read and write
        // timeouts.
        ANRequest.MultiPartBuilder mUpload = AndroidNetworking.upload(seedUrl);
        OkHttpClient.Builder okHttpBuilder = CampusServerInterceptor.getClient().newBuilder();
        okHttpBuilder.connectTimeout(90000L, TimeUnit.MILLISECONDS);
        okHttpBuilder.readTimeout(90000L, TimeUnit.MILLISECONDS);
        okHttpBuilder.writeTimeout(90000L, TimeUnit.MILLISECONDS);
        mUpload.setOkHttpClient(okHttpBuilder.build());
        return mUpload;
    }

    /**
     * Builds a separate client with the same 90-second timeouts, for callers that set the client
     * themselves.
     */
    public static OkHttpClient getSessionTimeout() {
        OkHttpClient.Builder okHttpBuilder = CampusServerInterceptor.getClient().newBuilder();
        okHttpBuilder.connectTimeout(90000L, TimeUnit.MILLISECONDS)
                .writeTimeout(90000L, TimeUnit.MILLISECONDS)
                .readTimeout(90000L, TimeUnit.MILLISECONDS);
        return okHttpBuilder.build();
    }


    /**
     * Letters nine places apart share a colour (A, J and S; B, K and T; and so on), compared
     * case-insensitively. Anything that is not a single letter, such as "1" or "AB", falls back to
     * the default.
     */
    public static String colorForCharacter(String str) {
        String colorCode = "#AA4A44";
        switch (str.toUpperCase()) {
            case "A":
            case "J":
            case "S":
                colorCode = "#b0d0d3";
                break;
            case "B":
            case "K":
            case "T":
                colorCode = "#f7e3af";
                break;
            case "C":
            case "L":
            case "U":
                colorCode = "#c3dda0";
                break;
            case "D":
            case "M":
            case "V":
                colorCode = "#dea6a9";
                break;
            case "E":
            case "N":
            case "W":
                colorCode = "#c99bbe";
                break;
            case "F":
            case "O":
            case "X":
                colorCode = "#72aee6";
                break;
            case "G":
            case "P":
            case "Y":
                colorCode = "#ff9e4f";
                break;
            case "H":
            case "Q":
            case "Z":
                colorCode = "#9fc5e8";
                break;
            case "I":
            case "R":
                colorCode = "#00bce2";
                break;
        }
        return colorCode;
    }

    /**
     * Months four apart share a colour. The input must be zero-padded, but an unmatched value like
     * "1" still gets the default, which is the same as the January colour.
     */
    public static String colorForMonth(String month) {
        String colorCode = "#C4272B";
        switch (month) {
            case "01":
            case "05":
            case "09":
                colorCode = "#C4272B";
                break;
            case "02":
            case "06":
            case "10":
                colorCode = "#FBBB04";
                break;
            case "03":
            case "07":
            case "11":
                colorCode = "#273043";
                break;
            case "04":
            case "08":
            case "12":
                colorCode = "#05B2C7";
                break;
        }
        return colorCode;
    }


    public static void buttonEnable(Boolean result, Button button){
        // A null result is treated as false, because Boolean.TRUE.equals is used instead of
        // unboxing.
        if (Boolean.TRUE.equals(result)) {
            button.setEnabled(true);
            button.setBackgroundResource(R.drawable.bg_submit);
        } else {
            button.setEnabled(false);
            button.setBackgroundResource(R.drawable.bg_submit_disable);
        }
    }


    public static String getAmountWithComma(Double amount ) {
        String amountText;
        if (Flags.clientType == ClientType.SIS || Flags.clientType == ClientType.SISM ) {
            amountText = new DecimalFormat("#,###,##0.00").format(amount).replace(",", ".");
            amountText = amountText.substring(0, amountText.length() - 3) + "," + amountText.substring(amountText.length() - 2);
        } else if (Flags.clientType == ClientType.BEDAYA) {
            amountText = new DecimalFormat("#,###,##0.00").format(amount);
        } else {
            amountText = new DecimalFormat("0.0").format(amount);
        }
        return amountText;
    }

    public static String getStringWithComma(ArrayList<String> stringList) {
        String result;
        // An empty list gives "".
        result = TextUtils.join(", ", stringList);
        return result;
    }

    public static class Utils {

        // Cache of currency -> locale.
        protected static final SortedMap<Currency, Locale> currencyLocaleMap;

        static {
            // Currencies are ordered by their ISO code, because Currency does not implement
            // Comparable.
            currencyLocaleMap = new TreeMap<>(
                    new Comparator<Currency>() {
                        public int compare(Currency c1, Currency c2) {
                            return c1.getCurrencyCode().compareTo(c2.getCurrencyCode());
                        } // compare
                    } // Comparator
            ); // TreeMap

            // For each currency, the last available locale that uses it is kept, because put
            // replaces earlier entries. Locales that have no country currency throw, and are
            // skipped by the catch.
            for (Locale locale : Locale.getAvailableLocales()) {
                try {
                    Currency currency = Currency.getInstance(locale);
                    currencyLocaleMap.put(currency, locale);
                } catch (Exception e) {
                    e.printStackTrace();
                } // catch
            } // for
        }

        public static String getCurrencySymbol(String currencyCode) {
            // The listed codes return fixed labels with a trailing space, checked before any JDK
            // lookup, so "R" and "RTGS", which are not ISO codes, never reach
            // Currency.getInstance. "USD" gives "$ ".
            if (currencyCode.equalsIgnoreCase("RTGS")) {
               return "RTGS ";
            } else if (currencyCode.equalsIgnoreCase("R")) {
                return "Rands ";
            }else if (currencyCode.equalsIgnoreCase("KWD")) {
                return "KD ";
            }else if (currencyCode.equalsIgnoreCase("AED")) {
                return "AED ";
            }else if (currencyCode.equalsIgnoreCase("UGX")) {
                return "UGX ";
            }else if (currencyCode.equalsIgnoreCase("USD")) {
                return "$ ";
            }else if (currencyCode.equalsIgnoreCase("LSL")) {
                return "LSL ";
            }else if (currencyCode.equalsIgnoreCase("JMD")) {
                return "JMD ";
            }else if (currencyCode.equalsIgnoreCase("XOF")) {
                return "XOF ";
            }else if (currencyCode.equalsIgnoreCase("PGK")) {
                return "PGK ";
            }else if (currencyCode.equalsIgnoreCase("BWP")) {
                return "BWP ";
            }else if (currencyCode.equalsIgnoreCase("LKR")) {
                return "LKR ";
            }else if (currencyCode.equalsIgnoreCase("MUR")) {
                return "MUR ";
            }
            // Other codes must be valid ISO 4217 codes, or getInstance throws
            // IllegalArgumentException. The symbol is taken in a locale that uses the currency, so
            // it is the local sign rather than the code.
            Currency currency = Currency.getInstance(currencyCode);
            return currency.getSymbol(currencyLocaleMap.get(currency));
        }
    }
    public static String getArrayListWithComma(ArrayList<String> dateList){
        // ["a", "b"] becomes "a,b". Elements that themselves contain brackets or ", " are altered
        // too, since the replacements apply to the whole text.
        String main_date = dateList.toString()
                .replace("[", "")
                .replace("]", "")
                .replace(", ",",");
        return main_date;
    }

    public static String remainTime (long nextTime){

        String convertTime = "";
        long currentTimeMillis = System.currentTimeMillis();
        // The three units are each truncated separately from the same difference, so 59.9 s counts
        // as 59 seconds and 119 s as 1 minute.
        long remainSecond = TimeUnit.MILLISECONDS.toSeconds(nextTime - currentTimeMillis);
        long remainMinutes = TimeUnit.MILLISECONDS.toMinutes(nextTime - currentTimeMillis);
        long remainDays = TimeUnit.MILLISECONDS.toDays(nextTime - currentTimeMillis);

        // parse the minutes leniently so they roll over into hours
        SimpleDateFormat sdf = new SimpleDateFormat("mm");
        try {
            // Parsing is lenient, so 90 minutes rolls over to 01:30, giving hr "01" and mn "30",
            // which are zero-padded. Only the branch for under a day uses them.
            Date d = sdf.parse(remainMinutes+"");
            sdf = new SimpleDateFormat("HH:mm");
            convertTime = sdf.format(d);
            showLog("TAG",sdf.format(d));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        String[] remainMinTimeZone = convertTime.split(":");
        String hr = remainMinTimeZone[0];
        String mn = remainMinTimeZone[1];
        String returnTime = "";
        // 45 s ahead gives "In 45 seconds", 30 min gives "In 30 minutes", 90 min gives "In 01 hour
        // 30 minutes", and anything from a whole day upward gives whole days, such as "In 2 days".
        if (remainSecond < 60){
            returnTime = "In "+remainSecond+" seconds";
        }else if (remainMinutes < 60){
            returnTime = "In "+remainMinutes+" minutes";
        }else if (remainMinutes < TimeUnit.DAYS.toMinutes(1)){
            returnTime = "In "+hr+" hour "+mn+" minutes";
        }else{
            returnTime = "In "+remainDays+" days";
        }

        return returnTime;
    }


}
