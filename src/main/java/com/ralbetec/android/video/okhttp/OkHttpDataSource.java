package com.ralbetec.android.video.okhttp;

import android.net.Uri;

import com.google.android.exoplayer2.ExoPlayerLibraryInfo;
import com.google.android.exoplayer2.upstream.AssetDataSource;
import com.google.android.exoplayer2.upstream.DataSource;
import com.google.android.exoplayer2.upstream.DataSourceException;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.FileDataSource;
import com.google.android.exoplayer2.upstream.HttpDataSource;
import com.google.android.exoplayer2.upstream.TransferListener;
import com.google.android.exoplayer2.util.Assertions;
import com.google.android.exoplayer2.util.Util;
import com.ralbetec.android.base.BBModuleManager;
import com.ralbetec.android.base.util.L;
import com.ralbetec.android.util.NetworkUtils;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.CacheControl;
import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * module:处理音视频网络请求流的读取
 */
public class OkHttpDataSource implements HttpDataSource {

    static {
        // Registers the module name with ExoPlayerLibraryInfo once, when the class is loaded.
        ExoPlayerLibraryInfo.registerModule("goog.exo.okhttp");
    }

    /**
     * Empty set created for each instance; the setRequestProperty, clearRequestProperty and
     * clearAllRequestProperties methods edit it, and buildRequest applies it after
     * requestProperties, so its values win on equal header names.
     */
    private final HttpDataSource.RequestProperties defaultRequestProperties;
    private final Call.Factory callFactory;
    private final String userAgent;
    /**
     * Holds the properties handed in by the factory; may be null, in which case buildRequest skips
     * them.
     */
    private final HttpDataSource.RequestProperties requestProperties;
    private final TransferListener transferListener;
    /**
     * Optional; when non-null, buildRequest sets it on every request.
     */
    private final CacheControl cacheControl;

    /**
     * State of the current HTTP open: set by open and cleared by closeResponse, so response and
     * inputStream are null after close or after a failed status.
     */
    private DataSpec dataSpec;
    private Response response;
    private InputStream inputStream;
    private boolean opened;

    /**
     * bytesToSkip is the offset still to discard when a 200 answers a ranged request. bytesSkipped
     * and bytesRead count progress since open. bytesRemaining is the length after skipping, or -1
     * when unknown.
     */
    private long bytesToSkip;
    private long bytesSkipped;
    private long bytesRead;
    private long bytesRemaining;

    /**
     * Delegate for the current open when the URI is served locally; null means the HTTP path is in
     * use. The three fields below each cache one lazily created instance, so repeated opens reuse
     * them.
     */
    private DataSource localDataSource;
    private DataSource assetDataSource;
    private DataSource fileDataSource;
    private DataSource encryptionDataSource;//加密文件读取

