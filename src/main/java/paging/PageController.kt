package paging

/** Moves the pages of [viewPager]. */
class PageController(@JvmField val viewPager: Any)
