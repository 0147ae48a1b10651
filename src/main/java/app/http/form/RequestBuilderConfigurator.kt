/*
 * Supplies a request-configuration callback that leaves the HttpRequestBuilder unchanged whatever
 * int holds; the companion keeps shared instances for 0 and 1.
 */
package app.http.form

import io.ktor.client.request.HttpRequestBuilder

/**
 * A helper class to allow execute nonCapturingLambda
 */
class RequestBuilderConfigurator(val int: Int): (HttpRequestBuilder) -> Unit {
    companion object {
        val configZero = RequestBuilderConfigurator(0)
        val configOne = RequestBuilderConfigurator(1)
    }
    override fun invoke(p1: HttpRequestBuilder) {

    }
}
