/*
 * Serves several unrelated roles through one class whose three shared fields change meaning with
 * the constructor used. It can wrap an ImageView, reading its tint attributes and re-applying a
 * tint to its drawable. It can hold a parsed complex color, either a gradient Shader or a
 * ColorStateList with its default color, which fromXml builds from an XML resource. It can be one
 * link of an interceptor chain: proceed hands a new link one position further on to each
 * interceptor until the list runs out, then sends the request over HttpURLConnection and wraps the
 * outcome in a LiteResponse. Each instance method casts target and extra to the types its own
 * constructor stores, so it must be called on an instance built that way or the cast throws
 * ClassCastException.
 */
package app.dispatch;

import view.ClickListener;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.content.res.XmlResourceParser;
import android.graphics.LinearGradient;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Xml;
import android.widget.ImageView;

import app.resources.StyleableIds;

import cn.valsaria.tools.app.code.soul.AndroidViewHelper;
import cn.valsaria.tools.app.code.soul.ErrorLogger;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;

import app.hook6.UiHelpers;
import app.contact.HookCallbacks;

import app.net.ApiInterceptor;
import collections.CollectionUtils;
import runtime.Checks;
import app.common.text.CharsetConstants;
import app.common.text.StringUtils;
import net.norroro.LiteRequest;
import net.norroro.LiteResponse;
import net.norroro.PartData;

import compat.AccountGuard;
import compat.BitmapLruCache;
import compat.MenuPopup;

