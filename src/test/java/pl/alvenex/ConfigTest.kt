/*
 * Each supported language must survive the index round trip, an unknown code must fall back to en,
 * and nb must map to no.
 */
package pl.alvenex

import org.junit.Assert.assertEquals
import org.junit.Test

class ConfigTest {
    @Test
    fun languageIdsRoundTrip() {
        Config.supportedLanguages.forEach { assertEquals(it, Config.getLang(Config.indexOfLanguage(it))) }
        assertEquals("en", Config.getLang(Config.indexOfLanguage("xx")))
        assertEquals("no", Config.getLang(Config.indexOfLanguage("nb")))
    }
}
