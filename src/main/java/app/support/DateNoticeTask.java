package app.support;

import app.ui.theme.TipView;

/** Shows a date with the whole years since it and the text that goes with them. */
public final class DateNoticeTask implements Runnable {
    private final String date;
    private final int years;
    private final String text;

    public DateNoticeTask(String date, int years, String text) {
        this.date = date;
        this.years = years;
        this.text = text;
    }

    @Override
    public void run() {
        TipView.holder.show(date + " " + text + years);
    }
}
