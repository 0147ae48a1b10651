/*
 * Bundles several unrelated callbacks in one class. deserialize reads one Crashlytics report part
 * from a JsonReader: for kinds 10, 13, 14 and 15 it walks the JSON object field by field into the
 * matching builder, and other kinds hand the reader to a static member of
 * CrashlyticsReportJsonTransform. extract derives a string from a Context, such as an SDK level, a
 * device type or the installer package. The remaining overrides ignore kind.
 */
package app.report

import android.content.Context
import android.content.pm.ApplicationInfo
import android.os.Build
import android.text.Editable
import android.util.Base64
import android.util.JsonReader
import com.google.android.datatransport.Transformer
import com.google.android.material.textfield.TextInputLayout
import com.google.firebase.FirebaseCommonRegistrar
import com.google.firebase.components.Component
import com.google.firebase.components.ComponentRegistrar
import com.google.firebase.components.ComponentRegistrarProcessor
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport
import com.google.firebase.crashlytics.internal.model.serialization.CrashlyticsReportJsonTransform
import com.google.firebase.crashlytics.internal.send.DataTransportCrashlyticsReportSender
import com.google.firebase.encoders.DataEncoder
import com.google.firebase.inject.Deferred
import com.google.firebase.inject.Provider
import com.google.firebase.platforminfo.LibraryVersionComponent
import java.io.IOException
import java.nio.charset.Charset
import org.vosk.android.StorageService

