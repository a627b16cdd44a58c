/*
 * Same fields as its parent; only the class marks the case.
 */
package cz.velverio.tg.common.remote.dto.push

class MobileDevicePropertyDeletedPushDto(timestamp: Long, pushMsgId: String): MobileDevicePropertyPushDto(timestamp, pushMsgId)
