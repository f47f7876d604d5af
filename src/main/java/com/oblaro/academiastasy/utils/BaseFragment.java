/*
 * Gives each fragment the helpers that activities get: managers and a DbHelper built in onAttach,
 * a tracked progress dialog that onDestroy dismisses, shimmer and touch-lock toggles, analytics
 * logging, file opening through a FileProvider and a shortcut to the app's settings page. Any call
 * that uses the managers, dbHelper or firebaseAnalytics before onAttach finds them null.
 */
package com.oblaro.academiastasy.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;

import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.oblaro.academiastasy.helpers.objects.ToastHelper;
import com.oblaro.academiastasy.managers.FeeManager;
import com.oblaro.academiastasy.managers.SharedPrefrenceManager;
import com.oblaro.academiastasy.managers.TranslationManager;
import com.oblaro.academiastasy.sqlitedb.DbHelper;

import java.io.File;
import java.util.Locale;

import cc.cloudist.acplibrary.ACProgressConstant;
import cc.cloudist.acplibrary.ACProgressFlower;

/**
 * Base of the app's fragments: the managers, progress dialog, shimmer, touch lock, analytics and
 * file opening that BaseActivity gives activities. The managers are ready from onAttach on.
 */
public class BaseFragment extends Fragment {
    protected SharedPrefrenceManager sharedPrefrenceManager;
    protected TranslationManager translationManager;
    protected FeeManager feeManager;
    protected FirebaseAnalytics firebaseAnalytics;
    /** Set by a fragment that borrows an activity's helpers (MisconductFragment's shimmer). */
    protected BaseActivity baseActivity;
    private DbHelper dbHelper;
    private ACProgressFlower acProgressFlowerDialog;
    /**
     * Bound to the main looper, so the delayed alert in openFile runs on the UI thread whichever
     * thread calls it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Each attach creates a fresh set of managers, replacing those from an earlier attach.
        sharedPrefrenceManager = new SharedPrefrenceManager(context);
        translationManager = new TranslationManager(context);
        feeManager = new FeeManager(context);
        dbHelper = new DbHelper(context);
        firebaseAnalytics = FirebaseAnalytics.getInstance(context);
    }

    public SharedPrefrenceManager getSharedPrefrenceManager() {
        return sharedPrefrenceManager;
    }

    public TranslationManager getTranslationManager() {
        return translationManager;
    }

    public FeeManager getFeeManager() {
        return feeManager;
    }

    public DbHelper getDbHelper() {
        return dbHelper;
    }

    /**
     * Replaces the instance from onAttach until the next attach overwrites it again.
     */
    public void setFirebaseAnalytics(FirebaseAnalytics firebaseAnalytics) {
        this.firebaseAnalytics = firebaseAnalytics;
    }

    /** Each event carries the stored user id under "StudentId", as BaseActivity's do. */
    public void firebaseEventLog(String key) {
        Bundle bundle = new Bundle();
        bundle.putInt("StudentId", sharedPrefrenceManager.getUserIDFromKey());
        firebaseAnalytics.logEvent(key, bundle);
    }

    /** Skipped once the fragment has left its activity; a new dialog replaces the stored one. */
    public void showProgressDialog(Context context) {
        if (isAdded()) {
            acProgressFlowerDialog = new ACProgressFlower.Builder(context).direction(ACProgressConstant.DIRECT_CLOCKWISE)
                    .themeColor(Color.WHITE).petalThickness(3).speed(15F).fadeColor(Color.DKGRAY).build();
            // Back and outside taps cannot close the dialog, so each show needs a matching
            // hideProgressDialog.
            acProgressFlowerDialog.setCancelable(false);
            acProgressFlowerDialog.setCanceledOnTouchOutside(false);
            acProgressFlowerDialog.show();
        }
    }

    public void hideProgressDialog() {
        // Any exception from dismissing is logged and swallowed, so this can be called even when
        // no dialog is showing.
        try {
            if (acProgressFlowerDialog != null && acProgressFlowerDialog.isShowing()) {
                acProgressFlowerDialog.dismiss();
            }
        } catch (Exception e) {
            ProjectUtils.showLog("BaseFragment", e.getMessage());
        }
    }

    public void showShimmerEffect(ShimmerFrameLayout shimmerFrameLayout) {
        shimmerFrameLayout.setVisibility(View.VISIBLE);
        // The layout becomes visible before its animation starts; hideShimmerEffect undoes both.
        shimmerFrameLayout.startShimmerAnimation();
    }

    public void hideShimmerEffect(ShimmerFrameLayout shimmerFrameLayout) {
        shimmerFrameLayout.setVisibility(View.GONE);
        shimmerFrameLayout.stopShimmerAnimation();
    }

    public void touchEnable(Window window) {
        window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /** Blocks touches on the whole window until touchEnable. */
    public void touchDisable(Window window) {
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE, WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);
    }

    /** Opens the file in another app through the app's FileProvider, typed by its extension. */
    public void openFile(File file, Context context) {
        try {
            // The authority must match the app's declared FileProvider, and the file must lie in
            // one of its configured paths; otherwise getUriForFile throws the
            // IllegalArgumentException caught below, which is only printed.
            Uri uri = FileProvider.getUriForFile(context, "com.oblaro.academiastasy.fileprovider", file);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(uri, mimeType(file.getName().toLowerCase(Locale.ROOT)));
            // The read grant lets the chosen app open the content URI, and NEW_TASK lets a
            // non-activity context start it.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(Intent.createChooser(intent, "Select"));
        } catch (ActivityNotFoundException e) {
            // When no app handles the type, the alert appears 500 ms later on the main thread.
            handler.postDelayed(() -> ToastHelper.showAlert(context, translationManager.getErrorTitleKey(),
                    "No application found which can open the file"), 500);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }
    }

    private static String mimeType(String name) {
        // Takes the text after the last dot. For example, "report.final.pdf" gives "pdf" and so
        // "application/pdf"; a name without a dot gives lastIndexOf -1, so the whole name is
        // matched and usually falls to the default.
        String ext = name.substring(name.lastIndexOf('.') + 1);
        switch (ext) {
            case "doc": return "application/msword";
            case "docx": return "application/vnd.openxmlformats-officedocument.wordprocessingml.document";
            case "pdf": return "application/pdf";
            case "ppt": case "pptx": return "application/vnd.ms-powerpoint";
            case "xls": case "xlsx": return "application/vnd.ms-excel";
            case "zip": case "rar": return "application/zip";
            case "rtf": return "application/rtf";
            case "wav": case "mp3": return "audio/x-wav";
            case "gif": return "image/gif";
            case "jpg": case "jpeg": case "png": return "image/jpeg";
            case "txt": return "text/plain";
            case "3gp": case "mpg": case "mpeg": case "mpe": case "mp4": case "avi": return "video/*";
            default: return "*/*";
        }
    }

    /** Opens this app's page in the system settings (to grant a refused permission). */
    public void redirectAppSettings() {
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // requireContext throws once the fragment is detached, so this must be called while the
        // fragment is attached.
        intent.setData(Uri.fromParts("package", requireContext().getPackageName(), null));
        startActivity(intent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dismissing here stops a dialog from outliving its fragment when a request was still
        // running.
        hideProgressDialog();
    }
}