// What deserialize and extract do depends on [kind].
class ReportTransformer(val kind: Int) : TextInputLayout.LengthCounter,
    LibraryVersionComponent.VersionExtractor<Any?>, ComponentRegistrarProcessor,
    Deferred.DeferredHandler<Any?>, Transformer<CrashlyticsReport, ByteArray>,
    StorageService.Callback<IOException> {

    /**
     * A null editable counts as zero characters rather than failing.
     */
    override fun countLength(editable: Editable?): Int {
        return editable?.length ?: 0
    }

    /**
     * Each hand-written branch expects the reader to sit at the start of an object and leaves it
     * just past the matching end, so the caller can keep reading; a wrong token type throws from
     * JsonReader.
     */
    @Throws(IOException::class)
    fun deserialize(jsonReader: JsonReader): Any? {
        when (kind) {
            9 -> {
                return CrashlyticsReportJsonTransform.e(jsonReader)
            }
            10 -> {
                val fileE: DataEncoder = CrashlyticsReportJsonTransform.a
                val fileBuilder = CrashlyticsReport.FilesPayload.File.builder()
                jsonReader.beginObject()

                while (jsonReader.hasNext()) {
                    // Names other than the two listed are skipped with skipValue, so extra fields
                    // do not stop parsing; a field absent from the object is simply never set on
                    // the builder.
                    when(jsonReader.nextName()) {
                        "filename" -> {
                            fileBuilder.setFilename(jsonReader.nextString())
                        }
                        "contents" -> {
                            // contents arrives as a Base64 string and is decoded with NO_WRAP;
                            // malformed Base64 throws IllegalArgumentException.
                            fileBuilder.setContents(Base64.decode(jsonReader.nextString(),
                                Base64.NO_WRAP))
                        }
                        else -> jsonReader.skipValue()
                    }
                }

                jsonReader.endObject()
                return fileBuilder.build()
            }
            11 -> {
                return CrashlyticsReportJsonTransform.b(jsonReader)
            }
            12 -> {
                return CrashlyticsReportJsonTransform.b(jsonReader)
            }
            13 -> {
                val buildIdE: DataEncoder = CrashlyticsReportJsonTransform.a
                val builder = CrashlyticsReport.ApplicationExitInfo.BuildIdMappingForArch.builder()

                jsonReader.beginObject()
                while (jsonReader.hasNext()) {
                    when (jsonReader.nextName()) {
                        "arch" -> builder.setArch(jsonReader.nextString())
                        "libraryName" -> builder.setLibraryName(jsonReader.nextString())
                        "buildId" -> builder.setBuildId(jsonReader.nextString())
                        else -> jsonReader.skipValue()
                    }
                }
                jsonReader.endObject()
                return builder.build()
            }
            14 -> {
                val threadE: DataEncoder = CrashlyticsReportJsonTransform.a
                val threadBuilder = CrashlyticsReport.Session.Event.Application.Execution.Thread.builder()

                jsonReader.beginObject()
                while(jsonReader.hasNext()) {
                    // frames is read by passing the reader to d along with a ReportTransformer of
                    // kind 16, whose deserialize delegates to a; importance must be a JSON number
                    // or nextInt throws.
                    when (jsonReader.nextName()) {
                        "name" -> threadBuilder.setName(jsonReader.nextString())
                        "importance" -> threadBuilder.setImportance(jsonReader.nextInt())
                        "frames" -> threadBuilder.setFrames(CrashlyticsReportJsonTransform.d(jsonReader, ReportTransformer(16)))
                        else -> jsonReader.skipValue()
                    }
                }
                jsonReader.endObject()
                return threadBuilder.build()
            }
            15 -> {
                val binaryE: DataEncoder = CrashlyticsReportJsonTransform.a
                val binaryBuilder = CrashlyticsReport.Session.Event.Application.Execution.BinaryImage.builder()

                jsonReader.beginObject()
                while (jsonReader.hasNext()) {
                    // baseAddress and size are read as longs, and uuid is Base64-decoded before
                    // being passed to setUuidFromUtf8Bytes.
                    when (jsonReader.nextName()) {
                        "baseAddress" -> binaryBuilder.setBaseAddress(jsonReader.nextLong())
                        "size" -> binaryBuilder.setSize(jsonReader.nextLong())
                        "name" -> binaryBuilder.setName(jsonReader.nextString())
                        "uuid" -> binaryBuilder.setUuidFromUtf8Bytes(Base64.decode(jsonReader.nextString(), Base64.NO_WRAP))
                        else -> jsonReader.skipValue()
                    }
                }
                jsonReader.endObject()

                return binaryBuilder.build()
            }
            16 -> {
                // Kind 16 is the kind used for frames in kind 14; it and any unlisted kind share
                // this delegation.
                return CrashlyticsReportJsonTransform.a(jsonReader)
            }
            else -> return CrashlyticsReportJsonTransform.a(jsonReader)
        }
    }

    /**
     * Every branch casts o to Context, so any other argument throws ClassCastException; missing
     * information yields an empty string rather than null.
     */
    override fun extract(o: Any?): String {
        return when (kind) {
            3 -> {
                val bvalue: ApplicationInfo? = (o as Context).applicationInfo
                bvalue?.targetSdkVersion?.toString() ?: ""
            }
            4 -> {
                val bvalue: ApplicationInfo? = (o as Context).applicationInfo
                // minSdkVersion is read only from API 24 (N) up, so on API 23 this returns an
                // empty string even when applicationInfo is present.
                if (bvalue != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    bvalue.minSdkVersion.toString()
                } else {
                    ""
                }
            }
            5 -> {
                val ctx = o as Context
                val sdk = Build.VERSION.SDK_INT
                // Checks run in order and the first match wins, so a device reporting both
                // television and watch features is "tv"; automotive is tested only from API 23 and
                // embedded only from API 26.
                if (ctx.packageManager.hasSystemFeature("android.hardware.type.television")) {
                    "tv"
                } else if (ctx.packageManager.hasSystemFeature("android.hardware.type.watch")) {
                    "watch"
                } else if (sdk >= Build.VERSION_CODES.M && ctx.packageManager.hasSystemFeature("android.hardware.type.automotive")) {
                    "auto"
                } else if (sdk >= Build.VERSION_CODES.O && ctx.packageManager.hasSystemFeature("android.hardware.type.embedded")) {
                    "embedded"
                } else {
                    ""
                }
            }
            else -> {
                val ctx = o as Context
                // Any kind other than 3, 4 and 5 lands here; with no recorded installer the result
                // is empty, otherwise the installer package name is passed to
                // FirebaseCommonRegistrar.a.
                val implementingPackage = ctx.packageManager.getInstallerPackageName(ctx.packageName)
                if (implementingPackage != null) {
                    FirebaseCommonRegistrar.a(implementingPackage)
                } else {
                    ""
                }
            }
        }
    }

    override fun handle(provider: Provider<Any?>?) {

    }

    /**
     * The failure is only printed; it is not rethrown or passed on.
     */
    override fun onComplete(e: IOException) {
        e.printStackTrace()
    }

    /**
     * Returns the registrar's components unchanged, with no filtering.
     */
    override fun processRegistrar(registrar: ComponentRegistrar): List<Component<*>> {
        return registrar.components
    }

    /**
     * The report goes to JSON through reportToJson on DataTransportCrashlyticsReportSender.c, and
     * the text is encoded as UTF-8 bytes.
     */
    override fun apply(o: CrashlyticsReport): ByteArray {
        return DataTransportCrashlyticsReportSender.c.reportToJson(o).toByteArray(Charset.forName("UTF-8"))
    }

}
