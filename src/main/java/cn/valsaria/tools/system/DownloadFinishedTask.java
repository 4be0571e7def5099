package cn.valsaria.tools.system;

import app.ui.theme.TipView;

/** Runs on the UI thread when a download is saved: a success tip naming the file. */
public final class DownloadFinishedTask implements Runnable {
    private final String category;
    private final String fileName;

    public DownloadFinishedTask(String category, String fileName, boolean force) {
        this.category = category;
        this.fileName = fileName;
    }

    @Override
    public void run() {
        TipView.Companion.showSuccess(category + fileName);
    }
}
