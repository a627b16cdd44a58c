package cz.velverio.tg.common.remote.dto.push

/**
 * Anything that a push message may carry as its dto.
 */
interface Pushable
