package ic

/** Keys of the asset pack state bundles. */
object b_2 {
    /** The bundle key of a value of one pack, such as "status:maps". */
    @JvmStatic
    fun a(key: String, packName: String): String = "$key:$packName"
}
