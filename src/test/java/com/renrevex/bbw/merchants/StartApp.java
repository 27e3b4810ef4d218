package com.renrevex.bbw.merchants;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renrevex.backend.BackendServer;
import com.renrevex.backend.Store;
import com.renrevex.router_library.manager.RouterManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command (not a test: surefire runs it only when asked with -Dtest=StartApp).
 * Starts the stand-in backend and the app as Android would, under Robolectric: the manifest's
 * application class, then the launcher activity. It follows each activity the app starts until the
 * app settles, prints the visible texts of that screen (one line each) and saves it as
 * target/start-screen.png. With -Droute=baobaowang://... it then opens that route from the settled
 * screen, as the app opens routes, and shows where that settles instead. As Android does, an intent for
 * an open activity declared singleTask (or singleTop and on top) goes to that one's onNewIntent, and
 * the activities above it are finished.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        BackendServer server = new BackendServer(Store.fromSeed()).start(18080);
        try {
            Application app = RuntimeEnvironment.getApplication();
            Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity screen = follow(open(launcher).get());
            String route = System.getProperty("route", "");
            if (!route.isEmpty()) {
                RouterManager.init().jumpToModuleByUrl(screen, route);
                screen = follow(screen);
            }
            System.out.println("== " + screen.getClass().getName());
            print(screen.getWindow().getDecorView());
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                System.out.println("== dialog");
                print(dialog.getWindow().getDecorView());
            }
            save(screen.getWindow().getDecorView(), new File("target/start-screen.png"));
        } finally {
            server.stop();
        }
    }

    /** The activities opened here and not yet destroyed, the newest last. */
    private static final List<ActivityController<? extends Activity>> opened = new ArrayList<>();

    /** Opens the activity the intent resolves to, as Android does for its launch mode. */
    public static ActivityController<? extends Activity> open(Intent intent) {
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        opened.removeIf(c -> c.get().isDestroyed());
        for (int i = opened.size() - 1; i >= 0; i--) {
            ActivityController<? extends Activity> open = opened.get(i);
            boolean top = i == opened.size() - 1;
            if (open.get().getClass().getName().equals(info.activityInfo.name) && !open.get().isFinishing()
                    && (info.activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK
                    || info.activityInfo.launchMode == ActivityInfo.LAUNCH_SINGLE_TOP && top)) {
                while (opened.size() > i + 1) {
                    ActivityController<? extends Activity> above = opened.remove(opened.size() - 1);
                    above.get().finish();
                    above.pause().stop().destroy();
                }
                return open.newIntent(intent);
            }
        }
        try {
            Class<? extends Activity> type = Class.forName(info.activityInfo.name).asSubclass(Activity.class);
            ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
            opened.add(controller);
            return controller;
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Runs the app until it starts no further activity for two seconds; returns the screen shown. */
    private static Activity follow(Activity screen) throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < 2000) {
            shadowOf(Looper.getMainLooper()).idle();
            answerPermissions(screen);
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null && next.resolveActivity(app.getPackageManager()) != null) {
                screen = open(next).get();
                quietSince = System.currentTimeMillis();
            }
            Thread.sleep(50);
        }
        return screen;
    }

    private static ShadowActivity.PermissionsRequest answered;

    /** Answers a pending permission request as a user who allows it. */
    public static void answerPermissions(Activity screen) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        if (request != null && request != answered) {
            answered = request;
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
            int[] results = new int[request.requestedPermissions.length];
            screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
        }
    }

    private static void print(View view) {
        if (!view.isShown()) {
            return;
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) {
                System.out.println(text.toString().trim().replace('\n', ' '));
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i));
            }
        }
    }

    private static void save(View view, File file) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("== saved " + file.getAbsolutePath());
    }
}
