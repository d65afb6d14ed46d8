package global.grasp.app.remote.model

/** Base of the models that travel to and from the web API. */
abstract class RemoteModel
