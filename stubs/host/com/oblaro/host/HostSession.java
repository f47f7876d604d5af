/*
 * Part of the device stand-in (see AppHost): one Robolectric session that runs the app from its
 * launcher activity, follows the activities it starts, prints the screen and obeys typed commands.
 */
package com.oblaro.host;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.BufferedReader;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HostSession {

    private static final String LAUNCHER = "com.oblaro.academiastasy.SplashActivity";

    /** Running activities, the one on screen last, each with the request code it was started for. */
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private final Deque<Integer> requestCodes = new ArrayDeque<>();

    @Test
    public void run() throws Exception {
        HostSupport.prepare();
        start(new Intent().setComponent(new ComponentName("com.oblaro.academiastasy", LAUNCHER)), -1);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        settle();
        print();
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) continue;
            if (line.equals("quit")) break;
            try {
                command(line);
            } catch (Exception e) {
                System.out.println("! " + e);
            }
            settle();
            print();
        }
    }

    @SuppressWarnings("unchecked")
    private void start(Intent intent, int requestCode) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent);
        // Here the previous activity is paused and stopped before the new one is created. On
        // Android, the old activity is only paused first, and its `onStop` comes after the new one
        // has resumed.
        if (!stack.isEmpty()) stack.peekLast().pause().stop();
        stack.addLast(controller);
        requestCodes.addLast(requestCode);
        controller.setup();
    }

    private Activity current() {
        return stack.peekLast().get();
    }

    /** Runs the main looper until the network calls have answered and the started activities are shown. */
    private void settle() throws Exception {
        for (int round = 0; round < 300; round++) {
            HostSupport.idle(200);
            Activity top = current();
            ShadowActivity shadow = shadowOf(top);
            ShadowActivity.IntentForResult forResult = shadow.getNextStartedActivityForResult();
            Intent next = forResult != null ? forResult.intent : shadow.getNextStartedActivity();
            // Intents for components of another package are only printed and never started, unlike
            // on a device, where such an intent would open the other app's activity.
            if (next != null && next.getComponent() != null
                    && next.getComponent().getPackageName().equals(top.getPackageName())) {
                start(next, forResult != null ? forResult.requestCode : -1);
                continue;
            }
            if (next != null) System.out.println("(outside the app: " + next + ")");
            if (top.isFinishing() && stack.size() > 1) {
                ActivityController<? extends Activity> done = stack.removeLast();
                int code = requestCodes.removeLast();
                // The finished activity is destroyed before the one below it comes back. On
                // Android, the one below resumes first and the finished one is stopped and
                // destroyed after that.
                done.pause().stop().destroy();
                ActivityController<? extends Activity> back = stack.peekLast();
                if (code >= 0) {
                    // The result is delivered before `restart`. On Android, `onActivityResult`
                    // comes after `onStart`, just before `onResume`.
                    shadowOf(back.get()).receiveResult(done.getIntent(), shadowOf(done.get()).getResultCode(),
                            shadowOf(done.get()).getResultIntent());
                }
                back.restart().resume();
                continue;
            }
            if (top.isFinishing()) {
                System.out.println("(the app closed)");
                System.exit(0);
            }
            if (HostSupport.quiet()) return;
        }
    }

    private Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    private View root() {
        Dialog d = dialog();
        return d != null ? d.getWindow().getDecorView() : current().getWindow().getDecorView();
    }

    /** The last toast printed, so each shows once. */
    private android.widget.Toast shownToast;

    private void print() {
        Activity a = current();
        android.widget.Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != shownToast) System.out.println("(toast) " + ShadowToast.getTextOfLatestToast().toString().replace('\n', ' '));
        shownToast = toast;
        System.out.println("== " + a.getClass().getSimpleName() + (dialog() != null ? " (dialog)" : ""));
        for (View v : visible(root())) {
            String id = v.getId() != View.NO_ID && v.getId() > 0 ? name(v) : "";
            String text = "";
            if (v instanceof TextView) {
                CharSequence t = ((TextView) v).getText();
                CharSequence h = ((TextView) v).getHint();
                if (t != null && t.length() > 0) text = " \"" + t.toString().replace('\n', ' ') + "\"";
                else if (h != null && h.length() > 0) text = " hint=\"" + h + "\"";
            }
            if (v instanceof Spinner && ((Spinner) v).getSelectedItem() != null) text = " [" + ((Spinner) v).getSelectedItem() + "]";
            if (v instanceof AdapterView || v instanceof RecyclerView) text += " rows=" + rows(v);
            String state = (v instanceof Checkable && ((Checkable) v).isChecked() ? " checked" : "")
                    + (!v.isEnabled() ? " disabled" : "");
            if (id.isEmpty() && text.isEmpty()) continue;
            System.out.println("  " + (id.isEmpty() ? "-" : id) + " " + v.getClass().getSimpleName() + text + state);
        }
        System.out.println("> ");
    }

    private static int rows(View v) {
        if (v instanceof AdapterView) return ((AdapterView<?>) v).getCount();
        RecyclerView.Adapter<?> a = ((RecyclerView) v).getAdapter();
        return a == null ? 0 : a.getItemCount();
    }

    private String name(View v) {
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (Exception e) {
            return String.valueOf(v.getId());
        }
    }

    private static List<View> visible(View root) {
        List<View> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View v, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), out);
        }
    }

    private View find(String key) {
        for (View v : visible(root())) {
            if (v.getId() > 0 && key.equals(name(v))) return v;
        }
        for (View v : visible(root())) {
            if (v instanceof TextView && key.equalsIgnoreCase(String.valueOf(((TextView) v).getText()).trim())) return v;
        }
        throw new IllegalArgumentException("no view " + key);
    }

    private void command(String line) throws Exception {
        String[] words = line.split("\\s+", 3);
        switch (words[0]) {
            case "click": {
                View v = find(line.substring(6).trim());
                while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
                v.performClick();
                break;
            }
            case "type":
                ((EditText) find(words[1])).setText(words.length > 2 ? words[2] : "");
                break;
            case "pick": {
                View v = find(words[1]);
                int pos = Integer.parseInt(words[2]);
                if (v instanceof Spinner) {
                    ((Spinner) v).setSelection(pos);
                } else if (v instanceof AdapterView) {
                    AdapterView<?> list = (AdapterView<?>) v;
                    View row = list.getChildAt(pos - list.getFirstVisiblePosition());
                    list.performItemClick(row, pos, list.getItemIdAtPosition(pos));
                } else if (v instanceof RecyclerView) {
                    RecyclerView.ViewHolder holder = ((RecyclerView) v).findViewHolderForAdapterPosition(pos);
                    holder.itemView.performClick();
                }
                break;
            }
            case "menu": {
                int id = current().getResources().getIdentifier(words[1], "id", current().getPackageName());
                NavigationView nav = null;
                for (View v : all(current().getWindow().getDecorView())) {
                    if (v instanceof NavigationView && ((NavigationView) v).getMenu().findItem(id) != null) nav = (NavigationView) v;
                }
                if (nav != null) nav.getMenu().performIdentifierAction(id, 0);
                else shadowOf(current()).clickMenuItem(id);
                break;
            }
            case "back":
                if (dialog() != null) dialog().dismiss();
                else current().onBackPressed();
                break;
            case "shot": {
                View root = root();
                Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
                root.draw(new Canvas(bitmap));
                try (FileOutputStream out = new FileOutputStream(words[1])) {
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
                }
                System.out.println("(saved " + words[1] + ")");
                break;
            }
            default:
                System.out.println("commands: click <id or text> | type <id> <text> | pick <id> <position> | menu <id> | back | shot <file.png> | quit");
        }
    }

    private static List<View> all(View root) {
        List<View> out = new ArrayList<>();
        ArrayDeque<View> todo = new ArrayDeque<>();
        todo.add(root);
        while (!todo.isEmpty()) {
            View v = todo.poll();
            out.add(v);
            if (v instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) todo.add(((ViewGroup) v).getChildAt(i));
            }
        }
        return out;
    }
}
