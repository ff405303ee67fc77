package com.dravotix.android.bundle

import android.webkit.MimeTypeMap
import android.webkit.WebResourceResponse
import android.webkit.WebViewClient
import com.dravotix.android.app.CXBaseApplication
import com.dravotix.android.bundle.model.CXHybirdModuleConfigModel
import com.dravotix.android.util.CXChecksumUtil
import com.dravotix.android.util.CXLogUtil
import com.dravotix.android.util.CXPreferencesUtil
import com.dravotix.cxj.repository.CXRepository
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.io.File
import java.util.WeakHashMap
import java.util.zip.ZipInputStream

/**
 * Offline packages of the web pages ("hybird" modules). The server lists its modules (name, version, zip url
 * with MD5, the online url prefix the module stands in for). Before a page loads, [checkUpdate] brings the module
 * whose prefix the page's url starts with up to the listed version (download, MD5 check, unzip) and then lets the
 * page load, also when the check fails (the page then loads online). A web client that opened a page through
 * [onWebViewOpenPage] is answered from the module's local files ([localResponse]).
 */
object CXHybird {

    private const val TAG = "cx_hybird"
    private const val KEY_VERSION = "cx_hybird_version_"

    /** The server's module list. */
    @JvmStatic
    val configUrl: String
        get() = CXRepository.getServerUrl().trimEnd('/') + "/cx/cxj/hybird/modules"

    private var modules: List<CXHybirdModuleConfigModel>? = null
    private val openedClients = WeakHashMap<WebViewClient, Boolean>()

    @JvmStatic
    val rootDir: File
        get() = File(CXBaseApplication.INSTANCE.filesDir, "cx_hybird")

    @JvmStatic
    fun moduleDir(moduleName: String) = File(rootDir, moduleName)

    /** The installed version of a module, "" when none. */
    @JvmStatic
    fun localVersion(moduleName: String): String = CXPreferencesUtil.getString(KEY_VERSION + moduleName)

    /** The module whose url prefix [url] starts with (the longest such prefix). */
    @JvmStatic
    fun findModule(url: String?): CXHybirdModuleConfigModel? {
        url ?: return null
        return modules?.filter { it.moduleMainUrl.isNotEmpty() && url.startsWith(it.moduleMainUrl) }?.maxByOrNull { it.moduleMainUrl.length }
    }

    /** Updates the url's module if needed, then runs [callback] on the main thread (always once). */
    @JvmStatic
    @JvmOverloads
    fun checkUpdate(url: String?, callback: (() -> Unit)? = null) {
        if (url.isNullOrEmpty() || !url.startsWith("http")) {
            callback?.invoke()
            return
        }
        loadModules()
            .map { list -> findModule(url)?.let { m -> synchronized(this) { if (needsUpdate(m)) install(m) } }; list }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ callback?.invoke() }, {
                CXLogUtil.e(TAG, "checkUpdate failed for $url", it)
                callback?.invoke()
            })
    }

    private fun loadModules(): Observable<List<CXHybirdModuleConfigModel>> =
        modules?.let { Observable.just(it) }
            ?: CXRepository.downloadHybirdAllModuleConfigurations(configUrl).observeOn(Schedulers.io()).doOnNext { modules = it }

    private fun needsUpdate(module: CXHybirdModuleConfigModel): Boolean =
        module.moduleDownloadUrl.isNotEmpty() && (localVersion(module.moduleName) != module.moduleVersion || !moduleDir(module.moduleName).isDirectory)

    /** Downloads, checks and unzips the module; the installed version changes only when all went well. */
    private fun install(module: CXHybirdModuleConfigModel) {
        CXLogUtil.d(TAG, "install ${module.moduleName} ${module.moduleVersion}")
        val zip = File(CXBaseApplication.INSTANCE.cacheDir, "cx_hybird_${module.moduleName}.zip")
        // the body is read inside the stream: blockingFirst disposes the call (and closes its socket) once it has the item
        CXRepository.downloadFile(module.moduleDownloadUrl).map { input -> input.use { zip.outputStream().use { input.copyTo(it) } } }.blockingFirst()
        try {
            val md5 = CXChecksumUtil.genMD5Checksum(zip)
            if (module.moduleZipMd5.isNotEmpty() && !module.moduleZipMd5.equals(md5, ignoreCase = true)) {
                throw IllegalStateException("md5 mismatch for ${module.moduleName}: $md5")
            }
            val target = moduleDir(module.moduleName)
            val temp = File(rootDir, module.moduleName + ".tmp").apply { deleteRecursively(); mkdirs() }
            ZipInputStream(zip.inputStream()).use { input ->
                generateSequence { input.nextEntry }.forEach { entry ->
                    val out = File(temp, entry.name)
                    if (!out.canonicalPath.startsWith(temp.canonicalPath + File.separator)) throw IllegalStateException("bad entry ${entry.name}")
                    if (entry.isDirectory) out.mkdirs() else {
                        out.parentFile?.mkdirs()
                        out.outputStream().use { input.copyTo(it) }
                    }
                }
            }
            target.deleteRecursively()
            if (!temp.renameTo(target)) throw IllegalStateException("cannot move ${module.moduleName}")
            CXPreferencesUtil.putString(KEY_VERSION + module.moduleName, module.moduleVersion)
        } finally {
            zip.delete()
        }
    }

    /** From now on the client's requests under an installed module are answered from its local files. */
    @JvmStatic
    fun onWebViewOpenPage(client: WebViewClient?, url: String?) {
        client ?: return
        openedClients[client] = true
        CXLogUtil.d(TAG, "open $url with module ${findModule(url)?.moduleName}")
    }

    /** The local file that stands for [url] for this client, or null to load it online. */
    @JvmStatic
    fun localResponse(client: WebViewClient, url: String?): WebResourceResponse? {
        if (openedClients[client] != true) return null
        val module = findModule(url) ?: return null
        if (localVersion(module.moduleName).isEmpty()) return null
        var path = url!!.substring(module.moduleMainUrl.length).substringBefore('#').substringBefore('?').trimStart('/')
        if (path.isEmpty() || path.endsWith("/")) path += "index.html"
        val file = File(moduleDir(module.moduleName), path)
        if (!file.isFile || !file.canonicalPath.startsWith(moduleDir(module.moduleName).canonicalPath)) return null
        val extension = file.extension.lowercase()
        val mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension) ?: when (extension) {
            "html", "htm" -> "text/html"
            "js" -> "application/javascript"
            "css" -> "text/css"
            "json" -> "application/json"
            else -> "application/octet-stream"
        }
        return WebResourceResponse(mime, "UTF-8", file.inputStream())
    }
}
