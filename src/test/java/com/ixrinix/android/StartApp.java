package com.ixrinix.android;

import android.app.Activity;
import android.view.View;

import com.ixrinix.android.blogs.ui.SelectBlogActivity;

import java.io.File;
import java.io.PrintWriter;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * Starts the app (README, "Start the app"): the stand-in Blogger server on 127.0.0.1, the app's
 * base URLs pointed at it, then the launcher activity under Robolectric, as a new user or, with
 * the argument "returning", as a user who signed in and chose a blog before. The app runs until
 * it is quiet (a returning user then taps the blog on the blog selection, as before); the screen it
 * reached is printed as text and written to target/app-screen.png.
 *
 * mvn -q test-compile exec:exec@start-app [-Dstart.user=returning]
 */
public final class StartApp {
    public static void main(String[] args) {
        System.setProperty("start.user", args.length > 0 ? args[0] : "new");
        Result result = new JUnitCore().run(Request.method(Run.class, "start"));
        for (Failure f : result.getFailures()) {
            System.err.println(f.getTrace());
        }
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    public static class Run extends AppDriver {
        @Test
        public void start() throws Exception {
            boolean returning = "returning".equals(System.getProperty("start.user"));
            if (returning) {
                returningUser();
            }
            Activity screen = launch();
            if (returning && screen instanceof SelectBlogActivity) {
                // the user taps the blog chosen before
                screen = tapText(server.store().blog(settings.getBlogId()).getName());
            }
            View root = screen.getWindow().getDecorView();
            String text = String.format("%s user; server %s; opened %s; on screen: %s%n%s",
                    returning ? "returning" : "new", server.baseUrl(), String.join(" -> ", opened),
                    screen.getClass().getName(), screenText(root));
            System.out.print(text);
            new File("target").mkdirs();
            try (PrintWriter out = new PrintWriter("target/app-screen.txt")) {
                out.print(text);
            }
            File png = new File("target/app-screen.png");
            writePng(root, png);
            System.out.println("screen written to " + png.getAbsolutePath());
        }
    }
}
