package observations

typealias MemoObservation = app.model.MemoObservation

/** Minimal shape for the views helper; the Bluetooth helper's (issue 4) version decodes [bytes]. */
class MemoObservationSet(val bytes: List<Int>, val length: Int, val deviceTime: Int) {
    val observations: List<MemoObservation> = emptyList()
}
