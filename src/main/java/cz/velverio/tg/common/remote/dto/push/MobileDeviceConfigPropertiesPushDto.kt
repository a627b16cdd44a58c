/*
 * Passes timestamp and pushMsgId to MobileDevicePropertyPushDto and adds nothing.
 */
package cz.velverio.tg.common.remote.dto.push

class MobileDeviceConfigPropertiesPushDto(timestamp: Long, pushMsgId: String): MobileDevicePropertyPushDto(timestamp, pushMsgId)
