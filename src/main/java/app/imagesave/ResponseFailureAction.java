package app.imagesave;

import app.ui.theme.TipView;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import okhttp3.Response;

/** A media save's tip when the server refuses the download (merged lambda class, kind 0). */
public final class ResponseFailureAction implements Function0<Object> {
    private final Response response;

    public ResponseFailureAction(int kind, Response response) {
        this.response = response;
    }

    @Override
    public Object invoke() {
        TipView.holder.showError("Download failed: HTTP " + response.code());
        return Unit.INSTANCE;
    }
}