import gradient.HookContext;
import pool.ObjectPools;
import styles.StyleableArrays;
import tint.Encoder;
import app.media.ResourceEncoder;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ImageTintHelper
{
    public final Object target; // ImageView, Shader, interceptor list or LazyDiskCache
    public Object extra; // tint info, ColorStateList, request or object pool
    public int index; // next interceptor position, or default color

    /**
     * ImageView form; extra starts null, so applyTint only calls AccountGuard.wrap until tint info
     * is stored in extra.
     */
    public ImageTintHelper(ImageView imageView)
    {
        index = 0;
        target = imageView;
    }

    /**
     * Builds the complex-color form from the root tag of XML resource id: <gradient> yields a
     * Shader with a null tint list and default color 0, <selector> yields a ColorStateList and its
     * default color with a null shader, and any other root tag throws XmlPullParserException.
     */
    public static ImageTintHelper fromXml(Resources resources, int id, Resources.Theme theme)
            throws IOException, XmlPullParserException
    {
        XmlResourceParser parser = resources.getXml(id);
        AttributeSet attrs = Xml.asAttributeSet(parser);
        int type;
        // The empty loop body is intended; it skips everything before the first START_TAG,
        // stopping early at END_DOCUMENT.
        while ((type = parser.next()) != XmlPullParser.START_TAG && type != XmlPullParser.END_DOCUMENT)
        {
        }
        // Ending here without a start tag means the resource has no root element, which cannot be
        // parsed.
        if (type != XmlPullParser.START_TAG)
        {
            throw new XmlPullParserException("No start tag found");
        }
        Shader shader;
        ColorStateList tintList;
        int defaultColor;
        String tag = parser.getName();
        // The default branch is listed first but is only reached for tags other than "gradient"
        // and "selector".
        switch (tag)
        {
        default:
            String position = parser.getPositionDescription();
            throw new XmlPullParserException(position + ": unsupported complex color tag " + tag);
        case "gradient":
            tag = parser.getName();
            if (!tag.equals("gradient"))
            {
                String position2 = parser.getPositionDescription();
                throw new XmlPullParserException(position2 + ": invalid gradient color tag " + tag);
            }
            TypedArray gradientAttrs;

                // Each value below is read by its fixed index in StyleableIds.emptyAttrsD, for
                // example startX at 8 and startColor at 0, so these indices must stay in step with
                // that array; an attribute hasAttribute cannot find on the tag falls back to 0.
                gradientAttrs = UiTask.obtainAttributes(resources, theme, attrs, StyleableIds.emptyAttrsD);
            float gradientStartX = UiTask.hasAttribute(parser, "startX") ? gradientAttrs.getFloat(8, 0.0F) : 0.0F;
            float gradientStartY = UiTask.hasAttribute(parser, "startY") ? gradientAttrs.getFloat(9, 0.0F) : 0.0F;
            float gradientEndX = UiTask.hasAttribute(parser, "endX") ? gradientAttrs.getFloat(10, 0.0F) : 0.0F;
            float gradientEndY = UiTask.hasAttribute(parser, "endY") ? gradientAttrs.getFloat(11, 0.0F) : 0.0F;
            float shaderCenterX = UiTask.hasAttribute(parser, "centerX") ? gradientAttrs.getFloat(3, 0.0F) : 0.0F;
            float shaderCenterY = UiTask.hasAttribute(parser, "centerY") ? gradientAttrs.getFloat(4, 0.0F) : 0.0F;
            int shaderType = UiTask.hasAttribute(parser, "type") ? gradientAttrs.getInt(2, 0) : 0;
            int startColorInt = UiTask.hasAttribute(parser, "startColor") ? gradientAttrs.getColor(0, 0) : 0;
            // Kept as a separate flag so a three-color gradient is chosen whenever centerColor is
            // present, even if its value is 0.
            boolean hasCenterColor = UiTask.hasAttribute(parser, "centerColor");
            int centerColorInt = UiTask.hasAttribute(parser, "centerColor") ? gradientAttrs.getColor(7, 0) : 0;
            int endColorInt = UiTask.hasAttribute(parser, "endColor") ? gradientAttrs.getColor(1, 0) : 0;
            int tileModeId = UiTask.hasAttribute(parser, "tileMode") ? gradientAttrs.getInt(6, 0) : 0;
            float gradientRadius = UiTask.hasAttribute(parser, "gradientRadius") ? gradientAttrs.getFloat(5, 0.0F) : 0.0F;
            // All values have been copied out, so the typed array is released before the child
            // items are parsed.
            gradientAttrs.recycle();
            int parentDepth = parser.getDepth();
            HookContext gradientColorState;
            // Only direct children count as items: with <gradient> at depth 1, items sit at depth
            // 2, deeper tags fail the curDepth <= depth test, and the </gradient> end tag at depth
            // 1 is below 2 and ends the loop.
            int depth = parentDepth + 1;
            ArrayList colors = new ArrayList(20);
            ArrayList offsets = new ArrayList(20);
            while (true)
            {
                int innerEvent = parser.next();
                int curDepth = parser.getDepth();
                if (innerEvent == XmlPullParser.END_DOCUMENT || (curDepth < depth && innerEvent == XmlPullParser.END_TAG))
                {
                    break;
                }
                if (innerEvent == XmlPullParser.START_TAG && curDepth <= depth)
                {
                    String innerTag = parser.getName();
                    if (innerTag.equals("item"))
                    {
                        // Index 0 of StyleableIds.styleableAttrsE is the item color and index 1
                        // its offset; both must be present or parsing stops with an exception.
                        TypedArray itemAttrs = UiTask.obtainAttributes(resources, theme, attrs, StyleableIds.styleableAttrsE);
                        boolean hasColor = itemAttrs.hasValue(0);
                        boolean hasOffset = itemAttrs.hasValue(1);
                        if (!hasColor || !hasOffset)
                        {
                            String position3 = parser.getPositionDescription();
                            throw new XmlPullParserException(position3 + ": <item> tag requires a 'color' attribute and a 'offset' attribute!");
                        }
                        int itemColor = itemAttrs.getColor(0, 0);
                        float offset = itemAttrs.getFloat(1, 0.0F);
                        itemAttrs.recycle();
                        // colors and offsets stay parallel, one entry per item at the same
                        // position.
                        colors.add(itemColor);
                        offsets.add(offset);
                    }
                }
            }
            // Child <item> colors take precedence; the start, center and end attributes are used
            // only when no item was found.
            if (colors.size() > 0)
            {
                gradientColorState = new HookContext(colors, offsets);
            }
            else
            {
                gradientColorState = null;
            }
            if (gradientColorState == null)
            {
                if (hasCenterColor)
                {
                    // With centerColor present the three colors start, center and end are used,
                    // otherwise just start and end.
                    gradientColorState = new HookContext(startColorInt, centerColorInt, endColorInt);
                }
                else
                {
                    gradientColorState = new HookContext(startColorInt, endColorInt);
                }
            }
            // shaderType 1 builds a radial gradient and 2 a sweep gradient; 0 and any other value
            // build a linear gradient.
            switch (shaderType)
            {
            default:
                Shader.TileMode tileMode;
                // tileModeId 1 maps to REPEAT and 2 to MIRROR; 0 and any other value fall back to
                // CLAMP.
                switch (tileModeId)
                {
                case 1:
                    tileMode = Shader.TileMode.REPEAT;
                    break;
                case 2:
                    tileMode = Shader.TileMode.MIRROR;
                    break;
                default:
                    tileMode = Shader.TileMode.CLAMP;
                    break;
                }
                shader = new LinearGradient(
                        gradientStartX,
                        gradientStartY,
                        gradientEndX,
                        gradientEndY,
                        (int[])gradientColorState.colors,
                        (float[])gradientColorState.offsets,
                        tileMode);
                break;
            case 1:
                // A missing gradientRadius reads as 0, so a radial gradient without a positive
                // radius is rejected here.
                if (gradientRadius <= 0.0F)
                {
                    throw new XmlPullParserException(
                            "<gradient> tag requires 'gradientRadius' attribute with radial type");
                }
                Shader.TileMode radialTileMode;
                switch (tileModeId)
                {
                case 1:
                    radialTileMode = Shader.TileMode.REPEAT;
                    break;
                case 2:
                    radialTileMode = Shader.TileMode.MIRROR;
                    break;
                default:
                    radialTileMode = Shader.TileMode.CLAMP;
                    break;
                }
                shader = new RadialGradient(
                        shaderCenterX,
                        shaderCenterY,
                        gradientRadius,
                        (int[])gradientColorState.colors,
                        (float[])gradientColorState.offsets,
                        radialTileMode);
                break;
            case 2:
                // A sweep gradient uses only the center point and colors; tileMode and
                // gradientRadius are ignored.
                shader = new SweepGradient(shaderCenterX, shaderCenterY, (int[])gradientColorState.colors,
                                        (float[])gradientColorState.offsets);
                break;
            }
            // The gradient form carries no tint list and a default color of 0.
            tintList = null;
            defaultColor = 0;
            break;
        case "selector":
            // The selector is read from the same parser, still positioned at its start tag, and
            // its default color goes into index.
            tintList = LruCache2.inflateColorStateList(resources, parser, attrs, theme);
            defaultColor = tintList.getDefaultColor();
            shader = null;
            break;
        }
        return new ImageTintHelper(shader, tintList, defaultColor);
    }

    /**
     * Applies the tint held in extra to the view's current drawable using the view's current
     * drawable state; with no drawable nothing happens, and with a drawable but null extra only
     * AccountGuard.wrap is called.
     */
    public void applyTint()
    {
        ImageView imageView = (ImageView)target;
        Drawable drawable = imageView.getDrawable();
        if (drawable != null)
        {
            AccountGuard.wrap(drawable);
        }
        if (drawable != null && extra != null)
        {
            MenuPopup.applyTintList(drawable, (Encoder)extra, imageView.getDrawableState());
        }
    }

    /**
     * A color backed by a Shader is reported as not stateful; otherwise the result is true only
     * when a ColorStateList is present and is itself stateful.
     */
    public boolean isStateful()
    {
        Shader shader = (Shader)target;
        if (shader != null)
        {
            return false;
        }
        ColorStateList tintList = (ColorStateList)extra;
        return tintList != null && tintList.isStateful();
    }

    /**
     * Reads the view's styled attributes for StyleableArrays.attrs and first passes them to
     * ClickListener.bindStyled; then index 1 supplies a drawable resource used only when the view
     * has none yet, index 2 a tint list and index 3 a tint mode.
     */
    public void applyAttributes(AttributeSet attrs, int defStyleAttr)
    {
        ImageView imageView = (ImageView)target;
        ResourceEncoder wrapper = ResourceEncoder.obtainStyled(
                imageView.getContext(),
                attrs,
                StyleableArrays.attrs,
                defStyleAttr);
        ClickListener.bindStyled(
                imageView,
                imageView.getContext(),
                StyleableArrays.attrs,
                attrs,
                (TypedArray)wrapper.typedArray,
                defStyleAttr,
                0);
        try
        {
            Drawable drawable = imageView.getDrawable();
            TypedArray typedArray = (TypedArray)wrapper.typedArray;
            if (drawable == null)
            {
                // -1 is the fallback that marks an absent resource id, so no drawable is requested
                // in that case.
                int id = typedArray.getResourceId(1, -1);
                if (id != -1)
                {
                    drawable = com.bumptech.glide.c.C(imageView.getContext(), id);
                    if (drawable != null)
                    {
                        imageView.setImageDrawable(drawable);
                    }
                }
            }
            if (drawable != null)
            {
                AccountGuard.wrap(drawable);
            }
            // Tint list and mode are only set when the attribute is present, leaving the view's
            // current values otherwise.
            if (typedArray.hasValue(2))
            {
                imageView.setImageTintList(wrapper.getTintList(2));
            }
            if (typedArray.hasValue(3))
            {
                int tintModeValue = typedArray.getInt(3, -1);
                imageView.setImageTintMode(AccountGuard.parseTintMode(tintModeValue, null));
            }
        }
        finally
        {
            // Recycling in finally releases the styled attributes even when loading the drawable
            // or setting the tint throws.
            wrapper.recycle();
        }
    }

    // The last link of the chain sends the HTTP request itself; earlier links hand on to the next interceptor.
    public LiteResponse proceed(LiteRequest request)
    {
        // index is the position of the next interceptor; a link at i calls list[i] with a new link
        // at i+1, so no link is ever changed. With two interceptors, the links at 0 and 1 delegate
        // and the link at 2 sends the request.
        ArrayList list = (ArrayList)target;
        int i = index;
        if (i >= list.size())
        {
            // The multipart boundary combines the current time in milliseconds with fixed text, so
            // requests made in different milliseconds get different separators; it is built even
            // when the request is not multipart.
            String boundary = UiHelpers.concatLong(System.currentTimeMillis(), "QuorvelBoundary");
            try
            {
                Map<String, String> params = request.params;
                String method = request.method;
                String encodedParams;
                // All params are joined into one string through CollectionUtils.joinEntries, with
                // HookCallbacks(11) passed in to format each entry; the same string later serves
                // as the URL query or as the form body.
                encodedParams = CollectionUtils.joinEntries(
                        params.entrySet(),
                        com.bumptech.glide.c.t(new byte[] {}, new byte[] {}),
                        null,
                        null,
                        new HookCallbacks(11),
                        30);
                boolean queryInUrl = Checks.areEqual(method, com.bumptech.glide.c.t(new byte[] {}, new byte[] {}));
                boolean isMultipart = request.isMultipart;
                String urlStr = request.url;
                // Params are appended to the URL only when the method matches the constant
                // compared above, the request is not multipart and the joined string is not empty.
                if (queryInUrl && !isMultipart && encodedParams.length() != 0)
                {
                    // The separator depends on whether the URL already contains the searched text:
                    // "&" when it does, "?" when it does not.
                    if (StringUtils.contains(urlStr, com.bumptech.glide.c.t(new byte[] {}, new byte[] {}), false))
                    {
                        urlStr = urlStr + "&" + encodedParams;
                    }
                    else
                    {
                        urlStr = urlStr + "?" + encodedParams;
                    }
                }
                URLConnection urlConnection = new URL(urlStr).openConnection();
                Checks.checkNotNull(urlConnection, com.bumptech.glide.c.t(new byte[] {}, new byte[] {}));
                HttpURLConnection conn = (HttpURLConnection)urlConnection;
                conn.setRequestMethod(method);
                // A null timeoutMs means 60000 ms, so both the connect and read timeouts default
                // to 60 seconds.
                Integer timeoutInt = request.timeoutMs;
                int timeout;
                if (timeoutInt != null)
                {
                    timeout = timeoutInt;
                }
                else
                {
                    timeout = 60000;
                }
                conn.setConnectTimeout(timeout);
                conn.setReadTimeout(timeout);
                conn.setInstanceFollowRedirects(true);
                conn.setUseCaches(false);
                // These fixed headers are set before the request's own headers, so a request
                // header with the same key replaces them, as setRequestProperty overwrites earlier
                // values.
                conn.setRequestProperty(com.bumptech.glide.c.t(new byte[] {}, new byte[] {}),
                        com.bumptech.glide.c.t(new byte[] {}, new byte[] {}));
                conn.setRequestProperty(com.bumptech.glide.c.t(new byte[] {}, new byte[] {}),
                        "Mozilla/5.0 (Linux; Android " + Build.VERSION.RELEASE + ") QuorvelTools/26.0602.1202");
                {
                    Map<String, String> headers = request.headers;

                    for (Map.Entry<String, String> entry : headers.entrySet())
                    {
                        conn.setRequestProperty(entry.getKey(), entry.getValue());
                    }
                }
                // A body is written only when the method equals the constant compared here; for
                // any other method nothing is sent after the headers.
                if (Checks.areEqual(method, com.bumptech.glide.c.t(new byte[] {}, new byte[] {})))
                {
                    conn.setDoOutput(true);
                    // The multipart body is written in order: plain params as text fields, then
                    // each PartData, then the closing delimiter.
                    if (isMultipart)
                    {
                        conn.setRequestProperty(com.bumptech.glide.c.t(new byte[] {}, new byte[] {}),
                                "multipart/form-data; boundary=" + boundary);
                        OutputStream os = conn.getOutputStream();
                        PrintWriter writer = new PrintWriter(
                                new OutputStreamWriter(os, com.bumptech.glide.c.t(new byte[] {}, new byte[] {})), true);
                        {
                            Map<String, String> formParams = request.params;

                            for (Map.Entry<String, String> pe : formParams.entrySet())
                            {
                                String name = pe.getKey();
                                String value = pe.getValue();
                                // Each field is "--boundary", CRLF, its Content-Disposition line,
                                // a blank line, the value and a final CRLF.
                                writer.append("--" + boundary).append("\r\n");
                                writer.append("Content-Disposition: form-data; name=\"" + name + "\"").append("\r\n\r\n");
                                writer.append(value).append("\r\n");
                            }
                        }
                        {
                            Iterable<PartData> parts = request.parts;

                            PartData part;
                            for (Iterator<PartData> it = parts.iterator(); it.hasNext();)
                            {
                                part = it.next();
                                writer.append("--" + boundary).append("\r\n");
                                String filename = part.filename;
                                String name = part.name;
                                Object data = part.data;
                                // A part with no filename is sent as a text field through
                                // toString; a part with a filename gets a Content-Type line and
                                // its content written as bytes.
                                if (filename == null)
                                {
                                    writer.append("Content-Disposition: form-data; name=\"" + name + "\"")
                                            .append("\r\n\r\n");
                                    writer.append(data.toString());
                                }
                                else
                                {
                                    writer.append("Content-Disposition: form-data; name=\"" + name + "\"; filename=\""
                                            + filename + "\"").append("\r\n");
                                    writer.append("Content-Type: " + com.bumptech.glide.c.t(new byte[] {}, new byte[] {}))
                                            .append("\r\n\r\n");
                                    // The writer buffers text while file or byte content goes
                                    // straight to os, so without this flush the part headers would
                                    // land after the content.
                                    writer.flush();
                                    if (data instanceof File)
                                    {
                                        // The file is copied in 8192-byte chunks; the stream is
                                        // passed to closeFinally on success and on failure, and
                                        // the failure is then rethrown.
                                        FileInputStream fileStream = new FileInputStream((File)data);
                                        try
                                        {
                                            ErrorLogger.copyStream(fileStream, os, 8192);
                                        }
                                        catch (Throwable t)
                                        {
                                            AndroidViewHelper.closeFinally(fileStream, t);
                                            throw t;
                                        }
                                        AndroidViewHelper.closeFinally(fileStream, null);
                                    }
                                    else
                                    {
                                        // A byte array is written as is; any other object is
                                        // written as its toString text encoded with TEXT_CHARSET.
                                        if (data instanceof byte[])
                                        {
                                            os.write((byte[])data);
                                        }
                                        else
                                        {
                                            byte[] bytes = data.toString().getBytes(CharsetConstants.TEXT_CHARSET);
                                            Checks.checkNotNullValue(bytes,
                                                    com.bumptech.glide.c.t(new byte[] {}, new byte[] {}));
                                            os.write(bytes);
                                        }
                                    }
                                }
                                writer.append("\r\n");
                            }
                            // The final delimiter is the boundary with "--" on both sides, and the
                            // flush pushes everything still buffered to the connection.
                            writer.append("--" + boundary + "--").append("\r\n").flush();
                        }
                    }
                    else
                    {
                        // Without multipart the explicit body is sent when present, otherwise the
                        // joined params are sent as the body, each with its own content-type
                        // header.
                        String body = request.body;
                        if (body != null)
                        {
                            conn.setRequestProperty(com.bumptech.glide.c.t(new byte[] {}, new byte[] {}),
                                    com.bumptech.glide.c.t(new byte[] {}, new byte[] {}));
                            OutputStreamWriter writer2 = new OutputStreamWriter(conn.getOutputStream(),
                                    com.bumptech.glide.c.t(new byte[] {}, new byte[] {}));
                            try
                            {
                                writer2.write(body);
                            }
                            catch (Throwable t)
                            {
                                AndroidViewHelper.closeFinally(writer2, t);
                                throw t;
                            }
                            // The writer goes to closeFinally on both paths, and a write failure
                            // is rethrown so the outer catch turns it into an error response.
                            AndroidViewHelper.closeFinally(writer2, null);
                        }
                        else
                        {
                            conn.setRequestProperty(com.bumptech.glide.c.t(new byte[] {}, new byte[] {}),
                                    com.bumptech.glide.c.t(new byte[] {}, new byte[] {}));
                            OutputStreamWriter writer3 = new OutputStreamWriter(conn.getOutputStream(),
                                    com.bumptech.glide.c.t(new byte[] {}, new byte[] {}));
                            try
                            {
                                writer3.write(encodedParams);
                            }
                            catch (Throwable t)
                            {
                                AndroidViewHelper.closeFinally(writer3, t);
                                throw t;
                            }
                            AndroidViewHelper.closeFinally(writer3, null);
                        }
                    }
                }
                // Codes 200 to 299 are read from the input stream and any other code from the
                // error stream; for example a 404 reads the error stream.
                int code = conn.getResponseCode();
                boolean ok = 200 <= code && code < 300;
                InputStream stream;
                if (ok)
                {
                    stream = conn.getInputStream();
                }
                else
                {
                    stream = conn.getErrorStream();
                }
                // getErrorStream can return null, in which case the response has an empty body
                // instead of failing.
                byte[] raw = stream != null
                        ? ErrorLogger.readAllBytes(stream)
                        : new byte[0];
                // The body is decoded once with TEXT_CHARSET, and the raw bytes are kept alongside
                // it for callers that need binary data.
                String body2 = new String(raw, CharsetConstants.TEXT_CHARSET);
                return new LiteResponse(code, body2, raw, null);
            }
            catch (Exception e)
            {
                // Any failure while building, sending or reading becomes a response with code -1,
                // an empty body, null bytes and the exception, so callers must check the code
                // rather than catch.
                return new LiteResponse(-1, "", null, e);
            }
        }
        ApiInterceptor interceptor = (ApiInterceptor)list.get(i);
        // The interceptor receives the next link and decides whether to call proceed on it, which
        // moves on through the chain.
        return interceptor.intercept(new ImageTintHelper(list, i + 1, request));
    }

    /**
     * Complex-color form: index holds the default color, 0 for gradients.
     */
    public ImageTintHelper(Shader shader, ColorStateList tintList, int tintColor)
    {
        target = shader;
        extra = tintList;
        index = tintColor;
    }

    /**
     * Chain-link form: list is shared by every link, and i is the position of the interceptor this
     * link calls next.
     */
    public ImageTintHelper(ArrayList list, int i, LiteRequest request)
    {
        target = list;
        index = i;
        extra = request;
    }

    public ImageTintHelper(Object diskCache) // app.io.LazyDiskCache: its image-cache engine is not in the build
    {
        // extra gets a new pool from ObjectPools.create, built around a BitmapLruCache that is
        // handed this instance before target is assigned.
        extra = ObjectPools.create(150, new BitmapLruCache(6, this));
        target = diskCache;
    }
}
