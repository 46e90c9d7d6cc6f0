package com.garderio.voiceping.helper;

import android.os.FileObserver;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Watches a directory and every directory below it, including those created while watching. A
 * FileObserver alone only sees its own directory.
 */
public class RecursiveFileObserver {

    public interface EventListener {
        void onEvent(int event, File file);
    }

    private final String path;
    private final int mask;
    private final EventListener listener;
    private final List<FileObserver> observers = new ArrayList<>();

    public RecursiveFileObserver(String path, int mask, EventListener listener) {
        this.path = path;
        this.mask = mask;
        this.listener = listener;
    }

    public synchronized void startWatching() {
        stopWatching();
        watchTree(new File(path));
    }

    public synchronized void stopWatching() {
        for (FileObserver observer : observers) {
            observer.stopWatching();
        }
        observers.clear();
    }

    private void watchTree(File dir) {
        if (!dir.isDirectory()) {
            return;
        }
        watch(dir);
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            if (child.isDirectory() && !child.getName().equals(".") && !child.getName().equals("..")) {
                watchTree(child);
            }
        }
    }

    private void watch(final File dir) {
        // CREATE is always watched too, so new subdirectories get their own observer.
        FileObserver observer = new FileObserver(dir.getAbsolutePath(), mask | FileObserver.CREATE) {
            @Override
            public void onEvent(int event, String name) {
                if (name == null) {
                    return;
                }
                File file = new File(dir, name);
                if ((event & FileObserver.CREATE) != 0 && file.isDirectory()) {
                    synchronized (RecursiveFileObserver.this) {
                        if (!observers.isEmpty()) {
                            watchTree(file);
                        }
                    }
                }
                if ((event & mask) != 0) {
                    listener.onEvent(event & FileObserver.ALL_EVENTS, file);
                }
            }
        };
        observers.add(observer);
        observer.startWatching();
    }
}
