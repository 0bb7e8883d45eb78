/*
 * Adds extra HTTP headers to each outgoing request before passing it down the chain. intercept
 * merges three header sources into one map, cleans each value and rebuilds the request once per
 * header. A failure while assembling headers is logged, and the request proceeds with whatever
 * headers were added up to that point.
 */
package app.header;

import android.content.Context;
import android.text.TextUtils;

import app.log.abstract__2;
import app.log.finally__2;
import app.log.switch__2;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import ka.else__2;

import headerinfo.ExtraHeaders;
import headerinfo.HeaderConfig;
import headerinfo.HeaderProvider;
import headerinfo.TraceHeaders;

import log.Logger2;

public final class HeaderInterceptor implements switch__2 {

    public final Context context;
    public final HeaderConfig config;

    public HeaderInterceptor(Context context, HeaderConfig config) {
        this.context = context;
        this.config = config;
    }

    @Override
    public final abstract__2 intercept(switch__2.do__2 chain) throws IOException {
        finally__2 request = ((else__2) chain).try__4;

        try {

            Map<String, String> covert = (HashMap<String, String>) HeaderProvider.getHeaders(context, config);

            Map<String, String> extra = ExtraHeaders.getExtraHeaders(context, config);
            // Later sources overwrite earlier ones on duplicate keys; putAll writes into the map
            // returned by HeaderProvider.
            covert.putAll(extra);

            TraceHeaders traceHeaders = new TraceHeaders(config);
            covert.putAll(traceHeaders.build(datacodec.AppContextHolder.current));

            if (!covert.isEmpty()) {
                for (Map.Entry<String, String> entry : covert.entrySet()) {
                    String k = entry.getKey();
                    String v = entry.getValue();

                    // Entries with a null or empty key or value are skipped rather than sent.
                    if (!TextUtils.isEmpty(k) && !TextUtils.isEmpty(v)) {

                        String formatV;
                        if (v == null) {
                            formatV = "0";
                        } else {
                            String finalV = v.trim();
                            // Trimming and dropping line feeds keeps a value from breaking the
                            // header line, e.g. " a\nb " becomes "ab".
                            finalV = finalV.replace("\n", "");
                            // Percent-encode values holding control or non-ASCII characters
                            int length = finalV.length();
                            for (int index = 0; index < length; index++) {
                                char c = finalV.charAt(index);
                                // A single such character makes the whole value UTF-8 form-encoded
                                // and ends the scan, e.g. "caf é" becomes "caf+%C3%A9". If
                                // encoding throws, the scan goes on and the value stays as it is.
                                if (c <= 0x1f || c >= 0x7f) {
                                    try {
                                        finalV = URLEncoder.encode(finalV, "UTF-8");
                                        break;
                                    } catch (UnsupportedEncodingException e) {
                                        Logger2.warn("UCDeviceInfoUtil", e);
                                    }
                                }
                            }
                            formatV = finalV;
                        }
                        // Rebuild the request with this header added
                        finally__2.do__2 builder = new finally__2.do__2(request);
                        builder.do__5(k.trim(), formatV);
                        request = builder.if__4();
                    }
                }
            }
        } catch (Exception e) {
            Logger2.warn("HeaderInterceptor", e);
        }
        try {
            // Proceeds with the built request; any failure here is logged and rethrown as an
            // IOException.
            return ((else__2) chain).for__4(request);
        } catch (Exception e) {
            Logger2.warn("HeaderInterceptor", e);
            throw new IOException(e);
        }
    }
}
