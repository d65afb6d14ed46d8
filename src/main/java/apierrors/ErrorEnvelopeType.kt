package apierrors

import com.google.gson.reflect.TypeToken
import global.grasp.app.remote.model.common.RemoteEnvelope
import global.grasp.app.remote.model.common.RemoteErrorsMeta

/** The type of an error response body. */
class ErrorEnvelopeType : TypeToken<RemoteEnvelope<Any, RemoteErrorsMeta>>()
