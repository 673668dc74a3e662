package com.belsanex.ganga.statistics;

import com.belsanex.ganga.ui.usercenter.PacketEncoder;
import com.belsanex.ganga.ui.usercenter.RequestExecutor;
import com.belsanex.ganga.ui.usercenter.RequestOptions;
import com.belsanex.ganga.ui.usercenter.StateListener;
import com.belsanex.ganga.ui.usercenter.TaskState;

/**
 * Posts the stored events to the statistics server: the string table and the counter packet in
 * one PacketEncoder frame. Every path after a successful flush releases it through
 * EventFlusher.resetFlushing, which deletes the sent rows only when the server took them.
 */
public final class UploadTask implements StateListener {

    public void startUpload() {
        StringTable strings = new StringTable();
        CounterBuffer events = new CounterBuffer();
        // When this returns false nothing is held, so there is nothing to release.
        if (!EventFlusher.flushEvents(strings, events)) {
            return;
        }
        try {
            PacketEncoder encoder = new PacketEncoder();
            encoder.addBean(strings);
            encoder.addBean(events);
            RequestOptions request = new RequestOptions(ServerConfig.getUrl(), null, this, null);
            request.put(RequestOptions.BODY, encoder.toBytes());
            // A non-null result means the request is queued. Release then waits for
            // onStateChanged.
            if (new RequestExecutor().submit(request, true) != null) {
                return;
            }
        } catch (Throwable t) {
            DeviceInfo.logException(t);
        }
        // Reached when submit returns null or anything throws. False keeps the rows for a later
        // upload.
        EventFlusher.resetFlushing(false);
    }

    @Override
    public void onStateChanged(TaskState state) {
        // Started is not final. Finished deletes the sent rows, and every other final state keeps
        // them.
        if (state != TaskState.Started) {
            EventFlusher.resetFlushing(state == TaskState.Finished);
        }
    }
}
