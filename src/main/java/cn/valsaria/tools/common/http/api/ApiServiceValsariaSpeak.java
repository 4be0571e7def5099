/*
 * Declares two form POST calls for speech. getListRaw returns the body as a String instead of an
 * ApiResp, leaving parsing to the caller, and speak sends the text with its voice settings and
 * returns ApiResp<SpeakResult>.
 */
package cn.valsaria.tools.common.http.api;

import net.norroro.FormField;
import net.norroro.PostRequest;

import cn.valsaria.tools.common.http.ApiResp;
import cn.valsaria.tools.json.speak.SpeakResult;

import androidx.annotation.Keep;

@Keep
public interface ApiServiceValsariaSpeak {

    @PostRequest(url = "DemoSpeak/getListRaw")
    String getListRaw(@FormField(key = "token") String token);

    /**
     * All thirteen fields after token are Strings, so numeric settings such as rate, pitch, volume
     * or kbitrate must be formatted by the caller; keys, replice included, are sent exactly as
     * written.
     */
    @PostRequest(url = "DemoSpeak/speak")
    ApiResp<SpeakResult> speak(@FormField(key = "token") String token,
                               @FormField(key = "text") String text,
                               @FormField(key = "language") String language,
                               @FormField(key = "voice") String voice,
                               @FormField(key = "role") String role,
                               @FormField(key = "style") String style,
                               @FormField(key = "rate") String rate,
                               @FormField(key = "pitch") String pitch,
                               @FormField(key = "kbitrate") String kbitrate,
                               @FormField(key = "silence") String silence,
                               @FormField(key = "styledegree") String styledegree,
                               @FormField(key = "volume") String volume,
                               @FormField(key = "predict") String predict,
                               @FormField(key = "replice") String replice);
}
