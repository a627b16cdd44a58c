package cz.velverio.tg.common.remote.dto.push

/**
 * The content of an entity push.
 */
interface ContentDto
