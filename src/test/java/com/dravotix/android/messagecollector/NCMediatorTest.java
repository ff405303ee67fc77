package com.dravotix.android.messagecollector;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import stubserver.EventCollectorEndpoints;
import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class NCMediatorTest {

    /** Events from the old API are written a file per five, and a full file is uploaded to the collector and deleted. */
    @Test
    public void writesEventsAndUploadsThemToTheCollector() throws Exception {
        StubServer.start();
        EventCollectorEndpoints.EVENTS.clear();
        Context app = ApplicationProvider.getApplicationContext();
        NCMediator.shareInstance().setCollectionType(MessageCollectionType.DEFAULT);
        NCMediator.shareInstance().setContext(app, "");

        for (int i = 0; i < NCMediator.MC_MSG_MAX_COUNT; i++) {
            NCMediator.onEvent(new NCMessage("1000040" + i, NCType.Operation, "登录成功"));
        }
        File first = txtFiles(app).get(0);
        assertEquals(NCMediator.MC_MSG_MAX_COUNT, readLines(first));

        // the next event starts a new file and sends the full one
        NCMediator.onEvent(new NCMessage("10000500", NCType.Page, "首页"));
        long end = System.currentTimeMillis() + 10000;
        while ((EventCollectorEndpoints.EVENTS.size() < NCMediator.MC_MSG_MAX_COUNT || first.exists()) && System.currentTimeMillis() < end) {
            Thread.sleep(50);
        }
        assertEquals(NCMediator.MC_MSG_MAX_COUNT, EventCollectorEndpoints.EVENTS.size());
        JsonObject sent = EventCollectorEndpoints.EVENTS.get(0);
        assertEquals("10000400", sent.get("s7").getAsString());
        assertEquals("登录成功", sent.get("s8").getAsString());
        assertTrue("uploaded file is deleted", !first.exists());
        assertEquals(1, txtFiles(app).size());
    }

    /** A crash is on disk before the handler that was the default before (the one that ends the process) runs. */
    @Test
    public void writesTheCrashBeforeThePreviousHandlerRuns() throws Exception {
        StubServer.start();
        Context app = ApplicationProvider.getApplicationContext();
        NCMediator.shareInstance().setCollectionType(MessageCollectionType.DEFAULT);
        NCMediator.shareInstance().setContext(app, "");
        boolean[] onDisk = {false};
        Thread.UncaughtExceptionHandler before = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((t, e) -> onDisk[0] = filesContain(app, "crash at checkout"));
        try {
            NCMediator.shareInstance().setAutoCaughtException(true);
            Thread.getDefaultUncaughtExceptionHandler()
                    .uncaughtException(Thread.currentThread(), new IllegalStateException("crash at checkout"));
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(before);
        }
        assertTrue("crash written before the previous handler ran", onDisk[0]);
    }

    private static boolean filesContain(Context app, String text) {
        try {
            for (File f : txtFiles(app)) {
                if (new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8").contains(text)) return true;
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return false;
    }

    private static List<File> txtFiles(Context app) {
        List<File> files = new ArrayList<>();
        File[] all = app.getFilesDir().listFiles();
        if (all != null) {
            for (File f : all) {
                if (f.getName().endsWith(".txt")) files.add(f);
            }
        }
        return files;
    }

    private static int readLines(File f) throws Exception {
        return new String(java.nio.file.Files.readAllBytes(f.toPath()), "UTF-8").split("\r\n").length;
    }
}
