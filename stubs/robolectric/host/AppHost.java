// The app's host here: Robolectric stands in for the Android device. This launcher opens the
// manifest's launcher activity (or, with --open FILE, opens a file the way another app does), lets
// the app's own work finish, then does what the device would: creates each activity the app
// starts, fires a SurfaceView's holder callbacks, answers the folder picker with --folder DIR, and
// takes taps given as view id names (LIST#N taps item N of a list; back is the back key) on the
// screen that shows. It prints each screen's class and visible texts and writes a PNG of it under
// target/screens.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppHost {
    private final Deque<ActivityController<?>> screens = new ArrayDeque<>();
    private final Context app = RuntimeEnvironment.getApplication();
    private File folder;
    private Toast lastToast;
    private int shots;

    public static void main(String[] args) {
        System.setProperty("host.args", String.join("\n", args));
        Result result = JUnitCore.runClasses(AppHost.class);
        result.getFailures().forEach(failure -> System.err.println(failure.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    /** Lets the app's own work finish: the main looper's messages and the AsyncTasks' threads. */
    public static void settle() {
        ThreadPoolExecutor pool = (ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR;
        for (int quiet = 0; quiet < 3; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (pool.getTaskCount() == pool.getCompletedTaskCount()) {
                quiet++;
            } else {
                quiet = 0;
                try {
                    Thread.sleep(5);
                } catch (InterruptedException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /** Fires the holder callbacks of each SurfaceView under the view, as the device does. */
    public static void fireSurfaces(View view) {
        if (view instanceof SurfaceView surface) {
            ShadowSurfaceView.FakeSurfaceHolder holder = shadowOf(surface).getFakeSurfaceHolder();
            for (SurfaceHolder.Callback callback : new ArrayList<>(holder.getCallbacks())) {
                callback.surfaceCreated(holder);
                callback.surfaceChanged(holder, PixelFormat.RGBA_8888, surface.getWidth(), surface.getHeight());
            }
        } else if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) fireSurfaces(group.getChildAt(i));
        }
    }

    @Test
    public void run() throws IOException {
        ShadowLog.stream = System.out;
        String[] args = System.getProperty("host.args", "").split("\n");
        Intent first = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        List<String> taps = new ArrayList<>();
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "" -> { }
                case "--open" -> first = new Intent(Intent.ACTION_VIEW)
                        .setDataAndType(Uri.fromFile(new File(args[++i]).getAbsoluteFile()), "application/octet-stream");
                case "--folder" -> folder = new File(args[++i]).getAbsoluteFile();
                default -> taps.add(args[i]);
            }
        }
        File[] old = new File("target/screens").listFiles();
        if (old != null) for (File file : old) file.delete();

        start(first);
        for (String tap : taps) {
            if (screens.isEmpty()) break;
            System.out.println("-- tap " + tap);
            String[] parts = tap.split("#");
            View view = tap.equals("back") ? null : find(parts[0]);
            if (view == null) {
                screens.peek().get().onBackPressed();
            } else if (parts.length == 1) {
                view.performClick();
            } else if (view instanceof AdapterView<?> list) {
                int n = Integer.parseInt(parts[1]);
                list.performItemClick(list.getChildAt(n - list.getFirstVisiblePosition()), n, list.getItemIdAtPosition(n));
            } else {
                ((ViewGroup) view).getChildAt(Integer.parseInt(parts[1])).performClick();
            }
            settle();
            if (!startNext()) show(screens.peek());
        }
    }

    private void start(Intent intent) throws IOException {
        String name = intent.resolveActivity(app.getPackageManager()).getClassName();
        ActivityController<?> screen;
        try {
            screen = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), intent).setup();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
        screens.push(screen);
        settle();
        fireSurfaces(screen.get().getWindow().getDecorView());
        settle();
        show(screen);
        startNext();
    }

    /** Creates each activity the app has started; destroys the finished ones. */
    private boolean startNext() throws IOException {
        boolean started = false;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            ComponentName target = next.resolveActivity(app.getPackageManager());
            if (Intent.ACTION_OPEN_DOCUMENT_TREE.equals(next.getAction()) && folder != null) {
                System.out.println("-- the folder picker answers " + folder);
                shadowOf(screens.peek().get()).receiveResult(next, Activity.RESULT_OK, new Intent().setData(LocalDocumentsProvider.pick(folder)));
                settle();
            } else if (target != null && app.getPackageName().equals(target.getPackageName())) {
                started = true;
                start(next);
            } else {
                System.out.println("-- opens outside the app: " + next);
            }
        }
        screens.removeIf(screen -> {
            if (!screen.get().isFinishing()) return false;
            screen.pause().stop().destroy();
            return true;
        });
        settle();
        return started;
    }

    private View find(String name) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = null;
        if (dialog != null && dialog.isShowing()) view = find(dialog.getWindow().getDecorView(), name);
        if (view == null) view = find(screens.peek().get().getWindow().getDecorView(), name);
        if (view == null) throw new IllegalArgumentException("no view " + name + " on the screen");
        return view;
    }

    private View find(View root, String name) {
        for (String pkg : new String[] {app.getPackageName(), "android"}) {
            int id = app.getResources().getIdentifier(name, "id", pkg);
            View view = id == 0 ? null : root.findViewById(id);
            if (view != null) return view;
        }
        return null;
    }

    private void show(ActivityController<?> screen) throws IOException {
        if (screen == null) {
            System.out.println("== the app has closed");
            return;
        }
        Activity activity = screen.get();
        System.out.println("== " + activity.getClass().getName() + (activity.isFinishing() ? " (finishing)" : ""));
        texts(activity.getWindow().getDecorView());
        shot(activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("-- dialog");
            texts(dialog.getWindow().getDecorView());
            shot(dialog.getWindow().getDecorView(), "dialog");
        }
        Toast toast = ShadowToast.getLatestToast();
        if (toast != null && toast != lastToast) System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
        lastToast = toast;
    }

    private static void texts(View view) {
        if (!view.isShown()) return;
        if (view instanceof TextView text && text.getText().length() > 0) System.out.println("   " + text.getText());
        if (view instanceof ViewGroup group) {
            for (int i = 0; i < group.getChildCount(); i++) texts(group.getChildAt(i));
        }
    }

    private void shot(View root, String name) throws IOException {
        if (root.getWidth() == 0 || root.getHeight() == 0) return;
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File file = new File("target/screens", String.format("%02d-%s.png", ++shots, name));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("   [" + file + "]");
    }
}
