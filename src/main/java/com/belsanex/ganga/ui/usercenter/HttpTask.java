/*
 * Runs one HTTP request on its own worker thread with retries, redirects and an optional proxy,
 * and reports the final state to a callback. The constructor reads the URL, output target and
 * retry options from RequestOptions; start launches a TaskRunner thread that calls execute.
 * execute loops over attempts, writes the request body, passes a 200 or 206 connection to the
 * output sink and at the end delivers the state through the request's Handler or directly. The
 * state is shared between the calling thread and the worker and goes through getState and setState
 * under stateLock.
 */
package com.belsanex.ganga.ui.usercenter;

import android.os.Handler;

import com.belsanex.ganga.yj.pay.ByteBufferOutputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.MalformedURLException;
import java.net.Proxy;
import java.net.URL;
import java.nio.ByteBuffer;

public final class HttpTask implements Task {

    /**
     * Header names and proxy settings are produced by UserCenterConfig.bytesToString when the
     * class loads.
     */
    private static final String contentLengthHeader = UserCenterConfig.bytesToString(new byte[]{});
    private static final String locationHeader = UserCenterConfig.bytesToString(new byte[]{});
    private static final String proxyHost = UserCenterConfig.bytesToString(new byte[]{});
    private static final String proxyHostName = UserCenterConfig.bytesToString(new byte[]{});
    private static final String proxyHostAlt = UserCenterConfig.bytesToString(new byte[]{});
    /**
     * Moves from Stopped to Started in start and to Finished or Error in execute; only accessed
     * under stateLock except in finalize.
     */
    private TaskState state;
    private Object stateLock;
    private RequestOptions request;
    private URL url;
    private ConnectionConfigurer outputSink;
    private int retryCount;
    private int maxRetries;
    private int retryDelay;
    /**
     * Kept across attempts, so redirects add up over the whole task.
     */
    private int redirectCount;
    private int maxRedirects;
    private boolean followRedirects;
    private HttpURLConnection connection;
    private Integer responseCode;
    private StateNotifier listener;
    /**
     * Set by start and cleared by TaskRunner when execute returns.
     */
    Thread worker;

    public HttpTask(final RequestOptions request) {
        super();
        this.state = TaskState.Stopped;
        this.stateLock = new Object();
        this.maxRetries = 3;
        this.retryDelay = 1000;
        this.maxRedirects = 30;
        this.followRedirects = true;
        try {
            this.request = request;
            this.url = new URL(this.request.url);
            // The output target chooses where the response goes: a path string or File becomes a
            // file sink, a stream or in-memory buffer a stream sink, and the boolean passed to
            // StreamOutputSink is false only for a caller-supplied OutputStream. Any other type
            // leaves outputSink null, and execute then never calls onBeforeConnect or onConnected.
            final Object output = this.request.output;
            this.outputSink = null;
            if (output != null) {
                OutputSink outputSink = null;
                if (output instanceof String) {
                    outputSink = new FileOutputSink(new File((String) output));
                }
                else if (output instanceof File) {
                    outputSink = new FileOutputSink(((File)output).getAbsoluteFile());
                }
                else if (output instanceof OutputStream) {
                    outputSink = new StreamOutputSink((OutputStream)output, false);
                }
                else if (output instanceof ByteWriter) {
                    outputSink = new StreamOutputSink(new ByteWriterStream((ByteWriter)output), true);
                }
                else if (output instanceof ByteBuffer) {
                    outputSink = new StreamOutputSink(new ByteBufferOutputStream((ByteBuffer)output), true);
                }
                else if (output instanceof byte[]) {
                    outputSink = new StreamOutputSink(new ByteBufferOutputStream(ByteBuffer.wrap((byte[])output)), true);
                }
                this.outputSink = outputSink;
            }
            // Absent options fall back to 3 retries, 100 ms between attempts, 30 redirects and
            // redirects on; the 100 here replaces the 1000 set above.
            this.maxRetries = (Integer) request.getOrDefault(RequestOptions.MAX_RETRIES, 3);
            this.retryDelay = (Integer) request.getOrDefault(RequestOptions.RETRY_DELAY, 100);
            this.maxRedirects = (Integer) request.getOrDefault(RequestOptions.MAX_REDIRECTS, 30);
            this.followRedirects = (Boolean) request.getOrDefault(RequestOptions.FOLLOW_REDIRECTS, Boolean.TRUE);
            this.listener = new StateNotifier(request.callback, request.callbackHandler);
        }
        catch (Throwable t) {
            // Any failure, such as a malformed URL or an option of the wrong type, leaves the
            // constructor as the original exception rather than a wrapped one.
            throw rethrowUnchecked(t);
        }
    }
    
