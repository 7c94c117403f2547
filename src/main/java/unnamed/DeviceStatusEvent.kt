package unnamed

/** Posted by DeviceStatusMonitor with the keys of the device states (time, battery, network …) that changed. */
data class DeviceStatusEvent(val statuses: List<String>)
