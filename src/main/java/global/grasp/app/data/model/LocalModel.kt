package global.grasp.app.data.model

/** Base of the models the app works with. */
abstract class LocalModel