    private void setState(final TaskState state) {
        synchronized (this.stateLock) {
            this.state = state;
        }
    }

    @Override
    public final void start() {
        if (this.getState() != TaskState.Stopped) {
            return;
        }
        this.worker = new Thread(new TaskRunner(this));
        this.setState(TaskState.Started);
        this.worker.start();
    }
    
    /**
     * Swallows everything so the finally block in execute cannot replace the attempt's outcome.
     */
    private void disconnectQuietly() {
        if (this.connection != null) {
            try {
                this.connection.disconnect();
            }
            catch (Error error) {}
            catch (Exception e) {}
        }
    }
    
    private boolean hasRequestBody() {
        return this.request.get(RequestOptions.BODY) != null;
    }
    
    /**
     * Header names starting with '@' and entries with null values are not sent.
     */
    private static void applyHeaders(final HttpURLConnection connection, final RequestOptions options) {
        for (final String name : options.headers.keySet()) {
            if (!name.startsWith("@")) {
                final String value = (String)options.headers.get(name);
                if (value == null) {
                    continue;
                }
                connection.setRequestProperty(name, value);
            }
        }
    }
    
    /**
     * Runs on the worker thread; failed stays true unless a 200, 206 or 304 reply ends the loop.
     */
    public final void execute() {
        boolean failed = true;
        // retryCount starts at 0, so maxRetries 3 allows four attempts (0 to 3) and -1 removes the
        // limit; a Canceled state stops the loop before the next attempt.
        while ((this.retryCount <= this.maxRetries || this.maxRetries == -1) && this.getState() != TaskState.Canceled) {
            try {
                // Having no network counts as a failed attempt through the catch below, so it
                // still uses a retry and waits retryDelay.
                if (!UserCenterConfig.isNetworkConnected()) {
                    throw new IOException("");
                }
                final String extraInfo = UserCenterConfig.getNetworkExtraInfo();
                Proxy proxy;
                // A proxy on port 80 is set up only when the network's extra info equals one of
                // the two configured names.
                if (extraInfo != null && (extraInfo.equals(HttpTask.proxyHostName) || extraInfo.equals(HttpTask.proxyHostAlt))) {
                    proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(HttpTask.proxyHost, 80));
                }
                else {
                    proxy = null;
                }
                // The proxy is only tried after the first direct attempts failed.
                if (proxy != null && this.retryCount > 1) {
                    // With the default three retries, the attempts with retryCount 2 and 3 go
                    // through the proxy.
                    this.connection = (HttpURLConnection)this.url.openConnection(proxy);
                }
                else {
                    this.connection = (HttpURLConnection)this.url.openConnection();
                }
                // The connect timeout defaults to the read timeout, which is 30000 ms when neither
                // option is set.
                final int readTimeout = (Integer) this.request.getOrDefault(RequestOptions.READ_TIMEOUT, 30000);
                this.connection.setReadTimeout(readTimeout);
                this.connection.setConnectTimeout((Integer) this.request.getOrDefault(RequestOptions.CONNECT_TIMEOUT, readTimeout));
                String method = (String) this.request.get(RequestOptions.METHOD);
                if (method == null) {
                    // Without an explicit method, a body makes the request POST and its absence
                    // makes it GET.
                    method = hasRequestBody() ? "POST" : "GET";
                }
                this.connection.setRequestMethod(method);
                if (this.outputSink != null) {
                    this.connection.setDoInput(true);
                    // The sink sees the connection after timeouts and method are set but before
                    // the option headers, which are applied afterwards.
                    this.outputSink.onBeforeConnect(this.connection, this.request, this.url);
                }
                applyHeaders(this.connection, this.request);
                final Object body = this.request.get(RequestOptions.BODY);
                // The declared length follows the body type: array length, file size, the
                // ByteBuffer's remaining bytes, the writer's size, or the provider's value.
                if (body != null) {
                    this.connection.setDoOutput(true);
                    if (body instanceof byte[]) {
                        this.connection.addRequestProperty(HttpTask.contentLengthHeader, Integer.toString(((byte[])body).length));
                    }
                    else if (body instanceof File) {
                        this.connection.addRequestProperty(HttpTask.contentLengthHeader, Long.toString(((File)body).length()));
                    }
                    else if (body instanceof ByteBuffer) {
                        this.connection.addRequestProperty(HttpTask.contentLengthHeader, Integer.toString(((ByteBuffer)body).remaining()));
                    }
                    else if (body instanceof ByteWriter) {
                        this.connection.addRequestProperty(HttpTask.contentLengthHeader, Integer.toString(((ByteWriter)body).size()));
                    }
                    else if (body instanceof ContentLengthProvider) {
                        final long length = ((ContentLengthProvider)body).getLength();
                        if (length >= 0L) {
                            this.connection.addRequestProperty(HttpTask.contentLengthHeader, Long.toString(length));
                        }
                    }
                }
                // Headers must all be set before connect; the body is written after it.
                this.connection.connect();
                if (this.hasRequestBody()) {
                    final Object content = this.request.get(RequestOptions.BODY);
                    if (content != null) {
                        final OutputStream outputStream = this.connection.getOutputStream();
                        if (content instanceof byte[]) {
                            outputStream.write((byte[])content);
                        }
                        else if (content instanceof File) {
                            final FileInputStream fileInputStream = new FileInputStream((File)content);
                            UserCenter.copyStream(fileInputStream, -1L, outputStream, 4096, null);
                            fileInputStream.close();
                        }
                        else if (content instanceof ByteBuffer) {
                            final ByteBuffer byteBuffer = (ByteBuffer)content;
                            // Writes from the backing array without moving the buffer's position,
                            // so a retry sends the same bytes; a buffer without an accessible
                            // array makes array() throw and the attempt fails.
                            outputStream.write(byteBuffer.array(), byteBuffer.arrayOffset() + byteBuffer.position(), byteBuffer.remaining());
                        }
                        else if (content instanceof ByteWriter) {
                            final ByteWriter byteWriter = (ByteWriter)content;
                            // Sends the bytes between start and position of the writer, leaving it
                            // unchanged for a retry.
                            outputStream.write(byteWriter.data, byteWriter.start, byteWriter.position - byteWriter.start);
                        }
                        outputStream.close();
                    }
                }
                this.responseCode = this.connection.getResponseCode();
                // A 301 or 302 only swaps the URL; the loop still reaches the retry count and
                // delay, so each redirect uses up one attempt, and with redirects off the same URL
                // is simply retried.
                if (this.responseCode == 301 || this.responseCode == 302) {
                    if (this.followRedirects) {
                        ++this.redirectCount;
                        // Breaking here leaves failed true, so the task ends in Error; with
                        // maxRedirects 30 the 30th redirect stops it unless the retry limit is
                        // reached first.
                        if (this.redirectCount >= this.maxRedirects) {
                            break;
                        }
                        final String location = this.connection.getHeaderField(HttpTask.locationHeader);
                        if (location != null) {
                            final URL previousUrl = this.url;
                            try {
                                // A Location that is not a valid URL restores the previous URL and
                                // fails this attempt through the catch; a missing Location retries
                                // the same URL.
                                this.url = new URL(location);
                            }
                            catch (MalformedURLException ex) {
                                this.url = previousUrl;
                                throw ex;
                            }
                        }
                    }
                }
                else if (this.responseCode == 200 || this.responseCode == 206) {
                    if (this.outputSink != null) {
                        // The sink reads the reply here, while the connection is still open,
                        // before the finally block disconnects.
                        this.outputSink.onConnected(this.connection);
                    }
                    this.setState(TaskState.Finished);
                    failed = false;
                    break;
                }
                else if (this.responseCode == 304) {
                    // A 304 finishes the task without passing the connection to the sink.
                    this.setState(TaskState.Finished);
                    failed = false;
                    break;
                }
            }
            catch (Throwable t) {
                // any failure counts as one attempt and is retried
            }
            finally {
                this.disconnectQuietly();
            }
            // Every attempt that did not break, including other status codes and exceptions,
            // reaches here; an interrupt only cuts the sleep short.
            ++this.retryCount;
            try {
                if (this.retryDelay > 0) {
                    Thread.sleep(this.retryDelay);
                }
            }
            catch (InterruptedException e) {
            }
        }
        // Error is set only while still Started, so a canceled task keeps its Canceled state.
        if (failed && this.getState() == TaskState.Started) {
            this.setState(TaskState.Error);
        }
        final StateNotifier listener = this.listener;
        final TaskState state = this.getState();
        // With a Handler the callback runs on that Handler's thread through StateNotifyRunnable,
        // otherwise on this worker thread; without a callback nothing is reported.
        if (listener.callback != null) {
            if (listener.handler != null && listener.handler instanceof Handler) {
                ((Handler)listener.handler).post(new StateNotifyRunnable(listener, this, state, null));
            }
            else {
                listener.callback.onStateChanged(state);
            }
        }
    }

    private TaskState getState() {
        synchronized (this.stateLock) {
            return this.state;
        }
    }

    @Override
    public final void finalize() {
        if (this.connection != null && this.state == TaskState.Started) {
            try {
                this.connection.disconnect();
            }
            catch (Throwable t) {
            }
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException rethrowUnchecked(final Throwable thrown) throws E {
        throw (E) thrown;
    }
}
