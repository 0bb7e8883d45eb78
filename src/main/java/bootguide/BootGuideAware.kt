package bootguide

/**
 * Marks a card-config policy whose published list counts as the launcher's boot-guide config: each
 * publish stamps BootGuideSettingUtil.guideShownTime.
 */
interface BootGuideAware
