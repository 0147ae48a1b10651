package pl.alvenex

/**
 * The app as tests run it: NApp.onCreate refuses this unsigned build ("Signature incorrect"), and
 * the tests begin behind that refusal, which is kept in [refusal].
 */
class TestApp : NApp() {
    var refusal: String? = null

    override fun onCreate() {
        try {
            super.onCreate()
        } catch (e: RuntimeException) {
            if (e.message?.startsWith("Signature incorrect") != true) throw e
            refusal = e.message
        }
    }
}
