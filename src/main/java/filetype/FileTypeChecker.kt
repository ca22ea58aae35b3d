package filetype

/** Tells the files the app's own viewers open by their name's extension. */
object FileTypeChecker {

    fun isTxtFile(filename: String): Boolean = filename.substringAfterLast('.', "").equals("txt", true)

    fun isPdfFile(filename: String): Boolean = filename.substringAfterLast('.', "").equals("pdf", true)
}
