package model

/** A page of items to load: page number, page size, and the ids or queries to match. */
class ItemsParams(@JvmField val page: Int, @JvmField val perPage: Int, @JvmField val queries: List<String>)
