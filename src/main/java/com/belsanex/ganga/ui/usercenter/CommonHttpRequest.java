/*
 * Sends one encrypted request to the user-center server while a modal waiting dialog is shown, and
 * reports the decoded reply to a ResponseCallback. execute bundles optional extra request beans
 * with the caller's message, encrypts them with the app key and submits a RequestOptions whose
 * state callback is this object. onStateChanged then decrypts responseBody and either passes it on
 * raw or extracts the payload registered for parserType. Fields set in execute are read back in
 * onStateChanged, so a second execute on the same instance overwrites the listener, flags and
 * parser type of the first.
 */
package com.belsanex.ganga.ui.usercenter;

import android.content.Context;

public class CommonHttpRequest implements StateListener
{
    public Context context;
    public RequestExecutor executor;
    /**
     * Buffer for the reply; created once in the constructor, handed to RequestOptions and
     * decrypted after the task reports Finished.
     */
    public ByteWriter responseBody;
    public WaitingDialog progressDialog;
    public ResponseCallback listener;
    public int parserType;
    public int flags;
    
    public CommonHttpRequest() {
        super();
        this.executor = new RequestExecutor();
        this.responseBody = new ByteWriter();
    }
    
    /**
     * Flag bits: 0x1 puts a UserDetailRequest first, 0x2 a UserInfoRequest next, both ahead of
     * message, and 0x4 only affects the reply. For flags 5 (0x1|0x4) the packet is
     * UserDetailRequest then message, and the decrypted reply is returned without parsing.
     */
    public void execute(final Context context, final int flags, final TypedField message, final int parserType, final ResponseCallback listener) {
        try {
            this.context = context;
            // The dialog is shown before anything can fail, so the failure path below always has a
            // dialog to dismiss.
            this.showProgress();
            this.listener = listener;
            this.parserType = parserType;
            this.flags = flags;
            final PacketEncoder encoder = new PacketEncoder();
            if ((this.flags & 0x1) != 0x0) {
                encoder.addBean(new UserDetailRequest());
            }
            if ((this.flags & 0x2) != 0x0) {
                encoder.addBean(new UserInfoRequest());
            }
            encoder.addBean(message);
            final byte[] encrypt = UserCenter.encrypt(encoder.toBytes(), UserCenterConfig.appKey);
            final RequestOptions request = new RequestOptions(new String(UserCenterConfig.serverUrl), this.responseBody, this, UserCenterConfig.getMainHandler());
            request.put(RequestOptions.BODY, encrypt);
            // A non-null result means the task is running and the outcome will arrive through
            // onStateChanged; a null result or any exception falls through to the failure report.
            if (this.executor.submit(request, true) != null) {
                return;
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
        }
        if (this.progressDialog != null) {
            this.progressDialog.dismiss();
        }
        // Uses the listener argument, which is set even if the field assignment was never reached;
        // the empty message marks a local failure, unlike "networkerror".
        listener.onResult(false, null, "");
    }
    
    public void executeWithBody(final Context context, final int flags, final ByteWriter subMessage, final int messageType, final int parserType, final ResponseCallback callback) {
        this.execute(context, flags, new PayloadMessage(messageType, subMessage), parserType, callback);
    }
    
    @Override
    public void onStateChanged(final TaskState state) {
        if (state != TaskState.Started) {
            this.progressDialog.dismiss();
            if (state == TaskState.Canceled || state == TaskState.Error || state == TaskState.Stopped) {
                this.listener.onResult(false, null, "networkerror");
            }
            else if (state == TaskState.Finished) {
                try {
                    final byte[] decrypt = UserCenter.decrypt(this.responseBody.toByteArray(), UserCenterConfig.appKey);
                    // With bit 0x4 the whole decrypted body becomes the Response.
                    if ((this.flags & 0x4) != 0x0) {
                        final Response response = new Response(decrypt);
                        this.listener.onResult(true, response, "");
                        return;
                    }
                    // Otherwise a decoder with one parser for parserType reads the packet and the
                    // value stored under that key supplies the payload; a null decode, missing
                    // value or missing payload falls through to the failure report.
                    final ResponseDecoder decoder = new ResponseDecoder();
                    final PayloadParser parser = new PayloadParser(this.parserType);
                    decoder.registerParser(this.parserType, parser);
                    final ParsedMessage decode = decoder.decode(decrypt);
                    if (decode != null) {
                        final PayloadValue payloadValue = (PayloadValue)decode.getValue(this.parserType);
                        if (payloadValue != null && payloadValue.payload != null) {
                            final Response payloadResponse = new Response(payloadValue.payload.toByteArray());
                            this.listener.onResult(true, payloadResponse, "");
                            return;
                        }
                    }
                }
                catch (Throwable t) {
                    // Any error while decrypting or parsing is logged and reported as a plain
                    // failure with an empty message.
                    t.printStackTrace();
                    DebugLog.log("SFCommonHttpRequest Throwable: " + t.getMessage());
                }
                this.listener.onResult(false, null, "");
            }
        }
    }
    
    /**
     * Cancels any earlier dialog before creating a new one; the dialog ignores touches outside and
     * the back key, so only onStateChanged or execute's failure path closes it.
     */
    public void showProgress() {
        if (this.progressDialog != null) {
            this.progressDialog.cancel();
        }
        (this.progressDialog = new WaitingDialog(this.context, UserCenter.getStringByName(this.context, "sf_yijie_user_waiting"))).setCanceledOnTouchOutside(false);
        this.progressDialog.setCancelable(false);
        this.progressDialog.show();
    }
}
