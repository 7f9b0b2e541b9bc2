/*
 * Builds the whole multipart body in getBody each time it is asked: one part per getParams entry,
 * then one part per getByteData entry, then the closing delimiter. Subclasses override those two
 * methods to supply the parts. The boundary is fixed when the request is built, so the header from
 * getBodyContentType and the body always agree. Any response that reaches parsing succeeds and
 * goes to the listener unparsed, with cache data taken from its headers.
 */
package com.lorverio.rrblood.ui;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;

import java.io.ByteArrayOutputStream;
import java.nio.charset.Charset;
import java.util.Map;

/**
 * A Volley request whose body is multipart/form-data: the text parts of getParams() and the file
 * parts of getByteData(). The raw NetworkResponse goes to the listener.
 */
public class VolleyMultipartRequest extends Request<NetworkResponse> {

    private static final String LINE_END = "\r\n";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * A per-request boundary, "rrblood-" plus the clock in milliseconds; it must not occur inside
     * any part.
     */
    private final String boundary = "rrblood-" + System.currentTimeMillis();
    private final Response.Listener<NetworkResponse> mListener;

    public VolleyMultipartRequest(int method, String url,
                                  Response.Listener<NetworkResponse> listener,
                                  Response.ErrorListener errorListener) {
        // Request itself hands errors to errorListener in deliverError.
        super(method, url, errorListener);
        this.mListener = listener;
    }

    /**
     * The file parts to send, by part name. Override to add them.
     */
    protected Map<String, DataPart> getByteData() {
        return null;
    }

    @Override
    public String getBodyContentType() {
        return "multipart/form-data;boundary=" + boundary;
    }

    @Override
    public byte[] getBody() throws AuthFailureError {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();

        Map<String, String> params = getParams();
        // Request's own getParams gives null, which leaves no text parts.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                // A text part reads: --boundary, CRLF, Content-Disposition with the name, CRLF, an
                // empty line, then the value and CRLF.
                write(bos, "--" + boundary + LINE_END);
                write(bos, "Content-Disposition: form-data; name=\"" + entry.getKey() + "\"" + LINE_END);
                write(bos, LINE_END);
                write(bos, entry.getValue() + LINE_END);
            }
        }

        Map<String, DataPart> data = getByteData();
        if (data != null) {
            for (Map.Entry<String, DataPart> entry : data.entrySet()) {
                DataPart part = entry.getValue();
                write(bos, "--" + boundary + LINE_END);
                write(bos, "Content-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"; filename=\"" + part.fileName + "\"" + LINE_END);
                write(bos, "Content-Type: " + part.type + LINE_END);
                write(bos, LINE_END);
                // File bytes go in raw, after the header lines and an empty line; only the text
                // around them is UTF-8 encoded.
                bos.write(part.content, 0, part.content.length);
                write(bos, LINE_END);
            }
        }

        // The final delimiter has two extra dashes, so a body with no parts at all is just this
        // line.
        write(bos, "--" + boundary + "--" + LINE_END);
        return bos.toByteArray();
    }

    private static void write(ByteArrayOutputStream bos, String text) {
        byte[] bytes = text.getBytes(UTF_8);
        bos.write(bytes, 0, bytes.length);
    }

    @Override
    protected Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
        return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(NetworkResponse response) {
        mListener.onResponse(response);
    }

    /**
     * One file part: its file name, bytes and content type (e.g. "image/jpeg").
     */
    public static class DataPart {
        private final String fileName;
        private final byte[] content;
        private final String type;

        public DataPart(String fileName, byte[] content, String type) {
            this.fileName = fileName;
            this.content = content;
            this.type = type;
        }
    }
}
