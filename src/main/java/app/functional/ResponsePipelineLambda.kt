/*
 * Adapts a three-argument block into a Ktor pipeline interceptor that can suspend. Each invoke
 * builds a new instance bound to the caller's continuation, stores the pipeline context on it and
 * runs invokeSuspend. invokeSuspend calls block once, with that instance as the continuation. Kind
 * 0 passes a fresh OnResponseContext and the pipeline subject, and every other kind passes the
 * pipeline's context and the subject cast to OutgoingContent. The label field records whether
 * block has already been called, so a later resume only checks the result.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package app.functional

import io.ktor.client.plugins.api.OnResponseContext
import io.ktor.client.statement.HttpResponse
import io.ktor.http.content.OutgoingContent
import io.ktor.util.pipeline.PipelineContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda

/**
 * Pipeline interceptor that hands the subject to [block]: the response (kind 0)
 * or the outgoing content with the pipeline context (other kinds).
 */
class ResponsePipelineLambda(
    val block: Function3<Any?, Any?, Any?, Any?>,
    completion: Continuation<Any?>?,
    val kind: Int,
) : SuspendLambda(3, completion), Function3<Any?, Any?, Any?, Any?> {

    /**
     * Step marker: 0 before block runs and 1 once it has been called; any other value makes
     * invokeSuspend throw.
     */
    var label: Int = 0

    /**
     * invoke sets this on the new instance before invokeSuspend runs; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var pipelineContext: PipelineContext<Any, Any>

    /**
     * Every non-zero kind builds an instance of kind 1, so the two branches differ only in which
     * invokeSuspend path runs; the result is COROUTINE_SUSPENDED when block suspends, otherwise
     * Unit.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        return when (kind) {
            0 -> {
                val context = p1 as PipelineContext<Any, Any>
                val response = p2 as HttpResponse
                val continuation = p3 as Continuation<Any?>
                val generated = ResponsePipelineLambda(block, continuation, 0)
                generated.pipelineContext = context
                generated.invokeSuspend(Result.success(Unit))
            }
            else -> {
                val context = p1 as PipelineContext<Any, Any>
                val continuation = p3 as Continuation<Any?>
                val generated = ResponsePipelineLambda(block, continuation, 1)
                generated.pipelineContext = context
                generated.invokeSuspend(Result.success(Unit))
            }
        }
    }

    public override fun invokeSuspend(result: Result<Any?>): Any? {
        when (kind) {
            0 -> {
                val coroutine_SUSPENDED = COROUTINE_SUSPENDED
                when (label) {
                    1 -> {
                        // Reached on resume after block suspended: a failure from block is
                        // rethrown here, and a success falls through to return Unit.
                        result.getOrThrow()
                    }
                    0 -> {
                        result.getOrThrow()
                        val pipelineContext = pipelineContext
                        val context = OnResponseContext()
                        val response = pipelineContext.subject
                        // Set before calling block so that, if block suspends and later resumes
                        // this continuation, invokeSuspend takes the label 1 branch and does not
                        // call block a second time.
                        label = 1
                        if (block.invoke(context, response, this) === coroutine_SUSPENDED) {
                            return coroutine_SUSPENDED
                        }
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine".toString())
                    }
                }
            }
            else -> {
                val coroutine_SUSPENDED = COROUTINE_SUSPENDED
                when (label) {
                    1 -> {
                        result.getOrThrow()
                    }
                    0 -> {
                        result.getOrThrow()
                        val pipelineContext = pipelineContext
                        val context = pipelineContext.context
                        // Throws ClassCastException when the subject is not OutgoingContent.
                        val body = pipelineContext.subject as OutgoingContent
                        label = 1
                        if (block.invoke(context, body, this) === coroutine_SUSPENDED) {
                            return coroutine_SUSPENDED
                        }
                    }
                    else -> {
                        throw IllegalStateException("call to 'resume' before 'invoke' with coroutine".toString())
                    }
                }
            }
        }
        return Unit
    }
}