    /**
     * Creates an instance.
     *
     * @param callFactory The {@link Call.Factory} for obtaining {@link Call}s for requests.
     * @param userAgent   An optional User-Agent string.
     */
    public OkHttpDataSource(Call.Factory callFactory, String userAgent, TransferListener transferListener,
                            CacheControl cacheControl, HttpDataSource.RequestProperties defaultRequestProperties) {
        this.callFactory = Assertions.checkNotNull(callFactory);
        this.userAgent = userAgent;
        this.transferListener = transferListener;
        this.cacheControl = cacheControl;
        this.requestProperties = defaultRequestProperties;
        this.defaultRequestProperties = new HttpDataSource.RequestProperties();
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {

    }

    @Override
    public long open(DataSpec dataSpec) throws HttpDataSourceException {
        // If the scheme exists, check it. Otherwise assume http or https.
        String scheme = dataSpec.uri.getScheme();
        try {
            if (Util.isLocalFileUri(dataSpec.uri)) {
                String uriPath = dataSpec.uri.getPath();
                if (uriPath.startsWith("/android_asset/")) {
                    localDataSource = getAssetDataSource();
                } else {
                    localDataSource = getFileDataSource();
                }
                return localDataSource.open(dataSpec);
            } else if ("asset".equals(scheme)) {
                localDataSource = getAssetDataSource();
                return localDataSource.open(dataSpec);
            } else if (!NetworkUtils.isConnected(BBModuleManager.getContext())) {
                //视频断网
                String url = dataSpec.uri.toString();
                String[] arr = url.split("/");
                String key = arr[arr.length - 1];
                key = URLDecoder.decode(key, "utf-8");
                if (key.startsWith("file://")) {
                    File file = new File(key.replaceFirst("file://", ""));
                    byte[] encryptionKey = VideoEncryptionDataSource.readEncryptionKey(file);
                    // A null key (missing file, marker mismatch or read error) falls through to
                    // the HTTP request below.
                    if (encryptionKey != null) {
                        L.debug("==OkHttpDataSource==\u65ad\u7f51\u60c5\u51b5\u4e0b\uff0c\u64ad\u653e\u672c\u5730\u5730\u5740\uff0c\u76f4\u63a5\u89e3\u5bc6===");
                        localDataSource = getEncryptionDataSource();
                        return localDataSource.open(dataSpec);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Failures while opening a file or asset source are rethrown as open-type errors.
            // Failures on other URIs, such as a bad decode in the offline branch, are only
            // printed, and the HTTP path is tried instead.
            if (Util.isLocalFileUri(dataSpec.uri) || "asset".equals(scheme)) {
                throw new HttpDataSourceException(e instanceof IOException ? (IOException) e : new IOException(e),
                        dataSpec, 1);
            }
        }
        // Clearing the delegate here makes read, getUri and getResponseHeaders use the HTTP
        // response for this open.
        localDataSource = null;

        this.dataSpec = dataSpec;
        // Counters restart on each open; bytesToSkip is reassigned below once the status code is
        // known.
        this.bytesRead = 0;
        this.bytesSkipped = 0;

        Request request = buildRequest(dataSpec);
        try {
            // execute blocks the calling thread until the response headers arrive; an IOException
            // here becomes an open-type error that names the URI.
            response = callFactory.newCall(request).execute();
            inputStream = response.body().byteStream();
        } catch (IOException e) {
            throw new HttpDataSourceException("Unable to connect to " + dataSpec.uri.toString(), e,
                    dataSpec, 1);
        }

        int responseCode = response.code();
        // Non-2xx codes close the body before throwing so the connection is released; only 416
        // gets a DataSourceException as the cause, and other codes get none.
        if (!response.isSuccessful()) {
            Map<String, List<String>> headers = response.headers().toMultimap();
            String message = response.message();
            closeResponse();
            IOException cause = responseCode == 416 ? new DataSourceException(2008) : null;
            throw new InvalidResponseCodeException(responseCode,
                    message, cause, headers, dataSpec, Util.EMPTY_BYTE_ARRAY);
        }

        MediaType mediaType = response.body().contentType();
        if (mediaType != null) {
            String contentType = mediaType.toString();
        }

        // If we requested a range starting from a non-zero position and received a 200 rather than a
        // 206, then the server does not support partial requests. We'll need to manually skip to the
        // requested position.
        bytesToSkip = responseCode == 200 && dataSpec.position != 0 ? dataSpec.position : 0;

        // Determine the length of the data to be read, after skipping.
        if (dataSpec.length != -1) {
            // A requested length is used as given. Otherwise Content-Length minus the skip is
            // used: Content-Length 1000 on a 200 for position 300 gives 700, and an absent
            // Content-Length gives -1, meaning read until end of stream.
            this.bytesRemaining = dataSpec.length;
        } else {
            long contentLength = response.body().contentLength();
            this.bytesRemaining = contentLength != -1 ? (contentLength - bytesToSkip)
                    : -1;
        }

        // opened guards close, so onTransferEnd fires once for each successful HTTP open and never
        // for a local delegate.
        opened = true;
        if (transferListener != null) {
            transferListener.onTransferStart(this, dataSpec, true);
        }

        return bytesRemaining;
    }

    @Override
    public Uri getUri() {
        // With a local delegate, the delegate's URI is returned. Otherwise it is the URL of the
        // response's final request, which after redirects can differ from dataSpec.uri.
        if (isUsingLocalSource()) {
            if (localDataSource == null) {
                return null;
            }
            return localDataSource.getUri();
        }

        if (null == response) {
            return null;
        }
        return Uri.parse(response.request().url().toString());
    }

    @Override
    public void close() throws HttpDataSourceException {

        // The delegate is dropped even when its close throws, because of the finally block, and
        // the error is reported as a close-type exception.
        if (localDataSource != null) {
            try {
                localDataSource.close();
            } catch (IOException e) {
                throw new HttpDataSourceException(e, dataSpec, 3);
            } finally {
                localDataSource = null;
            }
        }

        // After a local open, opened stays false, so only an HTTP open reaches this block.
        if (opened) {
            opened = false;
            if (transferListener != null) {
                transferListener.onTransferEnd(this, dataSpec, true);
            }
            closeResponse();
        }
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {

        // Local sources have no headers, so they get an empty map; null means no HTTP response is
        // held.
        if (isUsingLocalSource()) {
            return new HashMap<String, List<String>>();
        }

        if (null == response) {
            return null;
        }
        return response.headers().toMultimap();
    }

    @Override
    public int read(byte[] buffer, int offset, int readLength) throws HttpDataSourceException {
        // Routing follows the source chosen by the last open; IO errors from either path become
        // read-type exceptions.
        if (isUsingLocalSource()) {
            try {
                return localDataSource.read(buffer, offset, readLength);
            } catch (IOException e) {
                throw new HttpDataSourceException(e, dataSpec, 2);
            }
        }

        try {
            // Skipping must finish before real data is returned, so each read first drains any
            // bytes a 200 response sent before the requested position.
            skipInternal();
            return readInternal(buffer, offset, readLength);
        } catch (IOException e) {
            throw new HttpDataSourceException(e, dataSpec, 2);
        }
    }

    @Override
    public void setRequestProperty(String name, String value) {
        defaultRequestProperties.set(name, value);
    }

    @Override
    public void clearRequestProperty(String name) {
        defaultRequestProperties.remove(name);
    }

    @Override
    public void clearAllRequestProperties() {
        defaultRequestProperties.clear();
    }

    @Override
    public int getResponseCode() {
        // Returns -1 when no HTTP response is held, such as after close.
        return response == null ? -1 : response.code();
    }

    /**
     * Precondition: response is non-null. It is called from open on a failed status and from close
     * after an HTTP open.
     */
    private void closeResponse() {
        response.body().close();
        response = null;
        inputStream = null;
    }

    /**
     * Static and shared by all instances. skipInternal takes the buffer with getAndSet(null), so
     * two concurrent skips never write into the same array, and it puts the buffer back when the
     * skip ends.
     */
    private static final AtomicReference sharedBuffer = new AtomicReference();

    /**
     * Created once per instance on first use, with the module context.
     */
    private DataSource getAssetDataSource() {
        if (assetDataSource == null) {
            assetDataSource = new AssetDataSource(BBModuleManager.getContext());
        }
        return assetDataSource;
    }

    private DataSource getFileDataSource() {
        if (fileDataSource == null) {
            fileDataSource = new FileDataSource();
        }
        return fileDataSource;
    }

    private DataSource getEncryptionDataSource() {
        if (encryptionDataSource == null) {
            encryptionDataSource = new VideoEncryptionDataSource();
        }
        return encryptionDataSource;
    }

    private boolean isUsingLocalSource() {
        return localDataSource != null;
    }

    private Request buildRequest(DataSpec dataSpec) {
        long position = dataSpec.position;
        long length = dataSpec.length;
        boolean allowGzip = dataSpec.isFlagSet(DataSpec.FLAG_ALLOW_GZIP);

        Request.Builder builder = new Request.Builder().url(HttpUrl.parse(dataSpec.uri.toString()));
        if (cacheControl != null) {
            builder.cacheControl(cacheControl);
        }
        if (requestProperties != null) {
            // Factory-supplied headers go first so the per-instance set, applied next with
            // header(), replaces any with the same name.
            Map<String, String> headers = requestProperties.getSnapshot();
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        Map<String, String> headers = defaultRequestProperties.getSnapshot();
        for (Map.Entry<String, String> header : headers.entrySet()) {
            builder.header(header.getKey(), header.getValue());
        }
        // Range examples: position 100 with length 50 gives bytes=100-149; position 100 with
        // unknown length gives bytes=100-; position 0 with unknown length sends no Range header.
        if (!(position == 0 && length == -1)) {
            String rangeRequest = "bytes=" + position + "-";
            if (length != -1) {
                rangeRequest += (position + length - 1);
            }
            builder.addHeader("Range", rangeRequest);
        }
        if (userAgent != null) {
            builder.addHeader("User-Agent", userAgent);
        }
        // Without FLAG_ALLOW_GZIP the server is asked for an unencoded body, so Content-Length and
        // the skip offsets count the media bytes themselves.
        if (!allowGzip) {
            builder.addHeader("Accept-Encoding", "identity");
        }
        byte[] body = dataSpec.httpBody;
        // A non-null httpBody makes the request a POST with no content type; otherwise it stays a
        // GET.
        if (body != null) {
            builder.post(RequestBody.create(null, body));
        }
        return builder.build();
    }

    /**
     * Attempts to skip the specified number of bytes in full.
     *
     * @throws IOException If the skip fails.
     */
    private void skipInternal() throws IOException {
        // Nothing to skip, or the skip already finished on an earlier read.
        if (bytesSkipped == bytesToSkip) {
            return;
        }

        // Acquire the shared skip buffer.
        byte[] skipBuffer = (byte[]) sharedBuffer.getAndSet(null);
        if (skipBuffer == null) {
            skipBuffer = new byte[4096];
        }

        while (bytesSkipped != bytesToSkip) {
            // Chunks are at most the buffer size: skipping 10000 bytes with a 4096 buffer takes
            // reads of 4096, 4096 and 1808, or more reads if the stream returns less.
            int readLength = (int) Math.min(bytesToSkip - bytesSkipped, skipBuffer.length);
            int read = inputStream.read(skipBuffer, 0, readLength);
            // The interrupt flag is checked after each blocking read so a cancelled load stops
            // skipping.
            if (Thread.interrupted()) {
                throw new InterruptedIOException();
            }
            // End of stream before the requested position means the body is shorter than the
            // position asked for.
            if (read == -1) {
                throw new EOFException();
            }
            bytesSkipped += read;
            // Skipped bytes are still reported to the listener as transferred.
            if (transferListener != null) {
                transferListener.onBytesTransferred(this, dataSpec, true, read);
            }
        }

        // Release the shared skip buffer.
        sharedBuffer.set(skipBuffer);
    }

    /**
     * Reads up to {@code length} bytes of data and stores them into {@code buffer}, starting at
     * index {@code offset}.
     * <p>
     * This method blocks until at least one byte of data can be read, the end of the opened range is
     * detected, or an exception is thrown.
     *
     * @param buffer  The buffer into which the read data should be stored.
     * @param offset  The start offset into {@code buffer} at which data should be written.
     * @param readLength The maximum number of bytes to read.
     * @return The number of bytes read, or -1 if the end of the opened
     * range is reached.
     * @throws IOException If an error occurs reading from the input stream.
     */
    private int readInternal(byte[] buffer, int offset, int readLength) throws IOException {
        if (readLength == 0) {
            return 0;
        }
        // bytesRemaining holds the total for this open, so the local copy shadows it with what is
        // left after bytesRead. With a total of 700 and 650 already read, a 4096 request is capped
        // to 50, and once 700 have been read the method returns -1.
        if (bytesRemaining != -1) {
            long bytesRemaining = this.bytesRemaining - bytesRead;
            if (bytesRemaining == 0) {
                return -1;
            }
            readLength = (int) Math.min(readLength, bytesRemaining);
        }

        int read = inputStream.read(buffer, offset, readLength);
        if (read == -1) {
            // With a known length an early end of stream is an error; with -1 it is the normal
            // end.
            if (bytesRemaining != -1) {
                // End of stream reached having not read sufficient data.
                throw new EOFException();
            }
            return -1;
        }

        // bytesRead only grows here, which is what the remaining-length check above relies on.
        bytesRead += read;
        if (transferListener != null) {
            transferListener.onBytesTransferred(this, dataSpec, true, read);
        }
        return read;
    }

}
