package com.belrebex.qoffice.biz.schedule;

/**
 * Second step of closeAndDeleteEvent: once the event is closed, it is deleted as host.
 */
class HostDeleteCallback implements ScheduleCallback<Void> {
    final ScheduleTaskHelper helper;
    final long eventId;

    HostDeleteCallback(ScheduleTaskHelper helper, long eventId) {
        this.helper = helper;
        this.eventId = eventId;
    }

    @Override
    public void onResult(Void v) {
        helper.deleteByHost(eventId);
    }
}
